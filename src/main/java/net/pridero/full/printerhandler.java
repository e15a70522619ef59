/*
 * Prints stored documents to a Bluetooth printer from an Android service, and keeps text backups
 * of them. A caller passes _print the invoice number, type and label, which go into static fields.
 * The printer ID is then read from the printer table, and PrinterSearch takes a busy lock that
 * timer1 releases after 10 s. In ESC/POS mode the escposprinter object is initialized and
 * connected, and after a 2.5 s pause _imprimir reads the matching printjob row and writes the
 * logo, a centered header and the body; otherwise a serial Bluetooth link is opened and
 * _serial1_connected turns the row's markup tags into text command blocks and sends it line by
 * line. The lifecycle methods at the top forward Android service callbacks to B4A events on
 * processBA, and _process_globals must have created the shared timers and printer objects before
 * any of them are used.
 */
package net.pridero.full;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * All job state lives in static members, so every call in one process shares one printer, one busy
 * lock and one current job key.
 */
public class printerhandler extends  android.app.Service{
	/**
	 * Forwards any broadcast to this service, wrapping the original intent under
	 * "b4a_internal_intent" so it is still available after the receiver hands off to the service.
	 */
	public static class printerhandler_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (printerhandler) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, printerhandler.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Assigned in onCreate and cleared in onDestroy; the static job methods read the directory,
     * database name and mode flags through it (mostCurrent._varglobals), so they rely on it being
     * set.
     */
    static printerhandler mostCurrent;
	/**
	 * One instance per process, created by the first onCreate; later re-creations of the service
	 * reuse it and skip the one-time setup below.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return printerhandler.class;
	}
    @Override
	public void onCreate() {
    	super.onCreate();
        mostCurrent = this;
        // The null check limits global setup to the first creation in the process, so event subs
        // are registered and process globals initialized only once.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "net.pridero.full", "net.pridero.full.printerhandler");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Reflectively calls initializeProcessGlobals on the package's main class; any
                // failure is rethrown unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods so that raiseEvent and the htSubs lookup in
            // handleStart can find subs by lowercase names such as "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.printerhandler", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper declines here, service_create is not raised now; the queued
        // runnable in onStartCommand raises it before the first start instead, so create still
        // comes before start.
        if (!false && ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (printerhandler) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts, it is handed the runnable that calls handleStart. Otherwise a
    	// layout wait is queued whose runnable raises service_create, then handleStart, then
    	// removes the wait, which keeps create ahead of start on that path.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (printerhandler) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not restart the service on its own after killing
		// it; a new start request is needed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks the start sub up by name and passes a wrapped intent only when the sub declares
     * parameters; if no such sub is registered, nothing is raised. _service_start below takes one
     * parameter, so the wrapped-intent branch applies.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (printerhandler) Start **");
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
		BA.LogInfo("** Service (printerhandler) Timeout **");
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (printerhandler) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Serial Bluetooth link used only when ESC/POS mode is off; both timer ticks close it.
 */
public static anywheresoftware.b4a.objects.Serial _serial1 = null;
/**
 * Wraps the serial output stream once a serial connection succeeds; see _serial1_connected.
 */
public static anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _textwriter1 = null;
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _bta = null;
/**
 * _tipo, _factura and _rrem form the key of the current printjob row. _print sets them, and the
 * connection callbacks read them later, so a second _print before the callback would change which
 * row is printed.
 */
public static String _tipo = "";
public static String _factura = "";
public static String _rrem = "";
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
 * Set by _pdf to the job type, which names the backup folders.
 */
public static String _path = "";
/**
 * Busy flag: set when PrinterSearch accepts a job and cleared only by timer1, not when printing
 * finishes.
 */
public static boolean _lock = false;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.objects.Timer _timer2 = null;
/**
 * Bound to the process context in _service_create.
 */
public static anywheresoftware.b4j.object.JavaObject _nativeme;
/**
 * ESC/POS printer object, initialized with the event prefix "Printer1", which matches the
 * _printer1_* handlers below.
 */
public static net.pridero.full.escposprinter _printersistema = null;
/**
 * Guards the single reconnect attempt in Printer1_Connected and is cleared again on a successful
 * connection.
 */
public static boolean _retry = false;
ByteArrayOutputStream outputStream;
/**
 * Runs on the service_create event and needs _process_globals to have created the timers and
 * JavaObject first, or these calls hit null.
 */
public static String  _service_create() throws Exception{
// Timer1 releases the print lock after 10 s; timer2 (8 s) stays disabled. PrinterSearch sets the
// same intervals again for each job and enables timer1.
_timer1.Initialize(processBA,"timer1",(long) (10000));
_timer2.Initialize(processBA,"timer2",(long) (8000));
_nativeme.InitializeContext(processBA);
return "";
}
/**
 * Only logs; it does not close the serial link or the ESC/POS printer.
 */
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("092143617","Destoy",0);
return "";
}
/**
 * Starting the service prints nothing; printing begins only with a call to _print.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Fires once per job, because it disables itself: 10 s after PrinterSearch accepted a job, it
 * frees the lock and closes the serial link. A failed disconnect is recorded and logged, not
 * thrown.
 */
public static String  _timer1_tick() throws Exception{
_lock = anywheresoftware.b4a.keywords.Common.False;
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
try {
_serial1.Disconnect();
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
anywheresoftware.b4a.keywords.Common.LogImpl("091881478","Cerrar",0);
 };
return "";
}
/**
 * Same as timer1 but leaves _lock untouched; PrinterSearch keeps this timer disabled.
 */
public static String  _timer2_tick() throws Exception{
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
try {
_serial1.Disconnect();
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
anywheresoftware.b4a.keywords.Common.LogImpl("091947013","Cerrar",0);
 };
return "";
}
 /**
  * Empty sub for the msgbox_result event, which the resumable subs wait on after showing a message
  * box.
  */
 public static void _msgbox_result() throws Exception {
}
/**
 * Runs the given statement on the print database, then treats the row with the highest rowid as
 * the newest job and backs up its text. If printjob has no rows, reading position 0 raises an
 * exception, and the connection is left open.
 */
public static String  _add(String _sentencia) throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _data = "";
String _text = "";
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbprint,anywheresoftware.b4a.keywords.Common.False);
_sql1.ExecNonQuery(_sentencia);
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("select * from printjob order by rowid DESC")));
_cursor.setPosition((int) (0));
_data = _cursor.GetString("data");
// the newest job is backed up as text unless its text contains "Original"
if (_data.contains("Original")==anywheresoftware.b4a.keywords.Common.False) { 
// All three format markers are removed from the backup. The label placeholder becomes " COPIA"
// only when _rrem is exactly "Copia"; for example, "Total(RREM)" becomes "Total COPIA", and with
// any other label it becomes "Total ".
_text = _data.replace("(BEGIN FORMATR)","").replace("(BEGIN FORMATC)","").replace("(END FORMAT)","");
if (_rrem.equals("Copia")) { 
// The row's tipo and factura columns name the backup: Respaldo/<tipo>/<today>/<factura>.txt under
// the safe directory.
_pdf(_text.replace("(RREM)"," COPIA"),_cursor.GetString("tipo"),_cursor.GetString("factura"));
 }else {
_pdf(_text.replace("(RREM)"," "),_cursor.GetString("tipo"),_cursor.GetString("factura"));
 };
 };
_cursor.Close();
_sql1.Close();
return "";
}
   /**
    * Ensures the ESC/POS printer is connected. With Bluetooth off, it shows a message box, waits
    * for it to close and ends; when not connected, it calls _connect; when already connected, it
    * does nothing.
    */
   public static class ResumableSub_ConectarImpresora extends BA.ResumableSub {
       public ResumableSub_ConectarImpresora(net.pridero.full.printerhandler parent) {
           this.parent = parent;
       }
       net.pridero.full.printerhandler parent;

       @Override
		public void resume(BA ba, Object[] result) throws Exception {

           // Each break leaves the switch and the loop dispatches on the new state; a return
           // either suspends the sub (after the message box) or ends it (state -1).
           while (true) {
               switch (state) {
                   case -1:
                       return;
                   case 0:
                       state = 1;
           ;
                       if (true) break;

                       case 1:
                       state = 8;
                       if (parent._printersistema._isbluetoothon()==anywheresoftware.b4a.keywords.Common.False) { 
                           state = 3;
                       } else if (parent._printersistema._isconnected()==anywheresoftware.b4a.keywords.Common.False) { 
                           state = 5;
                       } else {
                           state = 7;
                       }
                       if (true) break;

                       case 3:
                       state = 8;
                       // The box is asynchronous, so the sub suspends with state 9; when
                       // msgbox_result arrives it resumes at 9, goes to 8 and finishes.
                       anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Active su Bluetooth"),BA.ObjectToCharSequence("Error"),processBA);
                       anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
                       this.state = 9;
                       return;
                       case 5:
                       state = 8;
                       parent._printersistema._connect();
                       if (true) break;

                       case 7:
                       state = 8;
                       ;
                       if (true) break;

                       case 8:
                       state = -1;
                       ;
                       if (true) break;

                       case 9:
                       state = 8;
                       ;
                       if (true) break;
                   default:
                       break;
               }
           }
       }
   }
/**
 * Runs the state machine at once; control returns to the caller as soon as it finishes or suspends
 * on the message box, without any result about the connection.
 */
public static void  _conectarimpresora() throws Exception{
ResumableSub_ConectarImpresora rsub = new ResumableSub_ConectarImpresora(null);
rsub.resume(processBA, null);
}
public static String  _desconectarimpresora() throws Exception{
_printersistema._disconnect();
return "";
}
/**
 * ESC/POS path: reads the current job from printjob and prints an optional logo, then a bold
 * centered header, then the left-aligned body and a centered trailer.
 */
public static String  _imprimir() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _logo = null;
net.pridero.full.escposprinter._animage _bwimage = null;
net.pridero.full.escposprinter._animage _dithered = null;
net.pridero.full.escposprinter._animage _packed = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
String _query = "";
anywheresoftware.b4a.objects.collections.List _cuerpo = null;
anywheresoftware.b4a.objects.collections.List _encabezado = null;
String[] _lines = null;
String _section = "";
boolean _handled = false;
int _i = 0;
_printersistema._reset();
_printersistema._setjustify(1);
// The logo is skipped when nologo.inf exists in the safe directory, and also when logo.png is
// absent.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"nologo.inf")==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"logo.png")) { 
_logo = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The image is loaded scaled to fit 256 by 256 with its aspect ratio kept, then turned to black
// and white, dithered and packed into the printer's image form.
_logo.InitializeResize(mostCurrent._varglobals._dirsafe,"logo.png",256,256,anywheresoftware.b4a.keywords.Common.True);
_bwimage = _printersistema._imagetobwimage(_logo);
_dithered = _printersistema._ditherimage2d(_bwimage,128);
_packed = _printersistema._packimage(_dithered);
// A carriage return is written before the image data.
_printersistema._writestring(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_printersistema._printimage(_packed);
 };
 };
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbprint,anywheresoftware.b4a.keywords.Common.False);
// The row is selected by all three key fields, and a CR is appended so the last line is
// terminated. "(END FORMATT)" is dropped here, so only its begin marker reaches the body loop. If
// the query yields null, the concatenation produces the text "null" plus the CR.
_query = (_sql1.ExecQuerySingleResult2("Select data from printjob where tipo=? and factura=? and descr=?",new String[]{_tipo,_factura,_rrem})+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))).replace("(END FORMATT)","");
_sql1.Close();
// Only the exact label "Factura Original" prints " Original"; every other label, "Factura Copia"
// included, prints " COPIA".
if (_rrem.equals("Factura Original")) { 
_query = _query.replace("(RREM)"," Original");
 }else {
_query = _query.replace("(RREM)"," COPIA");
 };
_cuerpo = new anywheresoftware.b4a.objects.collections.List();
_encabezado = new anywheresoftware.b4a.objects.collections.List();
_encabezado.Initialize();
_cuerpo.Initialize();
_lines = new String[(int) (0)];
java.util.Arrays.fill(_lines,"");
// Splits the job text on CR; each piece is trimmed and re-terminated with CR when it is stored
// below.
_lines = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))),_query);
// lines from (BEGIN FORMATC) through (END FORMAT) form the centered header, the rest is the body
for (_i = 0; _i <= _lines.length-1; _i++) {
_handled = false;
// Example: the lines "(BEGIN FORMATC)Shop", "Phone", "Street(END FORMAT)" and "Item 1" give the
// header Shop, Phone, Street and the body Item 1.
if (_lines[_i].contains("(BEGIN FORMATC)")) { 
_encabezado.Add((Object)(_lines[_i].replace("(BEGIN FORMATC)","").trim()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
_section = "(ENCABEZADO)";
_handled = true;
 };
if (_lines[_i].contains("(END FORMAT)")) { 
_encabezado.Add((Object)(_lines[_i].replace("(END FORMAT)","").trim()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
_section = "";
_handled = true;
 };
if (_handled==false) { 
if (_section.equals("(ENCABEZADO)")) { 
_encabezado.Add((Object)(_lines[_i].trim()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
 }else {
_cuerpo.Add((Object)(_lines[_i].trim()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
 };
 };
 }
_printersistema._setjustify(1);
for (_i = 0; _i <= _encabezado.getSize()-1; _i++) {
// Each header line is wrapped in the printer's bold on and off codes and ends with a newline after
// its stored CR.
_printersistema._writestring(_printersistema._bold+" "+BA.ObjectToString(_encabezado.Get(_i))+" "+_printersistema._nobold+"\n");
 }
_printersistema._setjustify(0);
for (_i = 0; _i <= _cuerpo.getSize()-1; _i++) {
// A body line carrying the "BEGIN FORMATT" marker is printed tall and bold, then switched back to
// single height and normal weight so the next line is unaffected.
if (BA.ObjectToString(_cuerpo.Get(_i)).contains("BEGIN FORMATT")) { 
_printersistema._writestring(_printersistema._high+" "+_printersistema._bold+" "+BA.ObjectToString(_cuerpo.Get(_i)).replace("(BEGIN FORMATT)","").trim()+" "+_printersistema._single+" "+_printersistema._nobold+" \n");
 }else {
_printersistema._writestring(_printersistema._nobold+" "+BA.ObjectToString(_cuerpo.Get(_i))+"\n");
 };
 }
_printersistema._setjustify(1);
// The trailer is centered, and the extra newlines feed paper after the document.
_printersistema._writestring("----Fin Documento----\n\n\n");
return "";
}
   /**
    * Handles the ESC/POS connection result. Success clears _retry. On the first failure it sets
    * _retry, logs the last exception and calls _conectarimpresora again; a later failure while
    * _retry is still set shows a message box and waits for it to close.
    */
   public static class ResumableSub_Printer1_Connected extends BA.ResumableSub {
       public ResumableSub_Printer1_Connected(net.pridero.full.printerhandler parent,boolean _success) {
           this.parent = parent;
this._success = _success;
       }
       net.pridero.full.printerhandler parent;
boolean _success;

       @Override
		public void resume(BA ba, Object[] result) throws Exception {

           while (true) {
               try {
                   switch (state) {
                       case -1:
                           return;
                       case 0:
                           state = 1;

                           case 1:
                           //if
                           this.state = 18;
                           if (_success) { 
                               this.state = 3;
                           }else {
this.state = 5;
}if (true) break;

                           case 3:
                           this.state = 18;
parent._retry = anywheresoftware.b4a.keywords.Common.False;
                           if (true) break;

                           case 5:
                           this.state = 6;

                           case 6:
                           //if
                           this.state = 17;
                           // Because _retry is cleared only on success, after one failed retry
                           // every further failure goes to the message box until a connection
                           // succeeds.
                           if (parent._retry==anywheresoftware.b4a.keywords.Common.False) { 
                               this.state = 8;
                           }else {
this.state = 16;
}if (true) break;

                           case 8:
                           this.state = 9;
if (true) break;

                           case 9:
                           this.state = 14;
// States 11 to 13 form a try region: an exception thrown while retrying sends control to state 13,
// which logs an empty line instead of propagating.
this.catchState = 13;
                           this.state = 11;
                           if (true) break;

                           case 11:
                           this.state = 14;
this.catchState = 13;
parent._retry = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("092667913",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
_conectarimpresora();
 if (true) break;

                           case 13:
                           this.state = 14;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("092667918","",0);
 if (true) break;

                           case 14:
                           this.state = 17;
this.catchState = 0;
;
                           if (true) break;

                           case 16:
                           this.state = 17;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible conectar a la impresora"),BA.ObjectToCharSequence("Error"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 17;
;
 if (true) break;

                           case 17:
                           this.state = 18;
;
 if (true) break;

                           case 18:
                           this.state = -1;
;
if (true) return ;
                       default:
                           break;
                   }
               } 
               catch (Exception e) {
            	   // Outside a try region catchState is 0, so the exception goes to the caller;
            	   // inside one, the exception is recorded and the loop continues at the catch
            	   // state.
            	   if (this.catchState == 0)
            		   throw e;

                   state = catchState;
                   processBA.setLastException(e);
               }
           }
       }
   }
/**
 * Wraps the resumable sub; it returns when the sub first suspends or ends.
 */
public static void  _printer1_connected(boolean _success) throws Exception{
ResumableSub_Printer1_Connected rsub = new ResumableSub_Printer1_Connected(null,_success);
rsub.resume(processBA, null);
}
/**
 * Called for every ESC/POS job before connecting, so the printer object is re-initialized each
 * time.
 */
public static String  _inicializarimpresoras() throws Exception{
_printersistema._initialize(processBA,printerhandler.getObject(),"Printer1");
return "";
}
/**
 * Saves the text as <safe dir>/Respaldo/<tipo>/<today's date>/<docid>.txt; for example, tipo "FE"
 * and docid "123" give Respaldo/FE/<date>/123.txt. Any failure is recorded and logged, not thrown,
 * and the progress dialog is hidden only when the write succeeds.
 */
public static String  _pdf(String _text,String _tipo,String _docid) throws Exception{
 try {
_path = _tipo;
// A folder named after the type is also created directly under the safe directory.
anywheresoftware.b4a.keywords.Common.File.MakeDir(mostCurrent._varglobals._dirsafe,_path);
anywheresoftware.b4a.keywords.Common.File.MakeDir(mostCurrent._varglobals._dirsafe+"/Respaldo/"+_path,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._varglobals._dirsafe+"/Respaldo/"+_path+"/"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),_docid+".txt",_text);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("092536840","Error Local Write",0);
 };
return "";
}
/**
 * Expects at least three elements: data[0] is the invoice number, data[1] the type and data[2] the
 * label, such as "Factura Original" or "Factura Copia". A shorter array throws before any printing
 * starts.
 */
public static String  _print(String[] _data) throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
_factura = _data[(int) (0)];
_tipo = _data[(int) (1)];
_rrem = _data[(int) (2)];
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbprint,anywheresoftware.b4a.keywords.Common.False);
// The printer table holds one row after _saveprinter, and its ID is used as the Bluetooth address
// for the serial path.
_printersearch(_sql1.ExecQuerySingleResult("Select ID from printer"));
_sql1.Close();
return "";
}
public static String  _printer1_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Impresora Desconectada"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
   /**
    * Entry point for a job. The whole body runs inside one try region whose catch state shows an
    * error toast. A busy printer is refused, and otherwise the lock and timer1 are armed before
    * the chosen path runs.
    */
   public static class ResumableSub_PrinterSearch extends BA.ResumableSub {
       public ResumableSub_PrinterSearch(net.pridero.full.printerhandler parent,String _printer) {
           this.parent = parent;
this._printer = _printer;
       }
       net.pridero.full.printerhandler parent;
String _printer;

       @Override
		public void resume(BA ba, Object[] result) throws Exception {

           while (true) {
               try {
                   switch (state) {
                       case -1:
                           return;
                       case 0:
                           state = 1;

                           case 1:
                           //try
                           this.state = 18;
this.catchState = 17;
                           this.state = 3;
                           break;
                           case 3:
                           this.state = 4;
this.catchState = 17;
if (true) break;

                           case 4:
                           //if
                           this.state = 15;
                           // The lock is released only by timer1, 10 s after it was taken: a job
                           // at 0 s locks, a second at 4 s is refused with a toast, and one at 11
                           // s is accepted. An error later in the job leaves the lock to the timer
                           // as well.
                           if (parent._lock) { 
                               this.state = 6;
                           }else {
this.state = 8;
}if (true) break;

                           case 6:
                           this.state = 15;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Su Impresora se encuentra ocupada"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

                           case 8:
                           this.state = 9;
parent._lock = anywheresoftware.b4a.keywords.Common.True;
parent._timer1.setInterval((long) (10000));
parent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._timer2.setInterval((long) (8000));
parent._timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

                           case 9:
                           //if
                           this.state = 14;
                           // The _modoescpos flag chooses between the ESC/POS printer object and
                           // the raw serial link.
                           if (mostCurrent._varglobals._modoescpos) { 
                               this.state = 11;
                           }else {
this.state = 13;
}if (true) break;

                           case 11:
                           this.state = 14;
_inicializarimpresoras();
_conectarimpresora();
// The fixed 2.5 s pause gives the connection time to be set up; the sub resumes in state 19 and
// prints without checking the connection result.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (2500));
this.state = 19;
return;
case 19:
this.state = 14;
_imprimir();
 if (true) break;

                           case 13:
                           this.state = 14;
// The "Serial1" event prefix routes the connection result to _serial1_connected, which sends the
// job once the link is up.
parent._serial1.Initialize("Serial1");
parent._bta.Initialize(processBA,"BTA");
parent._serial1.ConnectInsecure(processBA,parent._bta,_printer,(int) (1));
 if (true) break;

                           case 14:
                           this.state = 15;
;
 if (true) break;

                           case 15:
                           this.state = 18;
;
 if (true) break;

                           case 17:
                           this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error en la impresora"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

                           case 18:
                           this.state = -1;
this.catchState = 0;
;
if (true) return ;
                       default:
                           break;
                   }
               } 
               catch (Exception e) {
            	   if (this.catchState == 0)
            		   throw e;

                   state = catchState;
                   processBA.setLastException(e);
               }
           }
       }
   }
public static void  _printersearch(String _printer) throws Exception{
ResumableSub_PrinterSearch rsub = new ResumableSub_PrinterSearch(null,_printer);
rsub.resume(processBA, null);
}
public static String  _printer1_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("092930049","error de impresion",0);
return "";
}
public static String  _printer1_newdata(byte[] _data) throws Exception{
return "";
}
/**
 * Creates the shared objects and resets the job key, lock and retry flag; these must exist before
 * _service_create and PrinterSearch touch them.
 */
public static String  _process_globals() throws Exception{
_serial1 = new anywheresoftware.b4a.objects.Serial();
_textwriter1 = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_bta = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_tipo = "";
_factura = "";
_rrem = "";
_path = "";
_lock = false;
_timer1 = new anywheresoftware.b4a.objects.Timer();
_timer2 = new anywheresoftware.b4a.objects.Timer();
_nativeme = new anywheresoftware.b4j.object.JavaObject();
_printersistema = new net.pridero.full.escposprinter();
_retry = false;
return "";
}
/**
 * Deletes every printer row and inserts one (name "1", ID = printer), so _print's single-result
 * query always finds this ID; the value is also kept in the globals.
 */
public static String  _saveprinter(String _printer) throws Exception{
anywheresoftware.b4a.sql.SQL _sql2 = null;
_sql2 = new anywheresoftware.b4a.sql.SQL();
_sql2.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbprint,anywheresoftware.b4a.keywords.Common.False);
_sql2.ExecNonQuery("delete from printer");
_sql2.ExecNonQuery2("insert into printer (name,ID) values(?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.NumberToString(1),_printer}));
mostCurrent._varglobals._printer = _printer;
_sql2.Close();
return "";
}
/**
 * Serial path: on success it builds text command blocks, reads the current job, turns its markers
 * into those blocks or strips them, updates the row's print flag, sends the text line by line and
 * clears the job key. On failure it only shows a toast, leaving the key and the lock in place.
 */
public static String  _serial1_connected(boolean _success) throws Exception{
String _alignright = "";
String _endprint = "";
String _aligncenter = "";
String _font = "";
String _fonaleft = "";
String _font2 = "";
String _qrend = "";
anywheresoftware.b4a.sql.SQL _sql1 = null;
String _query = "";
String _linea = "";
int _i = 0;
_alignright = "";
// Each block is a sequence of command lines ending in CR; the right-aligned, centered and two
// line-spacing variants differ only in their alignment keyword and header values.
_alignright = "! 0 200 200 250 1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_alignright = _alignright+"ML 40"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_alignright = _alignright+"PAGE-WIDTH 550"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_alignright = _alignright+"RIGHT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_alignright = _alignright+"ARIAL"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_alignright = _alignright+"TEXT 5 2 10 20"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
// Closes an opened block and prints it; it replaces "(END FORMAT)" and, with NTotal present, "(END
// FORMATT)".
_endprint = "ENDML"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_endprint = _endprint+"PRINT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_aligncenter = "";
_aligncenter = "! 0 200 200 320 1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_aligncenter = _aligncenter+"ML 40"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_aligncenter = _aligncenter+"PAGE-WIDTH 550"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_aligncenter = _aligncenter+"CENTER"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_aligncenter = _aligncenter+"ARIAL"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_aligncenter = _aligncenter+"TEXT 5 0 10 20"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_font = "";
_font = "! 0 200 200 60 1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_font = _font+"ML 40"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_font = _font+"PAGE-WIDTH 550"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_font = _font+"RIGHT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_font = _font+"ARIAL"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_font = _font+"TEXT 5 2 10 20"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_fonaleft = "";
_fonaleft = "! 0 200 200 60 1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_fonaleft = _fonaleft+"ML 40"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_fonaleft = _fonaleft+"PAGE-WIDTH 550"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_fonaleft = _fonaleft+"LEFT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_fonaleft = _fonaleft+"ARIAL"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_fonaleft = _fonaleft+"TEXT 5 2 10 20"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_font2 = "";
_font2 = "! 0 200 200 250 1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
// The QR block is opened by "(QRC)" and closed by "(/QRC)", so the job text between the two
// markers becomes the QR data.
_font2 = _font2+"B QR 225 100 M 2 U 5"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_font2 = _font2+"M0A,QR code ";
_qrend = "";
_qrend = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"ENDQR"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_qrend = _qrend+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"PRINT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Conexion completada"),anywheresoftware.b4a.keywords.Common.False);
// Text is encoded as ISO-8859-1, one byte per character, so characters outside Latin-1 cannot be
// sent as themselves.
_textwriter1.Initialize2(_serial1.getOutputStream(),"ISO-8859-1");
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbprint,anywheresoftware.b4a.keywords.Common.False);
_query = _sql1.ExecQuerySingleResult2("Select data from printjob where tipo=? and factura=? and descr=?",new String[]{_tipo,_factura,_rrem})+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
// With _impresionformato on, the markers become command blocks; with it off, they are removed and
// plain text is sent. The NTotal file in the safe directory decides whether the "FORMATT" pair
// gets a left-aligned block or is simply removed.
if (mostCurrent._varglobals._impresionformato) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"NTotal")) { 
_query = _query.replace("(BEGIN FORMATT)",_fonaleft);
_query = _query.replace("(END FORMATT)",_endprint);
 }else {
_query = _query.replace("(BEGIN FORMATT)","");
_query = _query.replace("(END FORMATT)","");
 };
_query = _query.replace("(BEGIN FORMATR)",_alignright);
_query = _query.replace("(END FORMAT)",_endprint);
_query = _query.replace("(BEGIN FORMATC)",_aligncenter);
_query = _query.replace("(BEGIN FORMATM)",_font);
_query = _query.replace("(BEGIN FORMATC)",_aligncenter);
_query = _query.replace("(BEGIN FORMATM)",_font);
_query = _query.replace("(QRC)",_font2);
_query = _query.replace("(/QRC)",_qrend);
 }else {
_query = _query.replace("(BEGIN FORMATT)","");
_query = _query.replace("(BEGIN FORMATR)","");
_query = _query.replace("(BEGIN FORMATC)","");
_query = _query.replace("(BEGIN FORMATM)","");
_query = _query.replace("(END FORMAT)","");
_query = _query.replace("(BEGIN FORMATT)","");
_query = _query.replace("(END FORMATT)","");
 };
// A copy is relabeled "Copia", so its placeholder prints " Copia". The update names "Factura
// Copia" literally because _rrem has already been changed and would no longer match the row.
if (_rrem.equals("Factura Copia")) { 
_rrem = "Copia";
_sql1.ExecNonQuery2("update printjob set imp=0 where tipo=? and factura=? and descr=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_tipo,_factura,"Factura Copia"}));
 };
_linea = "";
// For example, "Total(RREM)" with the label "Factura Original" becomes "Total Factura Original".
_query = _query.replace("(RREM)"," "+_rrem);
anywheresoftware.b4a.keywords.Common.LogImpl("092340331",_query,0);
// Only an original sets imp to 1 on its row; a copy sets it back to 0 above.
if (_rrem.equals("Factura Original")) { 
_sql1.ExecNonQuery2("update printjob set imp=1 where tipo=? and factura=? and descr=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_tipo,_factura,_rrem}));
 };
_i = (int) (0);
_linea = "";
// each CR-terminated piece goes out as its own line
{
final int step63 = 1;
final int limit63 = (int) (_query.length()-1);
for (;(step63 > 0 && _i <= limit63) || (step63 < 0 && _i >= limit63);_i = ((int)(0 + _i + step63))  ) {
if (anywheresoftware.b4a.keywords.Common.Asc(_query.charAt(_i))==anywheresoftware.b4a.keywords.Common.Chr((int) (13))) { 
// This emits the characters gathered since the previous CR, which run from _i minus their count up
// to _i. For "AB\rC\r", at _i=2 _linea is "AB" and substring(0,2) gives "AB". Text after the last
// CR would never be written; the CR appended when the job is read guarantees it is.
_textwriter1.WriteLine(_query.substring((int) (_i-_linea.length()),_i)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_linea = "";
 }else {
// Only _linea's length matters: it counts the characters since the last CR, and the slice of
// _query is what gets written.
_linea = _linea+BA.ObjectToString(_query.charAt(_i));
 };
 }
};
// Flush pushes the buffered text out to the serial stream before the database is closed.
_textwriter1.Flush();
_sql1.Close();
 };
// The job key is cleared only after a successful connection; the failure branch keeps it.
_factura = "";
_tipo = "";
_rrem = "";
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("La impresion fue Imposible, reinicie su impresora"),anywheresoftware.b4a.keywords.Common.False);
 };
// Logs the time of day when the handler finishes.
anywheresoftware.b4a.keywords.Common.LogImpl("092340368",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),0);
return "";
}

/**
 * Builds an ESC/POS QR print command as raw bytes.
 */
public byte[] print_qr_code(String data) throws IOException {
        // The data length plus three is split into a low and a high byte; for example, 300
        // characters give 303, so storeL is 47 and storeH is 1.
        int dataSize = data.length() + 3;
        int storeL = dataSize % 256;
        int storeH = dataSize / 256;
        // GS ( k: print the QR code symbol held in the printer's storage area
        byte[] printQR = {(byte)0x1d, (byte)40, (byte)0x6b, (byte)0x03, (byte)0x00, (byte)0x31, (byte)81, (byte)48};
		return printQR;
	}
}
