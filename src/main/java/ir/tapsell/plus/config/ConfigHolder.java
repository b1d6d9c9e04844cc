/*
 * Lazily created singleton holding one mutable Config of per-network ids.
 */
package ir.tapsell.plus.config;

/**
 * The process-wide config. AdNetworkManager writes each network's ids here before building it.
 */
public final class ConfigHolder {

    private static ConfigHolder instance;

    public final Config config = new Config();

    private ConfigHolder() {
    }

    /**
     * Synchronized, so concurrent first calls still share one instance; Config's public fields
     * themselves are read and written directly.
     */
    public static synchronized ConfigHolder getInstance() {
        if (instance == null) instance = new ConfigHolder();
        return instance;
    }

    public static final class Config {
        public String tapsellId;
        public String adColonyId;
        public String adMobId;
        public String appLovinId;
        public String chartBoostId;
        public String chartBoostSig;
        public String facebookId;
        public String unityAdId;
        public String vungleId;
    }
}
