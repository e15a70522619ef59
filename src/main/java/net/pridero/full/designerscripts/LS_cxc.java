/*
 * Splits the screen into three columns: a list with a header above and a total below on each side,
 * and four stacked input controls in the middle. After the library scaling of all views, each
 * named view gets its left and top as fractions of width and height. Its width and height are the
 * difference between a fractional right or bottom edge and that left or top.
 */
package net.pridero.full.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_cxc {
 
public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// The columns span 0.01–0.35, 0.36–0.65 and 0.66–0.99 of the width, leaving 1% gaps. With width
// 1000 the left column runs from 10 to 350, so its width is 340.
views.get("cl_listacxc").vw.setLeft((int)((0.01*width)));
views.get("cl_listacxc").vw.setWidth((int)(((0.35*width))-((0.01*width))));
// Vertically, the header covers 0.14–0.20, the list 0.20–0.85 and the total 0.86–0.99 of the
// height. With height 600 the list starts at 120 and is 390 high.
views.get("cl_listacxc").vw.setTop((int)((0.20*height)));
views.get("cl_listacxc").vw.setHeight((int)(((0.85*height))-((0.20*height))));
views.get("lbtotal").vw.setLeft((int)((0.01*width)));
views.get("lbtotal").vw.setWidth((int)(((0.35*width))-((0.01*width))));
views.get("lbtotal").vw.setTop((int)((0.86*height)));
views.get("lbtotal").vw.setHeight((int)(((0.99*height))-((0.86*height))));
views.get("txt_monto").vw.setLeft((int)((0.36*width)));
views.get("txt_monto").vw.setWidth((int)(((0.65*width))-((0.36*width))));
// The middle stack is txt_monto at 0.30–0.45 and btn_aplicar at 0.45–0.60, which touch. Below them
// come sp_tipo at 0.61–0.71 and txtdescrip at 0.72–0.84, with 1% gaps.
views.get("txt_monto").vw.setTop((int)((0.30*height)));
views.get("txt_monto").vw.setHeight((int)(((0.45*height))-((0.30*height))));
views.get("btn_aplicar").vw.setLeft((int)((0.36*width)));
views.get("btn_aplicar").vw.setWidth((int)(((0.65*width))-((0.36*width))));
views.get("btn_aplicar").vw.setTop((int)((0.45*height)));
views.get("btn_aplicar").vw.setHeight((int)(((0.60*height))-((0.45*height))));
views.get("cl_listacobros").vw.setLeft((int)((0.66*width)));
views.get("cl_listacobros").vw.setWidth((int)(((0.99*width))-((0.66*width))));
views.get("cl_listacobros").vw.setTop((int)((0.20*height)));
views.get("cl_listacobros").vw.setHeight((int)(((0.85*height))-((0.20*height))));
views.get("lbtotalcobros").vw.setLeft((int)((0.66*width)));
views.get("lbtotalcobros").vw.setWidth((int)(((0.99*width))-((0.66*width))));
views.get("lbtotalcobros").vw.setTop((int)((0.86*height)));
views.get("lbtotalcobros").vw.setHeight((int)(((0.99*height))-((0.86*height))));
views.get("sp_tipo").vw.setLeft((int)((0.36*width)));
views.get("sp_tipo").vw.setWidth((int)(((0.65*width))-((0.36*width))));
views.get("sp_tipo").vw.setTop((int)((0.61*height)));
views.get("sp_tipo").vw.setHeight((int)(((0.71*height))-((0.61*height))));
views.get("txtdescrip").vw.setLeft((int)((0.36*width)));
views.get("txtdescrip").vw.setWidth((int)(((0.65*width))-((0.36*width))));
views.get("txtdescrip").vw.setTop((int)((0.72*height)));
views.get("txtdescrip").vw.setHeight((int)(((0.84*height))-((0.72*height))));
views.get("label1").vw.setLeft((int)((0.01*width)));
views.get("label1").vw.setWidth((int)(((0.35*width))-((0.01*width))));
views.get("label1").vw.setTop((int)((0.14*height)));
views.get("label1").vw.setHeight((int)(((0.20*height))-((0.14*height))));
views.get("label2").vw.setLeft((int)((0.66*width)));
views.get("label2").vw.setWidth((int)(((0.99*width))-((0.66*width))));
views.get("label2").vw.setTop((int)((0.14*height)));
views.get("label2").vw.setHeight((int)(((0.20*height))-((0.14*height))));
}
            }
