/*
 * Runs an Android foreground service that holds a partial wake lock, tracks GPS fixes and posts
 * the position to a server, and works through a queue of electronic documents kept in the FE table
 * of an SQLite database. onCreate builds the shared processBA and raises service_create, and
 * onStartCommand then reaches service_start through handleStart. service_start creates the FE
 * table if it is missing, sets up the _fe document object and starts a one-minute timer. Each
 * timer tick picks one row whose Estado is '0' or '1' and hands it to _fe, and the FE callbacks
 * then set Estado to '1', '2' or back to '0'. All working state lives in static fields shared by
 * the lifecycle methods, the event subs and the resumable geo upload.
 */
package net.pridero.full;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

/**
 * Static fields carry the state for the whole process, so the values survive the service being
 * destroyed and created again. They are only reset when _process_globals runs.
 */
public class pushhacienda extends Service {


	/**
	 * Taken in service_create and released in service_destroy, so the CPU keeps running while the
	 * service is alive.
	 */
	public static Phone.PhoneWakeState _lock = null;
	/**
	 * Created in _process_globals but only initialized when fine-location permission is granted;
	 * _startgps starts it.
	 */
	public static anywheresoftware.b4a.gps.GPS _gps1 = null;
	/**
	 * Opened in append mode by service_create and closed by service_destroy.
	 */
	public static File.OutputStreamWrapper _out = null;
	/**
	 * Makes _startgps and _stopgps idempotent, so repeated service starts do not call GPS.Start
	 * twice.
	 */
	public static boolean _gpsstarted = false;
	/**
	 * Id for the foreground notification; set to 2 in _process_globals.
	 */
	public static int _nid = 0;
	public static String _lat = "";
	/**
	 * Holds "0" until the first fix arrives, and _gps_locationchanged uses that to hold back
	 * uploads.
	 */
	public static String _lon = "";
	public static String _speed = "";
	/**
	 * Tick time of the last position upload; starting at 0 lets the first upload happen as soon as
	 * a real fix exists.
	 */
	public static long _mark = 0L;
	public static documentoelectronico _fe = null;
	public static Timer _timerfe = null;
	/**
	 * Number of FE rows still in state '0' or '1', refreshed by service_start and by every timer
	 * tick that finds rows.
	 */
	public static int _cante = 0;
	/**
	 * Consecutivo of the document most recently handed to _fe; the failed-validation branch resets
	 * this row, not the one it is passed.
	 */
	public static String _sended = "";
	public b4a.example.dateutils _dateutils = null;
	public net.pridero.full.main _main = null;
	public net.pridero.full.acumulados _acumulados = null;
	public net.pridero.full.administrador _administrador = null;
	public net.pridero.full.authg _authg = null;
	public net.pridero.full.ceo _ceo = null;
	public net.pridero.full.cobros _cobros = null;
	public net.pridero.full.configuracion _configuracion = null;
	public net.pridero.full.contrato _contrato = null;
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
private ServiceHelper _service;
    /**
     * Created only once per process, by the first onCreate, and reused by every later instance of
     * the service.
     */
    public static BA processBA;
     static pushhacienda mostCurrent;

    /**
     * Passed as the event target module when _fe and each httpjob are initialized.
     */
    public static Class<?> getObject() {
        return pushhacienda.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
   	    mostCurrent = this;
    	// Only the first creation in a process builds the BA; later creations reuse it and skip
    	// global initialization.
    	if (processBA == null) {
			processBA = new BA(this, null, null, "net.pridero.full", "net.pridero.full.pushhacienda");
    		if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
    		}
			try {
				// Runs main.initializeProcessGlobals by reflection so all modules' process globals
				// exist before any event runs; a failure aborts creation as an unchecked
				// exception.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Maps lowercase sub names to methods, which is how raiseEvent("service_create") later
			// finds _service_create.
			processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
		_service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.pushhacienda", processBA, _service, Common.Density);
		}
        // If the starter service is ready, service_create runs here; otherwise the deferred
        // runnable in onStartCommand raises it before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (pushhacienda) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback goes the same way as onStartCommand.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	 // When the starter is ready, the runnable delivers service_start directly; otherwise
    	 // creation and start are queued together so service_create always runs before
    	 // service_start.
    	 if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// The starter service is not ready yet: create and start once it is.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (pushhacienda) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service after killing it; only a
		// new start intent brings it back.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
    }
    /**
     * The starting intent is wrapped and passed only when service_start declares a parameter, as
     * _service_start here does.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (pushhacienda) Start **");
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
    
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (pushhacienda) Timeout **");
		anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
		params.Initialize();
		params.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", params);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (pushhacienda) Destroy **");
    	// Raised while processBA.service is still set, so the destroy sub runs with the service
    	// attached; the references are cleared only afterwards.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Builds a low-importance notification with the "icon" resource and a fixed title, and passes Null
 * where a target activity would go. service_create uses it to go into the foreground.
 */
public static NotificationWrapper  _createnotification(String _text) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2(_n.IMPORTANCE_LOW);
_n.setIcon("icon");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Servicio Activos"),BA.ObjectToCharSequence(_text),anywheresoftware.b4a.keywords.Common.Null);
return _n;
}
/**
 * Named to match the "FE" event prefix given to _fe in service_start. On success it moves the row
 * to Estado '1', so the next tick validates it instead of pushing it. On failure the row stays at
 * '0' and is pushed again. Exceptions are logged and swallowed.
 */
public static String  _fe_documentopushed(boolean _exito,String _doc) throws Exception{
anywheresoftware.b4a.sql.SQL _tar = null;
try { if (_exito==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("017432579","Push:"+_doc,0);
// Document numbers of 10 characters or fewer are only logged; for example "12345" updates no row.
if (_doc.length()>10) { 
_tar = new anywheresoftware.b4a.sql.SQL();
// Opened with create set to False, so the database must already exist; service_start creates it
// when it is missing.
_tar.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfe,anywheresoftware.b4a.keywords.Common.False);
_tar.ExecNonQuery2("Update FE Set Estado='1' where Consecutivo = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_doc}));
_tar.Close();
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("017432588","Nope2.0",0);
}
return "";
}
/**
 * On success the row moves to Estado '2', which takes it out of the tick query that selects only
 * '0' and '1'. On failure the length check is not applied.
 */
public static String  _fe_documentovalidado(boolean _exito,String _doc) throws Exception{
anywheresoftware.b4a.sql.SQL _tar = null;
try { if (_exito==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("017498115","Push2:"+_doc,0);
if (_doc.length()>10) { 
_tar = new anywheresoftware.b4a.sql.SQL();
_tar.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfe,anywheresoftware.b4a.keywords.Common.False);
_tar.ExecNonQuery2("Update FE Set Estado='2' where Consecutivo = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_doc}));
_tar.Close();
 };
 }else {
 // Validation failed: put the last sent document back to pending.
_tar = new anywheresoftware.b4a.sql.SQL();
_tar.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfe,anywheresoftware.b4a.keywords.Common.False);
_tar.ExecNonQuery2("Update FE Set Estado='0' where Consecutivo = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_sended}));
_tar.Close();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("017498129","Nope2.0",0);
}
return "";
}
/**
 * The 30-second check uses the stored values from the previous fix before they are overwritten. So
 * the upload sends the earlier position. The very first fix is never uploaded, because _lon is
 * still "0". Example: _mark is 0, and fix A stores its coordinates without an upload. Fix B then
 * passes the check and uploads A's values, with _mark set to now. Further uploads happen only
 * after more than 30000 ticks, which is 30 s.
 */
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
 // Report the position at most every 30 seconds once a fix exists.
if ((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_mark)>anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*30 && _lon.equals("0")==anywheresoftware.b4a.keywords.Common.False) { 
_mark = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_setgeo();
 };
_lat = BA.NumberToString(_location.getLatitude());
_lon = BA.NumberToString(_location.getLongitude());
_speed = BA.NumberToString(_location.getSpeed());
// Copies the coordinates into varglobals so other modules can read the latest position.
mostCurrent._varglobals._lat = _lat;
mostCurrent._varglobals._lon = _lon;
anywheresoftware.b4a.keywords.Common.LogImpl("017694740",_lat+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),0);
return "";
}
/**
 * Resets every static to its starting value; running it again would drop GPS state, the timer and
 * the _fe object.
 */
public static String  _process_globals() throws Exception{
_gps1 = new anywheresoftware.b4a.gps.GPS();
_gpsstarted = false;
_lat = BA.NumberToString(0);
_lon = BA.NumberToString(0);
_speed = "";
_mark = 0L;
_lock = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
 // All notifications must have unique ids.
_nid = (int) (2);
_fe = new documentoelectronico();
_timerfe = new anywheresoftware.b4a.objects.Timer();
_cante = (int) (0);
_sended = "";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
return "";
}
public static String  _service_create() throws Exception{
String _filename = "";
// The partial lock keeps the CPU on with the screen off, so timer ticks and GPS callbacks keep
// arriving.
_lock.PartialLock(processBA);
if (new RuntimePermissions().Check("android.permission.ACCESS_FINE_LOCATION")) {
// A failed initialization is logged with an empty message and creation goes on without GPS.
try { _gps1.Initialize("GPS");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("017235979","",0);
 };
 };
// Names the file by day of year, so day 45 gives "GPS-45.txt". The same name returns each year,
// and opening in append mode adds to an existing file.
_filename = "GPS-"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+".txt";
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._varglobals._dirsafe,_filename,anywheresoftware.b4a.keywords.Common.True);
// Promotes the service to the foreground under id _nid, using the notification built above.
mostCurrent._service.StartForeground(_nid,(android.app.Notification)(_createnotification("Servicio Electronico").getObject()));
return "";
}
public static String  _service_destroy() throws Exception{
_lock.ReleasePartialLock();
_out.Close();
return "";
}
/**
 * Each start intent runs the whole setup again: the GPS start guarded by _gpsstarted, a fresh _fe
 * initialization and a timer reinitialized to 60 seconds.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.sql.SQL _tfe = null;
anywheresoftware.b4a.sql.SQL _ta2 = null;
String _user = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _csql = null;
anywheresoftware.b4a.sql.SQL _tfe2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
if (new RuntimePermissions().Check("android.permission.ACCESS_FINE_LOCATION")) {
_startgps();
 };
// The FE table is created only when the database file is missing; its four columns carry no
// declared types.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfe)==anywheresoftware.b4a.keywords.Common.False) { 
_tfe = new anywheresoftware.b4a.sql.SQL();
_tfe.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfe,anywheresoftware.b4a.keywords.Common.True);
_tfe.ExecNonQuery("CREATE TABLE FE (Fecha,Consecutivo,User,Estado)");
_tfe.Close();
 };
_ta2 = new anywheresoftware.b4a.sql.SQL();
_ta2.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_user = "";
_csql = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The user comes from column User1 in the first row of fe_datos and stays empty when the table has
// no rows.
_csql.setObject((android.database.Cursor)(_ta2.ExecQuery("select * from fe_datos")));
if (_csql.getRowCount()>0) { 
_csql.setPosition((int) (0));
_user = _csql.GetString("User1");
 };
_ta2.Close();
_csql.Close();
// Initialized with the "FE" prefix and this class as target, then unblocked for sending and
// pointed at the server and port.
_fe._initialize(processBA,"FE",pushhacienda.getObject(),_user);
_fe._bloquearenvio(anywheresoftware.b4a.keywords.Common.False);
_fe._setserver("fe-server.example","8862");
// 1*60*1000 gives a 60000 ms interval, so at most one document moves forward each minute.
_timerfe.Initialize(processBA,"TimerFE",(long) (1*60*1000));
_timerfe.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_tfe2 = new anywheresoftware.b4a.sql.SQL();
_tfe2.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfe,anywheresoftware.b4a.keywords.Common.False);
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Counts every pending or pushed row to set _cante; it sends nothing here.
_c2.setObject((android.database.Cursor)(_tfe2.ExecQuery("select * from FE where Estado = '0' or Estado = '1'")));
if (_c2.getRowCount()==0) { 
_cante = (int) (0);
 }else {
_cante = _c2.getRowCount();
 };
_c2.Close();
_tfe2.Close();
return "";
}
/**
 * Starts the resumable upload with a null parent. parent.mostCurrent compiles to a static field
 * read, so the null is not dereferenced. The sub runs at once up to WaitFor, and the rest runs
 * when jobdone arrives.
 */
public static void  _setgeo() throws Exception{
ResumableSub_SetGeo rsub = new ResumableSub_SetGeo(null);
rsub.resume(processBA, null);
}
/**
 * Holds its locals as fields so they survive across the return at WaitFor; state selects where
 * resume continues.
 */
public static class ResumableSub_SetGeo extends BA.ResumableSub {
public ResumableSub_SetGeo(net.pridero.full.pushhacienda parent) {
this.parent = parent;
}
net.pridero.full.pushhacienda parent;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
net.pridero.full.httpjob _job = null;

// State machine: 0 posts the position, 5 resumes on JobDone, 1/3 release a successful job, 4 ends.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// Builds a JSON map with lat, lon and speed as strings, plus key1 made from the cedula and ruta
// joined by "-". The map is posted as the form string "Data=" followed by the JSON.
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("017760257",parent.mostCurrent._varglobals._cedula+"-"+parent.mostCurrent._varglobals._ruta,0);
anywheresoftware.b4a.keywords.Common.LogImpl("017760258",_lon,0);
_json1 = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
_map1.Initialize();
_link1 = "https://fe-server.example/geo.php";
_mapkey = "lat";
_mapvalue = _lat;
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapkey = "lon";
_mapvalue = _lon;
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapkey = "speed";
_mapvalue = _speed;
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_mapkey = "key1";
_mapvalue = parent.mostCurrent._varglobals._cedula+"-"+parent.mostCurrent._varglobals._ruta;
_map1.Put((Object)(_mapkey),(Object)(_mapvalue));
_json1.Initialize(_map1);
_job = new net.pridero.full.httpjob();
_job._initialize(processBA,"GEO",pushhacienda.getObject());
_job._poststring(_link1,"Data="+_json1.ToString());
// Registers this sub for the job's jobdone event; state 5 is set before returning, so the next
// resume reads the job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 5;
return;
case 5:
this.state = 1;
// result[0] is the finished httpjob passed with jobdone.
_job = (net.pridero.full.httpjob) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Only a successful job goes through state 3 to be released; an unsuccessful one goes straight to
// state 4 and the sub ends.
if (_job._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_job._release();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Requests updates at most every 10000 ms and only after 5 m of movement.
 */
public static String  _startgps() throws Exception{
if (_gpsstarted==anywheresoftware.b4a.keywords.Common.False) { 
_gps1.Start(processBA,(long) (10000),(float) (5));
_gpsstarted = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _stopgps() throws Exception{
if (_gpsstarted==anywheresoftware.b4a.keywords.Common.True) { 
_gps1.Stop();
_gpsstarted = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Each tick opens the FE database and selects the newest row still in state '0' or '1'. It sends
 * that one document to _fe, so older rows wait for later ticks. Example: rowid 3 in state '1' and
 * rowid 5 in state '0' gives rowid 5, which is pushed.
 */
public static String  _timerfe_tick() throws Exception{
anywheresoftware.b4a.sql.SQL _tfe3 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c3 = null;
String _doc = "";
_tfe3 = new anywheresoftware.b4a.sql.SQL();
_tfe3.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfe,anywheresoftware.b4a.keywords.Common.False);
_c3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c3.setObject((android.database.Cursor)(_tfe3.ExecQuery("select * from FE where Estado = '0' or Estado = '1' order by rowid desc")));
if (_c3.getRowCount()==0) { 
_tfe3.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("017367050","None DGT",0);
 }else {
_c3.setPosition((int) (0));
_cante = _c3.getRowCount();
_doc = _c3.GetString("Consecutivo");
// Recorded before the call so _fe_documentovalidado can reset this row if validation fails.
_sended = _doc;
_tfe3.Close();
 // Estado 0: not yet sent; otherwise sent and awaiting validation.
if (_c3.GetString("Estado").equals("0")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("017367058","Get:"+_doc,0);
_fe._push_dgt(_doc);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("017367061","Get2:"+_doc,0);
_fe._validar_dgt(_doc);
 };
 };
_c3.Close();
return "";
}
/**
 * Left empty; the geo upload gets the job through WaitFor, not through this sub.
 */
public static void  _jobdone(net.pridero.full.httpjob _job) throws Exception{
}
/**
 * Wraps any incoming broadcast intent as the extra "b4a_internal_intent" and starts the service
 * through StarterHelper, so broadcasts reach service_start through the normal start path.
 */
public static class pushhacienda_BR extends android.content.BroadcastReceiver {

	@Override
	public void onReceive(android.content.Context context, android.content.Intent intent) {
		BA.LogInfo("** Receiver (pushhacienda) OnReceive **");
		android.content.Intent in = new android.content.Intent(context, pushhacienda.class);
		if (intent != null)
			in.putExtra("b4a_internal_intent", intent);
		 ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
	}

}
}
