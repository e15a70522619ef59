/*
 * Builds a right-aligned login block of two label-and-field rows and two buttons, placed around
 * the middle of the height. Sizes and positions are first computed from scale, width and height
 * into strings, then parsed back and applied to each view.
 */
package net.pridero.full.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_login {
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
String _lblh = BA.NumberToString(60d*scale);
String _fieldh = BA.NumberToString(60d*scale);
String _btnh = BA.NumberToString(60d*scale);
String _lblw = BA.NumberToString(90d*scale);
String _fieldw = BA.NumberToString(180d*scale);
// The button width covers the label width, a 1*scale gap and the field width: (90+180+1)*scale =
// 271*scale.
String _btnw = BA.NumberToString(Double.parseDouble(_lblw)+Double.parseDouble(_fieldw)+1d*scale);
// The left edge keeps a 4*scale right margin; with width 800 and scale 1 it is 800-271-4 = 525.
String _left = BA.NumberToString(100d*width/(double)100-Double.parseDouble(_btnw)-4d*scale);
// Half the height minus three label heights; _lbltop adds one back, so the first row starts two
// row heights above the middle. Height 480 and scale 1 give s = 60, lbltop 120, fieldtop 181,
// btn1top 242 and btn2top 303.
String _s = BA.NumberToString(100d*height/(double)100/(double)2-(Double.parseDouble(_lblh)+Double.parseDouble(_lblh)+Double.parseDouble(_lblh)));
String _lbltop = BA.NumberToString(Double.parseDouble(_lblh)+Double.parseDouble(_s));
String _fieldtop = BA.NumberToString(Double.parseDouble(_lblh)+Double.parseDouble(_lbltop)+1d*scale);
String _btn1top = BA.NumberToString(Double.parseDouble(_fieldh)+Double.parseDouble(_fieldtop)+1d*scale);
String _btn2top = BA.NumberToString(Double.parseDouble(_btnh)+Double.parseDouble(_btn1top)+1d*scale);
views.get("label1").vw.setHeight((int)((Double.parseDouble(_lblh))));
views.get("label2").vw.setHeight((int)((Double.parseDouble(_lblh))));
views.get("txt_user").vw.setHeight((int)((Double.parseDouble(_fieldh))));
views.get("txt_pass").vw.setHeight((int)((Double.parseDouble(_fieldh))));
views.get("btn_acceso").vw.setHeight((int)((Double.parseDouble(_btnh))));
views.get("btn_asalir").vw.setHeight((int)((Double.parseDouble(_btnh))));
views.get("label1").vw.setWidth((int)((Double.parseDouble(_lblw))));
views.get("label2").vw.setWidth((int)((Double.parseDouble(_lblw))));
views.get("txt_user").vw.setWidth((int)((Double.parseDouble(_fieldw))));
views.get("txt_pass").vw.setWidth((int)((Double.parseDouble(_fieldw))));
views.get("btn_acceso").vw.setWidth((int)((Double.parseDouble(_btnw))));
views.get("btn_asalir").vw.setWidth((int)((Double.parseDouble(_btnw))));
views.get("label1").vw.setLeft((int)((Double.parseDouble(_left))));
views.get("label2").vw.setLeft((int)((Double.parseDouble(_left))));
// Reads back label1's width set above, so the field starts 1*scale after the label: 525+90+1 =
// 616, ending at 796, the same right edge as the buttons.
views.get("txt_user").vw.setLeft((int)((Double.parseDouble(_left)+views.get("label1").vw.getWidth()+1d*scale)));
views.get("txt_pass").vw.setLeft((int)((Double.parseDouble(_left)+views.get("label2").vw.getWidth()+1d*scale)));
views.get("btn_acceso").vw.setLeft((int)((Double.parseDouble(_left))));
views.get("btn_asalir").vw.setLeft((int)((Double.parseDouble(_left))));
views.get("label1").vw.setTop((int)((Double.parseDouble(_lbltop))));
// label2 shares the second row with txt_pass at _fieldtop, while label1 and txt_user share
// _lbltop.
views.get("label2").vw.setTop((int)((Double.parseDouble(_fieldtop))));
views.get("txt_user").vw.setTop((int)((Double.parseDouble(_lbltop))));
views.get("txt_pass").vw.setTop((int)((Double.parseDouble(_fieldtop))));
views.get("btn_acceso").vw.setTop((int)((Double.parseDouble(_btn1top))));
views.get("btn_asalir").vw.setTop((int)((Double.parseDouble(_btn2top))));
}
}
