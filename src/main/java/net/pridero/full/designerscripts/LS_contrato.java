package net.pridero.full.designerscripts;

import anywheresoftware.b4a.BA;

/**
 * Puts a camera panel on the left and a signature panel on the right, each 60% of the height tall.
 */
public class LS_contrato{

public static void LS_general(anywheresoftware.b4a.BA ba,  android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map DefaultScale,
    	java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props,
	int width, int height, float scale) throws Exception  {
	anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
	// Top offset and square panel size, kept as strings and parsed back where used
	String top = BA.NumberToString(height*0.12); 
String score =BA.NumberToString((height*0.60)); 
// The camera panel sits 10% of the height below the 12% offset, and its width is 1.05 times its
// height.
props.get("pnl_camera").vw.setTop((int)((double)(Double.parseDouble(top))+(height*0.10)));
props.get("pnl_camera").vw.setWidth((int)((double)(Double.parseDouble(score))*1.05));
props.get("pnl_camera").vw.setHeight((int)(Double.parseDouble(score)));
props.get("pnl_camera").vw.setLeft((int)(0));
props.get("pn_firma").vw.setTop((int)(Double.parseDouble(top)));
props.get("pn_firma").vw.setWidth((int)(Double.parseDouble(score)));
props.get("pn_firma").vw.setHeight((int)(Double.parseDouble(score)));
// Right-aligned: left is the full width minus the panel size. For example, width 1000 and height
// 800 give size 480 and left 520.
props.get("pn_firma").vw.setLeft((int)((double)(width*1.0)-Double.parseDouble(score)));
// These later settings win, so the panel's top ends up level with the camera panel.
props.get("pn_firma").vw.setTop((int)((double)(Double.parseDouble(top))+(height*0.10)));
props.get("pn_firma").vw.setWidth((int)(Double.parseDouble(score)));
props.get("pn_firma").vw.setHeight((int)(Double.parseDouble(score)));
props.get("pn_firma").vw.setLeft((int)((double)(width*1.0)-Double.parseDouble(score)));
props.get("btn_foto1").vw.setTop((int)(Double.parseDouble(top)));
props.get("btn_foto1").vw.setWidth((int)(Double.parseDouble(score)-(100d*scale)));
props.get("btn_foto1").vw.setHeight((int)((Double.parseDouble(score)/2d)));
// Centered using the width set just above, so the width must be set first.
props.get("btn_foto1").vw.setLeft((int)(((double)(width/2d)-(double)(props.get("btn_foto1").vw.getWidth())/2d)));
props.get("img_cedula").vw.setTop((int)((double)((double)(props.get("btn_foto1").vw.getTop())+(props.get("btn_foto1").vw.getHeight()))+(1d*scale)));

props.get("label1").vw.setLeft((int)(0));
props.get("label1").vw.setHeight((int)((height*0.10)));
props.get("label1").vw.setWidth((int)((double)(width*0.20)));
props.get("label1").vw.setTop((int)(Double.parseDouble(top)));
// Overrides the left of 0 set above with a 5*scale margin.
props.get("label1").vw.setLeft((int)(5d*scale));
props.get("label1").vw.setHeight((int)((height*0.10)));
props.get("label1").vw.setWidth((int)((double)(width*0.20)));
props.get("label1").vw.setTop((int)(Double.parseDouble(top)));
// Uses pn_firma's final left, so it must stay after that panel's last setLeft.
props.get("label2").vw.setLeft((int)((double)(props.get("pn_firma").vw.getLeft())+5d*scale));
props.get("label2").vw.setHeight((int)((height*0.10)));
props.get("label2").vw.setWidth((int)((double)(width*0.20)));
props.get("label2").vw.setTop((int)(Double.parseDouble(top)));
// Sits directly under the signature panel, using the panel's final top and height.
props.get("btn_clear").vw.setTop((int)((double)(props.get("pn_firma").vw.getTop())+(props.get("pn_firma").vw.getHeight())));
props.get("btn_clear").vw.setHeight((int)((height*0.15)));
props.get("btn_clear").vw.setLeft((int)((double)(props.get("pn_firma").vw.getLeft())));

}
}
