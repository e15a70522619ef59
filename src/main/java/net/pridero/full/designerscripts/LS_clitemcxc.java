/*
 * After scaling, sets only the horizontal bounds of two views: imv_estado spans 1% to 25% of the
 * width and lb_factura spans 41% to 70%. Tops and heights stay as scaled.
 */
package net.pridero.full.designerscripts;

public class LS_clitemcxc{

public static void LS_general(anywheresoftware.b4a.BA ba,  android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props,
    	java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float scale) throws Exception  {
	anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
	views.get("imv_estado").vw.setLeft((int)(((double)(width*0.01))));
	// Width is right edge minus left edge; width 400 gives imv_estado 4 to 100 and lb_factura 164
	// to 280.
	views.get("imv_estado").vw.setWidth((int)(((double)(width*0.25))-(width*0.01)));
	views.get("lb_factura").vw.setLeft((int)(((double)(width*0.41))));
	views.get("lb_factura").vw.setWidth((int)(((double)(width*0.70))-(((double)(width*0.41)))));

}
}
