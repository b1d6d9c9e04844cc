/*
 * Scales every view in the map at rate 0.3, then pins the "page1" view to the origin and sizes it
 * to the full width and height.
 */
package pridavo.birds.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_tab1 {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// These calls run after scaleAll, so "page1" ends up exactly width by height at (0, 0), whatever
// scaling gave it.
views.get("page1").vw.setLeft(0);
views.get("page1").vw.setTop(0);
views.get("page1").vw.setWidth((int)((width * 1.0)));
views.get("page1").vw.setHeight((int)((height * 1.0)));
}
}
