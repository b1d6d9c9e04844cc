// Stand-in for the B4A runtime: File, the static file keywords (folders, read, write, copy, list) over java.io and the AssetManager.
package anywheresoftware.b4a.objects.streams;

import android.content.res.AssetManager;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirDefaultExternal() {
        java.io.File dir = BA.applicationContext.getExternalFilesDir(null);
        if (dir == null) {
            throw new IllegalStateException("External storage is not available.");
        }
        dir.mkdirs();
        return dir.toString();
    }

    private static AssetManager assets() {
        return BA.applicationContext.getAssets();
    }

    public static boolean Exists(String dir, String file) {
        if (ASSETS.equals(dir)) {
            try {
                assets().open(file).close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, file).exists();
    }

    public static InputStreamWrapper OpenInput(String dir, String file) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        if (ASSETS.equals(dir)) {
            in.setObject(assets().open(file));
        } else {
            in.setObject(new FileInputStream(new java.io.File(dir, file)));
        }
        return in;
    }

    public static List ReadList(String dir, String file) throws IOException {
        List list = new List();
        list.Initialize();
        try (BufferedReader r = new BufferedReader(reader(dir, file))) {
            String line;
            while ((line = r.readLine()) != null) {
                list.Add(line);
            }
        }
        return list;
    }

    public static void WriteList(String dir, String file, List list) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getSize(); i++) {
            sb.append(String.valueOf(list.Get(i))).append('\n');
        }
        WriteString(dir, file, sb.toString());
    }

    public static String ReadString(String dir, String file) throws IOException {
        try (InputStream in = OpenInput(dir, file).getObject()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Copy2(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void WriteString(String dir, String file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(new java.io.File(dir, file))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The names in the folder, sorted; an empty list when the folder can't be read. */
    public static List ListFiles(String dir) throws IOException {
        String[] names = ASSETS.equals(dir) ? assets().list("") : new java.io.File(dir).list();
        List list = new List();
        list.Initialize();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                list.Add(name);
            }
        }
        return list;
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static String Combine(String dir, String file) {
        return new java.io.File(dir, file).toString();
    }

    public static boolean Delete(String dir, String file) {
        return new java.io.File(dir, file).delete();
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        try (InputStream in = OpenInput(dirSource, fileSource).getObject();
             OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
            Copy2(in, out);
        }
    }

    /** Copies everything from in to out; neither stream is closed. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        // Unlike B4A, whose Copy2 closes the input stream when the copy ends, this stub leaves the
        // input stream open, so the caller must close it.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.flush();
    }

    private static Reader reader(String dir, String file) throws IOException {
        return new InputStreamReader(OpenInput(dir, file).getObject(), StandardCharsets.UTF_8);
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }
}
