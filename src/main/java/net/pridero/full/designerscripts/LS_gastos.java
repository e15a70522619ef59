package net.pridero.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_gastos {
/**
 * Lays out the expense form as five rows. Each row is 0.15 of sourceHeight tall and starts 0.16
 * below the one before, at 0.15, 0.31, 0.47, 0.63 and 0.79. Labels span 0.01–0.20 of sourceWidth
 * and inputs 0.21–0.90, leaving a 0.01 gap between them.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map keywordvalues,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> vwWrappers, int sourceWidth, int sourceHeight, float scalingFactor) throws Exception {
		// These bounds are set after scaleAll, so they replace the scaled values for the views
		// named. Each name must be a key in vwWrappers, or .vw throws NullPointerException.
		LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(vwWrappers);
       vwWrappers.get("label1").vw.setLeft((int)(0.01d*sourceWidth));
		vwWrappers.get("label1").vw.setWidth((int)(0.20d*sourceWidth-(0.01d*sourceWidth)));
		vwWrappers.get("label1").vw.setTop((int)(0.15d*sourceHeight));
		vwWrappers.get("label1").vw.setHeight((int)(0.30d*sourceHeight-(0.15d*sourceHeight)));
		vwWrappers.get("txtproveedor").vw.setLeft((int)(0.21d*sourceWidth));
		vwWrappers.get("txtproveedor").vw.setWidth((int)(0.90d*sourceWidth-(0.21d*sourceWidth)));
		vwWrappers.get("txtproveedor").vw.setTop((int)(0.15d*sourceHeight));
		vwWrappers.get("txtproveedor").vw.setHeight((int)(0.30d*sourceHeight-(0.15d*sourceHeight)));
		vwWrappers.get("label2").vw.setLeft((int)(0.01d*sourceWidth));
		vwWrappers.get("label2").vw.setWidth((int)(0.20d*sourceWidth-(0.01d*sourceWidth)));
		vwWrappers.get("label2").vw.setTop((int)(0.31d*sourceHeight));
		vwWrappers.get("label2").vw.setHeight((int)(0.46d*sourceHeight-(0.31d*sourceHeight)));
		vwWrappers.get("txtfactura").vw.setLeft((int)(0.21d*sourceWidth));
		vwWrappers.get("txtfactura").vw.setWidth((int)(0.90d*sourceWidth-(0.21d*sourceWidth)));
		vwWrappers.get("txtfactura").vw.setTop((int)(0.31d*sourceHeight));
		vwWrappers.get("txtfactura").vw.setHeight((int)(0.46d*sourceHeight-(0.31d*sourceHeight)));
		vwWrappers.get("label3").vw.setLeft((int)(0.01d*sourceWidth));
		vwWrappers.get("label3").vw.setWidth((int)(0.20d*sourceWidth-(0.01d*sourceWidth)));
		vwWrappers.get("label3").vw.setTop((int)(0.47d*sourceHeight));
		vwWrappers.get("label3").vw.setHeight((int)(0.62d*sourceHeight-(0.47d*sourceHeight)));
		vwWrappers.get("txtmonto").vw.setLeft((int)(0.21d*sourceWidth));
		vwWrappers.get("txtmonto").vw.setWidth((int)(0.90d*sourceWidth-(0.21d*sourceWidth)));
		vwWrappers.get("txtmonto").vw.setTop((int)(0.47d*sourceHeight));
		vwWrappers.get("txtmonto").vw.setHeight((int)(0.62d*sourceHeight-(0.47d*sourceHeight)));
		vwWrappers.get("label4").vw.setLeft((int)(0.01d*sourceWidth));
		vwWrappers.get("label4").vw.setWidth((int)(0.20d*sourceWidth-(0.01d*sourceWidth)));
		vwWrappers.get("label4").vw.setTop((int)(0.63d*sourceHeight));
		vwWrappers.get("label4").vw.setHeight((int)(0.78d*sourceHeight-(0.63d*sourceHeight)));
		vwWrappers.get("sptipo").vw.setLeft((int)(0.21d*sourceWidth));
		vwWrappers.get("sptipo").vw.setWidth((int)(0.90d*sourceWidth-(0.21d*sourceWidth)));
		vwWrappers.get("sptipo").vw.setTop((int)(0.63d*sourceHeight));
		vwWrappers.get("sptipo").vw.setHeight((int)(0.78d*sourceHeight-(0.63d*sourceHeight)));
		vwWrappers.get("label5").vw.setLeft((int)(0.01d*sourceWidth));
		vwWrappers.get("label5").vw.setWidth((int)(0.20d*sourceWidth-(0.01d*sourceWidth)));
		// The last row is the 0.63–0.78 row shifted by 0.16, giving top 0.79 and height 0.15, and
		// label5 and txt_desc share it. With sourceHeight 600: top (int)(378+96)=474, height
		// (int)(468+96-474)=90.
		vwWrappers.get("label5").vw.setTop((int)((0.63d*sourceHeight)+(0.16d*sourceHeight)));
		vwWrappers.get("label5").vw.setHeight((int)((0.78d*sourceHeight)+(0.16d*sourceHeight)-((0.63d*sourceHeight)+(0.16d*sourceHeight))));
		vwWrappers.get("txt_desc").vw.setLeft((int)(0.21d*sourceWidth));
		vwWrappers.get("txt_desc").vw.setWidth((int)(0.90d*sourceWidth-(0.21d*sourceWidth)));
		vwWrappers.get("txt_desc").vw.setTop((int)((0.63d*sourceHeight)+(0.16d*sourceHeight)));
		vwWrappers.get("txt_desc").vw.setHeight((int)((0.78d*sourceHeight)+(0.16d*sourceHeight)-((0.63d*sourceHeight)+(0.16d*sourceHeight))));
}
}
