/*
 * Lists stored business documents (invoices, credit notes, counts, proformas and more) from the
 * print-job database and runs actions on the one the user picks: print, view, share as an image,
 * void, resend to the sync queue, email, and reprocess pending electronic documents. The Android
 * lifecycle methods at the top create the BA objects and relay each callback as a named event to
 * the underscore handlers below. Handlers share static state: `_item` holds the selected document
 * number and type, `_historic` drops the "today only" filter, and `_motive` labels the sync
 * entries queued while voiding. A drawer click goes through `ResumableSub_ActionBar1_Click`, which
 * can wait on dialogs, HTTP jobs and timers and then call `_anular54`, `_anular`, `_anular2`,
 * `_reenviar` or `_sendmail`. `_activity_create` must load the layout and set `_actopsize` before
 * `_actionbarini` builds the detail list and the drawer.
 */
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
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import at.ahadev.b4a.ahaActionBar.ahaactionbar;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class infofacturas extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. Every static handler below reaches its views through it, so those
	 * handlers rely on it being non-null while they run.
	 */
	public static infofacturas mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout and started afterFirstLayout.
	 * onCreate resets it to false so each new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; its value is passed to
	 * that handler as the firstTime flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Process-wide BA shared by every instance. onCreate builds it only once and later instances
	 * reuse it, so handler lookups loaded with loadHtSubs persist across recreations.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA tied to the layout. It stays null until afterFirstLayout runs, and onResume
	 * uses that null to tell a first creation from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu entries collected by addMenuItem and turned into Android menu items in
     * onCreateOptionsMenu; it stays null when nothing was added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it so
     * that only one copy stays alive; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but does not mark the activity paused or
     * clear mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Action bar height in pixels. activity_create sets it to 12% of the current height, e.g. 153
     * on a 1280-pixel-tall screen, and _actionbarini applies it.
     */
    public static int _actopsize;
    /**
     * When true, the document list queries drop the today's-date filter. It becomes true only
     * after the admin login in _ar_logincomplete reports success with "Historico", and becomes
     * false when the checkbox is cleared or the login fails.
     */
    public static boolean _historic;
    /**
     * Three slots: [0] is the document number and [1] the document type, both stored by a list
     * click; [2] is the chosen process step, copied on each drawer click. The array as a whole is
     * handed to printerhandler's Print.
     */
    public static String[] _item;
    public static String _motive = "";
    /**
     * Cached answer to whether an activity_keypress handler exists; null means not checked yet, so
     * subExists runs only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

public Common __c = null;
/**
 * Action-bar helper that also provides the navigation drawer. It is created in _globals, set up in
 * _actionbarini, and raises ActionBar1 events handled by _actionbar1_click.
 */
public ahaactionbar _ab = null;
public SpinnerWrapper _spproceso = null;
public LabelWrapper _lbfactura = null;
public ListViewWrapper _listafacturas = null;
public EditTextWrapper _txtbusqueda = null;
public SpinnerWrapper _sptipo = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkhistorico = null;
/**
 * Background drawable. activity_create initializes it as black with a 20-pixel corner radius.
 */
public ColorDrawable _bdc = null;
/**
 * Admin-rights login helper opened by the historic checkbox. Its outcome arrives in
 * _ar_logincomplete through the "AR" event prefix given at initialization.
 */
public adminrights _ar = null;
public CanvasWrapper.BitmapWrapper _bmplogo = null;
public CanvasWrapper.BitmapWrapper _appicon = null;
/**
 * Detail list created in code, not in the layout. _actionbarini adds it hidden, and the "Detalle"
 * drawer action toggles it and fills it with the selected invoice's lines.
 */
public ListViewWrapper _listadetalle = null;
/**
 * Web view that renders a stored print text as HTML for the "Documento" action and for the image
 * shared by "DocumentoAtt".
 */
public WebViewWrapper _webview12 = null;
public dateutils _dateutils = null;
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
public espera_electronica _espera_electronica = null;
public facturacion _facturacion = null;
public gastos _gastos = null;
public infocxc _infocxc = null;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is null only for the first instance in the process, so handler loading and
		// device scale setup happen once.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "net.pridero.full", "net.pridero.full.infofacturas");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// Finishes an older instance that paused without closing, so two copies never share
			// the static handler state.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (infofacturas).");
				p.finish();
			}
		}
        // Marks the activity as paused until afterFirstLayout raises activity_resume, so events
        // raised earlier are not delivered as if it were running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView, so this runs ahead of the
		// layout being attached.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Drops the link to the previous instance's BA so nothing is routed to it before
		// afterFirstLayout stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The first poll is scheduled here only when the starter helper returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then pins the layout params to
	 * the measured size and calls afterFirstLayout on the current instance exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// The activity may have paused, and mostCurrent been cleared, before the first layout
			// pass; the poll then stops.
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the measured pixel size, e.g. 720×1280, into the layout params, so later PerX
			// and PerY conversions use a fixed size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs the globals initializers, then raises
	 * activity_create and activity_resume in that order. An instance that is no longer current
	 * does nothing.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.pridero.full", "net.pridero.full.infofacturas");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the counter used to give wrapped views their ids, so the ids for this layout
        // start from the beginning again.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell-mode branch: it raises SHELL and CREATE events with the BA objects and
        // reinitializes the wrapper for shell use.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.infofacturas", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals first, then this activity's globals, then the create event, because the
        // create handler reads the wrappers that _globals allocates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (infofacturas) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity or finish this one, making another instance
		// current; in that case the resume event is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (infofacturas) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection, so items added
        // during activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects menu items before the menu exists; onCreateOptionsMenu adds them all when Android
	 * asks for the menu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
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
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is MenuItem's show-if-room flag, so items marked addToBar appear
				        // on the bar when space allows.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lowercased with the BA culture so the click raises "<name>_click" in
			// the form the handler lookup uses.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}  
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
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Click listener for one menu item. It raises "<event>_click" with the item title as sender
	 * and always reports the click as handled.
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
     * Returns this class. The action bar, HTTP jobs and PDF generator receive it as their event
     * target, so their events reach the handlers here.
     */
    public static Class<?> getObject() {
		return infofacturas.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == 4 && Build.VERSION.SDK_INT >= 18) {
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
	/**
	 * Runs activity_keypress for one key, either posted (run) or inline (runDirectly).
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A result of null or true consumes the key. A false result for back (4) finishes the
		 * activity and still reports it handled; false for any other key returns false so Android
		 * handles it. Example: a handler returning false for key 4 closes this screen.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == 4) {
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
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (infofacturas) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (infofacturas) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume event holding only a weak reference. It checks both before and after logging
     * that its activity is still the current one, so a resume for an instance that was replaced in
     * between is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            infofacturas current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (infofacturas) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals and allocates fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission; a grant result of 0, Android's granted
     * value, becomes true.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }
    /**
     * Calls main.initializeProcessGlobals by reflection on the app package; any failure is
     * rethrown unchecked, so startup stops rather than running with uninitialized globals.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Drawer click handler. It runs as a resumable sub so the chosen action can wait on dialogs, HTTP
 * replies and timers without blocking the UI thread.
 */
public static void  _actionbar1_click(Object _clickeditem) throws Exception{
ResumableSub_ActionBar1_Click rsub = new ResumableSub_ActionBar1_Click(null,_clickeditem);
rsub.resume(processBA, null);
}
/**
 * Adds the hidden detail list under the bar and styles the action bar, then builds the drawer.
 * Each item's third argument is the value later matched in ResumableSub_ActionBar1_Click; e.g.
 * "Ver Detalle" sends "Detalle". Every icon is loaded from the assets as a new bitmap.
 */
public static String  _actionbarini() throws Exception{
mostCurrent._listadetalle.Initialize(mostCurrent.activityBA,"ListaDetalle");
// Position in percent of the current size: left 0, top 12% of the height, full width, 90% of the
// height tall. On a 1000-pixel-tall screen it starts 120 pixels down and is 900 pixels tall.
mostCurrent._activity.AddView(mostCurrent._listadetalle.getObject(),0,Common.PerYToCurrent(12.0F,mostCurrent.activityBA),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(90.0F,mostCurrent.activityBA));
mostCurrent._listadetalle.setVisible(false);
// The action bar is created with a null parent panel and this class as the event target under the
// "ActionBar1" prefix.
mostCurrent._ab._initialize(mostCurrent.activityBA,mostCurrent._activity,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) Common.Null),getObject(),"ActionBar1");
mostCurrent._ab._setabbackcolor(Colors.ARGB(255,1,87,155));
mostCurrent._ab._setabtitletextcolor(Colors.White);
mostCurrent._ab._setabsubtitletextcolor(Colors.LightGray);
// Both orientations set the same height, _actopsize, which activity_create computed before calling
// this.
if (Common.PerYToCurrent(100.0F,mostCurrent.activityBA)>=Common.PerXToCurrent(100.0F,mostCurrent.activityBA)) {
mostCurrent._ab._setabheight(_actopsize);
}else {
mostCurrent._ab._setabheight(_actopsize);
}
mostCurrent._ab._setabtitle("InfoFacturas");
mostCurrent._ab._setabsubtitle(varglobals._ruta);
// The drawer is created before any item is added, and items appear in the order they are added
// here.
mostCurrent._ab._createnavigationdrawer(getObject(),"ActionBar1");
CanvasWrapper.BitmapWrapper _icon = new CanvasWrapper.BitmapWrapper();
_icon.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Imprimir",_icon,"Imprimir");
// Electronic mode adds "Contingencias", and later "Reenviar Correo" (only in Venta Directa) and
// "Incompletas"; "Reenviar" appears only in Preventa. Each other item is always present.
if (varglobals._electronica) {
_icon = new CanvasWrapper.BitmapWrapper();
_icon.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Contingencias",_icon,"Contingencias");
}
_icon = new CanvasWrapper.BitmapWrapper();
_icon.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Ver Detalle",_icon,"Detalle");
_icon = new CanvasWrapper.BitmapWrapper();
_icon.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Ver Documento",_icon,"Documento");
_icon = new CanvasWrapper.BitmapWrapper();
_icon.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Anular",_icon,"Anular");
_icon = new CanvasWrapper.BitmapWrapper();
_icon.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Enviar por WhatsApp",_icon,"DocumentoAtt");
if ((varglobals._modalidad).equals("Preventa")) {
_icon = new CanvasWrapper.BitmapWrapper();
_icon.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Reenviar",_icon,"Reenviar");
}
if (varglobals._electronica && (varglobals._modalidad).equals("Venta Directa")) {
_icon = new CanvasWrapper.BitmapWrapper();
_icon.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Reenviar Correo",_icon,"Reenviar Correo");
}
if (varglobals._electronica) {
_icon = new CanvasWrapper.BitmapWrapper();
_icon.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Incompletas",_icon,"Incompletas");
}
_icon = new CanvasWrapper.BitmapWrapper();
_icon.Initialize(File.getDirAssets(),"ico_salir.png");
mostCurrent._ab._addnavigationdraweritem("Salir",_icon,"Salir");
return "";
}
/**
 * Rereads the stored auth, loads the "InfoFacturas" layout and the backgrounds, fills the
 * document-type spinner, styles the list, then builds the action bar and drawer through
 * _actionbarini.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
authg._readauth(mostCurrent.activityBA);
BitmapDrawable _bd = new BitmapDrawable();
mostCurrent._bdc.Initialize(Colors.Black,20);
_bd.Initialize(Common.LoadBitmap(File.getDirAssets(),"background2.jpg").getObject());
// The layout must be loaded before the following lines, which style views such as _txtbusqueda and
// _sptipo that come from it.
mostCurrent._activity.LoadLayout("InfoFacturas",mostCurrent.activityBA);
mostCurrent._txtbusqueda.setHint("Busqueda Aqui");
mostCurrent._txtbusqueda.setHintColor(Colors.White);
mostCurrent._activity.setBackground(_bd.getObject());
// Must be computed before _actionbarini, which reads it for the bar height.
_actopsize = Common.PerYToCurrent(12.0F,mostCurrent.activityBA);
mostCurrent._appicon.Initialize(File.getDirAssets(),"logo.png");
mostCurrent._bmplogo.Initialize(File.getDirAssets(),"logo.png");
// The spinner texts double as printjob "tipo" values in the list queries. Electronic mode offers
// nine types starting with FacturaElectronica; otherwise five starting with Factura.
if (varglobals._electronica) {
mostCurrent._sptipo.AddAll(Common.ArrayToList(new String[]{"FacturaElectronica","TiqueteElectronico","Contingencia","NotaCreditoElectronica","Cobro","Toma Fisica","Devolucion","Proforma","Inventario"}));
}else {
mostCurrent._sptipo.AddAll(Common.ArrayToList(new String[]{"Factura","Cobro","Toma Fisica","Devolucion","Proforma"}));
}
mostCurrent._sptipo.setSelectedIndex(0);
mostCurrent._listafacturas.setScrollingBackgroundColor(Colors.Transparent);
mostCurrent._listafacturas.getTwoLinesLayout().Label.setTextColor(Colors.Black);
mostCurrent._listafacturas.getTwoLinesLayout().SecondLabel.setTextColor(Colors.Black);
mostCurrent._sptipo.setTextColor(Colors.Black);
mostCurrent._spproceso.setTextColor(Colors.Black);
_actionbarini();
mostCurrent._sptipo.setSelectedIndex(0);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Rereads the stored auth each time the activity comes back to the front.
 */
public static String  _activity_resume() throws Exception{
authg._readauth(mostCurrent.activityBA);
return "";
}
/**
 * Voids a saved invoice marked SPI='SPI'. It refuses when a receivable payment exists or the
 * invoice is already voided. In Venta Directa it returns the sold stock and logs it in the kardex.
 * It queues the remote updates through sincdata, marks the local copies, and finally asks sincdata
 * to send. When no matching row exists, it only shows a toast.
 */
public static String  _anular(String _fact) throws Exception{
SQL _sql1 = new SQL();
SQL _sql2 = new SQL();
SQL _sql3 = new SQL();
_motive = "Anulacion "+_fact;
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_sql2.Initialize(varglobals._dirsafe,varglobals._dbfact,false);
_sql3.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
// Three databases are involved: the data db (infofact, cxc, articulos), the invoice db (factdet)
// and the print db (printjob); all are closed on both branches.
SQL.CursorWrapper _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from infofact where factura = '"+_fact+"' and SPI='SPI'"));
if (_cr.getRowCount()>0) { 
// Totals each article's quantity over the invoice's lines, leaving out proforma and already-voided
// lines, so each code is restocked once with its summed quantity.
SQL.CursorWrapper _cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql2.ExecQuery("select sum(Cantidad) as Cantidad,Cod,Articulo  from factdet where factura = '"+_fact+"' and Tipo <> 'Proforma' and Tipo <> 'Anulada' group by Cod"));
SQL.CursorWrapper _c5 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from cxc_pagos where factura = '"+_fact+"'"));
String _estado = _sql1.ExecQuerySingleResult("select Estado from infofact where factura='"+_fact+"' and SPI='SPI'");
String _tipo_pago = _sql1.ExecQuerySingleResult("select Tipo_pago from infofact where factura='"+_fact+"' and SPI='SPI'");
// Any cxc_pagos row for this invoice blocks the void.
if (_c5.getRowCount()>0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Un abono en CXC a sido detectado, imposible anular"),false);
}else if ((_estado).equals("Anulada") == false) { 
// Only Venta Directa moves stock; in Preventa the status is changed without touching articulos.
if ((varglobals._modalidad).equals("Venta Directa")) { 
final int limit = _cr2.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_cr2.setPosition(_i);
String _cant = _cr2.GetString("Cantidad");
String _codart = _cr2.GetString("Cod");
// Rows coded "Cajas" or "Cartones" are skipped, so they never change stock or the kardex.
if (!(_codart).equals("Cajas") && !(_codart).equals("Cartones")) { 
// The stock is read before the update so both old and new values can be recorded. Example: Stock
// "10" and quantity "3" raise the local stock by 3, queue bodega_rutas Stock='13' for this branch
// and route, and log a kardex "+" move from 10 to 13.
String _stock = _sql1.ExecQuerySingleResult("select Stock from articulos where Cod='"+_codart+"'");
_sql1.ExecNonQuery("update articulos set Stock = Stock + '"+_cant+"' where Cod='"+_codart+"'");
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update bodega_rutas set Stock='"+BA.NumberToString(Double.parseDouble(_stock)+Double.parseDouble(_cant))+"' where Cod='"+_codart+"' and Sucursal='"+varglobals._sucursal+"' and Ruta='"+varglobals._ruta+"'",_motive);
kardexgen._gen(mostCurrent.activityBA,_cant,_cr2.GetString("Cod"),_cr2.GetString("Articulo"),"AN","Anulacion",_fact,_stock,BA.NumberToString(Double.parseDouble(_stock)+Double.parseDouble(_cant)),"+","0","0",_motive);
}
}
}
// Venta Directa queues updates of infofact and factdet; Preventa queues them against infofactpre2
// and factdetpre2. Each one is scoped to this branch.
if ((varglobals._modalidad).equals("Venta Directa")) { 
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update infofact set Estado='Anulada' where factura='"+_fact+"' and Sucursal='"+varglobals._sucursal+"' and SPI='SPI'",_motive);
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update factdet set Tipo='Anulada' where factura='"+_fact+"' and Sucursal='"+varglobals._sucursal+"' and Tipo <> 'Proforma' and Tipo <> 'Anulada'",_motive);
}else {
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update infofactpre2 set Estado='Anulada' where factura='"+_fact+"' and Sucursal='"+varglobals._sucursal+"' and SPI='SPI'",_motive);
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update factdetpre2 set Tipo='Anulada' where factura='"+_fact+"' and Sucursal='"+varglobals._sucursal+"' and Tipo <> 'Proforma' and Tipo <> 'Anulada'",_motive);
}
// Local effects: the header is marked voided, its detail lines are removed from the invoice db,
// and the print entry gets " - Anulada" appended to the client and descr 'Anulada', which the list
// and process spinner then show.
_sql1.ExecNonQuery("update infofact set Estado='Anulada' where factura='"+_fact+"' and Sucursal='"+varglobals._sucursal+"' and SPI='SPI'");
_sql2.ExecNonQuery("delete from factdet where factura='"+_fact+"'");
_sql3.ExecNonQuery("update printjob set cliente= cliente || ' - Anulada', descr='Anulada' where Factura='"+_fact+"' and tipo='Factura'");
// A credit sale in Venta Directa also removes the receivable, both locally and in the queued
// remote statement.
if ((varglobals._modalidad).equals("Venta Directa") && (_tipo_pago).equals("Credito")) { 
_sql1.ExecNonQuery("delete from cxc where factura='"+_fact+"'");
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","delete from cxc where factura='"+_fact+"' and Sucursal='"+varglobals._sucursal+"'",_motive);
}
Common.ToastMessageShow(BA.ObjectToCharSequence("La Factura a sido Anulada"),false);
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Esta Factura ya esta Anulada"),false);
}
_cr2.Close();
_c5.Close();
_cr.Close();
_sql1.Close();
_sql2.Close();
_sql3.Close();
// Runs only after the local changes and queued inserts of the found-row branch; the not-found
// branch does not request a send.
Common.CallSubDelayed(processBA,sincdata.getObject(),"Send");
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Esta factura, ya no puede ser anulada"),false);
_cr.Close();
_sql1.Close();
_sql2.Close();
_sql3.Close();
}
return "";
}
/**
 * Proforma counterpart of _anular, for rows marked SPI='NPI'. It restocks only Tipo='Proforma'
 * lines, logs kardex moves as "AN*", deletes only proforma detail lines and print entries of tipo
 * 'Proforma', and removes receivables in every Venta Directa case. It does not check receivable
 * payments.
 */
public static String  _anular2(String _fact) throws Exception{
SQL _sql1 = new SQL();
SQL _sql2 = new SQL();
SQL _sql3 = new SQL();
_motive = "Anulacion "+_fact;
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_sql2.Initialize(varglobals._dirsafe,varglobals._dbfact,false);
_sql3.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
SQL.CursorWrapper _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from infofact where factura = '"+_fact+"' and SPI='NPI'"));
if (_cr.getRowCount()>0) { 
SQL.CursorWrapper _cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql2.ExecQuery("select sum(Cantidad) as Cantidad,Cod,Articulo  from factdet where factura = '"+_fact+"' and Tipo='Proforma' group by Cod"));
String _estado = _sql1.ExecQuerySingleResult("select Estado from infofact where factura='"+_fact+"' and SPI='NPI'");
if ((_estado).equals("Anulada") == false) { 
if ((varglobals._modalidad).equals("Venta Directa")) { 
final int limit = _cr2.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_cr2.setPosition(_i);
String _cant = _cr2.GetString("Cantidad");
String _codart = _cr2.GetString("Cod");
if (!(_codart).equals("Cajas") && !(_codart).equals("Cartones")) { 
String _stock = _sql1.ExecQuerySingleResult("select Stock from articulos where Cod='"+_codart+"'");
// Same before/after stock trace as in _anular: with Stock "5" and quantity "2", bodega_rutas is
// queued with '7' and the kardex records 5 to 7.
_sql1.ExecNonQuery("update articulos set Stock = Stock + '"+_cant+"' where Cod='"+_codart+"'");
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update bodega_rutas set Stock='"+BA.NumberToString(Double.parseDouble(_stock)+Double.parseDouble(_cant))+"' where Cod='"+_codart+"' and Sucursal='"+varglobals._sucursal+"' and Ruta='"+varglobals._ruta+"'",_motive);
kardexgen._gen(mostCurrent.activityBA,_cant,_cr2.GetString("Cod"),_cr2.GetString("Articulo"),"AN*","Anulacion*",_fact,_stock,BA.NumberToString(Double.parseDouble(_stock)+Double.parseDouble(_cant)),"+","0","0",_motive);
}
}
}
if ((varglobals._modalidad).equals("Venta Directa")) { 
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update infofact set Estado='Anulada' where factura='"+_fact+"' and Sucursal='"+varglobals._sucursal+"' and SPI='NPI'",_motive);
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update factdet set Tipo='Anulada' where factura='"+_fact+"' and Sucursal='"+varglobals._sucursal+"' and Tipo='Proforma'",_motive);
}else {
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update infofactpre2 set Estado='Anulada' where factura='"+_fact+"' and Sucursal='"+varglobals._sucursal+"' and SPI='NPI'",_motive);
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update factdetpre2 set Tipo='Anulada' where factura='"+_fact+"' and Sucursal='"+varglobals._sucursal+"' and Tipo='Proforma'",_motive);
}
_sql1.ExecNonQuery("update infofact set Estado='Anulada' where factura='"+_fact+"' and Sucursal='"+varglobals._sucursal+"' and SPI='NPI'");
_sql2.ExecNonQuery("delete from factdet where factura='"+_fact+"' and Tipo='Proforma'");
_sql3.ExecNonQuery("update printjob set cliente= cliente || ' - Anulada', descr='Anulada' where Factura='"+_fact+"' and tipo='Proforma'");
// Unlike _anular, the payment type is not checked here: every Venta Directa proforma void removes
// any cxc row with this number.
if ((varglobals._modalidad).equals("Venta Directa")) { 
_sql1.ExecNonQuery("delete from cxc where factura='"+_fact+"'");
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","delete from cxc where factura='"+_fact+"' and Sucursal='"+varglobals._sucursal+"'",_motive);
}
Common.ToastMessageShow(BA.ObjectToCharSequence("La Factura a sido Anulada"),false);
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Esta Factura ya esta Anulada"),false);
}
_cr.Close();
_cr2.Close();
_sql1.Close();
_sql2.Close();
_sql3.Close();
Common.CallSubDelayed(processBA,sincdata.getObject(),"Send");
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Esta factura, ya no puede ser anulada"),false);
_cr.Close();
_sql1.Close();
_sql2.Close();
_sql3.Close();
}
return "";
}
/**
 * Starts the void flow for the selected document as a resumable sub, because it may ask for
 * confirmation and query a server.
 */
public static void  _anular54() throws Exception{
ResumableSub_Anular54 rsub = new ResumableSub_Anular54(null);
rsub.resume(processBA, null);
}
/**
 * BA.switchObjectToInt returns 0 when _info equals "Historico", so only that success turns
 * historic mode on; other successes just hide the dialog. A failure turns historic mode off,
 * unticks the checkbox and shows the info text.
 */
public static String  _ar_logincomplete(boolean _success,Object _info) throws Exception{
if (_success) { 
if (BA.switchObjectToInt(_info,"Historico") == 0) {
_historic = true;
}
mostCurrent._ar._hide();
}else {
_historic = false;
mostCurrent._chkhistorico.setChecked(false);
Common.ToastMessageShow(BA.ObjectToCharSequence(_info),false);
}
return "";
}
/**
 * Modal input dialog prefilled with the client's stored address. Only the typed text is checked;
 * its result is what ResumableSub_SendMail uses as the recipient.
 */
public static String  _ask4mail(String _correoact) throws Exception{
InputDialog _dialog = new InputDialog();
_dialog.setInput(_correoact);
_dialog.Show("A que correo desea reenviar la factura","Correo","Aceptar","","",mostCurrent.activityBA,(Bitmap) Common.Null);
if (_validate_email(_dialog.getInput())) {
return _dialog.getInput();
}
// asks again until a valid address is entered
return _ask4mail(_correoact);
}
/**
 * Ticking opens the admin login, and historic mode changes only when _ar_logincomplete reports
 * back. Unticking turns historic mode off right away.
 */
public static String  _chkhistorico_checkedchange(boolean _checked) throws Exception{
if (_checked) {
mostCurrent._ar._initialize(mostCurrent.activityBA,getObject(),mostCurrent._activity,"AR","DDE Mobile","Historico");
mostCurrent._ar._show();
} else {
_historic = false;
}
return "";
}
/**
 * Raised before activity_create for each new instance. It allocates fresh wrappers and resets the
 * shared state, so nothing from an earlier instance survives: _item goes back to three empty
 * strings and historic mode is off.
 */
public static String  _globals() throws Exception{
mostCurrent._ab = new ahaactionbar();
_actopsize = 0;
mostCurrent._spproceso = new SpinnerWrapper();
mostCurrent._lbfactura = new LabelWrapper();
mostCurrent._listafacturas = new ListViewWrapper();
mostCurrent._txtbusqueda = new EditTextWrapper();
mostCurrent._sptipo = new SpinnerWrapper();
mostCurrent._chkhistorico = new CompoundButtonWrapper.CheckBoxWrapper();
_item = new String[3];
Arrays.fill(_item,"");
mostCurrent._bdc = new ColorDrawable();
_motive = "";
mostCurrent._ar = new adminrights();
mostCurrent._bmplogo = new CanvasWrapper.BitmapWrapper();
mostCurrent._appicon = new CanvasWrapper.BitmapWrapper();
_historic = false;
mostCurrent._listadetalle = new ListViewWrapper();
mostCurrent._webview12 = new WebViewWrapper();
return "";
}
/**
 * The value is the String[]{factura, tipo} attached when the row was added. The label text
 * "Seleccionada: <number>" matters, because the drawer actions strip that prefix to recover the
 * number. The process spinner lists up to 50 unprinted (imp='0') print entries for that number,
 * newest first.
 */
public static String  _listafacturas_itemclick(int _position,Object _value) throws Exception{
SQL _sql = new SQL();
String[] _ps = (String[]) _value;
_item[0] = _ps[0];
_item[1] = _ps[1];
mostCurrent._lbfactura.setText(BA.ObjectToCharSequence("Seleccionada: "+_ps[0]));
_sql.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
SQL.CursorWrapper _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery("select * from printjob  where factura = '"+_ps[0]+"' and imp='0' order by rowid desc limit 50"));
mostCurrent._spproceso.Clear();
final int limit = _cursor.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_cursor.setPosition(_i);
mostCurrent._spproceso.Add(_cursor.GetString("descr"));
// The loop stops right after an "Anulada" entry. Example: descr values newest first "Copia",
// "Anulada", "Factura" add only "Copia" and "Anulada".
if ((_cursor.GetString("descr")).equals("Anulada")) { 
break;
}
}
mostCurrent._spproceso.setSelectedIndex(0);
_cursor.Close();
_sql.Close();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Requeues a document for sync. It finds the push rows whose motive is "<type> - <number>", then
 * inserts, under one new key, a delete of the detail lines, a delete of the header, and copies of
 * the original statements. Copies whose Data contains "Update" or "bitacora_ruteo" are left out.
 * Every new row has motive "RR -<original motive>" and send 0, and sincdata is then asked to send.
 */
public static String  _reenviar(String _fact) throws Exception{
SQL _sql1 = new SQL();
String _deletecom;
// Sets the yyyy-MM-dd format before DateTime.Date fills the fecha column of the new rows.
DateTime.setDateFormat("yyyy-MM-dd");
_sql1.Initialize(varglobals._dirsafe,varglobals._dbpush,false);
SQL.CursorWrapper _cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from push where motive='"+mostCurrent._sptipo.getSelectedItem()+" - "+_fact+"'"));
// A Proforma deletes the header row marked NPI; every other type deletes the one marked SPI.
if ((mostCurrent._sptipo.getSelectedItem()).equals("Proforma")) { 
_deletecom = "Delete from infofactpre2 where Factura='"+_fact+"' and SPI='NPI' and Sucursal='"+varglobals._sucursal+"'";
}else {
_deletecom = "Delete from infofactpre2 where Factura='"+_fact+"' and SPI='SPI' and Sucursal='"+varglobals._sucursal+"'";
}
// Single quotes become '|' so each command fits inside the quoted Data literal of the insert
// statement.
String _deletecom2 = ("Delete from factdetpre2 where Factura='"+_fact+"' and Sucursal='"+varglobals._sucursal+"'").replace("'","|");
_deletecom = _deletecom.replace("'","|");
Reflection _r = new Reflection();
_r.Target = _r.RunStaticMethod("java.util.UUID","randomUUID",(Object[]) Common.Null,(String[]) Common.Null);
String _uid = BA.ObjectToString(_r.RunMethod("toString"));
// The key is "RR", the document number, a random UUID and the current time in ticks, so repeated
// resends of one document get different keys.
String _key = "RR"+_fact+_uid+BA.NumberToString(DateTime.getNow());
// Row 0 supplies the motive for the two delete rows, so at least one matching push row is
// expected.
_cr2.setPosition(0);
_sql1.ExecNonQuery("Insert into push (Data,key,motive,fecha,hora,send) values('"+_deletecom2+"','"+_key+"','RR -"+_cr2.GetString("motive")+"','"+DateTime.Date(DateTime.getNow())+"','"+DateTime.Time(DateTime.getNow())+"','"+BA.NumberToString(0)+"')");
_sql1.ExecNonQuery("Insert into push (Data,key,motive,fecha,hora,send) values('"+_deletecom+"','"+_key+"','RR -"+_cr2.GetString("motive")+"','"+DateTime.Date(DateTime.getNow())+"','"+DateTime.Time(DateTime.getNow())+"','"+BA.NumberToString(0)+"')");
final int limit = _cr2.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_cr2.setPosition(_i);
if (!_cr2.GetString("Data").contains("Update") && !_cr2.GetString("Data").contains("bitacora_ruteo")) { 
_sql1.ExecNonQuery("Insert into push (Data,key,motive,fecha,hora,send) values('"+_cr2.GetString("Data")+"','"+_key+"','RR -"+_cr2.GetString("motive")+"','"+DateTime.Date(DateTime.getNow())+"','"+DateTime.Time(DateTime.getNow())+"','"+BA.NumberToString(0)+"')");
}
}
_cr2.Close();
_sql1.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Renviada - "+_fact),true);
Common.CallSubDelayed(processBA,sincdata.getObject(),"Send");
return "";
}
public static void  _sendmail() throws Exception{
ResumableSub_SendMail rsub = new ResumableSub_SendMail(null);
rsub.resume(processBA, null);
}
public static void  _sendpeticion() throws Exception{
ResumableSub_SendPeticion rsub = new ResumableSub_SendPeticion(null);
rsub.resume(processBA, null);
}
/**
 * Fills the document list with up to 50 print entries of the chosen type, newest first. Grouping
 * by factura and tipo shows each document once. The first line reads "fecha (codcliente) cliente",
 * the second "Numero Documento: <number>", and the row value is {factura, tipo} for
 * _listafacturas_itemclick.
 */
public static String  _sptipo_itemclick(int _position,Object _value) throws Exception{
SQL _sql1 = new SQL();
SQL.CursorWrapper _cursor;
_sql1.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
mostCurrent._listafacturas.Clear();
// The format must be set before DateTime.Date so that today's date is produced as a yyyy-MM-dd
// string, the form this query compares with Fecha.
DateTime.setDateFormat("yyyy-MM-dd");
// only today's documents, except in historic mode or for that client's physical counts
if (!_historic && !((mostCurrent._sptipo.getSelectedItem()).equals("Toma Fisica") && (varglobals._cliente).equals("charro"))) { 
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from printjob where tipo='"+BA.ObjectToString(_value)+"' and Fecha='"+DateTime.Date(DateTime.getNow())+"' group by factura,tipo order by rowid desc limit 50"));
}else {
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from printjob where tipo='"+BA.ObjectToString(_value)+"' group by factura,tipo order by rowid desc limit 50"));
}
mostCurrent._listafacturas.getTwoLinesLayout().Label.setTextSize(12.0F);
mostCurrent._listafacturas.getTwoLinesLayout().Label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._listafacturas.getTwoLinesLayout().SecondLabel.setTextSize(12.0F);
final int limit = _cursor.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_cursor.setPosition(_i);
mostCurrent._listafacturas.AddTwoLines2(BA.ObjectToCharSequence(_cursor.GetString("fecha")+" ("+_cursor.GetString("codcliente")+") "+_cursor.GetString("cliente")),BA.ObjectToCharSequence("Numero Documento: "+_cursor.GetString("factura")),new String[]{_cursor.GetString("factura"),_cursor.GetString("tipo")});
}
_cursor.Close();
_sql1.Close();
return "";
}
/**
 * Filters the list as the user types, with a parameterized LIKE '%text%' on the document number
 * within the selected spinner type. Empty text matches every number. Without historic mode, only
 * today's entries are kept.
 */
public static String  _txtbusqueda_textchanged(String _old,String _new) throws Exception{
SQL _sql1 = new SQL();
SQL.CursorWrapper _cursor;
_sql1.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
mostCurrent._listafacturas.Clear();
DateTime.setDateFormat("yyyy-MM-dd");
if (_historic) { 
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from printjob where tipo=? and factura like ? group by factura,tipo order by rowid desc limit 50",new String[]{mostCurrent._sptipo.getSelectedItem(),"%"+_new+"%"}));
}else {
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from printjob where tipo=? and factura like ? and fecha=? group by factura,tipo order by rowid desc limit 50",new String[]{mostCurrent._sptipo.getSelectedItem(),"%"+_new+"%",DateTime.Date(DateTime.getNow())}));
}
mostCurrent._listafacturas.getTwoLinesLayout().Label.setTextSize(12.0F);
mostCurrent._listafacturas.getTwoLinesLayout().Label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._listafacturas.getTwoLinesLayout().SecondLabel.setTextSize(12.0F);
final int limit = _cursor.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_cursor.setPosition(_i);
mostCurrent._listafacturas.AddTwoLines2(BA.ObjectToCharSequence(_cursor.GetString("fecha")+" ("+_cursor.GetString("codcliente")+") "+_cursor.GetString("cliente")),BA.ObjectToCharSequence("Numero Documento: "+_cursor.GetString("factura")),new String[]{_cursor.GetString("factura"),_cursor.GetString("tipo")});
}
_cursor.Close();
_sql1.Close();
return "";
}
public static boolean  _validate_email(String _input) throws Exception{
String _pattern = "^(?i)[a-z0-9!#$%&'*+=?^_{|}~-]+(?:\\.[a-z0-9!#$%&'*+=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])$";
return Regex.Matcher(_pattern,_input).Find();
}
/**
 * Each name matches an event that a WaitFor call in the resumable subs below waits for:
 * inputlist_result, jobdone, msgbox_result, pdf_complete and smtp_messagesent.
 */
public static void  _inputlist_result(int _result) throws Exception{
}
public static void  _jobdone(httpjob _job) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _pdf_complete(boolean _success) throws Exception{
}
public static void  _smtp_messagesent(boolean _success) throws Exception{
}

/**
 * State machine for one drawer click. `state` chooses the next step and `continue` moves to it. A
 * WaitFor or Sleep sets a resume state and returns, and BA later calls resume again with the
 * delivered values in `result`. `catchState` names the handler state for the current try region;
 * zero rethrows. The limitNN/stepNN fields are bounds of the loops spread over several states.
 */
public static class ResumableSub_ActionBar1_Click extends BA.ResumableSub {
public ResumableSub_ActionBar1_Click(infofacturas parent,Object _clickeditem) {
this.parent = parent;
this._clickeditem = _clickeditem;
}
infofacturas parent;
Object _clickeditem;
int limit145;
int limit151;
int limit200;
int limit240;
int limit88;
int limit95;
int step145;
int step151;
int step200;
int step240;
int step88;
int step95;
/**
 * Button pressed in the resend confirmation, stored by resume state 198.
 */
int _result = 0;
SQL _sql2 = null;
String _printdata = "";
String[] _l = null;
File.OutputStreamWrapper _out = null;
String _filename = "";
IntentWrapper _in = null;
SQL _sql1 = null;
String _ca = "";
SQL.CursorWrapper _cr = null;
List _listacontingencia = null;
Map _mapcontingencia = null;
int _i = 0;
/**
 * Position chosen in an input list, stored by resume states 207 and 214.
 */
int _index = 0;
String _ffa = "";
httpjob _job = null;
boolean _isaprob = false;
String _block = "";
StringUtils _su = null;
byte[] _bytes = null;
JSONParser _json = null;
List _lista = null;
Map _m = null;
ColorDrawable _cd = null;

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
                        // The current process step is copied on every click, so Print always
                        // receives the step shown at the time of the click.
                        _item[2] = mostCurrent._spproceso.getSelectedItem();
                        continue;
                    case 1:
                        state = 197;
                        // switchObjectToInt gives the position of the drawer value in this list;
                        // each position jumps to its branch, and an unknown value ends the sub
                        // through state 197.
                        switch (BA.switchObjectToInt(_clickeditem,"Imprimir","Reenviar Correo","Documento","DocumentoAtt","Incompletas","Contingencias","Anular","Salir","Detalle","Reenviar")) {
                            case 0: state = 3; continue;
                            case 1: state = 11; continue;
                            case 2: state = 31; continue;
                            case 3: state = 42; continue;
                            case 4: state = 48; continue;
                            case 5: state = 88; continue;
                            case 6: state = 128; continue;
                            case 7: state = 162; continue;
                            case 8: state = 164; continue;
                            case 9: state = 186; continue;
                            default: continue;
                        }
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 9;
                        // A Factura in Preventa prints nothing. Every other combination starts the
                        // printer service, queues Print with the whole _item array and clears the
                        // process spinner.
                        if ((mostCurrent._sptipo.getSelectedItem()).equals("Factura") && (varglobals._modalidad).equals("Preventa")) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        continue;
                    case 8:
                        state = 9;
                        Common.StartService(processBA,printerhandler.getObject());
                        Common.CallSubDelayed2(processBA,printerhandler.getObject(),"Print",_item);
                        mostCurrent._spproceso.Clear();
                        continue;
                    case 9:
                        state = 197;
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 12:
                        // States 14 through 26 form a try region whose errors go to state 28,
                        // which shows a message box.
                        state = 29;
                        catchState = 28;
                        state = 14;
                        continue;
                    case 14:
                        state = 15;
                        catchState = 28;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea Reenviar el correo?"),BA.ObjectToCharSequence("Reenvio"),"Si","Cancelar","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 198;
                        return;
                    case 15:
                        state = 26;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        continue;
                    case 18:
                        state = 25;
                        // Only FacturaElectronica and NotaCreditoElectronica can be emailed; any
                        // other type only shows a toast.
                        switch (BA.switchObjectToInt(mostCurrent._sptipo.getSelectedItem(),"FacturaElectronica","NotaCreditoElectronica")) {
                            case 0: state = 20; continue;
                            case 1: state = 22; continue;
                            default: state = 24; continue;
                        }
                    case 20:
                        state = 25;
                        _sendmail();
                        continue;
                    case 22:
                        state = 25;
                        _sendmail();
                        continue;
                    case 24:
                        state = 25;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Debe ser un documento electronico enviable"),false);
                        continue;
                    case 25:
                        state = 26;
                        continue;
                    case 26:
                        state = 29;
                        continue;
                    case 28:
                        state = 29;
                        catchState = 0;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Un error a sucedido"),BA.ObjectToCharSequence("ERROR"),processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 199;
                        return;
                    case 29:
                        state = 197;
                        catchState = 0;
                        continue;
                    case 31:
                        state = 32;
                        continue;
                    case 32:
                        state = 35;
                        // "Documento" loads the page only when a document type has been selected,
                        // but always toggles the web view's visibility.
                        if ((_item[1]).equals("") == false) {
                            state = 34;
                        }
                        continue;
                    case 34:
                        state = 35;
                        _sql2 = new SQL();
                        _sql2.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
                        _printdata = "";
                        _printdata = _sql2.ExecQuerySingleResult("Select data from printjob where tipo='"+_item[1]+"' and factura='"+_item[0]+"' limit 1");
                        _sql2.Close();
                        // Turns stored print text into HTML: each carriage return (character 13)
                        // becomes an empty zero-margin paragraph, "(BEGIN FORMATC)" and "(END
                        // FORMAT)" become <b> and </b>, and the other markers are removed.
                        // Example: "TOTAL\r(BEGIN FORMATC)100(END FORMAT)" shows TOTAL, then a
                        // bold 100 on the next line.
                        mostCurrent._webview12.LoadHtml(_printdata.replace(BA.ObjectToString(Character.valueOf(Common.Chr(13))),"<p style='margin:0px'></p>").replace("(BEGIN FORMATC)","<b>").replace("(END FORMAT)","</b>").replace("(RREM)","").replace("BEGIN FORMATM","").replace("BEGIN FORMATT",""));
                        continue;
                    case 35:
                        state = 40;
                        if (mostCurrent._webview12.getVisible()) {
                            state = 37;
                            continue;
                        }
                        state = 39;
                        continue;
                    case 37:
                        state = 40;
                        mostCurrent._webview12.setVisible(false);
                        continue;
                    case 39:
                        state = 40;
                        mostCurrent._webview12.setVisible(true);
                        continue;
                    case 40:
                        state = 197;
                        continue;
                    case 42:
                        state = 43;
                        continue;
                    case 43:
                        state = 46;
                        if ((_item[1]).equals("") == false) {
                            state = 45;
                        }
                        continue;
                    case 45:
                        state = 46;
                        _sql2 = new SQL();
                        _sql2.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
                        _printdata = "";
                        _printdata = _sql2.ExecQuerySingleResult("Select data from printjob where tipo='"+_item[1]+"' and factura='"+_item[0]+"' limit 1");
                        _sql2.Close();
                        // "DocumentoAtt" sizes the view at 21 dip per carriage-return-separated
                        // line, e.g. 40 lines give 840 dip, so the capture holds the whole text.
                        // The 5-second sleep lets the page render before state 200 captures it.
                        _l = Regex.Split(BA.ObjectToString(Common.Chr(13)),_printdata);
                        mostCurrent._webview12.setHeight(_l.length*Common.DipToCurrent(21));
                        mostCurrent._webview12.LoadHtml(_printdata.replace(BA.ObjectToString(Character.valueOf(Common.Chr(13))),"<p style='margin:0px'></p>").replace("(BEGIN FORMATC)","<b>").replace("(END FORMAT)","</b>").replace("(RREM)","").replace("BEGIN FORMATM","").replace("BEGIN FORMATT",""));
                        mostCurrent._webview12.setVisible(true);
                        Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Procesando"),false);
                        Common.Sleep(mostCurrent.activityBA,this,5000);
                        state = 200;
                        return;
                    case 46:
                        state = 197;
                        continue;
                    case 48:
                        state = 49;
                        _sql1 = new SQL();
                        _sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
                        continue;
                    case 49:
                        state = 58;
                        catchState = 57;
                        state = 51;
                        continue;
                    case 51:
                        state = 52;
                        catchState = 57;
                        // "Incompletas" first needs a CodActividad in fe_datos. An empty value or
                        // a query error shows a message and then finishes the activity.
                        _ca = _sql1.ExecQuerySingleResult("select CodActividad from fe_datos");
                        continue;
                    case 52:
                        state = 55;
                        if (_ca.length()<1) {
                            state = 54;
                        }
                        continue;
                    case 54:
                        state = 55;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Codigo Actividad Invalido, Actualiza Clientes para cargarlo"),BA.ObjectToCharSequence(""),processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 201;
                        return;
                    case 55:
                        state = 58;
                        continue;
                    case 57:
                        state = 58;
                        catchState = 0;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Codigo Actividad Invalido, Actualiza Clientes para cargarlo"),BA.ObjectToCharSequence(""),processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 202;
                        return;
                    case 58:
                        state = 59;
                        catchState = 0;
                        // Pending invoices: not flagged as contingency, no Clave, not sent
                        // (Enviada=0) and not voided. Each row is listed as "<number> -(FE o TE)-
                        // <client> - <total>" and mapped from number to its TipoElectronico.
                        _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Cliente,TipoElectronico,Total from infofact where Contingencia is null and Clave is null and Enviada=0 and Estado <> 'Anulada'"));
                        _listacontingencia = new List();
                        _listacontingencia.Initialize();
                        _mapcontingencia = new Map();
                        _mapcontingencia.Initialize();
                        continue;
                    case 59:
                        state = 62;
                        step88 = 1;
                        limit88 = _cr.getRowCount()-1;
                        _i = 0;
                        state = 203;
                        continue;
                    case 61:
                        state = 204;
                        _cr.setPosition(_i);
                        _listacontingencia.Add(_cr.GetString("Factura")+" -(FE o TE)- "+_cr.GetString("Cliente")+" - "+_cr.GetString("Total"));
                        _mapcontingencia.Put(_cr.GetString("Factura"),_cr.GetString("TipoElectronico"));
                        continue;
                    case 62:
                        state = 63;
                        _cr.Close();
                        // Adds credit notes of type 'Dev X Dinero' that are saved (SPI), not
                        // voided, not sent, have no Clave or contingency flag, and have an Ingreso
                        // after a fixed cutoff; all of them map to "NOTA CREDITO".
                        _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Cliente,Total from infodevm where Contingencia is null and Clave is null and Enviada is Null and Ingreso > '2019-06-28' and Motivo='Dev X Dinero' and Estado <> 'Anulada' and SPI='SPI'"));
                        continue;
                    case 63:
                        state = 66;
                        step95 = 1;
                        limit95 = _cr.getRowCount()-1;
                        _i = 0;
                        state = 205;
                        continue;
                    case 65:
                        state = 206;
                        _cr.setPosition(_i);
                        _listacontingencia.Add(_cr.GetString("Factura")+" -(NC)-"+_cr.GetString("Cliente")+" - "+_cr.GetString("Total"));
                        _mapcontingencia.Put(_cr.GetString("Factura"),"NOTA CREDITO");
                        continue;
                    case 66:
                        state = 67;
                        _cr.Close();
                        continue;
                    case 67:
                        state = 86;
                        // The picker opens only when there is at least one pending document;
                        // otherwise the branch just closes the database.
                        if (_listacontingencia.getSize()>0) {
                            state = 69;
                        }
                        continue;
                    case 69:
                        state = 70;
                        Common.InputListAsync(_listacontingencia,BA.ObjectToCharSequence("Seleccione una Incompleta"),0,processBA,false);
                        Common.WaitFor("inputlist_result", processBA, this, null);
                        state = 207;
                        return;
                    case 70:
                        state = 85;
                        // Anything other than the CANCEL and POSITIVE constants is taken as a list
                        // position. GetKeyAt relies on the map keeping keys in insertion order,
                        // matching the list; a number appearing twice becomes one map key, and
                        // later positions then point one key further.
                        if (_index != DialogResponse.CANCEL && _index != DialogResponse.POSITIVE) {
                            state = 72;
                        }
                        continue;
                    case 72:
                        state = 73;
                        espera_electronica._facturainterno = BA.ObjectToString(_mapcontingencia.GetKeyAt(_index));
                        continue;
                    case 73:
                        state = 84;
                        // Both spellings, with a space or an underscore, map to the tiquete and
                        // credit-note types. A value matching none of the five leaves the previous
                        // type in espera_electronica, but the screen is started anyway.
                        switch (BA.switchObjectToInt(_mapcontingencia.Get(_mapcontingencia.GetKeyAt(_index)),"FACTURA_ELECTRONICA","TIQUETE ELECTRONICO","NOTA CREDITO","TIQUETE_ELECTRONICO","NOTA_CREDITO")) {
                            case 0: state = 75; continue;
                            case 1: state = 77; continue;
                            case 2: state = 79; continue;
                            case 3: state = 81; continue;
                            case 4: state = 83; continue;
                            default: continue;
                        }
                    case 75:
                        state = 84;
                        espera_electronica._tipodocumentoprocesar = tipocomprobante._factura_electronica(mostCurrent.activityBA);
                        continue;
                    case 77:
                        state = 84;
                        espera_electronica._tipodocumentoprocesar = tipocomprobante._tiquete_electronico(mostCurrent.activityBA);
                        continue;
                    case 79:
                        state = 84;
                        espera_electronica._tipodocumentoprocesar = tipocomprobante._nota_credito_electronica(mostCurrent.activityBA);
                        continue;
                    case 81:
                        state = 84;
                        espera_electronica._tipodocumentoprocesar = tipocomprobante._tiquete_electronico(mostCurrent.activityBA);
                        continue;
                    case 83:
                        state = 84;
                        espera_electronica._tipodocumentoprocesar = tipocomprobante._nota_credito_electronica(mostCurrent.activityBA);
                        continue;
                    case 84:
                        state = 85;
                        espera_electronica._isanulacion = false;
                        Common.StartActivity(processBA,espera_electronica.getObject());
                        continue;
                    case 85:
                        state = 86;
                        continue;
                    case 86:
                        state = 197;
                        _sql1.Close();
                        continue;
                    case 88:
                        state = 89;
                        _sql1 = new SQL();
                        _sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
                        _sql1.Close();
                        _sql1 = new SQL();
                        _sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
                        continue;
                    case 89:
                        state = 98;
                        catchState = 97;
                        state = 91;
                        continue;
                    case 91:
                        state = 92;
                        catchState = 97;
                        _ca = _sql1.ExecQuerySingleResult("select CodActividad from fe_datos");
                        continue;
                    case 92:
                        state = 95;
                        if (_ca.length()<1) {
                            state = 94;
                        }
                        continue;
                    case 94:
                        state = 95;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Codigo Actividad Invalido, Actualiza Clientes para cargarlo"),BA.ObjectToCharSequence(""),processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 208;
                        return;
                    case 95:
                        state = 98;
                        continue;
                    case 97:
                        state = 98;
                        catchState = 0;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Codigo Actividad Invalido, Actualiza Clientes para cargarlo"),BA.ObjectToCharSequence(""),processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 209;
                        return;
                    case 98:
                        state = 99;
                        catchState = 0;
                        // "Contingencias" lists invoices flagged Contingencia='1', saved (SPI) and
                        // still without Clave, followed by contingency credit notes that are not
                        // voided; the notes map to "NOTA_CREDITO".
                        _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Cliente,TipoElectronico,Total,Clave from infofact where Contingencia='1' and Clave is Null and SPI='SPI'"));
                        _listacontingencia = new List();
                        _listacontingencia.Initialize();
                        _mapcontingencia = new Map();
                        _mapcontingencia.Initialize();
                        continue;
                    case 99:
                        state = 102;
                        step145 = 1;
                        limit145 = _cr.getRowCount()-1;
                        _i = 0;
                        state = 210;
                        continue;
                    case 101:
                        state = 211;
                        _cr.setPosition(_i);
                        _listacontingencia.Add(_cr.GetString("Factura")+" -(FE o TE)- "+_cr.GetString("Cliente")+" - "+_cr.GetString("Total"));
                        _mapcontingencia.Put(_cr.GetString("Factura"),_cr.GetString("TipoElectronico"));
                        continue;
                    case 102:
                        state = 103;
                        _cr.Close();
                        _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Cliente,Total from infodevm where Contingencia='1' and Estado <> 'Anulada' and SPI='SPI'"));
                        continue;
                    case 103:
                        state = 106;
                        step151 = 1;
                        limit151 = _cr.getRowCount()-1;
                        _i = 0;
                        state = 212;
                        continue;
                    case 105:
                        state = 213;
                        _cr.setPosition(_i);
                        _listacontingencia.Add(_cr.GetString("Factura")+" -(NC)-"+_cr.GetString("Cliente")+" - "+_cr.GetString("Total"));
                        _mapcontingencia.Put(_cr.GetString("Factura"),"NOTA_CREDITO");
                        continue;
                    case 106:
                        state = 107;
                        _cr.Close();
                        continue;
                    case 107:
                        state = 126;
                        if (_listacontingencia.getSize()>0) {
                            state = 109;
                        }
                        continue;
                    case 109:
                        state = 110;
                        Common.InputListAsync(_listacontingencia,BA.ObjectToCharSequence("Seleccione una Contingencia"),0,processBA,false);
                        Common.WaitFor("inputlist_result", processBA, this, null);
                        state = 214;
                        return;
                    case 110:
                        state = 125;
                        if (_index != DialogResponse.CANCEL && _index != DialogResponse.POSITIVE) {
                            state = 112;
                        }
                        continue;
                    case 112:
                        state = 113;
                        espera_electronica._facturainterno = BA.ObjectToString(_mapcontingencia.GetKeyAt(_index));
                        continue;
                    case 113:
                        state = 124;
                        switch (BA.switchObjectToInt(_mapcontingencia.Get(_mapcontingencia.GetKeyAt(_index)),"FACTURA_ELECTRONICA","TIQUETE ELECTRONICO","NOTA CREDITO","TIQUETE_ELECTRONICO","NOTA_CREDITO")) {
                            case 0: state = 115; continue;
                            case 1: state = 117; continue;
                            case 2: state = 119; continue;
                            case 3: state = 121; continue;
                            case 4: state = 123; continue;
                            default: continue;
                        }
                    case 115:
                        state = 124;
                        espera_electronica._tipodocumentoprocesar = tipocomprobante._factura_electronica(mostCurrent.activityBA);
                        continue;
                    case 117:
                        state = 124;
                        espera_electronica._tipodocumentoprocesar = tipocomprobante._tiquete_electronico(mostCurrent.activityBA);
                        continue;
                    case 119:
                        state = 124;
                        espera_electronica._tipodocumentoprocesar = tipocomprobante._nota_credito_electronica(mostCurrent.activityBA);
                        continue;
                    case 121:
                        state = 124;
                        espera_electronica._tipodocumentoprocesar = tipocomprobante._tiquete_electronico(mostCurrent.activityBA);
                        continue;
                    case 123:
                        state = 124;
                        espera_electronica._tipodocumentoprocesar = tipocomprobante._nota_credito_electronica(mostCurrent.activityBA);
                        continue;
                    case 124:
                        state = 125;
                        espera_electronica._isanulacion = false;
                        Common.StartActivity(processBA,espera_electronica.getObject());
                        espera_electronica._isanulacion = false;
                        continue;
                    case 125:
                        state = 126;
                        continue;
                    case 126:
                        state = 197;
                        _sql1.Close();
                        continue;
                    case 128:
                        state = 129;
                        continue;
                    case 129:
                        state = 160;
                        // When limanu.cfg exists, voiding FacturaElectronica, TiqueteElectronico
                        // or Proforma first needs server approval, and other types do nothing.
                        // Without the file, _anular54 runs directly.
                        if (File.Exists(varglobals._dirsafe,"limanu.cfg")) {
                            state = 131;
                            continue;
                        }
                        state = 159;
                        continue;
                    case 131:
                        state = 132;
                        Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Verificando"),false);
                        continue;
                    case 132:
                        state = 157;
                        if ((mostCurrent._sptipo.getSelectedItem()).equals("FacturaElectronica") || (mostCurrent._sptipo.getSelectedItem()).equals("TiqueteElectronico") || (mostCurrent._sptipo.getSelectedItem()).equals("Proforma")) {
                            state = 134;
                        }
                        continue;
                    case 134:
                        state = 135;
                        _ffa = mostCurrent._lbfactura.getText().replace("Seleccionada: ","");
                        _job = new httpjob();
                        _job._initialize(processBA,"Ruta1",infofacturas.getObject());
                        // Asks the server for the route's authorizations, identified by the cedula
                        // and device headers. The reply is base64 text holding a JSON array of
                        // maps, each with "documento" and "state".
                        _job._download("http:/"+varglobals._aip+":"+varglobals._aport+"/getauthruta");
                        _job._getrequest().SetHeader("cedula",varglobals._cedula);
                        _job._getrequest().SetHeader("device",varglobals._deviceid);
                        _isaprob = false;
                        Common.WaitFor("jobdone", processBA, this, null);
                        state = 215;
                        return;
                    case 135:
                        state = 150;
                        if (_job._success) {
                            state = 137;
                        }
                        continue;
                    case 137:
                        state = 138;
                        _block = _job._getstring();
                        _su = new StringUtils();
                        _bytes = _su.DecodeBase64(_block);
                        _block = Common.BytesToString(_bytes,0,_bytes.length,"UTF-8");
                        _json = new JSONParser();
                        _json.Initialize(_block);
                        _lista = new List();
                        _lista = _json.NextArray();
                        continue;
                    case 138:
                        state = 149;
                        step200 = 1;
                        limit200 = _lista.getSize()-1;
                        _i = 0;
                        state = 216;
                        continue;
                    case 140:
                        state = 141;
                        _m = new Map();
                        _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _lista.Get(_i));
                        _m.Get("cons");
                        continue;
                    case 141:
                        state = 148;
                        // Approval needs an entry whose documento equals the selected number and
                        // whose state is "1". The loop does not stop early, and later entries can
                        // only set the flag to true. Example: [{"documento":"F100","state":"1"}]
                        // with F100 selected leads to _anular54.
                        if (_m.Get("documento").equals(_ffa)) {
                            state = 143;
                        }
                        continue;
                    case 143:
                        state = 144;
                        continue;
                    case 144:
                        state = 147;
                        if (_m.Get("state").equals("1")) {
                            state = 146;
                        }
                        continue;
                    case 146:
                        state = 147;
                        _isaprob = true;
                        continue;
                    case 147:
                        state = 148;
                        continue;
                    case 148:
                        state = 217;
                        continue;
                    case 149:
                        state = 150;
                        continue;
                    case 150:
                        state = 151;
                        Common.ProgressDialogHide();
                        continue;
                    case 151:
                        state = 156;
                        // Without approval, including when the request failed, the user is offered
                        // to send a void request through _sendpeticion.
                        if (_isaprob) {
                            state = 153;
                            continue;
                        }
                        state = 155;
                        continue;
                    case 153:
                        state = 156;
                        _anular54();
                        continue;
                    case 155:
                        state = 156;
                        _sendpeticion();
                        continue;
                    case 156:
                        state = 157;
                        continue;
                    case 157:
                        state = 160;
                        continue;
                    case 159:
                        state = 160;
                        _anular54();
                        continue;
                    case 160:
                        state = 197;
                        continue;
                    case 162:
                        state = 197;
                        mostCurrent._activity.Finish();
                        continue;
                    case 164:
                        state = 165;
                        continue;
                    case 165:
                        state = 184;
                        // "Detalle" works only for FacturaElectronica and Factura, and only with a
                        // selection. It toggles the detail list and reloads it when showing: one
                        // row per article code, excluding proforma and voided lines, e.g. "(A12)
                        // Arroz" over "Cantidad:3".
                        if ((mostCurrent._sptipo.getSelectedItem()).equals("FacturaElectronica") || (mostCurrent._sptipo.getSelectedItem()).equals("Factura")) {
                            state = 167;
                            continue;
                        }
                        state = 183;
                        continue;
                    case 167:
                        state = 168;
                        continue;
                    case 168:
                        state = 181;
                        if ((mostCurrent._lbfactura.getText()).equals("") == false) {
                            state = 170;
                        }
                        continue;
                    case 170:
                        state = 171;
                        mostCurrent._listadetalle.Clear();
                        _cd = new ColorDrawable();
                        _cd.Initialize(Colors.White,0);
                        mostCurrent._listadetalle.getTwoLinesLayout().Background = _cd.getObject();
                        mostCurrent._listadetalle.getTwoLinesLayout().Label.setTextColor(Colors.Black);
                        mostCurrent._listadetalle.getTwoLinesLayout().SecondLabel.setTextColor(Colors.Black);
                        continue;
                    case 171:
                        state = 180;
                        if (mostCurrent._listadetalle.getVisible()) {
                            state = 173;
                            continue;
                        }
                        state = 175;
                        continue;
                    case 173:
                        state = 180;
                        mostCurrent._listadetalle.setVisible(false);
                        continue;
                    case 175:
                        state = 176;
                        mostCurrent._listadetalle.setVisible(true);
                        _sql1 = new SQL();
                        _sql1.Initialize(varglobals._dirsafe,varglobals._dbfact,false);
                        _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from factdet where factura = '"+_item[0]+"' and Tipo <> 'Proforma' and Tipo <> 'Anulada' group by Cod"));
                        continue;
                    case 176:
                        state = 179;
                        step240 = 1;
                        limit240 = _cr.getRowCount()-1;
                        _i = 0;
                        state = 218;
                        continue;
                    case 178:
                        state = 219;
                        _cr.setPosition(_i);
                        mostCurrent._listadetalle.AddTwoLines(BA.ObjectToCharSequence("("+_cr.GetString("Cod")+") "+_cr.GetString("Articulo")),BA.ObjectToCharSequence("Cantidad:"+_cr.GetString("Cantidad")));
                        continue;
                    case 179:
                        state = 180;
                        _cr.Close();
                        _sql1.Close();
                        continue;
                    case 180:
                        state = 181;
                        continue;
                    case 181:
                        state = 184;
                        continue;
                    case 183:
                        state = 184;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Solo facturas pueden ser vistas"),false);
                        continue;
                    case 184:
                        state = 197;
                        continue;
                    case 186:
                        state = 187;
                        continue;
                    case 187:
                        state = 196;
                        if ((mostCurrent._lbfactura.getText()).equals("") == false) {
                            state = 189;
                        }
                        continue;
                    case 189:
                        state = 190;
                        continue;
                    case 190:
                        state = 195;
                        // "Reenviar" requeues only Factura and Proforma documents; other types, or
                        // no selection, do nothing.
                        switch (BA.switchObjectToInt(mostCurrent._sptipo.getSelectedItem(),"Factura","Proforma")) {
                            case 0: state = 192; continue;
                            case 1: state = 194; continue;
                            default: continue;
                        }
                    case 192:
                        state = 195;
                        _reenviar(_item[0]);
                        continue;
                    case 194:
                        state = 195;
                        _reenviar(_item[0]);
                        continue;
                    case 195:
                        state = 196;
                        continue;
                    case 196:
                        state = 197;
                        continue;
                    case 197:
                        state = -1;
                        continue;
                    // States 198 and above are resume points. Each stores the value BA passed in
                    // `result`, or runs the code after a dialog or sleep, and jumps back into its
                    // branch.
                    case 198:
                        state = 15;
                        _result = (Integer) result[0];
                        continue;
                    case 199:
                        state = 29;
                        continue;
                    case 200:
                        // after the page is rendered, capture it as an image and share it
                        state = 46;
                        Common.ProgressDialogHide();
                        // Saves the rendered page as ffl.png at quality 100, hides the view,
                        // copies the file into the provider's shared folder and opens a SEND
                        // chooser for an image. Flag 1 is Intent's read-URI permission grant, so
                        // the receiving app can open the file.
                        _out = File.OpenOutput(varglobals._dirsafe,"ffl.png",false);
                        mostCurrent._webview12.CaptureBitmap().WriteToStream(_out.getObject(),100,BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
                        _out.Close();
                        mostCurrent._webview12.setVisible(false);
                        _filename = "ffl.png";
                        File.Copy(varglobals._dirsafe,_filename,starter._provider._sharedfolder,_filename);
                        _in = new IntentWrapper();
                        _in.Initialize("android.intent.action.SEND","");
                        _in.SetType("image/*");
                        _in.PutExtra("android.intent.extra.STREAM",starter._provider._getfileuri(_filename));
                        _in.setFlags(1);
                        Common.StartActivity(processBA,_in.getObject());
                        continue;
                    case 201:
                        state = 55;
                        mostCurrent._activity.Finish();
                        continue;
                    case 202:
                        state = 58;
                        mostCurrent._activity.Finish();
                        continue;
                    case 203:
                        state = 62;
                        // Loop test used by every for loop here. With step 1 it runs for i from 0
                        // to limit; zero rows give limit -1, so the body never runs.
                        if (step88 > 0 && _i <= limit88 || step88 < 0 && _i >= limit88) {
                            state = 61;
                        }
                        continue;
                    case 204:
                        state = 203;
                        _i += step88;
                        continue;
                    case 205:
                        state = 66;
                        if (step95 > 0 && _i <= limit95 || step95 < 0 && _i >= limit95) {
                            state = 65;
                        }
                        continue;
                    case 206:
                        state = 205;
                        _i += step95;
                        continue;
                    case 207:
                        state = 70;
                        _index = (Integer) result[0];
                        continue;
                    case 208:
                        state = 95;
                        mostCurrent._activity.Finish();
                        continue;
                    case 209:
                        state = 98;
                        mostCurrent._activity.Finish();
                        continue;
                    case 210:
                        state = 102;
                        if (step145 > 0 && _i <= limit145 || step145 < 0 && _i >= limit145) {
                            state = 101;
                        }
                        continue;
                    case 211:
                        state = 210;
                        _i += step145;
                        continue;
                    case 212:
                        state = 106;
                        if (step151 > 0 && _i <= limit151 || step151 < 0 && _i >= limit151) {
                            state = 105;
                        }
                        continue;
                    case 213:
                        state = 212;
                        _i += step151;
                        continue;
                    case 214:
                        state = 110;
                        _index = (Integer) result[0];
                        continue;
                    case 215:
                        state = 135;
                        _job = (httpjob) result[0];
                        continue;
                    case 216:
                        state = 149;
                        if (step200 > 0 && _i <= limit200 || step200 < 0 && _i >= limit200) {
                            state = 140;
                        }
                        continue;
                    case 217:
                        state = 216;
                        _i += step200;
                        continue;
                    case 218:
                        state = 179;
                        if (step240 > 0 && _i <= limit240 || step240 < 0 && _i >= limit240) {
                            state = 178;
                        }
                        continue;
                    case 219:
                        state = 218;
                        _i += step240;
                        continue;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
            // With catchState zero the exception is rethrown to the caller. Otherwise resume
            // continues at the handler state, where LastException can read the stored error.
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
 * Void flow for the selected document. In electronic mode it checks the infofact row, blocks when
 * a credit note or receivable payment is linked or the document is already voided, and asks for
 * confirmation. Electronic types may be checked on the status server first and are then voided
 * through espera_electronica; proformas use _anular2. Otherwise it confirms and calls _anular2 or
 * _anular. Both paths end by making sure att.db holds the auth1 table.
 */
public static class ResumableSub_Anular54 extends BA.ResumableSub {
public ResumableSub_Anular54(infofacturas parent) {
this.parent = parent;
}
infofacturas parent;
String _ffa = "";
SQL _sql1 = null;
SQL.CursorWrapper _cr = null;
SQL.CursorWrapper _cr99 = null;
SQL.CursorWrapper _cr2 = null;
int _result = 0;
String _estado = "";
httpjob _job = null;
SQL _sqlpte = null;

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
                        continue;
                    case 1:
                        state = 101;
                        if (varglobals._electronica) {
                            state = 3;
                            continue;
                        }
                        state = 90;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 88;
                        // An empty label means nothing is selected, and the electronic branch does
                        // nothing.
                        if ((mostCurrent._lbfactura.getText()).equals("") == false) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _ffa = mostCurrent._lbfactura.getText().replace("Seleccionada: ","");
                        _sql1 = new SQL();
                        _sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
                        _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Estado,Clave,Factura,SPI from infofact where Factura='"+_ffa+"'"));
                        _cr99 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from cxc_pagos2 where Factura='"+_ffa+"'"));
                        continue;
                    case 7:
                        state = 87;
                        // Without an infofact row for the number, the user is told it must be from
                        // today.
                        if (_cr.getRowCount()>0) {
                            state = 9;
                            continue;
                        }
                        state = 86;
                        continue;
                    case 9:
                        state = 10;
                        _cr.setPosition(0);
                        continue;
                    case 10:
                        state = 15;
                        // Numbers containing "Prof" are proformas, checked against unsaved (NPI)
                        // credit notes by FacturaPre. Others are checked by RefClave or
                        // FacturaPre; since AND binds tighter than OR, this matches any note with
                        // that RefClave, or a saved (SPI) note with that FacturaPre.
                        if (_cr.GetString("Factura").contains("Prof")) {
                            state = 12;
                            continue;
                        }
                        state = 14;
                        continue;
                    case 12:
                        state = 15;
                        _cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from infodevm where FacturaPre='"+_cr.GetString("Factura")+"' and SPI='NPI'"));
                        continue;
                    case 14:
                        state = 15;
                        _cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from infodevm where RefClave='"+_cr.GetString("Clave")+"' or FacturaPre='"+_cr.GetString("Factura")+"' and SPI='SPI'"));
                        continue;
                    case 15:
                        state = 84;
                        // The void may go ahead only when both lookups are empty: no linked credit
                        // note and no cxc_pagos2 payment.
                        if (_cr2.getRowCount() == 0 && _cr99.getRowCount() == 0) {
                            state = 17;
                            continue;
                        }
                        state = 83;
                        continue;
                    case 17:
                        state = 18;
                        continue;
                    case 18:
                        state = 81;
                        if ((_cr.GetString("Estado")).equals("Anulada") == false) {
                            state = 20;
                            continue;
                        }
                        state = 80;
                        continue;
                    case 20:
                        state = 21;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea Anular esta este documento?"),BA.ObjectToCharSequence("Informe"),"Si","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 108;
                        return;
                    case 21:
                        state = 78;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 23;
                        }
                        continue;
                    case 23:
                        state = 24;
                        continue;
                    case 24:
                        state = 77;
                        // FacturaElectronica and TiqueteElectronico take parallel paths that
                        // differ only in the type passed on; any other selection goes to the
                        // proforma check.
                        switch (BA.switchObjectToInt(mostCurrent._sptipo.getSelectedItem(),"FacturaElectronica","TiqueteElectronico")) {
                            case 0: state = 26; continue;
                            case 1: state = 48; continue;
                            default: state = 70; continue;
                        }
                    case 26:
                        state = 27;
                        continue;
                    case 27:
                        state = 46;
                        // The status server is consulted only for saved documents with a numeric
                        // Clave above zero; others go straight to espera_electronica.
                        if (varglobals._electronica && Double.parseDouble(_cr.GetString("Clave"))>0.0 && (_cr.GetString("SPI")).equals("SPI")) {
                            state = 29;
                            continue;
                        }
                        state = 45;
                        continue;
                    case 29:
                        // asks the e-invoice server whether the document is still being processed
                        state = 30;
                        Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Verificando"),false);
                        _estado = "";
                        _job = new httpjob();
                        _job._initialize(processBA,"XZX",infofacturas.getObject());
                        _job._getrequest().setTimeout(3000);
                        // The query sends the electronic id and the 20 characters of Clave
                        // starting at index 21, with a 3-second timeout. A reply under 25
                        // characters is read as a status word, and only "Guardado" stops the void.
                        _job._download("http://einvoice.example:8862/status?doc="+varglobals._id_electronica+"-"+_cr.GetString("Clave").substring(21,41));
                        Common.WaitFor("jobdone", processBA, this, null);
                        state = 109;
                        return;
                    case 30:
                        state = 43;
                        if (_job._success) {
                            state = 32;
                        }
                        continue;
                    case 32:
                        state = 33;
                        continue;
                    case 33:
                        state = 42;
                        if (_job._getstring().length()<25) {
                            state = 35;
                        }
                        continue;
                    case 35:
                        state = 36;
                        _estado = _job._getstring();
                        continue;
                    case 36:
                        state = 41;
                        // "Guardado" shows a message, hides the progress dialog and ends the sub
                        // right away, skipping the att.db step.
                        if (_estado.equals("Guardado")) {
                            state = 38;
                            continue;
                        }
                        state = 40;
                        continue;
                    case 38:
                        state = 41;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("La factura esta aun siendo procesada por Hacienda intente mas tarde"),BA.ObjectToCharSequence(""),processBA);
                        Common.ProgressDialogHide();
                        return;
                    case 40:
                        state = 41;
                        continue;
                    case 41:
                        state = 42;
                        continue;
                    case 42:
                        state = 43;
                        continue;
                    case 43:
                        state = 46;
                        Common.ProgressDialogHide();
                        continue;
                    case 45:
                        state = 46;
                        Common.LogImpl("077791288","awdqw",0);
                        continue;
                    case 46:
                        state = 77;
                        // The internal number, the document type and the void flag are set before
                        // espera_electronica starts, because that screen reads these fields.
                        espera_electronica._facturainterno = _ffa;
                        espera_electronica._tipodocumentoprocesar = tipocomprobante._factura_electronica(mostCurrent.activityBA);
                        espera_electronica._isanulacion = true;
                        Common.StartActivity(processBA,espera_electronica.getObject());
                        continue;
                    case 48:
                        state = 49;
                        continue;
                    case 49:
                        state = 68;
                        if (varglobals._electronica && Double.parseDouble(_cr.GetString("Clave"))>0.0 && (_cr.GetString("SPI")).equals("SPI")) {
                            state = 51;
                            continue;
                        }
                        state = 67;
                        continue;
                    case 51:
                        state = 52;
                        Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Verificando"),false);
                        _estado = "";
                        _job = new httpjob();
                        _job._initialize(processBA,"XZX",infofacturas.getObject());
                        _job._getrequest().setTimeout(3000);
                        _job._download("http://einvoice.example:8862/status?doc="+varglobals._id_electronica+"-"+_cr.GetString("Clave").substring(21,41));
                        Common.WaitFor("jobdone", processBA, this, null);
                        state = 110;
                        return;
                    case 52:
                        state = 65;
                        if (_job._success) {
                            state = 54;
                        }
                        continue;
                    case 54:
                        state = 55;
                        continue;
                    case 55:
                        state = 64;
                        if (_job._getstring().length()<25) {
                            state = 57;
                        }
                        continue;
                    case 57:
                        state = 58;
                        _estado = _job._getstring();
                        continue;
                    case 58:
                        state = 63;
                        if (_estado.equals("Guardado")) {
                            state = 60;
                            continue;
                        }
                        state = 62;
                        continue;
                    case 60:
                        state = 63;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("La factura esta aun siendo procesada por Hacienda intente mas tarde"),BA.ObjectToCharSequence(""),processBA);
                        Common.ProgressDialogHide();
                        return;
                    case 62:
                        state = 63;
                        continue;
                    case 63:
                        state = 64;
                        continue;
                    case 64:
                        state = 65;
                        continue;
                    case 65:
                        state = 68;
                        Common.ProgressDialogHide();
                        continue;
                    case 67:
                        state = 68;
                        Common.LogImpl("077791319","awdqw",0);
                        continue;
                    case 68:
                        state = 77;
                        espera_electronica._facturainterno = _ffa;
                        espera_electronica._tipodocumentoprocesar = tipocomprobante._tiquete_electronico(mostCurrent.activityBA);
                        espera_electronica._isanulacion = true;
                        Common.StartActivity(processBA,espera_electronica.getObject());
                        continue;
                    case 70:
                        state = 71;
                        continue;
                    case 71:
                        state = 76;
                        // A Proforma in electronic mode is voided locally by _anular2, followed by
                        // a confirmation box; other types get a toast.
                        if ((mostCurrent._sptipo.getSelectedItem()).equals("Proforma")) {
                            state = 73;
                            continue;
                        }
                        state = 75;
                        continue;
                    case 73:
                        state = 76;
                        _anular2(_ffa);
                        Common.MsgboxAsync(BA.ObjectToCharSequence("El documento fue anulado"),BA.ObjectToCharSequence("Prof"),processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 111;
                        return;
                    case 75:
                        state = 76;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("El Documento a anular debe ser una FacturaElectronica o TiqueteElectronico"),false);
                        continue;
                    case 76:
                        state = 77;
                        continue;
                    case 77:
                        state = 78;
                        continue;
                    case 78:
                        state = 81;
                        continue;
                    case 80:
                        state = 81;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Ya esta anulada"),false);
                        continue;
                    case 81:
                        state = 84;
                        continue;
                    case 83:
                        state = 84;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Tiene una nota aplicada o un cobro, no se puede anular"),false);
                        continue;
                    case 84:
                        state = 87;
                        _cr2.Close();
                        continue;
                    case 86:
                        state = 87;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Debe ser de el dia de hoy"),false);
                        continue;
                    case 87:
                        state = 88;
                        _cr.Close();
                        _cr99.Close();
                        _sql1.Close();
                        continue;
                    case 88:
                        state = 101;
                        continue;
                    // Non-electronic mode asks once for confirmation, then picks _anular2 for
                    // numbers containing "Prof" and _anular for the rest.
                    case 90:
                        state = 91;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea Anular esta este documento?"),BA.ObjectToCharSequence("Informe"),"Si","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 112;
                        return;
                    case 91:
                        state = 100;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 93;
                        }
                        continue;
                    case 93:
                        state = 94;
                        _ffa = mostCurrent._lbfactura.getText().replace("Seleccionada: ","");
                        continue;
                    case 94:
                        state = 99;
                        if (_ffa.contains("Prof")) {
                            state = 96;
                            continue;
                        }
                        state = 98;
                        continue;
                    case 96:
                        state = 99;
                        _anular2(_ffa);
                        continue;
                    case 98:
                        state = 99;
                        _anular(_ffa);
                        continue;
                    case 99:
                        state = 100;
                        continue;
                    case 100:
                        state = 101;
                        continue;
                    case 101:
                        state = 102;
                        // Opens att.db, creating it when missing, and adds the auth1 table if
                        // absent; an error is only logged, and the database is closed in every
                        // case.
                        _sqlpte = new SQL();
                        _sqlpte.Initialize(varglobals._dirsafe,"att.db",true);
                        continue;
                    case 102:
                        state = 107;
                        catchState = 106;
                        state = 104;
                        continue;
                    case 104:
                        state = 107;
                        catchState = 106;
                        _sqlpte.ExecNonQuery("CREATE TABLE If Not EXISTS auth1 (numero INTEGER)");
                        continue;
                    case 106:
                        state = 107;
                        catchState = 0;
                        Common.LogImpl("077791367",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
                        continue;
                    case 107:
                        state = -1;
                        catchState = 0;
                        _sqlpte.Close();
                        continue;
                    case 108:
                        state = 21;
                        _result = (Integer) result[0];
                        continue;
                    case 109:
                        state = 30;
                        _job = (httpjob) result[0];
                        continue;
                    case 110:
                        state = 52;
                        _job = (httpjob) result[0];
                        continue;
                    case 111:
                        state = 76;
                        continue;
                    case 112:
                        state = 91;
                        _result = (Integer) result[0];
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
 * Emails the selected electronic invoice or credit note. It reads the SMTP settings, loads the
 * document's data, asks for the recipient and fills the HTML template. Then it builds PDF data
 * from the signed XML, waits for the PDF, attaches PDF and XML, sends the mail and waits for the
 * result.
 */
public static class ResumableSub_SendMail extends BA.ResumableSub {
public ResumableSub_SendMail(infofacturas parent) {
this.parent = parent;
}
infofacturas parent;
String _correoenvio = "";
SMTPWrapper _smtp = null;
SQL _sql1 = null;
SQL.CursorWrapper _cr1 = null;
String _body = "";
String _codcliente = "";
String _ffa = "";
String _total = "";
String _referencia = "";
String _cliente = "";
String _fecha = "";
String _clave = "";
String _cedula = "";
String _tipodev = "";
String _nomenclatura = "";
feparser _parse = null;
Map _pdfdata = null;
String _user = "";
minpdf _pdf = null;
boolean _success = false;
Object _obj = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = 1;
                _correoenvio = "";
                _smtp = new SMTPWrapper();
                _sql1 = new SQL();
                _body = "";
                _sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
                _cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from servercorreo"));
                continue;
            case 1:
                state = 18;
                // Settings come from the first servercorreo row; without one, the client is never
                // initialized.
                if (_cr1.getRowCount()>0) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                _cr1.setPosition(0);
                continue;
            case 4:
                state = 9;
                // "SSL" uses implicit SSL and "SSL/TLS" uses STARTTLS. Any other Tipo leaves the
                // client uninitialized, while the later steps still run.
                switch (BA.switchObjectToInt(_cr1.GetString("Tipo"),"SSL","SSL/TLS")) {
                    case 0: state = 6; continue;
                    case 1: state = 8; continue;
                    default: continue;
                }
            case 6:
                state = 9;
                _smtp.setStartTLSMode(false);
                _smtp.setUseSSL(true);
                // The port is stored as text and parsed through a double, so "465" or "465.0" both
                // become 465.
                _smtp.Initialize(_cr1.GetString("Servidor"),(int) Double.parseDouble(_cr1.GetString("Puerto")),_cr1.GetString("Mail"),_cr1.GetString("Clave"),"smtp");
                continue;
            case 8:
                state = 9;
                _smtp.setStartTLSMode(true);
                _smtp.setUseSSL(false);
                _smtp.Initialize(_cr1.GetString("Servidor"),(int) Double.parseDouble(_cr1.GetString("Puerto")),_cr1.GetString("Mail"),_cr1.GetString("Clave"),"smtp");
                continue;
            case 9:
                state = 10;
                _smtp.setHtmlBody(true);
                continue;
            case 10:
                state = 17;
                if ((_cr1.GetString("OtroFrom")).equals("") == false) {
                    state = 12;
                }
                continue;
            case 12:
                state = 13;
                continue;
            case 13:
                state = 16;
                // A different From address is set only when OtroFrom is not empty and differs from
                // the login mail.
                if ((_cr1.GetString("Mail")).equals(_cr1.GetString("OtroFrom")) == false) {
                    state = 15;
                }
                continue;
            case 15:
                state = 16;
                _smtp.Sender = _cr1.GetString("OtroFrom");
                continue;
            case 16:
                state = 17;
                continue;
            case 17:
                state = 18;
                continue;
            case 18:
                state = 19;
                _cr1.Close();
                _sql1.Close();
                _codcliente = "";
                _body = "";
                _ffa = mostCurrent._lbfactura.getText().replace("Seleccionada: ","");
                _total = "";
                _referencia = "";
                _cliente = "";
                _fecha = "";
                _clave = "";
                _cedula = "";
                _tipodev = "";
                _nomenclatura = "";
                continue;
            case 19:
                state = 24;
                // An invoice reads infofact and the email.html template with the "FE_" prefix. A
                // credit note reads its saved infodevm row, the email2.html template and the "NC_"
                // prefix, and also gets its reference and motive.
                switch (BA.switchObjectToInt(mostCurrent._sptipo.getSelectedItem(),"FacturaElectronica","NotaCreditoElectronica")) {
                    case 0: state = 21; continue;
                    case 1: state = 23; continue;
                    default: continue;
                }
            case 21:
                state = 24;
                _sql1 = new SQL();
                _sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
                _cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Total,CodCliente,Cliente,Clave,Ingreso from infofact where Factura='"+_ffa+"'"));
                _cr1.setPosition(0);
                _clave = _cr1.GetString("Clave");
                _total = _cr1.GetString("Total");
                _fecha = _cr1.GetString("Ingreso");
                _codcliente = _cr1.GetString("CodCliente");
                _cliente = _cr1.GetString("Cliente");
                _sql1.Close();
                _nomenclatura = "FE_";
                _body = File.ReadString(File.getDirAssets(),"email.html");
                continue;
            case 23:
                state = 24;
                _sql1 = new SQL();
                _sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
                _cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Total,CodCliente,Cliente,Clave,Ingreso,Motivo,RefClave from infodevm where Factura='"+_ffa+"' and SPI='SPI'"));
                _cr1.setPosition(0);
                _nomenclatura = "NC_";
                _clave = _cr1.GetString("Clave");
                _total = _cr1.GetString("Total");
                _fecha = _cr1.GetString("Ingreso");
                _codcliente = _cr1.GetString("CodCliente");
                _cliente = _cr1.GetString("Cliente");
                _referencia = _cr1.GetString("RefClave");
                _tipodev = _cr1.GetString("Motivo");
                _sql1.Close();
                _body = File.ReadString(File.getDirAssets(),"email2.html");
                continue;
            case 24:
                state = 50;
                // Without a Clave nothing is sent, and the sub ends without showing a progress
                // dialog.
                if (_clave.length()>0) {
                    state = 26;
                }
                continue;
            case 26:
                state = 27;
                _sql1 = new SQL();
                _sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
                _cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Mail,Cedula from clientes where Cod='"+_codcliente+"'"));
                _cr1.setPosition(0);
                // Blocks on the modal address dialog until a valid address is typed, then shows
                // the sending progress.
                _correoenvio = _ask4mail(_cr1.GetString("Mail"));
                Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Enviando...."),false);
                _cedula = _cr1.GetString("Cedula");
                _cr1.Close();
                continue;
            case 27:
                state = 49;
                if (_correoenvio.length()>0) {
                    state = 29;
                }
                continue;
            case 29:
                state = 30;
                _smtp.getTo().Add(_correoenvio);
                _smtp.setAuthMethod(SMTPWrapper.AUTH_LOGIN);
                // Fills the template placeholders, then writes every "=" as "=3D",
                // quoted-printable's form of "=", so "=" signs in the filled values are encoded as
                // well, e.g. "a=b" becomes "a=3Db".
                _body = _body.replace("(Clave)",_clave);
                _body = _body.replace("(Fecha)",_fecha);
                _body = _body.replace("(Emisor)",varglobals._negocio+" - "+varglobals._nombre);
                _body = _body.replace("(Receptor)",_cliente);
                _body = _body.replace("(CedEmisor)",varglobals._cedula);
                _body = _body.replace("(CedReceptor)",_cedula);
                _body = _body.replace("(Tipo)",mostCurrent._sptipo.getSelectedItem());
                _body = _body.replace("(Tipo Nota)",_tipodev);
                _body = _body.replace("(Nota)",_referencia);
                _body = _body.replace("(Monto)",_total);
                _body = _body.replace("=","=3D");
                _body = _body.replace("(COMENTARIO)","");
                _smtp.setSubject("Reenvio Documento "+_clave);
                _smtp.setBody(_body);
                _parse = new feparser();
                // Reads the signed XML "<FE_|NC_><Clave>.xml" from the signed-xml folder; the
                // parser supplies every field placed in the PDF data.
                _parse._initialize(processBA,File.ReadString(varglobals._dirsafe+"/signed-xml",_nomenclatura+_clave+".xml"));
                _pdfdata = new Map();
                _pdfdata.Initialize();
                _pdfdata.Put("emisor",_parse._getemisor());
                continue;
            case 30:
                state = 39;
                // The three confirmation-message types set "mensaje" to true; any other type sets
                // it to false.
                switch (BA.switchObjectToInt(_parse._gettipocomprobante().Tipo,tipocomprobante._confirm_acept_comprobante_electronico(mostCurrent.activityBA).Tipo,tipocomprobante._confirm_acept_parcial_comprobante_electronico(mostCurrent.activityBA).Tipo,tipocomprobante._confirm_rechazo_comprobante_electronico(mostCurrent.activityBA).Tipo)) {
                    case 0: state = 32; continue;
                    case 1: state = 34; continue;
                    case 2: state = 36; continue;
                    default: state = 38; continue;
                }
            case 32:
                state = 39;
                _pdfdata.Put("mensaje",true);
                continue;
            case 34:
                state = 39;
                _pdfdata.Put("mensaje",true);
                continue;
            case 36:
                state = 39;
                _pdfdata.Put("mensaje",true);
                continue;
            case 38:
                state = 39;
                _pdfdata.Put("mensaje",false);
                continue;
            case 39:
                state = 44;
                // A tiquete carries no receptor, so "receptor" is added only for other types.
                if (_parse._gettipocomprobante().Tipo.equals(tipocomprobante._tiquete_electronico(mostCurrent.activityBA).Tipo)) {
                    state = 41;
                    continue;
                }
                state = 43;
                continue;
            case 41:
                state = 44;
                continue;
            case 43:
                state = 44;
                _pdfdata.Put("receptor",_parse._getreceptor());
                continue;
            case 44:
                state = 45;
                _pdfdata.Put("tipo",_parse._gettipocomprobante());
                _pdfdata.Put("condicion",_parse._getcondicionventa());
                _pdfdata.Put("fecha",_parse._getfechaemision_rfc3339());
                _pdfdata.Put("lineas",_parse._getlistresumeneslineas().getObject());
                _pdfdata.Put("clave",_parse._getclave());
                _pdfdata.Put("consecutivo",_parse._getnumeroconsecutivo());
                _pdfdata.Put("medios",_parse._getlistamediospago().getObject());
                _pdfdata.Put("plazo",_parse._getplazocredito());
                _pdfdata.Put("otros",_parse._getotros().getObject());
                _pdfdata.Put("referencias",_parse._getlistreferencias().getObject());
                _pdfdata.Put("moneda",_parse._getcodigomoneda());
                _pdfdata.Put("cambio",_parse._gettipocambio());
                _pdfdata.Put("otroscargos",_parse._getotroscargos().getObject());
                _pdfdata.Put("version","4.4");
                // The PDF generator is told whether the fe_datos User1 value contains "stag", then
                // generates, and the sub waits for its pdf_complete event.
                _cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from fe_datos"));
                _cr1.setPosition(0);
                _user = _cr1.GetString("User1");
                _cr1.Close();
                _sql1.Close();
                _pdf = new minpdf();
                _pdf._initialize(processBA,_pdfdata,infofacturas.getObject(),_user.contains("stag"));
                _pdf._generar();
                Common.WaitFor("pdf_complete", processBA, this, _pdf);
                state = 51;
                return;
            case 45:
                state = 48;
                // A failed PDF or send logs the last exception's message; the progress dialog is
                // hidden either way.
                if (!_success) {
                    state = 47;
                }
                continue;
            case 47:
                state = 48;
                Common.LogImpl("077988035",Common.LastException(mostCurrent.activityBA).getMessage(),0);
                continue;
            case 48:
                state = 49;
                Common.ProgressDialogHide();
                continue;
            case 49:
                state = 50;
                continue;
            case 50:
                state = -1;
                continue;
            case 51:
                state = 45;
                // Both files are attached and the mail sent whatever the PDF result was; _success
                // is then replaced by the send result, which is logged.
                _success = (Boolean) result[0];
                _smtp.AddAttachment(varglobals._dirsafe+"/pdf",_nomenclatura+_clave+".pdf");
                _smtp.AddAttachment(varglobals._dirsafe+"/signed-xml",_nomenclatura+_clave+".xml");
                _obj = _smtp.Send(processBA);
                Common.WaitFor("smtp_messagesent", processBA, this, _obj);
                state = 52;
                return;
            case 52:
                state = 45;
                _success = (Boolean) result[0];
                Common.LogImpl("077988033","Correo: Enviado "+BA.ObjectToString(_success),0);
                continue;
            default:
                continue;
        }
    }
}
}

/**
 * Sends a void request to the administrator server after confirmation. The document number, the
 * type "Anulacion", and the device, branch, cedula, route and reason go as request headers.
 */
public static class ResumableSub_SendPeticion extends BA.ResumableSub {
public ResumableSub_SendPeticion(infofacturas parent) {
this.parent = parent;
}
infofacturas parent;
int _result = 0;
String _ffa = "";
httpjob _job = null;
String _response = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                state = 1;
                Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea Enviar una peticion de anulacion?"),BA.ObjectToCharSequence("Aviso"),"Enviar","Cancelar","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
                Common.WaitFor("msgbox_result", processBA, this, null);
                state = 15;
                return;
            case 1:
                state = 14;
                if (_result == DialogResponse.POSITIVE) {
                    state = 3;
                }
                continue;
            case 3:
                state = 4;
                _ffa = mostCurrent._lbfactura.getText().replace("Seleccionada: ","");
                DateTime.setDateFormat("yyyy-MM-dd");
                _job = new httpjob();
                _job._initialize(processBA,"passq",infofacturas.getObject());
                _job._download("http://"+varglobals._aip+":"+varglobals._aport+"/authesp");
                _job._getrequest().SetHeader("documento",_ffa);
                _job._getrequest().SetHeader("tipo","Anulacion");
                _job._getrequest().SetHeader("id",varglobals._deviceid);
                _job._getrequest().SetHeader("sucursal",varglobals._sucursal);
                _job._getrequest().SetHeader("cedula",varglobals._cedula);
                _job._getrequest().SetHeader("ruta",varglobals._ruta);
                _job._getrequest().SetHeader("razon","Anula desde InfoFact");
                Common.WaitFor("jobdone", processBA, this, null);
                state = 16;
                return;
            case 4:
                state = 13;
                if (_job._success) {
                    state = 6;
                    continue;
                }
                state = 12;
                continue;
            case 6:
                state = 7;
                _response = _job._getstring();
                continue;
            case 7:
                state = 10;
                // Only the exact reply "success" shows the confirmation. Another reply shows
                // nothing, and a failed request shows an error box.
                if (_response.equals("success")) {
                    state = 9;
                }
                continue;
            case 9:
                state = 10;
                Common.MsgboxAsync(BA.ObjectToCharSequence("Enviada al administrador"),BA.ObjectToCharSequence("Solicitud"),processBA);
                Common.WaitFor("msgbox_result", processBA, this, null);
                state = 17;
                return;
            case 10:
                state = 13;
                continue;
            case 12:
                state = 13;
                Common.MsgboxAsync(BA.ObjectToCharSequence("No pudo ser enviada"),BA.ObjectToCharSequence("ERROR"),processBA);
                continue;
            case 13:
                state = 14;
                continue;
            case 14:
                state = -1;
                continue;
            case 15:
                state = 1;
                _result = (Integer) result[0];
                continue;
            case 16:
                state = 4;
                _job = (httpjob) result[0];
                continue;
            case 17:
                state = 10;
                continue;
            default:
                continue;
        }
    }
}
}
}
