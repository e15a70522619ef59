/*
 * Sizes and places this layout's views from the parent's width, height and scale. pnl_activos
 * fills the parent, and lista_activos takes the left three quarters above a bottom strip that
 * holds lb_activo_seleccionado. Four buttons form a column in the right quarter. Each button's top
 * is read back from the button above it, so the tops must be set in order from top to bottom.
 */
package net.pridero.full.designerscripts;

public class LS_activospanel{

public static void LS_general(anywheresoftware.b4a.BA ba,  android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props,
    	java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float scale) throws Exception  {
	// The scale rate is set and every view is scaled first, so the explicit sizes below overwrite
	// the scaled values. A name missing from views makes get return null and the call throw.
	anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
	views.get("pnl_activos").vw.setHeight((int) (height*1.0));
	views.get("pnl_activos").vw.setWidth((int) (width*1.0));
        views.get("lista_activos").vw.setTop((int)(5d*scale));
    // Subtracting the 5*scale top offset makes the list end at exactly 0.9*height, where the label
    // strip starts; with height 800 and scale 2 the list spans 10 to 720.
    views.get("lista_activos").vw.setHeight((int)(height*0.9-scale*5d));  
	views.get("lista_activos").vw.setWidth((int)(((double)(width*0.75))));
	// Buttons start 5*scale right of the list and are 10*scale narrower than the quarter, leaving
	// 5*scale on each side; width 1000 and scale 2 give left 760 and width 230.
	views.get("btn_ver_activos").vw.setLeft((int)(((double)((double)(width*0.75))+(scale*5d))));
	views.get("btn_disp_activos").vw.setLeft((int)(((double)((double)(width*0.75))+(scale*5d))));
	views.get("btn_asignar_activos").vw.setLeft((int)(((double)((double)(width*0.75))+(scale*5d))));
	views.get("btn_salir_activos").vw.setLeft((int)(((double)((double)(width*0.75))+(scale*5d))));
    views.get("btn_ver_activos").vw.setWidth((int)(((double)(width*0.25))-(10d*scale)));
	views.get("btn_disp_activos").vw.setWidth((int)(((double)(width*0.25))-(10d*scale)));
	views.get("btn_asignar_activos").vw.setWidth((int)(((double)(width*0.25))-(10d*scale)));
	views.get("btn_salir_activos").vw.setWidth((int)(((double)(width*0.25))-(10d*scale)));
	views.get("btn_ver_activos").vw.setHeight((int)(((double)(height*0.2))));
	views.get("btn_disp_activos").vw.setHeight((int)(((double)(height*0.2))));
	views.get("btn_asignar_activos").vw.setHeight((int)(((double)(height*0.2))));
	views.get("btn_salir_activos").vw.setHeight((int)(((double)(height*0.2))));
	views.get("btn_ver_activos").vw.setTop((int)((5d*scale)));
	// With height 800 and scale 2 each button is 160 high, and the tops come out 10, 180, 350 and
	// 520.
	views.get("btn_disp_activos").vw.setTop((int)((double)((double)((views.get("btn_ver_activos").vw.getTop())+(views.get("btn_ver_activos").vw.getHeight()))+(5d*scale))));
	views.get("btn_asignar_activos").vw.setTop((int)((double)((double)((views.get("btn_disp_activos").vw.getTop())+(views.get("btn_disp_activos").vw.getHeight()))+(5d*scale))));
	views.get("btn_salir_activos").vw.setTop((int)((double)((double)((views.get("btn_asignar_activos").vw.getTop())+(views.get("btn_asignar_activos").vw.getHeight()))+(5d*scale))));
	views.get("lb_activo_seleccionado").vw.setLeft((int)((5d*scale)));
	// The label fills the bottom tenth less 5*scale above and below: height 800 and scale 2 give
	// top 725 and height 60.
	views.get("lb_activo_seleccionado").vw.setTop((int)((double)((double)((height*0.90))+(5d*scale))));
	views.get("lb_activo_seleccionado").vw.setHeight((int)(((double)(height*0.1))-(10d*scale)));
	views.get("lb_activo_seleccionado").vw.setWidth((int)(((double)(width*0.75))-(10d*scale)));

}
}
