/*
 * Shows one electronic document and puts it in the FE queue. onCreate builds the process BA once,
 * sets up a full-screen layout and polls with WaitForLayout until the layout has a size.
 * afterFirstLayout then builds the activity BA, runs main's process globals and this module's
 * globals, and raises activity_create and then activity_resume. _activity_create reads the static
 * _facturainterno, _tipodocumentoprocesar and _isanulacion. It may first replace the document with
 * a credit note through _notaanulacion, fills the labels from infofact or infodevm, and calls
 * _encolar to insert the FE row under the 20-digit consecutive. Key, menu, pause, resume, result
 * and permission callbacks are forwarded to named subs through processBA, and mostCurrent marks
 * the one live instance.
 */
package net.pridero.full;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

// Activity that shows an electronic document and queues it for pushhacienda (table FE).
public class espera_electronica extends Activity implements B4AActivity{
	/**
	 * Instance that the static subs and events act on; set in onCreate and onResume, cleared in
	 * onPause unless dontPause is set, and checked by the delayed runnables so a stale instance
	 * does nothing.
	 */
	public static espera_electronica mostCurrent;
	/**
	 * Static across instances and reset in onCreate, so WaitForLayout calls afterFirstLayout once
	 * for each new layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of this process has been raised; it is passed to
	 * that sub as FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process BA and its sub table are built once per process; later instances reuse them
		// and finish a previous instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "net.pridero.full", "net.pridero.full.espera_electronica");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (espera_electronica).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features have to be requested before setContentView below, otherwise Android
		// throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Cleared so nothing reaches the old instance's activity BA while the new one is being
        // built.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the layout yet, so the check runs again
			// every 5 ms until it has.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured height and width are copied into the layout params before the Create
			// event loads any views.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A later onCreate may have replaced mostCurrent while the wait ran; the stale instance
        // stops here.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.pridero.full", "net.pridero.full.espera_electronica");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start again from zero for each new activity BA.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.espera_electronica", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from main's initializeProcessGlobals, found by reflection, and run
        // before this activity's own globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (espera_electronica) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create paused this instance or a newer one became current, mostCurrent has
		// changed and no resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (espera_electronica) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11, so it is called by reflection to rebuild the
        // menu from the items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Items collected here only appear when Android asks for the options menu in
	 * onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has built the menu itself, and menuItems are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so an item marked addToBar
				        // shows in the bar when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Each item raises <eventname>_click with the item's title as the sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
    @Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == 16908332) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return espera_electronica.class;
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        // Whether activity_keypress exists is looked up once per instance and then cached.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18, Back is handled on a later handler pass rather than inside onKeyDown;
			// true is still returned so the system does not act on the key itself.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A sub that returns True, or nothing (null), consumes the key. A False on Back
			// finishes the activity, and on any other key it falls through to the default
			// handling.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
            }
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replacing the intent makes getIntent return the newest one for the subs.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // onPause can arrive before afterFirstLayout has created _activity; in that case no Pause
        // event is raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the Pause sub runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (espera_electronica) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (espera_electronica) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the Pause sub still runs but the activity stays current and
        // unpaused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised, so it runs after the current lifecycle call has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            espera_electronica mc = mostCurrent;
			// Skips the resume when another instance became current before the posted message ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (espera_electronica) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to the framework's waiting callbacks first; the hook gets only the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so each permission raises
            // activity_permissionresult with its name and a granted flag.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // The main module is found by the app's package name; any failure is rethrown
            // unchecked and stops the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Internal number of the document to show, matched against the Factura column.
 */
public static String _facturainterno = "";
/**
 * Type of that document; its Tipo goes into the consecutive and decides which table is read.
 */
public static net.pridero.full.tipocomprobante._tipo_comprobante _tipodocumentoprocesar = null;
/**
 * When true, _activity_create first voids the document with a credit note, and _notaanulacion
 * clears the flag so this happens only once.
 */
public static boolean _isanulacion = false;
public anywheresoftware.b4a.objects.LabelWrapper _lb_titulo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_nombre = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_interno = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_total = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_estado = null;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public acumulados _acumulados = null;
public administrador _administrador = null;
public authg _authg = null;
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
// Shows the document (type, number, client, total) and queues it for sending; a void shows and queues its credit note
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
String _tabla = "";
String _user = "";
// The layout has to load first because it binds the lb_ labels that the lines below write into.
mostCurrent._activity.LoadLayout("delectronica",mostCurrent.activityBA);
// The void runs before the labels are set because it replaces _facturainterno and
// _tipodocumentoprocesar with the credit note's values.
if (_isanulacion) { 
_notaanulacion();
 };
mostCurrent._lb_titulo.setText(BA.ObjectToCharSequence(_tipodocumentoprocesar.Nombre));
mostCurrent._lb_interno.setText(BA.ObjectToCharSequence(_facturainterno));
// a credit note lives in infodevm, every other document in infofact
_tabla = "infofact";
// Types are compared by their Tipo string; after a void the credit-note type is current, so the
// row is read from infodevm.
if ((mostCurrent._tipocomprobante._nota_credito_electronica(mostCurrent.activityBA).Tipo).equals(_tipodocumentoprocesar.Tipo)) { 
_tabla = "infodevm";
 };
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("Select Cliente,Total from "+_tabla+" where Factura=?",new String[]{_facturainterno})));
// Only the first matching row is used; with no row, the name and total labels keep what the layout
// gave them.
if (_cr.getRowCount()>0) { 
_cr.setPosition((int) (0));
mostCurrent._lb_nombre.setText(BA.ObjectToCharSequence(_cr.GetString("Cliente")));
mostCurrent._lb_total.setText(BA.ObjectToCharSequence(_cr.GetString("Total")));
 };
_cr.Close();
// User1 from fe_datos is stored with the FE row.
_user = _sql1.ExecQuerySingleResult("select User1 from fe_datos");
_sql1.Close();
// Queuing runs on every create, but _encolar skips a consecutive that is already in FE, so a
// recreated activity does not queue the document twice.
_encolar(_user);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
// Back to the previous screen
public static String  _btnenviar_click() throws Exception{
// The button only closes this screen; the document stays queued in FE.
mostCurrent._activity.Finish();
return "";
}
// The document's 20-digit consecutive number: sucursal 001, terminal 00001, its type (01, 03, 04) and
// the internal number padded to 10 digits
public static String  _consecutivo() throws Exception{
// The number is trimmed and left-padded with zeros; e.g. internal 123 with Tipo 01 gives 001 +
// 00001 + 01 + 0000000123 = 00100001010000000123.
String _numero = _facturainterno.trim();
while (_numero.length()<10) {
_numero = "0"+_numero;
}
return "001"+"00001"+_tipodocumentoprocesar.Tipo+_numero;
}
// Inserts the FE row (Estado '0') that pushhacienda sends, unless the document is already queued
public static String  _encolar(String _user) throws Exception{
anywheresoftware.b4a.sql.SQL _sqlfe = null;
String _cons = _consecutivo();
_sqlfe = new anywheresoftware.b4a.sql.SQL();
// Opened with create set to true, so the FE database file is created if it is missing.
_sqlfe.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfe,anywheresoftware.b4a.keywords.Common.True);
// count(*) comes back as text and is parsed; zero means this consecutive has no FE row yet.
if ((double)(Double.parseDouble(_sqlfe.ExecQuerySingleResult2("select count(*) from FE where Consecutivo=?",new String[]{_cons})))==0) { 
// DateTime.Date uses this format, so Fecha is stored as yyyy-MM-dd.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_sqlfe.ExecNonQuery2("insert into FE (Fecha,Consecutivo,User,Estado) values(?,?,?,'0')",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(Object)(_cons),(Object)(_user)}));
 };
_sqlfe.Close();
// The label reads as queued whether or not this call inserted the row.
mostCurrent._lb_estado.setText(BA.ObjectToCharSequence("En cola de envio"));
return "";
}
// Void of an accepted document: a NotaCreditoElectronica for its whole amount referencing its Clave (infodevm, and
// devdet lines copied from factdet before infofacturas' Anular deletes them); the note is then the document shown and queued
public static String  _notaanulacion() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
// _doc keeps the voided document's number because _facturainterno is replaced at the end.
String _doc = _facturainterno;
String _nota = "";
// Cleared first so a recreated activity does not void the same document again.
_isanulacion = anywheresoftware.b4a.keywords.Common.False;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// The next note number is one past the highest numeric Factura in infodevm, e.g. 1 on an empty
// table, or 8 when the highest is 7.
_nota = _sql1.ExecQuerySingleResult("select ifnull(max(cast(Factura as integer)),0)+1 from infodevm");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// The header is copied from the infofact row whose SPI is 'SPI'; FacturaPre and RefClave keep the
// voided number and its Clave.
_sql1.ExecNonQuery2("insert into infodevm (Factura,Cliente,CodCliente,Total,Motivo,FacturaPre,RefClave,Estado,SPI,Ingreso) select ?,Cliente,CodCliente,Total,?,Factura,Clave,'Procesada','SPI',? from infofact where Factura=? and SPI='SPI'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_nota),(Object)("Anulacion "+_doc),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(Object)(_doc)}));
_sql1.Close();
// The same SQL object is reopened on the factura database for the detail lines.
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfact,anywheresoftware.b4a.keywords.Common.False);
// Proforma and Anulada lines are not copied; ifnull treats a null Tipo as empty, so those lines
// are kept.
_sql1.ExecNonQuery2("insert into devdet (Factura,Cod,Articulo,Cantidad,Unitario,Descuento,IV,Total,Tipo,Fecha,Sucursal,CodCliente,Proveedor) select ?,Cod,Articulo,Cantidad,Unitario,Descuento,IV,Total,Tipo,Fecha,Sucursal,CodCliente,Proveedor from factdet where Factura=? and ifnull(Tipo,'')<>'Proforma' and ifnull(Tipo,'')<>'Anulada'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_nota),(Object)(_doc)}));
_sql1.Close();
// Anular runs on infofacturas later through the message queue, after the detail lines above have
// been copied.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,infofacturas.getObject(),"Anular",(Object)(_doc));
// From here on the credit note is the document that is shown and queued.
_facturainterno = _nota;
_tipodocumentoprocesar = mostCurrent._tipocomprobante._nota_credito_electronica(mostCurrent.activityBA);
return "";
}
public static String  _globals() throws Exception{
// New wrappers are made on each create, and LoadLayout then binds them to the layout's views.
mostCurrent._lb_titulo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_nombre = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_interno = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_total = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_estado = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_facturainterno = "";
// Starts as a new type object rather than null.
_tipodocumentoprocesar = new net.pridero.full.tipocomprobante._tipo_comprobante();
_isanulacion = false;
return "";
}
}
