// Stand-in for the B4A runtime: base of every wrapper, holding the wrapped object.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    public void setObject(T object) {
        this.object = object;
    }

    @Override
    public T getObject() {
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    @SuppressWarnings("unchecked")
    public static ObjectWrapper ConvertToWrapper(ObjectWrapper ow, Object o) {
        ((AbsObjectWrapper<Object>) ow).setObject(o);
        return ow;
    }
}
