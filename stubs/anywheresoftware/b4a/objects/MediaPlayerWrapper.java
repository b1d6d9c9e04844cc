// Stand-in for the B4A runtime: MediaPlayer, playing a file from a folder or the assets through android.media.MediaPlayer.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.io.IOException;
import java.util.Locale;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
    /** True from a successful Load until Stop: the player is prepared and may play, pause and report times. */
    private boolean prepared;

    public void Initialize() {
        setObject(new MediaPlayer());
    }

    /** Raises "<eventName>_complete" on ba when playback reaches the end. */
    public void Initialize2(final BA ba, String eventName) {
        Initialize();
        final String event = eventName.toLowerCase(Locale.ROOT) + "_complete";
        getObject().setOnCompletionListener(mp -> ba.raiseEvent(MediaPlayerWrapper.this, event));
    }

    public void Load(String dir, String file) throws IOException {
        MediaPlayer mp = getObject();
        prepared = false;
        mp.reset();
        if (File.getDirAssets().equals(dir)) {
            try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(file)) {
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
        } else {
            mp.setDataSource(new java.io.File(dir, file).toString());
        }
        mp.prepare();
        prepared = true;
    }

    public void Play() {
        if (!prepared) {
            throw new IllegalStateException("MediaPlayer: no file loaded.");
        }
        getObject().start();
    }

    public void Pause() {
        if (IsPlaying()) {
            getObject().pause();
        }
    }

    /** Stops playback; a Load is needed before the next Play. */
    public void Stop() {
        if (prepared) {
            getObject().stop();
            prepared = false;
        }
    }

    public boolean IsPlaying() {
        return prepared && getObject().isPlaying();
    }

    public int getPosition() {
        return prepared ? getObject().getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? getObject().getDuration() : 0;
    }
}
