/*
 * Lays out an electronic tax document as a PDF with the pdfjet wrapper and writes it to a file.
 * _initialize stores the data map, the event target and the staging flag, and derives the file
 * name and title from the document type; _generar must be called after it. _generar opens the
 * output and counts pages from the number of lines. For each page it calls _newpage for the
 * footer, _encabezados for the header and _detalle for that page's slice of lines, then ends with
 * _finalpage for totals and notes, placed on an extra page when they do not fit. Closing the PDF
 * finishes asynchronously, and the outcome reaches the target as pdf_complete, as failures do too;
 * page state, page numbers and the font cache are shared fields that are reset for each document.
 */
package net.pridero.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Writes the PDF of an electronic document (factura, tiquete, nota de credito) from the data that
 * infofacturas takes out of the signed XML with feparser: _dirsafe/pdf/<FE_|NC_><clave>.pdf, Letter
 * portrait, 22 detail lines per page. Raises pdf_complete(Success) on the target once written.
 */
public class minpdf extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub methods shared by all instances. They are loaded from the first instance's class and
     * then reused.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.pridero.full.minpdf");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode, _class_globals is invoked by reflection; otherwise it runs through the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", minpdf.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * A font choice made of a size in points and a weight; _setfont turns it into a cached font.
 */
public static class _penproperties{
public boolean IsInitialized;
public boolean Bold;
public int Size;
public void Initialize() {
IsInitialized = true;
Bold = false;
Size = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Cell border settings: the border is drawn with BorderSize when Border is true, and no border is
 * drawn otherwise.
 */
public static class _pencellproperties{
public boolean IsInitialized;
public boolean Border;
public float BorderSize;
public void Initialize() {
IsInitialized = true;
Border = false;
BorderSize = 0f;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Measured text: W is the string width and H is the font body height.
 */
public static class _textdimensions{
public boolean IsInitialized;
public float W;
public float H;
public void Initialize() {
IsInitialized = true;
W = 0f;
H = 0f;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public anywheresoftware.b4a.keywords.Common __c = null;
public uk.co.martinpearman.b4j.pdfjet.PDFWrapper _pdfjetpdf1 = null;
public anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _output = null;
public anywheresoftware.b4a.objects.collections.Map _data = null;
public Object _target = null;
public boolean _staging = false;
public String _filename = "";
public String _titulo = "";
public uk.co.martinpearman.b4j.pdfjet.PageWrapper _current_page = null;
public float _pagewidth = 0f;
public float _pageheight = 0f;
public int _numpage = 0;
public int _totalpaginas = 0;
public int _lineasporhoja = 0;
public Object _defaultfont = null;
public Object _defaultfontbond = null;
public java.util.HashMap<String, uk.co.martinpearman.b4j.pdfjet.FontWrapper> _fonts = null;

/**
 * Regular and bold text use the Times Roman and Times Bold core fonts.
 */
public String  _class_globals() throws Exception{
_pdfjetpdf1 = new uk.co.martinpearman.b4j.pdfjet.PDFWrapper();
_output = null;
_filename = "";
_titulo = "";
_current_page = new uk.co.martinpearman.b4j.pdfjet.PageWrapper();
_numpage = 0;
_totalpaginas = 0;
_lineasporhoja = 22;
_defaultfont = uk.co.martinpearman.b4j.pdfjet.Constants.CoreFont.TIMES_ROMAN;
_defaultfontbond = uk.co.martinpearman.b4j.pdfjet.Constants.CoreFont.TIMES_BOLD;
_fonts = new java.util.HashMap<>();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * _datos keys: emisor, receptor (absent for tiquetes), tipo (tipocomprobante type), condicion, fecha,
 * lineas, clave, consecutivo, medios, plazo, otros, referencias, moneda, cambio, otroscargos,
 * version, mensaje. _destino gets pdf_complete; _pruebas marks the staging environment on the pages.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _datos,Object _destino,boolean _pruebas) throws Exception{
innerInitialize(_ba);
_data = _datos;
_target = _destino;
_staging = _pruebas;
String _tipo = "";
// Any other value type leaves _tipo empty, which gives the default title and the FE_ prefix. For
// example, tipo 03 with clave K gives NC_K.pdf, while a missing clave gives FE_.pdf.
if (_data.Get("tipo") instanceof tipocomprobante._tipo_comprobante) _tipo = ((tipocomprobante._tipo_comprobante) _data.Get("tipo")).Tipo;
_filename = (_tipo.equals("03") ? "NC_" : "FE_")+str(_data.Get("clave"))+".pdf";
// Codes without a case here, such as 02, use the generic title.
switch (_tipo) {
case "01": _titulo = "FACTURA ELECTRÓNICA"; break;
case "03": _titulo = "NOTA DE CRÉDITO ELECTRÓNICA"; break;
case "04": _titulo = "TIQUETE ELECTRÓNICO"; break;
case "05": _titulo = "ACEPTACIÓN DE COMPROBANTE"; break;
case "06": _titulo = "ACEPTACIÓN PARCIAL DE COMPROBANTE"; break;
case "07": _titulo = "RECHAZO DE COMPROBANTE"; break;
default: _titulo = "COMPROBANTE ELECTRÓNICO";
}
return "";
}
/** Writes the document and returns its file name (folder _dirsafe/pdf); pdf_complete follows. */
public String  _generar() throws Exception{
try {
// a new document: page numbers and fonts start again
_numpage = 0;
// Fonts are bound to the PDF object they were made with, so cached fonts cannot be reused by the
// new PDF created below.
_fonts.clear();
java.util.List<?> _lineas = list(_data.Get("lineas"));
anywheresoftware.b4a.keywords.Common.File.MakeDir(varglobals._dirsafe,"pdf");
// Append is false, so an earlier file with the same name is overwritten.
_output = anywheresoftware.b4a.keywords.Common.File.OpenOutput(varglobals._dirsafe+"/pdf",_filename,false);
_pdfjetpdf1 = new uk.co.martinpearman.b4j.pdfjet.PDFWrapper();
// The PDFjetPDF1 prefix gives the name of the event sub, _pdfjetpdf1_closecomplete.
_pdfjetpdf1.Initialize("PDFjetPDF1",_output.getObject());
_pdfjetpdf1.SetAuthor(str(map(_data.Get("emisor")).get("Nombre")));
_pdfjetpdf1.SetSubject(_titulo);
_pdfjetpdf1.SetTitle(str(_data.Get("clave")));
// Estimated row height: the body height of a 7-point line plus 4.
float _fila = _getsize("A",_pen(7,false)).H+4;
// Rounded-up division with at least one page. For example, 45 lines give (45+21)/22 = 3 pages with
// 1 line on the last, 0 lines give 1 page with 0 lines, and 22 lines give 1 page with 22.
int _paginas = Math.max(1,(_lineas.size()+_lineasporhoja-1)/_lineasporhoja);
int _ultimas = _lineas.size()-(_paginas-1)*_lineasporhoja;
// the totals and notes go under the last lines, or on a page of their own when they do not fit
boolean _aparte = 212+(_ultimas+1)*_fila+12+_altofinal(_fila) > uk.co.martinpearman.b4j.pdfjet.Constants.PageSize.Letter_PORTRAIT[1]-40;
// _totalpaginas is set before the first _newpage because every footer prints it.
_totalpaginas = _paginas+(_aparte ? 1 : 0);
float _y = 0f;
for (int _pagina = 0; _pagina < _paginas; _pagina++) {
_newpage();
_encabezados();
// Takes lines from index pagina*22 up to, but not including, the next page's first line; _y keeps
// the bottom of the last table drawn.
_y = _detalle(_lineas,_pagina*_lineasporhoja,Math.min(_lineas.size(),(_pagina+1)*_lineasporhoja));
}
if (_aparte) {
_newpage();
_encabezados();
// 200 is just below the receptor box, which spans 142 to 198.
_y = 200f;
}
// This leaves a 12-point gap under the detail table, or starts at 212 on the extra page.
_finalpage(_y+12);
// Close completes through _pdfjetpdf1_closecomplete, which posts pdf_complete.
_pdfjetpdf1.Close(ba);
} catch (Exception e) {
// On any failure, the stream is closed quietly and pdf_complete(false) is posted.
ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("0minpdf1","Error al generar el PDF: "+e,0);
try { if (_output != null && _output.IsInitialized()) _output.getObject().close(); } catch (Exception e2) { }
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"pdf_complete",(Object)(false));
}
// The name is returned whether or not writing succeeded; only pdf_complete carries the outcome.
return _filename;
}
public String  _pdfjetpdf1_closecomplete(boolean _success) throws Exception{
// Sent with CallSubDelayed2, so the target receives it later rather than during this call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"pdf_complete",(Object)(_success));
return "";
}
/** New page with its footer: page number, version and, in staging, the test-environment notice. */
public String  _newpage() throws Exception{
// Page numbers start at 1 because _generar resets _numpage to 0.
_numpage = _numpage+1;
_current_page = new uk.co.martinpearman.b4j.pdfjet.PageWrapper();
_current_page.Initialize(_pdfjetpdf1.getObject(),uk.co.martinpearman.b4j.pdfjet.Constants.PageSize.Letter_PORTRAIT);
_pagewidth = _current_page.GetWidth();
_pageheight = _current_page.GetHeight();
_penproperties _p = _pen(8,true);
String _txt = "Pagina "+BA.NumberToString(_numpage)+" de "+BA.NumberToString(_totalpaginas);
// The page number is right-aligned: its width is measured so that it ends 30 points from the right
// edge, for example "Pagina 2 de 3".
_addtextline(_txt,_pagewidth-_getsize(_txt,_p).W-30,_pageheight-20,_p);
String _pie = "Documento electrónico, versión "+str(_data.Get("version"));
if (_staging) _pie = _pie+" - AMBIENTE DE PRUEBAS, SIN VALIDEZ TRIBUTARIA";
_addtextline(_pie,30,_pageheight-20,_pen(7,false));
return "";
}
/** Issuer, document data, clave and receiver at the top of the current page. */
public String  _encabezados() throws Exception{
java.util.Map<?,?> _emisor = map(_data.Get("emisor"));
_penproperties _b8 = _pen(8,true);
_penproperties _n8 = _pen(8,false);
_addtextline(str(_emisor.get("Nombre")),30,45,_pen(11,true));
java.util.ArrayList<String> _renglones = new java.util.ArrayList<>();
String _comercial = str(_emisor.get("NombreComercial"));
// The commercial name is shown only when it is set and differs from the legal name.
if (_comercial.length()>0 && !_comercial.equals(str(_emisor.get("Nombre")))) _renglones.add(_comercial);
_renglones.add("Identificación: "+_identificacion(_emisor));
if (_telefono(_emisor).length()>0) _renglones.add("Teléfono: "+_telefono(_emisor));
if (str(_emisor.get("CorreoElectronico")).length()>0) _renglones.add("Correo: "+str(_emisor.get("CorreoElectronico")));
if (_direccion(_emisor).length()>0) _renglones.add(_corta(_direccion(_emisor),60));
// Up to five issuer lines are drawn, 11 points apart, starting at y 57.
float _y = 57;
for (String _r : _renglones) { _addtextline(_r,30,_y,_n8); _y = _y+11; }
_addtextline(_titulo,350,45,_pen(11,true));
_pencellproperties _borde = new _pencellproperties();
_borde.Initialize();
_borde.Border = true;
_borde.BorderSize = 0.5f;
uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData _tabla = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData();
_tabla.Initialize();
_fila2(_tabla,"Consecutivo",str(_data.Get("consecutivo")),_b8,_n8,_borde);
_fila2(_tabla,"Fecha",_fecha(str(_data.Get("fecha"))),_b8,_n8,_borde);
String _condicion = str(_data.Get("condicion"));
_fila2(_tabla,"Condición",_descripcion(_condicion,new String[] {"01","Contado","02","Crédito","03","Consignación","04","Apartado","05","Arrendamiento con opción de compra","06","Arrendamiento en función financiera","07","Cobro a favor de un tercero","08","Servicios prestados al Estado","09","Pago de servicios prestados al Estado","99","Otros"}),_b8,_n8,_borde);
// Plazo is shown only for condicion 02 when a plazo value is present.
if (_condicion.equals("02") && str(_data.Get("plazo")).length()>0) _fila2(_tabla,"Plazo",str(_data.Get("plazo"))+" días",_b8,_n8,_borde);
String _moneda = str(_data.Get("moneda"));
// The exchange rate is added for any currency other than CRC, provided a rate is present.
if (str(_data.Get("cambio")).length()>0 && !_moneda.equals("CRC")) _moneda = _moneda+" (tipo de cambio "+str(_data.Get("cambio"))+")";
_fila2(_tabla,"Moneda",_moneda,_b8,_n8,_borde);
uk.co.martinpearman.b4j.pdfjet.TableWrapper _t = new uk.co.martinpearman.b4j.pdfjet.TableWrapper();
_t.Initialize();
_t.SetData((java.util.List) _tabla.getObject());
_t.SetPosition(350,55);
_t.AutoAdjustColumnWidths();
_t.DrawOn(_current_page.getObject());
_addtextline("Clave: "+str(_data.Get("clave")),30,136,_b8);
// A missing receptor gives an empty map, so the box is skipped, as it is for tiquetes.
java.util.Map<?,?> _receptor = map(_data.Get("receptor"));
if (str(_receptor.get("Nombre")).length()>0) {
uk.co.martinpearman.b4j.pdfjet.BoxWrapper _cuadro = new uk.co.martinpearman.b4j.pdfjet.BoxWrapper();
_cuadro.Initialize();
_cuadro.SetSize(_pagewidth-60,56);
_cuadro.SetPosition(30,142);
_cuadro.SetLineWidth(0.25f);
_cuadro.DrawOn(_current_page.getObject());
_addtextline("Receptor: "+str(_receptor.get("Nombre")),35,153,_b8);
String _linea = "Identificación: "+_identificacion(_receptor);
if (str(_receptor.get("NombreComercial")).length()>0) _linea = _linea+"    Nombre comercial: "+str(_receptor.get("NombreComercial"));
_addtextline(_linea,35,164,_n8);
_linea = "Teléfono: "+_telefono(_receptor)+"    Correo: "+str(_receptor.get("CorreoElectronico"));
_addtextline(_linea,35,175,_n8);
// The address is cut to 100 characters so that it fits in the box.
_addtextline("Dirección: "+_corta(_direccion(_receptor),100),35,186,_n8);
}
return "";
}
/** Table of the lines [_desde, _hasta) at y 212; returns the y of its bottom. */
public float  _detalle(java.util.List<?> _lineas,int _desde,int _hasta) throws Exception{
_penproperties _cab = _pen(7,true);
_penproperties _txt = _pen(7,false);
_pencellproperties _borde = new _pencellproperties();
_borde.Initialize();
_borde.Border = true;
_borde.BorderSize = 0.5f;
uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData _tabla = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData();
_tabla.Initialize();
uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList _row = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList();
_row.Initialize();
String[] _titulos = {"#","Código","Descripción","Cantidad","Unidad","Precio Unitario","Descuento","Impuesto","Total"};
// Minimum column widths in characters, applied by padding the titles; AutoAdjustColumnWidths then
// sizes the columns to their content.
int[] _anchos = {3,14,60,10,8,16,12,12,16};
for (int _i = 0; _i < _titulos.length; _i++) _row.Add(_addcell(_rellena(_titulos[_i],_anchos[_i]),_cab,_borde).getObject());
_tabla.AddRow((java.util.List) _row.getObject());
for (int _i = _desde; _i < _hasta; _i++) {
java.util.Map<?,?> _l = map(_lineas.get(_i));
String _codigo = str(_l.get("CodigoComercial"));
// Falls back to Codigo when CodigoComercial is empty.
if (_codigo.length()==0) _codigo = str(_l.get("Codigo"));
_row = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList();
_row.Initialize();
_row.Add(_addcell(str(_l.get("NumeroLinea")),_txt,_borde).getObject());
_row.Add(_addcell(_codigo,_txt,_borde).getObject());
_row.Add(_addcell(_corta(str(_l.get("Detalle")),45),_txt,_borde).getObject());
// The quantity is shown with up to 3 decimals and with grouping on.
_row.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2(num(_l.get("Cantidad")),1,3,0,true),_txt,_borde).getObject());
_row.Add(_addcell(str(_l.get("UnidadMedida")),_txt,_borde).getObject());
_row.Add(_addcell(_monto(num(_l.get("PrecioUnitario"))),_txt,_borde).getObject());
_row.Add(_addcell(_monto(num(_l.get("Descuento"))),_txt,_borde).getObject());
_row.Add(_addcell(_monto(num(_l.get("Impuesto"))),_txt,_borde).getObject());
_row.Add(_addcell(_monto(num(_l.get("MontoTotalLinea"))),_txt,_borde).getObject());
_tabla.AddRow((java.util.List) _row.getObject());
}
uk.co.martinpearman.b4j.pdfjet.TableWrapper _t = new uk.co.martinpearman.b4j.pdfjet.TableWrapper();
_t.Initialize();
_t.SetData((java.util.List) _tabla.getObject());
_t.SetPosition(30,212);
_t.AutoAdjustColumnWidths();
// Columns 3, 5, 6, 7 and 8 (Cantidad, Precio Unitario, Descuento, Impuesto, Total) get text
// alignment 2.
for (int _c : new int[] {3,5,6,7,8}) _t.SetTextAlignInColumn(_c,2);
// DrawOn returns the end point of the table; index 1 is the y that _generar uses to place the
// totals.
return _t.DrawOn(_current_page.getObject())[1];
}
/** Totals (from the lines and other charges) on the right, payments, charges, references and notes on the left. */
public String  _finalpage(float _y) throws Exception{
double _gravado = 0, _exento = 0, _descuentos = 0, _impuesto = 0, _otros = 0;
for (Object _o : list(_data.Get("lineas"))) {
java.util.Map<?,?> _l = map(_o);
// Lines with Impuesto above 0 count as taxed and the others as exempt, both summed by MontoTotal.
if (num(_l.get("Impuesto"))>0) _gravado += num(_l.get("MontoTotal")); else _exento += num(_l.get("MontoTotal"));
_descuentos += num(_l.get("Descuento"));
// ImpuestoNeto is used instead of Impuesto whenever that key exists.
_impuesto += num(_l.containsKey("ImpuestoNeto") ? _l.get("ImpuestoNeto") : _l.get("Impuesto"));
}
for (Object _o : list(_data.Get("otroscargos"))) _otros += num(map(_o).get("MontoCargo"));
double _venta = _gravado+_exento;
_penproperties _b8 = _pen(8,true);
_penproperties _n8 = _pen(8,false);
_pencellproperties _borde = new _pencellproperties();
_borde.Initialize();
_borde.Border = true;
_borde.BorderSize = 0.5f;
uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData _tabla = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData();
_tabla.Initialize();
String[] _nombres = {"Total Gravado","Total Exento","Total Venta","Total Descuentos","Total Venta Neta","Total Impuesto","Total Otros Cargos"};
double[] _valores = {_gravado,_exento,_venta,_descuentos,_venta-_descuentos,_impuesto,_otros};
// Rows with a zero value are left out, except Total Venta. For example, a line of 1000 with
// discount 100 and tax 130 plus an untaxed line of 500 give 1000, 500, 1500, 100, 1400 and 130,
// with a total of 1530.
for (int _i = 0; _i < _nombres.length; _i++) if (_valores[_i] != 0 || _i == 2) _fila2(_tabla,_nombres[_i]+":",_monto(_valores[_i]),_n8,_n8,_borde);
_fila2(_tabla,"Total Comprobante "+str(_data.Get("moneda"))+":",_monto(_venta-_descuentos+_impuesto+_otros),_b8,_b8,_borde);
uk.co.martinpearman.b4j.pdfjet.TableWrapper _t = new uk.co.martinpearman.b4j.pdfjet.TableWrapper();
_t.Initialize();
_t.SetData((java.util.List) _tabla.getObject());
// The totals table sits at x 400 and the notes at x 30, and both start at _y.
_t.SetPosition(400,_y);
_t.AutoAdjustColumnWidths();
_t.SetTextAlignInColumn(1,2);
_t.DrawOn(_current_page.getObject());
_penproperties _n7 = _pen(7,false);
float _x = 30;
_y = _y+8;
for (String _r : _notas()) {
boolean _titulo = _r.endsWith(":");
// Headings ending in a colon are bold and flush left, their items are indented 8 points, and lines
// are 10 points apart.
_addtextline(_r,_titulo ? _x : _x+8,_y,_titulo ? _pen(7,true) : _n7);
_y = _y+10;
}
return "";
}
/** Lines of text under the detail: payment methods, other charges, references and notes. */
private java.util.ArrayList<String> _notas() throws Exception{
java.util.ArrayList<String> _r = new java.util.ArrayList<>();
String[] _medios = {"01","Efectivo","02","Tarjeta","03","Cheque","04","Transferencia - depósito bancario","05","Recaudado por terceros","06","SINPE Móvil","07","Plataforma digital","99","Otros"};
java.util.List<?> _l = list(_data.Get("medios"));
// Each heading appears only when its list has entries.
if (!_l.isEmpty()) _r.add("Medios de pago:");
for (Object _o : _l) {
java.util.Map<?,?> _m = map(_o);
// The amount follows only when Total is present.
_r.add(_descripcion(str(_m.get("Codigo")),_medios)+(str(_m.get("Total")).length()>0 ? "  "+_monto(num(_m.get("Total"))) : ""));
}
_l = list(_data.Get("otroscargos"));
if (!_l.isEmpty()) _r.add("Otros cargos:");
for (Object _o : _l) {
java.util.Map<?,?> _m = map(_o);
String _tercero = str(_m.get("NombreTercero"));
// The charge text, with the third party in parentheses, is cut to 70 characters.
_r.add(_corta(str(_m.get("Detalle"))+(_tercero.length()>0 ? " ("+_tercero+")" : ""),70)+"  "+_monto(num(_m.get("MontoCargo"))));
}
_l = list(_data.Get("referencias"));
if (!_l.isEmpty()) _r.add("Referencias:");
String[] _docs = {"01","Factura electrónica","02","Nota de débito electrónica","03","Nota de crédito electrónica","04","Tiquete electrónico","05","Nota de despacho","06","Contrato","07","Procedimiento","08","Comprobante emitido en contingencia","09","Devolución de mercadería","10","Comprobante rechazado","99","Otros"};
for (Object _o : _l) {
java.util.Map<?,?> _m = map(_o);
// Each reference takes two lines: the document type, number and date, then the code and reason.
_r.add(_descripcion(str(_m.get("TipoDoc")),_docs)+" "+str(_m.get("Numero"))+" del "+_fecha(str(_m.get("FechaEmision"))));
_r.add(_corta("Código "+str(_m.get("Codigo"))+": "+str(_m.get("Razon")),90));
}
_l = list(_data.Get("otros"));
if (!_l.isEmpty()) _r.add("Otros:");
for (Object _o : _l) _r.add(_corta(str(map(_o).get("Texto")),90));
return _r;
}
/** Height that _finalpage needs. */
private float _altofinal(float _fila) throws Exception{
// Nine rows of _fila cover the totals table, which has at most 8 rows. The notes take 10 points
// each plus the 8-point offset, and the larger of the two heights is used.
return Math.max(9*_fila,10*_notas().size()+8);
}
private void _fila2(uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData _tabla,String _a,String _b,_penproperties _pa,_penproperties _pb,_pencellproperties _borde) throws Exception{
uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList _row = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList();
_row.Initialize();
_row.Add(_addcell(_a,_pa,_borde).getObject());
_row.Add(_addcell(_b,_pb,_borde).getObject());
_tabla.AddRow((java.util.List) _row.getObject());
}
public uk.co.martinpearman.b4j.pdfjet.CellWrapper  _addcell(String _value,_penproperties _pencell,_pencellproperties _propierties) throws Exception{
uk.co.martinpearman.b4j.pdfjet.CellWrapper _cel = new uk.co.martinpearman.b4j.pdfjet.CellWrapper();
_cel.Initialize(_setfont(_pencell.Size,_pencell.Bold).getObject());
_cel.SetText(_value);
// Without a border, the width is 0 and border drawing is turned off.
if (_propierties.Border) _cel.SetBorder(_propierties.BorderSize,true); else _cel.SetBorder(0,false);
return _cel;
}
public String  _addtextline(String _text,float _x,float _y,_penproperties _font) throws Exception{
uk.co.martinpearman.b4j.pdfjet.TextLineWrapper _textline = new uk.co.martinpearman.b4j.pdfjet.TextLineWrapper();
_textline.Initialize(_setfont(_font.Size,_font.Bold).getObject());
_textline.SetPosition(_x,_y);
_textline.SetText(_text);
_textline.DrawOn(_current_page.getObject());
return "";
}
/** One font object per size and weight in the document. */
public uk.co.martinpearman.b4j.pdfjet.FontWrapper  _setfont(int _fontsize,boolean _bold) throws Exception{
// Keys look like 7n or 8b.
String _key = _fontsize+(_bold ? "b" : "n");
uk.co.martinpearman.b4j.pdfjet.FontWrapper _f = _fonts.get(_key);
if (_f == null) {
_f = new uk.co.martinpearman.b4j.pdfjet.FontWrapper();
// The font is created for the current PDF, which is why _generar clears the cache.
_f.Initialize(_pdfjetpdf1.getObject(),(com.pdfjet.CoreFont)(_bold ? _defaultfontbond : _defaultfont));
_f.SetSize((float) _fontsize);
_fonts.put(_key,_f);
}
return _f;
}
public _textdimensions  _getsize(String _text,_penproperties _font) throws Exception{
uk.co.martinpearman.b4j.pdfjet.FontWrapper _f = _setfont(_font.Size,_font.Bold);
_textdimensions _v = new _textdimensions();
_v.Initialize();
_v.H = _f.GetBodyHeight();
_v.W = _f.StringWidth(_text);
return _v;
}
private static _penproperties _pen(int _size,boolean _bold) {
_penproperties _p = new _penproperties();
_p.Initialize();
_p.Size = _size;
_p.Bold = _bold;
return _p;
}
private static String _identificacion(java.util.Map<?,?> _party) {
java.util.Map<?,?> _id = map(_party.get("Identificacion"));
String _tipo = _descripcion(str(_id.get("Tipo")),new String[] {"01","Cédula física","02","Cédula jurídica","03","DIMEX","04","NITE","05","Extranjero no domiciliado","06","No contribuyente"});
// Gives the number followed by the type description in parentheses. An unknown type shows its
// code, and an empty type shows no parentheses.
return str(_id.get("Numero"))+(_tipo.length()>0 ? " ("+_tipo+")" : "");
}
private static String _telefono(java.util.Map<?,?> _party) {
java.util.Map<?,?> _tel = map(_party.get("Telefono"));
String _num = str(_tel.get("NumTelefono"));
// The country code goes in parentheses before the number when present, so C and N give (C) N; a
// missing number gives an empty string.
return _num.length()==0 ? "" : (str(_tel.get("CodigoPais")).length()>0 ? "("+str(_tel.get("CodigoPais"))+") " : "")+_num;
}
private static String _direccion(java.util.Map<?,?> _party) {
return str(map(_party.get("Ubicacion")).get("OtrasSenas"));
}
/** The description of a known catalogue code, else the code itself. */
private static String _descripcion(String _code,String[] _pairs) {
// Entries are read as code and description pairs; a trailing odd entry is ignored.
for (int _i = 0; _i+1 < _pairs.length; _i += 2) if (_pairs[_i].equals(_code)) return _pairs[_i+1];
return _code;
}
/** 2025-01-15T10:30:00-06:00 -> 15/01/2025 10:30:00. */
private static String _fecha(String _f) {
// Text shorter than 19 characters, or without a T at index 10, is returned unchanged; the time
// zone is dropped.
if (_f.length()<19 || _f.charAt(10)!='T') return _f;
return _f.substring(8,10)+"/"+_f.substring(5,7)+"/"+_f.substring(0,4)+" "+_f.substring(11,19);
}
private static String _monto(double _v) {
// Formats with two fixed decimals and grouping.
return anywheresoftware.b4a.keywords.Common.NumberFormat2(_v,1,2,2,true);
}
private static String _corta(String _s,int _max) {
// A cut result is exactly _max characters long; for a limit of 70, that is 67 characters plus
// "...".
return _s.length()>_max ? _s.substring(0,_max-3)+"..." : _s;
}
/** Pads a column title with spaces so the column is at least that many characters wide. */
private static String _rellena(String _s,int _ancho) {
// For example, # with width 3 becomes # followed by two spaces; titles that are already long
// enough are left as they are.
StringBuilder _b = new StringBuilder(_s);
while (_b.length()<_ancho) _b.append(' ');
return _b.toString();
}
private static String str(Object _o) {
// null becomes an empty string.
return _o == null ? "" : String.valueOf(_o);
}
private static double num(Object _o) {
// Missing, empty or unparsable text counts as 0, and this includes text with grouping commas.
try { return Double.parseDouble(str(_o).trim()); } catch (NumberFormatException e) { return 0; }
}
private static java.util.Map<?,?> map(Object _o) {
// Wrapped maps are unwrapped first. Anything that is not a Map gives an empty map, so lookups on
// missing parts return null instead of throwing.
if (_o instanceof anywheresoftware.b4a.AbsObjectWrapper) _o = ((anywheresoftware.b4a.AbsObjectWrapper<?>) _o).getObject();
return _o instanceof java.util.Map ? (java.util.Map<?,?>) _o : java.util.Collections.emptyMap();
}
private static java.util.List<?> list(Object _o) {
// Works the same way for lists: any value that is not a list gives an empty list.
if (_o instanceof anywheresoftware.b4a.AbsObjectWrapper) _o = ((anywheresoftware.b4a.AbsObjectWrapper<?>) _o).getObject();
return _o instanceof java.util.List ? (java.util.List<?>) _o : java.util.Collections.emptyList();
}
}
