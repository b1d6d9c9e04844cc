// Stand-in for the B4A runtime: the common type of every wrapper.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();
}
