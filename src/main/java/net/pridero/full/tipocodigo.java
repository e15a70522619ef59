/*
 * Supplies a fixed catalog of code types, each returned as a newly built _tipo_codigo record that
 * pairs a two-digit Tipo with an uppercase Nombre. Five factory subs exist: "01" vendedor, "02"
 * comprador, "03" asignado industria, "04" interno and "99" otros. No state is shared between
 * calls, so every call returns a separate object that the caller may change without affecting
 * later calls. As a code module it has no instance object, and getObject throws.
 */
package net.pridero.full;

import anywheresoftware.b4a.BA;

public class tipocodigo {
private static tipocodigo mostCurrent = new tipocodigo();
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Record type. Initialize must be called to set IsInitialized and to replace the null strings with
 * "".
 */
public static class _tipo_codigo{
public boolean IsInitialized;
public String Tipo;
public String Nombre;
public void Initialize() {
IsInitialized = true;
Tipo = "";
Nombre = "";
}
@Override
 public String toString() {
  // Delegates to BA.TypeToString to give a readable dump of the fields.
  return BA.TypeToString(this, false);
}}
/**
 * References to the app's other modules, the same set starter holds, all starting as null.
 */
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
 * A code module has no instance, so this always throws RuntimeException.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Every factory follows the same steps: create the record, call Initialize so the strings are not
 * null, then set the fixed Tipo and Nombre, here "03".
 */
public static net.pridero.full.tipocodigo._tipo_codigo  _codigo_asignado_industria(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.tipocodigo._tipo_codigo _t = null;
_t = new net.pridero.full.tipocodigo._tipo_codigo();
_t.Initialize();
_t.Tipo /*String*/  = "03";
_t.Nombre /*String*/  = "CODIGO ASIGNADO INDUSTRIA";
return _t;
}
public static net.pridero.full.tipocodigo._tipo_codigo  _codigo_comprador(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.tipocodigo._tipo_codigo _t = null;
_t = new net.pridero.full.tipocodigo._tipo_codigo();
_t.Initialize();
_t.Tipo /*String*/  = "02";
_t.Nombre /*String*/  = "CODIGO COMPRADOR";
return _t;
}
public static net.pridero.full.tipocodigo._tipo_codigo  _codigo_interno(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.tipocodigo._tipo_codigo _t = null;
_t = new net.pridero.full.tipocodigo._tipo_codigo();
_t.Initialize();
_t.Tipo /*String*/  = "04";
_t.Nombre /*String*/  = "CODIGO INTERNO";
return _t;
}
/**
 * There are no process globals to set, so this only returns "".
 */
public static String  _process_globals() throws Exception{
return "";
}
public static net.pridero.full.tipocodigo._tipo_codigo  _codigo_vendedor(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.tipocodigo._tipo_codigo _t = null;
_t = new net.pridero.full.tipocodigo._tipo_codigo();
_t.Initialize();
_t.Tipo /*String*/  = "01";
_t.Nombre /*String*/  = "CODIGO VENDEDOR";
return _t;
}
/**
 * Covers the catch-all type "99" for codes that fall outside the four specific kinds above.
 */
public static net.pridero.full.tipocodigo._tipo_codigo  _otros(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.tipocodigo._tipo_codigo _t = null;
_t = new net.pridero.full.tipocodigo._tipo_codigo();
_t.Initialize();
_t.Tipo /*String*/  = "99";
_t.Nombre /*String*/  = "OTROS";
return _t;
}
}
