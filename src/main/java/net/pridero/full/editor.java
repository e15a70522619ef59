/*
 * Full-screen Android activity that lets the user adjust article stock counts in a local SQLite
 * database and then apply them. The lifecycle half creates a process-wide BA runtime on first
 * launch. It then waits until the root layout has a measured width, builds a per-instance BA and
 * raises activity_create and activity_resume into the handler methods below; key, menu, permission
 * and result callbacks are forwarded the same way. The handler half keeps pending edits in the
 * tomatemp table. Tapping an article stores its code in _codselect, Agregar and Restar write a
 * line with Anterior, Actual and Diferencia, and _recargar redraws the pending list from that
 * table. Procesar writes Actual back into articulos, queues remote updates and kardex entries,
 * empties tomatemp and closes the screen; the static mostCurrent and processBA are shared by every
 * instance and by the resumable subs.
 */
package net.pridero.full;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the BA runtime can register menu items and drive this screen. The
 * static fields carry state across instances that Android recreates, so code reaching views must
 * go through mostCurrent rather than a captured instance.
 */
public class editor extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. The static handlers reach every view through it, so they assume it
	 * is non-null while they run.
	 */
	public static editor mostCurrent;
	/**
	 * True once WaitForLayout has seen a measured layout. It is reset to false in each onCreate so
	 * the wait runs again for a new instance, and it stops duplicate WaitForLayout posts from
	 * building the activity twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed as the
	 * FirstTime argument and then cleared, so a recreated instance gets false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, created only by the first onCreate in the process and reused
	 * afterwards; loadHtSubs registers this class's handler methods on it so events can be raised
	 * by name.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime bound to the layout. It stays null until afterFirstLayout runs, and
	 * onResume relies on that to tell a first start from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily through addMenuItem before the options menu is built; when it is still null,
     * onCreateOptionsMenu returns false and no menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it,
     * so only one instance of this screen stays alive; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;
    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on the first call, so adding items in any order is allowed and
        // duplicates are kept as separate menu entries.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
    @Override
	 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so later lifecycle steps and WaitForLayout see this instance as
        // the current one.
        mostCurrent = this;
        // Only the first launch in the process creates the shared runtime; any later onCreate
        // reuses it and instead looks for an older instance to finish.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "net.pridero.full", "net.pridero.full.editor");
            processBA.loadHtSubs(this.getClass());
            // The display density becomes the layout scale; on a device with density 2.0, one dip
            // is drawn as two pixels.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this test keeps a re-created instance from finishing itself when the weak
			// reference still points at it.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (editor).");
				p.finish();
			}
		}
        // The runtime counts as paused until afterFirstLayout clears the flag, so no resume event
        // is raised before activityBA exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android only accepts requestFeature before content is added, so both window calls must
        // stay ahead of setContentView.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the shared weak reference to the previous activity runtime while the new one is
        // not built yet.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset per instance, so WaitForLayout runs again even when an earlier instance already
		// completed its layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The runnable is posted here, 5 ms later, only when startFromActivity returns true;
        // otherwise this method does not schedule it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins its size and calls
	 * afterFirstLayout a single time.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// The early return makes repeated posts harmless once the layout has been handled.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of zero means Android has not measured the layout yet, so the check is
			// rescheduled instead of building views against zero size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel height and width into the layout parameters so the root
			// keeps those dimensions for the percentage-based sizes computed later.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for its layout; the stale
        // one then builds nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.pridero.full", "net.pridero.full.editor");
        
        // Publishes the new activity runtime to the shared process runtime through a weak
        // reference, so the activity can still be collected after it is destroyed.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts generated view ids at zero for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			// In shell mode the runtime is handed the activity objects through a CREATE event
			// before the activity wrapper is reinitialized.
			processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.editor", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come from the main module and then the "globals" event runs _globals;
        // this must happen before activity_create, which uses the view wrappers _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (editor) Create " + (isFirst ? "(first time)" : "") + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has been raised, so that handler sees true exactly
		// once per process.
		isFirst = false;
		// activity_create can move another instance to the front; if that happened, the resume
		// step is skipped for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (editor) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the menu is invalidated through reflection so items registered
        // during activity_create appear; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for the home click exists; any
            // reflection failure is printed and menu building continues.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation, and the items below are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // On API 11 and later, items flagged addToBar are shown in the bar through
                    // reflection; failures leave the item in the overflow menu and are printed.
                    if (bmi.addToBar) {
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the runtime's locale, so an item named "Save"
			// raises "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only this fixed item id is sent to activity_actionbarhomeclick and consumed; every other id
    // goes to the default handling.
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
    // Returns true whatever the hook does, so the menu is always allowed to show.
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
       // The focus change is raised only when a handler exists, so screens without it skip the
       // event lookup.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item; it raises "<event>_click" with the item title as the sender and
	 * always reports the click as handled.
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
     * Returns this activity's class; StartActivity and the action bar setup use it to refer to
     * this screen.
     */
    public static Class<?> getObject() {
		return editor.class;
	}
    /**
     * Cached answers to whether the key handlers exist; null means not checked yet, so the lookup
     * happens once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before the keypress handler is considered.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later the back key is consumed at once and its handler runs later from
            // the message queue, so its decision, including finishing, happens after this method
            // returns.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys run synchronously; the key is consumed only when the handler did not
                // return false, otherwise default handling continues.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs the keypress handler either directly or later from the handler queue, using kc when
     * posted.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		// A null or true result consumes the key; a false result for back finishes the activity,
		// and a false result for any other key lets Android handle it.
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
		// Same caching and consumption rule as key down, but without special handling for the back
		// key.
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
		// Stores the new intent so later getIntent calls return it rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means afterFirstLayout never ran, so there is no runtime to pause and no
        // event is raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event so a dialog does not outlive the
		// screen.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (editor) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (editor) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the runtime paused and clears mostCurrent; static handlers
        // running after this point would find mostCurrent null.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing the reference here keeps a later onCreate from finishing an activity that is
		// already gone.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Made current again before the resume message is posted, since ResumeMessage only acts
        // while this instance is still current.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume from the message queue, holding only a weak reference to the
     * activity.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// A message posted for an instance that is no longer current, or that has been
			// collected, does nothing.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (editor) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The result goes to the runtime first, then the hook receives the request and result
        // codes, but not the data.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals and recreates this instance's view
		// wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission is raised as its own activity_permissionresult event carrying the name
        // and a flag that is true when its grant value is zero.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }
    public static void initializeProcessGlobals() {
        try {
            // Looks up the main module of the current package by name; any failure is rethrown
            // unchecked and stops activity creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Action bar helper, recreated by _globals and configured in ActionBarIni with the event prefix
 * ActionBar1.
 */
public at.ahadev.b4a.ahaActionBar.ahaactionbar _ab = null;
/**
 * Consecutive number for the current processing run, set by _generatetruenumfactura and used in
 * kardex entries and the log message text.
 */
public static String _ff = "";
/**
 * Action bar height in pixels, 12 percent of the screen height, set in _activity_create before
 * ActionBarIni reads it.
 */
public static int _actopsize = 0;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_busqueda = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmplogo = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _appicon = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm1 = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm2 = null;
/**
 * Catalogue of articles; each item's value is the article code and tapping one selects it.
 */
public b4a.example3.customlistview _cl_listaart = null;
/**
 * Pending edit lines read from tomatemp, newest first; each item's value is the article code and
 * tapping one offers to delete it.
 */
public b4a.example3.customlistview _cl_listatoma = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_monto = null;
public de.donmanfred.IconButtonWrapper _btn_sumar = null;
public de.donmanfred.IconButtonWrapper _btn_restar = null;
/**
 * Code of the tapped article; while it is empty, _aumentar and _restar write nothing.
 */
public static String _codselect = "";
/**
 * Label passed with every queued remote update and kardex entry; _globals sets it for each new
 * instance.
 */
public static String _motive = "";
public anywheresoftware.b4a.objects.LabelWrapper _lbnombre = null;
public b4a.example.dateutils _dateutils = null;
/**
 * References to other modules of the app; this screen uses varglobals for the database location,
 * route and location data, sincdata for remote updates, kardexgen for movement entries, authg and
 * main.
 */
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
public static void  _actionbar1_click(Object _returnvalue) throws Exception{
// Runs with a null parent; parent.mostCurrent in the sub still works because it is a static field
// read through the class type.
ResumableSub_ActionBar1_Click rsub = new ResumableSub_ActionBar1_Click(null,_returnvalue);
rsub.resume(processBA, null);
}
// Navigation drawer actions; "Procesar" asks for confirmation before applying the edit
public static class ResumableSub_ActionBar1_Click extends BA.ResumableSub {
public ResumableSub_ActionBar1_Click(net.pridero.full.editor parent,Object _returnvalue) {
this.parent = parent;
this._returnvalue = _returnvalue;
}
net.pridero.full.editor parent;
Object _returnvalue;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the loop; a return suspends the sub until
    // the runtime calls resume again, and state -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 16;
// Maps the drawer value to an index: "Procesar" gives 0 and "Salir" gives 1; any other value
// matches neither branch and goes straight to the end.
switch (BA.switchObjectToInt(_returnvalue,"Procesar","Salir")) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 15;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 4;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(parent.mostCurrent._varglobals._dirsafe,parent.mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// The whole pending table is queried only to count its rows and decide whether anything can be
// processed.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("select * from tomatemp")));
if (true) break;

case 4:
this.state = 13;
// With at least one pending line the user is asked to confirm; with none, a toast asks for a line
// first.
if (_cr.getRowCount()>0) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea Procesar esta Edicion de inventario?"),BA.ObjectToCharSequence("Edicion"),"Si","Cancelar","",parent.mostCurrent._appicon,processBA,anywheresoftware.b4a.keywords.Common.False);
// WaitFor suspends here; when the dialog closes the runtime resumes at state 17 with the button
// result in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 10;
// Only a positive answer processes the edit; any other answer goes on to close the database.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_procesar();
if (true) break;

case 10:
this.state = 13;
if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debe agregar almenos una linea"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 13:
this.state = 16;
// Reached from the confirm and the empty-table paths alike, so the connection opened in state 3 is
// closed either way.
_sql1.Close();
if (true) break;

case 15:
this.state = 16;
// Exiting starts the main activity before finishing this one.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._main.getObject()));
parent.mostCurrent._activity.Finish();
if (true) break;

case 16:
this.state = -1;
if (true) break;
}
}
}
}
public static void  _actionbarini() throws Exception{
ResumableSub_ActionBarIni rsub = new ResumableSub_ActionBarIni(null);
rsub.resume(processBA, null);
}
// Builds the action bar and loads all articles, yielding every 250 rows
public static class ResumableSub_ActionBarIni extends BA.ResumableSub {
public ResumableSub_ActionBarIni(net.pridero.full.editor parent) {
this.parent = parent;
}
net.pridero.full.editor parent;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdr = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bm = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _i = 0;
int step37;
int limit37;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The event prefix ActionBar1 links the navigation drawer clicks to _actionbar1_click.
parent.mostCurrent._ab._initialize(parent.mostCurrent.activityBA,parent.mostCurrent._activity,(anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Null)),editor.getObject(),"ActionBar1");
parent.mostCurrent._ab._setabbackcolor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (1),(int) (87),(int) (155)));
parent.mostCurrent._ab._setabtitletextcolor(anywheresoftware.b4a.keywords.Common.Colors.White);
parent.mostCurrent._ab._setabsubtitletextcolor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
if (true) break;

case 1:
this.state = 6;
// Compares the full screen height with the full screen width in pixels to tell portrait from
// landscape.
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),parent.mostCurrent.activityBA)>=anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA)) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._ab._setabheight(_actopsize);
if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._ab._setabheight(_actopsize);
if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._ab._setabicon(parent.mostCurrent._bmplogo);
parent.mostCurrent._ab._setabtitle("Editar Inventario");
parent.mostCurrent._ab._createnavigationdrawer(editor.getObject(),"ActionBar1");
_cdr = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdr.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (5));
parent.mostCurrent._txt_busqueda.Initialize(parent.mostCurrent.activityBA,"txt_busqueda");
// The search box sits at 70 percent of the width, 1 percent down, 30 percent wide and 9 percent
// high; on a 1080 pixel wide screen it starts at 756 and is 324 pixels wide.
parent.mostCurrent._ab._abpanel().AddView((android.view.View)(parent.mostCurrent._txt_busqueda.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),parent.mostCurrent.activityBA));
parent.mostCurrent._txt_busqueda.setHint("Buscar Aqu\u00ed");
parent.mostCurrent._txt_busqueda.setTextSize((float) (12));
parent.mostCurrent._txt_busqueda.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
parent.mostCurrent._txt_busqueda.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_fact.png");
// Each drawer item's return value equals its label, which is what _actionbar1_click matches.
parent.mostCurrent._ab._addnavigationdraweritem("Procesar",_bm,(Object)("Procesar"));
_bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_fact.png");
parent.mostCurrent._ab._addnavigationdraweritem("Borrar",_bm,(Object)("Borrar"));
_bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_salir.png");
parent.mostCurrent._ab._addnavigationdraweritem("Salir",_bm,(Object)("Salir"));
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(parent.mostCurrent._varglobals._dirsafe,parent.mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from Articulos")));
parent.mostCurrent._cl_listaart._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
parent.mostCurrent._cl_listatoma._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
// The progress dialog stays up until state 14 after the load loop ends.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Cargando"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 7:
this.state = 14;
step37 = 1;
// limit is the row count minus one, so an empty Articulos table gives -1 and state 15 jumps
// straight to state 14.
limit37 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
this.state = 15;
if (true) break;

case 9:
this.state = 10;
_cursor1.setPosition(_i);
// Each catalogue entry shows code, description and stock on three lines and keeps the code as its
// value.
parent.mostCurrent._cl_listaart._insertattextitem(_i,(Object)(_cursor1.GetString("Cod")+"\n"+_cursor1.GetString("Descripcion")+"\nStock: "+_cursor1.GetString("Stock")),(Object)(_cursor1.GetString("Cod")));
if (true) break;

case 10:
this.state = 13;
// At indexes 0, 250, 500 and so on, Sleep(0) yields to the message queue so the screen can redraw;
// with 600 rows it yields three times.
if (_i%250==0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 17;
return;
case 17:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
if (true) break;

case 14:
this.state = -1;
// After the loop both database handles are closed, the pending list is rebuilt and only then is
// the dialog hidden.
_cursor1.Close();
_sql1.Close();
_recargar();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 15:
this.state = 14;
// Loop test for the For loop; with step 1 it continues while the index is at most limit.
if (step37 > 0 && _i <= limit37 || step37 < 0 && _i >= limit37) this.state = 9;
if (true) break;

case 16:
this.state = 15;
_i = ((int)(0 + _i + step37)) ;
if (true) break;
}
}
}
}
/**
 * Loads the "Editor" layout into the wrappers _globals created, sizes icons and bars from the
 * screen height, then builds the action bar and buttons and empties tomatemp so each visit starts
 * with no pending lines.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _background = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdr = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
mostCurrent._authg._readauth(mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("Editor",mostCurrent.activityBA);
// 12 percent of the screen height; a 1920 pixel tall screen gives 230 pixels.
_actopsize = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA);
// The logo is scaled to a square with sides of 10 percent of the screen height and later used as
// the dialog icon.
mostCurrent._appicon = _createscaledbitmap2(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png"),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._bmplogo.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_inv.png");
_background = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_background.Initialize((android.graphics.Bitmap)((anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background.jpg")).getObject()));
mostCurrent._txt_monto.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._txt_monto.setHint("Cantidad Aqui");
mostCurrent._lbnombre.setText(BA.ObjectToCharSequence("Seleccione un Articulo"));
_cdr = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdr.Initialize(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (197),(int) (17),(int) (98)),(int) (5));
mostCurrent._lbnombre.setBackground((android.graphics.drawable.Drawable)(_cdr.getObject()));
mostCurrent._lbnombre.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(_background.getObject()));
// Both buttons are sent behind the other views of the layout.
mostCurrent._btn_sumar.SendToBack();
mostCurrent._btn_restar.SendToBack();
_actionbarini();
_loadbuttons();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Runs after _actionbarini has started, so any pending lines from an earlier visit are dropped
// from the table.
_sql1.ExecNonQuery("delete from tomatemp");
_sql1.Close();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Re-reads the authorization data on every resume.
mostCurrent._authg._readauth(mostCurrent.activityBA);
return "";
}
public static String  _aumentar() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr2 = null;
// Requires a selected article and a numeric amount; otherwise only the amount box is cleared and
// the list redrawn.
if ((_codselect.equals("") == false)) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txt_monto.getText())) { 
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Looks for an existing pending line for the article to decide between update and insert.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from tomatemp where Cod=?",new String[]{_codselect})));
if (_cr.getRowCount()>0) { 
_cr2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from articulos where Cod=?",new String[]{_codselect})));
_cr2.setPosition((int) (0));
// The line is rebuilt from the catalogue stock, not from the previous Actual: with Stock 10,
// entering 3 gives Actual 13 and Diferencia 3, and entering 2 afterwards gives Actual 12 and
// Diferencia 2.
_sql1.ExecNonQuery2("update tomatemp set Actual=?, Diferencia=? where Cod=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.NumberToString(Double.parseDouble(_cr2.GetString("Stock"))+Double.parseDouble(mostCurrent._txt_monto.getText())),mostCurrent._txt_monto.getText(),_codselect}));
 }else {
_cr2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from articulos where Cod=?",new String[]{_codselect})));
_cr2.setPosition((int) (0));
// A new line keeps the catalogue stock as Anterior and Precio2 as Costo; with Stock 10 and amount
// 3 it stores Actual 13, Anterior 10, Diferencia 3.
_sql1.ExecNonQuery2("Insert into tomatemp (Cod,Descripcion,Actual,Anterior,Diferencia,Costo) values(?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_cr2.GetString("Cod"),_cr2.GetString("Descripcion"),BA.NumberToString(Double.parseDouble(mostCurrent._txt_monto.getText())+Double.parseDouble(_cr2.GetString("Stock"))),_cr2.GetString("Stock"),mostCurrent._txt_monto.getText(),_cr2.GetString("Precio2")}));
 };
_sql1.Close();
 };
 };
// Runs on every call, including when nothing was written.
mostCurrent._txt_monto.setText(BA.ObjectToCharSequence(""));
_recargar();
return "";
}
public static String  _btn_restar_click() throws Exception{
// The numeric check is repeated in _restar; here it only decides whether _restar is called at all.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txt_monto.getText())==anywheresoftware.b4a.keywords.Common.True) { 
_restar();
 };
return "";
}
public static String  _btn_sumar_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txt_monto.getText())==anywheresoftware.b4a.keywords.Common.True) { 
_aumentar();
 };
return "";
}
public static String  _cl_listaart_itemclick(int _index,Object _value) throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
// The item value is the article code; it becomes the selection used by Agregar and Restar.
_codselect = BA.ObjectToString(_value);
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from Articulos where Cod=?",new String[]{BA.ObjectToString(_value)})));
_cr.setPosition((int) (0));
// Shows the description of the first matching article in the name label.
mostCurrent._lbnombre.setText(BA.ObjectToCharSequence(_cr.GetString("Descripcion")));
_cr.Close();
_sql1.Close();
return "";
}
public static void  _cl_listatoma_itemclick(int _index,Object _value) throws Exception{
// Runs with a null parent; the sub reads mostCurrent as a static field.
ResumableSub_cl_listatoma_ItemClick rsub = new ResumableSub_cl_listatoma_ItemClick(null,_index,_value);
rsub.resume(processBA, null);
}
// Asks for confirmation and removes the tapped line from tomatemp
public static class ResumableSub_cl_listatoma_ItemClick extends BA.ResumableSub {
public ResumableSub_cl_listatoma_ItemClick(net.pridero.full.editor parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
net.pridero.full.editor parent;
int _index;
Object _value;
int _result = 0;
anywheresoftware.b4a.sql.SQL _sql1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The dialog waits for an answer; the runtime resumes at state 5 with the button code in
// result[0].
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea Eliminar esta linea?"),BA.ObjectToCharSequence("Aviso"),"Si","No","",parent.mostCurrent._appicon,processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
// Only a positive answer deletes; any other answer ends the sub with the table unchanged.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(parent.mostCurrent._varglobals._dirsafe,parent.mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Deletes by code, so every pending line with that code is removed, not only the one tapped.
_sql1.ExecNonQuery2("delete from tomatemp where Cod=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(_value)}));
// _recargar opens its own connection, so it can run before this one is closed.
_recargar();
_sql1.Close();
if (true) break;

case 4:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Calls the platform Bitmap.createScaledBitmap through JavaObject with the given size and filter
 * flag, then sets the result's density to DipToCurrent(160), which is 320 on a density 2.0 device.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createscaledbitmap2(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap,int _widght,int _height,boolean _filter) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeStatic("android.graphics.Bitmap");
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.RunMethod("createScaledBitmap",new Object[]{(Object)(_bitmap.getObject()),(Object)(_widght),(Object)(_height),(Object)(_filter)}));
_jo.RunMethod("setDensity",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)))});
return (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_jo.getObject()));
}
public static String  _generatetruenumfactura() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Reads Consecutivo from the first row of ntoma and adds one; a stored 41 yields 42 as the number
// for this run.
_ff = BA.NumberToString(Double.parseDouble(_sql1.ExecQuerySingleResult("select Consecutivo from ntoma"))+1);
_sql1.Close();
return _ff;
}
/**
 * Runs through the "globals" event before activity_create and recreates every view wrapper, and
 * resets _ff, _actopsize, _codselect and _motive for each new instance.
 */
public static String  _globals() throws Exception{
mostCurrent._ab = new at.ahadev.b4a.ahaActionBar.ahaactionbar();
_ff = "";
_actopsize = 0;
mostCurrent._txt_busqueda = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._bmplogo = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._appicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bm1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._bm2 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._cl_listaart = new b4a.example3.customlistview();
mostCurrent._cl_listatoma = new b4a.example3.customlistview();
mostCurrent._txt_monto = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btn_sumar = new de.donmanfred.IconButtonWrapper();
mostCurrent._btn_restar = new de.donmanfred.IconButtonWrapper();
_codselect = "";
_motive = "Edicion Inv";
mostCurrent._lbnombre = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _loadbuttons() throws Exception{
int _btnsize = 0;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _addicon = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _remove = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _states = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _states2 = null;
mostCurrent._bm1.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button.png").getObject()));
mostCurrent._bm2.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button2.png").getObject()));
// Icon size is 12 percent of the screen height, the same as the action bar height.
_btnsize = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA);
_addicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_addicon.Initialize((android.graphics.Bitmap)(_createscaledbitmap2(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_add.png"),_btnsize,_btnsize,anywheresoftware.b4a.keywords.Common.True).getObject()));
_remove = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_remove.Initialize((android.graphics.Bitmap)(_createscaledbitmap2(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_remove.png"),_btnsize,_btnsize,anywheresoftware.b4a.keywords.Common.True).getObject()));
_states = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_states.Initialize();
// A negative attribute matches when that state is absent, so button.png is used while the button
// is disabled and button2.png while it is pressed.
_states.AddState(-android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(mostCurrent._bm1.getObject()));
_states.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(mostCurrent._bm2.getObject()));
mostCurrent._btn_sumar.setText("Agregar");
mostCurrent._btn_sumar.setIconPadding((int) (25));
mostCurrent._btn_sumar.setIcon(anywheresoftware.b4a.keywords.Common.True,(android.graphics.drawable.Drawable)(_addicon.getObject()));
mostCurrent._btn_sumar.setTypeface((android.graphics.Typeface)(mostCurrent._varglobals._font1sl.getObject()));
mostCurrent._btn_sumar.setBackground((android.graphics.drawable.Drawable)(_states.getObject()));
mostCurrent._btn_sumar.setTextAlignment(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._btn_sumar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// A second state list is built for the Restar button with the same states and images.
_states2 = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_states2.Initialize();
_states2.AddState(-android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(mostCurrent._bm1.getObject()));
_states2.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(mostCurrent._bm2.getObject()));
mostCurrent._btn_restar.setText("Restar");
mostCurrent._btn_restar.setIconPadding((int) (25));
mostCurrent._btn_restar.setIcon(anywheresoftware.b4a.keywords.Common.True,(android.graphics.drawable.Drawable)(_remove.getObject()));
mostCurrent._btn_restar.setTypeface((android.graphics.Typeface)(mostCurrent._varglobals._font1sl.getObject()));
mostCurrent._btn_restar.setBackground((android.graphics.drawable.Drawable)(_states2.getObject()));
mostCurrent._btn_restar.setTextAlignment(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._btn_restar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
return "";
}
public static String  _procesar() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _i = 0;
// Sets the date format used by DateTime.Date when the log row below is built.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_ff = _generatetruenumfactura();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cl_listatoma._clear();
// Pending lines are processed newest first, in the same order the list shows them.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from tomatemp order by rowid desc")));
{
final int step6 = 1;
final int limit6 = (int) (_cr.getRowCount()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))) {
_cr.setPosition(_i);
// Local stock is replaced by the counted Actual value before the remote update is queued.
_sql1.ExecNonQuery2("update articulos set stock=? where Cod=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_cr.GetString("Actual"),_cr.GetString("Cod")}));
// The remote stock update is queued through sincdata's Insert with the current branch and route,
// so it runs after this method returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._sincdata.getObject()),"Insert","Update bodega_rutas set Stock="+_cr.GetString("Actual")+" where Cod='"+_cr.GetString("Cod")+"' and Sucursal='"+mostCurrent._varglobals._sucursal+"' and Ruta='"+mostCurrent._varglobals._ruta+"'",(Object)(_motive));
// A drop from Anterior to Actual is logged with "-", anything else with "+", always with the
// absolute Diferencia: Anterior 10 and Actual 7 give "-" and 3.
if (Double.parseDouble(_cr.GetString("Anterior"))>Double.parseDouble(_cr.GetString("Actual"))) { 
mostCurrent._kardexgen._gen(mostCurrent.activityBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(Double.parseDouble(_cr.GetString("Diferencia")))),_cr.GetString("Cod"),_sql1.ExecQuerySingleResult2("select Descripcion from articulos where Cod=?",new String[]{_cr.GetString("Cod")}),"ED","Edicion Inventario",_ff,_cr.GetString("Anterior"),_cr.GetString("Actual"),"-",BA.NumberToString(0),BA.NumberToString(0),_motive);
 }else {
mostCurrent._kardexgen._gen(mostCurrent.activityBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(Double.parseDouble(_cr.GetString("Diferencia")))),_cr.GetString("Cod"),_sql1.ExecQuerySingleResult2("select Descripcion from articulos where Cod=?",new String[]{_cr.GetString("Cod")}),"ED","Edicion Inventario",_ff,_cr.GetString("Anterior"),_cr.GetString("Actual"),"+",BA.NumberToString(0),BA.NumberToString(0),_motive);
 };
 }
};
_sql1.Close();
// One log row is queued for the whole run, with today's date and time, agent, route, location and
// branch, tagged with "Edicion" and the consecutive number.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._sincdata.getObject()),"Insert","INSERT INTO `bitacora_ruteo` (`Fecha`,`Agente`,`Ruta`,`Cod`,`Cliente`,`Factura`,`Motivo`,`Hora`,`Lat`,`Lon`,`Tipo`,`Sucursal`,`Modalidad`) VALUES ('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+mostCurrent._varglobals._agente+"','"+mostCurrent._varglobals._ruta+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"','Edicion','"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+mostCurrent._varglobals._lat+"','"+mostCurrent._varglobals._lon+"','Edicion','"+mostCurrent._varglobals._sucursal+"','"+mostCurrent._varglobals._modalidad+"')",(Object)("Edicion "+_ff));
// Send is queued after the Insert calls, so it follows them in the sincdata queue.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._sincdata.getObject()),"Send");
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Pending lines are removed only after all updates were queued, and then the screen closes.
_sql1.ExecNonQuery("delete from tomatemp");
mostCurrent._activity.Finish();
_sql1.Close();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Rebuilds the pending list from tomatemp, newest row first, each item showing code, description,
 * Anterior and Actual with the code as its value.
 */
public static String  _recargar() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _i = 0;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from tomatemp order by rowid desc")));
// The list is cleared after the query, so an empty table leaves it empty.
mostCurrent._cl_listatoma._clear();
{
final int step3 = 1;
final int limit3 = (int) (_cr.getRowCount()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_cr.setPosition(_i);
mostCurrent._cl_listatoma._insertattextitem(_i,(Object)(_cr.GetString("Cod")+"\n"+_cr.GetString("Descripcion")+"\nAnterior: "+_cr.GetString("Anterior")+"\nActual:"+_cr.GetString("Actual")),(Object)(_cr.GetString("Cod")));
 }
};
_sql1.Close();
return "";
}
public static String  _restar() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr2 = null;
// Same preconditions as _aumentar: a selected article and a numeric amount.
if ((_codselect.equals("") == false)) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txt_monto.getText())) { 
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from tomatemp where Cod=?",new String[]{_codselect})));
if (_cr.getRowCount()>0) { 
_cr2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from articulos where Cod=?",new String[]{_codselect})));
_cr2.setPosition((int) (0));
// The amount may not exceed the catalogue stock; with Stock 10, subtracting 4 stores Actual 6,
// while 12 only shows a toast and writes nothing.
if (Double.parseDouble(_cr2.GetString("Stock"))>=Double.parseDouble(mostCurrent._txt_monto.getText())) { 
// The parameter -? lets SQLite store the negated amount as Diferencia, so entering 4 stores -4.
_sql1.ExecNonQuery2("update tomatemp set Actual=?, Diferencia=-? where Cod=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.NumberToString(Double.parseDouble(_cr2.GetString("Stock"))-Double.parseDouble(mostCurrent._txt_monto.getText())),mostCurrent._txt_monto.getText(),_codselect}));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("El monto a restar no puede exceder la existencia"),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
_cr2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from articulos where Cod=?",new String[]{_codselect})));
_cr2.setPosition((int) (0));
if (Double.parseDouble(_cr2.GetString("Stock"))>=Double.parseDouble(mostCurrent._txt_monto.getText())) { 
// A new line stores Anterior 10, Actual 6 and Diferencia -4 for Stock 10 and amount 4, with
// Precio2 as Costo.
_sql1.ExecNonQuery2("Insert into tomatemp (Cod,Descripcion,Actual,Anterior,Diferencia,Costo) values(?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_cr2.GetString("Cod"),_cr2.GetString("Descripcion"),BA.NumberToString(Double.parseDouble(_cr2.GetString("Stock"))-Double.parseDouble(mostCurrent._txt_monto.getText())),_cr2.GetString("Stock"),BA.NumberToString(-Double.parseDouble(mostCurrent._txt_monto.getText())),_cr2.GetString("Precio2")}));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("El monto a restar no puede exceder la existencia"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
_sql1.Close();
 };
 };
// The amount is cleared and the list redrawn even when the toast rejected the amount.
mostCurrent._txt_monto.setText(BA.ObjectToCharSequence(""));
_recargar();
return "";
}
public static void  _txt_busqueda_enterpressed() throws Exception{
// Runs with a null parent; every parent.mostCurrent read resolves the static field.
ResumableSub_txt_busqueda_EnterPressed rsub = new ResumableSub_txt_busqueda_EnterPressed(null);
rsub.resume(processBA, null);
}
// Filters the article list by code or description
public static class ResumableSub_txt_busqueda_EnterPressed extends BA.ResumableSub {
public ResumableSub_txt_busqueda_EnterPressed(net.pridero.full.editor parent) {
this.parent = parent;
}
net.pridero.full.editor parent;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _i = 0;
int step8;
int limit8;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(parent.mostCurrent._varglobals._dirsafe,parent.mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 6;
// Empty search text lists every article; otherwise code and description are matched with
// surrounding wildcards, so "ab" becomes %ab%.
if ((parent.mostCurrent._txt_busqueda.getText()).equals("")) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from Articulos")));
 if (true) break;

case 5:
this.state = 6;
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from Articulos where Cod like ? or Descripcion like ?",new String[]{"%"+parent.mostCurrent._txt_busqueda.getText()+"%","%"+parent.mostCurrent._txt_busqueda.getText()+"%"})));
 if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._cl_listaart._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
parent.mostCurrent._cl_listatoma._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
// The article list is cleared before results are added, under a progress dialog.
parent.mostCurrent._cl_listaart._clear();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Cargando"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 7:
this.state = 18;
step8 = 1;
// An empty result gives limit -1, so state 19 goes straight to state 18 and the list stays empty.
limit8 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
this.state = 19;
if (true) break;

case 9:
this.state = 10;
_cursor1.setPosition(_i);
// Search results show the stock on the third line without the "Stock:" label used by ActionBarIni.
parent.mostCurrent._cl_listaart._insertattextitem(_i,(Object)(_cursor1.GetString("Cod")+"\n"+_cursor1.GetString("Descripcion")+"\n"+_cursor1.GetString("Stock")),(Object)(_cursor1.GetString("Cod")));
 if (true) break;

case 10:
this.state = 17;
if (_i+1==0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 21;
return;
case 21:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
if ((parent.mostCurrent._txt_busqueda.getText()).equals("") == false) { 
this.state = 15;
}if (true) break;

case 15:
//leaves the loop
this.state = 18;
 if (true) break;

case 16:
this.state = 17;
 if (true) break;

case 17:
this.state = 20;
 if (true) break;

case 18:
this.state = -1;
// Both handles are closed and the progress dialog is hidden on every exit from the loop.
_cursor1.Close();
_sql1.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 19:
this.state = 18;
if (step8 > 0 && _i <= limit8 || step8 < 0 && _i >= limit8) this.state = 9;
if (true) break;

case 20:
this.state = 19;
_i = ((int)(0 + _i + step8)) ;
if (true) break;
}
}
}
}
public static void  _msgbox_result(int _result) throws Exception{
}
}
