/*
 * Shows a full-screen login panel over a host activity, posts the typed user, password and branch
 * as JSON to the active server's login.php, and reports back whether the user holds one given
 * privilege. Call _initialize first so the callback target, event prefix, required privilege and
 * payload are stored, then _show to build the panel; the Acceso button starts the request. Results
 * arrive through the "hc" and "res" event handlers, which read the body into the shared _out
 * buffer. Every outcome is delivered to the caller's <event>_LoginComplete sub with a success flag
 * and either the stored payload or an error message.
 */
package net.pridero.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

public class adminrights extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance to initialize loads the sub table by reflection
     * and later instances reuse it.
     */
    static private HashMap<String, Method> htSubs;
    /**
     * The BA is created only once per instance, but the globals sub runs on every call, so calling
     * _initialize again resets every field, including a fresh uninitialized panel wrapper.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.pridero.full.adminrights");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
        // "class_globals" event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			 {getClass().getMethod("_class_globals", net.pridero.full.adminrights.class).invoke(this, new Object[] {null});}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Credentials held between _accesar and _acceso; _acceso strips characters from them in place.
 */
public String _pass = "";
public String _user = "";
public String _sucur = "";
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = null;
public anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
/**
 * Object whose <_eventn>_LoginComplete sub receives every result.
 */
public Object _par = null;
public anywheresoftware.b4a.objects.ActivityWrapper _par2 = null;
public String _eventn = "";
public anywheresoftware.b4a.objects.PanelWrapper _pnla = null;
/**
 * Privilege that must appear in the server's returned list for success.
 */
public String _priv = "";
/**
 * Handed back unchanged to the caller only when the privilege check passes.
 */
public Object _dat = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_user = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_pass = null;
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
 * Always returns "" at once; the result arrives later through the HTTP event handlers.
 */
public String  _accesar(String _us,String _ps,String _sucursl) throws Exception{
_pass = _ps;
_user = _us;
_sucur = _sucursl;
_acceso();
return "";
}
public String  _acceso() throws Exception{
Map _params = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
String _urlx = "";
// Not cancelable by the user; every response path hides it again.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Conectando"),anywheresoftware.b4a.keywords.Common.False);
// Strip quote and percent characters from the credentials
_pass = _pass.replace("'","");
_pass = _pass.replace("%","");
_user = _user.replace("'","");
_user = _user.replace("%","");
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_params = new Map();
_urlx = "";
_urlx = varglobals._ipactive+"/"+varglobals._cliente+"/login.php";
_params.Initialize();
_params.Put((Object)("Usuario"),(Object)(_user));
_params.Put((Object)("Clave"),(Object)(_pass));
_params.Put((Object)("Sucursal"),(Object)(_sucur));
// The body is one JSON object with the keys Usuario, Clave and Sucursal.
_json.Initialize(_params);
// The "hc" prefix routes replies to _hc_responsesuccess and _hc_responseerror.
_hc.Initialize("hc");
// Characters outside ISO-8859-1 are replaced by '?' when encoded.
_req.InitializePost2(_urlx,(_json.ToString()).getBytes("ISO-8859-1"));
// 9985 is the task id that comes back as _taskid in the handlers.
_hc.Execute(ba,_req,(int) (9985));
return "";
}
public String  _btn_acceso_click() throws Exception{
// The branch comes from varglobals._sucursal, not from any field of this class.
_accesar(_txt_user.getText(),_txt_pass.getText(),varglobals._sucursal);
return "";
}
public String  _btn_asalir_click() throws Exception{
// The panel only exists after _show, so this guard makes the button safe before then.
if (_pnla.IsInitialized()) { 
_pnla.setVisible(__c.False);
 };
return "";
}
public String  _class_globals() throws Exception{
_pass = "";
_user = "";
_sucur = "";
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_par = new Object();
_par2 = new anywheresoftware.b4a.objects.ActivityWrapper();
_eventn = "";
_pnla = new anywheresoftware.b4a.objects.PanelWrapper();
_priv = "";
_dat = new Object();
_txt_user = new anywheresoftware.b4a.objects.EditTextWrapper();
_txt_pass = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * _response can be null, so the log text and Release are both guarded. The caller receives False
 * with a connection message, and the password box is cleared.
 */
public String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("02818049","Error: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_response== null ? "" : _response.getErrorResponse()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_statuscode)),0);
if (_response!= null) { 
_response.Release();};
// Delayed, so the caller's sub runs after this handler returns; with _eventn "adm" it calls
// adm_LoginComplete(False, message).
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_par,_eventn+"_LoginComplete",anywheresoftware.b4a.keywords.Common.False,(Object)("Imposible Conectar al Servidor"));
_txt_pass.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// A fresh in-memory buffer for each response; size 0 is only its starting capacity.
_out.InitializeToBytesArray((int) (0));
// The "res" prefix routes completion to _res_streamfinish, and False keeps _out open so its bytes
// can still be read there.
_response.GetAsynchronously(ba,"res",_out.getObject(),anywheresoftware.b4a.keywords.Common.False,_taskid);
return "";
}
public String  _hide() throws Exception{
if (_pnla.IsInitialized()) { 
_pnla.setVisible(__c.False);
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _address,anywheresoftware.b4a.objects.ActivityWrapper _mainpanel,String _event,String _privilege,Object _datat) throws Exception{
innerInitialize(_ba);
_par = _address;
_par2 = _mainpanel;
_eventn = _event;
_priv = _privilege;
_dat = _datat;
return "";
}
/**
 * The body is decoded even when _success is False; only the first log line depends on it.
 */
public String  _res_streamfinish(boolean _success,int _taskid) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _list = null;
String _txt = "";
int _i = 0;
boolean _checkpoint = false;
anywheresoftware.b4a.keywords.Common.LogImpl("02686980"," "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success)),0);
if (_success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("02686981",anywheresoftware.b4a.keywords.Common.BytesToString(_out.ToBytesArray(),(int) (0),_out.ToBytesArray().length,"ISO-8859-1"),0);
 };
_txt = anywheresoftware.b4a.keywords.Common.BytesToString(_out.ToBytesArray(),(int) (0),_out.ToBytesArray().length,"ISO-8859-1");
// "-1" means wrong credentials; anything else is a JSON array of privileges
switch (BA.switchObjectToInt(_txt,"-1")) {
case 0: 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_par,_eventn+"_LoginComplete",anywheresoftware.b4a.keywords.Common.False,(Object)("Usuario/Contraseña Incorrecto"));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 break;
default: 
try {
anywheresoftware.b4a.keywords.Common.LogImpl("02686998",_txt,0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_list = new anywheresoftware.b4a.objects.collections.List();
_parser.Initialize(_txt);
// A body that is not a JSON array throws here and ends in the "Error Interno" branch.
_list = _parser.NextArray();
_i = 0;
_checkpoint = false;
{
final int step = 1;
// With an empty array, limit is -1, so the loop never runs and the check fails.
final int limit = (int) (_list.getSize()-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
// Only elements equal to _priv as objects match, so a number parsed from JSON never equals a
// string privilege. The loop scans the whole list, so duplicates change nothing.
if (_list.Get(_i).equals(_priv)) { 
_checkpoint = __c.True;
 };
 }
};
if (_checkpoint) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_par,_eventn+"_LoginComplete",__c.True,_dat);
// Queues a row for the bitacora_ruteo table through sincdata's Insert sub, tagged "Act Clientes".
// Cod and Factura are 0, Cliente takes the route, Tipo is '0', and quotes in the typed user are
// doubled.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,sincdata.getObject(),"Insert","INSERT INTO `bitacora_ruteo` (`Fecha`,`Agente`,`Ruta`,`Cod`,`Cliente`,`Factura`,`Motivo`,`Hora`,`Lat`,`Lon`,`Tipo`,`Sucursal`,`Modalidad`) VALUES ('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+varglobals._agente+"','"+varglobals._ruta+"','"+BA.NumberToString(0)+"','"+varglobals._ruta+"','"+BA.NumberToString(0)+"','Solicitud de Permisos DDE "+_txt_user.getText().replace("'","''")+"','"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+varglobals._lat+"','"+varglobals._lon+"','0','"+varglobals._sucursal+"','"+varglobals._modalidad+"')","Act Clientes");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_par,_eventn+"_LoginComplete",__c.False,(Object)("No tiene permisos para este modulo"));
 };
// Reached after both the granted and the denied outcome, but not after an exception.
_txt_pass.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 } 
       catch (Exception e) {
			// Stored so that LastException below logs this same exception.
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_par,_eventn+"_LoginComplete",__c.False,(Object)("Error Interno"));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.LogImpl("02687025",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 } 
;
 break;
}
;
// Runs on every path, including after a branch has already hidden the dialog.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * The panel is built only while it is uninitialized: it is added at 0,0 over the full width and
 * height of _par2, and the "Login" layout is loaded into it. LoadLayout fills txt_user and
 * txt_pass from the layout's views, so they are cleared only after it runs.
 */
public String  _show() throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _biti = null;
_biti = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_biti.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background3.jpg").getObject()));
if (_pnla.IsInitialized()==__c.False) { 
_pnla.Initialize(ba,"");
_par2.AddView((android.view.View)(_pnla.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_pnla.LoadLayout("Login",ba);
_txt_user.setText(BA.ObjectToCharSequence(""));
_txt_pass.setText(BA.ObjectToCharSequence(""));
_pnla.setBackground(_biti.getObject());
 };
return "";
}
/**
 * Returning SubNotFound makes BA fall back to the reflected htSubs table. The sender is recorded
 * first so that Sender works inside the called sub.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
