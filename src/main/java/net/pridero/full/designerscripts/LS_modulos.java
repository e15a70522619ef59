/*
 * After autoscaling, stretches lv_permisos across the full width from 15% of height to the bottom
 * edge; with height 600 that is top 90 and height 510.
 */
package net.pridero.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_modulos {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lv_permisos").vw.setLeft((int)((0d / 100 * width)));
views.get("lv_permisos").vw.setWidth((int)((100d / 100 * width - 0d / 100 * width)));
views.get("lv_permisos").vw.setTop((int)((15d / 100 * height)));
views.get("lv_permisos").vw.setHeight((int)((100d / 100 * height - 15d / 100 * height)));
}
}
