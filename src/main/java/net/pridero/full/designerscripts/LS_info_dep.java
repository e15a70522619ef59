/*
 * Lays out one screen's views: after autoscaling all of them, it sets each view's left, top, width
 * and height from percentages of width and height plus margins multiplied by scale. The result is
 * a title row, label-and-field rows in two columns, and two buttons along the bottom edge. Each
 * key read must exist in views, or get returns null and the .vw access throws.
 */
package net.pridero.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_info_dep {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// The explicit placements below run after scaleAll, so they replace the geometry it gave the views
// they set. Each double is cast to int, which truncates, so 90.15 becomes 90.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("label3").vw.setWidth((int)((100d / 100 * width)));
views.get("label3").vw.setTop((int)(5d * scale));
views.get("label3").vw.setHeight((int)((10d / 100 * height)));
views.get("label3").vw.setLeft((int)(0d));
// Rows are 15% of height tall, and each starts 5*scale lower than the last one ends: 15%,
// 30%+5*scale, 45%+10*scale and 60%+15*scale.
views.get("label2").vw.setWidth((int)((25d / 100 * width)));
views.get("label2").vw.setTop((int)((15d / 100 * height)));
views.get("label2").vw.setHeight((int)((15d / 100 * height)));
views.get("label2").vw.setLeft((int)(5d * scale));
// The right column starts after the left column's 5*scale margin, its 25% width and a 5*scale gap;
// width 1000 and scale 2 give 270.
views.get("sp_banco").vw.setWidth((int)((50d / 100 * width)));
views.get("sp_banco").vw.setTop((int)((15d / 100 * height)));
views.get("sp_banco").vw.setHeight((int)((15d / 100 * height)));
views.get("sp_banco").vw.setLeft((int)(10d * scale + 25d / 100 * width));
views.get("label4").vw.setWidth((int)((25d / 100 * width)));
views.get("label4").vw.setTop((int)(30d / 100 * height + 5d * scale));
views.get("label4").vw.setHeight((int)((15d / 100 * height)));
views.get("label4").vw.setLeft((int)(5d * scale));
views.get("txt_des").vw.setWidth((int)((70d / 100 * width)));
views.get("txt_des").vw.setTop((int)(30d / 100 * height + 5d * scale));
views.get("txt_des").vw.setHeight((int)((15d / 100 * height)));
views.get("txt_des").vw.setLeft((int)(10d * scale + 25d / 100 * width));
views.get("label1").vw.setWidth((int)((25d / 100 * width)));
views.get("label1").vw.setTop((int)(45d / 100 * height + 10d * scale));
views.get("label1").vw.setHeight((int)((15d / 100 * height)));
views.get("label1").vw.setLeft((int)(5d * scale));
views.get("txt_monto").vw.setWidth((int)((50d / 100 * width)));
views.get("txt_monto").vw.setTop((int)(45d / 100 * height + 10d * scale));
views.get("txt_monto").vw.setHeight((int)((15d / 100 * height)));
views.get("txt_monto").vw.setLeft((int)(10d * scale + 25d / 100 * width));
views.get("label1").vw.setWidth((int)((25d / 100 * width)));
views.get("label1").vw.setTop((int)(45d / 100 * height + 10d * scale));
views.get("label1").vw.setHeight((int)((15d / 100 * height)));
views.get("label1").vw.setLeft((int)(5d * scale));
views.get("txt_monto").vw.setWidth((int)((50d / 100 * width)));
views.get("txt_monto").vw.setTop((int)(45d / 100 * height + 10d * scale));
views.get("txt_monto").vw.setHeight((int)((15d / 100 * height)));
views.get("txt_monto").vw.setLeft((int)(10d * scale + 25d / 100 * width));
views.get("label5").vw.setWidth((int)((25d / 100 * width)));
views.get("label5").vw.setTop((int)(60d / 100 * height + 15d * scale));
views.get("label5").vw.setHeight((int)((15d / 100 * height)));
views.get("label5").vw.setLeft((int)(5d * scale));
views.get("txt_transf").vw.setWidth((int)((50d / 100 * width)));
views.get("txt_transf").vw.setTop((int)(60d / 100 * height + 15d * scale));
views.get("txt_transf").vw.setHeight((int)((15d / 100 * height)));
views.get("txt_transf").vw.setLeft((int)(10d * scale + 25d / 100 * width));
views.get("btn_enviar").vw.setWidth((int)((35d / 100 * width)));
// The bottom edge sits 5*scale above the bottom: height 600 and scale 2 give a top of 600-90-10 =
// 500.
views.get("btn_enviar").vw.setTop((int)(100d / 100 * height - 15d / 100 * height - 5d * scale));
views.get("btn_enviar").vw.setHeight((int)((15d / 100 * height)));
// Right-aligned with a 5*scale margin: width 1000 and scale 2 give 1000-10-350 = 640.
views.get("btn_enviar").vw.setLeft((int)(100d / 100 * width - 5d * scale - 35d / 100 * width));
views.get("btn_cerrar").vw.setWidth((int)((35d / 100 * width)));
views.get("btn_cerrar").vw.setTop((int)(100d / 100 * height - 15d / 100 * height - 5d * scale));
views.get("btn_cerrar").vw.setHeight((int)((15d / 100 * height)));
views.get("btn_cerrar").vw.setLeft((int)(5d * scale));
}
}
