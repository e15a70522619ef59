/*
 * Gives pnl1 and pnl2 identical bounds, spanning the full width from 12% of the height down to the
 * bottom, so the two panels overlap exactly.
 */
package net.pridero.full.designerscripts;

public class LS_basecontrato{

public static void LS_general(anywheresoftware.b4a.BA ba,  android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props,
    	java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float scale) throws Exception  {
	anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
	views.get("pnl1").vw.setLeft((int)(0d));
	views.get("pnl2").vw.setLeft((int)(0d));
	views.get("pnl1").vw.setTop((int)(((double)(height*0.12))));
    views.get("pnl2").vw.setTop((int)(((double)(height*0.12))));
	views.get("pnl1").vw.setWidth((int)(((double)(width*1.00))));
	views.get("pnl2").vw.setWidth((int)(((double)(width*1.00))));
	// The height is the parent height minus the top offset, so the panel's bottom meets the
	// parent's bottom; height 800 gives top 96 and height 704.
	views.get("pnl1").vw.setHeight((int)(((double)(height*1.00))-(((double)(height*0.12)))));
	views.get("pnl2").vw.setHeight((int)(((double)(height*1.00))-(((double)(height*0.12)))));

}
}
