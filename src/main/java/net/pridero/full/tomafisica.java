/*
 * Runs the physical inventory count screen. The user picks an article from a list loaded out of
 * the local Articulos table and types a counted quantity, and each count is kept as a row in
 * tomatemp holding the previous stock, the count, the difference and a unit cost. The Activity
 * subclass and its nested runnables handle the Android lifecycle, wait for the first layout, and
 * then raise activity_create and activity_resume into the static event subs below. mostCurrent is
 * the shared handle to the live instance, and processBA is the process-wide event dispatcher. Subs
 * that wait on a dialog or yield to the UI run as ResumableSub state machines, whose resume method
 * is entered again after each Sleep or WaitFor. Processing a count writes the counts into
 * Articulos, queues SQL statements in the push table through _insert, adds kardex entries,
 * increments the ntoma counter, queues a printed report and empties tomatemp.
 */
package net.pridero.full;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The lifecycle callbacks forward to processBA hooks and events. The static subs further down
 * reach the live instance only through mostCurrent, so they act on whatever instance that field
 * holds.
 */
public class tomafisica extends Activity implements B4AActivity{
	/**
	 * This is the instance whose UI the static subs act on. onCreate and onResume set it, and
	 * onPause clears it unless dontPause is set, so it is null while the screen is paused.
	 */
	public static tomafisica mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a layout with non-zero width. onCreate resets it to
	 * false, so every new instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process has run. activity_create receives
	 * it as its FirstTime argument, and the shell-mode branch also reads it.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * The first onCreate creates this process-wide dispatcher, and later instances keep using it.
	 * Every event and hook below goes through it, so it must exist before any other callback runs.
	 */
	public static BA processBA;
    /**
     * This per-instance BA is built in afterFirstLayout. It stays null until the first layout
     * pass, and onResume relies on that to tell creation apart from a real resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * addMenuItem fills this list and onCreateOptionsMenu turns it into Android menu entries. It
     * stays null when no item was added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Because fullScreen is true and includeTitle is false, onCreate removes the title bar and
	 * sets the fullscreen window flag before setContentView.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing. The next onCreate finishes that
     * instance, so only one copy of this screen stays alive, and onDestroy clears the handle.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;
    /**
     * Caches the activity_keypress lookup, and the next field caches the activity_keyup lookup.
     * Null means not looked up yet, so each subExists call runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
      
/**
 * Returns the class object so other code can name this screen, as _actionbarini does when it wires
 * the action bar and drawer events to it.
 */
public static Class<?> getObject() {
		return tomafisica.class;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so the layout poll and the later callbacks act on this instance.
        mostCurrent = this; 
        
		// The first instance in a process builds processBA, binds the event subs by name with
		// loadHtSubs, and records the density that BALayout uses for scaling. Later instances
		// reuse processBA and instead finish a leftover paused copy.
		if (processBA == null) {
			processBA = new  BA(this.getApplicationContext(), null, null, "net.pridero.full", "net.pridero.full.tomafisica");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this check keeps the new instance from finishing itself if the weak
			// reference still points to it.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (tomafisica).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout clears the flag just before it
        // raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires requestFeature to be called before content is added, so the window
		// setup comes before setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
		
        // Drops the link to the previous instance's BA until afterFirstLayout publishes the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The content view has no size yet, so building the UI is deferred to WaitForLayout, which
        // polls every 5 ms. When startFromActivity returns false the poll is not posted here, and
        // the runnable has already been handed to that call.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the root layout until it has been measured. It then pins the LayoutParams to the
	 * measured size and runs afterFirstLayout exactly once for the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops when an earlier run already finished the setup, or when mostCurrent was
			// cleared by a pause before the layout arrived.
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
			
			// A width of 0 means no layout pass has happened yet, so the runnable posts itself
			// again. For example, a layout that completes 12 ms after onCreate is seen on the
			// third poll, at about 15 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    /**
     * Builds the per-instance BA and ActivityWrapper, runs the globals and activity_create, and
     * then resumes. The guard makes an instance that is no longer current do nothing when its
     * layout arrives late.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.pridero.full", "net.pridero.full.tomafisica");
        
        // Published weakly so process-level code can reach the current activity's BA without
        // keeping the activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so the ids of this instance's views start again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event fires only for the first instance. CREATE hands the
        // runtime the BA objects, and the activity wrapper is then rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			
            processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.tomafisica", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The process globals are loaded from the main module first. Then _globals creates this
        // screen's wrappers, which activity_create relies on.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (tomafisica) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create receives isFirst, and the flag is cleared right after, so only the first
        // creation in the process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed while activity_create ran, this instance skips the resume steps,
		// and the paused flag and activity_resume are left to the instance that is now current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (tomafisica) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection. Any
        // failure is only printed, and the menu stays as it was built.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
             try {
                 android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
            	 e.printStackTrace();
             }
        }
    }
	/**
	 * Creates the list on first use and keeps the items in call order, which is the order in which
	 * onCreateOptionsMenu adds them to the menu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // The action bar home button is enabled only when an activity_actionbarhomeclick sub
        // exists. ActionBar is looked up by name, so a platform without it only prints the
        // exception.
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
		// A hook that returns true takes over menu creation entirely, and the item list is
		// skipped.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false with no items tells Android to show no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // The argument 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the
                    // action bar when it fits. The call is reflective because the method exists
                    // only from API 11.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            // The event name is lower-cased with the runtime's locale, so an item whose event name
            // is "Save" raises save_click when tapped.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button, enabled in onCreateOptionsMenu, raises activity_actionbarhomeclick. Any
    // other item falls through to Android's default handling.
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
    // Always returns true, so the menu is shown whatever the hook does.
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
    /**
     * The focus event is raised only when its sub exists, and it passes the new focus state.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * onCreateOptionsMenu creates one of these per menu item, and the item title is passed as the
	 * event sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Returning true marks the click as handled, so Android does not also call
			// onOptionsItemSelected for it.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
     @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook that returns true consumes the key before the keypress sub is consulted.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 on, the back key is handled by a posted HandleKeyDelayed and true is
			// returned at once, so the event sub runs after onKeyDown has returned. Other keys run
			// the sub synchronously.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				// When runDirectly reports the key as unhandled, it falls through to the default
				// Activity handling at the end.
				if (hk.runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs activity_keypress for one key. kc carries the key code when the object is posted to the
	 * handler instead of called directly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the sub consumed the key. A false result for the back
			// key finishes the activity here. A false result for any other key, such as a volume
			// key, returns false, so Android handles it.
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// Same scheme as onKeyDown but without the back-key case: a null or true result from
		// activity_keyup consumes the key.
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
		// setIntent makes later getIntent calls see the newest intent rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // There is nothing to pause if the layout never completed (no _activity yet) or if another
        // instance is now current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (tomafisica) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (tomafisica) Pause event (activity is not paused). **");
        // UserClosed is isFinishing(). It is true when the activity is going away, for example
        // after finish() from the back key, and false when another screen only covers it.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent is what makes ResumeMessage, WaitForLayout and the static subs see
        // no live screen until onResume sets it again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so that the onCreate of a later
        // instance can finish it.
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
        	// The resume event is posted rather than raised directly, so it runs after onResume
        	// has returned. ResumeMessage drops it if a different instance has become current by
        	// then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Compares identity with the live instance. If a pause ran again (mostCurrent is null)
			// or a newer instance replaced this one, nothing is raised.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (tomafisica) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first. The hook then receives only the request code and the
		// result code, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult event per permission, pairing its name with whether
        // it was granted. For example, grants of {GRANTED, DENIED} raise (first, true) and then
        // (second, false).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }
    public static void initializeProcessGlobals() {
        try {
            // Finds the main module by name in this package and runs its initializeProcessGlobals.
            // Any reflection failure is rethrown unchecked, which stops the creation of the
            // screen.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public at.ahadev.b4a.ahaActionBar.ahaactionbar _ab = null;
/**
 * Holds the number of the count being processed, as a string. _generatetruenumfactura sets it, and
 * the report and the queued statements read it.
 */
public static String _ff = "";
public anywheresoftware.b4a.objects.EditTextWrapper _txt_busqueda = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmplogo = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _appicon = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm1 = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm2 = null;
/**
 * Action bar height in pixels, 12% of the screen height. activity_create sets it before
 * _actionbarini reads it.
 */
public static int _actopsize = 0;
public b4a.example3.customlistview _cl_listaart = null;
public b4a.example3.customlistview _cl_listatoma = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_monto = null;
public de.donmanfred.IconButtonWrapper _btn_aplicar = null;
/**
 * Cod of the article last tapped in cl_listaart. An empty value means no article is chosen, and
 * btn_aplicar_click then writes nothing.
 */
public static String _codselect = "";
/**
 * Motive attached to the statements that _procesar queues. _globals sets it to "Cierre Inventario"
 * for each new instance.
 */
public static String _motive = "";
/**
 * Used as a text buffer while _imp and _imp2 build the report. Each of those subs initializes it
 * and empties it before use.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txtprint = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnombre = null;
public net.pridero.full.printerrequest _printreq = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Module references. The code in this file goes through _varglobals for the database paths and
 * session values, and it also uses _authg and _kardexgen.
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
 * Handles clicks on the navigation drawer items. It runs as a ResumableSub because the Procesar
 * branch waits for a confirmation dialog.
 */
public static void  _actionbar1_click(Object _returnvalue) throws Exception{
ResumableSub_ActionBar1_Click rsub = new ResumableSub_ActionBar1_Click(null,_returnvalue);
rsub.resume(processBA, null);
}
/**
 * Each case is one step. Setting state and breaking moves to the next step, while returning
 * suspends the sub until WaitFor calls resume again with the dialog result in result[0].
 */
public static class ResumableSub_ActionBar1_Click extends BA.ResumableSub {
public ResumableSub_ActionBar1_Click(net.pridero.full.tomafisica parent,Object _returnvalue) {
this.parent = parent;
this._returnvalue = _returnvalue;
}
net.pridero.full.tomafisica parent;
Object _returnvalue;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
// drawer item chosen: Procesar, Salir or Borrar
this.state = 18;
// switchObjectToInt gives the index of the matching string, so "Salir" gives 1 and goes to state
// 15. A value that matches none leaves state 18, and the sub ends.
switch (BA.switchObjectToInt(_returnvalue,"Procesar","Salir","Borrar")) {
case 0: {
this.state = 3;
break; }
case 1: {
this.state = 15;
break; }
case 2: {
this.state = 17;
break; }
}
if (true) break;

case 3:
this.state = 4;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("select * from tomatemp")));
if (true) break;

case 4:
this.state = 13;
// An empty tomatemp shows a toast instead of the dialog. State 13 closes _sql1 on both paths.
if (_cr.getRowCount()>0) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("¿Desea Procesar esta toma de inventario?"),BA.ObjectToCharSequence("Toma Fisica"),"Si","Cancelar","",mostCurrent._appicon,processBA,anywheresoftware.b4a.keywords.Common.False);
// Suspends here. When the dialog closes, resume enters again at state 19 with the pressed button's
// code in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 7;
_result = (Integer) result[0];
if (true) break;

case 7:
this.state = 10;
// Only the Si button (POSITIVE) proceeds. Any other response ends the sub without changes.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Procesando"),anywheresoftware.b4a.keywords.Common.False);
// _procesar returns at its first Sleep, so this sub can reach state 13 and close its own
// connection while processing continues on its separate SQL objects.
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
this.state = 18;
_sql1.Close();
if (true) break;

case 15:
this.state = 18;
// Salir opens list_clientes, and this screen is not finished here.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(list_clientes.getObject()));
if (true) break;

case 17:
this.state = 18;
// Borrar clears the whole count at once, without asking for confirmation.
_borrar();
if (true) break;

case 18:
this.state = -1;
if (true) break;
        }
    }
}
}
/**
 * Builds the custom action bar, its search box and its drawer, and then fills cl_listaart from
 * Articulos. It runs as a ResumableSub so that the fill can yield with Sleep(0).
 */
public static void  _actionbarini() throws Exception{
ResumableSub_ActionBarIni rsub = new ResumableSub_ActionBarIni(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_ActionBarIni extends BA.ResumableSub {
public ResumableSub_ActionBarIni(net.pridero.full.tomafisica parent) {
this.parent = parent;
}
net.pridero.full.tomafisica parent;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdr = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bm = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _i = 0;
int step28;
int limit28;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
// Uses the event prefix ActionBar1, so drawer item clicks reach _actionbar1_click.
mostCurrent._ab._initialize(mostCurrent.activityBA,mostCurrent._activity,(anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Null)),net.pridero.full.tomafisica.getObject(),"ActionBar1");
mostCurrent._ab._setabbackcolor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,(int) (1),(int) (87),(int) (155)));
mostCurrent._ab._setabtitletextcolor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ab._setabsubtitletextcolor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
if (true) break;

case 1:
this.state = 6;
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>=anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
mostCurrent._ab._setabheight(_actopsize);
if (true) break;

case 5:
this.state = 6;
mostCurrent._ab._setabheight(_actopsize);
if (true) break;

case 6:
this.state = 7;
mostCurrent._ab._setabicon(mostCurrent._bmplogo);
mostCurrent._ab._setabtitle("Toma Fisica");
mostCurrent._ab._createnavigationdrawer(net.pridero.full.tomafisica.getObject(),"ActionBar1");
_cdr = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdr.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (5));
mostCurrent._txt_busqueda.Initialize(mostCurrent.activityBA,"txt_busqueda");
// The search box sits in the action bar panel at 70% of the screen width from the left and 1% from
// the top, and it is 30% wide and 9% tall. On a 720-pixel-wide screen it starts at x=504 and is
// 216 pixels wide.
mostCurrent._ab._abpanel().AddView((android.view.View)(mostCurrent._txt_busqueda.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),mostCurrent.activityBA));
mostCurrent._txt_busqueda.setHint("Buscar Aquí");
mostCurrent._txt_busqueda.setTextSize((float) (12));
mostCurrent._txt_busqueda.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._txt_busqueda.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_fact.png");
// The third argument of each drawer item is the string that _actionbar1_click switches on.
mostCurrent._ab._addnavigationdraweritem("Procesar",_bm,"Procesar");
_bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Borrar",_bm,"Borrar");
_bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_salir.png");
mostCurrent._ab._addnavigationdraweritem("Salir",_bm,"Salir");
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// False is the create-if-missing flag, so the data database named in varglobals must already exist
// in that folder.
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 7:
this.state = 12;
// The arag1 client sees articles ordered numerically by code, where CAST puts "10" after "9".
// Every other client sees the highest stock first.
if ((mostCurrent._varglobals._cliente).equals("arag1")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from Articulos order by CAST( Cod AS REAL)")));
if (true) break;

case 11:
this.state = 12;
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from Articulos order by Stock desc")));
if (true) break;

case 12:
this.state = 13;
mostCurrent._cl_listaart._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
mostCurrent._cl_listatoma._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Cargando"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 13:
this.state = 20;
step28 = 1;
// limit28 is the index of the last row. With no articles it is -1, so the check in state 21 fails
// at once and the sub goes straight to state 20.
limit28 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
this.state = 21;
if (true) break;

case 15:
this.state = 16;
_cursor1.setPosition(_i);
// Each item shows code, description and stock on three lines and carries the code as its value,
// which _cl_listaart_itemclick stores in _codselect.
mostCurrent._cl_listaart._insertattextitem(_i,_cursor1.GetString("Cod")+"\n"+_cursor1.GetString("Descripcion")+"\n"+"Stock: "+_cursor1.GetString("Stock"),(Object)(_cursor1.GetString("Cod")));
if (true) break;

case 16:
// yield to the UI every 250 items
this.state = 19;
if (_i%250==0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
// The check also fires at row 0. Resume enters again at state 23 once pending UI messages have
// run, which lets the "Cargando" dialog draw.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 23;
return;
case 23:
this.state = 19;
if (true) break;

case 19:
this.state = 22;
if (true) break;

case 20:
this.state = -1;
_cursor1.Close();
_sql1.Close();
// After the article list is filled, _recargar rebuilds the count list from tomatemp, so a count
// left over from an earlier session shows up again.
_recargar();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 21:
this.state = 20;
if (this.step28 > 0 && _i <= this.limit28 || this.step28<0 && _i >= this.limit28) this.state = 15;
if (true) break;

case 22:
this.state = 21;
_i = ((int)(0 + _i + this.step28)) ;
if (true) break;
        }
    }
}
}
/**
 * Runs once for each new instance after its first layout. The TomaFisica layout must supply
 * txt_monto, lbnombre, btn_aplicar and both lists, because they are used here without Initialize.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdrnombre = null;
mostCurrent._authg._readauth(mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("TomaFisica",mostCurrent.activityBA);
// Must be set before _actionbarini, which uses it as the bar height. On a screen 1280 pixels high,
// 12% is about 153 pixels.
_actopsize = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA);
// The icon shown in this screen's dialogs is scaled to a square with sides of 10% of the screen
// height, with filtering on.
mostCurrent._appicon = _createscaledbitmap2(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png"),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._bmplogo.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_inv.png");
_bm1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bm1.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background.jpg").getObject()));
mostCurrent._txt_monto.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._txt_monto.setHint("Cantidad Aqui");
mostCurrent._lbnombre.setText(BA.ObjectToCharSequence("Seleccione un Articulo"));
_cdrnombre = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdrnombre.Initialize(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,(int) (197),(int) (17),(int) (98)),(int) (5));
mostCurrent._lbnombre.setBackground((android.graphics.drawable.Drawable)(_cdrnombre.getObject()));
mostCurrent._lbnombre.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(_bm1.getObject()));
mostCurrent._btn_aplicar.SendToBack();
// _actionbarini returns here at its first Sleep, so _loadbuttons runs while the article list is
// still being filled.
_actionbarini();
_loadbuttons();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Reloads the authorization each time the screen returns to the foreground.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._authg._readauth(mostCurrent.activityBA);
return "";
}
/**
 * Empties both tomatemp and the on-screen count list. The drawer's Borrar and the end of _procesar
 * both call it, so a processed count does not stay in tomatemp.
 */
public static String  _borrar() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_sql1.ExecNonQuery("delete from tomatemp");
_sql1.Close();
mostCurrent._cl_listatoma._clear();
return "";
}
/**
 * Adds or updates the count for the selected article. Nothing is written unless an article is
 * selected and the quantity is numeric, but the quantity box is cleared and the count list
 * reloaded in every case.
 */
public static String  _btn_aplicar_click() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
String _pp = "";
if (!(_codselect).equals("") && anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txt_monto.getText())) { 
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from tomatemp where Cod=?",new String[]{_codselect})));
// An article that already has a row in tomatemp is updated. Otherwise a new row is built from its
// Articulos data.
if (_cursor1.getRowCount()>0) { 
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from articulos where Cod=?",new String[]{_codselect})));
_cursor2.setPosition((int) (0));
// these clients add the amount to the existing count instead of replacing it
if ((mostCurrent._varglobals._cliente).equals("arag1") || (mostCurrent._varglobals._cliente).equals("TDM")) { 
// SQLite evaluates both SET expressions on the old row. With Anterior 10, Actual 4 and an entry of
// 3, Actual becomes 7 and Diferencia becomes 10-(4+3)=3.
_sql1.ExecNonQuery2("update tomatemp set Actual=Actual+?, Diferencia=Anterior-(Actual+?) where Cod=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._txt_monto.getText()),(Object)(mostCurrent._txt_monto.getText()),(Object)(_codselect)}));
 }else {
// Other clients replace the count: Anterior 10 and an entry of 3 give Actual 3 and Diferencia 7.
_sql1.ExecNonQuery2("update tomatemp set Actual=?, Diferencia=Anterior-? where Cod=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._txt_monto.getText()),(Object)(mostCurrent._txt_monto.getText()),(Object)(_codselect)}));
 };
 }else {
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from articulos where Cod=?",new String[]{_codselect})));
_cursor2.setPosition((int) (0));
_pp = "";
try {
// The cost is PrecioProf when it parses to more than zero, and Precio2 otherwise. A PrecioProf
// that does not parse as a number also falls back to Precio2 through the catch below.
if ((double)(Double.parseDouble(_cursor2.GetString("PrecioProf")))>0.0) { 
_pp = _cursor2.GetString("PrecioProf");}
else {
_pp = _cursor2.GetString("Precio2");};
 } 
       catch (Exception e297) {
			processBA.setLastException(e297);
_pp = _cursor2.GetString("Precio2");
 };
// Anterior takes the article's current stock, and Diferencia is the stock minus the entry, so
// stock 12 and an entry of 9 give 3. A stock value that does not parse throws here and ends the
// sub before the box is cleared.
_sql1.ExecNonQuery2("Insert into tomatemp (Cod,Descripcion,Actual,Anterior,Diferencia,Costo) values(?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cursor2.GetString("Cod")),(Object)(_cursor2.GetString("Descripcion")),(Object)(mostCurrent._txt_monto.getText()),(Object)(_cursor2.GetString("Stock")),(Object)(BA.NumberToString(Double.parseDouble(_cursor2.GetString("Stock"))-Double.parseDouble(mostCurrent._txt_monto.getText()))),(Object)(_pp)}));
 };
_sql1.Close();
 };
mostCurrent._txt_monto.setText(BA.ObjectToCharSequence(""));
_recargar();
return "";
}
/**
 * _codselect is set before the lookup. The code must exist in Articulos, because row 0 is read
 * without checking the row count.
 */
public static String  _cl_listaart_itemclick(int _index,Object _value) throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
_codselect = BA.ObjectToString(_value);
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from Articulos where Cod=?",new String[]{BA.ObjectToString(_value)})));
_cursor1.setPosition((int) (0));
mostCurrent._lbnombre.setText(BA.ObjectToCharSequence(_cursor1.GetString("Descripcion")));
_cursor1.Close();
_sql1.Close();
return "";
}
/**
 * Tapping a counted line asks for confirmation and then deletes that article's row from tomatemp.
 */
public static void  _cl_listatoma_itemclick(int _index,Object _value) throws Exception{
ResumableSub_cl_listatoma_ItemClick rsub = new ResumableSub_cl_listatoma_ItemClick(null,_index,_value);
rsub.resume(processBA, null);
}
public static class ResumableSub_cl_listatoma_ItemClick extends BA.ResumableSub {
public ResumableSub_cl_listatoma_ItemClick(net.pridero.full.tomafisica parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
net.pridero.full.tomafisica parent;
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
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("¿Desea Eliminar esta linea?"),BA.ObjectToCharSequence("Aviso"),"Si","No","",mostCurrent._appicon,processBA,anywheresoftware.b4a.keywords.Common.False);
// Resume enters again at state 5 with the pressed button in result[0], and only Si (POSITIVE)
// deletes.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Items in the count list carry their Cod as value, set in _recargar, so this deletes every
// tomatemp row with that code. _recargar opens its own connection, so it can run before _sql1 is
// closed.
_sql1.ExecNonQuery2("delete from tomatemp where Cod=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(BA.ObjectToString(_value))}));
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
 * Scales the bitmap with Android's Bitmap.createScaledBitmap through JavaObject, where _b is the
 * filter flag. It then sets the bitmap density to 160 times the device scale, for example 320 on a
 * scale-2 device, which matches the screen, so the pixels are not scaled again when drawn.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createscaledbitmap2(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap,int _width,int _height,boolean _b) throws Exception{
anywheresoftware.b4j.object.JavaObject _newbitmap = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _newbitm2 = null;
_newbitmap = new anywheresoftware.b4j.object.JavaObject();
_newbitmap = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _newbitmap.InitializeStatic("android.graphics.Bitmap").RunMethod("createScaledBitmap",new Object[]{(Object)(_bitmap.getObject()),(Object)(_width),(Object)(_height),(Object)(_b)}));
_newbitmap.RunMethod("setDensity",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)))});
_newbitm2 = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_newbitmap.getObject()));
return _newbitm2;
}
/**
 * Returns the next count number without storing it: Consecutivo 41 puts "42" in _ff and returns
 * "42". NumberFormat2 with at least one integer digit, no decimals and no grouping prints 1000 as
 * "1000" rather than "1,000". The table itself is incremented only near the end of _procesar.
 */
public static String  _generatetruenumfactura() throws Exception{
anywheresoftware.b4a.sql.SQL _s = null;
_s = new anywheresoftware.b4a.sql.SQL();
_s.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_ff = _s.ExecQuerySingleResult("select Consecutivo from ntoma");
_ff = BA.NumberToString(Double.parseDouble(_ff)+1);
_s.Close();
return anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_ff)),(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
}
/**
 * afterFirstLayout calls this before activity_create, so each new instance starts with fresh
 * wrappers. _motive ends as "Cierre Inventario" after first being reset.
 */
public static String  _globals() throws Exception{
mostCurrent._ab = new at.ahadev.b4a.ahaActionBar.ahaactionbar();
_ff = "";
mostCurrent._txt_busqueda = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._bmplogo = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._appicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bm1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._bm2 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_actopsize = 0;
mostCurrent._cl_listaart = new b4a.example3.customlistview();
mostCurrent._cl_listatoma = new b4a.example3.customlistview();
mostCurrent._txt_monto = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btn_aplicar = new de.donmanfred.IconButtonWrapper();
_codselect = "";
_motive = "";
_motive = "Cierre Inventario";
mostCurrent._txtprint = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbnombre = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._printreq = new net.pridero.full.printerrequest();
return "";
}
/**
 * Builds the wide report line by line in _txtprint, ending each line with a carriage return (Chr
 * 13). It includes the count number and a sign legend, and the finished text is queued as a
 * printjob row through printerhandler's Add.
 */
public static String  _imp(String _tn) throws Exception{
double _totalact = 0;
double _totaltoma = 0;
double _totaldiff = 0;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _i = 0;
// The date format stays set after this sub returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
mostCurrent._txtprint.Initialize(mostCurrent.activityBA,"");
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(""));
_totalact = 0;
_totaltoma = 0;
_totaldiff = 0;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Uses the same row order as the article list: numeric code order for arag1 and newest entry first
// for every other client.
if ((mostCurrent._varglobals._cliente).equals("arag1")) { 
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from tomatemp order by CAST( Cod AS REAL)")));
 }else {
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from tomatemp order by rowid desc")));
 };
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._negocio+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._cedula+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Ruta: "+mostCurrent._varglobals._ruta+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Agente: "+mostCurrent._varglobals._agente+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._telefonos+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
// _tn appears only on this line. The queued print job takes its factura column from _ff, which
// holds the same number when _procesar is the caller.
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"N. Toma "+_tn+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Codigo       Articulo"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
{
final int step42 = 1;
final int limit42 = (int) (_cr.getRowCount()-1);
_i = (int) (0) ;
// The limit is the row count minus one, so an empty tomatemp prints only the header and zero
// totals.
for (;(step42 > 0 && _i <= limit42) || (step42 < 0 && _i >= limit42) ;_i = ((int)(0 + _i + step42))  ) {
_cr.setPosition(_i);
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+_cr.GetString2((int) (0))+"     "+_cr.GetString2((int) (1))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
// DIF prints Diferencia negated, so a surplus shows as positive. Anterior 10 and Actual 12 store
// Diferencia -2 and print DIF:2, which matches the legend at the end.
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"                ACT:"+_cr.GetString("Anterior")+" TOMA:"+_cr.GetString("Actual")+" DIF:"+BA.NumberToString(Double.parseDouble(_cr.GetString("Diferencia"))*-1)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
// The totals weight each quantity by Costo. Anterior 10, Actual 8 and Costo 5 add 50 to the actual
// total, 40 to the count total and 10 to the difference total, which then prints as -10.00.
_totalact = _totalact+((double)(Double.parseDouble(_cr.GetString("Anterior")))*(double)(Double.parseDouble(_cr.GetString("Costo"))));
_totaldiff = _totaldiff+((double)(Double.parseDouble(_cr.GetString("Diferencia")))*(double)(Double.parseDouble(_cr.GetString("Costo"))));
_totaltoma = _totaltoma+((double)(Double.parseDouble(_cr.GetString("Actual")))*(double)(Double.parseDouble(_cr.GetString("Costo"))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
 }
};
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Totales"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
// NumberFormat2 with a minimum of 0 integer digits and exactly 2 fraction digits, without
// grouping, prints 1234.5 as 1234.50.
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Total Actual: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totalact,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"Total Toma: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totaltoma,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"Total Diferencia: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totaldiff*-1,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Si el valor Diferencia es (+) significara un sobrante"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Si el valor Diferencia es (-) significara un faltante"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
// queue the report as a print job
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(printerhandler.getObject()),"Add",(Object)("Insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) values('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','Toma Fisica','Factura Copia','Toma Fisica','0','"+_ff+"','"+cobros.quoteSql(mostCurrent._txtprint.getText())+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"')"));
return "";
}
/**
 * Narrow variant of _imp with shorter separators and single-space indents, and without the
 * count-number line or the sign legend. The row order, the totals and the queued job are built the
 * same way.
 */
public static String  _imp2() throws Exception{
double _totalact = 0;
double _totaltoma = 0;
double _totaldiff = 0;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _i = 0;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
mostCurrent._txtprint.Initialize(mostCurrent.activityBA,"");
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(""));
_totalact = 0;
_totaltoma = 0;
_totaldiff = 0;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
if ((mostCurrent._varglobals._cliente).equals("arag1")) { 
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from tomatemp order by CAST( Cod AS REAL)")));
 }else {
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from tomatemp order by rowid desc")));
 };
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._negocio+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._cedula+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Ruta: "+mostCurrent._varglobals._ruta+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Agente: "+mostCurrent._varglobals._agente+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._telefonos+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"--------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Codigo       Articulo"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"--------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
{
final int step68 = 1;
final int limit68 = (int) (_cr.getRowCount()-1);
_i = (int) (0) ;
for (;(step68 > 0 && _i <= limit68) || (step68 < 0 && _i >= limit68) ;_i = ((int)(0 + _i + step68))  ) {
_cr.setPosition(_i);
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+_cr.GetString2((int) (0))+" "+_cr.GetString2((int) (1))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+" ACT:"+_cr.GetString("Anterior")+" TOMA:"+_cr.GetString("Actual")+" DIF:"+BA.NumberToString(Double.parseDouble(_cr.GetString("Diferencia"))*-1)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
_totalact = _totalact+((double)(Double.parseDouble(_cr.GetString("Anterior")))*(double)(Double.parseDouble(_cr.GetString("Costo"))));
_totaldiff = _totaldiff+((double)(Double.parseDouble(_cr.GetString("Diferencia")))*(double)(Double.parseDouble(_cr.GetString("Costo"))));
_totaltoma = _totaltoma+((double)(Double.parseDouble(_cr.GetString("Actual")))*(double)(Double.parseDouble(_cr.GetString("Costo"))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"--------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
 }
};
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Totales"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"--------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Total Actual: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totalact,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"Total Toma: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totaltoma,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"Total Diferencia: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totaldiff*-1,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"--------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
// queue the report as a print job
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(printerhandler.getObject()),"Add",(Object)("Insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) values('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','Toma Fisica','Factura Copia','Toma Fisica','0','"+_ff+"','"+cobros.quoteSql(mostCurrent._txtprint.getText())+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"')"));
return "";
}
/**
 * Stores one SQL statement as data in the push table of the push database, together with the
 * motive and the current date and time. Nothing is run against the statement's target tables here.
 */
public static void  _insert(String _q,String _motive) throws Exception{
ResumableSub_Insert rsub = new ResumableSub_Insert(null,_q,_motive);
rsub.resume(processBA, null);
}
public static class ResumableSub_Insert extends BA.ResumableSub {
public ResumableSub_Insert(net.pridero.full.tomafisica parent,String _q,String _motive) {
this.parent = parent;
this._q = _q;
this._motive = _motive;
}
net.pridero.full.tomafisica parent;
String _q;
String _motive;
anywheresoftware.b4a.sql.SQL _sql1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Works like the other subs but with a try around the switch. An exception while catchState is
    // 5 jumps to state 5 and is recorded as the last exception, while an exception with catchState
    // 0 is rethrown to the caller.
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
this.catchState = 5;
this.state = 3;
if (true) break;
case 3:
// queue the statement in the push database; quotes are replaced with '|'
this.state = 6;
this.catchState = 5;
_q = _q.replace("'","|");
_sql1 = new anywheresoftware.b4a.sql.SQL();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbpush,anywheresoftware.b4a.keywords.Common.False);
_sql1.ExecNonQuery2("Insert into push (Data,key,motive,fecha,hora) values(?,'',?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_q),(Object)(_motive),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))}));
_sql1.Close();
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
// If opening or writing the push database fails, a message box is shown. _insert returns to its
// caller while the box is open, so a calling loop such as _procesar keeps going until the box is
// closed and the application exits.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Se a detectado un problema en la integridad de los datos esta factura no se procesara"),BA.ObjectToCharSequence("Aviso"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
// the error is logged and the application closes
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("0106889229",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        } 
        catch (Exception e) {
			if (catchState == 0)
				 throw e;
            this.state = catchState;
			processBA.setLastException(e);
        }
    }

}
}
/**
 * Styles btn_aplicar with a state drawable and an add icon scaled to a square with sides of 12% of
 * the screen height.
 */
public static String  _loadbuttons() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _icon1 = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sd = null;
mostCurrent._bm1.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button.png").getObject()));
mostCurrent._bm2.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button2.png").getObject()));
_i = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA);
_icon1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_icon1.Initialize((android.graphics.Bitmap)(_createscaledbitmap2(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_add.png"),_i,_i,anywheresoftware.b4a.keywords.Common.True).getObject()));
_sd = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sd.Initialize();
// A negated state_enabled matches the disabled state. Only the disabled and pressed states get an
// image, so an enabled button that is not pressed matches neither entry.
_sd.AddState(-android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(mostCurrent._bm1.getObject()));
_sd.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(mostCurrent._bm2.getObject()));
mostCurrent._btn_aplicar.setText("Agregar");
mostCurrent._btn_aplicar.setIconPadding((int) (25));
mostCurrent._btn_aplicar.setIcon(anywheresoftware.b4a.keywords.Common.True,(android.graphics.drawable.Drawable)(_icon1.getObject()));
mostCurrent._btn_aplicar.setTypeface((android.graphics.Typeface)(mostCurrent._varglobals._font1sl.getObject()));
mostCurrent._btn_aplicar.setBackground((android.graphics.drawable.Drawable)(_sd.getObject()));
mostCurrent._btn_aplicar.setTextAlignment(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._btn_aplicar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
return "";
}
/**
 * Closes the count and gives it a number. It yields with Sleep(0) in both of its loops, so the
 * call below returns to the caller at the first yield.
 */
public static void  _procesar() throws Exception{
ResumableSub_Procesar rsub = new ResumableSub_Procesar(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Procesar extends BA.ResumableSub {
public ResumableSub_Procesar(net.pridero.full.tomafisica parent) {
this.parent = parent;
}
net.pridero.full.tomafisica parent;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr3 = null;
double _pp = 0;
int _i = 0;
String _iq = "";
int step18;
int limit18;
int step45;
int limit45;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// The number is only read here, and ntoma is incremented in state 42. A failure before that step
// leaves the counter unchanged, so the same number is handed out again next time.
_ff = _generatetruenumfactura();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Only articles with positive stock are checked for a missing count.
_cr2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from Articulos where Stock > 0 order by rowid desc")));
_pp = 0;
_pp = (double) (0);
if (true) break;

case 1:
// articles with stock that were not counted are added with a count of zero
this.state = 23;
step18 = 1;
limit18 = (int) (_cr2.getRowCount()-1);
_i = (int) (0) ;
this.state = 53;
if (true) break;

case 3:
this.state = 4;
_cr2.setPosition(_i);
// A tomatemp row with this code means the article was counted. _cr3 is used only for its row
// count.
_cr3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from tomatemp where Cod=? order by rowid desc",new String[]{_cr2.GetString("Cod")})));
if (true) break;

case 4:
this.state = 19;
if (_cr3.getRowCount()==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;
case 7:
this.state = 18;
// catchState 17 covers only the price lookup. A PrecioProf that does not parse jumps to state 17,
// which uses Precio2 and clears catchState, so later errors propagate.
this.catchState = 17;
this.state = 9;
if (true) break;
case 9:
this.state = 10;
this.catchState = 17;
if (true) break;

case 10:
this.state = 15;
if ((double)(Double.parseDouble(_cr2.GetString("PrecioProf")))>0.0) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_pp = (double)(Double.parseDouble(_cr2.GetString("PrecioProf")));
if (true) break;

case 14:
this.state = 15;
_pp = (double)(Double.parseDouble(_cr2.GetString("Precio2")));
if (true) break;

case 15:
this.state = 18;
if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
_pp = (double)(Double.parseDouble(_cr2.GetString("Precio2")));
 if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
// An uncounted article gets Actual '0' and Anterior and Diferencia both equal to its stock, so
// stock 6 gives a row with 0, 6 and 6 and the chosen cost.
_sql1.ExecNonQuery2("Insert into tomatemp (Cod,Descripcion,Actual,Anterior,Diferencia,Costo) values(?,?,'0',?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cr2.GetString("Cod")),(Object)(_cr2.GetString("Descripcion")),(Object)(_cr2.GetString("Stock")),(Object)(_cr2.GetString("Stock")),(Object)(BA.NumberToString(_pp))}));
 if (true) break;

case 19:
this.state = 22;
// Yields at rows 0, 250, 500 and so on, so a long article list does not hold the UI thread for the
// whole loop.
if (_i%250==0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 55;
return;
case 55:
this.state = 22;
if (true) break;

case 22:
this.state = 54;
 if (true) break;

case 23:
this.state = 24;
mostCurrent._cl_listatoma._clear();
// Zeroing the route's whole stock in bodega_rutas is queued ahead of the per-article Stock updates
// queued in the next loop.
_insert("Update bodega_rutas set Stock=0 where Sucursal='"+mostCurrent._varglobals._sucursal+"' and Ruta='"+mostCurrent._varglobals._ruta+"'",_motive);
if (true) break;

case 24:
this.state = 29;
// tomatemp is read after the fill loop, so the zero-count rows just inserted are included.
if ((mostCurrent._varglobals._cliente).equals("arag1")) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
this.state = 29;
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from tomatemp order by CAST( Cod AS REAL)")));
if (true) break;

case 28:
this.state = 29;
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from tomatemp order by rowid desc")));
if (true) break;

case 29:
this.state = 30;
// All local stock is zeroed first and each counted article then gets its Actual, so an article
// absent from tomatemp ends with stock 0.
_sql1.ExecNonQuery("update articulos set stock=0");
if (true) break;

case 30:
this.state = 42;
step45 = 1;
limit45 = (int) (_cr.getRowCount()-1);
_i = (int) (0) ;
this.state = 56;
if (true) break;

case 32:
this.state = 33;
_cr.setPosition(_i);
_sql1.ExecNonQuery2("update articulos set stock="+_cr.GetString("Actual")+" where Cod=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cr.GetString("Cod"))}));
// Two statements are queued for each article: the route stock set to the count, and a
// cierrerutadet detail row with the previous stock, the count, the difference and _ff. The
// description is read again from articulos and passed through cobros.quoteSql.
_insert("Update bodega_rutas set Stock="+_cr.GetString("Actual")+" where Cod='"+_cr.GetString("Cod")+"' and Sucursal='"+mostCurrent._varglobals._sucursal+"' and Ruta='"+mostCurrent._varglobals._ruta+"'",_motive);
_insert("INSERT INTO `cierrerutadet`(`Fecha`,`Ruta`,`Cod`,`Articulo`,`StockActual`,`Toma_fisica`,`Diferencias`,`NumCierre`,`Sucursal`) VALUES "+"('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+mostCurrent._varglobals._ruta+"','"+_cr.GetString("Cod")+"','"+cobros.quoteSql(_sql1.ExecQuerySingleResult2("select Descripcion from articulos where Cod=?",new String[]{_cr.GetString("Cod")}))+"','"+_cr.GetString("Anterior")+"','"+_cr.GetString("Actual")+"','"+_cr.GetString("Diferencia")+"','"+_ff+"','"+mostCurrent._varglobals._sucursal+"')",_motive);
if (true) break;

case 33:
this.state = 38;
// Sets the kardex direction. A count below the previous stock is an outgoing move ("-"), and any
// other case is incoming ("+"), always with the absolute difference. Anterior 10 and Actual 7 give
// "-" with 3, Anterior 5 and Actual 8 give "+" with 3, and equal values give "+" with 0.
if (Double.parseDouble(_cr.GetString("Anterior"))>Double.parseDouble(_cr.GetString("Actual"))) { 
this.state = 35;
}else {
this.state = 37;
}if (true) break;

case 35:
this.state = 38;
mostCurrent._kardexgen._gen(mostCurrent.activityBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(Double.parseDouble(_cr.GetString("Diferencia")))),_cr.GetString("Cod"),_sql1.ExecQuerySingleResult2("select Descripcion from articulos where Cod=?",new String[]{_cr.GetString("Cod")}),"TF","Toma Fisica",_ff,_cr.GetString("Anterior"),_cr.GetString("Actual"),"-",BA.NumberToString(0),BA.NumberToString(0),_motive);
 if (true) break;

case 37:
this.state = 38;
mostCurrent._kardexgen._gen(mostCurrent.activityBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(Double.parseDouble(_cr.GetString("Diferencia")))),_cr.GetString("Cod"),_sql1.ExecQuerySingleResult2("select Descripcion from articulos where Cod=?",new String[]{_cr.GetString("Cod")}),"TF","Toma Fisica",_ff,_cr.GetString("Anterior"),_cr.GetString("Actual"),"+",BA.NumberToString(0),BA.NumberToString(0),_motive);
 if (true) break;

case 38:
this.state = 41;
if (_i%250==0) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 41;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 58;
return;
case 58:
this.state = 41;
if (true) break;

case 41:
this.state = 57;
 if (true) break;

case 42:
this.state = 43;
// Queued only after all per-article work: the close header row and the route's Toma number. The
// ntoma increment and the closing of the local database follow.
_insert("INSERT INTO `infocierresinventruta`(`NumCierre`,`Fecha`,`Hora`,`Ruta`,`Sucursal`) VALUES"+"('"+_ff+"','"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+mostCurrent._varglobals._ruta+"','"+mostCurrent._varglobals._sucursal+"')",_motive);
_insert("Update ruta set Toma="+_ff+" where ruta='"+mostCurrent._varglobals._ruta+"' and sucursal='"+mostCurrent._varglobals._sucursal+"'",_motive);
_sql1.ExecNonQuery("update ntoma set Consecutivo=Consecutivo+1");
_sql1.Close();
// The route log entry carries 0 for Cod, Cliente and Factura, plus the current coordinates from
// varglobals. Its motive is "Toma Fisica" followed by the number, unlike the other statements.
_iq = "INSERT INTO `bitacora_ruteo` (`Fecha`,`Agente`,`Ruta`,`Cod`,`Cliente`,`Factura`,`Motivo`,`Hora`,`Lat`,`Lon`,`Tipo`,`Sucursal`,`Modalidad`) VALUES ('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+mostCurrent._varglobals._agente+"','"+mostCurrent._varglobals._ruta+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"','Toma Fisica','"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+mostCurrent._varglobals._lat+"','"+mostCurrent._varglobals._lon+"','Toma Fisica','"+mostCurrent._varglobals._sucursal+"','"+mostCurrent._varglobals._modalidad+"')";
_insert(_iq,"Toma Fisica "+_ff);
_insert("Update ruta set Toma="+_ff+" where ruta='"+mostCurrent._varglobals._ruta+"' and sucursal='"+mostCurrent._varglobals._sucursal+"'",_motive);
if (true) break;

case 43:
this.state = 46;
if ((mostCurrent._varglobals._cliente).equals("arag1")) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 46;
_insert("Update bodega_rutas set Stock="+BA.NumberToString(0)+" where Sucursal='"+mostCurrent._varglobals._sucursal+"' and Ruta='"+mostCurrent._varglobals._ruta+"'",_motive);
 if (true) break;

case 46:
this.state = 47;
// CallSubDelayed queues a call to sincdata's Send rather than running it now.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(sincdata.getObject()),"Send");
if (true) break;

case 47:
// the "2P" file selects the narrow print format
this.state = 52;
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"2P")) { 
this.state = 49;
}else {
this.state = 51;
}if (true) break;

case 49:
this.state = 52;
_imp2();
 if (true) break;

case 51:
this.state = 52;
_imp(_ff);
 if (true) break;

case 52:
this.state = -1;
// _borrar runs only after printing because _imp and _imp2 read tomatemp. The print request dialog
// then receives the count number.
_borrar();
mostCurrent._printreq._initialize(mostCurrent.activityBA,"Toma Fisica",_ff,mostCurrent._activity);
mostCurrent._printreq._show2();
if (true) break;

case 53:
this.state = 23;
if (this.step18 > 0 && _i <= this.limit18 || this.step18<0 && _i >= this.limit18) this.state = 3;
if (true) break;

case 54:
this.state = 53;
_i = ((int)(0 + _i + this.step18)) ;
if (true) break;

case 56:
this.state = 42;
if (this.step45 > 0 && _i <= this.limit45 || this.step45<0 && _i >= this.limit45) this.state = 32;
if (true) break;

case 57:
this.state = 56;
_i = ((int)(0 + _i + this.step45)) ;
if (true) break;
            }
        } 
        catch (Exception e) {
			// Exceptions outside the price lookup have catchState 0 and are rethrown, which ends
			// _procesar at the failing step with the earlier steps already applied.
			if (catchState == 0)
				 throw e;
            this.state = catchState;
			processBA.setLastException(e);
        }
    }

}
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Rebuilds cl_listatoma from tomatemp, newest entry first. A row with Anterior 10, Actual 8 and
 * Diferencia 2 shows its code, its description and "10 - 8 (2)". Each item carries its Cod as
 * value for _cl_listatoma_itemclick.
 */
public static String  _recargar() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _y = 0;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from tomatemp order by rowid desc")));
mostCurrent._cl_listatoma._clear();
{
final int step3 = 1;
final int limit3 = (int) (_cr.getRowCount()-1);
_y = (int) (0) ;
for (;(step3 > 0 && _y <= limit3) || (step3 < 0 && _y >= limit3) ;_y = ((int)(0 + _y + step3))  ) {
_cr.setPosition(_y);
mostCurrent._cl_listatoma._insertattextitem(_y,_cr.GetString("Cod")+"\n"+_cr.GetString("Descripcion")+"\n"+_cr.GetString("Anterior")+" - "+_cr.GetString("Actual")+" ("+_cr.GetString("Diferencia")+")",(Object)(_cr.GetString("Cod")));
 }
};
_sql1.Close();
return "";
}
/**
 * Refills cl_listaart from Articulos, matching the search text anywhere in Cod or Descripcion.
 * Empty text lists all articles in the same order as _actionbarini.
 */
public static void  _txt_busqueda_enterpressed() throws Exception{
ResumableSub_txt_busqueda_EnterPressed rsub = new ResumableSub_txt_busqueda_EnterPressed(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_txt_busqueda_EnterPressed extends BA.ResumableSub {
public ResumableSub_txt_busqueda_EnterPressed(net.pridero.full.tomafisica parent) {
this.parent = parent;
}
net.pridero.full.tomafisica parent;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _i = 0;
int step14;
int limit14;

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
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 18;
if ((mostCurrent._varglobals._cliente).equals("arag1")) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if ((mostCurrent._txt_busqueda.getText()).equals("")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from Articulos order by CAST( Cod AS REAL)")));
if (true) break;

case 8:
this.state = 9;
// Both LIKE patterns wrap the text in %, so "12" matches a code such as "A120" or any description
// containing 12. Here arag1 orders matches by Cod as text, not numerically.
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from Articulos where Cod like ? or Descripcion like ? order by Cod",new String[]{"%"+mostCurrent._txt_busqueda.getText()+"%","%"+mostCurrent._txt_busqueda.getText()+"%"})));
if (true) break;

case 9:
this.state = 18;
 if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 17;
if ((mostCurrent._txt_busqueda.getText()).equals("")) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from Articulos order by Stock desc")));
if (true) break;

case 16:
this.state = 17;
// Every other client keeps the highest stock first, as in the unfiltered list.
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select * from Articulos where Cod like ? or Descripcion like ? order by Stock desc",new String[]{"%"+mostCurrent._txt_busqueda.getText()+"%","%"+mostCurrent._txt_busqueda.getText()+"%"})));
if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = 19;
mostCurrent._cl_listaart._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
mostCurrent._cl_listatoma._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
mostCurrent._cl_listaart._clear();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Cargando"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 19:
this.state = 30;
step14 = 1;
limit14 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
this.state = 31;
if (true) break;

case 21:
this.state = 22;
_cursor1.setPosition(_i);
// Unlike the list built in _actionbarini, the third line shows the bare stock without the "Stock:"
// prefix.
mostCurrent._cl_listaart._insertattextitem(_i,_cursor1.GetString("Cod")+"\n"+_cursor1.GetString("Descripcion")+"\n"+_cursor1.GetString("Stock"),(Object)(_cursor1.GetString("Cod")));
if (true) break;

case 22:
this.state = 29;
if (_i+1==0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 33;
return;
case 33:
this.state = 25;
 if (true) break;

case 25:
this.state = 28;
if (mostCurrent._txt_busqueda.getText().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 27;
}if (true) break;

case 27:
// leaves the loop
this.state = 28;
this.state = 30;
 if (true) break;

case 28:
this.state = 29;
 if (true) break;

case 29:
this.state = 32;
 if (true) break;

case 30:
this.state = -1;
_cursor1.Close();
_sql1.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 31:
this.state = 30;
if (this.step14 > 0 && _i <= this.limit14 || this.step14<0 && _i >= this.limit14) this.state = 21;
if (true) break;

case 32:
this.state = 31;
_i = ((int)(0 + _i + this.step14)) ;
if (true) break;
            }
    }

}
}
/**
 * Gaining focus clears the box, so each search starts from empty text. Losing focus leaves the
 * text as it is.
 */
public static String  _txt_busqueda_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._txt_busqueda.setText(BA.ObjectToCharSequence(""));};
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
}
