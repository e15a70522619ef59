/*
 * Places two lists side by side between 15% and 80% of the height, with lv_tipo on the left half
 * and lv_detalle on the right. lb_total sits below the left list, from 81% to 95% of the height.
 * Every bound is a fraction of the parent, with no scale term, so the layout stretches in
 * proportion.
 */
package net.pridero.full.designerscripts;

public class LS_acumulados{

public static void LS_general(anywheresoftware.b4a.BA ba,  android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props,
    	java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float scale) throws Exception  {
	anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
	views.get("lv_tipo").vw.setLeft((int)(((double)(width*0.01))));
	// Widths are written as right edge minus left edge, so lv_tipo ends exactly where lv_detalle
	// begins; width 1000 gives 10 to 500 and 500 to 990.
	views.get("lv_tipo").vw.setWidth((int)(((double)(width*0.50))-(width*0.01)));
	views.get("lv_detalle").vw.setLeft((int)(((double)(width*0.50))));
    views.get("lv_detalle").vw.setWidth((int)(((double)(width*0.99))-(((double)(width*0.50)))));
	views.get("lv_tipo").vw.setTop((int)(((double)(height*0.15))));
	views.get("lv_tipo").vw.setHeight((int)(((double)(height*0.80))-(((double)(height*0.15)))));
	views.get("lv_detalle").vw.setTop((int)(((double)(height*0.15))));
    views.get("lv_detalle").vw.setHeight((int)(((double)(height*0.80))-(((double)(height*0.15)))));
	views.get("lb_total").vw.setLeft((int)(((double)(width*0.01))));
	views.get("lb_total").vw.setWidth((int)(((double)(width*0.50))-(width*0.01)));
	views.get("lb_total").vw.setTop((int)(((double)(height*0.81))));
	views.get("lb_total").vw.setHeight((int)(((double)(height*0.95))-(((double)(height*0.81)))));

}
}
