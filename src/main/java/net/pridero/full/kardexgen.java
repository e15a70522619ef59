/*
 * Records stock movements by queuing kardex insert statements for later sending instead of writing
 * them directly. _gen builds one INSERT for the kardex_rutas table from the movement values,
 * today's date, and the route and branch from varglobals. It passes that statement and a motive to
 * _insert. _insert stores the statement text as a row in the local push database, and any failure
 * there logs the error and exits the application. The module is used only through static calls;
 * getObject throws.
 */
package net.pridero.full;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class kardexgen {
private static kardexgen mostCurrent = new kardexgen();
public Common __c = null;
public dateutils _dateutils = null;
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
 * Code modules have no instance to hand out, so this always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Parameters do not follow column order: _codi goes to Cod, _des to Articulo, _tipo to Movimiento,
 * _copia to TipoDoc, _num to NumDoc, _anterior to Anterior, _cant to Cantidad, _actual to Actual,
 * _valor to Valor, _cod to CodCliente and _cu to Cliente. Only _codi, _des, _cod and _cu pass
 * through cobros.quoteSql; the other values are placed between quotes as given.
 */
public static String  _gen(BA _ba,String _cant,String _codi,String _des,String _copia,String _tipo,String _num,String _anterior,String _actual,String _valor,String _cod,String _cu,String _me) throws Exception{
String _fecha = "";
// DateTime's date format is process-wide, so this also changes how later DateTime.Date calls
// elsewhere format dates. Fecha becomes today's year, month and day joined by dashes.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_fecha = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The kardex statement is queued in the push table rather than executed here
_insert(_ba,"INSERT INTO `kardex_rutas` ( `Cod`,`Articulo`,`Fecha`,`Movimiento`,`TipoDoc`,`NumDoc`,`Anterior`,`Cantidad`,`Actual`,`Valor`,`CodCliente`,`Cliente`,`Ruta`,`Sucursal`) VALUES ('"+cobros.quoteSql(_codi)+"','"+cobros.quoteSql(_des)+"','"+_fecha+"','"+_tipo+"','"+_copia+"','"+_num+"','"+_anterior+"','"+_cant+"','"+_actual+"','"+_valor+"','"+cobros.quoteSql(_cod)+"','"+cobros.quoteSql(_cu)+"','"+mostCurrent._varglobals._ruta+"','"+mostCurrent._varglobals._sucursal+"')",_me);
return "";
}
/**
 * Appends one row to the push table. Data holds the statement, key is empty, motive is _me, and
 * fecha and hora are the current date and time.
 */
public static String  _insert(BA _ba,String _cs,String _me) throws Exception{
SQL _s = null;
 try {
// Every single quote in the statement becomes a pipe before storing, so a value written as 'A1' is
// stored as |A1|.
_cs = _cs.replace("'","|");
_s = new SQL();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// The false argument means the push database must already exist as _dbpush in varglobals' _dirsafe
// folder; it is not created here.
_s.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbpush,anywheresoftware.b4a.keywords.Common.False);
_s.ExecNonQuery2("Insert into push (Data,key,motive,fecha,hora) values(?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_cs,"",_me,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())}));
_s.Close();
 } 
       catch (Exception e11) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("078577677",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
// Any failure, including a missing database, ends the whole application after the last exception
// is logged.
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
