package net.pridero.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_editor {
/**
 * Lays out the editor screen as fractions of width and height. Every name fetched
 * below must be a key in views. A missing key makes get return null, and the .vw access then
 * throws NullPointerException.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
		// These bounds are set after scaleAll, so for each view named here they replace the size
		// and position that scaling produced.
		LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(views);
       views.get("cl_listaart").vw.setLeft((int)(0.01d*width));
		views.get("cl_listaart").vw.setWidth((int)(0.35d*width-(0.01d*width)));
		views.get("cl_listaart").vw.setTop((int)(0.26d*height));
		views.get("cl_listaart").vw.setHeight((int)(0.99d*height-(0.26d*height)));
		views.get("txt_monto").vw.setLeft((int)(0.36d*width));
		views.get("txt_monto").vw.setWidth((int)(0.65d*width-(0.36d*width)));
		views.get("txt_monto").vw.setTop((int)(0.30d*height));
		views.get("txt_monto").vw.setHeight((int)(0.45d*height-(0.30d*height)));
		views.get("btn_sumar").vw.setLeft((int)(0.36d*width));
		views.get("btn_sumar").vw.setWidth((int)(0.65d*width-(0.36d*width)));
		views.get("btn_sumar").vw.setTop((int)(0.45d*height));
		views.get("btn_sumar").vw.setHeight((int)(0.60d*height-(0.45d*height)));
		views.get("btn_restar").vw.setLeft((int)(0.36d*width));
		views.get("btn_restar").vw.setWidth((int)(0.65d*width-(0.36d*width)));
		// btn_restar is the btn_sumar band moved down by 0.16. That gives top 0.61 and height
		// 0.15, leaving a 0.01 gap below btn_sumar. With height 800: top (int)(360+128)=488,
		// height (int)(608-488)=120.
		views.get("btn_restar").vw.setTop((int)((0.45d*height)+(0.16d*height)));
		views.get("btn_restar").vw.setHeight((int)((0.60d*height)+(0.16d*height)-((0.45d*height)+(0.16d*height))));
		views.get("cl_listatoma").vw.setLeft((int)(0.66d*width));
		views.get("cl_listatoma").vw.setWidth((int)(0.99d*width-(0.66d*width)));
		views.get("cl_listatoma").vw.setTop((int)(0.13d*height));
		views.get("cl_listatoma").vw.setHeight((int)(0.99d*height-(0.13d*height)));
		views.get("lbnombre").vw.setLeft((int)(0.01d*width));
		views.get("lbnombre").vw.setWidth((int)(0.35d*width-(0.01d*width)));
		views.get("lbnombre").vw.setTop((int)(0.14d*height));
		views.get("lbnombre").vw.setHeight((int)(0.25d*height-(0.14d*height)));
}
}
