package net.pridero.full.designerscripts;

public class LS_configuracion{

public static void LS_general(anywheresoftware.b4a.BA ba,  android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map DefaultScale,
    	java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props,
	int width, int height, float scale) throws Exception  {
	anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
	props.get("prg_total").vw.setTop((int)(((double)(height*0.15))));
	props.get("prg_total").vw.setLeft((int)(((double)(width*0.05))));
	props.get("prg_total").vw.setWidth((int)(((double)(width*0.90))));
	props.get("prg_total").vw.setHeight((int)(((double)(20d*scale))+(((double)(height*0.03)))));
	// The event list starts at 20% of the height plus 20*scale, below the progress bar, which
	// starts at 15%.
	props.get("lv_eventos").vw.setTop((int)(((double)(height*0.20))+(20d*scale)));
	props.get("lv_eventos").vw.setLeft((int)(((double)(width*0.05))));
	props.get("lv_eventos").vw.setWidth((int)(((double)(width*0.90))));
	props.get("lv_eventos").vw.setHeight((int)(((double)(20d*scale))+(((double)(height*0.25)))));
	// Tops are summed by hand from the heights above plus 10*scale gaps, not read from the views,
	// so changing any height above means updating these sums. For example, height 1000 and scale 1
	// give a list top of 220, a list height of 270 and this top at 500.
	props.get("lb_art").vw.setTop((int)((double)((double)((double)(height*0.20))+(20d*scale))+(10d*scale)+(20d*scale)+(((double)(height*0.25)))));
	props.get("lb_art").vw.setLeft((int)(((double)(width*0.05))));
	props.get("lb_art").vw.setWidth((int)(((double)(width*0.90))));
	props.get("lb_art").vw.setHeight((int)(((double)(20d*scale))+(((double)(height*0.03)))));
	// Equals lb_art's top plus its height plus a 10*scale gap.
	props.get("lb_cli").vw.setTop((int)((double)((double)((double)(height*0.20))+(20d*scale))+(10d*scale)+(20d*scale)+(((double)(height*0.25)))+(10d*scale)+(20d*scale)+(((double)(height*0.03)))));
	props.get("lb_cli").vw.setLeft((int)(((double)(width*0.05))));
	props.get("lb_cli").vw.setWidth((int)(((double)(width*0.90))));
	props.get("lb_cli").vw.setHeight((int)(((double)(20d*scale))+(((double)(height*0.03)))));
	props.get("lb_ruta").vw.setTop((int)((double)((double)((double)(height*0.20))+(20d*scale))+(10d*scale)+(20d*scale)+(((double)(height*0.25)))+(10d*scale)+(20d*scale)+(((double)(height*0.03)))+(20d*scale)+(((double)(height*0.03)))+(10d*scale)));
	props.get("lb_ruta").vw.setLeft((int)(((double)(width*0.05))));
	props.get("lb_ruta").vw.setWidth((int)(((double)(width*0.90))));
	props.get("lb_ruta").vw.setHeight((int)(((double)(20d*scale))+(((double)(height*0.03)))));

}
}
