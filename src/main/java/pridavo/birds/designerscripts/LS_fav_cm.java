/*
 * Scales every view in the map at rate 0.3, then makes the "fav_clv" view fill the full width and
 * height from the origin.
 */
package pridavo.birds.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_fav_cm {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// If the map has no "fav_clv" key, get returns null and this chained call throws a
// NullPointerException.
views.get("fav_clv").vw.setTop(0);
views.get("fav_clv").vw.setLeft(0);
views.get("fav_clv").vw.setWidth((int)((width * 1.0)));
views.get("fav_clv").vw.setHeight((int)((height * 1.0)));
}
}
