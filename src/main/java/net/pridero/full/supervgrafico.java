/*
 * Draws a per-route bar chart of cash sales, credit sales and receivables for one branch on a
 * chosen date, inside an Android activity run by the B4A runtime. The lifecycle code creates one
 * process-wide BA, waits for the first layout pass, then builds the activity BA and raises named
 * events (globals, activity_create, activity_resume, key, menu and permission events), which the
 * static underscore methods below handle. A button press posts the branch and date to a
 * receivables endpoint. When that job finishes, its JSON array is kept in _listcxc and a second
 * post asks for sales rows, whose reply _drawg draws. The selected date lives in the chart panel's
 * tag, and every static handler reaches instance state through mostCurrent.
 */
package net.pridero.full;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;

public class supervgrafico extends Activity implements B4AActivity{
	/**
	 * The instance that currently owns the screen. It is set in onCreate and onResume and cleared
	 * in onPause unless dontPause is set. Every static handler below dereferences it, so those
	 * handlers only work while an instance is current.
	 */
	public static supervgrafico mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a nonzero width. It is reset to false on each
	 * onCreate, so every new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed as the
	 * firsttime argument and also gates the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object, built by the first onCreate and reused by later instances. Each
	 * activity BA is created with it as parent.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing, so the next onCreate can finish it
     * and only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked active and
     * keeps mostCurrent in place.
     */
    public static boolean dontPause;
    /**
     * Cached result of looking up an activity_keypress handler; null means it has not been looked
     * up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA, loads its event subs and
		// records the screen density. Later instances reuse it and instead finish a stale previous
		// instance that is not this one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "net.pridero.full", "net.pridero.full.supervgrafico");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (supervgrafico).");
				p.finish();
			}
		}
        // Events stay marked as paused until afterFirstLayout clears this flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features are requested before setContentView below, because Android rejects
		// requestFeature after content has been set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the link to any old activity BA until afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The helper receives wl, and the 5 ms layout poll is posted here only when the helper
        // returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout reports a nonzero width, then pins the measured width and
	 * height into its layout params and runs afterFirstLayout. It stops early if the layout pass
	 * already happened or no instance is current.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA over the measured layout, then runs process globals, the globals sub,
	 * activity_create and activity_resume in that order. It returns early if this is not the
	 * current instance, and checks again after activity_create because mostCurrent can change
	 * while that event runs.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.pridero.full", "net.pridero.full.supervgrafico");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering before this instance loads its views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, creation is announced through the SHELL and CREATE events, and the
        // activity wrapper is then reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.supervgrafico", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (supervgrafico) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so every later instance passes false.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (supervgrafico) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated through reflection, so items added
        // during activity_create are shown. Any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects items in call order. They become real menu entries only when onCreateOptionsMenu
	 * runs.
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
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Any reflection failure is printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no collected items, returning false shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // On API 11 and later, items marked addToBar are pushed to the action bar
                    // through reflection; failures are only printed.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lower-cased with the runtime culture. An item whose eventName is
            // Save therefore raises save_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
    @Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only this one item id becomes activity_actionbarhomeclick; every other item gets the
        // default handling.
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
    // The hook's return value is ignored, and true is always returned, so the menu is always
    // shown.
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
       // The event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the event name plus _click, passing the item title as sender, and always reports the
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
     * Passed to each httpjob as its owner class; _jobdone below receives those jobs when they
     * finish.
     */
    public static Class<?> getObject() {
		return supervgrafico.class;
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        // Looked up once per instance, then reused from the cached field.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, the back key is handled on a later pass of the message loop and
			// is reported as consumed right away. The deferred run may then finish the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled at once. When the handler does not consume them, they
				// fall through to the default handling below.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
/**
 * Runs the activity_keypress handler either posted (back key) or directly. A null or true result
 * consumes the key. A false result on the back key finishes the activity. A false result on any
 * other key returns false so the system handles it.
 */
private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
        // Cached the same way as the key-down lookup.
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true result from activity_keyup consumes the key; false lets the default
			// handling run.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skipped before afterFirstLayout has built _activity, and for an instance that is no
        // longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (supervgrafico) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (supervgrafico) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, events are held and mostCurrent is cleared, so static handlers
        // see no current instance until onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Recorded only when not finishing, so a later onCreate can finish this leftover instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Forgets any stale instance once this one is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline, so it runs after this callback returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the instance it was made for is still current when the
     * message runs. The weak reference keeps a queued message from holding on to a destroyed
     * activity.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            supervgrafico mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (supervgrafico) Resume **");
            // Checked again before raising, because mostCurrent is static and is read fresh here.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results go to the runtime first. The hook receives only the two codes, not the data
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals sub, which creates the view wrappers and other instance fields used
		// by the handlers below.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, pairing permissions and
        // grantResults by index. The flag is true when the result is 0, which is Android's granted
        // value.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // Calls initializeProcessGlobals on the package's main class by reflection. Any
            // failure, including a missing class or method, is rethrown unchecked and stops the
            // create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Canvas over the chart panel. _activity_create binds it, and _drawg binds it again before each
 * draw.
 */
public B4XCanvas _cvs = null;
/**
 * Receivables rows from the first reply: a list of maps with Ruta and Total. It must be filled
 * before _drawg runs, because the drawing reads it for the scale and for the third bar.
 */
public List _listcxc = null;
public ButtonWrapper _button1 = null;
/**
 * Chart panel. Its tag holds the selected date as ticks, and both requests read it from there.
 */
public PanelWrapper _pn_graf = null;
public anotherdatepicker _anotherdatepicker1 = null;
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
public toma2 _toma2 = null;
public tomafisica _tomafisica = null;
/**
 * Supplies the server address, client path segment and branch that both requests use.
 */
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
/**
 * Sets the date pattern used when the date is sent, loads the layout that fills the view fields,
 * binds the canvas to the chart panel and seeds the selected date with the current time.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
mostCurrent._activity.LoadLayout("SupervGrafico",mostCurrent.activityBA);
mostCurrent._cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._pn_graf.getObject()));
mostCurrent._pn_graf.setTag((java.lang.Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Stores the picked date, in ticks, in the panel tag where both requests read it.
 */
public static String  _anotherdatepicker1_datechanged(long _date) throws Exception{
mostCurrent._pn_graf.setTag((java.lang.Object)(_date));
return "";
}
/**
 * Starts the two-step fetch: receivables first, then sales once that reply reaches _jobdone.
 */
public static String  _button1_click() throws Exception{
_datosgrafico2();
return "";
}
public static String  _button2_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Calls _readauth, then posts the branch and the selected date as JSON to the sales endpoint under
 * job name F. _jobdone draws the reply.
 */
public static String  _datosgrafico() throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
httpjob _job = null;
anywheresoftware.b4a.objects.collections.Map _mdata = null;
mostCurrent._authg._readauth(mostCurrent.activityBA);
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_mdata = new anywheresoftware.b4a.objects.collections.Map();
_job = new httpjob();
_job._initialize(processBA,"F",getObject());
String _srv = "";
_srv = mostCurrent._varglobals._ipactive+"/"+mostCurrent._varglobals._cliente+"/carga_supervisor.php";
_mdata.Initialize();
_mdata.Put((Object)("Sucursal"),(Object)(mostCurrent._varglobals._sucursal));
// The tag is turned back into ticks and formatted with the yyyy-MM-dd pattern set in
// _activity_create.
_mdata.Put((Object)("fecha"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.BA.ObjectToLongNumber(mostCurrent._pn_graf.getTag()))));
_json.Initialize(_mdata);
// The body is encoded as ISO-8859-1, the same charset _jobdone uses to decode replies.
_job._postbytes(_srv,_json.ToString().getBytes("ISO-8859-1"));
anywheresoftware.b4a.keywords.Common.LogImpl("096075814","",0);
return "";
}
/**
 * Same request shape as _datosgrafico, but sent to the receivables endpoint under job name C. Its
 * reply fills _listcxc and then starts the sales request.
 */
public static String  _datosgrafico2() throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
httpjob _job = null;
anywheresoftware.b4a.objects.collections.Map _mdata = null;
mostCurrent._authg._readauth(mostCurrent.activityBA);
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_mdata = new anywheresoftware.b4a.objects.collections.Map();
_job = new httpjob();
_job._initialize(processBA,"C",getObject());
String _srv = "";
_srv = mostCurrent._varglobals._ipactive+"/"+mostCurrent._varglobals._cliente+"/carga_supervisor_cxc.php";
_mdata.Initialize();
_mdata.Put((Object)("Sucursal"),(Object)(mostCurrent._varglobals._sucursal));
_mdata.Put((Object)("fecha"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.BA.ObjectToLongNumber(mostCurrent._pn_graf.getTag()))));
_json.Initialize(_mdata);
_job._postbytes(_srv,_json.ToString().getBytes("ISO-8859-1"));
anywheresoftware.b4a.keywords.Common.LogImpl("096141350","",0);
return "";
}
/**
 * Groups the sales rows (maps with Ruta, Total and Tipo_pago) by route, and sets the scale from
 * the largest single Total found in either list. It then clears the area, draws shaded grid bands
 * with rotated value labels, and draws three bars per route: cash, credit and the route's
 * receivables. Every bar height is value / largest * panel height, so the largest total spans the
 * full panel.
 */
public static String  _drawg(anywheresoftware.b4a.objects.collections.List _map1) throws Exception{
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _lb = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _credito = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _cxc = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _tatexth = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _boldh = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _area = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _franja = null;
double _concredito_cxc = 0;
_grafruta _casa = null;
anywheresoftware.b4a.objects.collections.Map _map2 = null;
anywheresoftware.b4a.objects.collections.Map _map3 = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _map4 = null;
double _altura = 0;
double _exponente = 0;
int _pasos = 0;
String _altopaso = "";
String _valorpaso = "";
String _tatext = "";
int _labelsvertical = 0;
int _labelshorizontal = 0;
int _bar_width = 0;
double _mediabarra = 0;
int _left = 0;
int _right = 0;
int _texttop = 0;
int _textcolor = 0;
// The canvas is bound to the chart panel again before each draw.
mostCurrent._cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._pn_graf.getObject()));
_map2 = new anywheresoftware.b4a.objects.collections.Map();
_map3 = new anywheresoftware.b4a.objects.collections.Map();
// Maps route name to _grafruta. The runtime Map keeps insertion order, so routes are drawn later
// by index in the order they first appear.
_map3.Initialize();
// group the totals per route and find the largest total
{
final int step61 = 1;
final int limit61 = (int) (_map1.getSize()-1);
_i = (int) (0) ;
// Runs from 0 to size minus 1; an empty list skips the loop entirely.
for (;(step61 > 0 && _i <= limit61) || (step61 < 0 && _i >= limit61) ;_i = ((int)(0 + _i + step61))  ) {
_casa = new _grafruta();
_map4 = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _map1.Get(_i));
// An existing route entry is reused, so several rows for one route land in the same accumulator.
if (_map3.ContainsKey(_map4.Get((Object)("Ruta")))) { 
_casa = (_grafruta)(_map3.Get(_map4.Get((Object)("Ruta"))));
 }else {
_casa.Initialize();
_casa.Ruta = BA.ObjectToString(_map4.Get((Object)("Ruta")));
 };
// _altura tracks the largest single row Total, not a per-route sum.
if (_altura<BA.ObjectToNumber(_map4.Get((Object)("Total")))) { 
_altura = BA.ObjectToNumber(_map4.Get((Object)("Total")));
 };
// Contado and Efectivo rows both add to Efectivo, and Credito rows set Credito. Any other
// Tipo_pago matches no case and only registers the route.
switch (BA.switchObjectToInt(_map4.Get((Object)("Tipo_pago")),"Credito","Contado","Efectivo")) {
case 0:
_casa.Credito = BA.ObjectToNumber(_map4.Get((Object)("Total")));
 break;
case 1:
_casa.Efectivo = _casa.Efectivo+BA.ObjectToNumber(_map4.Get((Object)("Total")));
 break;
case 2:
_casa.Efectivo = _casa.Efectivo+BA.ObjectToNumber(_map4.Get((Object)("Total")));
 break;
}
;
// Stored back under the route so a new entry is kept.
_map3.Put(_map4.Get((Object)("Ruta")),(Object)(_casa));
anywheresoftware.b4a.keywords.Common.LogImpl("096337953",BA.ObjectToString(_map4.Get((Object)("Ruta"))),0);
 }
};
_map2 = new anywheresoftware.b4a.objects.collections.Map();
{
final int step81 = 1;
final int limit81 = (int) (mostCurrent._listcxc.getSize()-1);
_i = (int) (0) ;
for (;(step81 > 0 && _i <= limit81) || (step81 < 0 && _i >= limit81) ;_i = ((int)(0 + _i + step81))  ) {
_map2 = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) mostCurrent._listcxc.Get(_i));
// Receivables totals can also raise the scale, so their bars are scaled against the same largest
// value.
if (_altura<BA.ObjectToNumber(_map2.Get((Object)("Total")))) { 
_altura = BA.ObjectToNumber(_map2.Get((Object)("Total")));
 };
 }
};
// grid: one step per half power of ten of the largest total
_exponente = (int) Common.Logarithm(_altura, 10.0);
// Example: a largest total of 37000 gives a truncated log of 4, so 37000 / 10000 * 2 = 7.4, which
// becomes 7 steps. Each step is worth 5000 and is panel height / 7 pixels tall.
_pasos = (int) (_altura / Common.Power(10.0, _exponente) * 2.0);
// Step height and step value are kept as strings and parsed back with Double.parseDouble inside
// the loop.
_altopaso = BA.NumberToString(mostCurrent._pn_graf.getHeight() / (double) _pasos);
_valorpaso = BA.NumberToString(Common.Power(10.0, _exponente) / 2.0);
_area = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
// Clears a rectangle covering the full screen size before drawing.
_area.Initialize(0.0F, 0.0F, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
mostCurrent._cvs.ClearRect(_area);
_tatexth = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_franja = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
{
final int step109 = 1;
final int limit109 = _pasos;
_i = (int) (0) ;
// Runs _pasos + 1 times, from 0 to _pasos inclusive. With the example above it labels 5k, 10k and
// so on up to 40k.
for (;(step109 > 0 && _i <= limit109) || (step109 < 0 && _i >= limit109) ;_i = ((int)(0 + _i + step109))  ) {
_tatext = _shortennumber(BA.NumberToString(Double.parseDouble(_valorpaso) * (_i + 1)));
// The label is measured so it can be centered in its band below.
_tatexth = mostCurrent._cvs.MeasureText(_tatext,mostCurrent._xui.CreateDefaultFont((float) (7)));
// shade every other grid band
if (_i % 2 == 0) {
_franja.Initialize(0.0F, (float) (_i * Double.parseDouble(_altopaso)), mostCurrent._pn_graf.getWidth(), (float) (_i * Double.parseDouble(_altopaso) + Double.parseDouble(_altopaso)));
mostCurrent._cvs.DrawRect(_franja,mostCurrent._xui.Color_ARGB((int) (255),(int) (147),(int) (233),(int) (190)),anywheresoftware.b4a.keywords.Common.True,(float) (0));
 };
// Labels are drawn rotated 270 degrees at 30 dip from the left. They are centered on their band by
// subtracting half the measured width from the band's middle.
mostCurrent._cvs.DrawTextRotated(processBA,_tatext,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),(float) (Double.parseDouble(_altopaso)*_i+Double.parseDouble(_altopaso)/(double)2-_tatexth.getWidth()/(double)2),mostCurrent._xui.CreateDefaultFont((float) (7)),anywheresoftware.b4a.keywords.Common.Colors.Gray,BA.getEnumFromString(Paint.Align.class,"RIGHT"),(float) (270));
 }
};
// X position where the current route's group starts. It moves right after each route.
_labelsvertical = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_labelshorizontal = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7));
_bar_width = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25));
// per route: cash, credit and receivables bars side by side
{
final int step133 = 1;
final int limit133 = (int) (_map3.getSize()-1);
_i = (int) (0) ;
for (;(step133 > 0 && _i <= limit133) || (step133 < 0 && _i >= limit133) ;_i = ((int)(0 + _i + step133))  ) {
_casa = (_grafruta)(_map3.GetValueAt(_i));
// Measuring a single digit gives the text height, which is used to center rotated labels across a
// bar's width.
_tatexth = mostCurrent._cvs.MeasureText("1",mostCurrent._xui.CreateDefaultFont((float) (12)));
_boldh = mostCurrent._cvs.MeasureText("1",mostCurrent._xui.CreateDefaultBoldFont((float) (12)));
_mediabarra = _bar_width/(double)2;
// The route name is drawn in red bold at the top, centered on the first bar.
mostCurrent._cvs.DrawTextRotated(processBA,_casa.Ruta,(float) (_labelsvertical+_boldh.getHeight()/(double)2+_mediabarra),(float) (0),mostCurrent._xui.CreateDefaultBoldFont((float) (12)),anywheresoftware.b4a.keywords.Common.Colors.Red,BA.getEnumFromString(Paint.Align.class,"RIGHT"),(float) (270));
// The cash bar starts one bar width plus 2 dip to the right of the group start.
_left = _labelsvertical+_bar_width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
_lb = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_lb.Initialize((float) (0),(float) (0),(float) (0),(float) (0));
// Top is the scaled value and bottom is 0. Example: 18500 against a largest 37000 on a 600-pixel
// panel gives 300.
_lb.setTop((float) (_casa.Efectivo/(double)_altura*mostCurrent._pn_graf.getHeight()*1));
_lb.setBottom(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_lb.setLeft(_left);
_right = _left+_bar_width;
_lb.setRight(_right);
mostCurrent._cvs.DrawRect(_lb,mostCurrent._xui.Color_ARGB((int) (255),(int) (54),(int) (38),(int) (36)),anywheresoftware.b4a.keywords.Common.True,(float) (5));
// value goes inside the bar in white when the bar is tall enough
if (_lb.getTop()<mostCurrent._pn_graf.getHeight()/(double)2) { 
_texttop = (int) (_lb.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
}
else {
_tatexth = mostCurrent._cvs.MeasureText(anywheresoftware.b4a.keywords.Common.NumberFormat(_casa.Efectivo,(int) (1),(int) (2)),mostCurrent._xui.CreateDefaultFont((float) (12)));
_texttop = (int) (_lb.getTop()-_tatexth.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
};
// In the black branch, _tatexth still holds the single-digit measure from above, so its height
// centers the label either way.
mostCurrent._cvs.DrawTextRotated(processBA,anywheresoftware.b4a.keywords.Common.NumberFormat(_casa.Efectivo,(int) (1),(int) (2)),(float) (_left+_tatexth.getHeight()/(double)2+_mediabarra),_texttop,mostCurrent._xui.CreateDefaultFont((float) (12)),_textcolor,BA.getEnumFromString(Paint.Align.class,"RIGHT"),(float) (270));
// Each following bar starts 2 dip after the previous one.
_left = _right+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
_credito = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_credito.Initialize((float) (0),(float) (0),(float) (0),(float) (0));
// The credit bar uses the same scale and label placement as the cash bar.
_credito.setTop((float) (_casa.Credito/(double)_altura*mostCurrent._pn_graf.getHeight()*1));
_credito.setBottom(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_credito.setLeft(_left);
_right = _left+_bar_width;
_credito.setRight(_right);
mostCurrent._cvs.DrawRect(_credito,mostCurrent._xui.Color_ARGB((int) (255),(int) (255),(int) (3),(int) (62)),anywheresoftware.b4a.keywords.Common.True,(float) (5));
if (_credito.getTop()<mostCurrent._pn_graf.getHeight()/(double)2) { 
_texttop = (int) (_credito.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
}
else {
_tatexth = mostCurrent._cvs.MeasureText(anywheresoftware.b4a.keywords.Common.NumberFormat(_casa.Credito,(int) (1),(int) (2)),mostCurrent._xui.CreateDefaultFont((float) (12)));
_texttop = (int) (_credito.getTop()-_tatexth.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
};
mostCurrent._cvs.DrawTextRotated(processBA,anywheresoftware.b4a.keywords.Common.NumberFormat(_casa.Credito,(int) (1),(int) (2)),(float) (_left+_tatexth.getHeight()/(double)2+_mediabarra),_texttop,mostCurrent._xui.CreateDefaultFont((float) (12)),_textcolor,BA.getEnumFromString(Paint.Align.class,"RIGHT"),(float) (270));
// Reset for each route. If no receivables row matches, the third bar has zero height.
_concredito_cxc = 0;
{
final int step163 = 1;
final int limit163 = (int) (mostCurrent._listcxc.getSize()-1);
int _i1 = (int) (0) ;
for (;(step163 > 0 && _i1 <= limit163) || (step163 < 0 && _i1 >= limit163) ;_i1 = ((int)(0 + _i1 + step163))  ) {
_map2 = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) mostCurrent._listcxc.Get(_i1));
// If a route appears more than once in _listcxc, the last matching row wins.
if (_map2.Get((Object)("Ruta")).equals((Object)(_casa.Ruta))) { 
_concredito_cxc = BA.ObjectToNumber(_map2.Get((Object)("Total")));
 };
 }
};
_left = _right+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
_cxc = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_cxc.Initialize((float) (0),(float) (0),(float) (0),(float) (0));
// The receivables bar is scaled against the same largest value as the sales bars.
_cxc.setTop((float) (1*(_concredito_cxc/(double)_altura*mostCurrent._pn_graf.getHeight())));
_cxc.setBottom(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_cxc.setLeft(_left);
_right = _left+_bar_width;
_cxc.setRight(_right);
mostCurrent._cvs.DrawRect(_cxc,mostCurrent._xui.Color_ARGB((int) (255),(int) (21),(int) (103),(int) (96)),anywheresoftware.b4a.keywords.Common.True,(float) (5));
if (_cxc.getTop()<mostCurrent._pn_graf.getHeight()/(double)2) { 
_texttop = (int) (_cxc.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
}
else {
_tatexth = mostCurrent._cvs.MeasureText(anywheresoftware.b4a.keywords.Common.NumberFormat(_concredito_cxc,(int) (1),(int) (2)),mostCurrent._xui.CreateDefaultFont((float) (12)));
_texttop = (int) (_cxc.getTop()-_tatexth.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
};
mostCurrent._cvs.DrawTextRotated(processBA,anywheresoftware.b4a.keywords.Common.NumberFormat(_concredito_cxc,(int) (1),(int) (2)),(float) (_left+_tatexth.getHeight()/(double)2+_mediabarra),_texttop,mostCurrent._xui.CreateDefaultFont((float) (12)),_textcolor,BA.getEnumFromString(Paint.Align.class,"RIGHT"),(float) (270));
// The next route's group starts labelshorizontal (7 dip) after this group's last bar.
_labelsvertical = _right+_labelshorizontal;
 }
};
return "";
}
/**
 * Creates fresh wrappers for this instance's fields. It runs from afterFirstLayout before
 * activity_create, which then loads the layout.
 */
public static String  _globals() throws Exception{
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._cvs = new anywheresoftware.b4a.objects.B4XCanvas();
mostCurrent._listcxc = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._button1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pn_graf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._anotherdatepicker1 = new anotherdatepicker();
return "";
}
/**
 * Failed jobs are ignored. Job F is parsed as a JSON array and drawn. Any other job name is
 * treated as the receivables reply: it is stored in _listcxc and then starts the sales request, so
 * in the button flow _listcxc is filled before _drawg reads it.
 */
public static String  _jobdone(httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsccxc = null;
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
if ((_job._jobname).equals("F")) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_list1 = new anywheresoftware.b4a.objects.collections.List();
// Decoded as ISO-8859-1 to match how the requests are encoded.
_parser.Initialize(_job._getstring2("ISO-8859-1"));
_list1 = _parser.NextArray();
_drawg(_list1);
 }else {
_jsccxc = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsccxc.Initialize(_job._getstring2("ISO-8859-1"));
mostCurrent._listcxc = _jsccxc.NextArray();
_datosgrafico();
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Shortens large numbers for grid labels. Example: 2500 becomes 2.5 followed by k, and 1500000
 * becomes 1.5 followed by M. Values below 1000 come back unchanged. Non-numeric input throws
 * NumberFormatException from Double.parseDouble.
 */
public static String _shortennumber(String _num) throws Exception{
if (Double.parseDouble(_num)>=1000 && Double.parseDouble(_num)<1000000) { 
_num = BA.NumberToString(Double.parseDouble(_num)/(double)1000)+"k";
 }else if((Double.parseDouble(_num))>999999) { 
_num = BA.NumberToString(Double.parseDouble(_num)/(double)1000000)+"M";
 };
return _num;
}
/**
 * Per-route accumulator built in _drawg. Initialize sets Ruta to an empty string and zeroes both
 * amounts before a new route is filled in.
 */
public static class _grafruta{
public boolean IsInitialized;
public String Ruta;
public double Efectivo;
public double Credito;
public void Initialize() {
IsInitialized = true;
Ruta = "";
Efectivo = 0;
Credito = 0;
}
@Override
		public String toString() {
			// Delegates to the runtime's generic formatter for logging.
			return BA.TypeToString(this, false);
		}}
}
