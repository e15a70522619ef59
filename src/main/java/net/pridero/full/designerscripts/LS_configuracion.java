/*
 * Stacks five views down a column that spans 90% of the width from a 5% left margin. Each height
 * mixes a fixed 20*scale part with a fraction of the parent height. Each top is computed as a
 * literal sum of the heights and 10*scale gaps above it rather than read back from the views.
 * Changing any height therefore also needs the matching terms changed in every top below it.
 */
package net.pridero.full.designerscripts;

public class LS_configuracion{

public static void LS_general(anywheresoftware.b4a.BA ba,  android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props,
    	java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float scale) throws Exception  {
	anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
	views.get("prg_total").vw.setTop((int)(((double)(height*0.15))));
	views.get("prg_total").vw.setLeft((int)(((double)(width*0.05))));
	views.get("prg_total").vw.setWidth((int)(((double)(width*0.90))));
	views.get("prg_total").vw.setHeight((int)(((double)(20d*scale))+(((double)(height*0.03)))));
	// With height 800 and scale 2, prg_total spans 120 to 184, and lv_eventos starts at 200 with
	// height 240, ending at 440.
	views.get("lv_eventos").vw.setTop((int)(((double)(height*0.20))+(20d*scale)));
	views.get("lv_eventos").vw.setLeft((int)(((double)(width*0.05))));
	views.get("lv_eventos").vw.setWidth((int)(((double)(width*0.90))));
	views.get("lv_eventos").vw.setHeight((int)(((double)(20d*scale))+(((double)(height*0.25)))));
	// The top is lv_eventos's top plus a 10*scale gap plus lv_eventos's height (20*scale +
	// 0.25*height); the same numbers give 460.
	views.get("lb_art").vw.setTop((int)((double)((double)((double)(height*0.20))+(20d*scale))+(10d*scale)+(20d*scale)+(((double)(height*0.25)))));
	views.get("lb_art").vw.setLeft((int)(((double)(width*0.05))));
	views.get("lb_art").vw.setWidth((int)(((double)(width*0.90))));
	views.get("lb_art").vw.setHeight((int)(((double)(20d*scale))+(((double)(height*0.03)))));
	// Adds a 10*scale gap and lb_art's height (20*scale + 0.03*height) to lb_art's top, giving 544
	// for height 800 and scale 2.
	views.get("lb_cli").vw.setTop((int)((double)((double)((double)(height*0.20))+(20d*scale))+(10d*scale)+(20d*scale)+(((double)(height*0.25)))+(10d*scale)+(20d*scale)+(((double)(height*0.03)))));
	views.get("lb_cli").vw.setLeft((int)(((double)(width*0.05))));
	views.get("lb_cli").vw.setWidth((int)(((double)(width*0.90))));
	views.get("lb_cli").vw.setHeight((int)(((double)(20d*scale))+(((double)(height*0.03)))));
	// Adds lb_cli's height and then a 10*scale gap to lb_cli's top; the sum expands to 628 for
	// height 800 and scale 2.
	views.get("lb_ruta").vw.setTop((int)((double)((double)((double)(height*0.20))+(20d*scale))+(10d*scale)+(20d*scale)+(((double)(height*0.25)))+(10d*scale)+(20d*scale)+(((double)(height*0.03)))+(20d*scale)+(((double)(height*0.03)))+(10d*scale)));
	views.get("lb_ruta").vw.setLeft((int)(((double)(width*0.05))));
	views.get("lb_ruta").vw.setWidth((int)(((double)(width*0.90))));
	views.get("lb_ruta").vw.setHeight((int)(((double)(20d*scale))+(((double)(height*0.03)))));

}
}
