/*
 * Places views on a percentage grid after autoscaling: each left and top is an edge percentage,
 * and each width or height is the difference between two edge percentages, so a view spans from
 * one edge to another. The left half stacks label1, sptipo, label2 and spproceso; the right half
 * stacks chkhistorico, txtbusqueda, listafacturas and lbfactura down to the bottom.
 */
package net.pridero.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_infofacturas {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("sptipo").vw.setLeft((int)((00d / 100 * width)));
views.get("sptipo").vw.setWidth((int)((50d / 100 * width - 00d / 100 * width)));
views.get("sptipo").vw.setTop((int)((22d / 100 * height)));
views.get("sptipo").vw.setHeight((int)((35d / 100 * height - 22d / 100 * height)));
views.get("chkhistorico").vw.setLeft((int)((50d / 100 * width)));
views.get("chkhistorico").vw.setWidth((int)((80d / 100 * width - 50d / 100 * width)));
views.get("chkhistorico").vw.setTop((int)((12d / 100 * height)));
views.get("chkhistorico").vw.setHeight((int)((22d / 100 * height - 12d / 100 * height)));
views.get("txtbusqueda").vw.setLeft((int)((50d / 100 * width)));
// The width is computed as right edge minus left edge before casting, so the two truncations can
// fall short. With width 333, left is 166 (from 166.5) and width is 166, ending at 332.
views.get("txtbusqueda").vw.setWidth((int)((100d / 100 * width - 50d / 100 * width)));
views.get("txtbusqueda").vw.setTop((int)((22d / 100 * height)));
views.get("txtbusqueda").vw.setHeight((int)((35d / 100 * height - 22d / 100 * height)));
views.get("listafacturas").vw.setLeft((int)((50d / 100 * width)));
views.get("listafacturas").vw.setWidth((int)((100d / 100 * width - 50d / 100 * width)));
views.get("listafacturas").vw.setTop((int)((35d / 100 * height)));
// listafacturas runs from 35% to 90% of height; with height 600 that is top 210 and height 330,
// meeting lbfactura at 540.
views.get("listafacturas").vw.setHeight((int)((90d / 100 * height - 35d / 100 * height)));
views.get("lbfactura").vw.setLeft((int)((50d / 100 * width)));
views.get("lbfactura").vw.setWidth((int)((100d / 100 * width - 50d / 100 * width)));
views.get("lbfactura").vw.setTop((int)((90d / 100 * height)));
views.get("lbfactura").vw.setHeight((int)((100d / 100 * height - 90d / 100 * height)));
views.get("spproceso").vw.setLeft((int)((00d / 100 * width)));
views.get("spproceso").vw.setWidth((int)((50d / 100 * width - 00d / 100 * width)));
views.get("spproceso").vw.setTop((int)((45d / 100 * height)));
views.get("spproceso").vw.setHeight((int)((57d / 100 * height - 45d / 100 * height)));
// webview12 spans the full width from 12% of height to the bottom, the same area the two columns
// occupy.
views.get("webview12").vw.setLeft((int)(0d));
views.get("webview12").vw.setWidth((int)((100d / 100 * width - 0d)));
views.get("webview12").vw.setTop((int)((12d / 100 * height)));
views.get("webview12").vw.setHeight((int)((100d / 100 * height - 12d / 100 * height)));
views.get("label1").vw.setLeft((int)(0d));
views.get("label1").vw.setWidth((int)((50d / 100 * width - 0d)));
views.get("label1").vw.setTop((int)((12d / 100 * height)));
views.get("label1").vw.setHeight((int)((22d / 100 * height - 12d / 100 * height)));
views.get("label2").vw.setLeft((int)(0d));
views.get("label2").vw.setWidth((int)((50d / 100 * width - 0d)));
views.get("label2").vw.setTop((int)((35d / 100 * height)));
views.get("label2").vw.setHeight((int)((45d / 100 * height - 35d / 100 * height)));
}
}
