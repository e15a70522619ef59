/*
 * After autoscaling, places clv1 from 12% of height down to the bottom edge (12% + 88%), covering
 * the left 80% of the width.
 */
package net.pridero.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_list_clientes {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("clv1").vw.setTop((int)((12d / 100 * height)));
views.get("clv1").vw.setLeft((int)((0d / 100 * width)));
// With width 1000 it is 800 wide, leaving 200 unassigned on the right.
views.get("clv1").vw.setWidth((int)((80d / 100 * width)));
views.get("clv1").vw.setHeight((int)((88d / 100 * height)));
}
}
