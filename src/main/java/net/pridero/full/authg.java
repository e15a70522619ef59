/*
 * Loads a device's stored configuration into the shared varglobals module. _readauth decrypts the
 * auth file in the safe directory, parses it as a JSON object and copies its fields into
 * varglobals, then applies marker-file overrides and reads route, modality and agent data from the
 * local SQLite database. It calls _ruta to fill the route fields before the modality lookup uses
 * them. All state lives in varglobals, reached through the static mostCurrent instance, so its
 * _varglobals field must be set before either routine runs. Both routines return an empty string;
 * their real results are the varglobals fields they set.
 */
package net.pridero.full;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class authg {
/**
 * Single static instance; both routines reach every other module only through its fields.
 */
private static authg mostCurrent = new authg();
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public acumulados _acumulados = null;
public administrador _administrador = null;
public ceo _ceo = null;
public cobros _cobros = null;
public configuracion _configuracion = null;
public contrato _contrato = null;
public pushhacienda _pushhacienda = null;
public devolucion _devolucion = null;
public editarfactores _editarfactores = null;
public editarticulos _editarticulos = null;
public editclientes _editclientes = null;
public editor _editor = null;
public espera_electronica _espera_electronica = null;
public facturacion _facturacion = null;
public gastos _gastos = null;
public infocxc _infocxc = null;
public infofacturas _infofacturas = null;
public kardexgen _kardexgen = null;
public list_clientes _list_clientes = null;
public login _login = null;
public modulos _modulos = null;
public pedidos _pedidos = null;
public principal _principal = null;
public printerhandler _printerhandler = null;
public signaturecapture _signaturecapture = null;
public sinccheck _sinccheck = null;
public sincdata _sincdata = null;
public starter _starter = null;
public supervgrafico _supervgrafico = null;
public toma2 _toma2 = null;
public tomafisica _tomafisica = null;
public varglobals _varglobals = null;
public ventasxproveedor _ventasxproveedor = null;
public httputils2service _httputils2service = null;
public situacioncomprobante _situacioncomprobante = null;
public tipocodigo _tipocodigo = null;
public tipocomprobante _tipocomprobante = null;
public tipodocumentoreferencia _tipodocumentoreferencia = null;
public tipoexoneracion _tipoexoneracion = null;
public tipoidentificacion _tipoidentificacion = null;
public tipoimpuesto _tipoimpuesto = null;
public tipolinea _tipolinea = null;
public tipomensaje _tipomensaje = null;
public tipootroscargos _tipootroscargos = null;
public validatedata _validatedata = null;
public codigoreferencia _codigoreferencia = null;
public codigosdescuento _codigosdescuento = null;
public codigotarifa _codigotarifa = null;
public codinstitucionexo _codinstitucionexo = null;
public condicionpago _condicionpago = null;
public condicionventa _condicionventa = null;
public errorhandler _errorhandler = null;
public factoresiva _factoresiva = null;
public fomafarmaceutica _fomafarmaceutica = null;
public gessaref _gessaref = null;
public mediopago _mediopago = null;
/**
 * A code module has no instance to hand out, so any call here fails at run time.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

// Loads the encrypted "auth" file and copies its settings into varglobals.
public static String _readauth(BA ba) throws Exception{
JSONParser _json = null;
RandomAccessFile _in = null;
String _jr = "";
Map _jm = null;
SQL _sql = null;
SQL.CursorWrapper _rs = null;
// When the file is absent nothing is read, and every varglobals field keeps its previous value.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"auth")) { 
_json = new JSONParser();
_in = new RandomAccessFile();
_in.Initialize(mostCurrent._varglobals._dirsafe,"auth",anywheresoftware.b4a.keywords.Common.False);
_jr = "";
// The whole file is one encrypted object, read from the start position and decrypted with the key
// held in varglobals._love; a wrong key or a damaged file throws out of this method.
_jr = BA.ObjectToString(_in.ReadEncryptedObject(mostCurrent._varglobals._love,_in.CurrentPosition));
_in.Close();
_json.Initialize(_jr);
// The text must be a JSON object at top level; its keys are read below by exact, case-sensitive
// name.
_jm = _json.NextObject();
mostCurrent._varglobals._negocio = BA.ObjectToString(_jm.Get((Object)("Negocio")));
mostCurrent._varglobals._telefonos = BA.ObjectToString(_jm.Get((Object)("Telefonos")));
mostCurrent._varglobals._nombre = BA.ObjectToString(_jm.Get((Object)("Nombre")));
mostCurrent._varglobals._local = BA.ObjectToString(_jm.Get((Object)("Local")));
mostCurrent._varglobals._serverlocalurl = "http://"+BA.ObjectToString(_jm.Get((Object)("Local")))+":8080/";
mostCurrent._varglobals._serverurl = "http://"+BA.ObjectToString(_jm.Get((Object)("IPTablet")))+":8080/";
// Devices pointing at the central server use its fixed URL instead of the local port 8080 ones.
if (mostCurrent._varglobals._serverurl.contains("php.vendor")==anywheresoftware.b4a.keywords.Common.False && mostCurrent._varglobals._serverurl.contains("203.0.113.70")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._varglobals._serverlocalurl = "http://"+BA.ObjectToString(_jm.Get((Object)("Local")))+":8080/";
mostCurrent._varglobals._serverurl = "http://"+BA.ObjectToString(_jm.Get((Object)("IPTablet")))+":8080/";
 }else {
mostCurrent._varglobals._serverlocalurl = "http://php.vendor.example/";
mostCurrent._varglobals._serverurl = "http://php.vendor.example/";
mostCurrent._varglobals._ipactive = "http://php.vendor.example/";
 };
mostCurrent._varglobals._direccion = BA.ObjectToString(_jm.Get((Object)("Direccion")));
mostCurrent._varglobals._cedula = BA.ObjectToString(_jm.Get((Object)("Cedula")));
mostCurrent._varglobals._sucursal = BA.ObjectToString(_jm.Get((Object)("Sucursal")));
mostCurrent._varglobals._cliente = BA.ObjectToString(_jm.Get((Object)("Cliente")));
try {
mostCurrent._varglobals._email = BA.ObjectToString(_jm.Get((Object)("Mail")));
// A Mail value that converts to the text null is replaced by the placeholder Desc, as is any
// failure caught below.
if ((mostCurrent._varglobals._email).equals("null")) { 
mostCurrent._varglobals._email = "Desc";};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
mostCurrent._varglobals._email = "Desc";
anywheresoftware.b4a.keywords.Common.LogImpl("04522030",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// Lite "1" only sets the flag; any other value leaves it as it was, and the client check below
// then forces it off for that one client whatever Lite says.
if ((_jm.Get((Object)("Lite"))).equals((Object)("1"))) { 
mostCurrent._varglobals._lite = anywheresoftware.b4a.keywords.Common.True;};
if ((mostCurrent._varglobals._cliente).equals("charro")) { 
mostCurrent._varglobals._lite = anywheresoftware.b4a.keywords.Common.False;};
// Group-branch mode needs both the MUL marker file and a Cliente value containing one of the four
// listed substrings; otherwise the flag is left untouched.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"MUL")) { 
String _cliente = BA.ObjectToString(_jm.Get((Object)("Cliente")));
if (_cliente.contains("agd4") || _cliente.contains("agd2") || _cliente.contains("agd3") || _cliente.contains("TDM2")) { 
mostCurrent._varglobals._sucursalgrupal = anywheresoftware.b4a.keywords.Common.True;};
 };
// Later checks win: with Formato "1" and both G and Z present, G clears the flag and Z sets it
// again, so formatted printing ends up on.
if ((_jm.Get((Object)("Formato"))).equals((Object)("1"))) { 
mostCurrent._varglobals._impresionformato = true;};
// Marker files in the safe directory override the print format settings.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"G")) { 
mostCurrent._varglobals._impresionformato = anywheresoftware.b4a.keywords.Common.False;};
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"Z")) { 
mostCurrent._varglobals._impresionformato = anywheresoftware.b4a.keywords.Common.True;};
// G2 also switches on ESC/POS mode, which no branch here ever clears.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"G2")) { 
mostCurrent._varglobals._impresionformato = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._varglobals._modoescpos = anywheresoftware.b4a.keywords.Common.True;};
// A stag or prod substring anywhere in Electronica enables electronic invoicing and keeps the full
// value as its id; with neither, only the enabled flag is cleared, and id_electronica and iskey
// keep earlier values.
String _electronica = BA.ObjectToString(_jm.Get((Object)("Electronica")));
if (_electronica.contains("stag")) { 
mostCurrent._varglobals._electronica = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._varglobals._id_electronica = _electronica;
mostCurrent._varglobals._iskey = anywheresoftware.b4a.keywords.Common.True;
 };
// The barcode display flag is set in both directions, so it always matches whether the marker file
// exists.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"verbarra.inf")) { 
mostCurrent._varglobals._verbarras = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._varglobals._verbarras = anywheresoftware.b4a.keywords.Common.False;
 };
if (_electronica.contains("prod")) { 
mostCurrent._varglobals._electronica = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._varglobals._id_electronica = _electronica;
mostCurrent._varglobals._iskey = anywheresoftware.b4a.keywords.Common.True;
 };
if (_electronica.contains("prod")==anywheresoftware.b4a.keywords.Common.False && _electronica.contains("stag")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._varglobals._electronica = anywheresoftware.b4a.keywords.Common.False;
 };
// Must run before the Modalidad query, which looks up the route that _ruta stores. _ruta sees only
// the earlier Modalidad.
_ruta(ba);
_sql = new SQL();
_rs = new SQL.CursorWrapper();
// Opens the same database file as _ruta, on a new connection, after _ruta has closed its own.
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._varglobals._modalidad = _sql.ExecQuerySingleResult2("select Tipo from rutas where ruta=?",new String[]{BA.ObjectToString(mostCurrent._varglobals._ruta)});
// Preventa always turns electronic invoicing off.
if ((mostCurrent._varglobals._modalidad).equals("Preventa")) { 
mostCurrent._varglobals._electronica = anywheresoftware.b4a.keywords.Common.False;};
// Only the first agente row is used; with no rows the agent fields keep earlier values.
_rs.setObject(_sql.ExecQuery("Select * from agente"));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
mostCurrent._varglobals._codagente = _rs.GetString("codagente");
mostCurrent._varglobals._agente = _rs.GetString("agente");
 };
_sql.Close();
 };
// Returns an empty string whether or not the auth file existed.
return "";
}
// Reads the active route (Estado 1) and the supervised route (Estado 2) into varglobals.
public static String _ruta(BA ba) throws Exception{
SQL _sql = null;
SQL.CursorWrapper _rs = null;
SQL.CursorWrapper _rs2 = null;
_sql = new SQL();
_rs = new SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Only the first row with Estado 1 counts; if there is none, no route field changes and the Estado
// 2 query is skipped.
_rs.setObject(_sql.ExecQuery("Select * from rutas where Estado='1'"));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
mostCurrent._varglobals._ruta = _rs.GetString("Ruta");
// rutasup2 starts as the active route and is switched to the supervised one only in the case
// below.
mostCurrent._varglobals._rutasup2 = _rs.GetString("Ruta");
_rs2 = new SQL.CursorWrapper();
_rs2.setObject(_sql.ExecQuery("Select * from rutas where Estado=2"));
if (_rs2.getRowCount()>0) { 
_rs2.setPosition((int) (0));
mostCurrent._varglobals._rutasupervisada = _rs2.GetString("Ruta");
// rutasup2 is redirected only when the modality is Preventa and redirect.inf exists; in any other
// modality it stays the active route.
if ((mostCurrent._varglobals._modalidad).equals("Preventa")) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"redirect.inf")) { 
mostCurrent._varglobals._rutasup2 = _rs2.GetString("Ruta");
 };
 };
 }else {
// Without an Estado 2 row, the active route also serves as the supervised one.
mostCurrent._varglobals._rutasupervisada = mostCurrent._varglobals._ruta;
 };
_rs2.Close();
 };
_rs.Close();
_sql.Close();
return "";
}
/**
 * Returns its argument unchanged; no decoding happens here.
 */
public static String _decodeutf8(BA ba,String _str) throws Exception{
return _str;
}
/**
 * Sets up no process globals and always returns an empty string.
 */
public static String _process_globals() throws Exception{
return "";
}
}
