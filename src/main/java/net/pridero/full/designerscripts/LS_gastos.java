package net.pridero.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_gastos {
/**
 * Lays out the expense form as five rows. Each row is 0.15 of height tall and starts 0.16
 * below the one before, at 0.15, 0.31, 0.47, 0.63 and 0.79. Labels span 0.01–0.20 of width
 * and inputs 0.21–0.90, leaving a 0.01 gap between them.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
		// These bounds are set after scaleAll, so they replace the scaled values for the views
		// named. Each name must be a key in views, or .vw throws NullPointerException.
		LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(views);
       views.get("label1").vw.setLeft((int)(0.01d*width));
		views.get("label1").vw.setWidth((int)(0.20d*width-(0.01d*width)));
		views.get("label1").vw.setTop((int)(0.15d*height));
		views.get("label1").vw.setHeight((int)(0.30d*height-(0.15d*height)));
		views.get("txtproveedor").vw.setLeft((int)(0.21d*width));
		views.get("txtproveedor").vw.setWidth((int)(0.90d*width-(0.21d*width)));
		views.get("txtproveedor").vw.setTop((int)(0.15d*height));
		views.get("txtproveedor").vw.setHeight((int)(0.30d*height-(0.15d*height)));
		views.get("label2").vw.setLeft((int)(0.01d*width));
		views.get("label2").vw.setWidth((int)(0.20d*width-(0.01d*width)));
		views.get("label2").vw.setTop((int)(0.31d*height));
		views.get("label2").vw.setHeight((int)(0.46d*height-(0.31d*height)));
		views.get("txtfactura").vw.setLeft((int)(0.21d*width));
		views.get("txtfactura").vw.setWidth((int)(0.90d*width-(0.21d*width)));
		views.get("txtfactura").vw.setTop((int)(0.31d*height));
		views.get("txtfactura").vw.setHeight((int)(0.46d*height-(0.31d*height)));
		views.get("label3").vw.setLeft((int)(0.01d*width));
		views.get("label3").vw.setWidth((int)(0.20d*width-(0.01d*width)));
		views.get("label3").vw.setTop((int)(0.47d*height));
		views.get("label3").vw.setHeight((int)(0.62d*height-(0.47d*height)));
		views.get("txtmonto").vw.setLeft((int)(0.21d*width));
		views.get("txtmonto").vw.setWidth((int)(0.90d*width-(0.21d*width)));
		views.get("txtmonto").vw.setTop((int)(0.47d*height));
		views.get("txtmonto").vw.setHeight((int)(0.62d*height-(0.47d*height)));
		views.get("label4").vw.setLeft((int)(0.01d*width));
		views.get("label4").vw.setWidth((int)(0.20d*width-(0.01d*width)));
		views.get("label4").vw.setTop((int)(0.63d*height));
		views.get("label4").vw.setHeight((int)(0.78d*height-(0.63d*height)));
		views.get("sptipo").vw.setLeft((int)(0.21d*width));
		views.get("sptipo").vw.setWidth((int)(0.90d*width-(0.21d*width)));
		views.get("sptipo").vw.setTop((int)(0.63d*height));
		views.get("sptipo").vw.setHeight((int)(0.78d*height-(0.63d*height)));
		views.get("label5").vw.setLeft((int)(0.01d*width));
		views.get("label5").vw.setWidth((int)(0.20d*width-(0.01d*width)));
		// The last row is the 0.63–0.78 row shifted by 0.16, giving top 0.79 and height 0.15, and
		// label5 and txt_desc share it. With height 600: top (int)(378+96)=474, height
		// (int)(468+96-474)=90.
		views.get("label5").vw.setTop((int)((0.63d*height)+(0.16d*height)));
		views.get("label5").vw.setHeight((int)((0.78d*height)+(0.16d*height)-((0.63d*height)+(0.16d*height))));
		views.get("txt_desc").vw.setLeft((int)(0.21d*width));
		views.get("txt_desc").vw.setWidth((int)(0.90d*width-(0.21d*width)));
		views.get("txt_desc").vw.setTop((int)((0.63d*height)+(0.16d*height)));
		views.get("txt_desc").vw.setHeight((int)((0.78d*height)+(0.16d*height)-((0.63d*height)+(0.16d*height))));
}
}
