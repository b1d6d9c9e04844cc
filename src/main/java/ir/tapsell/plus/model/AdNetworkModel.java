package ir.tapsell.plus.model;

/**
 * The ids one network is initialized with. Only Chartboost uses a signature; it may be null.
 */
public final class AdNetworkModel {

    private final Params params;

    public AdNetworkModel(String id, String signature) {
        // Both ids are kept as given and neither is checked, so a null id is passed on unchanged.
        params = new Params(id, signature);
    }

    public Params getParams() {
        return params;
    }

    public static final class Params {
        private final String id;
        private final String signature;

        Params(String id, String signature) {
            this.id = id;
            this.signature = signature;
        }

        public String getId() {
            return id;
        }

        public String getSignature() {
            return signature;
        }
    }
}
