/*
 * Edits a customer record stored in a local SQLite database and queues the same changes as SQL
 * text for later sending. On create it loads a scrollable form, fills the fixed spinner lists and
 * adds a hidden search panel. Picking a search result sets the shared code _cod and runs LoadData,
 * which fills the location, business-type and route spinners and then the form fields from the
 * clientes row. Save updates clientes directly and passes UPDATE statements to _insert, which
 * stores them in a push table; the add and remove buttons queue asigrutas statements and ask
 * sincdata to Send. Lifecycle callbacks are forwarded to a process-wide BA that raises the
 * underscore event subs, and mostCurrent is the instance those static subs act on.
 */
package net.pridero.full;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Android Activity whose lifecycle, key, menu and permission callbacks are relayed to the BA event
 * system; state that the static event subs need is kept in static fields so it survives the
 * activity being re-created.
 */
public class editclientes extends Activity implements B4AActivity{
	/**
	 * Instance the static subs below read their views through; set in onCreate and onResume,
	 * cleared in onPause unless dontPause is set, so a sub that dereferences it while it is null
	 * throws NullPointerException.
	 */
	public static editclientes mostCurrent;
	/**
	 * Set true once WaitForLayout has seen a measured layout and reset to false in every onCreate,
	 * so each new instance waits for its own layout pass.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised; it is passed as
	 * FirstTime and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate in the process and reused by later instances,
	 * so registered subs and hooks outlive a single activity object.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA built in afterFirstLayout; it stays null until the layout has been measured,
	 * which onResume uses to tell first creation from a plain resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Matches the window setup in onCreate, which requests no title and sets the fullscreen flag.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to the last instance that paused without finishing; the next onCreate
     * finishes that instance if it still exists and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;

    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		// Creation only prepares the window and a blank BALayout; the form itself is built later,
		// once the layout has a size.
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process BA and the device density scale are set up only the first time an activity
		// of this class is created in the process.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "net.pridero.full", "net.pridero.full.editclientes");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (editclientes).");
				p.finish();
			}
		}
        // processBA stays marked paused until afterFirstLayout has run activity_create and cleared
        // the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature has to be called before setContentView below; Android throws if content
        // has already been added.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The shared weak reference to the previous activity BA is dropped here and replaced in
        // afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The flag is cleared before WaitForLayout is created so its first run does not return
		// early.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted with a 5 ms delay only when startFromActivity returns true; the
        // helper also receives wl as an argument.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the BALayout reports a non-zero width, then pins the measured size
	 * into its layout params and calls afterFirstLayout once. Example: a first run seeing width 0
	 * reposts itself; a later run seeing 720 x 1280 stores those values, sets afterFirstLayout and
	 * builds the screen.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops if this layout was already handled or if the activity paused in the meantime
			// and mostCurrent was cleared.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured height and width are written into the layout params, so the layout
			// keeps the size it had when the form was built.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds activityBA and the ActivityWrapper, runs the process and activity globals, raises
	 * activity_create and then activity_resume, in that order.
	 */
	private void afterFirstLayout() {
        // If another instance became current while this one waited for its layout, this one builds
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.pridero.full", "net.pridero.full.editclientes");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter before this activity's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode SHELL is raised only for the first creation, then CREATE hands over both
        // BAs and the wrapper, which is reinitialized afterwards.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.editclientes", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals have to exist before activity_create: _globals creates the wrappers such as _bm1
        // and _sp_venta that _activity_create initializes and fills.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (editclientes) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is passed to activity_create and cleared straight after, so every later creation
        // in this process reports false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create runs app code during which another instance may
		// have become current; resume is then skipped for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (editclientes) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is invalidated through reflection so
        // onCreateOptionsMenu runs again with any items added during create; a reflection failure
        // is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    /**
     * Calls initializeProcessGlobals on the package's main class by reflection; any failure, such
     * as the class or method not being found, is rethrown as a RuntimeException from activity
     * creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Cached subExists answers: null means not looked up yet; each is filled on the first matching
     * key event and reused afterwards.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else if (new HandleKeyDelayed().runDirectly(keyCode)) {
				return true;
			}
		}
        return super.onKeyDown(keyCode, event);
	}
	/**
	 * runDirectly raises activity_keypress: a null or true result consumes the key, false on Back
	 * finishes the activity, false on any other key falls through. Example with _activity_keypress
	 * in this file: Back returns True and is consumed without finishing, while any other key
	 * returns False and reaches super.onKeyDown.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			// Posted runs cannot return a result, so for a deferred Back the return value of
			// runDirectly is dropped.
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result is treated the same as true, so the key counts as handled.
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
		// setIntent makes later getIntent calls return this newest intent instead of the one the
		// activity was started with.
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
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (editclientes) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (editclientes) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent here makes pending WaitForLayout and ResumeMessage runs return
        // without doing anything.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne whichever instance it currently refers to.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		// mostCurrent is restored before the resume message is posted, because ResumeMessage only
		// acts when its activity is still the current one.
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a pending post does not keep a destroyed activity in memory;
     * run drops the message if that activity was collected or is no longer current, otherwise
     * unpauses processBA and raises activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            editclientes current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (editclientes) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// processBA handles the result first; the hook then receives only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and replaces every view wrapper field with a
	 * new, empty wrapper.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, pairing it with true when its
     * grant code is 0; the loop indexes grantResults by the permissions index, so both arrays must
     * have the same length.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] param =new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, param);
            
        }
            
    }
    
	/**
	 * Items are appended in call order and duplicates are kept; the list is read only when
	 * onCreateOptionsMenu runs.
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
		// Each item gets its title, an optional icon and, on API 11+, setShowAsAction invoked by
		// reflection when addToBar is set; reflection failures are printed and the item is kept.
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so an item whose event name is "Save"
			// raises "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This item id is routed to activity_actionbarhomeclick and consumed; every other id goes to
    // the default handling.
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
    // The hook's result is ignored; the menu is always reported as ready to show.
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
       // The focus event is raised only when the activity_windowfocuschanged sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the menu item's title as the sender and always reports the
	 * click as consumed.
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
     * Returns the class object, which is the form other components are passed in, as BackKeyBe
     * does with ceo when calling StartActivity.
     */
    public static Class<?> getObject() {
		return editclientes.class;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public EditTextWrapper _txt_exonumero = null;
public EditTextWrapper _txt_exoinsti = null;
public EditTextWrapper _txt_exofecha = null;
public SpinnerWrapper _sp_exotipo = null;
public LabelWrapper _lb_fin = null;
public ButtonWrapper _btn_fecha_sel = null;
public CompoundButtonWrapper.CheckBoxWrapper _chk_exo = null;
public SpinnerWrapper _sp_dia = null;
public EditTextWrapper _txtdescuento = null;
public SpinnerWrapper _sp_venta = null;
public SpinnerWrapper _sp_tipo = null;
public SpinnerWrapper _sp_distrito = null;
public SpinnerWrapper _sp_canton = null;
public SpinnerWrapper _sp_provincia = null;
public SpinnerWrapper _sp_barrio = null;
public EditTextWrapper _txtdireccion = null;
public EditTextWrapper _txttelefono = null;
public EditTextWrapper _txt_correo = null;
/**
 * Full-screen panel holding the BuscadorGeneral search layout; btncerrar shows it, and Back or a
 * finished LoadData hides it.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnl1 = null;
public EditTextWrapper _txtnegocio = null;
public EditTextWrapper _txtpropietario = null;
public EditTextWrapper _txtcedula = null;
public SpinnerWrapper _sp_tipoced = null;
/**
 * Bitmaps from button.png and button2.png, used as the disabled and pressed backgrounds in the
 * button state lists built in _activity_create.
 */
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm1 = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm2 = null;
/**
 * Code of the customer being edited. It is set from the tag of the tapped search result, read by
 * LoadData, save, add and remove, and reset to "" by _globals, so re-creating the activity forgets
 * the current customer.
 */
public static String _cod = "";
public anywheresoftware.b4a.objects.ListViewWrapper _lv_busqueda = null;
public EditTextWrapper _txt_busqueda_general = null;
public LabelWrapper _lb_top_name = null;
public EditTextWrapper _txt_exopor = null;
public CompoundButtonWrapper.CheckBoxWrapper _chk_vencidas = null;
public EditTextWrapper _txt_limitecxc = null;
public SpinnerWrapper _sp_padre = null;
public EditTextWrapper _txt_plazo = null;
public ButtonWrapper _btn_guardar = null;
/**
 * Coordinates read from the clientes row in LoadData; only the add-to-route INSERT writes them,
 * the save UPDATE leaves them out.
 */
public static String _lat = "";
public static String _lon = "";
public SpinnerWrapper _sp_ruta = null;
/**
 * References to other components of the app; this file does not assign them, and among them it
 * reads _varglobals (database paths, branch, agent, route, font), _ceo and _sincdata.
 */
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
 * Builds the screen: a full-size scroll view holding the EditarClientes2 layout on a white
 * background, the fixed spinner lists, a close button with a glyph icon, and the hidden search
 * panel.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _witedrawable = null;
de.donmanfred.IconButtonWrapper _btncerrar = null;
int _w24 = 0;
int _h24 = 0;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmbtncerrar = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _lst1 = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmbtnbusq = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _lstbusq = null;
_sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
// The scroll panel starts 100 dip tall and is resized once the layout is loaded and the save
// button's position is known.
_sv.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._activity.AddView((android.view.View)(_sv.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Loading the layout gives the view wrappers such as _btn_guardar their views, so the height
// calculation below has to come after this call.
_sv.getPanel().LoadLayout("EditarClientes2",mostCurrent.activityBA);
_witedrawable = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_witedrawable.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0));
_sv.getPanel().setBackground((android.graphics.drawable.Drawable)(_witedrawable.getObject()));
_sv.BringToFront();
// Panel height is the bottom of the save button plus 1% of the screen height. Example: a button
// with top 1500 and height 100 on a 2000 px tall screen gives 1500 + 100 + 20 = 1620.
_sv.getPanel().setHeight((int) (mostCurrent._btn_guardar.getHeight()+mostCurrent._btn_guardar.getTop()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)));
_btncerrar = new de.donmanfred.IconButtonWrapper();
_w24 = 0;
_h24 = 0;
// _bm1 and _bm2 are created empty by _globals and receive their bitmaps here, before the state
// lists use them.
mostCurrent._bm1.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button.png").getObject()));
mostCurrent._bm2.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button2.png").getObject()));
// sp_venta and sp_dia are emptied, then filled with fixed lists; LoadData selects entries by
// matching text with IndexOf, so these strings must equal the values stored in clientes.Venta and
// clientes.Dia.
mostCurrent._sp_venta.Clear();
mostCurrent._sp_dia.Clear();
mostCurrent._sp_venta.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Precio1","Precio2","Precio3","Precio4","Precio5"}));
mostCurrent._sp_dia.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Lunes","Martes","Miercoles","Jueves","Viernes","Sabado","Domingo"}));
// These four labels must match the ones switched on in _check_info and the Tipo_ID values LoadData
// selects by text.
mostCurrent._sp_tipoced.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"CEDULA_FISICA","CEDULA_JURIDICA","DIMEX","NITE"}));
// Exemption types are selected by text from TipoDocExo in LoadData and saved as the selected text;
// index 0 is the default until a customer is loaded.
mostCurrent._sp_exotipo.Clear();
mostCurrent._sp_exotipo.Add("Autorizado por Ley especial");
mostCurrent._sp_exotipo.Add("Exenciones Dirección General de Hacienda");
mostCurrent._sp_exotipo.Add("TransitorioV");
mostCurrent._sp_exotipo.Add("ICT");
mostCurrent._sp_exotipo.Add("Zona Franca");
mostCurrent._sp_exotipo.Add("Exenciones DGT (CONCRETA)");
mostCurrent._sp_exotipo.setSelectedIndex((int) (0));
// Close button is 9% of the width by 12% of the height and placed at x = 91%, so it ends exactly
// at the right edge (91 + 9 = 100).
_w24 = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (9),mostCurrent.activityBA);
_h24 = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA);
// The "btncerrar" prefix routes this button's clicks to _btncerrar_click, which opens the search
// panel.
_btncerrar.Initialize(processBA,"btncerrar");
_btncerrar.AddToParent(_sv.getPanel().getObject(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (91),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA),_w24,_h24);
_bmbtncerrar = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// The icon is a glyph drawn to a bitmap at size 28 by _fontawesometobitmap.
_bmbtncerrar.Initialize((android.graphics.Bitmap)(_fontawesometobitmap(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf002)),(float) (28)).getObject()));
_lst1 = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_lst1.Initialize();
// A negative state attribute matches views where that state is off, so _bm1 is shown while the
// button is disabled and _bm2 while it is pressed.
_lst1.AddState((int) (-android.R.attr.state_enabled),(android.graphics.drawable.Drawable)(mostCurrent._bm1.getObject()));
_lst1.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(mostCurrent._bm2.getObject()));
_btncerrar.setText("");
_btncerrar.setIconPadding((int) (0));
_btncerrar.setIcon(true,(android.graphics.drawable.Drawable)(_bmbtncerrar.getObject()));
_btncerrar.setTypeface((android.graphics.Typeface)(mostCurrent._varglobals._font1sl.getObject()));
_btncerrar.setBackground((android.graphics.drawable.Drawable)(_lst1.getObject()));
_btncerrar.setTextAlignment(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_btncerrar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_bmbtnbusq = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bmbtnbusq.Initialize((android.graphics.Bitmap)(_fontawesometobitmap(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xf06e)),(float) (28)).getObject()));
_lstbusq = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_lstbusq.Initialize();
_lstbusq.AddState((int) (-android.R.attr.state_enabled),(android.graphics.drawable.Drawable)(mostCurrent._bm1.getObject()));
_lstbusq.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(mostCurrent._bm2.getObject()));
// pnl1 is added after the scroll view, so when made visible it is drawn above the form and covers
// the whole screen.
mostCurrent._pnl1.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnl1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl1.LoadLayout("BuscadorGeneral",mostCurrent.activityBA);
return "";
}
/**
 * No work on pause or resume; form contents are not stored anywhere when the activity pauses.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Back closes the search panel when it is open, otherwise asks whether to leave; returning True
 * for Back keeps the activity wrapper from finishing the activity itself. Any other key returns
 * False and gets the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._pnl1.getVisible()) { 
mostCurrent._pnl1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_backkeybe();
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static void  _backkeybe() throws Exception{
// The resumable sub is created with a null parent; its parent.mostCurrent reads are static field
// accesses, which Java resolves without dereferencing the null reference.
ResumableSub_BackKeyBe rsub = new ResumableSub_BackKeyBe(null);
rsub.resume(processBA, null);
}
/**
 * State machine: state 0 shows a non-cancelable Yes/No dialog, registers for msgbox_result and
 * returns; the event resumes it at state 5, which stores the answer; state 1 branches on POSITIVE;
 * state 3 finishes this activity and starts ceo; state 4 ends at -1.
 */
public static class ResumableSub_BackKeyBe extends BA.ResumableSub {
public ResumableSub_BackKeyBe(net.pridero.full.editclientes parent) {
this.parent = parent;
}
net.pridero.full.editclientes parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("¿Desea Salir?"),BA.ObjectToCharSequence("Aviso"),"Si","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.False);
// WaitFor registers this object to be resumed by the next msgbox_result event; state is set to 5
// before returning so the resume continues from the stored answer.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (int)((Number)result[0]).intValue();
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// This activity is finished before ceo is started, so Back from ceo does not return to this form.
parent.mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._ceo.getObject()));
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Starts the add-to-route flow; the sub returns to the caller as soon as the confirmation dialog
 * is shown.
 */
public static void  _btn_agregar_click() throws Exception{
ResumableSub_btn_agregar_Click rsub = new ResumableSub_btn_agregar_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine: confirm with a Yes/No dialog; on Yes turn the exemption and overdue-block
 * checkboxes into 0/1 flags, queue a DELETE and then an INSERT for asigrutas, ask sincdata to
 * Send, and show a toast. Any other answer goes straight to state 11 and ends.
 */
public static class ResumableSub_btn_agregar_Click extends BA.ResumableSub {
public ResumableSub_btn_agregar_Click(net.pridero.full.editclientes parent) {
this.parent = parent;
}
net.pridero.full.editclientes parent;
int _result = 0;
int _exov = 0;
int _bloq = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("¿Desea asignar este cliente de esta Ruta?"),BA.ObjectToCharSequence("Aviso"),"Si","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 12;
return;
case 12:
this.state = 1;
_result = (int)((Number)result[0]).intValue();
if (true) break;

case 1:
this.state = 11;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Flags start at 0 and become 1 only in states 6 and 9 when the matching checkbox is checked.
_exov = (int) (0);
_bloq = (int) (0);
if (true) break;

case 4:
this.state = 7;
if (parent.mostCurrent._chk_exo.getChecked()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_exov = (int) (1);
 if (true) break;

case 7:
this.state = 10;
if (parent.mostCurrent._chk_vencidas.getChecked()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_bloq = (int) (1);
 if (true) break;

case 10:
this.state = 11;
// The DELETE is queued ahead of the INSERT so that, applied in order, they replace any existing
// assignment with the same code, selected route and branch.
_insert("delete from asigrutas where Cod='"+parent._cod+"' and Ruta='"+parent.mostCurrent._sp_ruta.getSelectedItem()+"' and Sucursal='"+parent.mostCurrent._varglobals._sucursal+"'","ACliente "+parent._cod);
// Values follow the column list one to one; fixed values are Secuencia 0, Activo 1, CodPadre equal
// to the customer code, RutaPadre taken from varglobals rather than sp_padre, Cxcindependiente 0,
// Frecuencia 0, Categoria A and FE 1. Text-box values pass through cobros.quoteSql, while spinner
// selections and _cod are concatenated as they are.
_insert("INSERT INTO `asigrutas`\t( `CodAgente`,`Agente`,`Ruta`,`Cod`,`Secuencia`,`Cliente`,`Propietario`,`Cedula`,`Direccion`,`Telefono`,`Plazo`,`Limite_Credito`,`Descuento`,`Dia`,`Venta`,`Activo`,`Lon`,`Lat`,`CodPadre`,`RutaPadre`,`Cxcindependiente`,`Provincia`,`Canton`,`Distrito`,`TNegocio`,`Frecuencia`,`Categoria`,`Sucursal`,`Mail`,`Barrio`,`TipoID`,`TipoDocExo`,`NumDocExo`,`FechaEmisionExo`,`Nombre_InstitucionExo`,`FE`,`Exonerado`,`ProcentajeExo`,`BloqueoCV`) VALUES('"+parent.mostCurrent._varglobals._codagente+"','"+parent.mostCurrent._varglobals._agente+"','"+parent.mostCurrent._sp_ruta.getSelectedItem()+"','"+parent._cod+"','"+BA.NumberToString(0)+"','"+cobros.quoteSql(parent.mostCurrent._txtnegocio.getText())+"','"+cobros.quoteSql(parent.mostCurrent._txtpropietario.getText())+"','"+cobros.quoteSql(parent.mostCurrent._txtcedula.getText())+"','"+cobros.quoteSql(parent.mostCurrent._txtdireccion.getText())+"','"+cobros.quoteSql(parent.mostCurrent._txttelefono.getText())+"','"+cobros.quoteSql(parent.mostCurrent._txt_plazo.getText())+"','"+cobros.quoteSql(parent.mostCurrent._txt_limitecxc.getText())+"','"+cobros.quoteSql(parent.mostCurrent._txtdescuento.getText())+"','"+parent.mostCurrent._sp_dia.getSelectedItem()+"','"+parent.mostCurrent._sp_venta.getSelectedItem()+"','"+BA.NumberToString(1)+"','"+parent._lon+"','"+parent._lat+"','"+parent._cod+"','"+parent.mostCurrent._varglobals._ruta+"','"+BA.NumberToString(0)+"','"+parent.mostCurrent._sp_provincia.getSelectedItem()+"','"+parent.mostCurrent._sp_canton.getSelectedItem()+"','"+parent.mostCurrent._sp_distrito.getSelectedItem()+"','"+parent.mostCurrent._sp_tipo.getSelectedItem()+"','"+BA.NumberToString(0)+"','A','"+parent.mostCurrent._varglobals._sucursal+"','"+cobros.quoteSql(parent.mostCurrent._txt_correo.getText())+"','"+parent.mostCurrent._sp_barrio.getSelectedItem()+"','"+parent.mostCurrent._sp_tipoced.getSelectedItem()+"','"+parent.mostCurrent._sp_exotipo.getSelectedItem()+"','"+cobros.quoteSql(parent.mostCurrent._txt_exonumero.getText())+"','"+cobros.quoteSql(parent.mostCurrent._txt_exofecha.getText())+"','"+cobros.quoteSql(parent.mostCurrent._txt_exoinsti.getText())+"','1','"+BA.NumberToString(_exov)+"','"+cobros.quoteSql(parent.mostCurrent._txt_exopor.getText())+"','"+BA.NumberToString(_bloq)+"')","ACliente "+parent._cod);
// CallSubDelayed runs Send on sincdata after this event finishes, by which time both statements
// are already in the push table.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent._sincdata.getObject()),"Send");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cliente Agregado"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 11:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Starts the remove-from-route flow; like the add flow it returns once the dialog is shown.
 */
public static void  _btn_remover_click() throws Exception{
ResumableSub_btn_remover_Click rsub = new ResumableSub_btn_remover_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine: on Yes it queues one DELETE for the customer code, selected route and branch,
 * asks sincdata to Send and shows a toast; any other answer ends at state -1 with nothing queued.
 */
public static class ResumableSub_btn_remover_Click extends BA.ResumableSub {
public ResumableSub_btn_remover_Click(net.pridero.full.editclientes parent) {
this.parent = parent;
}
net.pridero.full.editclientes parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("¿Desea Eliminar este cliente de esta Ruta?"),BA.ObjectToCharSequence("Aviso"),"Si","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (int)((Number)result[0]).intValue();
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_insert("delete from asigrutas where Cod='"+parent._cod+"' and Ruta='"+parent.mostCurrent._sp_ruta.getSelectedItem()+"' and Sucursal='"+parent.mostCurrent._varglobals._sucursal+"'","ACliente "+parent._cod);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent._sincdata.getObject()),"Send");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cliente Removido"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Shows a modal date dialog preset to now; only OK writes the date, as yyyy-MM-dd, into the
 * exemption date box.
 */
public static String  _btn_fecha_sel_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _d = null;
_d = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_d.setDateTicks(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
if (_d.Show("Seleccionar Fecha","Exonerar","OK","",BA.ObjectToString(""),mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// setDateFormat changes the shared DateTime format, so later DateTime.Date calls elsewhere also
// produce yyyy-MM-dd.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
mostCurrent._txt_exofecha.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_d.getDateTicks())));
 };
return "";
}
/**
 * Cleans the free-text boxes, saves the form into the local clientes row with a parameterized
 * UPDATE, then queues matching UPDATEs for asigrutas and cartera_cliente.
 */
public static String  _btn_guardar_click() throws Exception{
int _exon = 0;
int _bloq = 0;
anywheresoftware.b4a.sql.SQL _sql = null;
// Business name, address and owner lose every ', %, . and #, and the cleaned text is written back
// to the boxes so the user sees what was saved. Example: "Pulperia #3 S.A." becomes "Pulperia 3
// SA".
mostCurrent._txtnegocio.setText(BA.ObjectToCharSequence(mostCurrent._txtnegocio.getText().replace("'","")));
mostCurrent._txtnegocio.setText(BA.ObjectToCharSequence(mostCurrent._txtnegocio.getText().replace("%","")));
mostCurrent._txtnegocio.setText(BA.ObjectToCharSequence(mostCurrent._txtnegocio.getText().replace(".","")));
mostCurrent._txtnegocio.setText(BA.ObjectToCharSequence(mostCurrent._txtnegocio.getText().replace("#","")));
mostCurrent._txtdireccion.setText(BA.ObjectToCharSequence(mostCurrent._txtdireccion.getText().replace("'","")));
mostCurrent._txtdireccion.setText(BA.ObjectToCharSequence(mostCurrent._txtdireccion.getText().replace("%","")));
mostCurrent._txtdireccion.setText(BA.ObjectToCharSequence(mostCurrent._txtdireccion.getText().replace(".","")));
mostCurrent._txtdireccion.setText(BA.ObjectToCharSequence(mostCurrent._txtdireccion.getText().replace("#","")));
mostCurrent._txtpropietario.setText(BA.ObjectToCharSequence(mostCurrent._txtpropietario.getText().replace("'","")));
mostCurrent._txtpropietario.setText(BA.ObjectToCharSequence(mostCurrent._txtpropietario.getText().replace("%","")));
mostCurrent._txtpropietario.setText(BA.ObjectToCharSequence(mostCurrent._txtpropietario.getText().replace(".","")));
mostCurrent._txtpropietario.setText(BA.ObjectToCharSequence(mostCurrent._txtpropietario.getText().replace("#","")));
mostCurrent._txt_correo.setText(BA.ObjectToCharSequence(mostCurrent._txt_correo.getText().replace("'","")));
mostCurrent._txt_correo.setText(BA.ObjectToCharSequence(mostCurrent._txt_correo.getText().replace("%","")));
mostCurrent._txt_correo.setText(BA.ObjectToCharSequence(mostCurrent._txt_correo.getText().replace("#","")));
mostCurrent._txt_exonumero.setText(BA.ObjectToCharSequence(mostCurrent._txt_exonumero.getText().replace("'","")));
mostCurrent._txt_exonumero.setText(BA.ObjectToCharSequence(mostCurrent._txt_exonumero.getText().replace("%","")));
mostCurrent._txt_exonumero.setText(BA.ObjectToCharSequence(mostCurrent._txt_exonumero.getText().replace("#","")));
mostCurrent._txt_exoinsti.setText(BA.ObjectToCharSequence(mostCurrent._txt_exoinsti.getText().replace("'","")));
mostCurrent._txt_exoinsti.setText(BA.ObjectToCharSequence(mostCurrent._txt_exoinsti.getText().replace("%","")));
mostCurrent._txt_exoinsti.setText(BA.ObjectToCharSequence(mostCurrent._txt_exoinsti.getText().replace("#","")));
// Checkbox states become 0 or 1 for the Exonerado and BloqueoCV columns.
_exon = 0;
if (mostCurrent._chk_exo.getChecked()) { 
_exon = (int) (1);};
_bloq = 0;
if (mostCurrent._chk_vencidas.getChecked()) { 
_bloq = (int) (1);};
_sql = new anywheresoftware.b4a.sql.SQL();
// Opens the data database in varglobals' directory; the False argument means the file is not
// created when it is missing.
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// ExecNonQuery2 binds values by position: 27 placeholders and 27 values in the same order, ending
// with the customer code for WHERE Cod. This local table's column is Tipo_ID, while the queued
// statements below write TipoID.
_sql.ExecNonQuery2("UPDATE `clientes` SET TipoDocExo=?,NumDocExo=?,FechaEmisionExo=?,Nombre_InstitucionExo=?,Procentajeexo=?,`FE`=?,`TNegocio`=?,`Propietario`=?,`Tipo_ID`=?,`Barrio`=?,`Distrito`=?,`Canton`=?,`Provincia`=?,`Dia`=?, `Cliente`=?,`Cedula`=?,`Direccion`=?,`Telefono`=?,`Plazo`=?,`Limite_Credito`=?,`Descuento`=?,`Venta`=?,`Exonerado`=?,`RutaPadre`=?, `Mail`=?, BloqueoCV=? WHERE  Cod=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._sp_exotipo.getSelectedItem(),mostCurrent._txt_exonumero.getText(),mostCurrent._txt_exofecha.getText(),mostCurrent._txt_exoinsti.getText(),mostCurrent._txt_exopor.getText(),BA.NumberToString(1),mostCurrent._sp_tipo.getSelectedItem(),mostCurrent._txtpropietario.getText(),mostCurrent._sp_tipoced.getSelectedItem(),mostCurrent._sp_barrio.getSelectedItem(),mostCurrent._sp_distrito.getSelectedItem(),mostCurrent._sp_canton.getSelectedItem(),mostCurrent._sp_provincia.getSelectedItem(),mostCurrent._sp_dia.getSelectedItem(),mostCurrent._txtnegocio.getText(),mostCurrent._txtcedula.getText(),mostCurrent._txtdireccion.getText(),mostCurrent._txttelefono.getText(),mostCurrent._txt_plazo.getText(),mostCurrent._txt_limitecxc.getText(),mostCurrent._txtdescuento.getText(),mostCurrent._sp_venta.getSelectedItem(),_exon,mostCurrent._sp_padre.getSelectedItem(),mostCurrent._txt_correo.getText(),_bloq,_cod}));
// The queued statements are scoped by both Cod and branch, while the local UPDATE above matches
// Cod alone; Exonerado and BloqueoCV are written unquoted as numbers and RutaPadre comes from
// sp_padre.
_insert("UPDATE `asigrutas` SET TipoDocExo='"+mostCurrent._sp_exotipo.getSelectedItem()+"',NumDocExo='"+cobros.quoteSql(mostCurrent._txt_exonumero.getText())+"',FechaEmisionExo='"+cobros.quoteSql(mostCurrent._txt_exofecha.getText())+"',Nombre_InstitucionExo='"+cobros.quoteSql(mostCurrent._txt_exoinsti.getText())+"',Procentajeexo='"+cobros.quoteSql(mostCurrent._txt_exopor.getText())+"',`FE`='"+BA.NumberToString(1)+"',`TNegocio`='"+mostCurrent._sp_tipo.getSelectedItem()+"',`Propietario`='"+cobros.quoteSql(mostCurrent._txtpropietario.getText())+"',`TipoID`='"+mostCurrent._sp_tipoced.getSelectedItem()+"',`Barrio`='"+mostCurrent._sp_barrio.getSelectedItem()+"',`Distrito`='"+mostCurrent._sp_distrito.getSelectedItem()+"',`Canton`='"+mostCurrent._sp_canton.getSelectedItem()+"',`Provincia`='"+mostCurrent._sp_provincia.getSelectedItem()+"',`Dia`='"+mostCurrent._sp_dia.getSelectedItem()+"', `Cliente`='"+cobros.quoteSql(mostCurrent._txtnegocio.getText())+"',`Cedula`='"+cobros.quoteSql(mostCurrent._txtcedula.getText())+"',`Direccion`='"+cobros.quoteSql(mostCurrent._txtdireccion.getText())+"',`Telefono`='"+cobros.quoteSql(mostCurrent._txttelefono.getText())+"',`Plazo`='"+cobros.quoteSql(mostCurrent._txt_plazo.getText())+"',`Limite_Credito`='"+cobros.quoteSql(mostCurrent._txt_limitecxc.getText())+"',`Descuento`='"+cobros.quoteSql(mostCurrent._txtdescuento.getText())+"',`Venta`='"+mostCurrent._sp_venta.getSelectedItem()+"',`Exonerado`="+BA.NumberToString(_exon)+",`RutaPadre`='"+mostCurrent._sp_padre.getSelectedItem()+"', `Mail`='"+cobros.quoteSql(mostCurrent._txt_correo.getText())+"', BloqueoCV="+BA.NumberToString(_bloq)+" WHERE  Cod='"+_cod+"' and Sucursal='"+mostCurrent._varglobals._sucursal+"'","Edit "+_cod);
// Same SET list and WHERE clause as the asigrutas statement, aimed at cartera_cliente; both use
// the motive "Edit <code>".
_insert("UPDATE `cartera_cliente` SET TipoDocExo='"+mostCurrent._sp_exotipo.getSelectedItem()+"',NumDocExo='"+cobros.quoteSql(mostCurrent._txt_exonumero.getText())+"',FechaEmisionExo='"+cobros.quoteSql(mostCurrent._txt_exofecha.getText())+"',Nombre_InstitucionExo='"+cobros.quoteSql(mostCurrent._txt_exoinsti.getText())+"',Procentajeexo='"+cobros.quoteSql(mostCurrent._txt_exopor.getText())+"',`FE`='"+BA.NumberToString(1)+"',`TNegocio`='"+mostCurrent._sp_tipo.getSelectedItem()+"',`Propietario`='"+cobros.quoteSql(mostCurrent._txtpropietario.getText())+"',`TipoID`='"+mostCurrent._sp_tipoced.getSelectedItem()+"',`Barrio`='"+mostCurrent._sp_barrio.getSelectedItem()+"',`Distrito`='"+mostCurrent._sp_distrito.getSelectedItem()+"',`Canton`='"+mostCurrent._sp_canton.getSelectedItem()+"',`Provincia`='"+mostCurrent._sp_provincia.getSelectedItem()+"',`Dia`='"+mostCurrent._sp_dia.getSelectedItem()+"', `Cliente`='"+cobros.quoteSql(mostCurrent._txtnegocio.getText())+"',`Cedula`='"+cobros.quoteSql(mostCurrent._txtcedula.getText())+"',`Direccion`='"+cobros.quoteSql(mostCurrent._txtdireccion.getText())+"',`Telefono`='"+cobros.quoteSql(mostCurrent._txttelefono.getText())+"',`Plazo`='"+cobros.quoteSql(mostCurrent._txt_plazo.getText())+"',`Limite_Credito`='"+cobros.quoteSql(mostCurrent._txt_limitecxc.getText())+"',`Descuento`='"+cobros.quoteSql(mostCurrent._txtdescuento.getText())+"',`Venta`='"+mostCurrent._sp_venta.getSelectedItem()+"',`Exonerado`="+BA.NumberToString(_exon)+",`RutaPadre`='"+mostCurrent._sp_padre.getSelectedItem()+"', `Mail`='"+cobros.quoteSql(mostCurrent._txt_correo.getText())+"', BloqueoCV="+BA.NumberToString(_bloq)+" WHERE  Cod='"+_cod+"' and Sucursal='"+mostCurrent._varglobals._sucursal+"'","Edit "+_cod);
// The data connection is closed only after both queue writes, which open the push database on
// their own connection.
_sql.Close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cliente Editado"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Opens the search panel and lists results for an empty criterion, which the LIKE patterns turn
 * into %%, so up to 50 customers with a non-null name or owner are shown.
 */
public static String  _btncerrar_click() throws Exception{
mostCurrent._pnl1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_busqueda("");
return "";
}
/**
 * Clears the result list and queries clientes for an exact code match or a substring of
 * Propietario or Cliente, at most 50 rows. Example: "ana" binds "ana", "%ana%" and "%ana%".
 */
public static String  _busqueda(String _criterio) throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cons = null;
int _i = 0;
mostCurrent._lv_busqueda.Clear();
_sql = new anywheresoftware.b4a.sql.SQL();
_cons = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cons = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql.ExecQuery2("select * from clientes where cod =? or Propietario like ? or Cliente like ? limit 50",new String[]{_criterio,"%"+_criterio+"%","%"+_criterio+"%"}));
{
final int step6 = 1;
final int limit6 = (int) (_cons.getRowCount()-1);
// Walks rows 0 to count-1; an empty cursor gives a limit of -1 and the body never runs.
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_cons.setPosition(_i);
// Rows whose Cod is "0" are skipped, so fewer than 50 entries can appear even when the query
// returns 50.
if ((_cons.GetString("Cod")).equals(BA.NumberToString(0)) == false) { 
// Each entry shows "(code) name" over the address and carries the code as its value, which
// _lv_busqueda_itemclick turns into _cod.
mostCurrent._lv_busqueda.AddTwoLines2(BA.ObjectToCharSequence("("+_cons.GetString("Cod")+") "+_cons.GetString("Cliente")),BA.ObjectToCharSequence(_cons.GetString("Direccion")),(Object)(_cons.GetString("Cod")));
 };
 }
};
_cons.Close();
_sql.Close();
return "";
}
/**
 * Runs every check instead of stopping at the first failure, showing a toast for each problem, and
 * returns false if any check failed. ID rules are by length only: CEDULA_FISICA 9 characters,
 * CEDULA_JURIDICA 10, DIMEX 11 or 12, NITE 10. Example: DIMEX "123456789012" passes, "1234567890"
 * fails. A selection matching none of the four labels skips the ID check.
 */
public static boolean  _check_info() throws Exception{
boolean _iscorrect = false;
_iscorrect = anywheresoftware.b4a.keywords.Common.True;
switch (BA.switchObjectToInt(mostCurrent._sp_tipoced.getSelectedItem(),"CEDULA_FISICA","CEDULA_JURIDICA","DIMEX","NITE")) {
case 0:
if (mostCurrent._txtcedula.getText().length()!=9) { 
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("El formato de la cedula es invalido"),anywheresoftware.b4a.keywords.Common.False);};
 break;
case 1:
if (mostCurrent._txtcedula.getText().length()!=10) { 
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("El formato de la cedula es invalido"),anywheresoftware.b4a.keywords.Common.False);};
 break;
case 2:
if (mostCurrent._txtcedula.getText().length()!=12 && mostCurrent._txtcedula.getText().length()!=11) { 
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("El formato de la cedula es invalido"),anywheresoftware.b4a.keywords.Common.False);};
 break;
case 3:
if (mostCurrent._txtcedula.getText().length()!=10) { 
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("El formato de la cedula es invalido"),anywheresoftware.b4a.keywords.Common.False);};
 break;
}
;
if ((mostCurrent._txtpropietario.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Es Necesaria una Razon Social"),anywheresoftware.b4a.keywords.Common.False);
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
 };
if ((mostCurrent._txtdireccion.getText()).equals("")) { 
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("La direccion no puede ir vacia"),anywheresoftware.b4a.keywords.Common.False);
 };
// Phone needs at least 8 characters; content is not checked.
if (mostCurrent._txttelefono.getText().length()<8) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("El formato del telefono es invalido"),anywheresoftware.b4a.keywords.Common.False);
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
 };
// Index -1 means no neighbourhood is selected, as when the list is empty.
if (mostCurrent._sp_barrio.getSelectedIndex()==-1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debe Seleccionar un barrio"),anywheresoftware.b4a.keywords.Common.False);
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
 };
// Discount must be numeric and at most 99, so "100" and "abc" both fail; only the upper bound is
// checked.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txtdescuento.getText())==anywheresoftware.b4a.keywords.Common.False) { 
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Descuento Invalido"),anywheresoftware.b4a.keywords.Common.False);}else 
{ 
if ((double)(Double.parseDouble(mostCurrent._txtdescuento.getText()))>99) { 
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Descuento Invalido"),anywheresoftware.b4a.keywords.Common.False);};};
// Exemption percentage must be numeric and at most 13, so "13" passes and "13.5" fails.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txt_exopor.getText())==anywheresoftware.b4a.keywords.Common.False) { 
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Porcentage Exo Invalido"),anywheresoftware.b4a.keywords.Common.False);}else 
{ 
if ((double)(Double.parseDouble(mostCurrent._txt_exopor.getText()))>13) { 
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Porcentage Exo Invalido"),anywheresoftware.b4a.keywords.Common.False);};};
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txt_limitecxc.getText())==anywheresoftware.b4a.keywords.Common.False) { 
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Limite Invalido"),anywheresoftware.b4a.keywords.Common.False);};
// An empty email is accepted; a non-empty one must pass _validate_email.
if ((mostCurrent._txt_correo.getText()).equals("") == false) { 
if (_validate_email(mostCurrent._txt_correo.getText())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Formato de Correo Invalido"),anywheresoftware.b4a.keywords.Common.False);
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
 };
 };
// Exemption date, number and institution are required only when the exemption box is checked.
if (mostCurrent._chk_exo.getChecked()) { 
if (mostCurrent._txt_exofecha.getText().length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debe Seleccionar una fecha de exoneracion"),anywheresoftware.b4a.keywords.Common.False);
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._txt_exonumero.getText().length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debe ingresar un numero de exoneracion"),anywheresoftware.b4a.keywords.Common.False);
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._txt_exoinsti.getText().length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debe ingresar la institucion de exoneracion"),anywheresoftware.b4a.keywords.Common.False);
_iscorrect = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if (true) return _iscorrect;
return false;
}
/**
 * Draws one glyph in black at the given size onto a 32 x 32 dip panel and returns the canvas as a
 * bitmap.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _fontawesometobitmap(String _fontawesomeicon,float _fontsize) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.B4XCanvas _c = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont _f = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _r = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_xui.CreatePanel(processBA,"").getObject()));
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_c = new anywheresoftware.b4a.objects.B4XCanvas();
_c.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _pnl.getObject()));
_f = _xui.CreateFontAwesome(_fontsize);
_r = _c.MeasureText(_fontawesomeicon,_f);
// x is the panel's centre with CENTER alignment; the baseline is centreY - height/2 - top, which
// centres the glyph's measured box vertically. Example: centreY 48, top -30, height 30 gives a
// baseline of 48 - 15 + 30 = 63, so the glyph spans 33 to 63 around 48.
_c.DrawText(processBA,_fontawesomeicon,_c.getTargetRect().getCenterX(),(int)(_c.getTargetRect().getCenterY()-_r.getHeight()/(double)2-_r.getTop()),_f,anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = _c.CreateBitmap();
// Release is called only after CreateBitmap has copied out the drawing.
_c.Release();
if (true) return _bmp;
return null;
}
/**
 * Replaces every view wrapper with a new one and resets _cod, _lat and _lon to empty strings;
 * afterFirstLayout runs it before activity_create on every creation.
 */
public static String  _globals() throws Exception{
mostCurrent._txt_exonumero = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_exoinsti = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_exofecha = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._sp_exotipo = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._lb_fin = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_fecha_sel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._chk_exo = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._sp_dia = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtdescuento = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._sp_venta = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._sp_tipo = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._sp_distrito = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._sp_canton = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._sp_provincia = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._sp_barrio = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtdireccion = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txttelefono = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_correo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnl1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtnegocio = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtpropietario = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtcedula = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._sp_tipoced = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._bm1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._bm2 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_cod = "";
_lat = "";
_lon = "";
mostCurrent._lv_busqueda = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._txt_busqueda_general = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lb_top_name = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txt_exopor = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chk_vencidas = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._txt_limitecxc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._sp_padre = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txt_plazo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btn_guardar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._sp_ruta = new anywheresoftware.b4a.objects.SpinnerWrapper();
return "";
}
/**
 * Queues a statement by running the Insert resumable sub; when no exception occurs the whole sub
 * completes inside this first resume call, so the push row exists before _insert returns.
 */
public static void  _insert(String _nonquery,String _motive) throws Exception{
ResumableSub_Insert rsub = new ResumableSub_Insert(null,_nonquery,_motive);
rsub.resume(processBA, null);
}
/**
 * State machine with a guarded region: states 1 and 3 run with catchState 5, so an exception in
 * state 3 jumps to 5, which shows a message, waits for it to be closed, logs the exception at
 * state 7 and exits the application. State 6 is the normal end.
 */
public static class ResumableSub_Insert extends BA.ResumableSub {
public ResumableSub_Insert(net.pridero.full.editclientes parent,String _nonquery,String _motive) {
this.parent = parent;
this._nonquery = _nonquery;
this._motive = _motive;
}
net.pridero.full.editclientes parent;
String _nonquery;
String _motive;
String _q = "";
anywheresoftware.b4a.sql.SQL _sql1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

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
this.state = 6;
this.catchState = 5;
_q = _nonquery;
// Every apostrophe in the statement is stored as '|'. Example: delete from asigrutas where
// Cod='12' is stored as delete from asigrutas where Cod=|12|.
_q = _q.replace("'","|");
_sql1 = new anywheresoftware.b4a.sql.SQL();
// The date format is set before DateTime.Date so the fecha column is written as yyyy-MM-dd.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbpush,anywheresoftware.b4a.keywords.Common.False);
// Each row carries the statement text, an empty key, the motive passed in, and the date and time
// of queuing.
_sql1.ExecNonQuery2("Insert into push (Data,key,motive,fecha,hora) values(?,'',?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_q,_motive,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())}));
_sql1.Close();
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Se a detectado un problema en la integridad de los datos esta factura no se procesara"),BA.ObjectToCharSequence("Aviso"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 6;
// Logs the exception that the catch block recorded with setLastException before the application
// exits.
anywheresoftware.b4a.keywords.Common.LogImpl("062193677",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        } 
        catch (Exception e) {
            // catchState 0 means the failing state was outside any guarded region, so the
            // exception leaves resume; otherwise execution continues at the catch state with the
            // exception recorded for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
			processBA.setLastException(e);
        }
    }
}
}
/**
 * Loads the customer in _cod into the form; the caller continues once the first Sleep(0) inside is
 * reached.
 */
public static void  _loaddata() throws Exception{
ResumableSub_LoadData rsub = new ResumableSub_LoadData(null);
rsub.resume(processBA, null);
}
/**
 * State machine that fills the province, business type and route spinners, reads the clientes row
 * for _cod, selects spinner entries by text, rebuilds the canton, district and neighbourhood lists
 * through their item-click subs with a Sleep(0) after each, fills the text boxes and checkboxes,
 * and finally hides the search panel.
 */
public static class ResumableSub_LoadData extends BA.ResumableSub {
public ResumableSub_LoadData(net.pridero.full.editclientes parent) {
this.parent = parent;
}
net.pridero.full.editclientes parent;
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL _sqlubic = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _provincias = null;
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursordata = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cliente = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_sqlubic = new anywheresoftware.b4a.sql.SQL();
_provincias = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sqlubic.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbubic,anywheresoftware.b4a.keywords.Common.False);
// Grouping lists each province once; _sp_provincia_itemclick turns a spinner position p into
// Provincia code p+1, so these rows are expected in code order starting at 1.
_provincias = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqlubic.ExecQuery("Select Provincia,Nombre_Provincia from ubic group by Provincia"));
mostCurrent._sp_provincia.Clear();
if (true) break;

case 1:
this.state = 4;
// The loop is split across states 30, 31 and 3, so its step and limit live in fields; an empty
// cursor gives a limit of -1 and goes straight to state 4.
this.stepProv = 1;
this.limitProv = (int) (_provincias.getRowCount()-1);
_i = (int) (0) ;
this.state = 30;
if (true) break;
case 30:
this.state = 4;
if ((this.stepProv > 0 && _i <= this.limitProv) || (this.stepProv < 0 && _i >= this.limitProv)) this.state = 3;
if (true) break;

case 31:
this.state = 30;
_i = ((int)(0 + _i + this.stepProv)) ;
if (true) break;

case 3:
this.state = 31;
_provincias.setPosition(_i);
mostCurrent._sp_provincia.Add(_provincias.GetString("Nombre_Provincia"));
 if (true) break;

case 4:
this.state = 5;
_provincias.Close();
_sqlubic.Close();
_cursordata = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._sp_tipo.Clear();
_cursordata = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql.ExecQuery("Select * from tnegocio"));
if (true) break;

case 5:
this.state = 8;
this.stepNegocio = 1;
this.limitNegocio = (int) (_cursordata.getRowCount()-1);
_i = (int) (0) ;
this.state = 32;
if (true) break;
case 32:
this.state = 8;
if ((this.stepNegocio > 0 && _i <= this.limitNegocio) || (this.stepNegocio < 0 && _i >= this.limitNegocio)) this.state = 7;
if (true) break;

case 33:
this.state = 32;
_i = ((int)(0 + _i + this.stepNegocio)) ;
if (true) break;

case 7:
this.state = 33;
_cursordata.setPosition(_i);
mostCurrent._sp_tipo.Add(_cursordata.GetString("Tipo"));
 if (true) break;

case 8:
this.state = 9;
_cursordata.Close();
// Every route is added to both the parent-route and route spinners in the same order.
_cursordata = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql.ExecQuery("Select * from rutas"));
mostCurrent._sp_padre.Clear();
mostCurrent._sp_ruta.Clear();
if (true) break;

case 9:
this.state = 12;
this.stepRutas = 1;
this.limitRutas = (int) (_cursordata.getRowCount()-1);
_i = (int) (0) ;
this.state = 34;
if (true) break;
case 34:
this.state = 12;
if ((this.stepRutas > 0 && _i <= this.limitRutas) || (this.stepRutas < 0 && _i >= this.limitRutas)) this.state = 11;
if (true) break;

case 35:
this.state = 34;
_i = ((int)(0 + _i + this.stepRutas)) ;
if (true) break;

case 11:
this.state = 35;
_cursordata.setPosition(_i);
mostCurrent._sp_padre.Add(_cursordata.GetString("Ruta"));
mostCurrent._sp_ruta.Add(_cursordata.GetString("Ruta"));
 if (true) break;

case 12:
this.state = 13;
_cursordata.Close();
_sql.Close();
_sql = new anywheresoftware.b4a.sql.SQL();
_cliente = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Reads the customer by code; if no row has this code, reading from position 0 throws, and with
// catchState 0 at this point the exception leaves resume.
_cliente = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql.ExecQuery2("Select * from clientes where cod=?",new String[]{_cod}));
_cliente.setPosition((int) (0));
mostCurrent._sp_venta.setSelectedIndex(mostCurrent._sp_venta.IndexOf(_cliente.GetString("Venta")));
mostCurrent._sp_dia.setSelectedIndex(mostCurrent._sp_dia.IndexOf(_cliente.GetString("Dia")));
if (true) break;

// Only the business-type selection is guarded; a failure shows a toast and logs, then loading
// continues at state 18.
case 13:
this.state = 18;
this.catchState = 17;
this.state = 15;
if (true) break;

case 15:
this.state = 18;
this.catchState = 17;
mostCurrent._sp_tipo.setSelectedIndex(mostCurrent._sp_tipo.IndexOf(_cliente.GetString("TNegocio")));
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tipos de Negocio Faltantes"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("061210676",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
// The province is selected and its item-click sub is called directly so the canton list is rebuilt
// before a canton is selected; Sleep(0) returns to the message loop and resumes at state 36.
mostCurrent._sp_provincia.setSelectedIndex(mostCurrent._sp_provincia.IndexOf(_cliente.GetString("Provincia")));
_sp_provincia_itemclick(mostCurrent._sp_provincia.IndexOf(_cliente.GetString("Provincia")),(Object)(_cliente.GetString("Provincia")));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 36;
return;
case 36:
this.state = 19;
mostCurrent._sp_tipoced.setSelectedIndex(mostCurrent._sp_tipoced.IndexOf(_cliente.GetString("Tipo_ID")));
mostCurrent._sp_canton.setSelectedIndex(mostCurrent._sp_canton.IndexOf(_cliente.GetString("Canton")));
// Position p of the canton is used as the Canton code as it is, without the +1 the province gets,
// when the district list is rebuilt.
_sp_canton_itemclick(mostCurrent._sp_canton.IndexOf(_cliente.GetString("Canton")),(Object)(_cliente.GetString("Canton")));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 37;
return;
case 37:
this.state = 19;
mostCurrent._sp_distrito.setSelectedIndex(mostCurrent._sp_distrito.IndexOf(_cliente.GetString("Distrito")));
// _sp_distrito_itemclick reads only the position and the selected canton and province, so the
// value argument has no effect on the neighbourhood list.
_sp_distrito_itemclick(mostCurrent._sp_distrito.IndexOf(_cliente.GetString("Distrito")),(Object)(_cliente.GetString("Canton")));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 38;
return;
case 38:
this.state = 19;
mostCurrent._sp_barrio.setSelectedIndex(mostCurrent._sp_barrio.IndexOf(_cliente.GetString("Barrio")));
mostCurrent._sp_dia.setSelectedIndex(mostCurrent._sp_dia.IndexOf(_cliente.GetString("Dia")));
mostCurrent._txtnegocio.setText(BA.ObjectToCharSequence(_cliente.GetString("Cliente")));
mostCurrent._txtpropietario.setText(BA.ObjectToCharSequence(_cliente.GetString("Propietario")));
mostCurrent._txtdireccion.setText(BA.ObjectToCharSequence(_cliente.GetString("Direccion")));
mostCurrent._txttelefono.setText(BA.ObjectToCharSequence(_cliente.GetString("Telefono")));
mostCurrent._txtcedula.setText(BA.ObjectToCharSequence(_cliente.GetString("Cedula")));
// Coordinates are kept in the static fields so adding this customer to a route can write them to
// asigrutas.
mostCurrent._lat = _cliente.GetString("Lat");
mostCurrent._lon = _cliente.GetString("Lon");
mostCurrent._txtdescuento.setText(BA.ObjectToCharSequence(_cliente.GetString("Descuento")));
mostCurrent._txt_correo.setText(BA.ObjectToCharSequence(_cliente.GetString("Mail")));
mostCurrent._txt_limitecxc.setText(BA.ObjectToCharSequence(_cliente.GetString("Limite_Credito")));
mostCurrent._sp_padre.setSelectedIndex(mostCurrent._sp_padre.IndexOf(_cliente.GetString("RutaPadre")));
anywheresoftware.b4a.keywords.Common.LogImpl("061210716",_cliente.GetString("TNegocio"),0);
// Selects the business type a second time; any exception here is only recorded as the last
// exception.
try { mostCurrent._sp_tipo.setSelectedIndex(mostCurrent._sp_tipo.IndexOf(_cliente.GetString("TNegocio"))); } catch (Exception e) { processBA.setLastException(e); }
mostCurrent._txt_plazo.setText(BA.ObjectToCharSequence(_cliente.GetString("Plazo")));
if (true) break;

case 19:
this.state = 24;
// Only a stored "1" checks the overdue-block box; any other text unchecks it.
if ((_cliente.GetString("BloqueoCV")).equals(BA.NumberToString(1))) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
mostCurrent._chk_vencidas.setChecked(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 23:
this.state = 24;
mostCurrent._chk_vencidas.setChecked(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 24:
this.state = 29;
// Exonerado "1" fills and enables the exemption fields; any other value clears and disables them.
if ((_cliente.GetString("Exonerado")).equals(BA.NumberToString(1))) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
this.state = 29;
mostCurrent._chk_exo.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txt_exofecha.setText(BA.ObjectToCharSequence(_cliente.GetString("FechaEmisionExo")));
mostCurrent._txt_exoinsti.setText(BA.ObjectToCharSequence(_cliente.GetString("Nombre_InstitucionExo")));
mostCurrent._txt_exonumero.setText(BA.ObjectToCharSequence(_cliente.GetString("NumDocExo")));
mostCurrent._txt_exopor.setText(BA.ObjectToCharSequence(_cliente.GetString("ProcentajeExo")));
mostCurrent._sp_exotipo.setSelectedIndex(mostCurrent._sp_exotipo.IndexOf(_cliente.GetString("TipoDocExo")));
mostCurrent._sp_exotipo.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txt_exofecha.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txt_exoinsti.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txt_exonumero.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txt_exopor.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_fecha_sel.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 28:
this.state = 29;
mostCurrent._sp_exotipo.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chk_exo.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txt_exofecha.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txt_exofecha.setText(BA.ObjectToCharSequence(""));
mostCurrent._txt_exoinsti.setText(BA.ObjectToCharSequence(""));
mostCurrent._txt_exoinsti.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txt_exonumero.setText(BA.ObjectToCharSequence(""));
mostCurrent._txt_exonumero.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txt_exopor.setText(BA.ObjectToCharSequence(""));
mostCurrent._txt_exopor.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_fecha_sel.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The exemption type is still selected from TipoDocExo even when the customer is not exempt.
mostCurrent._sp_exotipo.setSelectedIndex(mostCurrent._sp_exotipo.IndexOf(_cliente.GetString("TipoDocExo")));
 if (true) break;

case 29:
this.state = -1;
_cliente.Close();
_sql.Close();
// Hiding the search panel returns the user from the results list to the filled form.
mostCurrent._pnl1.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

            }
        } 
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
			processBA.setLastException(e);
        }
    }
}
/**
 * Loop step and limit fields for the three loops that the state machine splits across states.
 */
int stepProv;
int limitProv;
int stepNegocio;
int limitNegocio;
int stepRutas;
int limitRutas;
}
/**
 * The tapped entry's value is the code attached by _busqueda; it becomes _cod before LoadData
 * reads clientes.
 */
public static String  _lv_busqueda_itemclick(int _position,Object _value) throws Exception{
_cod = BA.ObjectToString(_value);
_loaddata();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Rebuilds the district list for the tapped canton position and the selected province. Example:
 * province index 0 and canton position 3 query Canton = '3' and Provincia = '1'; names are added
 * in Distrito order.
 */
public static String  _sp_canton_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _consulta = null;
int _i = 0;
_sql = new anywheresoftware.b4a.sql.SQL();
_consulta = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbubic,anywheresoftware.b4a.keywords.Common.False);
_consulta = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql.ExecQuery("Select Distrito,Nombre_Distrito from ubic where Canton = '"+BA.NumberToString(_position)+"' and Provincia='"+BA.NumberToString(mostCurrent._sp_provincia.getSelectedIndex()+1)+"' group by Distrito order by Distrito asc"));
mostCurrent._sp_distrito.Clear();
{
final int step6 = 1;
final int limit6 = (int) (_consulta.getRowCount()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_consulta.setPosition(_i);
mostCurrent._sp_distrito.Add(_consulta.GetString("Nombre_Distrito"));
 }
};
_sql.Close();
return "";
}
/**
 * Rebuilds the neighbourhood list from the tapped district position, the selected canton index and
 * the province index + 1. Example: province 1, canton 2, district 4 query Distrito = '4', Canton =
 * '2', Provincia = '2'.
 */
public static String  _sp_distrito_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _consulta = null;
int _i = 0;
_sql = new anywheresoftware.b4a.sql.SQL();
_consulta = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbubic,anywheresoftware.b4a.keywords.Common.False);
_consulta = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql.ExecQuery("Select Barrio,Nombre_Barrio from ubic where Distrito = '"+BA.NumberToString(_position)+"' and Canton='"+BA.NumberToString(mostCurrent._sp_canton.getSelectedIndex())+"' and Provincia='"+BA.NumberToString(mostCurrent._sp_provincia.getSelectedIndex()+1)+"' group by Barrio order by Barrio asc"));
mostCurrent._sp_barrio.Clear();
{
final int step6 = 1;
final int limit6 = (int) (_consulta.getRowCount()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_consulta.setPosition(_i);
mostCurrent._sp_barrio.Add(_consulta.GetString("Nombre_Barrio"));
 }
};
_sql.Close();
return "";
}
/**
 * Rebuilds the canton list for Provincia = position + 1, ordered by Canton; the district and
 * neighbourhood lists keep their old entries until a canton or district is picked.
 */
public static String  _sp_provincia_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _consulta = null;
int _i = 0;
_sql = new anywheresoftware.b4a.sql.SQL();
_consulta = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbubic,anywheresoftware.b4a.keywords.Common.False);
_consulta = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql.ExecQuery("Select Canton,Nombre_Canton from ubic where Provincia = '"+BA.NumberToString(_position+1)+"' group by Canton order by Canton asc"));
mostCurrent._sp_canton.Clear();
{
final int step6 = 1;
final int limit6 = (int) (_consulta.getRowCount()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_consulta.setPosition(_i);
mostCurrent._sp_canton.Add(_consulta.GetString("Nombre_Canton"));
 }
};
_sql.Close();
return "";
}
/**
 * Every text change reruns the search with the full new text, opening and closing the database
 * each time.
 */
public static String  _txt_busqueda_general_textchanged(String _old,String _new) throws Exception{
_busqueda(_new);
return "";
}
public static boolean  _validate_email(String _email) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("^(?i)[a-z0-9!#$%&'*+=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])$",_email);
if (_m.Find()) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;}
else {
if (true) return anywheresoftware.b4a.keywords.Common.False;};
return false;
}
/**
 * Empty handler for msgbox_result; the resumable subs receive the dialog answer through their
 * WaitFor registrations instead.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
}
