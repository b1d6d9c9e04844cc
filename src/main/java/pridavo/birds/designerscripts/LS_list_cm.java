/*
 * Scales every view in the map at rate 0.3, then sizes "tabstrip1" to the given width and height
 * and moves it to the top-left corner.
 */
package pridavo.birds.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_list_cm {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Multiplying by 1.0 and casting back keeps the int unchanged, so a width of 720 stays 720.
views.get("tabstrip1").vw.setWidth((int)((width * 1.0)));
views.get("tabstrip1").vw.setHeight((int)((height * 1.0)));
views.get("tabstrip1").vw.setLeft(0);
views.get("tabstrip1").vw.setTop(0);
}
}
