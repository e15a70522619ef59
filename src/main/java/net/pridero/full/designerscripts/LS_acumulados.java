package net.pridero.full.designerscripts;

/**
 * Two side-by-side lists between 15% and 80% of the height, with a total label beneath the left
 * list.
 */
public class LS_acumulados{

public static void LS_general(anywheresoftware.b4a.BA ba,  android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map DefaultScale,
    	java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props,
	int width, int height, float scale) throws Exception  {
	anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
	props.get("lv_tipo").vw.setLeft((int)(((double)(width*0.01))));
	props.get("lv_tipo").vw.setWidth((int)(((double)(width*0.50))-(width*0.01)));
	props.get("lv_detalle").vw.setLeft((int)(((double)(width*0.50))));
    // The right list spans 50% to 99% of the width. For example, width 400 gives left 200 and
    // width 196.
    props.get("lv_detalle").vw.setWidth((int)(((double)(width*0.99))-(((double)(width*0.50)))));
	props.get("lv_tipo").vw.setTop((int)(((double)(height*0.15))));
	props.get("lv_tipo").vw.setHeight((int)(((double)(height*0.80))-(((double)(height*0.15)))));
	props.get("lv_detalle").vw.setTop((int)(((double)(height*0.15))));
    props.get("lv_detalle").vw.setHeight((int)(((double)(height*0.80))-(((double)(height*0.15)))));
	props.get("lb_total").vw.setLeft((int)(((double)(width*0.01))));
	props.get("lb_total").vw.setWidth((int)(((double)(width*0.50))-(width*0.01)));
	// The total label runs from 81% to 95% of the height, just below the lists' 80% bottom.
	props.get("lb_total").vw.setTop((int)(((double)(height*0.81))));
	props.get("lb_total").vw.setHeight((int)(((double)(height*0.95))-(((double)(height*0.81)))));

}
}
