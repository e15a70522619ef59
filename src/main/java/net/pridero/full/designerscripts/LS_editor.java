package net.pridero.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_editor {
/**
 * Lays out the editor screen as fractions of sourceWidth and sourceHeight. Every name fetched
 * below must be a key in vwWrappers. A missing key makes get return null, and the .vw access then
 * throws NullPointerException.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map keywordvalues,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> vwWrappers, int sourceWidth, int sourceHeight, float scalingFactor) throws Exception {
		// These bounds are set after scaleAll, so for each view named here they replace the size
		// and position that scaling produced.
		LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(vwWrappers);
       vwWrappers.get("cl_listaart").vw.setLeft((int)(0.01d*sourceWidth));
		vwWrappers.get("cl_listaart").vw.setWidth((int)(0.35d*sourceWidth-(0.01d*sourceWidth)));
		vwWrappers.get("cl_listaart").vw.setTop((int)(0.26d*sourceHeight));
		vwWrappers.get("cl_listaart").vw.setHeight((int)(0.99d*sourceHeight-(0.26d*sourceHeight)));
		vwWrappers.get("txt_monto").vw.setLeft((int)(0.36d*sourceWidth));
		vwWrappers.get("txt_monto").vw.setWidth((int)(0.65d*sourceWidth-(0.36d*sourceWidth)));
		vwWrappers.get("txt_monto").vw.setTop((int)(0.30d*sourceHeight));
		vwWrappers.get("txt_monto").vw.setHeight((int)(0.45d*sourceHeight-(0.30d*sourceHeight)));
		vwWrappers.get("btn_sumar").vw.setLeft((int)(0.36d*sourceWidth));
		vwWrappers.get("btn_sumar").vw.setWidth((int)(0.65d*sourceWidth-(0.36d*sourceWidth)));
		vwWrappers.get("btn_sumar").vw.setTop((int)(0.45d*sourceHeight));
		vwWrappers.get("btn_sumar").vw.setHeight((int)(0.60d*sourceHeight-(0.45d*sourceHeight)));
		vwWrappers.get("btn_restar").vw.setLeft((int)(0.36d*sourceWidth));
		vwWrappers.get("btn_restar").vw.setWidth((int)(0.65d*sourceWidth-(0.36d*sourceWidth)));
		// btn_restar is the btn_sumar band moved down by 0.16. That gives top 0.61 and height
		// 0.15, leaving a 0.01 gap below btn_sumar. With sourceHeight 800: top (int)(360+128)=488,
		// height (int)(608-488)=120.
		vwWrappers.get("btn_restar").vw.setTop((int)((0.45d*sourceHeight)+(0.16d*sourceHeight)));
		vwWrappers.get("btn_restar").vw.setHeight((int)((0.60d*sourceHeight)+(0.16d*sourceHeight)-((0.45d*sourceHeight)+(0.16d*sourceHeight))));
		vwWrappers.get("cl_listatoma").vw.setLeft((int)(0.66d*sourceWidth));
		vwWrappers.get("cl_listatoma").vw.setWidth((int)(0.99d*sourceWidth-(0.66d*sourceWidth)));
		vwWrappers.get("cl_listatoma").vw.setTop((int)(0.13d*sourceHeight));
		vwWrappers.get("cl_listatoma").vw.setHeight((int)(0.99d*sourceHeight-(0.13d*sourceHeight)));
		vwWrappers.get("lbnombre").vw.setLeft((int)(0.01d*sourceWidth));
		vwWrappers.get("lbnombre").vw.setWidth((int)(0.35d*sourceWidth-(0.01d*sourceWidth)));
		vwWrappers.get("lbnombre").vw.setTop((int)(0.14d*sourceHeight));
		vwWrappers.get("lbnombre").vw.setHeight((int)(0.25d*sourceHeight-(0.14d*sourceHeight)));
}
}
