/*
 * Builds a paged PDF quotation for one pre-order from its rows in the facttemp table, then tells a
 * caller object when the file is finished. _initialize opens the output file, reads the line count
 * and customer code, and works out the page count. _generar then draws each page: the footer
 * through _newpage, the header block through _generate_encabezados, and up to _lineasporhoja
 * detail rows. It ends with the totals table from _finalpage and closes the document. The drawing
 * helpers share the open document, the current page and the running totals held in fields, so
 * _initialize must run before _generar, and the optional header fields must be set between the two
 * calls.
 */
package net.pridero.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * B4A class instance: the BA object and the static sub table tie it to the runtime, and every
 * public field below is reset by _class_globals whenever innerInitialize runs.
 */
public class pdf_prepedido extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Reflected sub table shared by all instances of the class; the first instance loads it and
     * later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call creates the BA; later calls keep it but still rerun the globals
        // below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.pridero.full.pdf_prepedido");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked by reflection, otherwise through the runtime
        // event. Either way every field returns to its _class_globals value, which clears state
        // left by a previous document.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", pdf_prepedido.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public uk.co.martinpearman.b4j.pdfjet.Constants _pdfjetconstants1 = null;
public uk.co.martinpearman.b4j.pdfjet.PDFWrapper _pdfjetpdf1 = null;
/**
 * Output folder, set in _class_globals to the prepdf subfolder of _varglobals._dirsafe, which is
 * the folder _createbasepdfdocument creates.
 */
public String _dirfolder = "";
/**
 * Page count computed in _initialize from _totallineas and _lineasporhoja; it bounds the loop in
 * _generar and appears in every page footer.
 */
public int _totalpaginas = 0;
public int _totallineas = 0;
/**
 * Receives the pdf_complete callback; set from the control argument of _initialize.
 */
public Object _objref = null;
public boolean _debug = false;
/**
 * Detail rows per page (28 after _class_globals); it drives both the page count and the offset
 * step in _generar.
 */
public int _lineasporhoja = 0;
/**
 * Incremented by each _newpage call from 0, so the first page is numbered 1.
 */
public int _numpage = 0;
/**
 * Target of every drawing helper; each _newpage call replaces it.
 */
public uk.co.martinpearman.b4j.pdfjet.PageWrapper _current_page = null;
public float _pagewidth = 0f;
public float _pageheight = 0f;
public Object _defaultfont = null;
public Object _defaultfontbond = null;
/**
 * Totals are held as number strings: each update parses, adds and converts back, so each must stay
 * parseable ("0" after _class_globals).
 */
public String _totalservgravados = "";
public String _totalservexentos = "";
public String _totalmercanciasgravadas = "";
public String _totalmercanciasexentas = "";
public String _totalexonerado = "";
public String _totalgravado = "";
public String _totalexento = "";
public String _totalventa = "";
public String _totalmercexonerada = "";
public String _totalservexonerado = "";
public String _totaldescuentos = "";
public String _totalotroscargos = "";
public String _totalventaneta = "";
public String _totalimpuesto = "";
public String _totalcomprobante = "";
public anywheresoftware.b4a.objects.collections.List _mapotroscargos = null;
public int _e_witdhdata1 = 0;
public int _e_witdhdata2 = 0;
/**
 * Counts detail rows as they are drawn; reset to 0 when a page fills.
 */
public int _finalenum = 0;
/**
 * Optional header values that _generate_encabezados draws only when non-empty; because _initialize
 * resets them, set them after it and before _generar.
 */
public String _guia = "";
public String _vcodcliente = "";
public String _vruta = "";
public String _vrutareparto = "";
public String _videntificacionextranjero = "";
public String _codcliente = "";
public String _tipopago = "";
/**
 * Pre-order number and centre code from _initialize; together they select the facttemp rows in
 * every query of this class.
 */
public String _numeropre = "";
public String _spi = "";
/**
 * File name that _generar returns: centre code, then pre-order number, then .pdf.
 */
public String _filen = "";
public b4a.example.dateutils _dateutils = null;
public net.pridero.full.main _main = null;
public net.pridero.full.acumulados _acumulados = null;
public net.pridero.full.administrador _administrador = null;
public net.pridero.full.authg _authg = null;
public net.pridero.full.ceo _ceo = null;
public net.pridero.full.cobros _cobros = null;
public net.pridero.full.configuracion _configuracion = null;
public net.pridero.full.contrato _contrato = null;
public net.pridero.full.pushhacienda _pushhacienda = null;
public net.pridero.full.devolucion _devolucion = null;
public net.pridero.full.editarfactores _editarfactores = null;
public net.pridero.full.editarticulos _editarticulos = null;
public net.pridero.full.editclientes _editclientes = null;
public net.pridero.full.editor _editor = null;
public net.pridero.full.espera_electronica _espera_electronica = null;
public net.pridero.full.facturacion _facturacion = null;
public net.pridero.full.gastos _gastos = null;
public net.pridero.full.infocxc _infocxc = null;
public net.pridero.full.infofacturas _infofacturas = null;
public net.pridero.full.kardexgen _kardexgen = null;
public net.pridero.full.list_clientes _list_clientes = null;
public net.pridero.full.login _login = null;
public net.pridero.full.modulos _modulos = null;
public net.pridero.full.pedidos _pedidos = null;
public net.pridero.full.principal _principal = null;
public net.pridero.full.printerhandler _printerhandler = null;
public net.pridero.full.signaturecapture _signaturecapture = null;
public net.pridero.full.sinccheck _sinccheck = null;
public net.pridero.full.sincdata _sincdata = null;
public net.pridero.full.starter _starter = null;
public net.pridero.full.supervgrafico _supervgrafico = null;
public net.pridero.full.toma2 _toma2 = null;
public net.pridero.full.tomafisica _tomafisica = null;
public net.pridero.full.varglobals _varglobals = null;
public net.pridero.full.ventasxproveedor _ventasxproveedor = null;
public net.pridero.full.httputils2service _httputils2service = null;
public net.pridero.full.situacioncomprobante _situacioncomprobante = null;
public net.pridero.full.tipocodigo _tipocodigo = null;
public net.pridero.full.tipocomprobante _tipocomprobante = null;
public net.pridero.full.tipodocumentoreferencia _tipodocumentoreferencia = null;
public net.pridero.full.tipoexoneracion _tipoexoneracion = null;
public net.pridero.full.tipoidentificacion _tipoidentificacion = null;
public net.pridero.full.tipoimpuesto _tipoimpuesto = null;
public net.pridero.full.tipolinea _tipolinea = null;
public net.pridero.full.tipomensaje _tipomensaje = null;
public net.pridero.full.tipootroscargos _tipootroscargos = null;
public net.pridero.full.validatedata _validatedata = null;
public net.pridero.full.codigoreferencia _codigoreferencia = null;
public net.pridero.full.codigosdescuento _codigosdescuento = null;
public net.pridero.full.codigotarifa _codigotarifa = null;
public net.pridero.full.codinstitucionexo _codinstitucionexo = null;
public net.pridero.full.condicionpago _condicionpago = null;
public net.pridero.full.condicionventa _condicionventa = null;
public net.pridero.full.errorhandler _errorhandler = null;
public net.pridero.full.factoresiva _factoresiva = null;
public net.pridero.full.fomafarmaceutica _fomafarmaceutica = null;
public net.pridero.full.gessaref _gessaref = null;
public net.pridero.full.mediopago _mediopago = null;

/**
 * Resets every field to its starting value and runs from innerInitialize on each _initialize call.
 * The totals start as "0" because _calculodetotales adds onto whatever they hold.
 */
public String  _class_globals() throws Exception{
_pdfjetconstants1 = new uk.co.martinpearman.b4j.pdfjet.Constants();
_pdfjetpdf1 = new uk.co.martinpearman.b4j.pdfjet.PDFWrapper();
_dirfolder = _varglobals._dirsafe+"/prepdf";
_totalpaginas = 0;
_totallineas = 0;
_objref = new Object();
_debug = false;
_lineasporhoja = (int) (28);
_numpage = 0;
_current_page = new uk.co.martinpearman.b4j.pdfjet.PageWrapper();
_pagewidth = 0f;
_pageheight = 0f;
// Regular and bold core fonts; _setfont and _getsize choose between them by the pen's Bold flag.
_defaultfont = uk.co.martinpearman.b4j.pdfjet.Constants.CoreFont.TIMES_ROMAN;
_defaultfontbond = uk.co.martinpearman.b4j.pdfjet.Constants.CoreFont.TIMES_BOLD;
_totalservgravados = BA.NumberToString(0);
_totalservexentos = BA.NumberToString(0);
_totalmercanciasgravadas = BA.NumberToString(0);
_totalmercanciasexentas = BA.NumberToString(0);
_totalexonerado = BA.NumberToString(0);
_totalgravado = BA.NumberToString(0);
_totalexento = BA.NumberToString(0);
_totalventa = BA.NumberToString(0);
_totalmercexonerada = BA.NumberToString(0);
_totalservexonerado = BA.NumberToString(0);
_totaldescuentos = BA.NumberToString(0);
_totalotroscargos = BA.NumberToString(0);
_totalventaneta = BA.NumberToString(0);
_totalimpuesto = BA.NumberToString(0);
_totalcomprobante = BA.NumberToString(0);
_mapotroscargos = new anywheresoftware.b4a.objects.collections.List();
_e_witdhdata1 = (int) (25);
_e_witdhdata2 = (int) (60);
_finalenum = (int) (1);
_guia = "";
_vcodcliente = "";
_vruta = "";
_vrutareparto = "";
_videntificacionextranjero = "";
_codcliente = "";
_tipopago = "";
_numeropre = "";
_spi = "";
_filen = "";
return "";
}
/**
 * Records the sender and reports that no sub is handled by name through this path.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Prepares one document. It stores the caller, pre-order number and centre code, opens the output
 * file, and counts the matching facttemp lines to derive the page count. The first matching row is
 * read without a count check to get CodCliente, so at least one row must match.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _prepedido,String _codigocentro,Object _control) throws Exception{
uk.co.martinpearman.b4j.pdfjet.FontWrapper _font = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsd = null;
anywheresoftware.b4a.sql.SQL _db = null;
String _div = "";
int _paginas = 0;
// Must come first because it resets every field; any assignment made before it would be lost.
innerInitialize(_ba);
_objref = _control;
_numeropre = _prepedido;
_spi = _codigocentro;
// A fresh wrapper is needed because _createbasepdfdocument initializes this field and returns it.
// On failure it returns a wrapper holding no document instead.
_pdfjetpdf1 = new uk.co.martinpearman.b4j.pdfjet.PDFWrapper();
_pdfjetpdf1 = _createbasepdfdocument(_dirfolder,_codigocentro+_prepedido);
_filen = _codigocentro+_prepedido+".pdf";
_font = new uk.co.martinpearman.b4j.pdfjet.FontWrapper();
_font.Initialize(_pdfjetpdf1.getObject(),(com.pdfjet.CoreFont)(_defaultfont));
_db = new anywheresoftware.b4a.sql.SQL();
// False means the database is not created when missing, so it must already exist.
_db.Initialize(_varglobals._dirsafe,_varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_rsd = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),
        _db.ExecQuery2("Select * from facttemp where Factura=? and SPI=?",new String[]{_prepedido,_codigocentro}));
_rsd.setPosition((int) (0));
// Line count for the whole pre-order, taken before the cursor is closed.
_totallineas = _rsd.getRowCount();
_codcliente = _rsd.GetString("CodCliente");
_rsd.Close();
_db.Close();
// a partial last page counts as a whole page
_div = BA.NumberToString(_totallineas/(double)_lineasporhoja);
_paginas = (int) (_totallineas/(double)_lineasporhoja);
// The two string forms match only when the quotient is whole. With 56 lines, 56/28 = 2.0 and the
// int is 2, giving 2 pages. With 57 lines, about 2.04 against 2, giving 3 pages.
if ((_div).equals(BA.NumberToString(_paginas))) { 
_totalpaginas = _paginas;
 }else {
_totalpaginas = (int) (_paginas+1);
 };
return "";
}
/**
 * Handler for the document's close-complete event. Its name prefix matches the event name
 * PDFjetPDF1 given in _createbasepdfdocument. It passes the success flag on to pdf_complete in
 * _objref as a queued call rather than calling it directly.
 */
public String  _pdfjetpdf1_closecomplete(boolean _success) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_objref,"pdf_complete",(Object)(_success));
return "";
}
/**
 * Starts a new page, stores its size and draws the fixed texts on it: a bold 8-point page counter
 * at bottom right, the quotation note at bottom left, and a notice near the top. _totalpaginas
 * must already be set, or the counter would read "de 0".
 */
public String  _newpage() throws Exception{
minpdf._penproperties _pendata = null;
String _txtadd = "";
minpdf._textdimensions _sizesa = null;
String _text = "";
_numpage = (int) (_numpage+1);
_current_page = new uk.co.martinpearman.b4j.pdfjet.PageWrapper();
// Letter portrait is 612 by 792 points; later positions in this class are absolute points on that
// page.
_current_page.Initialize(_pdfjetpdf1.getObject(),uk.co.martinpearman.b4j.pdfjet.Constants.PageSize.Letter_PORTRAIT);
_pagewidth = _current_page.GetWidth();
_pageheight = _current_page.GetHeight();
_pendata = new minpdf._penproperties();
_txtadd = "Pagina "+BA.NumberToString(_numpage)+" de "+BA.NumberToString(_totalpaginas);
_sizesa = new minpdf._textdimensions();
_pendata.Initialize();
_pendata.Bold = anywheresoftware.b4a.keywords.Common.True;
_pendata.Size = (int) (8);
_sizesa = _getsize(_txtadd,_pendata);
// Right-aligned: x is the page width minus the text width minus a 35-point margin, and y is 10
// points plus one text height above the bottom. For a 50-point-wide counter, x = 612 - 50 - 35 =
// 527.
_addtextline(_txtadd,(int) (_pagewidth-_sizesa.W-35),(int) (_pageheight-10-_sizesa.H),_pendata);
// The height of one letter gives the line height, so the left footer sits on the same line as the
// page counter.
_sizesa = _getsize("A",_pendata);
_text = "Este documento es una cotizacion, los precios mostrados tienen validez de 8 días., Generada por "+_varglobals._ruta;
_addtextline(_text,(int) (35),(int) (_pageheight-10-_sizesa.H),_pendata);
// Fixed spot at the top, in the same x region as the pre-order table drawn at x 350.
_addtextline("ESTE DOCUMENTO NO TIENE VALIDEZ TRIBUTARIA",(int) (350),(int) (33),_pendata);
return "";
}
/**
 * Draws the header block of the current page: optional logo, two outlined boxes, the pre-order and
 * date table, the condition row, the seller's details from _varglobals, the customer table from
 * the clientes table, the customer address and the optional guide and route lines. _generar calls
 * it once per page, so both databases are reopened on every page.
 */
public String  _generate_encabezados() throws Exception{
uk.co.martinpearman.b4j.pdfjet.ImageWrapper _logo = null;
uk.co.martinpearman.b4j.pdfjet.BoxWrapper _cuadrologo = null;
uk.co.martinpearman.b4j.pdfjet.BoxWrapper _cuadrogris1 = null;
uk.co.martinpearman.b4j.pdfjet.BoxWrapper _cuadrocliente = null;
uk.co.martinpearman.b4j.pdfjet.TableWrapper _tablecabecera = null;
uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData _data = null;
String _fecha = "";
minpdf._pencellproperties _propiedades = null;
minpdf._penproperties _pencell = null;
minpdf._penproperties _pencell1 = null;
uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList _rows = null;
minpdf._penproperties _celltext = null;
minpdf._penproperties _celltext1 = null;
minpdf._penproperties _celltext2 = null;
minpdf._penproperties _celltext3 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsdata = null;
anywheresoftware.b4a.sql.SQL _sql = null;
String _telefono = "";
String _mail = "";
String _cedula = "";
String _nombrecliente = "";
String _neg = "";
String _provincia = "";
String _canton = "";
String _distrito = "";
String _barrio = "";
String _direccion = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rss = null;
anywheresoftware.b4a.sql.SQL _sqlubic = null;
String _codprov = "";
String _codcanton = "";
String _coddistrito = "";
String _codbarrio = "";
minpdf._penproperties _celltextdir = null;
// The logo is drawn only when logo.png exists in _varglobals._dirsafe; otherwise the block is
// skipped and the rest of the header still draws.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_varglobals._dirsafe,"logo.png")) { 
_logo = new uk.co.martinpearman.b4j.pdfjet.ImageWrapper();
_cuadrologo = new uk.co.martinpearman.b4j.pdfjet.BoxWrapper();
_cuadrologo.Initialize2((float) (10),(float) (37),(float) (85),(float) (70));
_cuadrologo.SetColor(65535);
_logo.Initialize(_pdfjetpdf1.getObject(),anywheresoftware.b4a.keywords.Common.File.OpenInput(_varglobals._dirsafe,"logo.png").getObject(),1);
_logo.SetPosition((float) (10),(float) (30));
// scale the longer side of the logo to 75 points
if (_logo.GetHeight()>_logo.GetWidth()) { 
_logo.ScaleBy((float) (1/(double)(_logo.GetHeight()/(double)75)));}
else {
_logo.ScaleBy((float) (1/(double)(_logo.GetWidth()/(double)75)));};
_logo.DrawOn(_current_page.getObject());
 };
// Outer box, 400 by 78 at (30,110), around the customer table drawn later at the same origin. Its
// bottom edge at 188 is also the bottom of the 23-point box at 165.
_cuadrogris1 = new uk.co.martinpearman.b4j.pdfjet.BoxWrapper();
_cuadrogris1.Initialize();
_cuadrogris1.SetSize((float) (400),(float) (78));
_cuadrogris1.SetPosition((float) (30),(float) (110));
_cuadrogris1.ScaleBy((float) (1));
_cuadrogris1.SetLineWidth((float) (0.25));
_cuadrogris1.DrawOn(_current_page.getObject());
_cuadrocliente = new uk.co.martinpearman.b4j.pdfjet.BoxWrapper();
_cuadrocliente.Initialize();
_cuadrocliente.SetSize((float) (400),(float) (23));
_cuadrocliente.SetPosition((float) (30),(float) (165));
_cuadrocliente.ScaleBy((float) (1));
_cuadrocliente.SetLineWidth((float) (0.25));
_cuadrocliente.DrawOn(_current_page.getObject());
_tablecabecera = new uk.co.martinpearman.b4j.pdfjet.TableWrapper();
_tablecabecera.Initialize();
_data = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData();
_data.Initialize();
_fecha = "";
// Sets the shared DateTime date format before formatting today's date, so the date reads
// yyyy-MM-dd.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_fecha = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_propiedades = new minpdf._pencellproperties();
_propiedades.Border = anywheresoftware.b4a.keywords.Common.True;
_propiedades.BorderSize = (int) (1);
_pencell = new minpdf._penproperties();
_pencell.Bold = anywheresoftware.b4a.keywords.Common.True;
_pencell.Size = (int) (8);
_pencell1 = new minpdf._penproperties();
_pencell1.Bold = anywheresoftware.b4a.keywords.Common.True;
_pencell1.Size = (int) (8);
_rows = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList();
_rows.Initialize();
// Cell widths are character counts that _addcell pads or cuts the text to, not points;
// AutoAdjustColumnWidths then sizes the columns from that text.
_rows.Add(_addcell("PrePedido",BA.NumberToString((float) (15)),_pencell,_propiedades).getObject());
_rows.Add(_addcell(_numeropre,BA.NumberToString((float) (25)),_pencell1,_propiedades).getObject());
_data.AddRow((java.util.List) _rows.getObject());
_rows.Initialize();
_rows.Add(_addcell("Fecha",BA.NumberToString((float) (15)),_pencell,_propiedades).getObject());
_rows.Add(_addcell(_fecha,BA.NumberToString((float) (25)),_pencell,_propiedades).getObject());
_data.AddRow((java.util.List) _rows.getObject());
// The same table object is reused for later tables. Each time, new data is set, the table is moved
// and drawn, and data and rows are cleared with Initialize before being filled again.
_tablecabecera.SetData((java.util.List) _data.getObject());
_tablecabecera.SetPosition((float) (350),(float) (35));
_tablecabecera.AutoAdjustColumnWidths();
_tablecabecera.SetTextAlignInColumn((int) (0),(int) (0));
_tablecabecera.SetTextAlignInColumn((int) (0),(int) (0));
_tablecabecera.DrawOn(_current_page.getObject());
_rows.Initialize();
_data.Initialize();
_rows.Add(_addcell("Condicion:",BA.NumberToString((int) (30)),_pencell,_propiedades).getObject());
_rows.Add(_addcell("Cotizaci\u00f3n",BA.NumberToString((int) (30)),_pencell,_propiedades).getObject());
_data.AddRow((java.util.List) _rows.getObject());
_tablecabecera.SetData((java.util.List) _data.getObject());
_tablecabecera.SetPosition((float) (30),(float) (170));
_tablecabecera.SetNoCellBorders();
_tablecabecera.DrawOn(_current_page.getObject());
_celltext = new minpdf._penproperties();
_celltext.Bold = anywheresoftware.b4a.keywords.Common.True;
_celltext.Size = (int) (8);
_celltext1 = new minpdf._penproperties();
_celltext1.Bold = anywheresoftware.b4a.keywords.Common.False;
_celltext1.Size = (int) (8);
_celltext2 = new minpdf._penproperties();
_celltext2.Bold = anywheresoftware.b4a.keywords.Common.True;
_celltext2.Size = (int) (7);
_data.Initialize();
_rows.Initialize();
_rows.Add(_addcell(_varglobals._nombre,BA.NumberToString((float) (100)),_celltext,_propiedades).getObject());
_data.AddRow((java.util.List) _rows.getObject());
_rows.Initialize();
_rows.Add(_addcell(_varglobals._negocio,BA.NumberToString((float) (100)),_celltext,_propiedades).getObject());
_data.AddRow((java.util.List) _rows.getObject());
_rows.Initialize();
_rows.Add(_addcell("Ced: "+_varglobals._cedula,BA.NumberToString((float) (100)),_celltext,_propiedades).getObject());
_data.AddRow((java.util.List) _rows.getObject());
_rows.Initialize();
_rows.Add(_addcell("Telefono: ("+BA.NumberToString((int) (506))+") "+_varglobals._telefonos,BA.NumberToString((float) (100)),_celltext,_propiedades).getObject());
_data.AddRow((java.util.List) _rows.getObject());
_rows.Initialize();
_rows.Add(_addcell(_varglobals._direccion,BA.NumberToString((float) (100)),_celltext,_propiedades).getObject());
_data.AddRow((java.util.List) _rows.getObject());
_tablecabecera.SetData((java.util.List) _data.getObject());
_tablecabecera.SetPosition((float) (95),(float) (30));
_tablecabecera.SetNoCellBorders();
_tablecabecera.AutoAdjustColumnWidths();
_tablecabecera.DrawOn(_current_page.getObject());
_data.Initialize();
// Cleared before the customer table, so nothing from the seller table carries over.
_tablecabecera.Initialize();
_rows.Initialize();
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(_varglobals._dirsafe,_varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Customer row chosen by the CodCliente read in _initialize; the first row is read without a count
// check, so the customer must exist.
_rsdata = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),
        _sql.ExecQuery2("select * from clientes where Cod=? limit 1",new String[]{_codcliente}));
_rsdata.setPosition((int) (0));
_telefono = _rsdata.GetString("Telefono");
_mail = _rsdata.GetString("Mail");
_cedula = _rsdata.GetString("Cedula");
_nombrecliente = _rsdata.GetString("Propietario");
_neg = _rsdata.GetString("Cliente");
_provincia = _rsdata.GetString("Provincia");
_canton = _rsdata.GetString("Canton");
_distrito = _rsdata.GetString("Distrito");
_barrio = _rsdata.GetString("Barrio");
_direccion = _rsdata.GetString("Direccion");
_sql.Close();
_rsdata.Close();
_sqlubic = new anywheresoftware.b4a.sql.SQL();
_sqlubic.Initialize(_varglobals._dirsafe,_varglobals._dbubic,anywheresoftware.b4a.keywords.Common.False);
_rss = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),
        _sqlubic.ExecQuery2("select * from ubic where Nombre_Provincia=?  and Nombre_Canton=? and Nombre_Distrito=? and Nombre_Barrio=?",
        new String[]{_provincia,_canton,_distrito,_barrio}));
// Location names are turned into codes from the ubic table. When no row matches, or the canton,
// district or neighbourhood code is "0", all four codes fall back to "1".
if (_rss.getRowCount()>0) { 
_rss.setPosition((int) (0));
_codprov = _rss.GetString("Provincia");
_codcanton = _rss.GetString("Canton");
_coddistrito = _rss.GetString("Distrito");
_codbarrio = _rss.GetString("Barrio");
if ((_codcanton).equals("0") || (_coddistrito).equals("0") || (_codbarrio).equals("0")) { 
_codprov = BA.NumberToString((int) (1));
_codcanton = BA.NumberToString((int) (1));
_coddistrito = BA.NumberToString((int) (1));
_codbarrio = BA.NumberToString((int) (1));
 };
 }else {
_codprov = BA.NumberToString((int) (1));
_codcanton = BA.NumberToString((int) (1));
_coddistrito = BA.NumberToString((int) (1));
_codbarrio = BA.NumberToString((int) (1));
 };
_sqlubic.Close();
_rss.Close();
_rows.Add(_addcell("Cliente:",BA.NumberToString((int) (15)),_celltext,_propiedades).getObject());
_rows.Add(_addcell(_nombrecliente,BA.NumberToString((int) (50)),_celltext1,_propiedades).getObject());
_rows.Add(_addcell("Cedula:",BA.NumberToString((int) (15)),_celltext,_propiedades).getObject());
_rows.Add(_addcell(_cedula,BA.NumberToString((int) (30)),_celltext1,_propiedades).getObject());
_data.AddRow((java.util.List) _rows.getObject());
_rows.Initialize();
_rows.Add(_addcell("Nombre Comer.:",BA.NumberToString((int) (15)),_celltext,_propiedades).getObject());
_rows.Add(_addcell(_neg,BA.NumberToString((int) (50)),_celltext1,_propiedades).getObject());
_rows.Add(_addcell("Telefono:",BA.NumberToString((int) (15)),_celltext,_propiedades).getObject());
_rows.Add(_addcell("("+BA.NumberToString((int) (506))+") "+_telefono,BA.NumberToString((int) (30)),_celltext1,_propiedades).getObject());
_data.AddRow((java.util.List) _rows.getObject());
_rows.Initialize();
_rows.Add(_addcell("Email:",BA.NumberToString((int) (15)),_celltext,_propiedades).getObject());
_rows.Add(_addcell(_mail,BA.NumberToString((int) (50)),_celltext1,_propiedades).getObject());
_rows.Add(_addcell(" ",BA.NumberToString((int) (15)),_celltext,_propiedades).getObject());
_rows.Add(_addcell(" ",BA.NumberToString((int) (30)),_celltext,_propiedades).getObject());
_data.AddRow((java.util.List) _rows.getObject());
_rows.Initialize();
// The address is drawn as a separate text line at (85,160) in regular weight; its size is left at
// the pen's default.
_celltextdir = new minpdf._penproperties();
_celltextdir.Bold = anywheresoftware.b4a.keywords.Common.False;
_addtextline(_direccion,(int) (85),(int) (160),_celltextdir);
_celltext3 = new minpdf._penproperties();
_celltext3.Bold = anywheresoftware.b4a.keywords.Common.False;
_celltext3.Size = (int) (8);
// Optional lines stack 10 points apart at x 440, and each appears only when its field is
// non-empty.
if (_guia.length()>0) { 
_addtextline("#GUIA: "+_guia,(int) (440),(int) (130),_celltext);};
if (_vcodcliente.length()>0) { 
_addtextline("#CLIENTE: "+_vcodcliente,(int) (440),(int) (140),_celltext);};
if (_vruta.length()>0) { 
_addtextline("#RUTA: "+_vruta,(int) (440),(int) (150),_celltext);};
if (_vrutareparto.length()>0) { 
_addtextline("#RUTA REP: "+_vrutareparto,(int) (440),(int) (160),_celltext);};
if (_vrutareparto.length()>0) { 
_addtextline("#RUTA REP: "+_vrutareparto,(int) (440),(int) (160),_celltext);};
_tablecabecera.SetData((java.util.List) _data.getObject());
// Customer table at the origin of the outer box drawn earlier, with no cell borders.
_tablecabecera.SetPosition((float) (30),(float) (110));
_tablecabecera.SetNoCellBorders();
_tablecabecera.SetTextAlignInColumn((int) (1),(int) (3));
_tablecabecera.SetTextAlignInColumn((int) (1),(int) (3));
_tablecabecera.AutoAdjustColumnWidths();
_tablecabecera.DrawOn(_current_page.getObject());
return "";
}
/**
 * Builds one table cell whose text is padded with spaces or cut to _width characters, so each
 * column keeps a steady text length. For example, "IVA" at width 15 becomes IVA followed by 12
 * spaces, and a 60-character description at width 45 loses its last 15 characters. _width is a
 * numeric string that is parsed as a double and truncated to int.
 */
public uk.co.martinpearman.b4j.pdfjet.CellWrapper  _addcell(String _value,String _width,minpdf._penproperties _pencell,minpdf._pencellproperties _propierties) throws Exception{
uk.co.martinpearman.b4j.pdfjet.CellWrapper _cel = null;
String _spaces = "";
_cel = new uk.co.martinpearman.b4j.pdfjet.CellWrapper();
_spaces = "                                                                                                         ";
// pad the value with spaces and cut it to the requested width
_spaces = (_value+_spaces).substring((int) (0),(int)(Double.parseDouble(_width)));
_cel.Initialize(_setfont(_pencell.Size,_pencell.Bold).getObject());
_cel.SetText(_spaces);
// Bordered cells get the requested border size; otherwise the border is set to 0 and turned off.
if (_propierties.Border) { 
_cel.SetBorder(_propierties.BorderSize,anywheresoftware.b4a.keywords.Common.True);
 }else {
_cel.SetBorder((int) (0),anywheresoftware.b4a.keywords.Common.False);
 };
return _cel;
}
/**
 * Draws one line of text at (x,y) on the current page. The font is built fresh by _setfont from
 * the pen's size and weight, so the pen has to carry both.
 */
public String  _addtextline(String _text,int _x,int _y,minpdf._penproperties _font) throws Exception{
uk.co.martinpearman.b4j.pdfjet.FontWrapper _lbfont = null;
uk.co.martinpearman.b4j.pdfjet.TextLineWrapper _textline = null;
_lbfont = new uk.co.martinpearman.b4j.pdfjet.FontWrapper();
_lbfont = _setfont(_font.Size,_font.Bold);
_textline = new uk.co.martinpearman.b4j.pdfjet.TextLineWrapper();
_textline.Initialize(_lbfont.getObject());
_textline.SetPosition((float) (_x),(float) (_y));
_textline.SetText(_text);
_textline.DrawOn(_current_page.getObject());
return "";
}
/**
 * Returns a new font on every call, bold or regular Times from the two core-font fields, at the
 * given size in points; nothing is cached between calls.
 */
public uk.co.martinpearman.b4j.pdfjet.FontWrapper  _setfont(int _fontsize,boolean _bold) throws Exception{
uk.co.martinpearman.b4j.pdfjet.FontWrapper _tempfont = null;
_tempfont = new uk.co.martinpearman.b4j.pdfjet.FontWrapper();
if (_bold) { 
_tempfont.Initialize(_pdfjetpdf1.getObject(),(com.pdfjet.CoreFont)(_defaultfontbond));
 }else {
_tempfont.Initialize(_pdfjetpdf1.getObject(),(com.pdfjet.CoreFont)(_defaultfont));
 };
_tempfont.SetSize((float) (_fontsize));
return _tempfont;
}
/**
 * Measures text for layout: H is the font's body height and W is the drawn width of the string,
 * both at the pen's size and weight. It makes the same font choice as _setfont, so the measure
 * matches what _addtextline draws.
 */
public minpdf._textdimensions  _getsize(String _text,minpdf._penproperties _font) throws Exception{
uk.co.martinpearman.b4j.pdfjet.FontWrapper _font1 = null;
minpdf._textdimensions _v = null;
_font1 = new uk.co.martinpearman.b4j.pdfjet.FontWrapper();
if (_font.Bold) { 
_font1.Initialize(_pdfjetpdf1.getObject(),(com.pdfjet.CoreFont)(_defaultfontbond));
 }else {
_font1.Initialize(_pdfjetpdf1.getObject(),(com.pdfjet.CoreFont)(_defaultfont));
 };
_font1.SetSize((float) (_font.Size));
_v = new minpdf._textdimensions();
_v.H = _font1.GetBodyHeight();
_v.W = _font1.StringWidth(_text);
return _v;
}
/**
 * Creates the prepdf folder and opens <filen>.pdf in _dirname for writing; False means not
 * appending, so an existing file is replaced. It then binds the document field to that stream
 * under the event name PDFjetPDF1 and returns that same field. On any exception it records the
 * exception on ba, logs a message and returns a wrapper around null instead of throwing.
 */
public uk.co.martinpearman.b4j.pdfjet.PDFWrapper  _createbasepdfdocument(String _dirname,String _filen) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _output = null;
try {
// The folder made here matches _dirname only while callers pass _dirfolder, as _initialize does.
anywheresoftware.b4a.keywords.Common.File.MakeDir(_varglobals._dirsafe,"prepdf");
_output = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_output = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dirname,_filen+".pdf",anywheresoftware.b4a.keywords.Common.False);
_pdfjetpdf1.Initialize("PDFjetPDF1",_output.getObject());
_pdfjetpdf1.SetAuthor("Comercial Ejemplo");
_pdfjetpdf1.SetSubject("PreFactura");
_pdfjetpdf1.SetTitle("");
return _pdfjetpdf1;
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("084279307","eRROR AL GENERAR EL pdf",0);
return (uk.co.martinpearman.b4j.pdfjet.PDFWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new uk.co.martinpearman.b4j.pdfjet.PDFWrapper(),(uk.co.martinpearman.b4j.pdfjet.B4APDF)(anywheresoftware.b4a.keywords.Common.Null));
 }
}
/**
 * Sums the pre-order's facttemp rows into the string totals, then derives the summary figures. It
 * adds onto the current field values, so it relies on them starting at "0" and on one call per
 * document; _generar makes that call.
 */
public String  _calculodetotales() throws Exception{
anywheresoftware.b4a.sql.SQL _db = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsd = null;
int _i = 0;
_db = new anywheresoftware.b4a.sql.SQL();
_db.Initialize(_varglobals._dirsafe,_varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_rsd = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),
        _db.ExecQuery2("Select * from facttemp where Factura=? and SPI=?",new String[]{_numeropre,_spi}));
final int limit6 = (int) (_rsd.getRowCount()-1);
for (_i = (int) (0) ; _i <= limit6; _i++) {
_rsd.setPosition(_i);
_totaldescuentos = BA.NumberToString((double)(Double.parseDouble(_totaldescuentos)+(double)(Double.parseDouble(_rsd.GetString("Descuento")))));
// A row counts as taxed goods when its IV amount is above zero, and as exempt goods otherwise; its
// Total goes to the matching sum, and its IV always adds to the tax total.
if ((double)(Double.parseDouble(_rsd.GetString("IV")))>0) { 
_totalmercanciasgravadas = BA.NumberToString((double)(Double.parseDouble(_totalmercanciasgravadas)+(double)(Double.parseDouble(_rsd.GetString("Total")))));
 }else {
_totalmercanciasexentas = BA.NumberToString((double)(Double.parseDouble(_totalmercanciasexentas)+(double)(Double.parseDouble(_rsd.GetString("Total")))));
 };
_totalimpuesto = BA.NumberToString((double)(Double.parseDouble(_totalimpuesto)+(double)(Double.parseDouble(_rsd.GetString("IV")))));
 }
_rsd.Close();
_db.Close();
// The service, exonerated and other-charge totals are not changed in this class, so they stay "0"
// unless set from outside. Example: rows (Total 1000, IV 130, Descuento 50) and (Total 500, IV 0,
// Descuento 0) give gravado 1000, exento 500, venta 1500, neta 1450 and comprobante 1580.
_totalexento = BA.NumberToString((double)(Double.parseDouble(_totalmercanciasexentas)+(double)(Double.parseDouble(_totalservexentos))));
_totalgravado = BA.NumberToString((double)(Double.parseDouble(_totalservgravados)+(double)(Double.parseDouble(_totalmercanciasgravadas))));
_totalexonerado = BA.NumberToString((double)(Double.parseDouble(_totalmercexonerada)+(double)(Double.parseDouble(_totalservexonerado))));
_totalventa = BA.NumberToString((double)(Double.parseDouble(_totalgravado)+Double.parseDouble(_totalexento)+Double.parseDouble(_totalexonerado)));
_totalventaneta = BA.NumberToString((double)(Double.parseDouble(_totalventa)-(double)(Double.parseDouble(_totaldescuentos))));
_totalcomprobante = BA.NumberToString((double)(Double.parseDouble(_totalventaneta)+Double.parseDouble(_totalimpuesto)+Double.parseDouble(_totalotroscargos)));
return "";
}
/**
 * Draws the totals table on the current page, which after the loop in _generar is the last page.
 * Each total gets a label and value row only when it is above zero, so zero totals leave no row.
 * Values print with exactly two decimals and grouping, so 1234.5 gains a second decimal and a
 * grouping separator.
 */
public String  _finalpage() throws Exception{
uk.co.martinpearman.b4j.pdfjet.TableWrapper _tabletotales = null;
uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData _totalesdata = null;
uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList _totalesrows = null;
minpdf._pencellproperties _totalespropiedades = null;
minpdf._penproperties _totalespencell = null;
minpdf._textdimensions _sizexlb = null;
minpdf._penproperties _printfont = null;
_tabletotales = new uk.co.martinpearman.b4j.pdfjet.TableWrapper();
_tabletotales.Initialize();
_totalesdata = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData();
_totalesdata.Initialize();
_totalesrows = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList();
_totalesrows.Initialize();
_totalespropiedades = new minpdf._pencellproperties();
_totalespropiedades.Border = anywheresoftware.b4a.keywords.Common.True;
_totalespropiedades.BorderSize = (int) (1);
_totalespencell = new minpdf._penproperties();
_totalespencell.Bold = anywheresoftware.b4a.keywords.Common.True;
_totalespencell.Size = (int) (7);
if (Double.parseDouble(_totalservgravados)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Servicios Gravados:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalservgravados)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totalservexentos)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Servicios Exentos:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalservexentos)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totalservexonerado)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Servicios Exonerados:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalservexonerado)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totalmercanciasgravadas)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Mercancias Gravadas:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalmercanciasgravadas)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totalmercanciasexentas)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Mercancias Exentas:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalmercanciasexentas)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totalmercexonerada)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Mercancias Exoneradas:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalmercexonerada)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totalgravado)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Gravado:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalgravado)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totalexento)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Exento:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalexento)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totalexonerado)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Exonerado:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalexonerado)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totalventa)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Venta:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalventa)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totaldescuentos)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Descuento:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totaldescuentos)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totalventaneta)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Venta Neta:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalventaneta)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totalimpuesto)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Impuestos:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalimpuesto)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totalotroscargos)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Otros:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalotroscargos)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
if (Double.parseDouble(_totalcomprobante)>0) { 
_totalesrows.Initialize();
_totalesrows.Add(_addcell("Total Comprobante:",BA.NumberToString((int) (30)),_totalespencell,_totalespropiedades).getObject());
_totalesrows.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_totalcomprobante)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (17)),_totalespencell,_totalespropiedades).getObject());
_totalesdata.AddRow((java.util.List) _totalesrows.getObject());
 };
_tabletotales.SetData((java.util.List) _totalesdata.getObject());
// Fixed position at (300,590), below the detail table, which starts at y 200.
_tabletotales.SetPosition((float) (300),(float) (590));
_tabletotales.AutoAdjustColumnWidths();
_tabletotales.DrawOn(_current_page.getObject());
_sizexlb = new minpdf._textdimensions();
_sizexlb = _getsize("A",_totalespencell);
_printfont = new minpdf._penproperties();
_printfont.Initialize();
_printfont.Bold = anywheresoftware.b4a.keywords.Common.True;
_printfont.Size = (int) (8);
return "";
}
/**
 * Writes the whole document and returns its file name. Page one comes from _newpage and the totals
 * are computed next. Then, for each page, it draws the header, a column-title row and up to
 * _lineasporhoja detail rows fetched with LIMIT offset,count, opening a new page after every page
 * but the last. It ends with the totals table and the close.
 */
public String  _generar() throws Exception{
minpdf._pencellproperties _propiedades = null;
minpdf._penproperties _pencell = null;
String _inicio = "";
String _cantidad = "";
int _ultimapagina = 0;
int _linea = 0;
int _pagina = 0;
uk.co.martinpearman.b4j.pdfjet.TableWrapper _tabledetalle = null;
uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData _data = null;
uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList _rows = null;
anywheresoftware.b4a.sql.SQL _db = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsd = null;
int _ultimafila = 0;
int _fila = 0;
uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList _detalle = null;
_newpage();
_calculodetotales();
_propiedades = new minpdf._pencellproperties();
_propiedades.Border = anywheresoftware.b4a.keywords.Common.True;
_propiedades.BorderSize = (int) (1);
_pencell = new minpdf._penproperties();
_pencell.Bold = anywheresoftware.b4a.keywords.Common.True;
_pencell.Size = (int) (7);
// offset and row count of the detail lines shown on each page
_inicio = BA.NumberToString(0);
_cantidad = BA.NumberToString(_lineasporhoja);
// Pages run from 0 to _totalpaginas-1, while the line numbers in _linea carry on across pages.
_ultimapagina = (int) (_totalpaginas-1);
_linea = (int) (1);
for (_pagina = (int) (0) ; _pagina <= _ultimapagina; _pagina++) {
_tabledetalle = new uk.co.martinpearman.b4j.pdfjet.TableWrapper();
_tabledetalle.Initialize();
_data = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.TableData();
_data.Initialize();
_rows = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList();
_rows.Initialize();
_generate_encabezados();
_rows.Add(_addcell("L",BA.NumberToString((int) (3)),_pencell,_propiedades).getObject());
_rows.Add(_addcell("Codigo",BA.NumberToString((int) (20)),_pencell,_propiedades).getObject());
_rows.Add(_addcell("Descripcion",BA.NumberToString((int) (45)),_pencell,_propiedades).getObject());
_rows.Add(_addcell("Cantidad",BA.NumberToString((int) (10)),_pencell,_propiedades).getObject());
_rows.Add(_addcell("Unitario",BA.NumberToString((int) (15)),_pencell,_propiedades).getObject());
_rows.Add(_addcell("SubTotal",BA.NumberToString((int) (10)),_pencell,_propiedades).getObject());
_rows.Add(_addcell("Descuento",BA.NumberToString((int) (15)),_pencell,_propiedades).getObject());
_rows.Add(_addcell("IVA",BA.NumberToString((int) (15)),_pencell,_propiedades).getObject());
_rows.Add(_addcell("Total",BA.NumberToString((int) (10)),_pencell,_propiedades).getObject());
_data.AddRow((java.util.List) _rows.getObject());
// The pen is replaced here and not restored, so on every page after the first the column-title row
// also uses this regular 8-point pen.
_pencell = new minpdf._penproperties();
_pencell.Bold = anywheresoftware.b4a.keywords.Common.False;
_pencell.Size = (int) (8);
_propiedades = new minpdf._pencellproperties();
_propiedades.Border = anywheresoftware.b4a.keywords.Common.True;
_propiedades.BorderSize = (int) (1);
_db = new anywheresoftware.b4a.sql.SQL();
_db.Initialize(_varglobals._dirsafe,_varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// SQLite LIMIT offset,count: with 28 rows per page the queries read rows 0 to 27, then 28 to 55,
// and so on, because _inicio grows by _lineasporhoja on each page.
_rsd = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),
        _db.ExecQuery2("Select * from facttemp where Factura=? and SPI=? limit "+_inicio+","+_cantidad,new String[]{_numeropre,_spi}));
_ultimafila = (int) (_rsd.getRowCount()-1);
_fila = 0;
while (_fila <= _ultimafila) {
_rsd.setPosition(_fila);
_detalle = new uk.co.martinpearman.b4j.pdfjet.TableWrapper.CellList();
_detalle.Initialize();
_detalle.Add(_addcell(BA.NumberToString(_linea),BA.NumberToString((int) (4)),_pencell,_propiedades).getObject());
_detalle.Add(_addcell(_rsd.GetString("Cod"),BA.NumberToString((int) (20)),_pencell,_propiedades).getObject());
_detalle.Add(_addcell(_rsd.GetString("Articulo"),BA.NumberToString((int) (45)),_pencell,_propiedades).getObject());
_detalle.Add(_addcell(_rsd.GetString("Cantidad"),BA.NumberToString((int) (10)),_pencell,_propiedades).getObject());
// Amounts print with at least one and at most two decimals, plus grouping.
_detalle.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_rsd.GetString("Unitario")),(int) (1),(int) (2),(int) (1),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (15)),_pencell,_propiedades).getObject());
_detalle.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_rsd.GetString("Total")),(int) (1),(int) (2),(int) (1),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (15)),_pencell,_propiedades).getObject());
_detalle.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_rsd.GetString("Descuento")),(int) (1),(int) (2),(int) (1),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (15)),_pencell,_propiedades).getObject());
_detalle.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_rsd.GetString("IV")),(int) (1),(int) (2),(int) (1),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (15)),_pencell,_propiedades).getObject());
// Line total is Total + IV - Descuento; for example, 1000 + 130 - 50 = 1080.
_detalle.Add(_addcell(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_rsd.GetString("Total"))+Double.parseDouble(_rsd.GetString("IV"))-Double.parseDouble(_rsd.GetString("Descuento")),(int) (1),(int) (2),(int) (1),anywheresoftware.b4a.keywords.Common.True),BA.NumberToString((int) (15)),_pencell,_propiedades).getObject());
_data.AddRow((java.util.List) _detalle.getObject());
_linea = (int) (_linea+1);
_finalenum = (int) (_finalenum+1);
_fila = (int) (_fila+1);
// The LIMIT already caps the rows at _lineasporhoja, so this stop and the reset of _finalenum
// happen only on a full page.
if (_fila == _lineasporhoja) { 
_finalenum = (int) (0);
break;
 };
 }
_rsd.Close();
_db.Close();
_tabledetalle.SetData((java.util.List) _data.getObject());
_tabledetalle.SetPosition((float) (30),(float) (200));
_tabledetalle.AutoAdjustColumnWidths();
_tabledetalle.DrawOn(_current_page.getObject());
// Runs only between pages: it clears the data, moves the offset on by one page ("0" to "28") and
// opens the next page, so the last page stays current for _finalpage.
if (_pagina != _ultimapagina) { 
_data.Initialize();
_inicio = BA.NumberToString(Double.parseDouble(_inicio)+_lineasporhoja);
_newpage();
 };
 }
_finalpage();
// Closing finishes the document; the finished-file notice reaches the caller through
// _pdfjetpdf1_closecomplete and its pdf_complete call.
_pdfjetpdf1.Close(ba);
return _filen;
}
}
