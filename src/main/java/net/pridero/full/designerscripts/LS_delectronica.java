/*
 * Places a centred title and, under it, a left column of five stacked rows. A right column of
 * status labels and buttons is aligned to those rows, and a full-width label sits low on the
 * screen. After the library scaling of all views, each row's top is read back from the view above
 * it once that view is sized. So the statement order matters: reordering would read positions left
 * over from the loaded layout.
 */
package net.pridero.full.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_delectronica {
 
public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//designer script variables are kept as strings and parsed back on use
String rowHeight = BA.NumberToString(0.12*height);
String margin = BA.NumberToString(2.0*scale);
String halfWidth = BA.NumberToString(0.5*width);
// Left 0.25*width plus width 0.5*width centres the title. With height 600 and scale 2 it spans 4
// to 94.
views.get("lb_titulo").vw.setTop((int)(2.0*scale));
views.get("lb_titulo").vw.setWidth((int)(0.5*width));
views.get("lb_titulo").vw.setHeight((int)(0.15*height));
views.get("lb_titulo").vw.setLeft((int)(0.25*width));
views.get("lb_nombre").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("lb_propietario").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("lb_interno").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("lb_total").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("txtcorreo").vw.setHeight((int)Double.parseDouble(rowHeight));
views.get("lb_nombre").vw.setWidth((int)Double.parseDouble(halfWidth));
views.get("lb_propietario").vw.setWidth((int)Double.parseDouble(halfWidth));
views.get("lb_interno").vw.setWidth((int)Double.parseDouble(halfWidth));
views.get("lb_total").vw.setWidth((int)Double.parseDouble(halfWidth));
views.get("txtcorreo").vw.setWidth((int)Double.parseDouble(halfWidth));
views.get("lb_nombre").vw.setLeft((int)Double.parseDouble(margin));
views.get("lb_propietario").vw.setLeft((int)Double.parseDouble(margin));
views.get("lb_interno").vw.setLeft((int)Double.parseDouble(margin));
views.get("lb_total").vw.setLeft((int)Double.parseDouble(margin));
views.get("txtcorreo").vw.setLeft((int)Double.parseDouble(margin));
// Continuing with height 600 and scale 2, rowHeight is 72. lb_nombre starts at 94, lb_propietario
// at 166, lb_interno at 238, lb_total at 310 and txtcorreo at 382, ending at 454.
views.get("lb_nombre").vw.setTop((int)(((views.get("lb_titulo").vw.getTop()+views.get("lb_titulo").vw.getHeight()))));
views.get("lb_propietario").vw.setTop((int)(((views.get("lb_nombre").vw.getTop()+views.get("lb_nombre").vw.getHeight()))));
views.get("lb_interno").vw.setTop((int)(((views.get("lb_propietario").vw.getTop()+views.get("lb_propietario").vw.getHeight()))));
views.get("lb_total").vw.setTop((int)(((views.get("lb_interno").vw.getTop()+views.get("lb_interno").vw.getHeight()))));
views.get("txtcorreo").vw.setTop((int)(((views.get("lb_total").vw.getTop()+views.get("lb_total").vw.getHeight()))));
// The status labels sit at 0.5*width + scale, with width 0.5*width - 2*scale. Each copies the top
// and height of its left row: lb_sininternet matches lb_nombre, and lb_estado matches
// lb_propietario.
views.get("lb_estado").vw.setLeft((int)((((0.5*width))+((1.0*scale)))));
views.get("lb_estado").vw.setTop((int)(((views.get("lb_propietario").vw.getTop()))));
views.get("lb_estado").vw.setHeight((int)(((views.get("lb_propietario").vw.getHeight()))));
views.get("lb_estado").vw.setWidth((int)((((0.5*width))-((2.0*scale)))));
// Buttons use a narrower column at 0.6*width + scale, with width 0.3*width - 2*scale. For width
// 1000 and scale 2 that is left 602 and width 296, and each button takes one left row's top and
// height.
views.get("btnenviar").vw.setLeft((int)((((0.6*width))+((1.0*scale)))));
views.get("btnenviar").vw.setTop((int)(((views.get("lb_interno").vw.getTop()))));
views.get("btnenviar").vw.setHeight((int)(((views.get("lb_interno").vw.getHeight()))));
views.get("btnenviar").vw.setWidth((int)((((0.3*width))-((2.0*scale)))));
views.get("btn_retry").vw.setLeft((int)((((0.6*width))+((1.0*scale)))));
views.get("btn_retry").vw.setTop((int)(((views.get("lb_total").vw.getTop()))));
views.get("btn_retry").vw.setHeight((int)(((views.get("lb_total").vw.getHeight()))));
views.get("btn_retry").vw.setWidth((int)((((0.3*width))-((2.0*scale)))));
views.get("btn_contingencia").vw.setLeft((int)((((0.6*width))+((1.0*scale)))));
views.get("btn_contingencia").vw.setTop((int)(((views.get("txtcorreo").vw.getTop()))));
views.get("btn_contingencia").vw.setHeight((int)(((views.get("txtcorreo").vw.getHeight()))));
views.get("btn_contingencia").vw.setWidth((int)((((0.3*width))-((2.0*scale)))));
views.get("btn_buscarinter").vw.setLeft((int)((((0.6*width))+((1.0*scale)))));
// With no left row of its own, this button goes directly under btn_contingencia with the same
// height, spanning 454 to 526 in the example.
views.get("btn_buscarinter").vw.setTop((int)(((views.get("btn_contingencia").vw.getTop()+views.get("btn_contingencia").vw.getHeight()))));
views.get("btn_buscarinter").vw.setHeight((int)(((views.get("btn_contingencia").vw.getHeight()))));
views.get("btn_buscarinter").vw.setWidth((int)((((0.3*width))-((2.0*scale)))));
views.get("lb_sininternet").vw.setLeft((int)((((0.5*width))+((1.0*scale)))));
views.get("lb_sininternet").vw.setTop((int)(((views.get("lb_nombre").vw.getTop()))));
views.get("lb_sininternet").vw.setHeight((int)(((views.get("lb_nombre").vw.getHeight()))));
views.get("lb_sininternet").vw.setWidth((int)((((0.5*width))-((2.0*scale)))));
// label1 spans the full width from x 0, covering 0.8 to 0.9 of the height.
views.get("label1").vw.setLeft(0);
views.get("label1").vw.setWidth((int)(((1.0*width))));
views.get("label1").vw.setTop((int)(((0.8*height))));
views.get("label1").vw.setHeight((int)(((0.1*height))));
}
            }
