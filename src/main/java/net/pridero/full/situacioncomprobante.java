/*
 * Builds small value objects that each carry a one-field code string, as a helper module with no
 * service or activity of its own. One nested record type holds the string, and three static
 * factory methods each create a new record, call Initialize on it and then set Tipo to a fixed
 * value ("1", "2" or "3"). The methods share no state and can be called in any order. The instance
 * fields below only hold references to other modules of the app and are not read by these methods.
 */
package net.pridero.full;

import anywheresoftware.b4a.BA;

public class situacioncomprobante {
	/**
	 * Created once when the class loads, so there is always a single shared instance to hold the
	 * instance fields declared below, even though none of the shown methods use it.
	 */
	private static situacioncomprobante mostCurrent = new situacioncomprobante();
	
	/**
	 * Always throws a RuntimeException, so this module cannot hand out a class or object the way
	 * the sincdata service's getObject does; callers must use the static methods directly.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * A plain mutable record; a new instance has IsInitialized false and Tipo null until
	 * Initialize runs, which sets the flag to true and Tipo to an empty string.
	 */
	public static class _situacion_comprobante{
		public boolean IsInitialized;
		public String Tipo;
		public void Initialize() {
			IsInitialized = true;
			Tipo = "";
		}
		/**
		 * Delegates formatting to BA.TypeToString so the record prints with the framework's
		 * standard field listing.
		 */
		@Override
		 public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Cross-module references, all null at declaration; nothing in this file assigns or reads them.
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
 * Declares no process-wide variables, so it only returns an empty string.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 2;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 5;BA.debugLine="End Sub";
return "";
}
/**
 * Returns a fresh record on every call with Tipo "2"; because nothing is cached, a caller that
 * changes the returned Tipo does not affect later calls. The BA argument is not used.
 */
public static net.pridero.full.situacioncomprobante._situacion_comprobante  _contingencia(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.situacioncomprobante._situacion_comprobante _sett = null;
 //BA.debugLineNum = 20;BA.debugLine="Public Sub contingencia As situacion_comprobante";
 //BA.debugLineNum = 21;BA.debugLine="Dim sett As situacion_comprobante";
_sett = new net.pridero.full.situacioncomprobante._situacion_comprobante();
 //BA.debugLineNum = 22;BA.debugLine="sett.Initialize";
_sett.Initialize();
 //BA.debugLineNum = 23;BA.debugLine="sett.Tipo = \"2\"";
_sett.Tipo = "2";
 //BA.debugLineNum = 24;BA.debugLine="Return sett";
return _sett;
}
/**
 * Same steps as contingencia but sets Tipo "1"; Initialize runs first, so the empty-string default
 * is overwritten and IsInitialized is true on return.
 */
public static net.pridero.full.situacioncomprobante._situacion_comprobante  _normal(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.situacioncomprobante._situacion_comprobante _sett = null;
 //BA.debugLineNum = 7;BA.debugLine="Public Sub normal As situacion_comprobante";
 //BA.debugLineNum = 8;BA.debugLine="Dim sett As situacion_comprobante";
_sett = new net.pridero.full.situacioncomprobante._situacion_comprobante();
 //BA.debugLineNum = 9;BA.debugLine="sett.Initialize";
_sett.Initialize();
 //BA.debugLineNum = 10;BA.debugLine="sett.Tipo = \"1\"";
_sett.Tipo = "1";
 //BA.debugLineNum = 11;BA.debugLine="Return sett";
return _sett;
}
/**
 * Same steps again with Tipo "3"; like the other two factories it ignores its BA argument and can
 * be called at any time without setup.
 */
public static net.pridero.full.situacioncomprobante._situacion_comprobante  _sin_internet(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.situacioncomprobante._situacion_comprobante _sett = null;
 //BA.debugLineNum = 14;BA.debugLine="Public Sub sin_internet As situacion_comprobante";
 //BA.debugLineNum = 15;BA.debugLine="Dim sett As situacion_comprobante";
_sett = new net.pridero.full.situacioncomprobante._situacion_comprobante();
 //BA.debugLineNum = 16;BA.debugLine="sett.Initialize";
_sett.Initialize();
 //BA.debugLineNum = 17;BA.debugLine="sett.Tipo = \"3\"";
_sett.Tipo = "3";
 //BA.debugLineNum = 18;BA.debugLine="Return sett";
return _sett;
}
}
