// Stand-in for the B4A runtime: XmlLayoutBuilder, only constructed by the app.
package anywheresoftware.b4a.object;

public class XmlLayoutBuilder {
}
