// Stand-in for the B4A runtime: Canvas; only its nested BitmapWrapper (a Bitmap loaded from a file or asset).
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String fileName) throws IOException {
            Bitmap bitmap;
            if (File.getDirAssets().equals(dir)) {
                try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(new java.io.File(dir, fileName).getPath());
            }
            if (bitmap == null)
                throw new IOException("Cannot decode bitmap: " + dir + "/" + fileName);
            setObject(bitmap);
        }
    }
}
