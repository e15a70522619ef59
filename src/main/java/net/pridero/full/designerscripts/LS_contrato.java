/*
 * Lays out the views from two shared values: top, a 12% offset, and size, 60% of the height.
 * pnl_camera ends up at the left edge and pn_firma as a square against the right edge, both
 * starting 10% of the height below top. btn_foto1 is centred at top, and the labels and btn_clear
 * are placed from pn_firma's final bounds. Views that read another view's bounds must follow the
 * calls that set those bounds. With width 1000, height 800 and scale 2, top is 96 and size is 480.
 */
package net.pridero.full.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_contrato{

public static void LS_general(anywheresoftware.b4a.BA ba,  android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props,
    	java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float scale) throws Exception  {
	anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
	// Top offset and square panel size, kept as strings and parsed back where used
	String top = BA.NumberToString(height*0.12); 
String size =BA.NumberToString((height*0.60)); 
// pnl_camera is 5% wider than size and sits at top + 0.10*height: 176, with width 504 and height
// 480.
views.get("pnl_camera").vw.setTop((int)((double)(Double.parseDouble(top))+(height*0.10)));
views.get("pnl_camera").vw.setWidth((int)((double)(Double.parseDouble(size))*1.05));
views.get("pnl_camera").vw.setHeight((int)(Double.parseDouble(size)));
views.get("pnl_camera").vw.setLeft((int)(0));
views.get("pn_firma").vw.setTop((int)(Double.parseDouble(top)));
views.get("pn_firma").vw.setWidth((int)(Double.parseDouble(size)));
views.get("pn_firma").vw.setHeight((int)(Double.parseDouble(size)));
// Subtracting size from the full width puts pn_firma's right edge at the parent's right edge;
// width 1000 gives left 520.
views.get("pn_firma").vw.setLeft((int)((double)(width*1.0)-Double.parseDouble(size)));
views.get("pn_firma").vw.setTop((int)((double)(Double.parseDouble(top))+(height*0.10)));
views.get("pn_firma").vw.setWidth((int)(Double.parseDouble(size)));
views.get("pn_firma").vw.setHeight((int)(Double.parseDouble(size)));
views.get("pn_firma").vw.setLeft((int)((double)(width*1.0)-Double.parseDouble(size)));
views.get("btn_foto1").vw.setTop((int)(Double.parseDouble(top)));
views.get("btn_foto1").vw.setWidth((int)(Double.parseDouble(size)-(100d*scale)));
views.get("btn_foto1").vw.setHeight((int)((Double.parseDouble(size)/2d)));
// Centring reads the width just set, so this call must come after setWidth: width 280 gives left
// 500 - 140 = 360.
views.get("btn_foto1").vw.setLeft((int)(((double)(width/2d)-(double)(views.get("btn_foto1").vw.getWidth())/2d)));
// img_cedula starts 1*scale below btn_foto1's bottom: 96 + 240 + 2 = 338.
views.get("img_cedula").vw.setTop((int)((double)((double)(views.get("btn_foto1").vw.getTop())+(views.get("btn_foto1").vw.getHeight()))+(1d*scale)));

views.get("label1").vw.setLeft((int)(0));
views.get("label1").vw.setHeight((int)((height*0.10)));
views.get("label1").vw.setWidth((int)((double)(width*0.20)));
views.get("label1").vw.setTop((int)(Double.parseDouble(top)));
views.get("label1").vw.setLeft((int)(5d*scale));
views.get("label1").vw.setHeight((int)((height*0.10)));
views.get("label1").vw.setWidth((int)((double)(width*0.20)));
views.get("label1").vw.setTop((int)(Double.parseDouble(top)));
// label2 is placed from pn_firma's final left edge, so it starts 5*scale inside that edge: 520 +
// 10 = 530.
views.get("label2").vw.setLeft((int)((double)(views.get("pn_firma").vw.getLeft())+5d*scale));
views.get("label2").vw.setHeight((int)((height*0.10)));
views.get("label2").vw.setWidth((int)((double)(width*0.20)));
views.get("label2").vw.setTop((int)(Double.parseDouble(top)));
// btn_clear starts at pn_firma's bottom, 176 + 480 = 656 in the example, and shares its left edge.
views.get("btn_clear").vw.setTop((int)((double)(views.get("pn_firma").vw.getTop())+(views.get("pn_firma").vw.getHeight())));
views.get("btn_clear").vw.setHeight((int)((height*0.15)));
views.get("btn_clear").vw.setLeft((int)((double)(views.get("pn_firma").vw.getLeft())));

}
}
