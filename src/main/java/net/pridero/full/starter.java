/*
 * Boots the B4A runtime as the app's process-wide Android service and hosts its app-level
 * handlers. onCreate builds the shared processBA the first time in a process, loads process
 * globals through main, then raises service_create, which prepares two timers, a file provider and
 * the activity data held in varglobals. onStartCommand either runs the start at once or queues it
 * until layouts are ready, then dispatches service_start. timer1 pings the local server every 10 s
 * and jobdone picks varglobals._ipactive from the answer, while timerticks1 polls an authorization
 * endpoint every 5 minutes and posts a notification for each entry marked not visible.
 * Application_error writes crash details under varglobals._dirsafe.
 */
package net.pridero.full;

import android.app.Service;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service {

    /**
     * Forwards any broadcast to this service. When an intent is present it is wrapped as the
     * "b4a_internal_intent" extra; a null intent still starts the service, just without that
     * extra.
     */
    public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }

    }
    /**
     * The live instance, set in onCreate. The static subs below reach the module references (for
     * example _varglobals and _main) through it, so they assume onCreate has already run.
     */
    static starter mostCurrent;
    /**
     * Shared across the process and created only while null, so a recreated service reuses the
     * existing runtime instead of initializing globals again.
     */
    public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return starter.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process initializes the runtime; later onCreate calls skip
        // global setup and sub loading.
        if (processBA == null) {
            processBA = new BA(this, null, null, "net.pridero.full", "net.pridero.full.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {

                // Invokes main.initializeProcessGlobals by reflection; any failure is rethrown as
                // a RuntimeException, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Indexes this class's subs into htSubs. handleStart looks up "service_start" there,
            // so this must happen before any start is dispatched.
            processBA.loadHtSubs(this.getClass());

            ServiceHelper.init();
        }
        // A new helper is created for each instance, even when the runtime is reused.
        _service = new ServiceHelper(this);
        processBA.service = this;

        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);

        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When runWaitForLayouts returns false, the service stops itself right after it has been
        // created.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
    }
    /**
     * Legacy entry point; it delegates to onStartCommand with zero flags and a zero start id.
     */
    @Override
    public void onStart(android.content.Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If StarterHelper.onStartCommand returns false, the start is deferred. The queued
        // runnable raises service_create again before handleStart and then removes itself from the
        // wait list.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        // The hook runs on every call, whether the start ran immediately or was queued.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");

    }
    /**
     * Picks the service_start call by the sub's parameter count. A sub with parameters gets the
     * intent wrapped by StarterHelper, a sub without parameters gets nothing, and if no sub is
     * registered nothing is raised.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    /**
     * Passes the start id to service_timeout inside a Map, under the key "StartId".
     */
    @Override
    public void onTimeout(int startId) {
        BA.LogInfo("** Service (starter) Timeout **");
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }
    /**
     * Only logs here; no service_destroy event is raised from this method.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    @Override
    public IBinder onBind(android.content.Intent intent) {
        return null;
    }

/**
 * These instance fields hold references to the app's other modules and start as null; the static
 * subs reach them through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public static String _ggooglestorelistingaddress = "";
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
public static String _ver = "";
public static net.pridero.full.fileprovider _provider;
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
 * timer1 drives _timer1_tick (the server ping) and timerticks1 drives _timerticks1_tick (the
 * authorization poll). Both are created in _process_globals and initialized in _service_create.
 */
public static anywheresoftware.b4a.objects.Timer _timer1;
public static anywheresoftware.b4a.objects.Timer _timerticks1;
/**
 * Holds a copy of varglobals._dirsafe, taken in _service_create.
 */
public static String _securefedir = "";

/**
 * Returns False for any message containing "Memory" and logs nothing. Otherwise it overwrites
 * error_stack.txt and error.txt with the date, main._version1 and the trace or message, appends
 * the trace to a daily log, and returns True.
 */
public static boolean _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
if (_error.getMessage().contains("Memory")) { 
return anywheresoftware.b4a.keywords.Common.False;};
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._varglobals._dirsafe,"error_stack.txt",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+BA.NumberToString(mostCurrent._main._version1)+" - "+_stacktrace);
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._varglobals._dirsafe,"error.txt",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+BA.NumberToString(mostCurrent._main._version1)+" - "+_error.getMessage());
// The two files above were stamped with whatever date format was active before this line. This
// yyyy-MM-dd format names the daily log file and stays set after the method returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.File.MakeDir(mostCurrent._varglobals._dirsafe+"/logs","ER");
String _content = "";
// One log file per day, new entries are appended
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe+"/logs",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_error_log.txt")) { 
_content = anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._varglobals._dirsafe+"/logs",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_error_log.txt");
 };
// Rewrites the whole file as the old content, two CR characters, a dashed line with the current
// time, two more CRs, then the stack trace. Chr(13) is a carriage return only, with no line feed.
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._varglobals._dirsafe+"/logs",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_error_log.txt",_content+anywheresoftware.b4a.keywords.Common.Chr((int) (13))+anywheresoftware.b4a.keywords.Common.Chr((int) (13))+"---------------"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"--------------"+anywheresoftware.b4a.keywords.Common.Chr((int) (13))+anywheresoftware.b4a.keywords.Common.Chr((int) (13))+_stacktrace);
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Posts a notification titled "Autorizaciones". The id string is parsed as a double and truncated,
 * so "5" gives id 5. A repeated id replaces the earlier notification, and a non-numeric id throws
 * NumberFormatException.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _msg,String _id) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2((int) (4));
_n.setIcon("icon");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Autorizaciones"),BA.ObjectToCharSequence(_msg),anywheresoftware.b4a.keywords.Common.Null);
_n.Notify((int)(Double.parseDouble(_id)));
return _n;
}
/**
 * Only jobs named "ping" are handled. A successful ping whose body is "pong" selects
 * serverlocalurl; any other body, or a failed job, selects serverurl. The job is released in every
 * case.
 */
public static String  _jobdone(net.pridero.full.httpjob _job) throws Exception{
if (_job._success /*boolean*/ ) { 
switch (BA.switchObjectToInt(_job._jobname /*String*/ ,"ping")) {
case 0: {
// The local server answers "pong" when it is reachable
if (_job._getstring /*String*/ ().equals("pong")) { 
mostCurrent._varglobals._ipactive /*String*/  = mostCurrent._varglobals._serverlocalurl /*String*/ ;
anywheresoftware.b4a.keywords.Common.LogImpl("095289351","Loc",0);
 }else {
mostCurrent._varglobals._ipactive /*String*/  = mostCurrent._varglobals._serverurl /*String*/ ;
anywheresoftware.b4a.keywords.Common.LogImpl("095289354","!",0);
 };
 break; }
}
;
 }else {
mostCurrent._varglobals._ipactive /*String*/  = mostCurrent._varglobals._serverurl /*String*/ ;
 };
_job._release /*String*/ ();
return "";
}
/**
 * Sends a GET to serverlocalurl/cliente/ping.php; the answer comes back to _jobdone under the name
 * "ping".
 */
public static String  _mping() throws Exception{
net.pridero.full.httpjob _job = null;
_job = new net.pridero.full.httpjob();
_job._initialize /*String*/ (processBA,"ping",starter.getObject());
_job._download /*String*/ (mostCurrent._varglobals._serverlocalurl /*String*/ +"/"+mostCurrent._varglobals._cliente /*String*/ +"/ping.php");
return "";
}
/**
 * Creates the timers and the provider object. The timers do not run until _service_create
 * initializes and enables them.
 */
public static String  _process_globals() throws Exception{
_timer1 = new anywheresoftware.b4a.objects.Timer();
_ggooglestorelistingaddress = "https://play.google.com/store/apps/details?id=";
_ver = "";
_provider = new net.pridero.full.fileprovider();
_timerticks1 = new anywheresoftware.b4a.objects.Timer();
_securefedir = "";
return "";
}
public static String  _service_create() throws Exception{
// Runs before the lines below read varglobals._dirsafe.
mostCurrent._varglobals._gendir /*String*/ (processBA);
_securefedir = mostCurrent._varglobals._dirsafe /*String*/ ;
// 300000 ms is 5 minutes. The poll timer is enabled only if limanu.cfg exists in dirsafe;
// otherwise it stays initialized but off.
_timerticks1.Initialize(processBA,"timerticks1",300000L);
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe /*String*/ ,"limanu.cfg")) { 
_timerticks1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// Initialized at 15000 ms, then set to 10000 ms straight away, so the ping actually fires every 10
// s.
_timer1.Initialize(processBA,"timer1",15000L);
_timer1.setInterval(10000L);
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_provider._initialize /*String*/ (processBA);
mostCurrent._varglobals._loadactividades /*String*/ (processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _timer1_tick() throws Exception{
// Pings only when the local URL differs from serverurl and does not contain "php.cor"; otherwise
// this tick leaves ipactive unchanged.
if ((mostCurrent._varglobals._serverlocalurl /*String*/ ).equals(mostCurrent._varglobals._serverurl /*String*/ ) == false) { 
if (mostCurrent._varglobals._serverlocalurl /*String*/ .contains("php.cor")==anywheresoftware.b4a.keywords.Common.False) { 
_mping();
 };
 };
return "";
}
/**
 * Each tick starts its own resumable instance with a null parent, independent of any earlier
 * instance still waiting.
 */
public static void  _timerticks1_tick() throws Exception{
ResumableSub_timerticks1_tick rsub = new ResumableSub_timerticks1_tick(null);
rsub.resume(processBA, null);
}
/**
 * State 0 sends the request and suspends; on resume, 19 stores the job and moves to 1, which
 * checks success. State 3 decodes Base64 to UTF-8 JSON, states 4/20/21 run the loop, states 6 to
 * 16 handle one entry, and 18 releases the job and ends.
 */
public static class ResumableSub_timerticks1_tick extends BA.ResumableSub {
public ResumableSub_timerticks1_tick(net.pridero.full.starter parent) {
this.parent = parent;
}
net.pridero.full.starter parent;
int limit15;
int step15;
net.pridero.full.httpjob _job = null;
String _block = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
byte[] _bytes = null;
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.List _lista = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_job = new net.pridero.full.httpjob();
_job._initialize /*String*/ (processBA,"Ruta1",starter.getObject());
_job._download /*String*/ ("http:/"+mostCurrent._varglobals._aip /*String*/ +":"+mostCurrent._varglobals._aport /*String*/ +"/getauthruta");
// Identifies the caller to the server through the cedula and device headers taken from varglobals.
_job._getrequest /*OkHttpClientWrapper.OkHttpRequest*/ ().SetHeader("cedula",mostCurrent._varglobals._cedula /*String*/ );
_job._getrequest /*OkHttpClientWrapper.OkHttpRequest*/ ().SetHeader("device",mostCurrent._varglobals._deviceid /*String*/ );
// Suspends until jobdone fires for this job; resume continues at state 19 with the job in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 19;
return;

case 1:
//if
this.state = 18;
if (_job._success /*boolean*/ ) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The response is a Base64 encoded JSON array
_block = _job._getstring /*String*/ ();
_su = new anywheresoftware.b4a.objects.StringUtils();
_bytes = _su.DecodeBase64(_block);
// Malformed Base64, or JSON whose top level is not an array, throws out of resume.
_block = anywheresoftware.b4a.keywords.Common.BytesToString(_bytes,(int) (0),_bytes.length,"UTF-8");
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_json.Initialize(_block);
_lista = new anywheresoftware.b4a.objects.collections.List();
_lista = _json.NextArray();
if (true) break;

case 4:
//for
this.state = 17;
this.step15 = 1;
// The limit is size-1, so an empty array (size 0, limit -1) fails the first check in state 20 and
// goes straight to state 17.
this.limit15 = (int) (_lista.getSize()-1);
_i = (int) (0) ;
this.state = 20;
if (true) break;

case 20:
this.state = 17;
if (this.step15 >0 && _i<=limit15) this.state = 6;
else if (this.step15 <0 && _i>=limit15) this.state = 6;
if (true) break;

case 21:
this.state = 20;
_i = ((int)(0 + _i + step15));
if (true) break;

case 6:
this.state = 7;
_m = new anywheresoftware.b4a.objects.collections.Map();
// Each element must be a JSON object; it is wrapped as a B4A Map.
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_lista.Get(_i)));
_m.Get((Object)("cons"));
if (true) break;

case 7:
//if
this.state = 16;
// Only entries whose visible value is the string "0" produce a notification. A missing "visible"
// key makes Get return null, and calling equals on it throws.
if ((_m.Get((Object)("visible"))).equals((Object)("0"))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
//if
this.state = 15;
// A state of "1" yields an approved notification; any other value yields a denied one.
if ((_m.Get((Object)("state"))).equals((Object)("1"))) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
// The notification id is the index plus 3, so the first entry gets 3 and the second gets 4. A
// later poll reuses these ids and replaces the notification at the same position.
_createnotification(BA.ObjectToString(_m.Get((Object)("tipo")))+" - "+BA.ObjectToString(_m.Get((Object)("documento")))+" -  Aprobado",BA.NumberToString(_i+3));
 if (true) break;

case 14:
this.state = 15;
_createnotification(BA.ObjectToString(_m.Get((Object)("tipo")))+" - "+BA.ObjectToString(_m.Get((Object)("documento")))+" -  Denegada",BA.NumberToString(_i+3));
 if (true) break;

case 15:
this.state = 16;
;
if (true) break;

case 16:
this.state = 21;
;
 if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = -1;
// Reached on both success and failure, so the job is released either way.
_job._release();
 if (true) break;

case 19:
this.state = 1;
// Resume point after WaitFor: takes the completed job from result[0] and goes on to the success
// check.
_job = (net.pridero.full.httpjob) result[0];
;
if (true) break;

            }
        }
    }
}
}
