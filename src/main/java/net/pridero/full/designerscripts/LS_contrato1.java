/*
 * Lays out a seven-row form: seven labels stacked down the left margin, one input view beside each
 * label, and a square button near the lower right. LS_general first runs the library scaling over
 * all views, then sets the position and size of each named view from width, height and scale, so
 * these explicit values win. Every looked-up name must exist in the map, or get returns null and
 * the call on vw throws.
 */
package net.pridero.full.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_contrato1 {
 
public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//designer script variables are kept as strings and parsed back on use
String margin = BA.NumberToString(5.0*scale);
// Labels take a fifth of the width. With width 800 and scale 2, margin is 10 and labelWidth is
// 160.
String labelWidth = BA.NumberToString(0.2*width);
// With height 480 and scale 2, this gives 62.4 + 4 = 66.4. The seven rows span 0.91*height +
// 14*scale in total (464.8 here), so they fit only while 14*scale stays below 0.09*height.
String rowHeight = BA.NumberToString((0.13*height)+(2.0*scale));
// Inputs start right after the label column, at 10 + 160 = 170. With fieldWidth 0.6*width they end
// at 0.8*width + margin (650 for width 800), which is left of the button at 0.85*width only while
// margin is under 0.05*width.
String fieldLeft = BA.NumberToString(Double.parseDouble(margin)+Double.parseDouble(labelWidth));
String fieldWidth = BA.NumberToString(0.6*width);
views.get("label1").vw.setLeft((int)Double.parseDouble(margin));
views.get("label2").vw.setLeft((int)Double.parseDouble(margin));
views.get("label3").vw.setLeft((int)Double.parseDouble(margin));
views.get("label4").vw.setLeft((int)Double.parseDouble(margin));
views.get("label5").vw.setLeft((int)Double.parseDouble(margin));
views.get("label6").vw.setLeft((int)Double.parseDouble(margin));
views.get("label7").vw.setLeft((int)Double.parseDouble(margin));
views.get("label1").vw.setWidth((int)Double.parseDouble(labelWidth));
views.get("label2").vw.setWidth((int)Double.parseDouble(labelWidth));
views.get("label3").vw.setWidth((int)Double.parseDouble(labelWidth));
views.get("label4").vw.setWidth((int)Double.parseDouble(labelWidth));
views.get("label5").vw.setWidth((int)Double.parseDouble(labelWidth));
views.get("label6").vw.setWidth((int)Double.parseDouble(labelWidth));
views.get("label7").vw.setWidth((int)Double.parseDouble(labelWidth));
views.get("label1").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("label2").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("label3").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("label4").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("label5").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("label6").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("label7").vw.setHeight((int)Double.parseDouble(rowHeight));
// Each row's top is truncated from k*rowHeight rather than summed from truncated heights. With
// rowHeight 66.4 the tops are 0, 66, 132, 199, 265, 332 and 398, while every height is 66. So row
// 2 ends at 198 and row 3 starts at 199.
views.get("label1").vw.setTop((int)(Double.parseDouble(rowHeight)*0));
views.get("label2").vw.setTop((int)(Double.parseDouble(rowHeight)*1));
views.get("label3").vw.setTop((int)(Double.parseDouble(rowHeight)*2));
views.get("label4").vw.setTop((int)(Double.parseDouble(rowHeight)*3));
views.get("label5").vw.setTop((int)(Double.parseDouble(rowHeight)*4));
views.get("label6").vw.setTop((int)(Double.parseDouble(rowHeight)*5));
views.get("label7").vw.setTop((int)(Double.parseDouble(rowHeight)*6));
// Input k uses the same multiple as label k, so each field shares its label's row.
views.get("txt_nombre").vw.setTop((int)(Double.parseDouble(rowHeight)*0));
views.get("txt_direccion").vw.setTop((int)(Double.parseDouble(rowHeight)*1));
views.get("txt_telefono").vw.setTop((int)(Double.parseDouble(rowHeight)*2));
views.get("txt_cel1").vw.setTop((int)(Double.parseDouble(rowHeight)*3));
views.get("txt_cel2").vw.setTop((int)(Double.parseDouble(rowHeight)*4));
views.get("txt_correo").vw.setTop((int)(Double.parseDouble(rowHeight)*5));
views.get("txt_cedula").vw.setTop((int)(Double.parseDouble(rowHeight)*6));
views.get("txt_nombre").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("txt_direccion").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("txt_telefono").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("txt_cel1").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("txt_cel2").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("txt_correo").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("txt_cedula").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("txt_nombre").vw.setLeft((int)Double.parseDouble(fieldLeft));
views.get("txt_direccion").vw.setLeft((int)Double.parseDouble(fieldLeft));
views.get("txt_telefono").vw.setLeft((int)Double.parseDouble(fieldLeft));
views.get("txt_cel1").vw.setLeft((int)Double.parseDouble(fieldLeft));
views.get("txt_cel2").vw.setLeft((int)Double.parseDouble(fieldLeft));
views.get("txt_correo").vw.setLeft((int)Double.parseDouble(fieldLeft));
views.get("txt_cedula").vw.setLeft((int)Double.parseDouble(fieldLeft));
views.get("txt_nombre").vw.setWidth((int)Double.parseDouble(fieldWidth));
views.get("txt_direccion").vw.setWidth((int)Double.parseDouble(fieldWidth));
views.get("txt_telefono").vw.setWidth((int)Double.parseDouble(fieldWidth));
views.get("txt_cel1").vw.setWidth((int)Double.parseDouble(fieldWidth));
views.get("txt_cel2").vw.setWidth((int)Double.parseDouble(fieldWidth));
views.get("txt_correo").vw.setWidth((int)Double.parseDouble(fieldWidth));
views.get("txt_cedula").vw.setWidth((int)Double.parseDouble(fieldWidth));
// Both sides come from width, so the button stays square. With width 800 and height 480 it is 80
// by 80 at left 680, spanning 360 to 440 vertically.
views.get("btn_siguiente").vw.setLeft((int)(0.85*width));
views.get("btn_siguiente").vw.setWidth((int)(0.1*width));
views.get("btn_siguiente").vw.setHeight((int)(0.1*width));
views.get("btn_siguiente").vw.setTop((int)(0.75*height));
}
            }
