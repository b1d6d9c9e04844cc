// Stand-in for the B4A runtime: a wrapper over any View (the type B4A code casts plain views to).
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
