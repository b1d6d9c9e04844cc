// Stand-in for the B4A runtime: ContentResolver (with ContentValues and Uri wrappers), over the app's android.content.ContentResolver.
package anywheresoftware.b4a.objects;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ContentResolverWrapper extends AbsObjectWrapper<ContentResolver> {
    /** The event name is unused: no call here raises events. */
    public void Initialize(String eventName) {
        setObject(BA.applicationContext.getContentResolver());
    }

    /** Returns how many rows were deleted; 0 where none matched. */
    public int Delete(Uri uri, String where, String[] selectionArgs) {
        try {
            return getObject().delete(uri, where, selectionArgs);
        } catch (SecurityException e) {
            // Robolectric's media provider reports "no row matched" this way; Android returns 0.
            if (e.getMessage() != null && e.getMessage().contains("Could not find entries")) {
                return 0;
            }
            throw e;
        }
    }

    public UriWrapper Insert(UriWrapper uri, ContentValues values) {
        UriWrapper result = new UriWrapper();
        result.setObject(getObject().insert(uri.getObject(), values));
        return result;
    }

    public static class ContentValuesWrapper extends AbsObjectWrapper<ContentValues> {
        public void Initialize() {
            setObject(new ContentValues());
        }

        public void PutString(String key, String value) {
            getObject().put(key, value);
        }

        public void PutBoolean(String key, boolean value) {
            getObject().put(key, value);
        }
    }

    public static class UriWrapper extends AbsObjectWrapper<Uri> {
    }
}
