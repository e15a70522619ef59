/*
 * Runs HTTP jobs for the app on one shared OkHttp client and hands each result back to its
 * httpjob. _submitjob gives a job the next task id, records it in _taskidtojob and executes its
 * request. The client's events hc_responsesuccess or hc_responseerror then arrive carrying that
 * id. On success the body is first streamed to a temp file, and the finish event reaches
 * _response_streamfinish. Every result path ends in _completejob, which removes the id from the
 * map, so a second completion for the same id is only logged. The broadcast receiver entry sets up
 * the process runtime and, on its first delivery, runs _service_create to choose the temp folder
 * and initialize the client and map.
 */
package net.pridero.full;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

public class httputils2service  extends BroadcastReceiver{

    /**
     * Set to the instance handling the latest broadcast.
     */
    static httputils2service mostCurrent;
	public static BA processBA;
	/**
	 * Initialized in _service_create with the event prefix "hc", which is why its callbacks are
	 * named hc_responsesuccess and hc_responseerror.
	 */
	public static OkHttpClientWrapper _hc = null;
/**
 * Pending jobs keyed by task id. An entry lives from _submitjob until _completejob removes it, and
 * a missing entry is how repeated completions are detected.
 */
public static Map _taskidtojob = null;
/**
 * Folder for downloaded bodies. Each body file is named by its task id, so task 5 writes to a file
 * named "5" here.
 */
public static String _tempfolder = "";
/**
 * Last task id handed out. _process_globals resets it to 0, so the first submitted job gets id 1.
 */
public static int _taskcounter = 0;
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

public static Class<?> getObject() {
		return httputils2service.class;
	}
	/**
	 * Static, so only the first broadcast delivered in this process reports true to
	 * receiver_receive, which then runs _service_create.
	 */
	private static boolean firstTime = true;
	private ReceiverHelper _receiver;

	@Override
	public void onReceive(Context context, Intent intent) {
		mostCurrent = this;
        // The process runtime is built once per process; later broadcasts reuse it and skip the
        // reflective setup below.
        if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER,  "net.pridero.full.httputils2service");
			if (BA.isShellModeRuntimeCheck(processBA)) {
			    processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Runs the main module's initializeProcessGlobals by reflection so every module's
                // process globals exist before any event. Any failure is rethrown unchecked and
                // ends this receive.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
                
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's sub methods so named events such as receiver_receive and
            // hc_responsesuccess can be dispatched to them.
            processBA.loadHtSubs(this.getClass());
            
        }
        _receiver = new ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA)) 
				processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.httputils2service", processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);
		processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (httputils2service) Receive " + (firstTime ? "(first time)" : "") + " ***");
		IntentWrapper _wrapper = new IntentWrapper();
		_wrapper.setObject(intent);
		// Dispatches to _receiver_receive with the first-time flag and the wrapped intent.
		processBA.raiseEvent(null, "receiver_receive", firstTime, _wrapper);
        firstTime = false;
    }

/**
 * Finishes one task: it looks up the job, removes the map entry before notifying, sets the outcome
 * fields, then calls the job's _complete with the id. Because the entry is removed first, any
 * later event for the same id finds no job and only logs.
 */
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
httpjob _j = null;
_j = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
if (_j== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("027590662","HttpUtils2Service: job completed multiple times - "+BA.NumberToString(_taskid),0);
if (true) return "";
 };
_taskidtojob.Remove((Object)(_taskid));
_j._success = _success;
_j._errormessage = _errormessage;
_j._complete(_taskid);
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
httpjob _j = null;
anywheresoftware.b4a.keywords.Common.LogImpl("027525122",("ResponseError. Reason: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason))+", Response: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_response.getErrorResponse()))+"",0);
// The response is released right after logging, while the job still keeps a reference to it below.
_response.Release();
_j = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
if (_j== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("027525127","HttpUtils2Service (hc_ResponseError): job completed multiple times - "+BA.NumberToString(_taskid),0);
if (true) return "";
 };
_j._response = _response;
// Prefer the server's error body over the generic reason when there is one
if ((_response.getErrorResponse()).equals("") == false) { 
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_response.getErrorResponse());
 }else {
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_reason);
 };
return "";
}
/**
 * Success does not complete the job yet. The body is copied asynchronously to a file, and
 * completion waits for response_streamfinish.
 */
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
httpjob _j = null;
File.OutputStreamWrapper _out = null;
_j = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
if (_j== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("027394051","HttpUtils2Service (hc_ResponseSuccess): job completed multiple times - "+BA.NumberToString(_taskid),0);
if (true) return "";
 };
_j._response = _response;
_out = new File.OutputStreamWrapper();
// The body is streamed to a temp file named after the task id
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_tempfolder,BA.NumberToString(_taskid),anywheresoftware.b4a.keywords.Common.False);
// Events from this copy use the prefix "response", so they land in _response_streamfinish with the
// same task id. The true argument is the library's close-output flag, so the file stream is closed
// when copying ends.
_response.GetAsynchronously(processBA,"response",(java.io.OutputStream)(_out.getObject()),anywheresoftware.b4a.keywords.Common.True,_taskid);
return "";
}
public static String  _process_globals() throws Exception{
_hc = new OkHttpClientWrapper();
_taskidtojob = new Map();
_tempfolder = "";
_taskcounter = 0;
return "";
}
public static String  _receiver_receive(boolean _firsttime,IntentWrapper _intent) throws Exception{
if (_firsttime) { 
_service_create();};
return "";
}
/**
 * On failure the message of the runtime's last exception becomes the job's error; on success the
 * error message is empty.
 */
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
if (_success) { 
_completejob(_taskid,_success,"");
 }else {
_completejob(_taskid,_success,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _service_create() throws Exception{
// The internal cache folder is tried first.
_tempfolder = anywheresoftware.b4a.keywords.Common.File.getDirInternalCache();
// Check that the cache folder is writable; fall back to the internal folder otherwise
try { 
anywheresoftware.b4a.keywords.Common.File.WriteString(_tempfolder,"~test.test","test");
anywheresoftware.b4a.keywords.Common.File.Delete(_tempfolder,"~test.test");
 } 
       catch (Exception e46) {
			processBA.setLastException(e46);
anywheresoftware.b4a.keywords.Common.LogImpl("027066375",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
anywheresoftware.b4a.keywords.Common.LogImpl("027066376","Switching to File.DirInternal",0);
_tempfolder = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 };
// The client is initialized only once, so calling this again keeps the existing client.
if (_hc.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_hc.Initialize("hc");};
// Runs on every call, including the call made from _submitjob when the map is not yet initialized.
_taskidtojob.Initialize();
return "";
}
/**
 * No cleanup is done here; pending jobs and temp files are left as they are.
 */
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Entry point for callers. It creates the client and map on demand if the receiver has not yet run
 * _service_create, then assigns the next task id. For example, with _taskcounter at 2 the job is
 * stored and executed as task 3. Because this is int arithmetic, past Integer.MAX_VALUE the id
 * wraps to a negative value.
 */
public static String  _submitjob(httpjob _job) throws Exception{
if (_taskidtojob.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_service_create();};
_taskcounter = (int) (_taskcounter+1);
_taskidtojob.Put((Object)(_taskcounter),(Object)(_job));
// Credentials are sent only when both username and password are non-empty; a username with an
// empty password goes through the plain Execute.
if (_job._username.equals("") == false && _job._password.equals("") == false) { 
_hc.ExecuteCredentials(processBA,_job._getrequest(),_taskcounter,_job._username,_job._password);
 }else {
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
 };
return "";
}
}
