/*
 * Requests go one way and answers come back by events: _initialize sets the event prefix, the
 * target and the user, _setserver sets the base URL, and _push_dgt or _validar_dgt run _pedir.
 * _pedir looks the row up with _buscar, builds the body with _datosdocumento and _lineas, and
 * posts it with _enviar. The _documento travels in the job tag to _jobdone, which stores the clave
 * or writes the XML and reports through _raise. Each database step opens and closes its own SQL
 * connection on varglobals' directory. _bloqueado makes every request fail at once.
 */
package net.pridero.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

// Client of the e-invoice gateway: POST /push sends a document (by its 20-digit consecutive number:
// sucursal 001, terminal 00001, tipo 01/03/04, internal number padded to 10 digits) and gets its
// 50-digit clave; POST /validar asks for the signed XML of an accepted clave. Raises on the target
// <event>_DocumentoPushed(Exito, Doc) and <event>_DocumentoValidado(Exito, Doc); on success Doc is
// the consecutive number that was asked for (pushhacienda updates its FE row by it), on failure the
// reason.
public class documentoelectronico extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; it is filled from the first instance's class and reused by later
     * ones.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first call. The globals reset below runs on every call,
        // directly by reflection in shell mode and otherwise as a raised event.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.pridero.full.documentoelectronico");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", net.pridero.full.documentoelectronico.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

// One document of infofact / infodevm (tabla, rowid) and what a job needs to finish.
public static class _documento{
public boolean IsInitialized;
public String Consecutivo;
public String Tabla;
public String RowId;
public String Factura;
public String Clave;
/**
 * NC is true for infodevm rows and picks the file prefix; Push picks the event name and the branch
 * taken in _jobdone.
 */
public boolean NC;
public boolean Push;
public void Initialize() {
IsInitialized = true;
Consecutivo = "";
Tabla = "";
RowId = "";
Factura = "";
Clave = "";
NC = false;
Push = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Prefix of the raised sub names, for example an event "fe" leads to fe_DocumentoPushed on
 * _target.
 */
public String _eventname = "";
public Object _target = null;
public String _user = "";
/**
 * When true, every push and validation fails at once with "Envio bloqueado".
 */
public boolean _bloqueado = false;
/**
 * Base URL without a trailing slash; _enviar appends "/push" or "/validar".
 */
public String _server = "";
public String  _class_globals() throws Exception{
_eventname = "";
_target = null;
_user = "";
_bloqueado = false;
_server = "";
return "";
}
public String  _initialize(BA _ba,String _event,Object _callback,String _usuario) throws Exception{
// innerInitialize resets the globals, so the event, target and user are stored after it, and
// _setserver has to be called after _initialize.
innerInitialize(_ba);
_eventname = _event;
_target = _callback;
_user = _usuario;
return "";
}
public String  _bloquearenvio(boolean _bloquear) throws Exception{
_bloqueado = _bloquear;
return "";
}
public String  _setserver(String _host,String _port) throws Exception{
_server = "http://"+_host+":"+_port;
return "";
}
public String  _push_dgt(String _consecutivo) throws Exception{
_pedir(_consecutivo,true);
return "";
}
public String  _validar_dgt(String _consecutivo) throws Exception{
_pedir(_consecutivo,false);
return "";
}
// Sends the document (push) or asks for its signed XML (validar, it needs a clave); what stops it is raised at once.
private void _pedir(String _consecutivo,boolean _push) throws Exception{
// Every outcome of this request, including early failures, is reported under this event name.
String _evento = _push ? "_DocumentoPushed" : "_DocumentoValidado";
if (_bloqueado) { 
_raise(_evento,false,"Envio bloqueado");
return;};
try { 
_documento _d = _buscar(_consecutivo,_push);
// Because && binds tighter than ||, a missing row fails both kinds of request, while a clave of 10
// characters or fewer fails only a validation.
if (_d == null || !_push && _d.Clave.length()<=10) { 
_raise(_evento,false,(_push ? "Documento no encontrado: " : "Documento sin clave: ")+_consecutivo);
return;};
if (_push) { 
_enviar("/push",_datosdocumento(_d),_d);
return;};
Map _body = new Map();
_body.Initialize();
_body.Put((Object)("user"),(Object)(_usuario()));
_body.Put((Object)("clave"),(Object)(_d.Clave));
_enviar("/validar",_body,_d);
 } 
       catch (Exception e) {
			ba.setLastException(e);
// Lookup or body-building errors are reported as a failure; String.valueOf turns a null message
// into "null".
_raise(_evento,false,String.valueOf(e.getMessage()));
 };
}
// The gateway user: the one given at Initialize, or fe_datos.User1 when that was not there yet ("", "0"
// or "null", as before principal downloaded the issuer data).
public String  _usuario() throws Exception{
// Any other value is used as it is and no database query is made.
if (!(_user.equals("") || _user.equals("0") || _user.equals("null"))) return _user;
SQL _sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
String _u = _sql1.ExecQuerySingleResult("select User1 from fe_datos");
_sql1.Close();
return _u == null ? "" : _u;
}
public String  _enviar(String _path,Map _body,_documento _d) throws Exception{
JSONParser.JSONGenerator _gen = new JSONParser.JSONGenerator();
_gen.Initialize(_body);
httpjob _job = new httpjob();
// The job is named after the path without its slash ("push" or "validar"), and its answer arrives
// in _jobdone.
_job._initialize(ba,_path.substring(1),this);
// The tag carries the row and request kind, and _jobdone needs both.
_job._tag = (Object)(_d);
_job._poststring(_server+_path,_gen.ToString());
// 30000 ms is the request timeout.
_job._getrequest().setTimeout(30000);
return "";
}
public String  _jobdone(httpjob _job) throws Exception{
_documento _d = (_documento)(_job._tag);
String _evento = _d.Push ? "_DocumentoPushed" : "_DocumentoValidado";
Map _res = null;
String _error = "";
try { 
// Both a success body and an error message are parsed as JSON, since the gateway may explain a
// failure that way; any parse error leaves _res null.
_res = _leerjson(_job._success ? _job._getstring() : _job._errormessage);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_res = null;
 };
// The job is released before the answer is handled, and only the parsed map is used after this
// point.
_job._release();
try { 
// String.valueOf accepts both a JSON true and the string "true".
if (_res != null && String.valueOf(_res.Get((Object)("ok"))).equals("true")) { 
if (_d.Push) { 
_d.Clave = BA.ObjectToString(_res.Get((Object)("clave")));
SQL _sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// The clave is stored on the exact row that _buscar chose, and the row is marked Enviada=1.
_sql1.ExecNonQuery2("update "+_d.Tabla+" set Clave=?, Enviada=1 where rowid=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_d.Clave),(Object)(_d.RowId)}));
_sql1.Close();
_raise(_evento,true,_d.Consecutivo);
return "";
 };
if (BA.ObjectToString(_res.Get((Object)("estado"))).equalsIgnoreCase("aceptado")) { 
// Only an "aceptado" state writes signed-xml/FE_<clave>.xml or NC_<clave>.xml; any other state
// becomes a failure such as "Estado: rechazado".
anywheresoftware.b4a.keywords.Common.File.MakeDir(varglobals._dirsafe,"signed-xml");
anywheresoftware.b4a.keywords.Common.File.WriteString(varglobals._dirsafe+"/signed-xml",(_d.NC ? "NC_" : "FE_")+_d.Clave+".xml",BA.ObjectToString(_res.Get((Object)("xml"))));
_raise(_evento,true,_d.Consecutivo);
return "";
 };
_error = "Estado: "+BA.ObjectToString(_res.Get((Object)("estado")));
 }else if (_res != null && _res.Get((Object)("error")) != null) { 
_error = BA.ObjectToString(_res.Get((Object)("error")));
 }else {
// Without ok or error fields: "Respuesta invalida" when HTTP succeeded, otherwise the job's own
// error message.
_error = _job._success ? "Respuesta invalida" : _job._errormessage;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_error = String.valueOf(e.getMessage());
 };
_raise(_evento,false,_error);
return "";
}
public Map  _leerjson(String _text) throws Exception{
JSONParser _p = new JSONParser();
_p.Initialize(_text);
return _p.NextObject();
}
private void _raise(String _evento,boolean _exito,String _doc) throws Exception{
// The call is delivered later through the message queue, so the target's handler runs only after
// the current method has returned, even for the failures raised inside _pedir.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_target,_eventname+_evento,(Object)(_exito),(Object)(_doc));
}
// Finds the document of a 20-digit consecutive number: its last 10 digits are the internal number
// (Factura), its type (digits 9-10) the table: 03 infodevm (notas de credito), 01/04 infofact. For a
// push the row still without clave is preferred, for a validation the row with one.
public _documento  _buscar(String _consecutivo,boolean _push) throws Exception{
// Example: "00100001010000000042" has type "01" at positions 8-9, so the table is infofact, and
// parseLong turns "0000000042" into Factura "42".
if (_consecutivo.length() != 20 || !_consecutivo.matches("\\d+")) return null;
String _tabla = _consecutivo.substring(8,10).equals("03") ? "infodevm" : "infofact";
String _numero = String.valueOf(Long.parseLong(_consecutivo.substring(10)));
java.util.ArrayList<_documento> _lista = new java.util.ArrayList<_documento>();
SQL _sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Rows whose SPI is 'NPI' are left out and a null SPI counts as included; the newest rowid comes
// first.
android.database.Cursor _cr = (android.database.Cursor)(_sql1.ExecQuery2("select rowid as rid_, Clave from "+_tabla+" where Factura=? and ifnull(SPI,'SPI')<>'NPI' order by rowid desc",new String[]{_numero}));
while (_cr.moveToNext()) {
_documento _d = new _documento();
_d.Initialize();
_d.Consecutivo = _consecutivo;
_d.Tabla = _tabla;
_d.RowId = _cr.getString(0);
_d.Factura = _numero;
_d.Clave = _cr.isNull(1) ? "" : _cr.getString(1);
_d.NC = _tabla.equals("infodevm");
_d.Push = _push;
_lista.add(_d);
}
_cr.close();
_sql1.Close();
// A push takes the newest row without a clave (10 characters or fewer) and a validation the newest
// row with one; if none fits, the newest row is used, and null is returned when there are no rows.
for (_documento _d : _lista) {
if ((_d.Clave.length()>10) != _push) return _d;
}
return _lista.isEmpty() ? null : _lista.get(0);
}
// Body of POST /push, read from infofact/infodevm, fe_datos, clientes and factdet/devdet.
public Map  _datosdocumento(_documento _d) throws Exception{
SQL _sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// _h can be null if the row is gone; _col then returns defaults for every header field.
android.database.Cursor _h = _fila(_sql1,"select * from "+_d.Tabla+" where rowid=?",_d.RowId);
android.database.Cursor _em = _fila(_sql1,"select * from fe_datos",null);
String _codcliente = _col(_h,"CodCliente","");
// Without a client code there is no client cursor, and every client field falls back to its
// default.
android.database.Cursor _cl = _codcliente.equals("") ? null : _fila(_sql1,"select * from clientes where Cod=?",_codcliente);
// the type is the one the consecutive number carries (espera_electronica chose it)
String _tipo = _d.Consecutivo.substring(8,10);
Map _m = new Map();
_m.Initialize();
_m.Put((Object)("user"),(Object)(_usuario()));
_m.Put((Object)("consecutivo"),(Object)(_d.Consecutivo));
_m.Put((Object)("tipo"),(Object)(_tipo));
Map _emisor = new Map();
_emisor.Initialize();
_emisor.Put((Object)("nombre"),(Object)(_col(_em,"Razon","")));
_emisor.Put((Object)("nombre_comercial"),(Object)(_col(_em,"Comercial","")));
_emisor.Put((Object)("tipo_identificacion"),(Object)(_tipoid(_col(_em,"TipoCedula",""))));
_emisor.Put((Object)("identificacion"),(Object)(_col(_em,"Cedula","")));
_emisor.Put((Object)("telefono"),(Object)(_col(_em,"Telefono","")));
_emisor.Put((Object)("correo"),(Object)(_col(_em,"Email","")));
_emisor.Put((Object)("provincia"),(Object)(_col(_em,"Provincia","")));
_emisor.Put((Object)("canton"),(Object)(_col(_em,"Canton","")));
_emisor.Put((Object)("distrito"),(Object)(_col(_em,"Distrito","")));
_emisor.Put((Object)("barrio"),(Object)(_col(_em,"Barrio","")));
_emisor.Put((Object)("otras_senas"),(Object)(_col(_em,"OtrasSenas","")));
_emisor.Put((Object)("codigo_actividad"),(Object)(_col(_em,"CodActividad","")));
_m.Put((Object)("emisor"),_emisor.getObject());
// Type 04, or no client row, sends a JSON null receptor.
if (_tipo.equals("04") || _cl == null) { 
_m.Put((Object)("receptor"),anywheresoftware.b4a.keywords.Common.Null);
 }else {
Map _rec = new Map();
_rec.Initialize();
// The name falls back to the Cliente column of the document when the clients table has none.
_rec.Put((Object)("nombre"),(Object)(_col(_cl,"Cliente",_col(_h,"Cliente",""))));
_rec.Put((Object)("tipo_identificacion"),(Object)(_tipoid(_col(_cl,"Tipo_ID",""))));
_rec.Put((Object)("identificacion"),(Object)(_col(_cl,"Cedula","")));
_rec.Put((Object)("correo"),(Object)(_col(_cl,"Mail","")));
_rec.Put((Object)("telefono"),(Object)(_col(_cl,"Telefono","")));
_rec.Put((Object)("provincia"),(Object)(_col(_cl,"Provincia","")));
_rec.Put((Object)("canton"),(Object)(_col(_cl,"Canton","")));
_rec.Put((Object)("distrito"),(Object)(_col(_cl,"Distrito","")));
_rec.Put((Object)("barrio"),(Object)(_col(_cl,"Barrio","")));
_rec.Put((Object)("otras_senas"),(Object)(_col(_cl,"Direccion","")));
_m.Put((Object)("receptor"),_rec.getObject());
 };
_m.Put((Object)("lineas"),_lineas(_d).getObject());
String _pago = _col(_h,"Tipo_pago","");
boolean _credito = _pago.equalsIgnoreCase("Credito");
// Only "Credito" (any case) gives condition 02; every other payment type gives 01.
_m.Put((Object)("condicion"),(Object)(_credito ? "02" : "01"));
String _medio = "01";
// The payment type is mapped case-insensitively: Tarjeta or DataPhone gives 02, Cheque 03,
// Transferencia 04, and anything else stays 01.
if (_pago.equalsIgnoreCase("Tarjeta") || _pago.equalsIgnoreCase("DataPhone")) _medio = "02";
if (_pago.equalsIgnoreCase("Cheque")) _medio = "03";
if (_pago.equalsIgnoreCase("Transferencia")) _medio = "04";
_m.Put((Object)("medio"),(Object)(_medio));
// The term comes from the client only on credit; with no client cursor _col returns "0".
_m.Put((Object)("plazo"),(Object)(_credito ? _col(_cl,"Plazo","0") : "0"));
_m.Put((Object)("moneda"),(Object)("CRC"));
_m.Put((Object)("total"),(Object)(_num(_col(_h,"Total","0"))));
if (_d.NC) { 
String _refclave = _col(_h,"RefClave","");
// The original invoice is found by RefClave; an empty RefClave, or no match, leaves _orig null.
android.database.Cursor _orig = _refclave.equals("") ? null : _fila(_sql1,"select * from infofact where Clave=?",_refclave);
Map _ref = new Map();
_ref.Initialize();
_ref.Put((Object)("numero"),(Object)(_refclave));
// 04 when the original's TipoElectronico contains "TIQUETE" in any case, otherwise 01 (also when
// the original is not found).
_ref.Put((Object)("tipo_doc"),(Object)(_orig != null && _col(_orig,"TipoElectronico","").toUpperCase(java.util.Locale.ROOT).contains("TIQUETE") ? "04" : "01"));
_ref.Put((Object)("fecha"),(Object)(_col(_orig,"Ingreso",_col(_h,"Ingreso",""))));
// 01 only when the original's total equals the credit note's total exactly as doubles, otherwise
// 03.
_ref.Put((Object)("codigo"),(Object)(_orig != null && _num(_col(_orig,"Total","0")) == _num(_col(_h,"Total","0")) ? "01" : "03"));
_ref.Put((Object)("razon"),(Object)(_col(_h,"Motivo","Devolucion")));
_m.Put((Object)("referencia"),_ref.getObject());
if (_orig != null) _orig.close();
 };
// Cursors are closed before the connection they came from.
if (_h != null) _h.close();
if (_em != null) _em.close();
if (_cl != null) _cl.close();
_sql1.Close();
return _m;
}
// Detail lines: factdet (invoices) or devdet (credit notes) of _dbfact. A line holds Cantidad, Unitario,
// Total = Cantidad*Unitario, Descuento and IV as amounts (its total is Total - Descuento + IV); the
// gateway wants the VAT percent, which is IV over the amount after the discount.
public List  _lineas(_documento _d) throws Exception{
List _l = new List();
_l.Initialize();
SQL _sql2 = new SQL();
_sql2.Initialize(varglobals._dirsafe,varglobals._dbfact,anywheresoftware.b4a.keywords.Common.False);
// Detail lines come from _dbfact, a different database from the header; invoice lines of type
// Proforma or Anulada are skipped, and a null Tipo is kept.
String _q = _d.NC ? "select * from devdet where factura=?" : "select * from factdet where factura=? and ifnull(Tipo,'')<>'Proforma' and ifnull(Tipo,'')<>'Anulada'";
android.database.Cursor _cr = (android.database.Cursor)(_sql2.ExecQuery2(_q+" order by rowid",new String[]{_d.Factura}));
while (_cr.moveToNext()) {
Map _ln = new Map();
_ln.Initialize();
double _cant = _num(_col(_cr,"Cantidad","0"));
double _precio = _num(_col(_cr,"Unitario","0"));
double _desc = _num(_col(_cr,"Descuento","0"));
double _iv = _num(_col(_cr,"IV","0"));
_ln.Put((Object)("codigo"),(Object)(_col(_cr,"Cod","")));
_ln.Put((Object)("detalle"),(Object)(_col(_cr,"Articulo","")));
_ln.Put((Object)("cantidad"),(Object)(_cant));
_ln.Put((Object)("precio"),(Object)(_precio));
_ln.Put((Object)("descuento"),(Object)(_desc));
double _neto = _cant*_precio-_desc;
// Example: Cantidad 2, Unitario 1000, Descuento 200 and IV 234 give a net of 1800, and
// round(234*10000/1800) = 1300 gives 13.0, a percent with two decimals; a net of 0 or less gives
// 0.
_ln.Put((Object)("tarifa"),(Object)(_neto>0 ? Math.round(_iv*10000/_neto)/100.0 : 0));
_l.Add(_ln.getObject());
}
_cr.close();
_sql2.Close();
return _l;
}
// First row of a query (null when there is none); the cursor stays on it.
public android.database.Cursor  _fila(SQL _sql,String _query,String _arg) throws Exception{
// A null _arg runs the query without parameters. The caller owns the returned cursor and has to
// close it.
android.database.Cursor _cr = (android.database.Cursor)(_arg == null ? _sql.ExecQuery(_query) : _sql.ExecQuery2(_query,new String[]{_arg}));
if (_cr.moveToFirst()) return _cr;
_cr.close();
return null;
}
// A column of the current row; the default when the row, the column or the value is missing.
public String  _col(android.database.Cursor _cr,String _name,String _default) {
if (_cr == null) return _default;
// Column names are looked up on the cursor, so a table without that column gives the default
// instead of failing.
int _i = _cr.getColumnIndex(_name);
if (_i < 0 || _cr.isNull(_i)) return _default;
return _cr.getString(_i);
}
public double  _num(String _s) {
try { 
// Text that is blank or not a number gives 0, so a bad amount is sent as 0.
return Double.parseDouble(_s.trim());
 } 
       catch (Exception e) {
return 0;
 }
}
// Identification type code: 01 fisica, 02 juridica, 03 DIMEX, 04 NITE.
public String  _tipoid(String _t) {
// The checks are case-insensitive and run in order, so JURIDICA wins over later matches; an empty
// type gives 01, and an unmatched value such as "02" is passed through unchanged.
String _u = _t.toUpperCase(java.util.Locale.ROOT);
if (_u.contains("JURIDICA")) return "02";
if (_u.contains("DIMEX")) return "03";
if (_u.contains("NITE")) return "04";
if (_u.contains("FISICA") || _u.equals("")) return "01";
return _t;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded for the sub that is about to run, and SubNotFound reports that no sub is
// dispatched by name here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
