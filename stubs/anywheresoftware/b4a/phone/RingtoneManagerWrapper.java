// Stand-in for the B4A runtime: RingtoneManager, setting the default sounds and removing a MediaStore entry.
package anywheresoftware.b4a.phone;

import android.media.RingtoneManager;
import android.net.Uri;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ContentResolverWrapper;

public class RingtoneManagerWrapper {
    public static final int TYPE_RINGTONE = RingtoneManager.TYPE_RINGTONE;
    public static final int TYPE_NOTIFICATION = RingtoneManager.TYPE_NOTIFICATION;
    public static final int TYPE_ALARM = RingtoneManager.TYPE_ALARM;

    public void SetDefault(int type, String uri) {
        RingtoneManager.setActualDefaultRingtoneUri(BA.applicationContext, type, Uri.parse(uri));
    }

    /** Deletes the content entry at uri (a MediaStore URI saved earlier); nothing happens if it is gone. */
    public void DeleteRingtone(String uri) {
        ContentResolverWrapper cr = new ContentResolverWrapper();
        cr.Initialize("");
        cr.Delete(Uri.parse(uri), null, null);
    }
}
