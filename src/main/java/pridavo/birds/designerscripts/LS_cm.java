/*
 * Scales every view in the map at rate 0.3, then stretches the "clv" view over the whole given
 * width and height from the top-left corner.
 */
package pridavo.birds.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_cm {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// The view's placement is set after scaleAll, so these values replace whatever scaling gave "clv".
views.get("clv").vw.setTop(0);
views.get("clv").vw.setLeft(0);
views.get("clv").vw.setWidth((int)((width * 1.0)));
views.get("clv").vw.setHeight((int)((height * 1.0)));
}
}
