// Stand-in for the B4A runtime: Intent, building an android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.Serializable;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    /** An empty uri means no data. */
    public void Initialize(String action, String uri) {
        Intent intent = new Intent(action);
        if (uri != null && uri.length() > 0) {
            intent.setData(Uri.parse(uri));
        }
        setObject(intent);
    }

    public void SetType(String type) {
        Intent intent = getObject();
        // setType would clear the data; keep it as setDataAndType does.
        intent.setDataAndType(intent.getData(), type);
    }

    public void PutExtra(String name, Object value) {
        Intent intent = getObject();
        if (value instanceof String) {
            intent.putExtra(name, (String) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(name, (Parcelable) value);
        } else if (value instanceof Integer) {
            intent.putExtra(name, (int) (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(name, (boolean) (Boolean) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(name, (Serializable) value);
        } else {
            intent.putExtra(name, String.valueOf(value));
        }
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }
}
