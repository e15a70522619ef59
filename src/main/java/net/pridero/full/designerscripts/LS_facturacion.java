/*
 * Positions the billing screen's views by fixed fractions of the width and height it is given,
 * after a uniform scale pass over every view. One static method does all the work. It sets a scale
 * rate, scales the whole views map, then overwrites left, width, top and height for each named
 * view in turn. Several views get identical or overlapping rectangles, so the views map must hold
 * all of them at once. No state is kept between calls.
 */
package net.pridero.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_facturacion {
/**
 * Lays out the billing screen. Each width or height is the far-edge fraction minus the near-edge
 * fraction, cast to int separately from the position. For example, with height 1000,
 * pnl_info gets top 650 and height (int)(960-650)=310. Every name fetched must be a key in
 * views, or the .vw access on the null from get throws NullPointerException.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
		// The rate is set before scaleAll so that pass uses it. The explicit bounds below come
		// after scaleAll, so for each named view they replace whatever position and size the
		// scaling produced.
		LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(views);
       views.get("pnl_info").vw.setLeft((int)(0.47d*width));
		views.get("pnl_info").vw.setWidth((int)(0.99d*width-(0.47d*width)));
		views.get("pnl_info").vw.setTop((int)(0.65d*height));
		views.get("pnl_info").vw.setHeight((int)(0.96d*height-(0.65d*height)));
		// pnl_info_fact gets the same rectangle as pnl_info, 0.47–0.99 across and 0.65–0.96 down,
		// so the two panels cover each other exactly.
		views.get("pnl_info_fact").vw.setLeft((int)(0.47d*width));
		views.get("pnl_info_fact").vw.setWidth((int)(0.99d*width-(0.47d*width)));
		views.get("pnl_info_fact").vw.setTop((int)(0.65d*height));
		views.get("pnl_info_fact").vw.setHeight((int)(0.96d*height-(0.65d*height)));
		// btn_galeria, 0.86–0.96 across and 0.84–0.96 down, lies inside the pnl_info rectangle. It
		// also overlaps the txt_bar and tg_lector area set at the end.
		views.get("btn_galeria").vw.setLeft((int)(0.86d*width));
		views.get("btn_galeria").vw.setWidth((int)(0.96d*width-(0.86d*width)));
		views.get("btn_galeria").vw.setTop((int)(0.84d*height));
		views.get("btn_galeria").vw.setHeight((int)(0.96d*height-(0.84d*height)));
		// txt_info_fact spans 0.01–0.30 of height, the same band as the rows from lb_nombre down
		// to lb_stock, which are placed over its left part.
		views.get("txt_info_fact").vw.setLeft((int)(0.01d*width));
		views.get("txt_info_fact").vw.setWidth((int)(0.51d*width-(0.01d*width)));
		views.get("txt_info_fact").vw.setTop((int)(0.01d*height));
		views.get("txt_info_fact").vw.setHeight((int)(0.30d*height-(0.01d*height)));
		views.get("lb_nombre").vw.setLeft((int)(0.00d*width));
		views.get("lb_nombre").vw.setWidth((int)(0.51d*width-(0.00d*width)));
		views.get("lb_nombre").vw.setTop((int)(0.01d*height));
		views.get("lb_nombre").vw.setHeight((int)(0.11d*height-(0.01d*height)));
		views.get("chk_iv").vw.setLeft((int)(0.01d*width));
		views.get("chk_iv").vw.setWidth((int)(0.20d*width-(0.01d*width)));
		views.get("chk_iv").vw.setTop((int)(0.11d*height));
		views.get("chk_iv").vw.setHeight((int)(0.20d*height-(0.11d*height)));
		views.get("txt_editp").vw.setLeft((int)(0.20d*width));
		views.get("txt_editp").vw.setWidth((int)(0.50d*width-(0.20d*width)));
		views.get("txt_editp").vw.setTop((int)(0.11d*height));
		views.get("txt_editp").vw.setHeight((int)(0.20d*height-(0.11d*height)));
		// chk_dis starts at the same left, 0.20, and on the same row as txt_editp, so it covers
		// the first 0.17 of that field's width.
		views.get("chk_dis").vw.setLeft((int)(0.20d*width));
		views.get("chk_dis").vw.setWidth((int)(0.37d*width-(0.20d*width)));
		views.get("chk_dis").vw.setTop((int)(0.11d*height));
		views.get("chk_dis").vw.setHeight((int)(0.20d*height-(0.11d*height)));
		views.get("label6").vw.setLeft((int)(0.00d*width));
		views.get("label6").vw.setWidth((int)(0.20d*width-(0.00d*width)));
		views.get("label6").vw.setTop((int)(0.21d*height));
		views.get("label6").vw.setHeight((int)(0.30d*height-(0.21d*height)));
		views.get("lb_stock").vw.setLeft((int)(0.21d*width));
		views.get("lb_stock").vw.setWidth((int)(0.38d*width-(0.21d*width)));
		views.get("lb_stock").vw.setTop((int)(0.21d*height));
		views.get("lb_stock").vw.setHeight((int)(0.30d*height-(0.21d*height)));
		// pnl_botonera and pnl_vend share one rectangle, 0.47–0.99 across and 0.15–0.64 down,
		// ending 0.01 above pnl_info.
		views.get("pnl_botonera").vw.setLeft((int)(0.47d*width));
		views.get("pnl_botonera").vw.setWidth((int)(0.99d*width-(0.47d*width)));
		views.get("pnl_botonera").vw.setTop((int)(0.15d*height));
		views.get("pnl_botonera").vw.setHeight((int)(0.64d*height-(0.15d*height)));
		views.get("pnl_vend").vw.setLeft((int)(0.47d*width));
		views.get("pnl_vend").vw.setWidth((int)(0.99d*width-(0.47d*width)));
		views.get("pnl_vend").vw.setTop((int)(0.15d*height));
		views.get("pnl_vend").vw.setHeight((int)(0.64d*height-(0.15d*height)));
		// pnl_clientes, button1, pnl_op and pnl_admin each cover the whole source area: left and
		// top 0, the full width and the full height.
		views.get("pnl_clientes").vw.setLeft((int)(0.00d*width));
		views.get("pnl_clientes").vw.setWidth((int)(1.00d*width-(0.00d*width)));
		views.get("pnl_clientes").vw.setTop((int)(0.00d*height));
		views.get("pnl_clientes").vw.setHeight((int)(1.00d*height-(0.00d*height)));
		// btn_pedidos ends at 0.39 of width and the search field starts at 0.40, both in the
		// 0.01–0.14 top band.
		views.get("txt_busqueda_cliente").vw.setLeft((int)(0.40d*width));
		views.get("txt_busqueda_cliente").vw.setWidth((int)(0.80d*width-(0.40d*width)));
		views.get("txt_busqueda_cliente").vw.setTop((int)(0.01d*height));
		views.get("txt_busqueda_cliente").vw.setHeight((int)(0.14d*height-(0.01d*height)));
		views.get("btn_pedidos").vw.setLeft((int)(0.20d*width));
		views.get("btn_pedidos").vw.setWidth((int)(0.39d*width-(0.20d*width)));
		views.get("btn_pedidos").vw.setTop((int)(0.01d*height));
		views.get("btn_pedidos").vw.setHeight((int)(0.14d*height-(0.01d*height)));
		// Unlike the others, pnltable sets width and height directly rather than as far edge minus
		// near edge, and it sets top before width. With width and height 1000 this gives left 10,
		// top 130, width 460 and height 850, so its right edge is at 470 and its bottom at 980.
		views.get("pnltable").vw.setLeft((int)(0.01d*width));
		views.get("pnltable").vw.setTop((int)(0.13d*height));
		views.get("pnltable").vw.setWidth((int)(0.46d*width));
		views.get("pnltable").vw.setHeight((int)(0.85d*height));
		views.get("button1").vw.setLeft((int)(0.00d*width));
		views.get("button1").vw.setWidth((int)(1.00d*width-(0.00d*width)));
		views.get("button1").vw.setTop((int)(0.00d*height));
		views.get("button1").vw.setHeight((int)(1.00d*height-(0.00d*height)));
		views.get("tg_apartado").vw.setLeft((int)(0.86d*width));
		views.get("tg_apartado").vw.setWidth((int)(0.99d*width-(0.86d*width)));
		views.get("tg_apartado").vw.setTop((int)(0.65d*height));
		views.get("tg_apartado").vw.setHeight((int)(0.83d*height-(0.65d*height)));
		views.get("pnl_op").vw.setLeft((int)(0.00d*width));
		views.get("pnl_op").vw.setWidth((int)(1.00d*width-(0.00d*width)));
		views.get("pnl_op").vw.setTop((int)(0.00d*height));
		views.get("pnl_op").vw.setHeight((int)(1.00d*height-(0.00d*height)));
		views.get("pnl_admin").vw.setLeft((int)(0.00d*width));
		views.get("pnl_admin").vw.setWidth((int)(1.00d*width-(0.00d*width)));
		views.get("pnl_admin").vw.setTop((int)(0.00d*height));
		views.get("pnl_admin").vw.setHeight((int)(1.00d*height-(0.00d*height)));
		// txt_bar and tg_lector get the same rectangle, 0.86–0.99 across and 0.83–0.99 down,
		// directly below tg_apartado, which ends at 0.83.
		views.get("txt_bar").vw.setLeft((int)(0.86d*width));
		views.get("txt_bar").vw.setWidth((int)(0.99d*width-(0.86d*width)));
		views.get("txt_bar").vw.setTop((int)(0.83d*height));
		views.get("txt_bar").vw.setHeight((int)(0.99d*height-(0.83d*height)));
		views.get("tg_lector").vw.setLeft((int)(0.86d*width));
		views.get("tg_lector").vw.setWidth((int)(0.99d*width-(0.86d*width)));
		views.get("tg_lector").vw.setTop((int)(0.83d*height));
		views.get("tg_lector").vw.setHeight((int)(0.99d*height-(0.83d*height)));
}
}
