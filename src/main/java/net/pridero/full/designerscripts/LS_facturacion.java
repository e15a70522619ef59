package net.pridero.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_facturacion {
/**
 * Lays out the billing screen. Each width or height is the far-edge fraction minus the near-edge
 * fraction, cast to int separately from the position. For example, with sourceHeight 1000,
 * pnl_info gets top 650 and height (int)(960-650)=310. Every name fetched must be a key in
 * vwWrappers, or the .vw access on the null from get throws NullPointerException.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map keywordvalues,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> vwWrappers, int sourceWidth, int sourceHeight, float scalingFactor) throws Exception {
		LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(vwWrappers);
       // pnl_info and pnl_info_fact get the same rectangle, and so do pnl_botonera and pnl_vend
       // further down. Moving one of a pair without the other stops them overlapping.
       vwWrappers.get("pnl_info").vw.setLeft((int)(0.47d*sourceWidth));
		vwWrappers.get("pnl_info").vw.setWidth((int)(0.99d*sourceWidth-(0.47d*sourceWidth)));
		vwWrappers.get("pnl_info").vw.setTop((int)(0.65d*sourceHeight));
		vwWrappers.get("pnl_info").vw.setHeight((int)(0.96d*sourceHeight-(0.65d*sourceHeight)));
		vwWrappers.get("pnl_info_fact").vw.setLeft((int)(0.47d*sourceWidth));
		vwWrappers.get("pnl_info_fact").vw.setWidth((int)(0.99d*sourceWidth-(0.47d*sourceWidth)));
		vwWrappers.get("pnl_info_fact").vw.setTop((int)(0.65d*sourceHeight));
		vwWrappers.get("pnl_info_fact").vw.setHeight((int)(0.96d*sourceHeight-(0.65d*sourceHeight)));
		vwWrappers.get("btn_galeria").vw.setLeft((int)(0.86d*sourceWidth));
		vwWrappers.get("btn_galeria").vw.setWidth((int)(0.96d*sourceWidth-(0.86d*sourceWidth)));
		vwWrappers.get("btn_galeria").vw.setTop((int)(0.84d*sourceHeight));
		vwWrappers.get("btn_galeria").vw.setHeight((int)(0.96d*sourceHeight-(0.84d*sourceHeight)));
		// txt_info_fact covers 0.01–0.51 of width and 0.01–0.30 of height. The name, checkbox and
		// stock rows below split that same area into bands 0.01–0.11, 0.11–0.20 and 0.21–0.30.
		vwWrappers.get("txt_info_fact").vw.setLeft((int)(0.01d*sourceWidth));
		vwWrappers.get("txt_info_fact").vw.setWidth((int)(0.51d*sourceWidth-(0.01d*sourceWidth)));
		vwWrappers.get("txt_info_fact").vw.setTop((int)(0.01d*sourceHeight));
		vwWrappers.get("txt_info_fact").vw.setHeight((int)(0.30d*sourceHeight-(0.01d*sourceHeight)));
		vwWrappers.get("lb_nombre").vw.setLeft((int)(0.00d*sourceWidth));
		vwWrappers.get("lb_nombre").vw.setWidth((int)(0.51d*sourceWidth-(0.00d*sourceWidth)));
		vwWrappers.get("lb_nombre").vw.setTop((int)(0.01d*sourceHeight));
		vwWrappers.get("lb_nombre").vw.setHeight((int)(0.11d*sourceHeight-(0.01d*sourceHeight)));
		vwWrappers.get("chk_iv").vw.setLeft((int)(0.01d*sourceWidth));
		vwWrappers.get("chk_iv").vw.setWidth((int)(0.20d*sourceWidth-(0.01d*sourceWidth)));
		vwWrappers.get("chk_iv").vw.setTop((int)(0.11d*sourceHeight));
		vwWrappers.get("chk_iv").vw.setHeight((int)(0.20d*sourceHeight-(0.11d*sourceHeight)));
		vwWrappers.get("txt_editp").vw.setLeft((int)(0.20d*sourceWidth));
		vwWrappers.get("txt_editp").vw.setWidth((int)(0.50d*sourceWidth-(0.20d*sourceWidth)));
		vwWrappers.get("txt_editp").vw.setTop((int)(0.11d*sourceHeight));
		vwWrappers.get("txt_editp").vw.setHeight((int)(0.20d*sourceHeight-(0.11d*sourceHeight)));
		vwWrappers.get("chk_dis").vw.setLeft((int)(0.20d*sourceWidth));
		vwWrappers.get("chk_dis").vw.setWidth((int)(0.37d*sourceWidth-(0.20d*sourceWidth)));
		vwWrappers.get("chk_dis").vw.setTop((int)(0.11d*sourceHeight));
		vwWrappers.get("chk_dis").vw.setHeight((int)(0.20d*sourceHeight-(0.11d*sourceHeight)));
		vwWrappers.get("label6").vw.setLeft((int)(0.00d*sourceWidth));
		vwWrappers.get("label6").vw.setWidth((int)(0.20d*sourceWidth-(0.00d*sourceWidth)));
		vwWrappers.get("label6").vw.setTop((int)(0.21d*sourceHeight));
		vwWrappers.get("label6").vw.setHeight((int)(0.30d*sourceHeight-(0.21d*sourceHeight)));
		vwWrappers.get("lb_stock").vw.setLeft((int)(0.21d*sourceWidth));
		vwWrappers.get("lb_stock").vw.setWidth((int)(0.38d*sourceWidth-(0.21d*sourceWidth)));
		vwWrappers.get("lb_stock").vw.setTop((int)(0.21d*sourceHeight));
		vwWrappers.get("lb_stock").vw.setHeight((int)(0.30d*sourceHeight-(0.21d*sourceHeight)));
		// pnl_botonera ends at 0.64 of height and pnl_info starts at 0.65 in the same 0.47–0.99
		// column, so the two stack with a 0.01 gap.
		vwWrappers.get("pnl_botonera").vw.setLeft((int)(0.47d*sourceWidth));
		vwWrappers.get("pnl_botonera").vw.setWidth((int)(0.99d*sourceWidth-(0.47d*sourceWidth)));
		vwWrappers.get("pnl_botonera").vw.setTop((int)(0.15d*sourceHeight));
		vwWrappers.get("pnl_botonera").vw.setHeight((int)(0.64d*sourceHeight-(0.15d*sourceHeight)));
		vwWrappers.get("pnl_vend").vw.setLeft((int)(0.47d*sourceWidth));
		vwWrappers.get("pnl_vend").vw.setWidth((int)(0.99d*sourceWidth-(0.47d*sourceWidth)));
		vwWrappers.get("pnl_vend").vw.setTop((int)(0.15d*sourceHeight));
		vwWrappers.get("pnl_vend").vw.setHeight((int)(0.64d*sourceHeight-(0.15d*sourceHeight)));
		// pnl_clientes, button1, pnl_op and pnl_admin each cover the whole source area: left and
		// top 0, width sourceWidth, height sourceHeight.
		vwWrappers.get("pnl_clientes").vw.setLeft((int)(0.00d*sourceWidth));
		vwWrappers.get("pnl_clientes").vw.setWidth((int)(1.00d*sourceWidth-(0.00d*sourceWidth)));
		vwWrappers.get("pnl_clientes").vw.setTop((int)(0.00d*sourceHeight));
		vwWrappers.get("pnl_clientes").vw.setHeight((int)(1.00d*sourceHeight-(0.00d*sourceHeight)));
		// txt_busqueda_cliente and btn_pedidos share the 0.01–0.14 band. The button spans
		// 0.20–0.39 of width, just left of the search field at 0.40–0.80.
		vwWrappers.get("txt_busqueda_cliente").vw.setLeft((int)(0.40d*sourceWidth));
		vwWrappers.get("txt_busqueda_cliente").vw.setWidth((int)(0.80d*sourceWidth-(0.40d*sourceWidth)));
		vwWrappers.get("txt_busqueda_cliente").vw.setTop((int)(0.01d*sourceHeight));
		vwWrappers.get("txt_busqueda_cliente").vw.setHeight((int)(0.14d*sourceHeight-(0.01d*sourceHeight)));
		vwWrappers.get("btn_pedidos").vw.setLeft((int)(0.20d*sourceWidth));
		vwWrappers.get("btn_pedidos").vw.setWidth((int)(0.39d*sourceWidth-(0.20d*sourceWidth)));
		vwWrappers.get("btn_pedidos").vw.setTop((int)(0.01d*sourceHeight));
		vwWrappers.get("btn_pedidos").vw.setHeight((int)(0.14d*sourceHeight-(0.01d*sourceHeight)));
		vwWrappers.get("pnltable").vw.setLeft((int)(0.01d*sourceWidth));
		vwWrappers.get("pnltable").vw.setTop((int)(0.13d*sourceHeight));
		vwWrappers.get("pnltable").vw.setWidth((int)(0.46d*sourceWidth));
		vwWrappers.get("pnltable").vw.setHeight((int)(0.85d*sourceHeight));
		vwWrappers.get("button1").vw.setLeft((int)(0.00d*sourceWidth));
		vwWrappers.get("button1").vw.setWidth((int)(1.00d*sourceWidth-(0.00d*sourceWidth)));
		vwWrappers.get("button1").vw.setTop((int)(0.00d*sourceHeight));
		vwWrappers.get("button1").vw.setHeight((int)(1.00d*sourceHeight-(0.00d*sourceHeight)));
		// tg_apartado ends at 0.83 of height, where tg_lector begins, so the two stack in the
		// 0.86–0.99 column.
		vwWrappers.get("tg_apartado").vw.setLeft((int)(0.86d*sourceWidth));
		vwWrappers.get("tg_apartado").vw.setWidth((int)(0.99d*sourceWidth-(0.86d*sourceWidth)));
		vwWrappers.get("tg_apartado").vw.setTop((int)(0.65d*sourceHeight));
		vwWrappers.get("tg_apartado").vw.setHeight((int)(0.83d*sourceHeight-(0.65d*sourceHeight)));
		vwWrappers.get("pnl_op").vw.setLeft((int)(0.00d*sourceWidth));
		vwWrappers.get("pnl_op").vw.setWidth((int)(1.00d*sourceWidth-(0.00d*sourceWidth)));
		vwWrappers.get("pnl_op").vw.setTop((int)(0.00d*sourceHeight));
		vwWrappers.get("pnl_op").vw.setHeight((int)(1.00d*sourceHeight-(0.00d*sourceHeight)));
		vwWrappers.get("pnl_admin").vw.setLeft((int)(0.00d*sourceWidth));
		vwWrappers.get("pnl_admin").vw.setWidth((int)(1.00d*sourceWidth-(0.00d*sourceWidth)));
		vwWrappers.get("pnl_admin").vw.setTop((int)(0.00d*sourceHeight));
		vwWrappers.get("pnl_admin").vw.setHeight((int)(1.00d*sourceHeight-(0.00d*sourceHeight)));
		vwWrappers.get("txt_bar").vw.setLeft((int)(0.86d*sourceWidth));
		vwWrappers.get("txt_bar").vw.setWidth((int)(0.99d*sourceWidth-(0.86d*sourceWidth)));
		vwWrappers.get("txt_bar").vw.setTop((int)(0.83d*sourceHeight));
		vwWrappers.get("txt_bar").vw.setHeight((int)(0.99d*sourceHeight-(0.83d*sourceHeight)));
		vwWrappers.get("tg_lector").vw.setLeft((int)(0.86d*sourceWidth));
		vwWrappers.get("tg_lector").vw.setWidth((int)(0.99d*sourceWidth-(0.86d*sourceWidth)));
		vwWrappers.get("tg_lector").vw.setTop((int)(0.83d*sourceHeight));
		vwWrappers.get("tg_lector").vw.setHeight((int)(0.99d*sourceHeight-(0.83d*sourceHeight)));
}
}
