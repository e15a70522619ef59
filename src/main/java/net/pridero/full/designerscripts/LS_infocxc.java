/*
 * Stacks a search field, two side-by-side selectors, a list and two summary labels vertically.
 * After autoscaling, each view's top is the top plus height of the view above it plus a 1*scale
 * gap, so the setters must run in this order.
 */
package net.pridero.full.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_infocxc {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// The top is formatted to text and parsed back before the int cast.
views.get("txt_busqueda").vw.setTop((int)(Double.parseDouble(BA.NumberToString((12d / 100 * height)))));
views.get("txt_busqueda").vw.setLeft((int)(0d));
views.get("txt_busqueda").vw.setHeight((int)((10d / 100 * height)));
views.get("txt_busqueda").vw.setWidth((int)((100d / 100 * width)));
// Reads back txt_busqueda's top and height set just above; height 600 and scale 2 give 72+60+2 =
// 134.
views.get("sp_tipo").vw.setTop((int)(views.get("txt_busqueda").vw.getTop()+views.get("txt_busqueda").vw.getHeight()+1d * scale));
views.get("sp_tipo").vw.setLeft((int)(0d));
views.get("sp_tipo").vw.setHeight((int)((10d / 100 * height)));
views.get("sp_tipo").vw.setWidth((int)((50d / 100 * width)));
views.get("sp_tipo2").vw.setTop((int)(views.get("txt_busqueda").vw.getTop()+views.get("txt_busqueda").vw.getHeight()+1d * scale));
views.get("sp_tipo2").vw.setLeft((int)(50d / 100 * width));
views.get("sp_tipo2").vw.setHeight((int)((10d / 100 * height)));
views.get("sp_tipo2").vw.setWidth((int)((50d / 100 * width)));
// The chain continues: with height 600 and scale 2, lv_facturas starts at 196, lb_stats at 498 and
// lb_montos at 542, ending at 584.
views.get("lv_facturas").vw.setTop((int)(views.get("sp_tipo").vw.getTop()+views.get("sp_tipo").vw.getHeight()+1d * scale));
views.get("lv_facturas").vw.setLeft((int)(0d));
views.get("lv_facturas").vw.setHeight((int)((50d / 100 * height)));
views.get("lv_facturas").vw.setWidth((int)((100d / 100 * width)));
views.get("lb_stats").vw.setTop((int)(views.get("lv_facturas").vw.getTop()+views.get("lv_facturas").vw.getHeight()+1d * scale));
views.get("lb_stats").vw.setLeft((int)(1d * scale));
views.get("lb_stats").vw.setHeight((int)((7d / 100 * height)));
// Width minus 2*scale with a 1*scale left offset leaves equal 1*scale margins on both sides.
views.get("lb_stats").vw.setWidth((int)(100d / 100 * width - 2d * scale));
views.get("lb_montos").vw.setTop((int)(views.get("lb_stats").vw.getTop()+views.get("lb_stats").vw.getHeight()+1d * scale));
views.get("lb_montos").vw.setLeft((int)(1d * scale));
views.get("lb_montos").vw.setHeight((int)((7d / 100 * height)));
views.get("lb_montos").vw.setWidth((int)(100d / 100 * width - 2d * scale));
}
}
