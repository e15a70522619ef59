/*
 * Hosts the app's start screen on Android. The lifecycle methods forward work to a shared
 * process-wide BA object, and WaitForLayout polls until the root layout has a size before user
 * code runs. After that, the startup resumable sub asks for Bluetooth and location permissions,
 * prepares the local databases, honours a lock file, loads the login layout, assigns a device id
 * and uploads any saved error log. Login and route lookups share the static HTTP client, request
 * and output stream: a click builds JSON, the response is streamed into _out, and a *_streamfinish
 * handler parses it. Stored account data goes through _writeauth and _readauth, and route
 * selection then starts the login activity and finishes this one.
 */
package net.pridero.full;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The activity doubles as the event target for the framework: process-level state is static and
 * shared by every instance, while view and activity state is per instance.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance that currently owns the screen; null after a real pause, and compared against
	 * by deferred callbacks so that stale instances do nothing.
	 */
	public static main mostCurrent;
	/**
	 * Set once the first layout pass has given the root view a size; reset on every onCreate so
	 * WaitForLayout waits again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until activity_create has run once in this process, so user code can tell the first
	 * creation from a recreation.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that every module's process globals are created once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA created by the first instance and reused by later ones; events, hooks and
	 * permission results all go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weakly held instance that was paused without finishing; a newer onCreate finishes it so only
     * one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and the paused flag, so
     * the activity is treated as still running.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress sub exists, so the lookup runs once per instance; the
     * Boolean's null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA and sets the device scale; later
		// creations reuse both and instead finish any leftover earlier instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "net.pridero.full", "net.pridero.full.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// Skips the case where the weak reference points at this same object, so the new
			// instance never finishes itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Events are held as paused until afterFirstLayout clears the flag, once the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView adds content, which is why these
		// come before the layout is created.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        	        android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the old activity BA reference so code running before the new layout is ready does
        // not reach views of a destroyed instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // When startFromActivity returns true the layout wait is posted directly after 5 ms;
        // otherwise it is handed to the helper together with wl and not posted here.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the UI handler until the root layout has a real size, then starts the
	 * activity-level setup exactly once per creation.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
            // A width of 0 means layout has not run yet, so the check is posted again 5 ms later
            // instead of measuring too early.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Fixes the layout params to the measured size so later content sizing uses concrete
			// pixel values rather than match-parent rules.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and raises create and resume; it returns early if a newer instance
	 * has taken over meanwhile.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.pridero.full", "net.pridero.full.main");
        
        // Weak reference so process-level code can reach this activity's BA without keeping the
        // activity alive after it is destroyed.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets view id numbering so views created from the layout start from the same ids on
        // every recreation.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode is a runtime setting of the framework; the events raised here let it bind to
        // this activity before the normal create flow.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals go first because activity_create and the module code read fields such as
        // _hc, _rp and _version1 that they create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // Dispatches to _activity_create with the first-time flag; isFirst is cleared only
        // afterwards so the flag reflects this call.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity or finished this one, in which case
		// resume is not raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 on and is called through reflection; this asks
        // the system to rebuild the menu from menuItems.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Items are collected lazily; onCreateOptionsMenu turns them into real menu entries, so items
	 * added later show up only after the menu is rebuilt.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button in the action bar is enabled only when the app handles
            // activity_actionbarhomeclick, and it is reached through reflection.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu entirely and the collected items are not
        // added.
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
                        // 1 = SHOW_AS_ACTION_IF_ROOM
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with the framework culture because sub lookups are done
			// in lower case; a click raises <eventName>_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is consumed here and reported as an event; every other item falls through to
    // the platform and its own click listener.
    if (item.getItemId() == android.R.id.home) {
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
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Per-item listener that raises <eventName>_click with the item title as the sender and always
	 * reports the click as handled.
	 */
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
    /**
     * Returns the class object that framework calls such as httpjob initialization and
     * StartActivity use to address this module.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any app sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 on the back key is handled in a posted runnable and consumed at once, so
			// the platform does not finish the activity before the sub answers.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled synchronously so that the sub's answer decides whether
				// the platform default still runs.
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
		/**
		 * Raises activity_keypress with the key code and turns its answer into a consume flag:
		 * null or true consumes; false on the back key finishes the activity; false on other keys
		 * passes through.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				if (res == null || res == true) {
                    return true;
                }
                else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
					finish();
					return true;
				}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same pattern as onKeyDown but without the deferred back path: a null or true answer from
        // activity_keyup consumes the event.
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has built _activity, or on an instance that
        // is no longer current, raises no events.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are closed because they are bound to this window and would leak once
		// it stops.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // A real pause marks the process paused and clears mostCurrent; with dontPause both stay
        // so the activity still counts as visible.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered so the next onCreate can finish it
        // if a new instance gets created.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs to be finished by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // Resume is posted rather than raised directly so it runs after the platform has
            // completed onResume.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Deferred resume that fires only if the instance that asked for it is still the current one
      * when the message runs.
      */
     private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            main current = mostCurrent;
            // Covers an instance that was paused or replaced between posting and running; the
            // check after the log repeats it because logging runs in between.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results go to the framework first so pending sub waits get their data; the hook receives
		// only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the module's globals sub, which is _globals here, creating the view wrappers and the
	 * database file names.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission is raised as its own activity_permissionresult event; a grant code of 0
        // equals the platform's granted value, so the second item is true for granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Name of the large lookup database file; set in _globals and checked in _checkfiles to decide
 * whether the zip must be unpacked.
 */
public static String  _cabisbd = "";
/**
 * Name of the zip in the assets that holds the lookup database; copied and unpacked when the
 * database is missing.
 */
public static String  _cabysversion = "";
/**
 * Single HTTP client shared by login and route lookups; each call re-initializes it with an event
 * prefix, so only one request is handled at a time.
 */
public static OkHttpClientWrapper _hc = null;
public static OkHttpClientWrapper.OkHttpRequest _req = null;
/**
 * Shared in-memory buffer that receives response bodies; both the login and route flows reset it
 * before streaming and read it in their stream-finish handlers.
 */
public static File.OutputStreamWrapper _out = null;
public static RuntimePermissions _rp = null;
/**
 * Sent as the version field of the uploaded error report.
 */
public static int _version1 = 0;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_user = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_pass = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_acceso = null;
public b4a.example.dateutils _dateutils = null;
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
 * Uses the non-short-circuit | so every module's mostCurrent is read; the result is true if any of
 * these activities currently owns the screen.
 */
public static boolean isAnyActivityVisible() {
return mostCurrent != null | acumulados.mostCurrent != null | administrador.mostCurrent != null
        | ceo.mostCurrent != null | cobros.mostCurrent != null | configuracion.mostCurrent != null
        | contrato.mostCurrent != null | devolucion.mostCurrent != null | editarfactores.mostCurrent != null
        | editarticulos.mostCurrent != null | editclientes.mostCurrent != null | editor.mostCurrent != null
        | espera_electronica.mostCurrent != null | facturacion.mostCurrent != null | gastos.mostCurrent != null
        | infocxc.mostCurrent != null | infofacturas.mostCurrent != null | list_clientes.mostCurrent != null
        | login.mostCurrent != null | modulos.mostCurrent != null | pedidos.mostCurrent != null
        | principal.mostCurrent != null | sinccheck.mostCurrent != null | supervgrafico.mostCurrent != null
        | toma2.mostCurrent != null | tomafisica.mostCurrent != null | ventasxproveedor.mostCurrent != null;
}

public static void initializeProcessGlobals() {
    // The flag is set before the calls, so a failure midway is not retried; it is rethrown wrapped
    // in a RuntimeException and later calls return at once.
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        b4a.example.dateutils._process_globals();
		        main._process_globals();
		        acumulados._process_globals();
		        administrador._process_globals();
		        authg._process_globals();
		        ceo._process_globals();
		        cobros._process_globals();
		        configuracion._process_globals();
		        contrato._process_globals();
		        pushhacienda._process_globals();
		        devolucion._process_globals();
		        editarfactores._process_globals();
		        editarticulos._process_globals();
		        editclientes._process_globals();
		        editor._process_globals();
		        espera_electronica._process_globals();
		        facturacion._process_globals();
		        gastos._process_globals();
		        infocxc._process_globals();
		        infofacturas._process_globals();
		        kardexgen._process_globals();
		        list_clientes._process_globals();
		        login._process_globals();
		        modulos._process_globals();
		        pedidos._process_globals();
		        principal._process_globals();
		        printerhandler._process_globals();
		        signaturecapture._process_globals();
		        sinccheck._process_globals();
		        sincdata._process_globals();
		        starter._process_globals();
		        supervgrafico._process_globals();
		        toma2._process_globals();
		        tomafisica._process_globals();
		        varglobals._process_globals();
		        ventasxproveedor._process_globals();
		        httputils2service._process_globals();
		        situacioncomprobante._process_globals();
		        tipocodigo._process_globals();
		        tipocomprobante._process_globals();
		        tipodocumentoreferencia._process_globals();
		        tipoexoneracion._process_globals();
		        tipoidentificacion._process_globals();
		        tipoimpuesto._process_globals();
		        tipolinea._process_globals();
		        tipomensaje._process_globals();
		        tipootroscargos._process_globals();
		        validatedata._process_globals();
		        codigoreferencia._process_globals();
		        codigosdescuento._process_globals();
		        codigotarifa._process_globals();
		        codinstitucionexo._process_globals();
		        condicionpago._process_globals();
		        condicionventa._process_globals();
		        errorhandler._process_globals();
		        factoresiva._process_globals();
		        fomafarmaceutica._process_globals();
		        gessaref._process_globals();
		        mediopago._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}

/**
 * Creates the shared HTTP, stream and permission objects once per process, before any handler uses
 * them.
 */
public static String  _process_globals() throws Exception{
_req = new OkHttpClientWrapper.OkHttpRequest();
_hc = new OkHttpClientWrapper();
_out = new File.OutputStreamWrapper();
_rp = new RuntimePermissions();
_version1 = (int) (2268);
return "";
}

/**
 * Starts the startup sequence as a resumable sub so it can stop at each permission dialog and
 * message box and carry on when the result event arrives.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
// Requests permissions, prepares the databases, shows the login screen and uploads any pending error log.
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
/**
 * parent is passed as null because the activity is reached through the static mostCurrent instead.
 */
public ResumableSub_Activity_Create(net.pridero.full.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
net.pridero.full.main parent;
boolean _firsttime;
/**
 * Loop bound and step for the random id loop, kept as fields because the loop runs across separate
 * state steps.
 */
int limit88;
int step88;
String _permission = "";
boolean _result = false;
String _read = "";
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
String _key = "";
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bg = null;
String _error = "";
String _stacktrace = "";
String _key2 = "";
int _i = 0;
String _id = "";
String _error1 = "";
String _software = "";
String _mac = "";
String _os = "";
String _os_user = "";
String _company = "";
String _description = "";
String _date = "";
String _hour = "";
String _detail = "";
String _user = "";
String _path = "";
anywheresoftware.b4a.objects.collections.List _jsonlist = null;
anywheresoftware.b4a.objects.collections.Map _jsonmap = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
String _jsonstring = "";
net.pridero.full.httpjob _job1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case runs one step and sets the next state; a return suspends the sub until WaitFor
    // delivers an event and calls resume again with its result.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Both branches of this check lead on to state 6, so location permission is requested below
// whether or not it is already granted.
if (_rp.Check("android.permission.ACCESS_FINE_LOCATION")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 17;
// catchState marks a try block: an exception thrown while it is 16 jumps to state 16 and logs,
// instead of ending the sub.
this.catchState = 16;
this.state = 8;
if (true) break;

case 8:
this.state = 9;
this.catchState = 16;
_rp.CheckAndRequest(processBA,"android.permission.BLUETOOTH_CONNECT");
// Suspends until activity_permissionresult is raised from onRequestPermissionsResult; the sub
// resumes in state 79 with the permission name and grant flag.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 79;
return;
case 79:
this.state = 9;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 9:
this.state = 14;
// Both outcomes lead to state 14, so a denied Bluetooth permission does not stop startup.
if (_result) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 14;
if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 17;
if (true) break;

// Landing state for an exception during the Bluetooth request; it logs and startup continues with
// fine location.
case 16:
this.state = 17;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("0131099","1",0);
if (true) break;

case 17:
this.state = 28;
this.catchState = 0;
this.catchState = 27;
this.state = 19;
if (true) break;

case 19:
this.state = 20;
this.catchState = 27;
// Fine location is required: a denial leads to state 24, which ends the application.
_rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 80;
return;
case 80:
this.state = 20;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 20:
this.state = 25;
if (_result) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 25;
if (true) break;

case 24:
this.state = 25;
// Without fine location the app does not run; the user has to restart it and grant the permission.
anywheresoftware.b4a.keywords.Common.ExitApplication();
if (true) break;

case 25:
this.state = 28;
if (true) break;

case 27:
this.state = 28;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("0131117","",0);
if (true) break;

case 28:
this.state = 39;
this.catchState = 0;
this.catchState = 38;
this.state = 30;
if (true) break;

case 30:
this.state = 31;
this.catchState = 38;
// Coarse location follows the same rule as fine location: denied means the application exits.
_rp.CheckAndRequest(processBA,"android.permission.ACCESS_COARSE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 81;
return;
case 81:
this.state = 31;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 31:
this.state = 36;
if (_result) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
if (true) break;

case 35:
this.state = 36;
anywheresoftware.b4a.keywords.Common.ExitApplication();
if (true) break;

case 36:
this.state = 39;
if (true) break;

case 38:
this.state = 39;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("0131135","",0);
if (true) break;

case 39:
this.state = 40;
this.catchState = 0;
// Runs once the permissions have been answered, so the database files are created and copied
// before anything opens them.
_checkfiles();
if (true) break;

case 40:
// "dump" holds a timestamp; until it has passed the app stays blocked
this.state = 57;
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"dump")) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_read = anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._varglobals._dirsafe,"dump");
if (true) break;

case 43:
this.state = 56;
// A dump file containing "0" means no lock; any other value is read as a time to compare with the
// clock.
if (_read.equals("0")==false) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 46;
if (true) break;

case 46:
this.state = 55;
// Values of 1 or less are ignored; a non-numeric value throws here, and with catchState 0 that
// exception leaves the sub.
if (Double.parseDouble(_read)>1.0) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 54;
// DateTime.Now is in milliseconds since the epoch; if the stored time has passed, the lock file is
// deleted, otherwise the user is told the app is locked and it exits once the message is closed.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>Double.parseDouble(_read)) { 
this.state = 51;
}else {
this.state = 53;
}if (true) break;

case 51:
this.state = 54;
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._varglobals._dirsafe,"dump");
if (true) break;

case 53:
this.state = 54;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Aplicacion bloqueada, debe ir al sistema de escritorio y darle en Desvincular Ruta en el Modulo de rutas"),BA.ObjectToCharSequence(""),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 82;
return;
case 82:
this.state = 54;
anywheresoftware.b4a.keywords.Common.ExitApplication();
if (true) break;

case 54:
this.state = 55;
if (true) break;

case 55:
this.state = 56;
if (true) break;

case 56:
this.state = 57;
if (true) break;

case 57:
this.state = 58;
_ip();
// The login layout fills _txt_user, _txt_pass and _btn_acceso; it has to be loaded before
// _readauth, which may write into those fields.
mostCurrent._activity.LoadLayout("Login",mostCurrent.activityBA);
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background6.jpg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (800)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (600))).getObject()));
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The data database is opened from the safe directory without creating it; _checkfiles has already
// made sure the files exist.
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Rows holding '0' are removed so that a zero value never counts as a device id.
_sql1.ExecNonQuery("delete from key where key='0'");
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("Select key from key")));
if (true) break;

case 58:
this.state = 63;
// The first stored key becomes the device id; with no row a new id is created and stored so the id
// stays the same across launches.
if (_cr.getRowCount()>0) { 
this.state = 60;
}else {
this.state = 62;
}if (true) break;

case 60:
this.state = 63;
_cr.setPosition((int) (0));
mostCurrent._varglobals._deviceid = _cr.GetString("key");
anywheresoftware.b4a.keywords.Common.LogImpl("0131175",_cr.GetString("key"),0);
if (true) break;

case 62:
// No stored device id yet: generate one
this.state = 63;
_key = "";
// Rnd excludes its upper bound, so the id is two letters A to Y, a number from 1 to 999 and one
// more letter, e.g. "KQ417B".
_key = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90))))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (1000)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90))));
_sql1.ExecNonQuery("Insert into key values('"+_key+"')");
mostCurrent._varglobals._deviceid = _key;
anywheresoftware.b4a.keywords.Common.LogImpl("0131181",_key,0);
if (true) break;

case 63:
this.state = 64;
_bg = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// The background is set a second time from the full-size asset, replacing the sampled 800x600 dip
// version set after the layout loaded.
_bg.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background6.jpg").getObject()));
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
// Loads the stored account; it can start the login activity and finish this one, or start the
// route request when no route is selected.
_readauth();
_cr.Close();
_sql1.Close();
if (true) break;

case 64:
this.state = 78;
// error.txt and error_stack.txt come from an earlier failure; if present they are uploaded once
// and deleted.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"error.txt")) { 
this.state = 66;
}if (true) break;

case 66:
this.state = 67;
_error = "";
_stacktrace = "";
_error = anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._varglobals._dirsafe,"error.txt");
_stacktrace = anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._varglobals._dirsafe,"error_stack.txt");
if (true) break;

case 67:
this.state = 70;
// Over 550 characters a text is cut to 500: a 600-character stack becomes 500, a 520-character one
// is sent whole.
if (_stacktrace.length()>550) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 70;
_stacktrace = _stacktrace.substring((int) (0),(int) (500));
if (true) break;

case 70:
this.state = 73;
if (_error.length()>550) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 73;
_error = _error.substring((int) (0),(int) (500));
if (true) break;

case 73:
this.state = 74;
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._varglobals._dirsafe,"error_stack.txt");
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._varglobals._dirsafe,"error.txt");
// Character pool for the random report id built in the loop below.
_key = "abcdefghijklmopqurstuvwxyzABCDEFGHIJKLMOPRQUES123456789.+-_";
_key2 = "";
if (true) break;

case 74:
// Builds a random id of 21 characters
this.state = 77;
// Loop from 0 to 20 inclusive, runnning 21 times; state 83 tests the bound, 76 appends one
// character and 84 steps the counter.
this.step88 = 1;
this.limit88 = (int) (20);
_i = (int) (0) ;
this.state = 83;
if (true) break;

case 76:
this.state = 84;
// Each pass appends one character drawn from the pool by a random index.
_key2 = _key2+BA.ObjectToString(_key.charAt(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),_key.length()-1)));
if (true) break;

case 77:
this.state = 78;
_jsonlist = new anywheresoftware.b4a.objects.collections.List();
_jsonmap = new anywheresoftware.b4a.objects.collections.Map();
_jsonlist.Initialize();
_jsonmap.Initialize();
_id = _key2;
// This sets the process-wide date format, so later DateTime.Date calls anywhere in the app also
// return yyyy-MM-dd.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_error1 = _error;
_software = "Postouch Mobile";
_mac = _id;
_os = "Android";
_os_user = "";
// Company is the stored account name and id number joined with " - ", both loaded by _readauth
// just before.
_company = mostCurrent._varglobals._nombre+" - "+mostCurrent._varglobals._cedula;
_description = _stacktrace;
_date = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_hour = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_detail = _stacktrace;
_user = mostCurrent._varglobals._cedula;
_path = "";
anywheresoftware.b4a.keywords.Common.LogImpl("0131243",_error1,0);
// Single quotes, percent signs and double quotes are swapped for (c), (per) and (dc) in error and
// detail before they go into the JSON.
_jsonmap.Put((Object)("error"),(Object)(_error1.replace("'","(c)").replace("%","(per)").replace("\"","(dc)")));
_jsonmap.Put((Object)("software"),(Object)(_software));
_jsonmap.Put((Object)("mac"),(Object)(_mac));
_jsonmap.Put((Object)("os"),(Object)(_os));
_jsonmap.Put((Object)("os_user"),(Object)(_os_user));
_jsonmap.Put((Object)("company"),(Object)(_company));
_jsonmap.Put((Object)("description"),(Object)(_description));
_jsonmap.Put((Object)("date"),(Object)(_date));
_jsonmap.Put((Object)("hour"),(Object)(_hour));
_jsonmap.Put((Object)("detail"),(Object)(_detail.replace("'","(c)").replace("%","(per)").replace("\"","(dc)")));
_jsonmap.Put((Object)("user"),(Object)(_user));
// Slashes and backslashes in the path become '-'.
_jsonmap.Put((Object)("path"),(Object)(_path.replace("\\","-").replace("/","-")));
_jsonmap.Put((Object)("version"),(Object)(_version1));
_jsonlist.Add((Object)(_jsonmap.getObject()));
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongenerator.Initialize2(_jsonlist);
_jsonstring = "";
_jsonstring = _jsongenerator.ToString();
anywheresoftware.b4a.keywords.Common.LogImpl("0131270",_jsonstring,0);
_job1 = new net.pridero.full.httpjob();
// The job is named "Error" and targets this module, so its completion is raised back here; nothing
// in this sub waits for it.
_job1._initialize(processBA,"Error",main.getObject());
_job1._poststring("https://errorlog.example/newApp/log/errorlog.php",_jsonstring);
anywheresoftware.b4a.keywords.Common.LogImpl("0131274","Sended",0);
if (true) break;

case 78:
this.state = -1;
if (true) break;

case 83:
this.state = 77;
// Shared loop test: with a positive step it goes on while _i is at most limit88, otherwise state
// 77 builds and sends the report.
if ((step88 > 0 && _i <= limit88) || (step88 < 0 && _i >= limit88)) this.state = 76;
if (true) break;

case 84:
this.state = 83;
_i += step88;
if (true) break;

            }
        }
        catch (Exception e) {
            // With no try block active the exception leaves resume; inside one, it is recorded as
            // the last exception and the sub continues at the catch state.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Posts the typed user and password as JSON; the "hc" prefix sends the reply to
 * _hc_responsesuccess or _hc_responseerror, which then stream it to _res_streamfinish.
 */
public static String  _btn_acceso_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("Usuario"),(Object)(mostCurrent._txt_user.getText()));
_m.Put((Object)("Clave"),(Object)(mostCurrent._txt_pass.getText()));
_jsongenerator.Initialize(_m);
_hc.Initialize("hc");
// The body is encoded as ISO-8859-1; replies are decoded the same way before being treated as
// UTF-8.
_req.InitializePost2("https://api.backend.example/postedsacoma/auth.php",_jsongenerator.ToString().getBytes("ISO-8859-1"));
_hc.Execute(processBA,_req,(int) (0));
// The non-cancelable progress dialog stays until the error handler or _res_streamfinish hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Ingresando..."),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btn_asalir_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
public static String  _button1_click() throws Exception{
// Queues an insert on the sincdata service with CallSubDelayed3, which starts the service first if
// it is not running.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._sincdata.getObject()),"Insert",(Object)("Insert into lineas values(0,'Prueba',0)"),"Motive");
return "";
}
// Creates or copies the local databases from the assets when missing
public static String  _checkfiles() throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
flm.b4a.archiver.ArchiverForB4A _unzip1 = null;
// The FE table is created only when its database file is missing; an existing file is never
// modified.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfe)==anywheresoftware.b4a.keywords.Common.False) { 
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfe,anywheresoftware.b4a.keywords.Common.True);
_sql.ExecNonQuery("CREATE TABLE FE (Fecha,Consecutivo,User,Estado)");
_sql.Close();
 };
// Each bundled database is copied from the assets only when missing, so data already on the device
// is never overwritten.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_rp.GetSafeDirDefaultExternal(""),"cabysf.db")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("059899914","OK",0);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cabysf.db",_rp.GetSafeDirDefaultExternal(""),"cabysf.db");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_rp.GetSafeDirDefaultExternal(""),mostCurrent._varglobals._dbdatos)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("059899920","OK",0);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._varglobals._dbdatos,_rp.GetSafeDirDefaultExternal(""),mostCurrent._varglobals._dbdatos);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_rp.GetSafeDirDefaultExternal(""),mostCurrent._varglobals._dbpush)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("059899927","OK",0);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._varglobals._dbpush,_rp.GetSafeDirDefaultExternal(""),mostCurrent._varglobals._dbpush);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_rp.GetSafeDirDefaultExternal(""),mostCurrent._varglobals._dbprint)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("059899933","OK",0);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._varglobals._dbprint,_rp.GetSafeDirDefaultExternal(""),mostCurrent._varglobals._dbprint);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_rp.GetSafeDirDefaultExternal(""),mostCurrent._varglobals._dbfact)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("059899939","OK",0);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._varglobals._dbfact,_rp.GetSafeDirDefaultExternal(""),mostCurrent._varglobals._dbfact);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_rp.GetSafeDirDefaultExternal(""),mostCurrent._varglobals._dbubic)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("059899951","OK",0);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._varglobals._dbubic,_rp.GetSafeDirDefaultExternal(""),mostCurrent._varglobals._dbubic);
 };
// A "nic" flag file switches the location database to another bundled file, which is then copied
// if missing.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"nic")) { 
mostCurrent._varglobals._dbubic = "v4.2nic.db";
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_rp.GetSafeDirDefaultExternal(""),mostCurrent._varglobals._dbubic)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("059899960","OK",0);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._varglobals._dbubic,_rp.GetSafeDirDefaultExternal(""),mostCurrent._varglobals._dbubic);
 };
// When the lookup database is missing, its zip is copied from the assets and unpacked into the
// safe directory; the archiver reports through events with the "unzip1" prefix.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,_cabisbd)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_cabysversion,mostCurrent._varglobals._dirsafe,_cabysversion);
_unzip1 = new flm.b4a.archiver.ArchiverForB4A();
_unzip1.UnZip(processBA,mostCurrent._varglobals._dirsafe,_cabysversion,mostCurrent._varglobals._dirsafe,"unzip1");
anywheresoftware.b4a.keywords.Common.LogImpl("059899969","cabysexiste",0);
 };
return "";
}
/**
 * Asks the server for the routes of the stored branch; the "HCRuta" prefix sends the reply through
 * _hcruta_responsesuccess to ResRuta_StreamFinish.
 */
public static String  _crutas() throws Exception{
anywheresoftware.b4a.objects.collections.Map _pm = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_pm = new anywheresoftware.b4a.objects.collections.Map();
_pm.Initialize();
_pm.Put((Object)("Sucursal"),(Object)(mostCurrent._varglobals._sucursal));
_jsongenerator.Initialize(_pm);
_hc.Initialize("HCRuta");
// The URL is built from ipactive and the client name set by _readauth; this must run after the
// account has been loaded.
_req.InitializePost2(mostCurrent._varglobals._ipactive+"/"+mostCurrent._varglobals._cliente+"/ruta.php",_jsongenerator.ToString().getBytes("ISO-8859-1"));
_hc.Execute(processBA,_req,(int) (0));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Buscando Rutas...."),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs on every activity creation, so the view wrappers are fresh objects before the layout binds
 * them.
 */
public static String  _globals() throws Exception{
mostCurrent._txt_user = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_pass = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btn_acceso = new anywheresoftware.b4a.objects.ButtonWrapper();
_cabysversion = "cabysfull4.4v1.zip";
_cabisbd = "cabysfull4.4.db";
return "";
}
/**
 * On failure the error is logged, the response freed if present and the progress dialog closed;
 * _res_streamfinish is not reached.
 */
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _error,int _statuscode,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("060293121","Error: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_response== null ? "" : _response.getErrorResponse()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_error))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_statuscode)),0);
if (_response!= null) { 
_response.Release();};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
_out.InitializeToBytesArray((int) (0));
// Streams the body into the reset _out buffer; the "res" prefix sends the end of the stream to
// _res_streamfinish.
_response.GetAsynchronously(processBA,"res",(java.io.OutputStream)(_out.getObject()),anywheresoftware.b4a.keywords.Common.False,_taskid);
return "";
}
public static String  _hcruta_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _error,int _statuscode,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("060686338","Error: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_response== null ? "" : _response.getErrorResponse()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_error))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_statuscode)),0);
if (_response!= null) { 
_response.Release();};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Same as the login success path, but the "ResRuta" prefix hands the finished body to the route
 * handler.
 */
public static String  _hcruta_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
_out.InitializeToBytesArray((int) (0));
_response.GetAsynchronously(processBA,"ResRuta",(java.io.OutputStream)(_out.getObject()),anywheresoftware.b4a.keywords.Common.False,_taskid);
return "";
}
/**
 * Reads the server address from the config table into serverlocalurl.
 */
public static String  _ip() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("Select ip from config")));
if (_cr.getRowCount()>0) { 
_cr.setPosition((int) (0));
mostCurrent._varglobals._serverlocalurl = "http://"+_cr.GetString("ip")+"/";
anywheresoftware.b4a.keywords.Common.LogImpl("059965451",_cr.GetString("ip"),0);
 }else {
// No server stored yet: store the default one and read it again
_sql1.ExecNonQuery("Insert into config values('api.backend.example')");
// With an empty config table the default host is inserted and the method calls itself; the second
// call finds that row, so the recursion goes one level deep.
_ip();
 };
_cr.Close();
_sql1.Close();
return "";
}
public static void  _inputlist_result(int _result) throws Exception{
}
public static void  _msgbox_result() throws Exception{
}
/**
 * Decides the login result from the body text; _success is only logged, so a failed stream is
 * still parsed.
 */
public static String  _res_streamfinish(boolean _success,int _taskid) throws Exception{
String _textresponse = "";
int _valid = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("060227586"," "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success)),0);
if (_success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("060227588",anywheresoftware.b4a.keywords.Common.BytesToString(_out.ToBytesArray(),(int) (0),_out.ToBytesArray().length,"ISO-8859-1"),0);
 };
_textresponse = anywheresoftware.b4a.keywords.Common.BytesToString(_out.ToBytesArray(),(int) (0),_out.ToBytesArray().length,"ISO-8859-1");
// The bytes are read as ISO-8859-1 and then passed through authg's UTF-8 decoder to rebuild
// multi-byte characters.
_textresponse = mostCurrent._authg._decodeutf8(mostCurrent.activityBA,_textresponse);
// A reply containing "Incorrecto" is invalid; any other reply counts as valid unless it contains
// "ConnectionError".
if (_textresponse.contains("Incorrecto")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Invalidos"),anywheresoftware.b4a.keywords.Common.False);
_valid = (int) (0);
 }else {
_valid = (int) (1);
 };
// A valid reply is stored encrypted as the account with the fixed key in varglobals, and
// _writeauth reloads it at once.
if (_textresponse.contains("ConnectionError")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Imposible Conectar al Servidor"),anywheresoftware.b4a.keywords.Common.False);
 }else if (_valid==1) { 
_writeauth(_textresponse,mostCurrent._varglobals._love);
anywheresoftware.b4a.keywords.Common.LogImpl("060227608","Acceso",0);
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Runs the route reply handler as a resumable sub because it waits for the user's choice in a list
 * dialog.
 */
public static void  _resruta_streamfinish(boolean _success,int _taskid) throws Exception{
ResumableSub_ResRuta_StreamFinish rsub = new ResumableSub_ResRuta_StreamFinish(null,_success,_taskid);
rsub.resume(processBA, null);
}
// Stores the routes returned by the server and lets the user pick one
public static class ResumableSub_ResRuta_StreamFinish extends BA.ResumableSub {
/**
 * parent is null here as well; the handler works through mostCurrent and varglobals.
 */
public ResumableSub_ResRuta_StreamFinish(net.pridero.full.main parent,boolean _success,int _taskid) {
this.parent = parent;
this._success = _success;
this._taskid = _taskid;
}
net.pridero.full.main parent;
boolean _success;
int _taskid;
int limit17;
int step17;
String _textresponse = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsonp1 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _pm = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.objects.collections.List _l = null;
int _i = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("060751874"," "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success)),0);
if (true) break;

case 1:
this.state = 6;
if (_success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("060751875",anywheresoftware.b4a.keywords.Common.BytesToString(_out.ToBytesArray(),(int) (0),_out.ToBytesArray().length,"ISO-8859-1"),0);
if (true) break;

case 6:
this.state = 7;
_textresponse = "";
_textresponse = anywheresoftware.b4a.keywords.Common.BytesToString(_out.ToBytesArray(),(int) (0),_out.ToBytesArray().length,"ISO-8859-1");
_textresponse = mostCurrent._authg._decodeutf8(mostCurrent.activityBA,_textresponse);
_jsonp1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_jsonp1.Initialize(_textresponse);
_list1 = _jsonp1.NextArray();
_pm = new anywheresoftware.b4a.objects.collections.Map();
// The price list is reset whenever routes are reloaded.
mostCurrent._varglobals._listaprecios.Initialize();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// All stored routes are replaced by the server's list; every inserted route starts with Estado
// '0', meaning not selected.
_sql1.ExecNonQuery("Delete from rutas");
if (true) break;

case 7:
this.state = 14;
this.step17 = 1;
// Loops over indexes 0 to size-1; with an empty array the limit is -1, no row is inserted and the
// dialog shows an empty list.
this.limit17 = (int) (_list1.getSize()-1);
_i = (int) (0) ;
this.state = 21;
if (true) break;

case 9:
this.state = 10;
_pm = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get(_i))));
if (true) break;

case 10:
this.state = 13;
// Routes with Modalidad "Reparto" are neither stored nor offered, e.g. three routes with one
// "Reparto" give two rows and a two-item list.
if ((_pm.Get((Object)("Modalidad"))).equals((Object)("Reparto")) == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_sql1.ExecNonQuery2("Insert into rutas (Ruta,Estado,Tipo) values(?,'0',?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(_pm.Get((Object)("Ruta"))),BA.ObjectToString(_pm.Get((Object)("Modalidad")))}));
_l.Add(_pm.Get((Object)("Ruta")));
if (true) break;

case 13:
this.state = 22;
if (true) break;

case 14:
this.state = 15;
// An initial index of -1 means no item is preselected; the sub resumes in state 23 with the chosen
// index or the cancel code.
anywheresoftware.b4a.keywords.Common.InputListAsync(_l,BA.ObjectToCharSequence("Seleccione un una Ruta"),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 23;
return;
case 23:
this.state = 15;
_result = (Integer) result[0];
if (true) break;

case 15:
this.state = 20;
// This resume has no try/catch, so a failing step here ends the sub with an exception.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

case 17:
this.state = 20;
// On cancel the routes are requested again, so the dialog keeps coming back until a route is
// picked.
_crutas();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debe selecionar una Ruta"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 19:
this.state = 20;
// The picked route is marked Estado '1', which _ruta later reads as the selected route, and
// becomes both ruta and rutasup2.
_sql1.ExecNonQuery2("update rutas set Estado='1' where ruta =?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(_l.Get(_result))}));
mostCurrent._varglobals._ruta = BA.ObjectToString(_l.Get(_result));
mostCurrent._varglobals._rutasup2 = BA.ObjectToString(_l.Get(_result));
// Login is started and this activity finished; the database is closed in state 20 on both paths.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._login.getObject()));
mostCurrent._activity.Finish();
if (true) break;

case 20:
this.state = -1;
_sql1.Close();
if (true) break;

case 21:
this.state = 14;
if ((step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17)) this.state = 9;
if (true) break;

case 22:
this.state = 21;
_i += step17;
if (true) break;

            }
        }
    }
}
/**
 * Uses the stored selection: with a selected route it goes to login; without one it asks the
 * server for routes.
 */
public static String  _ruta() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr1 = null;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Estado '1' marks the route picked in the list; only the first such row is used.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("Select * from rutas where Estado='1'")));
if (_cr.getRowCount()>0) { 
_cr.setPosition((int) (0));
mostCurrent._varglobals._ruta = _cr.GetString("Ruta");
mostCurrent._varglobals._rutasup2 = _cr.GetString("Ruta");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._login.getObject()));
mostCurrent._activity.Finish();
// Estado '2' marks a supervised route; without one the own route counts as supervised.
_cr1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("Select * from rutas where Estado='2'")));
if (_cr1.getRowCount()>0) { 
_cr1.setPosition((int) (0));
mostCurrent._varglobals._rutasupervisada = _cr1.GetString("Ruta");
// In Preventa mode a redirect.inf file also switches rutasup2 to the supervised route.
if ((mostCurrent._varglobals._modalidad).equals("Preventa")) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"redirect.inf")) { 
mostCurrent._varglobals._rutasup2 = _cr1.GetString("Ruta");
 };
 };
 }else {
mostCurrent._varglobals._rutasupervisada = mostCurrent._varglobals._ruta;
 };
_cr1.Close();
 }else {
_crutas();
 };
_cr.Close();
_sql1.Close();
return "";
}
/**
 * Overwrites the auth file with the text encrypted by the given password and then reloads it, so
 * varglobals match what was stored.
 */
public static String  _writeauth(String _text,String _password) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _out1 = null;
_out1 = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_out1.Initialize(mostCurrent._varglobals._dirsafe,"auth",anywheresoftware.b4a.keywords.Common.False);
// CurrentPosition on a freshly opened file is 0, so the object is written from the start of the
// file.
_out1.WriteEncryptedObject((Object)(_text),_password,_out1.CurrentPosition);
_out1.Flush();
_out1.Close();
// Reading back at once applies the new account and may start login or the route request.
_readauth();
return "";
}
// Loads the encrypted account data saved by writeauth into varglobals
public static String  _readauth() throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _in = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _s = "";
String _electronica = "";
// Without an auth file the user is told to log in or try the demo, and the demo credentials are
// prefilled.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"auth")) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_in = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_in.Initialize(mostCurrent._varglobals._dirsafe,"auth",anywheresoftware.b4a.keywords.Common.False);
// Decrypts with the same fixed key that _res_streamfinish passes to _writeauth; a wrong key or
// damaged file throws outside the inner try.
_s = BA.ObjectToString(_in.ReadEncryptedObject(mostCurrent._varglobals._love,_in.CurrentPosition));
_in.Close();
_parser.Initialize(_s);
try {
_m = _parser.NextObject();
mostCurrent._varglobals._negocio = BA.ObjectToString(_m.Get((Object)("Negocio")));
mostCurrent._varglobals._telefonos = BA.ObjectToString(_m.Get((Object)("Telefonos")));
mostCurrent._varglobals._nombre = BA.ObjectToString(_m.Get((Object)("Nombre")));
mostCurrent._varglobals._local = BA.ObjectToString(_m.Get((Object)("Local")));
// The local server and the tablet server are both addressed on port 8080.
mostCurrent._varglobals._serverlocalurl = "http://"+BA.ObjectToString(_m.Get((Object)("Local")))+":8080/";
mostCurrent._varglobals._serverurl = "http://"+BA.ObjectToString(_m.Get((Object)("IPTablet")))+":8080/";
// serverurl already ends in "/", so ipactive gets a second slash; when serverurl holds one of the
// two fixed host markers the default host is used instead.
if (mostCurrent._varglobals._serverurl.contains("api.backend")==anywheresoftware.b4a.keywords.Common.False && mostCurrent._varglobals._serverurl.contains("203.0.113.70")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._varglobals._ipactive = mostCurrent._varglobals._serverurl+"/";
 }else {
mostCurrent._varglobals._ipactive = "http://api.backend.example/";
 };
mostCurrent._varglobals._direccion = BA.ObjectToString(_m.Get((Object)("Direccion")));
mostCurrent._varglobals._cedula = BA.ObjectToString(_m.Get((Object)("Cedula")));
mostCurrent._varglobals._sucursal = BA.ObjectToString(_m.Get((Object)("Sucursal")));
mostCurrent._varglobals._cliente = BA.ObjectToString(_m.Get((Object)("Cliente")));
try {
mostCurrent._varglobals._email = BA.ObjectToString(_m.Get((Object)("Mail")));
// The JSON null value arrives as the string "null", which is replaced by "Desc", as is a missing
// or failing Mail value.
if ((mostCurrent._varglobals._email).equals("null")) { 
mostCurrent._varglobals._email = "Desc";
 };
 } 
catch (Exception e) {
processBA.setLastException(e);
mostCurrent._varglobals._email = "Desc";
anywheresoftware.b4a.keywords.Common.LogImpl("060424234",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// When Lite is not "1", an empty MP file is written; the lite flag is only ever set true here.
if ((_m.Get((Object)("Lite"))).equals((Object)("1"))) { 
mostCurrent._varglobals._lite = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._varglobals._dirsafe,"MP","");
 };
if ((_m.Get((Object)("Formato"))).equals((Object)("1"))) { 
mostCurrent._varglobals._impresionformato = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._varglobals._impresionformato = anywheresoftware.b4a.keywords.Common.False;
 };
_electronica = BA.ObjectToString(_m.Get((Object)("Electronica")));
// Electronic invoicing is turned on when the value names a staging or production setup, and the
// full value is kept as its id.
if (_electronica.contains("stag")) { 
mostCurrent._varglobals._electronica = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._varglobals._id_electronica = _electronica;
 };
if (_electronica.contains("prod")) { 
mostCurrent._varglobals._electronica = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._varglobals._id_electronica = _electronica;
 };
// Route handling and the sync service start only after every account field is set, because both
// read them.
_ruta();
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._sincdata.getObject()));
// For one specific client value whose server does not contain the expected host marker, the stored
// account is replaced by the bundled one and read again.
if ((mostCurrent._varglobals._cliente).equals("ilusion")) { 
if (mostCurrent._varglobals._serverurl.contains("203.0.113.69")==anywheresoftware.b4a.keywords.Common.False) { 
// Replace the stored account with the one bundled in the assets
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._varglobals._dirsafe,"auth");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"auth1",mostCurrent._varglobals._dirsafe,"auth");
_readauth();
 };
 };
 } 
catch (Exception e) {
// Any failure while parsing or applying the account deletes the auth file and resets the local
// server URL, so the next start shows the demo prompt.
processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._varglobals._dirsafe,"auth");
mostCurrent._varglobals._serverlocalurl = "http://api.backend.example";
 };
// The route becomes the user name, also after a failure; in that case it holds whatever was there
// before.
mostCurrent._varglobals._usuario = mostCurrent._varglobals._ruta;
 }else {
// Msgbox blocks until it is closed, so the credentials are filled in only afterwards.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Una cuenta de demo fue digitada, ingrese su usuario o bien pruebe la cuenta Demo, si desea usar el modo de prueba"),BA.ObjectToCharSequence("Aviso"),mostCurrent.activityBA);
mostCurrent._txt_user.setText(BA.ObjectToCharSequence("Demo"));
mostCurrent._txt_pass.setText(BA.ObjectToCharSequence("1234"));
 };
return "";
}
}
