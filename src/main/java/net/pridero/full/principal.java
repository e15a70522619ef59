package net.pridero.full;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import at.ahadev.b4a.ahaActionBar.ahaactionbar;

import b4a.example.dateutils;

import com.whatsapp.Whatssapp;

import flm.b4a.archiver.ArchiverForB4A;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can register menu items through addMenuItem before
 * onCreateOptionsMenu builds the menu. The static subs further down never receive an instance;
 * they reach views and modules through mostCurrent.
 */
public class principal extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Every static
	 * sub below dereferences it, so these subs must run only while an instance is current.
	 */
	public static principal mostCurrent;
	/**
	 * Reset to false in onCreate and set by WaitForLayout just before afterFirstLayout runs, so
	 * each creation runs afterFirstLayout at most once even if several polls were posted.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised; its value is
	 * passed to the handler as FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object created only on the first onCreate of the process; later
	 * instances reuse it, so event subs and hooks stay registered across activity recreation.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime object that stays null until afterFirstLayout builds it; onResume
	 * relies on that null to tell that creation is still pending.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem; a null list makes onCreateOptionsMenu return false, so no
     * options menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive and is not the new instance, so only one copy of this screen is left
     * running.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * in place.
     */
    public static boolean dontPause;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this; 
        // The first creation in the process builds processBA, loads its table of subs from this
        // class and stores the display density for later pixel scaling; any later creation instead
        // finishes the stale instance held in previousOne.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "net.pridero.full", "net.pridero.full.principal");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (principal).");
				p.finish();
			}
		}
        // Events stay paused from here until afterFirstLayout has raised activity_create and calls
        // setActivityPaused(false).
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features and flags must be requested before setContentView, which is why both
        // come before the layout is installed.
        if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
        // Drops the old activity's BA reference until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout has no size until Android measures it, so creation continues only once
        // WaitForLayout sees a non-zero width. The first poll is posted only when
        // StarterHelper.startFromActivity returns true; wl is also passed to that helper.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a non-zero width, then freezes the
	 * measured size into the layout params and hands over to afterFirstLayout. It stops quietly if
	 * layout already finished or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, replacing whatever
			// sizing rule the params held before.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA and the activity wrapper, initializes process and activity
	 * globals, raises activity_create, and then raises activity_resume itself, because onResume
	 * skips the resume while activityBA is still null. It returns early if another instance has
	 * become current meanwhile.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// Links this BA to processBA and to the layout that views will be added to.
		activityBA = new BA(this, layout, processBA, "net.pridero.full", "net.pridero.full.principal");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so ids for this instance start again from zero.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime receives SHELL once per process and CREATE on every creation,
        // carrying the process BA, activity BA, wrapper and density, before the wrapper is
        // reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.principal", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must exist before activity_create, since Activity_Create immediately uses the
        // wrappers that _globals allocates, such as _peding and _lb_actualizar.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (principal) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can switch the current instance, and then this instance must not mark
		// itself resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (principal) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so menu items added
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
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button only when an activity_actionbarhomeclick sub exists. An
	 * oncreateoptionsmenu hook returning true takes over completely; otherwise one Android item is
	 * added per registered B4AMenuItem, in registration order.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
					getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        // A hook that returns true means it has built the menu itself, so the built-in items are
        // not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;		
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // setShowAsAction(1) is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged
                    // addToBar go into the action bar when space allows.
                    if (bmi.addToBar) {
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul so it matches the runtime's lower-case sub
			// names; a click raises <name>_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}	 
 /**
  * The home button raises activity_actionbarhomeclick and consumes the selection; any other item
  * goes to the default handling, and registered items are already handled by their own click
  * listeners.
  */
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true so the menu is shown; the hook can only adjust the items.
 */
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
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
    /**
     * Raises activity_windowfocuschanged only when that sub exists, avoiding an event lookup on
     * every focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
    	   processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Carries the lower-cased event name and raises <name>_click from the UI thread with the item
	 * title as the sender; it always reports the click as consumed.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class used as the target when other code starts this activity or calls its subs
     * by name.
     */
    public static Class<?> getObject() {
		return principal.class;
	}
    /**
     * Null until the first key event, after which the result of the subExists lookup is cached for
     * the lifetime of the instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * An onkeydown hook returning true consumes the key. Otherwise, with an activity_keypress sub
	 * present, Back on API 18 and later is consumed at once and handled on a later message, while
	 * other keys are handled inline and fall through to the default only when the handler returns
	 * false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				// The Back key is queued rather than handled inside onKeyDown; the event then
				// reaches activity_keypress after onKeyDown has returned.
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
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
	/**
	 * Raises activity_keypress for one key code and decides whether the key is consumed. A null or
	 * true result consumes it; false with Back finishes the activity, e.g. a handler returning
	 * false for KEYCODE_BACK closes this screen.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A handler that returns nothing yields null, which counts as consumed, the same as
			// true.
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	/**
	 * Mirrors onKeyDown for key release through activity_keyup, with no deferred path; null or
	 * true consumes the key, false lets the default handling run.
	 */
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
		// Replaces the stored intent so that later getIntent calls return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Ignores pauses that arrive before creation has finished, when _activity is still null, or
     * for an instance that is no longer current. It dismisses open message boxes, raises
     * activity_pause with isFinishing as UserClosed, and unless dontPause is set marks the process
     * paused and clears mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (principal) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (principal) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set the process stays unpaused and mostCurrent keeps pointing at this
        // instance, so events continue to reach it.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears previousOne so a destroyed instance is no longer a target for finishing.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}	
    /**
     * Makes this instance current at once, while activity_resume itself is posted to the handler
     * so it runs after onResume has returned.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the instance only weakly, and raises activity_resume only if that instance is still
      * current when the message runs; the second check after unpausing covers a switch that
      * happens between the two steps.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			principal current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (principal) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The result goes to processBA first, which delivers it to whichever code started the
	 * activity; the hook then receives only the request and result codes, not the data intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (java.lang.Object[])null);
    }
    /**
     * Raises one activity_permissionresult per permission, with a Boolean that is true when the
     * grant result is 0, which is PackageManager.PERMISSION_GRANTED; for example two permissions
     * with results 0 and -1 give events carrying true and false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }
    /**
     * Looks up the main class of the app's package by reflection and runs its
     * initializeProcessGlobals; any failure is rethrown unchecked, which stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Action bar height in pixels, set to 12 percent of the screen height in Activity_Create before
 * _actionbarini reads it.
 */
public static int _actopsize = 0;
public static Phone _phone = null;
/**
 * 15-second timer that PEN click enables and its tick disables, so the pending button is locked
 * until the tick sends data.
 */
public static Timer _timer1 = null;
public Common __c = null;
/**
 * View and helper wrappers for this screen; _globals replaces each with a fresh instance before
 * activity_create runs, and the subs reach them through mostCurrent.
 */
public ahaactionbar _ab = null;
public CanvasWrapper.BitmapWrapper _bmplogo = null;
public CanvasWrapper.BitmapWrapper _appicon = null;
public PanelWrapper _pnl2lines = null;
public adminrights _ar = null;
public StringBuilderWrapper _sb = null;
public ButtonWrapper _peding = null;
public LabelWrapper _lb_continguencias = null;
public LabelWrapper _lb_proceso = null;
public LabelWrapper _lb_incompletas = null;
public ButtonWrapper _button1 = null;
public LabelWrapper _lb_actualizar = null;
public LabelWrapper _lb_sin_internet = null;
public dateutils _dateutils = null;
/**
 * Handles to the app's other modules, used to start them, call their subs or read shared values
 * such as the varglobals paths, route and mode.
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
 * Handles a navigation drawer click; _returnvalue is the tag given to _addnavigationdraweritem in
 * _actionbarini, such as "Gastos" or "Salir".
 */
public static void  _actionbar1_click(Object _returnvalue) throws Exception{
new ResumableSub_ActionBar1_Click(null,_returnvalue).resume(processBA, null);
}
/**
 * Each value of state selects one block of the switch; a block sets the next state and continues,
 * or returns after WaitFor or Sleep, and the runtime calls resume again with the event result.
 * catchState names the block an exception jumps to, and 0 means rethrow.
 */
public static class ResumableSub_ActionBar1_Click extends BA.ResumableSub {
public ResumableSub_ActionBar1_Click(net.pridero.full.principal parent,Object _returnvalue) {
this.parent = parent;
this._returnvalue = _returnvalue;
}
net.pridero.full.principal parent;
Object _returnvalue;
SQL _sql1 = null;
Whatssapp _wa = null;
int _result = 0;
ArchiverForB4A _arc = null;
String _filetosend = "";
IntentWrapper _in1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
// Opens the data database to read module flags; state 92, which every menu branch reaches, closes
// it.
_sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
continue;
case 1:
state = 92;
// switchObjectToInt returns the position of the matching tag or -1. For example "Gastos" is
// position 14 and leads to state 71, while an unknown tag leaves state at 92, which only closes
// the database.
switch (BA.switchObjectToInt(_returnvalue,"Ajustes","InfoCXC","sup1","Procesos","AcumuladoXProveedor","InfoFacturas","Editor","Pedidos","TomaFisica","Actualizar","Actualizar(Alt)","TomaFisicaDev","Soporte","FileProvider1","Gastos","P1","Acumulados","Salir","Info")) {
case 0: state = 3; break;
case 1: state = 5; break;
case 2: state = 7; break;
case 3: state = 9; break;
case 4: state = 17; break;
case 5: state = 19; break;
case 6: state = 27; break;
case 7: state = 29; break;
case 8: state = 37; break;
case 9: state = 45; break;
case 10: state = 47; break;
case 11: state = 49; break;
case 12: state = 57; break;
case 13: state = 69; break;
case 14: state = 71; break;
case 15: state = 79; break;
case 16: state = 81; break;
case 17: state = 89; break;
case 18: state = 91; break;
default: break;
}
continue;
case 3:
state = 92;
Common.StartActivity(processBA,mostCurrent._configuracion.getObject());
continue;
case 5:
state = 92;
Common.StartActivity(processBA,mostCurrent._infocxc.getObject());
continue;
case 7:
state = 92;
Common.StartActivity(processBA,mostCurrent._supervgrafico.getObject());
continue;
case 9:
state = 10;
continue;
case 10:
state = 15;
// A "dump" marker file in the safe folder blocks the Procesos entry: the message is shown, and
// after it closes state 93 leads to 15 without opening the client list.
if (File.Exists(mostCurrent._varglobals._dirsafe,"dump")) {
state = 12;
continue;
}
state = 14;
continue;
case 12:
state = 15;
Common.MsgboxAsync(BA.ObjectToCharSequence("Se a bloqueado esta opcion hasta que desvincule la ruta anterior"),BA.ObjectToCharSequence("Seguridad"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 93;
return;
case 14:
state = 15;
Common.StartActivity(processBA,mostCurrent._list_clientes.getObject());
// The menu finishes after starting the client list, so going back from the list does not return to
// it.
mostCurrent._activity.Finish();
continue;
case 15:
state = 92;
continue;
case 17:
state = 92;
Common.StartActivity(processBA,mostCurrent._ventasxproveedor.getObject());
continue;
case 19:
state = 20;
continue;
case 20:
state = 25;
// Module gate: an Activo value of "0" in modulos means the section needs an administrator login
// through _ar, whose _ar_logincomplete starts the target activity after success; any other value
// opens the section directly.
if (_sql1.ExecQuerySingleResult("Select Activo from modulos where Modulo='Info Facturas'").equals("0")) {
state = 22;
continue;
}
state = 24;
continue;
case 22:
state = 25;
mostCurrent._ar._initialize(mostCurrent.activityBA,principal.getObject(),mostCurrent._activity,"AR","DDE Mobile",mostCurrent._infofacturas.getObject());
mostCurrent._ar._show();
continue;
case 24:
state = 25;
Common.StartActivity(processBA,mostCurrent._infofacturas.getObject());
continue;
case 25:
state = 92;
continue;
case 27:
state = 92;
Common.StartActivity(processBA,mostCurrent._editor.getObject());
continue;
case 29:
state = 30;
continue;
case 30:
state = 35;
if (_sql1.ExecQuerySingleResult("Select Activo from modulos where Modulo='Pedidos'").equals("0")) {
state = 32;
continue;
}
state = 34;
continue;
case 32:
state = 35;
mostCurrent._ar._initialize(mostCurrent.activityBA,principal.getObject(),mostCurrent._activity,"AR","DDE Mobile",mostCurrent._pedidos.getObject());
mostCurrent._ar._show();
continue;
case 34:
state = 35;
Common.StartActivity(processBA,mostCurrent._pedidos.getObject());
continue;
case 35:
state = 92;
continue;
case 37:
state = 38;
continue;
case 38:
state = 43;
// Toma Fisica opens directly only when its module is active and the client is not "charro"; either
// an inactive module or that client sends the user through the administrator login.
if (!_sql1.ExecQuerySingleResult("Select Activo from modulos where Modulo='Toma Fisica'").equals("0")) {
if (!mostCurrent._varglobals._cliente.equals("charro")) {
state = 42;
continue;
}
}
state = 40;
continue;
case 40:
state = 43;
mostCurrent._ar._initialize(mostCurrent.activityBA,principal.getObject(),mostCurrent._activity,"AR","DDE Mobile",mostCurrent._tomafisica.getObject());
mostCurrent._ar._show();
continue;
case 42:
state = 43;
Common.StartActivity(processBA,mostCurrent._tomafisica.getObject());
continue;
case 43:
state = 92;
continue;
case 45:
state = 92;
// "Actualizar" and "Actualizar(Alt)" run UpdateA and UpdateB, which download the package from
// different addresses into the same local file.
_actualizar();
continue;
case 47:
state = 92;
_updateb();
continue;
case 49:
state = 50;
continue;
case 50:
state = 55;
// TomaFisicaDev uses the Toma Fisica module flag but opens the toma2 activity.
if (_sql1.ExecQuerySingleResult("Select Activo from modulos where Modulo='Toma Fisica'").equals("0")) {
state = 52;
continue;
}
state = 54;
continue;
case 52:
state = 55;
mostCurrent._ar._initialize(mostCurrent.activityBA,principal.getObject(),mostCurrent._activity,"AR","DDE Mobile",mostCurrent._toma2.getObject());
mostCurrent._ar._show();
continue;
case 54:
state = 55;
Common.StartActivity(processBA,mostCurrent._toma2.getObject());
continue;
case 55:
state = 92;
continue;
case 57:
state = 58;
continue;
case 58:
state = 67;
// From here any exception jumps to state 66, which shows an install prompt and opens the store
// page through the chat library; state 67 resets catchState afterwards.
catchState = 66;
state = 60;
continue;
case 60:
state = 61;
catchState = 66;
_wa = new Whatssapp();
// Yes and No buttons with no icon; the answer returns through msgbox_result into state 94, which
// stores it in _result before state 61 tests for POSITIVE.
Common.Msgbox2Async(BA.ObjectToCharSequence("Desea Abrir el Chat de Soporte "),BA.ObjectToCharSequence("Soporte"),"Si","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 94;
return;
case 61:
state = 64;
if (_result == DialogResponse.POSITIVE) {
state = 63;
}
continue;
case 63:
state = 64;
Common.ToastMessageShow(BA.ObjectToCharSequence("Recuerde indicar su empresa y cual es su ruta, para una mejor atencion"),true);
_wa.OpenChatWithNumber(processBA,"+50600000000");
continue;
case 64:
state = 67;
continue;
case 66:
state = 67;
catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("INSTALE EL WHATSAPP"),false);
_wa.launchMarket(processBA);
continue;
case 67:
state = 92;
catchState = 0;
continue;
case 69:
state = 92;
// Compresses push.db in the safe folder, shows a progress dialog and waits a fixed 10 seconds;
// state 95 then copies push.db.gz into the file provider's shared folder and offers it through
// ACTION_SEND.
_arc = new ArchiverForB4A();
_arc.Gzip(processBA,mostCurrent._varglobals._dirsafe,"push.db",mostCurrent._varglobals._dirsafe);
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Procesando"),false);
// The fixed Sleep is the only wait between starting the compression and copying its output in
// state 95.
Common.Sleep(mostCurrent.activityBA,this,10000);
state = 95;
return;
case 71:
state = 72;
continue;
case 72:
state = 77;
if (_sql1.ExecQuerySingleResult("Select Activo from modulos where Modulo='Gastos'").equals("0")) {
state = 74;
continue;
}
state = 76;
continue;
case 74:
state = 77;
mostCurrent._ar._initialize(mostCurrent.activityBA,principal.getObject(),mostCurrent._activity,"AR","DDE Mobile",mostCurrent._gastos.getObject());
mostCurrent._ar._show();
continue;
case 76:
state = 77;
Common.StartActivity(processBA,mostCurrent._gastos.getObject());
continue;
case 77:
state = 92;
continue;
// "P1" does nothing except fall through to closing the database.
case 79:
state = 92;
continue;
case 81:
state = 82;
continue;
case 82:
state = 87;
if (_sql1.ExecQuerySingleResult("Select Activo from modulos where Modulo='Acumulados'").equals("0")) {
state = 84;
continue;
}
state = 86;
continue;
case 84:
state = 87;
mostCurrent._ar._initialize(mostCurrent.activityBA,principal.getObject(),mostCurrent._activity,"AR","DDE Mobile",mostCurrent._acumulados.getObject());
mostCurrent._ar._show();
continue;
case 86:
state = 87;
Common.StartActivity(processBA,mostCurrent._acumulados.getObject());
continue;
case 87:
state = 92;
continue;
case 89:
state = 92;
mostCurrent._activity.Finish();
continue;
case 91:
state = 92;
// Shows the client, mode and active server address in a long toast.
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._varglobals._cliente+"  "+mostCurrent._varglobals._modalidad+"  "+mostCurrent._varglobals._ipactive),true);
continue;
case 92:
state = -1;
_sql1.Close();
continue;
case 93:
state = 15;
continue;
case 94:
state = 61;
_result = (Integer) result[0];
continue;
case 95:
state = 92;
Common.ProgressDialogHide();
_filetosend = "push.db.gz";
File.Copy(mostCurrent._varglobals._dirsafe,_filetosend,mostCurrent._starter._provider._sharedfolder,_filetosend);
_in1 = new IntentWrapper();
_in1.Initialize("android.intent.action.SEND","");
_in1.SetType("application/octet-stream");
// The stream extra is a content URI from the starter's provider, and flag 1 is
// FLAG_GRANT_READ_URI_PERMISSION, so the receiving app can read the shared file.
_in1.PutExtra("android.intent.extra.STREAM",mostCurrent._starter._provider._getfileuri(_filetosend));
_in1.setFlags(1);
Common.StartActivity(processBA,_in1.getObject());
continue;
default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
processBA.setLastException(e);
}
}
}
}
/**
 * Builds the custom action bar and its navigation drawer. It must run after _globals and after
 * _actopsize is set, because it uses the _ab and _peding wrappers and sizes the bar with
 * _actopsize. Drawer entries depend on the client name, the mode and marker files in the safe
 * folder.
 */
public static String  _actionbarini() throws Exception{
mostCurrent._ab._initialize(mostCurrent.activityBA,mostCurrent._activity,(PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(Common.Null))),getObject(),"ActionBar1");
mostCurrent._ab._setabbackcolor(Colors.ARGB(255,1,87,155));
mostCurrent._ab._setabtitletextcolor(Colors.White);
mostCurrent._ab._setabsubtitletextcolor(Colors.LightGray);
// The portrait and landscape branches both set the height to _actopsize.
if (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>=Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._ab._setabheight(_actopsize);
 }else {
mostCurrent._ab._setabheight(_actopsize);
 };
// Reads the stored authorization before ruta and modalidad are used in the subtitle.
mostCurrent._authg._readauth(mostCurrent.activityBA);
mostCurrent._ab._setabtitle("PosTouch Mobile");
mostCurrent._ab._setabsubtitle(mostCurrent._varglobals._ruta+"("+mostCurrent._varglobals._modalidad+")");
mostCurrent._ab._createnavigationdrawer(getObject(),"ActionBar1");
mostCurrent._peding.Initialize(mostCurrent.activityBA,"PEN");
// The pending button sits inside the bar panel at 74 percent of the width from the left, 24
// percent wide, 1 percent from the top and 10 percent of the height tall.
mostCurrent._ab._abpanel().AddView((android.view.View)(mostCurrent._peding.getObject()),Common.PerXToCurrent((float) (74),mostCurrent.activityBA),Common.PerYToCurrent((float) (1),mostCurrent.activityBA),Common.PerXToCurrent((float) (24),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._peding.setText(BA.ObjectToCharSequence("Pendientes: "+BA.NumberToString(mostCurrent._varglobals._pend)));
mostCurrent._peding.setTextSize((float) (10));
CanvasWrapper.BitmapWrapper _icon = new CanvasWrapper.BitmapWrapper();
_icon.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Procesos",_icon,"Procesos");
mostCurrent._ab._addnavigationdraweritem("Ver Acumulados",_icon,"Acumulados");
mostCurrent._ab._addnavigationdraweritem("Ingresar Gastos",_icon,"Gastos");
// Editar Inventario appears only in Venta Directa mode, and only for two specific client names or
// when an "EDIT" marker file exists.
if ((mostCurrent._varglobals._cliente.equals("hvic")) || (mostCurrent._varglobals._cliente.equals("DemoDis")) || (File.Exists(mostCurrent._varglobals._dirsafe,"EDIT"))) { 
if ((mostCurrent._varglobals._modalidad.equals("Venta Directa"))) { 
mostCurrent._ab._addnavigationdraweritem("Editar Inventario",_icon,"Editor");
 };
 };
mostCurrent._ab._addnavigationdraweritem("InfoFacturas",_icon,"InfoFacturas");
mostCurrent._ab._addnavigationdraweritem("Informe CXC",_icon,"InfoCXC");
mostCurrent._ab._addnavigationdraweritem("Toma Fisica",_icon,"TomaFisica");
if ((mostCurrent._varglobals._modalidad.equals("Venta Directa"))) { 
// _icon is replaced only in Venta Directa mode, so in that mode this item and every later item use
// the 50 dip ico_inv.png, while other modes keep ico_fact.png throughout.
_icon = new CanvasWrapper.BitmapWrapper();
_icon.InitializeSample(File.getDirAssets(),"ico_inv.png",Common.DipToCurrent(50),Common.DipToCurrent(50));
mostCurrent._ab._addnavigationdraweritem("Toma Producto Da\u00f1ado",_icon,"TomaFisicaDev");
 };
if ((mostCurrent._varglobals._modalidad.equals("Preventa"))) { 
// Supervisar Preventa needs both Preventa mode and a "superu" marker file.
if (File.Exists(mostCurrent._varglobals._dirsafe,"superu")) { 
mostCurrent._ab._addnavigationdraweritem("Supervisar Preventa",_icon,"sup1");
 };
 };
mostCurrent._ab._addnavigationdraweritem("Whatsapp de Soporte",_icon,"Soporte");
mostCurrent._ab._addnavigationdraweritem("AcumuladoXProveedor",_icon,"AcumuladoXProveedor");
mostCurrent._ab._addnavigationdraweritem("Enviar Bitacora Soporte",_icon,"FileProvider1");
// Pedidos appears in Venta Directa mode unless a "bloqp" marker file exists.
if ((mostCurrent._varglobals._modalidad.equals("Venta Directa")) && File.Exists(mostCurrent._varglobals._dirsafe,"bloqp")==false) { 
mostCurrent._ab._addnavigationdraweritem("Pedidos",_icon,"Pedidos");
 };
mostCurrent._ab._addnavigationdraweritem("Ajustes",_icon,"Ajustes");
mostCurrent._ab._addnavigationdraweritem("Info",_icon,"Info");
mostCurrent._ab._addnavigationdraweritem("Actualizar APP",_icon,"Actualizar");
mostCurrent._ab._addnavigationdraweritem("Actualizar APP (Alt)",_icon,"Actualizar(Alt)");
mostCurrent._ab._addnavigationdraweritem("Salir",_icon,"Salir");
// Two client names switch on the damaged-stock feature flag in varglobals.
if ((mostCurrent._varglobals._cliente.equals("arag1")) || (mostCurrent._varglobals._cliente.equals("aragnube"))) { 
mostCurrent._varglobals._tomadevact = true;
 };
return "";
}
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Runs startup in order: screen setup, schema migrations, route, agent and module settings, a mode
 * check, the block check, electronic-invoice data, mail-server data and the version checks. Each
 * network step is waited for through its F-suffixed callback, and the progress dialog opened
 * before them is hidden in state 218.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(net.pridero.full.principal parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
net.pridero.full.principal parent;
boolean _firsttime;
BitmapDrawable _bg = null;
SQL _sql1 = null;
SQL.CursorWrapper _cr = null;
SQL _sql98 = null;
String _vc = "";
LabelWrapper _lab = null;
ColorDrawable _cd = null;
long _v = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
// The timer gets a 15000 ms interval but is not enabled here. _actopsize is 12 percent of the
// screen height, for example about 230 px on a 1920 px tall screen.
_timer1.Initialize(processBA,"timer1",15000L);
_actopsize = Common.PerYToCurrent((float) (12),mostCurrent.activityBA);
mostCurrent._appicon.Initialize(File.getDirAssets(),"logo.png");
mostCurrent._bmplogo.Initialize(File.getDirAssets(),"logo.png");
_bg = new BitmapDrawable();
_bg.Initialize((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"background5.jpg").getObject()));
mostCurrent._activity.LoadLayout("Principal",mostCurrent.activityBA);
mostCurrent._lb_actualizar.setVisible(false);
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
// The send sub of sincdata is queued and runs after this code returns, so pending data is pushed
// on every start.
Common.CallSubDelayed(processBA,mostCurrent._sincdata.getObject(),"Send");
_actionbarini();
mostCurrent._pnl2lines.Initialize(mostCurrent.activityBA,"");
// The two-line panel starts at 12 percent of the height, directly below the action bar, and fills
// the remaining 88 percent.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl2lines.getObject()),0,Common.PerYToCurrent((float) (12),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (88),mostCurrent.activityBA));
_sql1 = new SQL();
_cr = new SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
continue;
// each schema change below runs in its own try block; failures (e.g. column already present) are only logged
case 1:
// Each migration uses three states: an entry state that points catchState at the logging state, a
// body state that runs the SQL, and the logging state that resets catchState to 0. A failing
// statement skips the rest of its own body; for example, in the clientes block, if the first ALTER
// fails the other four are not run.
state = 6;
catchState = 5;
state = 3;
continue;
case 3:
state = 6;
catchState = 5;
// Creating prepedido fails once the table exists, so this statement only has an effect on a
// database without it.
_sql1.ExecNonQuery("CREATE TABLE prepedido  (\t`Fecha`\tVARCHAR Not Null,\t`Cod`\tVARCHAR Not Null,\t`Articulo`\tVARCHAR Not Null,\t`Cantidad`\tVARCHAR Not Null DEFAULT 0,\t`Unitario`\tVARCHAR Not Null DEFAULT 0,\t`Costo`\tVARCHAR Not Null DEFAULT 0,\t`IV`\tVARCHAR Not Null DEFAULT 0,\t`Total`\tVARCHAR Not Null DEFAULT 0,\t`Factura`\tVARCHAR Not Null,\t`Usuario`\tVARCHAR Not Null,\t`Descuento`\tVARCHAR Not Null DEFAULT 0,\t`SPI`\tVARCHAR Not Null DEFAULT SPI,\t`CodCliente`\tVARCHAR Not Null DEFAULT 0,\t`Fraccion`\tVARCHAR Not Null DEFAULT 0,\t`Bono`\tINTEGER Not Null DEFAULT 0,\t`DescuentoAdicional`\tVARCHAR Not Null DEFAULT 0,\t`Precio`\tVARCHAR Not Null DEFAULT Precio,\t`Linea`\tVARCHAR Not Null DEFAULT 0,\t`Proveedor`\tVARCHAR Not Null DEFAULT 0,\t`Ganancia`\tTEXT Not Null DEFAULT 0,\t`Tipo`\tTEXT,\t`Unidad`\tTEXT\t, IVE TEXT, PDesc TEXT, CodTarifa TEXT, Tarifa TEXT, CodImpuesto TEXT, Sugerido TEXT, Codigocabys TEXT)");
continue;
case 5:
state = 6;
catchState = 0;
Common.LogImpl("089915417",BA.NumberToString(2),0);
continue;
case 6:
state = 11;
catchState = 10;
state = 8;
continue;
case 8:
state = 11;
catchState = 10;
// The yyyy-MM-dd format makes text comparison of fecha follow calendar order. The cutoff is now
// minus 8×24×3600×1000 = 691200000 ms.
DateTime.setDateFormat("yyyy-MM-dd");
// keep only the last 8 days of pre-orders
_sql1.ExecNonQuery("delete from prepedido where fecha < '"+DateTime.Date(DateTime.getNow()-8*24*3600*1000L)+"'");
continue;
case 10:
state = 11;
catchState = 0;
Common.LogImpl("089915424",BA.NumberToString(2),0);
continue;
case 11:
state = 16;
catchState = 15;
state = 13;
continue;
case 13:
state = 16;
catchState = 15;
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN descuento_especial TEXT;");
// The reset to 0 runs only in the run where the column is actually added, because a failed ALTER
// skips it.
_sql1.ExecNonQuery("update Articulos set descuento_especial=0");
continue;
case 15:
state = 16;
catchState = 0;
Common.LogImpl("089915548",BA.NumberToString(2),0);
continue;
case 16:
state = 21;
catchState = 20;
state = 18;
continue;
case 18:
state = 21;
catchState = 20;
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN FormaFarmaceutica TEXT DEFAULT '';");
continue;
case 20:
state = 21;
catchState = 0;
Common.LogImpl("089915555",BA.NumberToString(2),0);
continue;
case 21:
state = 26;
catchState = 25;
state = 23;
continue;
case 23:
state = 26;
catchState = 25;
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN RegistroMedicamento TEXT DEFAULT '';");
// The DELETE runs only when the ALTER before it succeeds, so Articulos is emptied once, in the run
// that adds RegistroMedicamento.
_sql1.ExecNonQuery("DELETE FROM Articulos;");
continue;
case 25:
state = 26;
catchState = 0;
Common.LogImpl("089915562",BA.NumberToString(2),0);
continue;
case 26:
state = 31;
catchState = 30;
state = 28;
continue;
case 28:
state = 31;
catchState = 30;
_sql1.ExecNonQuery("ALTER TABLE facttemp ADD COLUMN FormaFarmaceutica TEXT DEFAULT '';");
continue;
case 30:
state = 31;
catchState = 0;
Common.LogImpl("089915568",BA.NumberToString(2),0);
continue;
case 31:
state = 36;
catchState = 35;
state = 33;
continue;
case 33:
state = 36;
catchState = 35;
_sql1.ExecNonQuery("ALTER TABLE facttemp ADD COLUMN RegistroMedicamento TEXT DEFAULT '';");
continue;
case 35:
state = 36;
catchState = 0;
Common.LogImpl("089915574",BA.NumberToString(2),0);
continue;
case 36:
state = 41;
catchState = 40;
state = 38;
continue;
case 38:
state = 41;
catchState = 40;
_sql1.ExecNonQuery("ALTER TABLE facttemp ADD COLUMN NuevaVersion TEXT DEFAULT '';");
continue;
case 40:
state = 41;
catchState = 0;
Common.LogImpl("089915580",BA.NumberToString(2),0);
continue;
case 41:
state = 46;
catchState = 45;
state = 43;
continue;
case 43:
state = 46;
catchState = 45;
_sql1.ExecNonQuery("ALTER TABLE devtemp ADD COLUMN FormaFarmaceutica TEXT DEFAULT '';");
continue;
case 45:
state = 46;
catchState = 0;
Common.LogImpl("089915586",BA.NumberToString(2),0);
continue;
case 46:
state = 51;
catchState = 50;
state = 48;
continue;
case 48:
state = 51;
catchState = 50;
_sql1.ExecNonQuery("ALTER TABLE devtemp ADD COLUMN RegistroMedicamento TEXT DEFAULT '';");
continue;
case 50:
state = 51;
catchState = 0;
Common.LogImpl("089915592",BA.NumberToString(2),0);
continue;
case 51:
state = 56;
catchState = 55;
state = 53;
continue;
case 53:
state = 56;
catchState = 55;
_sql1.ExecNonQuery("ALTER TABLE devtemp ADD COLUMN NuevaVersion TEXT DEFAULT '';");
continue;
case 55:
state = 56;
catchState = 0;
Common.LogImpl("089915598",BA.NumberToString(2),0);
continue;
case 56:
state = 61;
catchState = 60;
state = 58;
continue;
case 58:
state = 61;
catchState = 60;
_sql1.ExecNonQuery("ALTER TABLE devdetm ADD COLUMN FormaFarmaceutica TEXT DEFAULT '';");
continue;
case 60:
state = 61;
catchState = 0;
Common.LogImpl("089915604",BA.NumberToString(2),0);
continue;
case 61:
state = 66;
catchState = 65;
state = 63;
continue;
case 63:
state = 66;
catchState = 65;
_sql1.ExecNonQuery("ALTER TABLE devdetm ADD COLUMN RegistroMedicamento TEXT DEFAULT '';");
continue;
case 65:
state = 66;
catchState = 0;
Common.LogImpl("089915610",BA.NumberToString(2),0);
continue;
case 66:
state = 71;
catchState = 70;
state = 68;
continue;
case 68:
state = 71;
catchState = 70;
_sql1.ExecNonQuery("ALTER TABLE devdetm ADD COLUMN NuevaVersion TEXT DEFAULT '';");
continue;
case 70:
state = 71;
catchState = 0;
Common.LogImpl("089915616",BA.NumberToString(2),0);
continue;
case 71:
state = 76;
catchState = 75;
state = 73;
continue;
case 73:
state = 76;
catchState = 75;
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN CedulaExtra TEXT DEFAULT '';");
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN codactividad TEXT DEFAULT '';");
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN articuloexo TEXT DEFAULT '';");
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN incisoexo TEXT DEFAULT '';");
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN codinstitucionexo TEXT DEFAULT '';");
continue;
case 75:
state = 76;
catchState = 0;
Common.LogImpl("089915631",BA.NumberToString(2),0);
continue;
case 76:
state = 81;
catchState = 80;
state = 78;
continue;
case 78:
state = 81;
catchState = 80;
// Tax code remaps run on every start: 01 and 05 become 10, 06 becomes 04, then rows with IV '0'
// get IV '1' and code 10. Rows already changed no longer match any of these conditions.
_sql1.ExecNonQuery("update articulos set CodTarifa='10' where CodTarifa='01';");
_sql1.ExecNonQuery("update articulos set CodTarifa='10' where CodTarifa='05';");
_sql1.ExecNonQuery("update articulos set CodTarifa='04' where CodTarifa='06';");
_sql1.ExecNonQuery("update articulos set IV='1', CodTarifa='10',Tarifa='0',CodImpuesto='01' where IV='0';");
continue;
case 80:
state = 81;
catchState = 0;
Common.LogImpl("089915645",BA.NumberToString(2),0);
continue;
case 81:
state = 86;
catchState = 85;
state = 83;
continue;
case 83:
state = 86;
catchState = 85;
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN codinstitucionexo TEXT DEFAULT '';");
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN incisoexo TEXT DEFAULT '';");
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN articulosexo TEXT DEFAULT '';");
// clientes is emptied only if all three ALTER statements before it succeed in the same run.
_sql1.ExecNonQuery("DELETE FROM clientes;");
continue;
case 85:
state = 86;
catchState = 0;
Common.LogImpl("089915654",BA.NumberToString(2),0);
continue;
case 86:
state = 91;
catchState = 90;
state = 88;
continue;
case 88:
state = 91;
catchState = 90;
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN PrecioProf TEXT;");
_sql1.ExecNonQuery("update Articulos set PrecioProf=0");
continue;
case 90:
state = 91;
catchState = 0;
Common.LogImpl("089915666",BA.NumberToString(2),0);
continue;
case 91:
state = 96;
catchState = 95;
state = 93;
continue;
case 93:
state = 96;
catchState = 95;
_sql1.ExecNonQuery("ALTER TABLE infofact ADD COLUMN Obsv TEXT DEFAULT '0';");
continue;
case 95:
state = 96;
catchState = 0;
Common.LogImpl("089915672",BA.NumberToString(2),0);
continue;
case 96:
state = 101;
catchState = 100;
state = 98;
continue;
case 98:
state = 101;
catchState = 100;
_sql1.ExecNonQuery("ALTER TABLE infofact ADD COLUMN Imp1 TEXT DEFAULT '0';");
continue;
case 100:
state = 101;
catchState = 0;
Common.LogImpl("089915678",BA.NumberToString(2),0);
continue;
case 101:
state = 106;
catchState = 105;
state = 103;
continue;
case 103:
state = 106;
catchState = 105;
_sql1.ExecNonQuery("ALTER TABLE servercorreo ADD COLUMN OtroFrom TEXT DEFAULT '';");
// OtroFrom is filled from Mail only in the run that adds the column.
_sql1.ExecNonQuery("update servercorreo set OtroFrom=Mail;");
continue;
case 105:
state = 106;
catchState = 0;
Common.LogImpl("089915685",BA.NumberToString(2),0);
continue;
case 106:
state = 111;
catchState = 110;
state = 108;
continue;
case 108:
state = 111;
catchState = 110;
_sql1.ExecNonQuery("ALTER TABLE fe_datos ADD COLUMN CodActividad TEXT;");
continue;
case 110:
state = 111;
catchState = 0;
Common.LogImpl("089915712",BA.NumberToString(2),0);
continue;
case 111:
state = 112;
catchState = 0;
// The second database, dbfact, holds factdet and devdet; it is closed in state 147 before the data
// database migrations continue.
_sql98 = new SQL();
_sql98.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfact,false);
continue;
case 112:
state = 117;
catchState = 116;
state = 114;
continue;
case 114:
state = 117;
catchState = 116;
_sql98.ExecNonQuery("ALTER TABLE factdet ADD COLUMN Proveedor TEXT;");
continue;
case 116:
state = 117;
catchState = 0;
Common.LogImpl("089915790",BA.NumberToString(2),0);
continue;
case 117:
state = 122;
catchState = 121;
state = 119;
continue;
case 119:
state = 122;
catchState = 121;
_sql98.ExecNonQuery("ALTER TABLE factdet ADD COLUMN FormaFarmaceutica TEXT DEFAULT '';");
continue;
case 121:
state = 122;
catchState = 0;
Common.LogImpl("089915799",BA.NumberToString(2),0);
continue;
case 122:
state = 127;
catchState = 126;
state = 124;
continue;
case 124:
state = 127;
catchState = 126;
_sql98.ExecNonQuery("ALTER TABLE factdet ADD COLUMN RegistroMedicamento TEXT DEFAULT '';");
continue;
case 126:
state = 127;
catchState = 0;
Common.LogImpl("089915805",BA.NumberToString(2),0);
continue;
case 127:
state = 132;
catchState = 131;
state = 129;
continue;
case 129:
state = 132;
catchState = 131;
_sql98.ExecNonQuery("ALTER TABLE factdet ADD COLUMN NuevaVersion TEXT DEFAULT '';");
continue;
case 131:
state = 132;
catchState = 0;
Common.LogImpl("089915816",BA.NumberToString(2),0);
continue;
case 132:
state = 137;
catchState = 136;
state = 134;
continue;
case 134:
state = 137;
catchState = 136;
_sql98.ExecNonQuery("ALTER TABLE devdet ADD COLUMN FormaFarmaceutica TEXT DEFAULT '';");
continue;
case 136:
state = 137;
catchState = 0;
Common.LogImpl("089915822",BA.NumberToString(2),0);
continue;
case 137:
state = 142;
catchState = 141;
state = 139;
continue;
case 139:
state = 142;
catchState = 141;
_sql98.ExecNonQuery("ALTER TABLE devdet ADD COLUMN RegistroMedicamento TEXT DEFAULT '';");
continue;
case 141:
state = 142;
catchState = 0;
Common.LogImpl("089915828",BA.NumberToString(2),0);
continue;
case 142:
state = 147;
catchState = 146;
state = 144;
continue;
case 144:
state = 147;
catchState = 146;
_sql98.ExecNonQuery("ALTER TABLE devdet ADD COLUMN NuevaVersion TEXT DEFAULT '';");
continue;
case 146:
state = 147;
catchState = 0;
Common.LogImpl("089915834",BA.NumberToString(2),0);
continue;
case 147:
state = 148;
catchState = 0;
_sql98.Close();
continue;
case 148:
state = 153;
catchState = 152;
state = 150;
continue;
case 150:
state = 153;
catchState = 152;
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN DevStock NUMERIC;");
_sql1.ExecNonQuery("uPDATE Articulos sET DevStock=0");
continue;
case 152:
state = 153;
catchState = 0;
Common.LogImpl("089915924",BA.NumberToString(2),0);
continue;
case 153:
state = 158;
catchState = 157;
state = 155;
continue;
case 155:
state = 158;
catchState = 157;
// depositos and tomatempdev are created without column types; the statements fail quietly once the
// tables exist.
_sql1.ExecNonQuery("CREATE TABLE depositos (Numero,Banco,Total)");
continue;
case 157:
state = 158;
catchState = 0;
Common.LogImpl("089915932",BA.NumberToString(2),0);
continue;
case 158:
state = 163;
catchState = 162;
state = 160;
continue;
case 160:
state = 163;
catchState = 162;
_sql1.ExecNonQuery("CREATE TABLE ntomadev (Consecutivo  DEFAULT (0))");
// The single counter row starts at 0 and is inserted only when the table is first created.
_sql1.ExecNonQuery("insert into ntomadev (Consecutivo) values (0) ");
continue;
case 162:
state = 163;
catchState = 0;
Common.LogImpl("089915940",BA.NumberToString(2),0);
continue;
case 163:
state = 168;
catchState = 167;
state = 165;
continue;
case 165:
state = 168;
catchState = 167;
_sql1.ExecNonQuery("CREATE TABLE tomatempdev (Cod ,Descripcion ,Anterior ,Actual ,Diferencia ,Costo)");
continue;
case 167:
state = 168;
catchState = 0;
Common.LogImpl("089915946",BA.NumberToString(2),0);
continue;
case 168:
state = 177;
catchState = 176;
state = 170;
continue;
case 170:
state = 171;
catchState = 176;
DateTime.setDateFormat("yyyy-MM-dd");
continue;
case 171:
state = 174;
// This data fix runs only when today's formatted date equals the literal date in the condition.
if (DateTime.Date(DateTime.getNow()).equals("2024-06-25")) { 
state = 173;
}
continue;
case 173:
state = 174;
_sql1.ExecNonQuery("UPDATE INFOFACT SET Clave='15' WHERE INGRESO < '2024-06-23' and clave is null");
continue;
case 174:
state = 177;
continue;
case 176:
state = 177;
catchState = 0;
Common.LogImpl("089915956",BA.NumberToString(2),0);
continue;
case 177:
state = 178;
catchState = 0;
// The mode comes from the rutas row of the current route; the mode checks, the drawer entries and
// the resume logic all depend on it.
mostCurrent._varglobals._modalidad = _sql1.ExecQuerySingleResult2("select Tipo from rutas where ruta=?",new String[]{mostCurrent._varglobals._ruta});
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from agente"));
continue;
case 178:
state = 181;
// The agent code and name come from the first agente row only; with no rows the globals keep their
// previous values.
if (_cr.getRowCount()>0) { 
state = 180;
}
continue;
case 180:
state = 181;
_cr.setPosition(0);
mostCurrent._varglobals._codagente = _cr.GetString("codagente");
mostCurrent._varglobals._agente = _cr.GetString("agente");
continue;
case 181:
state = 182;
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from modulos"));
continue;
case 182:
state = 185;
// The row count was read before any reset. With fewer than 14 rows the table is rebuilt with 14
// defaults, and the check below then adds Precios Clientes. For example 10 rows or 14 rows both
// end with 15, while 15 or more rows are left as they are.
if (_cr.getRowCount()<14) { 
state = 184;
}
continue;
case 184:
state = 185;
_sql1.ExecNonQuery("delete from modulos");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Actualizar Clientes','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Actualizar Articulos','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Actualizar Rutero','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Proforma','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Forzar GPS','0')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Acumulados','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Cambiar Impresora','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Ruta Secundaria','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Modulos','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Info Facturas','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Pedidos','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Toma Fisica','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Gastos','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Clientes','1')");
continue;
case 185:
state = 188;
if (_cr.getRowCount()<15) { 
state = 187;
}
continue;
case 187:
state = 188;
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Precios Clientes','0')");
continue;
case 188:
state = 189;
_sql1.ExecNonQuery("delete from infodevm where CodCliente='752' and Ingreso < '2024-11-07'");
_sql1.Close();
// The data database is closed here, so every later step opens its own connection.
mostCurrent._authg._readauth(mostCurrent.activityBA);
continue;
case 189:
state = 192;
// Any mode other than Venta Directa or Preventa shows a configuration warning, and state 219 exits
// the app after the message closes.
if (!mostCurrent._varglobals._modalidad.equals("Venta Directa")) {
if (!mostCurrent._varglobals._modalidad.equals("Preventa")) {
state = 191;
}
}
continue;
case 191:
state = 192;
Common.MsgboxAsync(BA.ObjectToCharSequence("Este movil presenta un problema a nivel de configuracion, por favor contactenos al 0000-00-00"),BA.ObjectToCharSequence("Aviso"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 219;
return;
case 192:
state = 193;
_vc = "";
// The version label is placed at the bottom left, 1 percent from the left and 90 percent down, 24
// percent wide and 9 percent tall; SendToBack puts it beneath the other views.
_vc = BA.NumberToString(mostCurrent._main._version1);
_lab = new LabelWrapper();
_lab.Initialize(mostCurrent.activityBA,"");
_lab.setText(BA.ObjectToCharSequence("Version: "+_vc));
_lab.setTextColor(Colors.Black);
_lab.setTextSize((float) (18));
mostCurrent._activity.AddView((android.view.View)(_lab.getObject()),Common.PerXToCurrent((float) (1),mostCurrent.activityBA),Common.PerYToCurrent((float) (90),mostCurrent.activityBA),Common.PerXToCurrent((float) (24),mostCurrent.activityBA),Common.PerYToCurrent((float) (9),mostCurrent.activityBA));
_lab.SendToBack();
_cd = new ColorDrawable();
// The pending button gets the app's color1 with a corner radius of 15.
_cd.Initialize(mostCurrent._varglobals._color1,15);
mostCurrent._peding.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
mostCurrent._peding.setTextSize((float) (12));
continue;
case 193:
state = 196;
// A "DSS" marker, which _block writes when the server reports credit locked, hides the drawer
// panel and sets the title to Bloqueado.
if (File.Exists(mostCurrent._varglobals._dirsafe,"DSS")) { 
state = 195;
}
continue;
case 195:
state = 196;
mostCurrent._ab._ndpanel().setVisible(false);
mostCurrent._ab._setabtitle("Bloqueado");
continue;
case 196:
state = 197;
Common.StartService(processBA,mostCurrent._pushhacienda.getObject());
// The "Verificando" dialog stays up through the network steps and is hidden in state 218.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Verificando"),false);
continue;
case 197:
state = 202;
// The client "charro" skips the block check; every other client runs _block and resumes in state
// 220 when BlockF is called.
if (mostCurrent._varglobals._cliente.equals("charro")) { 
state = 199;
continue;
}
state = 201;
continue;
case 199:
state = 202;
continue;
case 201:
state = 202;
_block();
Common.WaitFor("blockf", processBA, this, null);
state = 220;
return;
case 202:
state = 205;
// Preventa mode hides the contingency label and turns off electronic invoicing, so the resume
// checks for pending electronic documents are skipped.
if (mostCurrent._varglobals._modalidad.equals("Preventa")) { 
state = 204;
}
continue;
case 204:
state = 205;
mostCurrent._lb_continguencias.setVisible(false);
mostCurrent._varglobals._electronica = false;
continue;
case 205:
state = 208;
if (mostCurrent._varglobals._electronica) {
state = 207;
}
continue;
case 207:
state = 208;
continue;
case 208:
state = 209;
// After getfedataf arrives, state 221 runs _getservercorreo and waits for correosinc; state 222
// then deletes safepass before the version-check decision at state 209.
_getfedata();
Common.WaitFor("getfedataf", processBA, this, null);
state = 221;
return;
case 209:
state = 218;
// safepass holds a millisecond timestamp. The revision chain runs when the file is absent, or when
// more than 160 minutes have passed, e.g. a difference of 10000000 ms is about 166.7 minutes,
// which passes the check.
if (File.Exists(mostCurrent._varglobals._dirsafe,"safepass")) { 
state = 211;
continue;
}
state = 217;
continue;
case 211:
state = 212;
// The stored time is parsed as a double and then cast to long.
_v = (long) (Double.parseDouble(File.ReadString(mostCurrent._varglobals._dirsafe,"safepass")));
continue;
case 212:
state = 215;
// more than 160 minutes since the last check
if ((DateTime.getNow()-_v)/60000.0>160.0) { 
state = 214;
}
continue;
case 214:
state = 215;
_cadenarevision();
Common.WaitFor("cadenarevisionf", processBA, this, null);
state = 223;
return;
case 215:
state = 218;
continue;
case 217:
state = 218;
_cadenarevision();
Common.WaitFor("cadenarevisionf", processBA, this, null);
state = 224;
return;
case 218:
state = -1;
Common.ProgressDialogHide();
continue;
case 219:
state = 192;
Common.ExitApplication();
continue;
case 220:
state = 202;
continue;
case 221:
state = 209;
_getservercorreo();
Common.WaitFor("correosinc", processBA, this, null);
state = 222;
return;
case 222:
state = 209;
File.Delete(mostCurrent._varglobals._dirsafe,"safepass");
continue;
case 223:
state = 215;
continue;
case 224:
state = 218;
continue;
default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
processBA.setLastException(e);
}
}
}
}
/**
 * Nothing happens on pause; state that must survive is kept in varglobals and the database.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Refreshes the screen on every resume: reloads authorization, updates the pending count,
 * reapplies the DSS lock, recounts pending electronic documents when electronic invoicing is on,
 * restarts the printer service, shows a one-time notice in Venta Directa mode and shows the count
 * of missing tax-authority sends.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._authg._readauth(mostCurrent.activityBA);
if (mostCurrent._peding.IsInitialized()) {
mostCurrent._peding.setText(BA.ObjectToCharSequence("Pendientes: "+BA.NumberToString(mostCurrent._varglobals._pend)));
}
if (mostCurrent._varglobals._modalidad.equals("Preventa")) {
mostCurrent._varglobals._electronica = false;
}
if (File.Exists(mostCurrent._varglobals._dirsafe,"DSS")) {
mostCurrent._ab._ndpanel().setVisible(false);
mostCurrent._ab._setabtitle("Bloqueado");
}
if (mostCurrent._varglobals._electronica) {
SQL _sql = new SQL();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
// Contingency documents are invoices marked contingencia '1' that are not annulled and have no
// Clave, plus returns marked Contingencia '1' with SPI 'SPI'; if either query returns a row the
// label is shown.
SQL.CursorWrapper _contingencyinvoices = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery("select * from infofact where contingencia='1' and Estado <> 'Anulada' and Clave is Null order by TicksContingencia desc"));
SQL.CursorWrapper _contingencyreturns = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery("select Factura,Cliente,Total from infodevm where Contingencia='1' and Estado <> 'Anulada' and SPI='SPI'"));
if (_contingencyinvoices.getRowCount()<=0 && _contingencyreturns.getRowCount()<=0) {
mostCurrent._lb_continguencias.setText(BA.ObjectToCharSequence(""));
mostCurrent._lb_continguencias.setVisible(false);
} else {
mostCurrent._lb_continguencias.setText(BA.ObjectToCharSequence("Contingencias en Espera"));
mostCurrent._lb_continguencias.setVisible(true);
}
// Incomplete invoices have no contingency mark, no Clave and Enviada 0. Incomplete returns must
// also be money returns with no Enviada value; either kind makes the label visible.
SQL.CursorWrapper _incompleteinvoices = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery("select Factura,Cliente,TipoElectronico,Total from infofact where Contingencia is null and Clave is null and Enviada=0 and Estado <> 'Anulada'"));
SQL.CursorWrapper _incompletereturns = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery("select Factura,Cliente,Total from infodevm where Contingencia is null and Clave is null and Enviada is Null and Motivo='Dev X Dinero' and Estado <> 'Anulada' and SPI='SPI'"));
if (_incompleteinvoices.getRowCount()<=0 && _incompletereturns.getRowCount()<=0) {
mostCurrent._lb_incompletas.setText(BA.ObjectToCharSequence(""));
mostCurrent._lb_incompletas.setVisible(false);
} else {
mostCurrent._lb_incompletas.setText(BA.ObjectToCharSequence("Incompletas en Espera"));
mostCurrent._lb_incompletas.setVisible(true);
}
_contingencyinvoices.Close();
_contingencyreturns.Close();
_incompleteinvoices.Close();
_incompletereturns.Close();
_sql.Close();
}
// Stopping and then starting the printer service restarts it on every resume.
Common.StopService(processBA,mostCurrent._printerhandler.getObject());
Common.StartService(processBA,mostCurrent._printerhandler.getObject());
DateTime.setDateFormat("yyyy-MM-dd");
if (mostCurrent._varglobals._modalidad.equals("Venta Directa")) {
// The notice appears only while the current time is before the date parsed here and no "INC"
// marker exists; typing LEIDO in any letter case writes the marker so the notice is not shown
// again.
if (DateTime.getNow()<DateTime.DateParse("2019-03-15")) {
if (!File.Exists(mostCurrent._varglobals._dirsafe,"INC")) {
InputDialog _dialog = new InputDialog();
_dialog.Show("Se le informa que para facilidad del usuario toda factura que presente un problema y se traslade a incompletas se podra enviar de nuevo desde ahi sin nesecidad anularla y facturar de nuevo, escriba la palabra LEIDO en la parte inferior para no ver mas este mensaje","Aviso","Continuar","","",mostCurrent.activityBA,(Bitmap) Common.Null);
if (_dialog.getInput().toUpperCase().equals("LEIDO")) {
File.WriteString(mostCurrent._varglobals._dirsafe,"INC","1");
}
}
}
}
// A failure while reading the missing-send count is only logged, so resume does not stop on it.
try {
mostCurrent._lb_proceso.setText(BA.ObjectToCharSequence(" Envios Faltantes DGT: "+BA.NumberToString(mostCurrent._pushhacienda._cante)));
} catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("090243151","",0);
}
return "";
}
public static String  _actualizar() throws Exception{
_updatea();
return "";
}
public static void  _actualizar2() throws Exception{
new ResumableSub_Actualizar2(null).resume(processBA, null);
}
/**
 * Forced-update prompt with Play Store as the positive button, Manual as the negative button and
 * no cancel text. Positive opens the store listing for this package, negative opens the manual
 * update page in a browser, and dismissing the dialog does nothing.
 */
public static class ResumableSub_Actualizar2 extends BA.ResumableSub {
public ResumableSub_Actualizar2(net.pridero.full.principal parent) {
this.parent = parent;
}
net.pridero.full.principal parent;
int _result = 0;
IntentWrapper _googleplay = null;
Phone.PhoneIntents _p = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
Common.Msgbox2Async(BA.ObjectToCharSequence("Debe actualizar su sistema, para su correcto funcionamiento"),BA.ObjectToCharSequence(""),"Play Store","","Manual",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 9;
return;
case 9:
state = 1;
_result = (Integer) result[0];
continue;
case 1:
state = 8;
switch (BA.switchObjectToInt(_result,DialogResponse.POSITIVE,DialogResponse.NEGATIVE)) {
case 0:
state = 3;
break;
case 1:
state = 5;
break;
default:
state = 7;
break;
}
continue;
case 3:
state = 8;
_googleplay = new IntentWrapper();
_googleplay.Initialize("android.intent.action.VIEW","market://details?id=net.pridero.full");
Common.StartActivity(processBA,_googleplay.getObject());
continue;
case 5:
state = 8;
_p = new Phone.PhoneIntents();
Common.StartActivity(processBA,Phone.PhoneIntents.OpenBrowser("http://updates.example/updates/Postouch.html"));
continue;
case 7:
state = 8;
continue;
case 8:
state = -1;
continue;
default:
continue;
}
}
}
}
public static void  _actualver() throws Exception{
new ResumableSub_Actualver(null).resume(processBA, null);
}
/**
 * Downloads the latest published version number with a 5-second timeout and shows the update label
 * when it is greater than the installed version. It always releases the job and calls ActualVerF,
 * which lets CadenaRevision continue.
 */
public static class ResumableSub_Actualver extends BA.ResumableSub {
public ResumableSub_Actualver(net.pridero.full.principal parent) {
this.parent = parent;
}
net.pridero.full.principal parent;
httpjob _job = null;
httpjob _job1 = null;
int _vv = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
Common.LogImpl("091160578","actual ver",0);
_job = new httpjob();
_job._initialize(processBA,"ver2",principal.getObject());
_job._download("https://updates.example/updates/postouch/versionactual");
_job._getrequest().setTimeout(5000);
// A null sender means any jobdone event resumes this sub, which is why the job name is checked
// before the result is used.
Common.WaitFor("jobdone", processBA, this, null);
state = 19;
return;
case 19:
state = 1;
_job1 = (httpjob) result[0];
continue;
case 1:
state = 18;
if (_job1._jobname.equals("ver2")) { 
state = 3;
}
continue;
case 3:
state = 4;
continue;
case 4:
state = 17;
if (_job1._success) { 
state = 6;
}
continue;
case 6:
state = 7;
continue;
case 7:
state = 16;
catchState = 15;
state = 9;
continue;
case 9:
state = 10;
catchState = 15;
// A response that is not a number throws, is caught by state 15 and is logged, leaving the update
// label unchanged.
_vv = (int) (Double.parseDouble(_job1._getstring()));
Common.LogImpl("091160590",_job1._getstring(),0);
continue;
case 10:
state = 13;
if (_vv>mostCurrent._main._version1) { 
state = 12;
}
continue;
case 12:
state = 13;
mostCurrent._lb_actualizar.setVisible(true);
continue;
case 13:
state = 16;
continue;
case 15:
state = 16;
catchState = 0;
Common.LogImpl("091160595",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;
case 16:
state = 17;
catchState = 0;
continue;
case 17:
state = 18;
continue;
case 18:
state = -1;
_job1._release();
_job._release();
Common.CallSubDelayed(processBA,principal.getObject(),"ActualVerF");
continue;
default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
processBA.setLastException(e);
}
}
}
}
/**
 * Called by the adminrights helper after a login attempt: on success _result is the activity to
 * open, which was passed to _ar._initialize, and on failure _result is shown as the message.
 */
public static String  _ar_logincomplete(boolean _success,Object _result) throws Exception{
if (_success) {
mostCurrent._ar._hide();
Common.StartActivity(processBA,_result);
} else {
Common.ToastMessageShow(BA.ObjectToCharSequence(_result),false);
}
return "";
}
public static void  _block() throws Exception{
new ResumableSub_Block(null).resume(processBA, null);
}
/**
 * Posts the branch code as JSON bytes in ISO-8859-1 to the client's block endpoint with a 6-second
 * timeout. The reply is a JSON array of objects; an entry with Credito "1" writes the DSS marker
 * and finishes the activity, and any other entry deletes the marker. Every path ends by calling
 * BlockF.
 */
public static class ResumableSub_Block extends BA.ResumableSub {
public ResumableSub_Block(net.pridero.full.principal parent) {
this.parent = parent;
}
net.pridero.full.principal parent;
int limit27;
int step27;
JSONParser.JSONGenerator _json1 = null;
Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
httpjob _job1 = null;
httpjob _job = null;
JSONParser _jsonp1 = null;
List _list1 = null;
Map _pm = null;
SQL _sql1 = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
Common.LogImpl("090832898","Block",0);
_json1 = new JSONParser.JSONGenerator();
_map1 = new Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
_link1 = mostCurrent._varglobals._ipactive+"/"+mostCurrent._varglobals._cliente+"/block.php";
_map1.Initialize();
_mapvalue = mostCurrent._varglobals._sucursal;
_mapkey = "Sucursal";
_map1.Put("Sucursal",_mapvalue);
_json1.Initialize(_map1);
_job1 = new httpjob();
_job1._initialize(processBA,"bloqueo2",principal.getObject());
_job1._postbytes(_link1,_json1.ToString().getBytes("ISO-8859-1"));
_job1._getrequest().setTimeout(6000);
// Passing _job1 as the sender means only this job's jobdone resumes the sub.
Common.WaitFor("jobdone", processBA, this, _job1);
state = 15;
return;
case 15:
state = 1;
_job = (httpjob) result[0];
continue;
case 1:
state = 14;
if (_job._success && _job._jobname.equals("bloqueo2")) {
state = 3;
}
continue;
case 3:
state = 4;
_jsonp1 = new JSONParser();
_list1 = new List();
_jsonp1.Initialize(_job._getstring());
Common.LogImpl("090832925",_job._getstring(),0);
_list1 = _jsonp1.NextArray();
_pm = new Map();
_sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
continue;
case 4:
state = 13;
step27 = 1;
// The loop runs _i from 0 to size minus 1; an empty array gives a limit of -1, so no entry is
// checked and the DSS marker stays as it was.
limit27 = _list1.getSize()-1;
_i = 0;
state = 16;
continue;
case 16:
state = 13;
if (step27 > 0 && _i <= limit27 || step27 < 0 && _i >= limit27) {
state = 6;
}
continue;
case 17:
state = 16;
_i += step27;
continue;
case 6:
state = 7;
_pm = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _list1.Get(_i));
Common.LogImpl("090832939",mostCurrent._varglobals._deviceid,0);
continue;
case 7:
state = 12;
if (_pm.Get("Credito").equals("1")) {
state = 9;
continue;
}
state = 11;
continue;
case 9:
state = 12;
File.WriteString(mostCurrent._varglobals._dirsafe,"DSS","");
mostCurrent._activity.Finish();
continue;
case 11:
state = 12;
File.Delete(mostCurrent._varglobals._dirsafe,"DSS");
Common.LogImpl("090832955","Good",0);
continue;
case 12:
state = 17;
continue;
case 13:
state = 14;
_sql1.Close();
_job._release();
continue;
case 14:
state = -1;
_job1._release();
Common.CallSubDelayed(processBA,principal.getObject(),"BlockF");
continue;
default:
continue;
}
}
}
}
public static String  _btnfact_click() throws Exception{
return "";
}
public static void  _cadenarevision() throws Exception{
new ResumableSub_CadenaRevision(null).resume(processBA, null);
}
/**
 * Runs Actualver and then MinVer, waiting for each F callback, then hides the progress dialog and
 * calls CadenaRevisionF directly with CallSubNew, which resumes Activity_Create.
 */
public static class ResumableSub_CadenaRevision extends BA.ResumableSub {
public ResumableSub_CadenaRevision(net.pridero.full.principal parent) {
this.parent = parent;
}
net.pridero.full.principal parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = -1;
_actualver();
Common.WaitFor("actualverf", processBA, this, null);
state = 1;
return;
case 1:
state = -1;
_minver();
Common.WaitFor("minverf", processBA, this, null);
state = 2;
return;
case 2:
state = -1;
Common.ProgressDialogHide();
Common.CallSubNew(processBA,principal.getObject(),"CadenaRevisionF");
continue;
default:
continue;
}
}
}
}
/**
 * Asks the PackageManager through reflection whether the app may install packages;
 * Activity_Create's update flow calls this only on SDK 26 and later, where the method exists.
 */
public static boolean  _canrequestpackageinstalls() throws Exception{
JavaObject _jo = new JavaObject();
_jo.InitializeContext(processBA);
return BA.ObjectToBoolean(((JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.RunMethod("getPackageManager",(Object[])(Common.Null))))).RunMethod("canRequestPackageInstalls",(Object[])(Common.Null)));
}
/**
 * Returns a wrapper whose completion is raised as "complete" with a Boolean. The checks run in
 * order: external storage must be writable, on SDK 26 and later the install-packages permission
 * must be granted, and on older systems unknown sources must be enabled.
 */
public static Common.ResumableSubWrapper  _checkinstallationrequirements() throws Exception{
ResumableSub_CheckInstallationRequirements rsub = new ResumableSub_CheckInstallationRequirements(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_CheckInstallationRequirements extends BA.ResumableSub {
public ResumableSub_CheckInstallationRequirements(net.pridero.full.principal parent) {
this.parent = parent;
}
net.pridero.full.principal parent;
int _result = 0;
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this,null);
return;
case 0:
state = 1;
continue;
case 1:
state = 10;
if (!File.getExternalWritable()) { 
state = 3;
continue;
}
if (Phone.getSdkVersion()>=26 && !_canrequestpackageinstalls()) { 
state = 5;
continue;
}
if (!_checknonmarketappsenabled()) { 
state = 7;
continue;
}
state = 9;
continue;
case 3:
state = 10;
Common.MsgboxAsync(BA.ObjectToCharSequence("Storage card not available. Make sure that your device is not connected in USB storage mode."),BA.ObjectToCharSequence(""),processBA);
Common.ReturnFromResumableSub(this,false);
return;
case 5:
state = 10;
Common.MsgboxAsync(BA.ObjectToCharSequence("Favor en la siguiente opcion luego de dar ok, darle permisos a la app."),BA.ObjectToCharSequence(""),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 11;
return;
case 7:
state = 10;
Common.MsgboxAsync(BA.ObjectToCharSequence("Favor en ajustes dar permisos de instalar app desconocidas.\nUnder Settings - Security - Unknown sources\nOr Settings - Applications - Unknown sources"),BA.ObjectToCharSequence(""),processBA);
Common.ReturnFromResumableSub(this,false);
return;
case 9:
state = 10;
Common.ReturnFromResumableSub(this,true);
return;
case 10:
state = -1;
continue;
// Opens the per-app unknown-sources settings page, waits for the next activity_resume and returns
// the permission state checked again at that point.
case 11:
state = 10;
_result = (Integer) result[0];
_in = new IntentWrapper();
_in.Initialize("android.settings.MANAGE_UNKNOWN_APP_SOURCES","package:"+B4AApplication.getPackageName());
Common.StartActivity(processBA,_in.getObject());
Common.WaitFor("activity_resume", processBA, this, null);
state = 12;
return;
case 12:
state = 10;
Common.ReturnFromResumableSub(this,_canrequestpackageinstalls());
return;
default:
continue;
}
}
}
}
/**
 * SDK 26 and later returns true, since those versions use the per-app permission checked
 * elsewhere; SDK 17 to 20 reads the setting from Settings.Global; other versions use
 * Phone.GetSettings.
 */
public static boolean  _checknonmarketappsenabled() throws Exception{
if (Phone.getSdkVersion()>=26) { 
return true;
}
if (Phone.getSdkVersion()>=17 && Phone.getSdkVersion()<21) { 
JavaObject _jo = new JavaObject();
_jo.InitializeContext(processBA);
JavaObject _cr = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.RunMethod("getContentResolver",(Object[])(Common.Null)));
JavaObject _settings = new JavaObject();
_settings.InitializeStatic("android.provider.Settings.Global");
return _settings.RunMethod("getString",new Object[]{_cr.getObject(),"install_non_market_apps"}).equals("1");
}
return Phone.GetSettings("install_non_market_apps").equals("1");
}
/**
 * Maps a two-digit number to a letter or leaves it as digits; for example 72 gives "H" and 12
 * gives "12".
 */
public static String  _convert(int _code) throws Exception{
// character codes of upper-case letters become the letter itself
if (_code >= 65 && _code <= 90) {
return BA.ObjectToString(Common.Chr(_code));
}
return BA.NumberToString(_code);
}
/**
 * Handles the end of an FTP upload: a failure logs the last exception, hides progress and shows a
 * failure message; a success on a path containing "push" shows a success message and then hides
 * progress, while other successful uploads end silently.
 */
public static void  _ftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
new ResumableSub_FTP_UploadCompleted(null,_serverpath,_success).resume(processBA, null);
}
public static class ResumableSub_FTP_UploadCompleted extends BA.ResumableSub {
public ResumableSub_FTP_UploadCompleted(net.pridero.full.principal parent,String _serverpath,boolean _success) {
this.parent = parent;
this._serverpath = _serverpath;
this._success = _success;
}
net.pridero.full.principal parent;
String _serverpath;
boolean _success;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
Common.LogImpl("091029505",_serverpath+", Success="+BA.ObjectToString(_success),0);
continue;
case 1:
state = 10;
if (!_success) { 
state = 3;
continue;
}
state = 5;
continue;
case 3:
state = 10;
Common.LogImpl("091029507",Common.LastException(mostCurrent.activityBA).getMessage(),0);
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence("Envio Fallido"),BA.ObjectToCharSequence("Envio"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 11;
return;
case 5:
state = 6;
continue;
case 6:
state = 9;
if (_serverpath.contains("push")) { 
state = 8;
}
continue;
case 8:
state = 9;
Common.MsgboxAsync(BA.ObjectToCharSequence("Envio Exitoso"),BA.ObjectToCharSequence("Envio"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 12;
return;
case 9:
state = 10;
continue;
case 10:
state = -1;
continue;
case 11:
state = 10;
continue;
case 12:
state = 9;
Common.ProgressDialogHide();
continue;
default:
continue;
}
}
}
}
/**
 * Builds a kilobyte progress text and, for "push" uploads, shows a percentage dialog; for example
 * 51200 of 204800 bytes logs "Uploaded 51KB out of 205KB" and shows "25%".
 */
public static String  _ftp_uploadprogress(String _serverpath,long _current,long _total) throws Exception{
String _message = "Uploaded "+BA.NumberToString(Common.Round(_current/1000.0))+"KB";
if (_total>0) { 
_message = _message+" out of "+BA.NumberToString(Common.Round(_total/1000.0))+"KB";
}
if (_serverpath.contains("push")) { 
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(Common.NumberFormat2((double) _current/(double) _total*100.0,1,2,0,false)+"%"),false);
}
Common.LogImpl("090963975",_message,0);
return "";
}
/**
 * Derives a dash-grouped code from today's date, an offset, the first six bytes of the upper-cased
 * name and the first three bytes of the seed; a shorter name or seed throws an index exception. An
 * even day picks the first mix, otherwise an even month picks the second, otherwise the third.
 */
public static String  _gen(String _name,int _offset,String _seed) throws Exception{
String _upper = _name.toUpperCase();
String _day = BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()));
String _month = BA.NumberToString(DateTime.GetMonth(DateTime.getNow()));
String _dayofyear = BA.NumberToString(DateTime.GetDayOfYear(DateTime.getNow()));
byte[] _seedbytes = _seed.getBytes("UTF-8");
byte[] _namebytes = _upper.getBytes("UTF8");
List _list = new List();
_list.Initialize();
double _off = _offset;
// the mix of date parts depends on whether the day or the month is even
if (Double.parseDouble(_day) % 2.0 == 0.0) {
_list.Add(_namebytes[0] + Double.parseDouble(_day) + _off);
_list.Add(_namebytes[1] + Double.parseDouble(_dayofyear) + _off);
_list.Add(_namebytes[2] + Double.parseDouble(_month) - _off);
_list.Add(_namebytes[3] + Double.parseDouble(_day) + _off);
_list.Add(_namebytes[4] + Double.parseDouble(_month) - _off);
_list.Add(_namebytes[5] + Double.parseDouble(_dayofyear) - _off);
} else if (Double.parseDouble(_month) % 2.0 == 0.0) {
_list.Add(_namebytes[0] + Double.parseDouble(_dayofyear) + _off);
_list.Add(_namebytes[1] + Double.parseDouble(_month) - _off);
_list.Add(_namebytes[2] + Double.parseDouble(_day) + _off);
_list.Add(_namebytes[3] + Double.parseDouble(_dayofyear) - _off);
_list.Add(_namebytes[4] + Double.parseDouble(_month) + _off);
_list.Add(_namebytes[5] + Double.parseDouble(_day) - _off);
} else {
_list.Add(_namebytes[0] + Double.parseDouble(_month) + _off);
_list.Add(_namebytes[1] + Double.parseDouble(_day) + _off);
_list.Add(_namebytes[2] + Double.parseDouble(_dayofyear) + _off);
_list.Add(_namebytes[3] + Double.parseDouble(_month) + _off);
_list.Add(_namebytes[4] + Double.parseDouble(_day) + _off);
_list.Add(_namebytes[5] + Double.parseDouble(_dayofyear) + _off);
}
// Each value is truncated to int and put in front of the string built so far, so the list is
// written in reverse; for example values 80 and 90 give "9080".
int _last = _list.getSize() - 1;
String _code = "";
String _digits = "";
for (int _i = 0; _i <= _last; _i++) {
int _value = (int) BA.ObjectToNumber(_list.Get(_i));
if (_i == 0) {
_digits = BA.NumberToString(_value);
} else {
_digits = BA.NumberToString(_value) + _digits;
}
}
// The sum of the first three seed bytes is placed before the digits.
String _full = BA.NumberToString(_seedbytes[0] + _seedbytes[1] + _seedbytes[2]) + _digits;
// The pair scan moves left to right and puts each result in front of _mixed; a pair that forms a
// letter consumes both digits, otherwise only one digit is used. For example "1265" gives "1",
// then "21", then "A21".
int _pairlast = _full.length() - 2;
String _mixed = "";
// two-digit pairs that form a letter code are replaced by the letter
for (int _i = 0; _i <= _pairlast; _i++) {
String _first = BA.ObjectToString(_full.charAt(_i));
int _next = _i + 1;
String _converted = _convert((int) Double.parseDouble(_first + BA.ObjectToString(_full.charAt(_next))));
if (_converted.length() == 1) {
_mixed = _converted + _mixed;
_i = _next;
} else {
_mixed = BA.ObjectToString(_full.charAt(_i)) + _mixed;
}
}
// Every fourth character after the first gets a dash, for example "ABCDEFGH" becomes "ABCD-EFGH".
int _mixedlast = _mixed.length() - 1;
// group the result in blocks of four separated by dashes
for (int _i = 0; _i <= _mixedlast; _i++) {
if (_i % 4 == 0 && _i != 0) {
_code = _code + "-" + BA.ObjectToString(_mixed.charAt(_i));
} else {
_code = _code + BA.ObjectToString(_mixed.charAt(_i));
}
}
Common.LogImpl("090112086",_code,0);
return _code;
}
public static void  _getfedata() throws Exception{
ResumableSub_GetFEdata rsub = new ResumableSub_GetFEdata(null);
rsub.resume(processBA, null);
}
/**
 * Runs only when a key is active. It keeps the stored electronic-invoice record when User1 holds a
 * real value, and otherwise posts the electronic ID to the client's datosfe endpoint and replaces
 * fe_datos with the reply. It always ends by writing the current time to safepass and calling
 * GetFEdataF.
 */
public static class ResumableSub_GetFEdata extends BA.ResumableSub {
public ResumableSub_GetFEdata(net.pridero.full.principal parent) {
this.parent = parent;
}
net.pridero.full.principal parent;
SQL _sql1 = null;
JSONParser.JSONGenerator _json1 = null;
Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
httpjob _job2 = null;
httpjob _job3 = null;
String _dat = "";
JSONParser _pj = null;
Map _data1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
Common.LogImpl("089980929","FEDATA",0);
mostCurrent._authg._readauth(mostCurrent.activityBA);
continue;
case 1:
state = 26;
if (mostCurrent._varglobals._iskey) { 
state = 3;
}
continue;
case 3:
state = 4;
Common.LogImpl("089980933","entro",0);
_sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
Common.LogImpl("089980940",_sql1.ExecQuerySingleResult("select User1 from fe_datos"),0);
continue;
case 4:
state = 25;
// A User1 value that is null, "0" or the text "null" counts as missing and triggers the download;
// any other value goes straight to state 25.
if (_sql1.ExecQuerySingleResult("select User1 from fe_datos") != null && !_sql1.ExecQuerySingleResult("select User1 from fe_datos").equals("0") && !_sql1.ExecQuerySingleResult("select User1 from fe_datos").equals("null")) { 
continue;
}
state = 6;
continue;
case 6:
state = 7;
_json1 = new JSONParser.JSONGenerator();
_map1 = new Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
_job2 = new httpjob();
_job2._initialize(processBA,"FE1",principal.getObject());
_link1 = mostCurrent._varglobals._ipactive+"/"+mostCurrent._varglobals._cliente+"/datosfe.php";
Common.LogImpl("089980951",_link1,0);
_map1.Initialize();
_mapvalue = mostCurrent._varglobals._id_electronica;
_mapkey = "ID";
_map1.Put("ID",_mapvalue);
_json1.Initialize(_map1);
_job2._poststring(_link1,_json1.ToString());
_job2._getrequest().setTimeout(10000);
Common.WaitFor("jobdone", processBA, this, null);
state = 27;
return;
case 27:
state = 7;
_job3 = (httpjob) result[0];
continue;
case 7:
state = 24;
if (_job3._jobname.equals("FE1")) { 
state = 9;
}
continue;
case 9:
state = 10;
continue;
case 10:
state = 23;
if (_job3._success) { 
state = 12;
continue;
}
state = 22;
continue;
case 12:
state = 13;
_dat = _job3._getstring();
continue;
case 13:
state = 20;
// Replies of 25 characters or fewer are treated as empty and leave fe_datos untouched.
if (_dat.length()>25) { 
state = 15;
}
continue;
case 15:
state = 16;
_pj = new JSONParser();
_pj.Initialize(_dat);
_data1 = new Map();
_data1 = _pj.NextObject();
_sql1.ExecNonQuery("delete from fe_datos");
_sql1.ExecNonQuery2("insert into fe_datos (Razon,Comercial,Telefono,Email,Cedula,TipoCedula,Provincia,Canton,Distrito,Barrio,OtrasSenas,User1) values(?,?,?,?,?,?,?,?,?,?,?,?)",
		AbsObjectWrapper.ConvertToWrapper(new List(), java.util.Arrays.asList(new Object[]{BA.ObjectToString(_data1.Get("nombre")),BA.ObjectToString(_data1.Get("nombre_comercial")),BA.ObjectToString(_data1.Get("telefono")),BA.ObjectToString(_data1.Get("email")),BA.ObjectToString(_data1.Get("numero_identificacion")),BA.ObjectToString(_data1.Get("tipo_documento")),BA.ObjectToString(_data1.Get("provincia")),BA.ObjectToString(_data1.Get("canton")),BA.ObjectToString(_data1.Get("distrito")),BA.ObjectToString(_data1.Get("barrio")),BA.ObjectToString(_data1.Get("otros")),BA.ObjectToString(_data1.Get("user"))})));
continue;
case 16:
state = 19;
// This runs after the row has been written; a reply without a user field counts as an invalid key,
// shows a message and exits the app.
if (_data1.Get("user") != null && _data1.Get("user") != null) { 
continue;
}
state = 18;
continue;
case 18:
state = 19;
Common.MsgboxAsync(BA.ObjectToCharSequence("Llave es Invalida"),BA.ObjectToCharSequence("Aviso"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 28;
return;
case 28:
state = 19;
Common.ExitApplication();
continue;
case 19:
state = 20;
_job3._release();
_job2._release();
continue;
case 20:
state = 23;
continue;
case 22:
state = 23;
_job3._release();
_job2._release();
Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible Obtener Datos Factura Electronica"),BA.ObjectToCharSequence(false),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 29;
return;
case 29:
state = 23;
continue;
case 23:
state = 24;
continue;
case 24:
state = 25;
continue;
case 25:
state = 26;
_sql1.Close();
Common.LogImpl("089981001","salio",0);
continue;
case 26:
state = -1;
File.WriteString(mostCurrent._varglobals._dirsafe,"safepass",BA.NumberToString(DateTime.getNow()));
Common.CallSubDelayed(processBA,principal.getObject(),"GetFEdataF");
continue;
default:
continue;
}
}
}
}
public static void  _getservercorreo() throws Exception{
ResumableSub_GetServerCorreo rsub = new ResumableSub_GetServerCorreo(null);
rsub.resume(processBA, null);
}
/**
 * Runs only when a key is active and the servercorreo table is empty. It posts the branch code to
 * the client's servercorreo endpoint and stores the returned server, port, account, authentication
 * and type, then always calls correosinc so Activity_Create can continue.
 */
public static class ResumableSub_GetServerCorreo extends BA.ResumableSub {
public ResumableSub_GetServerCorreo(net.pridero.full.principal parent) {
this.parent = parent;
}
net.pridero.full.principal parent;
SQL _sql1 = null;
SQL.CursorWrapper _cr1 = null;
JSONParser.JSONGenerator _json1 = null;
Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
httpjob _job = null;
httpjob _job1 = null;
String _dat = "";
JSONParser _pj = null;
Map _data1 = null;
String _otrof = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
continue;
case 1:
state = 28;
if (mostCurrent._varglobals._iskey) { 
state = 3;
}
continue;
case 3:
state = 4;
Common.LogImpl("090046466","Data Correo",0);
_sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_cr1 = new SQL.CursorWrapper();
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from servercorreo"));
continue;
case 4:
state = 27;
if (_cr1.getRowCount()==0) { 
state = 6;
}
continue;
case 6:
state = 7;
_json1 = new JSONParser.JSONGenerator();
_map1 = new Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
_job = new httpjob();
_job._initialize(processBA,"FE3",principal.getObject());
_link1 = mostCurrent._varglobals._ipactive+"/"+mostCurrent._varglobals._cliente+"/servercorreo.php";
_map1.Initialize();
_mapkey = "Sucursal";
_mapvalue = mostCurrent._varglobals._sucursal;
_map1.Put("Sucursal",_mapvalue);
_json1.Initialize(_map1);
_job._poststring(_link1,_json1.ToString());
_job._getrequest().setTimeout(10000);
Common.WaitFor("jobdone", processBA, this, null);
state = 29;
return;
case 29:
state = 7;
_job1 = (httpjob) result[0];
continue;
case 7:
state = 26;
if (_job1._jobname.equals("FE3")) { 
state = 9;
}
continue;
case 9:
state = 10;
continue;
case 10:
state = 25;
if (_job1._success) { 
state = 12;
continue;
}
state = 24;
continue;
case 12:
state = 13;
_dat = _job1._getstring();
continue;
case 13:
state = 22;
if (_dat.length()>25) { 
state = 15;
}
continue;
case 15:
state = 16;
_pj = new JSONParser();
// Brackets are removed so a reply holding a one-element array can be read as a single object.
_pj.Initialize(_dat.replace("[","").replace("]",""));
_data1 = new Map();
_data1 = _pj.NextObject();
_sql1.ExecNonQuery("delete from servercorreo");
_otrof = "";
continue;
case 16:
state = 21;
// OtroFrom falls back to the Mail value when the reply has no OtroFrom key.
if (_data1.ContainsKey("OtroFrom")) { 
state = 18;
continue;
}
state = 20;
continue;
case 18:
state = 21;
_otrof = BA.ObjectToString(_data1.Get("OtroFrom"));
continue;
case 20:
state = 21;
_otrof = BA.ObjectToString(_data1.Get("Mail"));
continue;
case 21:
state = 22;
_sql1.ExecNonQuery2("insert into servercorreo (Servidor,Puerto,Mail,Clave,Autenticacion,Tipo,OtroFrom) values(?,?,?,?,?,?,?)",
		AbsObjectWrapper.ConvertToWrapper(new List(), java.util.Arrays.asList(new Object[]{BA.ObjectToString(_data1.Get("Servidor")),BA.ObjectToString(_data1.Get("Puerto")),BA.ObjectToString(_data1.Get("Mail")),BA.ObjectToString(_data1.Get("Clave")),BA.ObjectToString(_data1.Get("Autenticacion")),BA.ObjectToString(_data1.Get("Tipo")),_otrof})));
continue;
case 22:
state = 25;
continue;
case 24:
state = 25;
Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible Obtener Datos Factura Electronica"),BA.ObjectToCharSequence("Aviso"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 30;
return;
case 30:
state = 25;
continue;
case 25:
state = 26;
continue;
case 26:
state = 27;
_job1._release();
continue;
case 27:
state = 28;
_cr1.Close();
_sql1.Close();
continue;
case 28:
state = -1;
Common.CallSubDelayed(processBA,principal.getObject(),"correosinc");
continue;
default:
continue;
}
}
}
}
/**
 * Raised through the "globals" event before activity_create, so every creation of the activity
 * starts with fresh view wrappers and _actopsize at 0.
 */
public static String  _globals() throws Exception{
mostCurrent._ab = new ahaactionbar();
mostCurrent._bmplogo = new CanvasWrapper.BitmapWrapper();
mostCurrent._appicon = new CanvasWrapper.BitmapWrapper();
mostCurrent._pnl2lines = new PanelWrapper();
_actopsize = 0;
mostCurrent._ar = new adminrights();
mostCurrent._sb = new StringBuilderWrapper();
mostCurrent._peding = new ButtonWrapper();
mostCurrent._lb_continguencias = new LabelWrapper();
mostCurrent._lb_proceso = new LabelWrapper();
mostCurrent._lb_incompletas = new LabelWrapper();
mostCurrent._button1 = new ButtonWrapper();
mostCurrent._lb_actualizar = new LabelWrapper();
mostCurrent._lb_sin_internet = new LabelWrapper();
return "";
}
public static String  _lb_actualizar_click() throws Exception{
_updatea();
return "";
}
public static void  _minver() throws Exception{
ResumableSub_MinVer rsub = new ResumableSub_MinVer(null);
rsub.resume(processBA, null);
}
/**
 * Downloads the minimum supported version number with a 5-second timeout and opens the
 * forced-update prompt when it is greater than the installed version; like Actualver it always
 * releases the job and calls MinVerF.
 */
public static class ResumableSub_MinVer extends BA.ResumableSub {
public ResumableSub_MinVer(net.pridero.full.principal parent) {
this.parent = parent;
}
net.pridero.full.principal parent;
httpjob _job = null;
httpjob _job1 = null;
int _vv = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
Common.LogImpl("091226113","Min VEr",0);
_job = new httpjob();
_job._initialize(processBA,"ver1",principal.getObject());
_job._download("http://updates.example/updates/postouch/version.html");
_job._getrequest().setTimeout(5000);
Common.WaitFor("jobdone", processBA, this, null);
state = 19;
return;
case 19:
state = 1;
_job1 = (httpjob) result[0];
continue;
case 1:
state = 18;
if (_job1._jobname.equals("ver1")) { 
state = 3;
}
continue;
case 3:
state = 4;
continue;
case 4:
state = 17;
if (_job1._success) { 
state = 6;
}
continue;
case 6:
state = 7;
continue;
case 7:
state = 16;
catchState = 15;
state = 9;
continue;
case 9:
state = 10;
catchState = 15;
_vv = (int) (Double.parseDouble(_job1._getstring()));
Common.LogImpl("091226125",_job1._getstring(),0);
continue;
case 10:
state = 13;
if (_vv>mostCurrent._main._version1) { 
state = 12;
}
continue;
case 12:
state = 13;
_actualizar2();
continue;
case 13:
state = 16;
continue;
case 15:
state = 16;
catchState = 0;
Common.LogImpl("091226130",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;
case 16:
state = 17;
catchState = 0;
continue;
case 17:
state = 18;
continue;
case 18:
state = -1;
_job1._release();
_job._release();
Common.CallSubDelayed(processBA,principal.getObject(),"MinVerF");
continue;
default:
continue;
}
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
processBA.setLastException(e);
}
}
}
}
/**
 * Disables the button and starts the timer; the actual send happens on the tick 15 seconds later,
 * so the button can trigger at most one send per interval.
 */
public static String  _pen_click() throws Exception{
mostCurrent._peding.setEnabled(false);
_timer1.setEnabled(true);
mostCurrent._peding.setText(BA.ObjectToCharSequence("Pendientes: "+BA.NumberToString(mostCurrent._varglobals._pend)));
return "";
}
/**
 * Runs the shell ping with -c count and -W timeout; "Report" adds -v and "Summary" or "Status" add
 * -q. For example ("host", "Status", 3, 2, false) runs "ping -c 3 -W 2 -q host" and returns "Host
 * online" or "Host unreachable".
 */
public static String  _ping(String _hst,String _rpttype,int _count,int _timeout,boolean _showprogress) throws Exception{
mostCurrent._sb.Initialize();
if (_showprogress) { 
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Pinging "+_hst));
}
String _verbose = _rpttype.equals("Report") ? "-v " : "";
String _flags = _rpttype.equals("Summary") || _rpttype.equals("Status") ? "-q " : _verbose;
Phone.Shell("ping -c "+BA.NumberToString(_count)+" -W "+BA.NumberToString(_timeout)+" "+_flags+_hst,(String[]) Common.Null,mostCurrent._sb.getObject(),(StringBuilder) Common.Null);
Common.ProgressDialogHide();
// The host counts as reachable when there is output and it mentions neither Unreachable nor 100%
// packet loss; every mode other than "Status" returns the raw output.
if (mostCurrent._sb.getLength()!=0 && !mostCurrent._sb.ToString().contains("Unreachable") && !mostCurrent._sb.ToString().contains("100% packet loss")) { 
Common.LogImpl("090374156",mostCurrent._sb.ToString(),0);
if (!_rpttype.equals("Status")) { 
return mostCurrent._sb.ToString();
}
return "Host online";
}
return "Host unreachable";
}
/**
 * Creates the timer and the Phone object used by Activity_Create and the timer handlers.
 */
public static String  _process_globals() throws Exception{
_timer1 = new Timer();
_phone = new Phone();
return "";
}
/**
 * Copies the downloaded package into the file provider's shared folder and starts the installer
 * with it.
 */
public static String  _sendinstallintent() throws Exception{
File.Copy(mostCurrent._varglobals._dirsafe,"postouch.apk",mostCurrent._starter._provider._sharedfolder,"postouch.apk");
IntentWrapper _in1 = new IntentWrapper();
if (Phone.getSdkVersion()>=24) { 
// On SDK 24 and later the package is passed as a content URI from the provider with the
// read-permission flag added, because file URIs cannot be shared with other apps there; older
// systems use a file URI with the package MIME type.
_in1.Initialize("android.intent.action.INSTALL_PACKAGE",BA.ObjectToString(mostCurrent._starter._provider._getfileuri("postouch.apk")));
// FLAG_GRANT_READ_URI_PERMISSION
_in1.setFlags(Bit.Or(_in1.getFlags(),1));
} else {
_in1.Initialize("android.intent.action.VIEW","file://"+File.Combine(mostCurrent._starter._provider._sharedfolder,"postouch.apk"));
_in1.SetType("application/vnd.android.package-archive");
}
Common.StartActivity(processBA,_in1.getObject());
return "";
}
/**
 * Queues the next send, unlocks the pending button, stops the timer and refreshes the count.
 */
public static String  _timer1_tick() throws Exception{
Common.CallSubDelayed(processBA,mostCurrent._sincdata.getObject(),"Send");
mostCurrent._peding.setEnabled(true);
_timer1.setEnabled(false);
mostCurrent._peding.setText(BA.ObjectToCharSequence("Pendientes: "+BA.NumberToString(mostCurrent._varglobals._pend)));
return "";
}
public static void  _updatea() throws Exception{
new ResumableSub_UpdateA(null).resume(processBA, null);
}
/**
 * Downloads the update package from the primary address into postouch.apk in the safe folder,
 * checks the installation requirements through the "complete" event and then either starts the
 * installer or reports denied permissions.
 */
public static class ResumableSub_UpdateA extends BA.ResumableSub {
public ResumableSub_UpdateA(net.pridero.full.principal parent) {
this.parent = parent;
}
net.pridero.full.principal parent;
httpjob _job = null;
File.OutputStreamWrapper _out = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Descargando"),false);
_job = new httpjob();
_job._initialize(processBA,"j",principal.getObject());
_job._download("https://updates.example/updates/postouch/postouch.apk");
Common.WaitFor("jobdone", processBA, this, null);
state = 13;
return;
case 13:
state = 1;
_job = (httpjob) result[0];
continue;
case 1:
state = 6;
if (_job._success) { 
state = 3;
continue;
}
state = 5;
continue;
case 3:
state = 6;
_out = new File.OutputStreamWrapper();
_out = File.OpenOutput(mostCurrent._varglobals._dirsafe,"postouch.apk",false);
File.Copy2(_job._getinputstream().getObject(),_out.getObject());
_out.Close();
continue;
case 5:
state = 6;
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible Obtener Archivo"),BA.ObjectToCharSequence(false),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 14;
return;
// After a failed download the routine ends once the message is closed, without checking
// requirements or installing.
case 14:
state = 6;
return;
case 6:
state = 7;
_job._release();
Common.ProgressDialogHide();
Common.WaitFor("complete", processBA, this, _checkinstallationrequirements());
state = 15;
return;
case 15:
state = 7;
_result = (Boolean) result[0];
continue;
case 7:
state = 12;
if (_result) { 
state = 9;
continue;
}
state = 11;
continue;
case 9:
state = 12;
_sendinstallintent();
continue;
case 11:
state = 12;
Common.MsgboxAsync(BA.ObjectToCharSequence("Los permisos estan denegados"),BA.ObjectToCharSequence(false),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 16;
return;
case 16:
state = 12;
continue;
case 12:
state = -1;
continue;
default:
continue;
}
}
}
}
public static void  _updateb() throws Exception{
ResumableSub_UpdateB rsub = new ResumableSub_UpdateB(null);
rsub.resume(processBA, null);
}
/**
 * Same flow as UpdateA but downloads from the alternative address; it writes the same postouch.apk
 * file, so the install step is unchanged.
 */
public static class ResumableSub_UpdateB extends BA.ResumableSub {
public ResumableSub_UpdateB(net.pridero.full.principal parent) {
this.parent = parent;
}
net.pridero.full.principal parent;
httpjob _job = null;
File.OutputStreamWrapper _out = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
state = 1;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Descargando"),false);
_job = new httpjob();
_job._initialize(processBA,"j",principal.getObject());
_job._download("https://updates.example/install/postouch(alt).apk");
Common.WaitFor("jobdone", processBA, this, null);
state = 13;
return;
case 13:
state = 1;
_job = (httpjob) result[0];
continue;
case 1:
state = 6;
if (_job._success) { 
state = 3;
continue;
}
state = 5;
continue;
case 3:
state = 6;
_out = new File.OutputStreamWrapper();
_out = File.OpenOutput(mostCurrent._varglobals._dirsafe,"postouch.apk",false);
File.Copy2(_job._getinputstream().getObject(),_out.getObject());
_out.Close();
continue;
case 5:
state = 6;
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible Obtener Archivo"),BA.ObjectToCharSequence(false),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 14;
return;
case 14:
state = 6;
return;
case 6:
state = 7;
_job._release();
Common.ProgressDialogHide();
Common.WaitFor("complete", processBA, this, _checkinstallationrequirements());
state = 15;
return;
case 15:
state = 7;
_result = (Boolean) result[0];
continue;
case 7:
state = 12;
if (_result) { 
state = 9;
continue;
}
state = 11;
continue;
case 9:
state = 12;
_sendinstallintent();
continue;
case 11:
state = 12;
Common.MsgboxAsync(BA.ObjectToCharSequence("Los permisos estan denegados"),BA.ObjectToCharSequence(false),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 16;
return;
case 16:
state = 12;
continue;
case 12:
state = -1;
continue;
default:
continue;
}
}
}
}
/**
 * Empty subs named by the CallSubDelayed, CallSubNew and WaitFor calls above; the waiting
 * resumable subs receive these events, so the bodies have nothing to do.
 */
public static void  _actualverf() throws Exception{
}
public static void  _blockf() throws Exception{
}
public static void  _cadenarevisionf() throws Exception{
}
public static void  _complete(boolean _result) throws Exception{
}
public static void  _correosinc() throws Exception{
}
public static void  _getfedataf() throws Exception{
}
public static void  _jobdone(httpjob _job) throws Exception{
}
public static void  _minverf() throws Exception{
}
public static void  _msgbox_result() throws Exception{
}
}
