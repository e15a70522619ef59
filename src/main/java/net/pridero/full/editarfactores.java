/*
 * Runs a screen where the user picks a client and then an article, and creates, changes or deletes
 * the one discount-and-amount row for that pair in the factores table of the local SQLite
 * database. The lifecycle overrides build a process-wide BA and a per-instance BA, wait for the
 * first layout pass, then raise activity_create and activity_resume, which the framework routes to
 * the static underscore-named handlers. One overlay panel serves both the client search and the
 * article search, and _busval decides which table it queries. The chosen codes live in the static
 * fields _codcliente and _codarticulo, which the save, delete and price-lookup code all read.
 * Save, delete and article selection run as resumable state machines that stop at each dialog
 * through WaitFor and continue in resume() when the user answers.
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
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields hold state that outlives one instance, because Android may recreate the activity
 * while the same process-wide BA keeps running.
 */
public class editarfactores extends Activity implements B4AActivity{
	/**
	 * The instance in front. It is set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set. Every static handler reaches the views through it, so they need it to be
	 * non-null.
	 */
	public static editarfactores mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout runs once after each onCreate. onCreate resets it
	 * to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime. It is cleared after the first create, so later
	 * instances in the same process get false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once, by the first onCreate in the process, and reused by later instances. All
	 * events and hooks are raised through it.
	 */
	public static BA processBA;
    /**
     * Per-instance BA bound to the layout. It stays null until afterFirstLayout, and onResume uses
     * that null to skip posting a resume while creation is still pending.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * onCreate reads this with includeTitle to request FEATURE_NO_TITLE and the FLAG_FULLSCREEN
	 * window flags before the content view is set.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to the last instance that paused without finishing. The next onCreate
     * finishes that instance, so an older copy does not linger beside the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress handler exists. null means it has not been looked up
     * yet, so the lookup happens at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	

/**
 * State machine for the delete button. Case 0 is the entry step. Each case sets the next state and
 * breaks back into the switch, or returns to wait for a dialog. WaitFor later calls resume again
 * with the button code in result[0]. State -1 ends it.
 */
public static class ResumableSub_btn_eliminar_Click extends BA.ResumableSub {

public ResumableSub_btn_eliminar_Click(editarfactores parent) {
this.parent = parent;
}
editarfactores parent;
/**
 * Kept in fields rather than locals because resume() returns while a dialog is open and is entered
 * again afterwards.
 */
int _result = 0;
SQL _sql1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                state = 1;
                // Asks with Si/No buttons. State is set to 5 only after WaitFor registers this
                // object, so the call that msgbox_result triggers lands in case 5.
                Common.Msgbox2Async(BA.ObjectToCharSequence("¿Desea eliminar este factor?"),BA.ObjectToCharSequence("Aviso"),"Si","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
                Common.WaitFor("msgbox_result", processBA, this, null);
                this.state = 5;
                return;
            case 5:
                state = 1;
                // result[0] carries the DialogResponse code of the pressed button.
                _result = (int) result[0];
                if (true) break;

            case 1:
                state = 4;
                // Only POSITIVE, the "Si" button, goes to the delete in case 3. Any other answer
                // jumps to case 4, which still reloads the list.
                if (_result==DialogResponse.POSITIVE) { 
                    state = 3;
                }
                if (true) break;

            case 3:
                state = 4;
                _sql1 = new SQL();
                _sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
                // Removes the row for the selected article and client pair. If no row matches,
                // nothing is deleted, but the success message is still shown.
                _sql1.ExecNonQuery2("DELETE from factores where Cod=? and CodCliente=?",Common.ArrayToList(new Object[] {_codarticulo,_codcliente}));
                _sql1.Close();
                mostCurrent._txt_precio.setText(BA.ObjectToCharSequence(""));
                mostCurrent._txt_descuento.setText(BA.ObjectToCharSequence(""));
                Common.MsgboxAsync(BA.ObjectToCharSequence("Factor Fue Eliminado"),BA.ObjectToCharSequence("Aviso"),processBA);
                Common.WaitFor("msgbox_result", processBA, this, null);
                this.state = 6;
                return;
            case 6:
                state = 4;
                if (true) break;

            case 4:
                this.state = -1;
                // Reloads the client's factor list. The deleted article no longer has a row, so
                // the button goes back to "Crear" and the delete button stays hidden.
                _busquedafactores(_codarticulo,_codcliente);

                break;
            }
        }
    }
}
/**
 * State machine for the save button. It confirms, checks that both fields are numbers and that the
 * discount is below 100, then replaces the row for the pair. Every path, including a cancel or
 * invalid input, ends in case 26, which reloads the list.
 */
public static class ResumableSub_btn_guardar_Click extends BA.ResumableSub {

public ResumableSub_btn_guardar_Click(editarfactores parent) {
this.parent = parent;
}
editarfactores parent;
String _msj = "";
int _result = 0;
SQL _sql1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                state = 1;
                // Creation wording is the default. Case 1 switches to the save wording when the
                // caption contains "Modificar", which _busquedafactores sets when the selected
                // article already has a row.
                _msj = "¿Desea Crear este factor?";
                if (true) break;

            case 1:
                state = 4;
                if (mostCurrent._btn_guardar.getText().contains("Modificar")) { 
                    state = 3;
                }
                if (true) break;

            case 3:
                state = 4;
                _msj = "¿Desea Guardar este factor?";
                if (true) break;

            case 4:
                state = 5;
                Common.Msgbox2Async(BA.ObjectToCharSequence(_msj),BA.ObjectToCharSequence("Aviso"),"Si","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
                Common.WaitFor("msgbox_result", processBA, this, null);
                this.state = 27;
                return;
            case 27:
                this.state = 5;
                // The button code arrives here when msgbox_result resumes this sub. Case 5 then
                // accepts only POSITIVE.
                _result = (int) result[0];
                if (true) break;

            case 5:
                this.state = 26;
                if (_result==DialogResponse.POSITIVE) { 
                    this.state = 7;
                }
                if (true) break;

            case 7:
                this.state = 8;
                if (true) break;

            case 8:
                this.state = 25;
                // Both fields must pass IsNumber. If either fails, the flow goes to case 24 and
                // shows a message instead of writing.
                if (Common.IsNumber(mostCurrent._txt_descuento.getText()) && Common.IsNumber(mostCurrent._txt_precio.getText())) { 
                    this.state = 10;
                }else {
                this.state = 24;
                }if (true) break;

            case 10:
                this.state = 11;
                if (true) break;

            case 11:
                this.state = 22;
                // The discount must be strictly below 100. For example, "99.5" goes on to the
                // write in case 13, while "100" or "150" goes to case 21 and shows the limit
                // message.
                if (Double.parseDouble(mostCurrent._txt_descuento.getText())<100) { 
                    this.state = 13;
                }else {
                this.state = 21;
                }if (true) break;

            case 13:
                this.state = 14;
                _sql1 = new SQL();
                _sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
                // Deleting and then inserting keeps a single row per article and client pair,
                // whether the factor is new or being changed. Both values are passed as the text
                // typed into the fields.
                _sql1.ExecNonQuery2("DELETE from factores where Cod=? and CodCliente=?",Common.ArrayToList(new Object[] {_codarticulo,_codcliente}));
                _sql1.ExecNonQuery2("INSERT INTO factores (Cod,CodCliente,Descuento,Monto) values(?,?,?,?)",Common.ArrayToList(new Object[] {_codarticulo,_codcliente,mostCurrent._txt_descuento.getText(),mostCurrent._txt_precio.getText()}));
                _sql1.Close();
                if (true) break;

            case 14:
                this.state = 19;
                // The caption is still the one read in case 1, because the list is only reloaded
                // in case 26. So the success message matches the mode that was confirmed.
                if (mostCurrent._btn_guardar.getText().contains("Modificar")) { 
                    this.state = 16;
                }else {
                this.state = 18;
                }if (true) break;

            case 16:
                this.state = 19;
                Common.MsgboxAsync(BA.ObjectToCharSequence("Factor Guardado Exitosamente"),BA.ObjectToCharSequence("Aviso"),processBA);
                Common.WaitFor("msgbox_result", processBA, this, null);
                this.state = 28;
                return;
            case 28:
                this.state = 19;
                if (true) break;

            case 18:
                this.state = 19;
                Common.MsgboxAsync(BA.ObjectToCharSequence("Factor Creado Exitosamente"),BA.ObjectToCharSequence("Aviso"),processBA);
                Common.WaitFor("msgbox_result", processBA, this, null);
                this.state = 29;
                return;
            case 29:
                this.state = 19;
                if (true) break;

            case 19:
                this.state = 22;
                if (true) break;

            case 21:
                this.state = 22;
                Common.MsgboxAsync(BA.ObjectToCharSequence("El descuento debe ser menor de un 100%"),BA.ObjectToCharSequence("Aviso"),processBA);
                Common.WaitFor("msgbox_result", processBA, this, null);
                this.state = 30;
                return;
            case 30:
                this.state = 22;
                if (true) break;

            case 22:
                this.state = 25;
                if (true) break;

            case 24:
                this.state = 25;
                Common.MsgboxAsync(BA.ObjectToCharSequence("Lo datos deben ser numeros validos"),BA.ObjectToCharSequence("Aviso"),processBA);
                Common.WaitFor("msgbox_result", processBA, this, null);
                this.state = 31;
                return;
            case 31:
                this.state = 25;
                if (true) break;

            case 25:
                this.state = 26;
                if (true) break;

            case 26:
                this.state = -1;
                // If the article has a stored row, the reload also puts the stored values back
                // into the fields and returns to modify mode.
                _busquedafactores(_codarticulo,_codcliente);

                break;
            }
        }
    }
}
/**
 * Lets the framework look up this activity's class.
 */
public static Class<?> getObject() {
    return editarfactores.class;
}
@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key, so nothing else runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above, Back is reported as handled at once. The activity_keypress
            // event is posted to the handler and runs after this method returns.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys raise the event synchronously, so its answer decides whether the
                // default handling runs.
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
			// A null or true answer counts as consumed. A false answer on Back finishes the
			// activity. A false answer on any other key falls through to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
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
            // Uses the same rule as key down: a null or true answer from activity_keyup consumes
            // the key.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Keeps getIntent() returning the newest intent for code that reads it later.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skips the pause if this instance never finished its layout, or if another instance has
        // already become mostCurrent.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
        // Closes any open modal message box before the pause event runs.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (editarfactores) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (editarfactores) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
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

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
        super.onResume();
        // mostCurrent is set before the resume message is posted, because ResumeMessage compares
        // against it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	// Posting runs activity_resume after onResume has returned, not inside it.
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
            editarfactores mc = mostCurrent;
			// Drops the message if a different instance became current, or none is current,
			// between posting and running.
			if (mc == null || mc != activity.get())
				return;
		    processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (editarfactores) Resume **");
		    // mostCurrent is checked again right before raising the event, in case it changed in
		    // between.
		    if (mc != mostCurrent)
		        return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    	
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The framework gets the request code, result code and intent. The hook only gets the two
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals. That creates fresh view wrappers and
		// clears the selected codes.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission. The flag is true when the grant
        // result is 0, which is PackageManager.PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items can be added before the menu exists. The list is created on first use and read in
		// onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only if an activity_actionbarhomeclick handler exists.
            // The call is made through reflection, and any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when there are no items means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
                        // The flag 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied by reflection
                        // only to items marked addToBar.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
                			
            }
			// The event name is lowercased with BA.cul. A click raises "<name>_click" with the
			// item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action-bar home button raises its own event. Every other item goes to the default
    // handling.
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
       // activity_windowfocuschanged is raised only if a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
@Override
	public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        mostCurrent = this; 
        // The first instance in the process creates processBA, loads its table of handler methods
        // and sets the display density for layouts. A later instance instead finishes the
        // remembered earlier instance.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "net.pridero.full", "net.pridero.full.editarfactores");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (editarfactores).");
				p.finish();
			}
		}
        // The process stays marked as paused until afterFirstLayout raises create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
        	// requestFeature must come before setContentView, which is why the window setup is
        	// placed here.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        // The shared reference is cleared until afterFirstLayout builds this instance's BA.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Polling starts here only when the helper returns true. Otherwise it keeps wl and runs it
        // once the starter service has started.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then pins the layout params to
	 * the measured size and calls afterFirstLayout once. It stops if no instance is current.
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
			// Fixing the measured size makes later percentage-based sizes relative to the real
			// layout size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A stale instance whose layout finished after another instance took over does nothing.
        if (this != mostCurrent)
			return;
		// From here on, activityBA is non-null, so onResume will post resume messages.
		activityBA = new BA(this, layout, processBA, "net.pridero.full", "net.pridero.full.editarfactores");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids for wrappers created on this screen start again from zero.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			// In shell mode, the SHELL event is raised only on the first creation, and CREATE
			// hands the BAs to the shell before the activity is re-bound.
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.editarfactores", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals, then activity globals, then activity_create, so the
        // handlers see freshly created wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (editarfactores) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can finish this activity or let another instance take over. In that
		// case, resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (editarfactores) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				// Rebuilds the options menu through reflection, so items added during
				// activity_create appear.
				Class.forName("android.app.Activity").getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

public Common __c = null;
public PanelWrapper _pnl1 = null;
public ListViewWrapper _lv_busqueda = null;
public EditTextWrapper _txt_busqueda_general = null;
public LabelWrapper _lb_top_name = null;
/**
 * Search mode. "Cliente" queries clients, and any other value, including "Articulo", queries
 * articles. It is also read by the item-click handler.
 */
public static String _busval = "";
/**
 * Code of the chosen client. An empty value means none is chosen, and article selection then shows
 * a warning instead of the search.
 */
public static String _codcliente = "";
/**
 * Code of the chosen article. An empty value makes the save button show a warning instead of
 * starting.
 */
public static String _codarticulo = "";
/**
 * Taken from the client's Venta column. _checkvalues uses it as the name of the price column to
 * read in articulos.
 */
public static String _venta = "";
public LabelWrapper _lb_cliente = null;
public LabelWrapper _lb_nombre = null;
public ListViewWrapper _lv_factores = null;
public EditTextWrapper _txt_precio = null;
public EditTextWrapper _txt_descuento = null;
public ButtonWrapper _btn_guardar = null;
public ButtonWrapper _btn_eliminar = null;
public CompoundButtonWrapper.CheckBoxWrapper _chk_no_precio = null;
public dateutils _dateutils = null;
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
 * Calls main.initializeProcessGlobals through reflection. Any failure is rethrown unchecked, which
 * stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }

public static String  _activity_create(boolean _firsttime) throws Exception{
// Loading the layout binds the views on the screen. The search overlay is created and filled
// separately below.
mostCurrent._activity.LoadLayout("EditFactores",mostCurrent.activityBA);
mostCurrent._pnl1.Initialize(mostCurrent.activityBA,"");
 // full-screen panel hosting the general search layout
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl1.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The search panel is hidden until one of the select buttons shows it.
mostCurrent._pnl1.setVisible(Common.False);
mostCurrent._pnl1.LoadLayout("BuscadorGeneral",mostCurrent.activityBA);
// Styles the two-line rows of the factor list.
mostCurrent._lv_factores.getTwoLinesLayout().Label.setTextSize((float) (14));
mostCurrent._lv_factores.getTwoLinesLayout().Label.setTextColor(Colors.Black);
mostCurrent._lv_factores.getTwoLinesLayout().SecondLabel.setTextSize((float) (14));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static void  _btn_eliminar_click() throws Exception{
// The state machine reads only static fields and mostCurrent, so no parent is needed. The first
// resume call runs until the first dialog or the end.
ResumableSub_btn_eliminar_Click rsub = new ResumableSub_btn_eliminar_Click(null);
rsub.resume(processBA, null);
}
public static void  _btn_sel_articulo_click() throws Exception{
ResumableSub_btn_sel_articulo_Click rsub = new ResumableSub_btn_sel_articulo_Click(null);
rsub.resume(processBA, null);
}
public static String  _btn_salir_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _btn_sel_cliente_click() throws Exception{
// Switches the overlay to client mode and lists clients with an empty filter, which matches every
// client through the LIKE patterns, up to 50 rows.
mostCurrent._txt_busqueda_general.setText(BA.ObjectToCharSequence(""));
_busval = "Cliente";
mostCurrent._pnl1.setVisible(Common.True);
_busqueda("");
// Clearing the client (and its article) also forces the article search to ask for a client again
// until a new one is picked.
_codcliente = "";
_codarticulo = "";
// Clears the fields and labels of the previous pair, so no values from the old client remain
// visible.
mostCurrent._txt_precio.setText(BA.ObjectToCharSequence(""));
mostCurrent._txt_descuento.setText(BA.ObjectToCharSequence(""));
mostCurrent._lb_cliente.setText(BA.ObjectToCharSequence(""));
mostCurrent._lb_nombre.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Fills the search list from clients or articles, depending on _busval. The text matches the code
 * exactly, or two text columns as a substring. Results are capped at 50, and each row carries its
 * Cod as the value the item-click handler receives.
 */
public static String  _busqueda(String _cadena) throws Exception{
SQL _sql1 = null;
SQL.CursorWrapper _cursor1 = null;
int _i = 0;
_sql1 = new SQL();
_cursor1 = new SQL.CursorWrapper();
mostCurrent._lv_busqueda.Clear();
if ((_busval).equals("Cliente")) { 
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("select * from clientes where cod =? or Propietario like ? or Cliente like ? limit 50",new String[] {_cadena,"%"+_cadena+"%","%"+_cadena+"%"})));
{
final int step3 = 1;
// The loop covers rows 0 to count-1. With zero rows the limit is -1, so the body never runs and
// the list stays empty.
final int limit3 = (int) (_cursor1.getRowCount()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_cursor1.setPosition(_i);
 // client code 0 is skipped
if ((_cursor1.GetString("Cod")).equals(BA.NumberToString(0)) == false) { 
mostCurrent._lv_busqueda.AddTwoLines2(BA.ObjectToCharSequence("("+_cursor1.GetString("Cod")+") "+_cursor1.GetString("Cliente")),BA.ObjectToCharSequence(_cursor1.GetString("Direccion")),(Object)(_cursor1.GetString("Cod")));
 };
 }
};
 }else {
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("select * from articulos where cod =? or Descripcion like ? or Linea like ? limit 50",new String[] {_cadena,"%"+_cadena+"%","%"+_cadena+"%"})));
{
final int step14 = 1;
final int limit14 = (int) (_cursor1.getRowCount()-1);
for (_i = (int) (0) ; (step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14); _i = ((int)(0 + _i + step14)) ) {
_cursor1.setPosition(_i);
mostCurrent._lv_busqueda.AddTwoLines2(BA.ObjectToCharSequence("("+_cursor1.GetString("Cod")+") "+_cursor1.GetString("Descripcion")),BA.ObjectToCharSequence(_cursor1.GetString("Linea")),(Object)(_cursor1.GetString("Cod")));
 }
};
 };
// Only the cursor from the branch that ran is closed, then the database.
_cursor1.Close();
_sql1.Close();
return "";
}
/**
 * Resets the screen to create mode, then lists every factor of client _codcli with its article
 * description. If a row's Cod equals _cod, the screen switches to modify mode and that row's
 * values are loaded. For example, a client with rows for articles A and B and _cod = "B" shows
 * both rows and loads B's discount and amount.
 */
public static String  _busquedafactores(String _cod,String _codcli) throws Exception{
SQL _sql1 = null;
SQL.CursorWrapper _cursor1 = null;
int _i = 0;
mostCurrent._btn_eliminar.setVisible(Common.False);
mostCurrent._btn_guardar.setText(BA.ObjectToCharSequence("Crear"));
mostCurrent._lv_factores.Clear();
_sql1 = new SQL();
_cursor1 = new SQL.CursorWrapper();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
// The inner join leaves out factor rows whose article code is not in articulos.
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("select factores.Cod,factores.Monto,factores.Descuento,articulos.Descripcion from factores inner join articulos on articulos.Cod=factores.Cod where CodCliente=?",new String[] {_codcli})));
{
final int step4 = 1;
final int limit4 = (int) (_cursor1.getRowCount()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_cursor1.setPosition(_i);
mostCurrent._lv_factores.AddTwoLines2(BA.ObjectToCharSequence(_cursor1.GetString("Descripcion")),BA.ObjectToCharSequence("Descuento: "+_cursor1.GetString("Descuento")+" Monto: "+_cursor1.GetString("Monto")),(Object)(_cursor1.GetString("Cod")));
 // the selected article already has a factor: load it for editing
if ((_cursor1.GetString("Cod")).equals(_cod)) { 
mostCurrent._txt_descuento.setText(BA.ObjectToCharSequence(_cursor1.GetString("Descuento")));
mostCurrent._txt_precio.setText(BA.ObjectToCharSequence(_cursor1.GetString("Monto")));
// Exact text comparison with NumberToString(0). A stored zero written in any other form leaves the
// box unchecked.
if ((_cursor1.GetString("Monto")).equals(BA.NumberToString(0))) { 
mostCurrent._chk_no_precio.setChecked(Common.True);
 }else {
mostCurrent._chk_no_precio.setChecked(Common.False);
 };
mostCurrent._btn_guardar.setText(BA.ObjectToCharSequence("Modificar"));
mostCurrent._btn_eliminar.setVisible(Common.True);
 };
 }
};
_cursor1.Close();
_sql1.Close();
// The save button is shown after every reload, even when no article is chosen.
mostCurrent._btn_guardar.setVisible(Common.True);
return "";
}
/**
 * Puts the price for the current pair into the price field. A stored factor's Monto wins. Only
 * when there is no factor row (_pasa stays true) is the article's price column named by _venta
 * used. The discount field is not touched.
 */
public static String  _checkvalues() throws Exception{
SQL _sql1 = null;
SQL.CursorWrapper _cursor1 = null;
int _i = 0;
boolean _pasa = false;
_sql1 = new SQL();
_cursor1 = new SQL.CursorWrapper();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
_pasa = true;
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select Descuento, Monto from factores where Cod=? and CodCliente=?",new String[] {_codarticulo,_codcliente})));
{
final int step4 = 1;
final int limit4 = (int) (_cursor1.getRowCount()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_cursor1.setPosition(_i);
mostCurrent._txt_precio.setText(BA.ObjectToCharSequence(_cursor1.GetString("Monto")));
// Any matching factor row turns off the fallback below.
_pasa = Common.False;
 }
};
_cursor1.Close();
// A client whose Venta is "Precio1" reads the Precio column. Other Venta values are used as column
// names unchanged. The change is stored back into _venta.
if ((_venta).equals("Precio1")) { 
_venta = "Precio";
 };
 // no factor stored: fall back to the client's price column of the article
if (_pasa==Common.True) { 
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("Select "+_venta+" from articulos where Cod=?",new String[] {_codarticulo})));
{
final int step10 = 1;
final int limit10 = (int) (_cursor1.getRowCount()-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_cursor1.setPosition(_i);
// The column read from the cursor has the same name as the one selected.
mostCurrent._txt_precio.setText(BA.ObjectToCharSequence(_cursor1.GetString(_venta)));
mostCurrent._chk_no_precio.setChecked(Common.False);
 }
};
_cursor1.Close();
 };
_sql1.Close();
return "";
}
public static String  _chk_no_precio_checkedchange(boolean _checked) throws Exception{
// Checked means no price: the field is forced to "0" and locked. Unchecking restores the stored or
// list price through _checkvalues, then unlocks the field.
if (_checked) { 
mostCurrent._txt_precio.setText(BA.ObjectToCharSequence("0"));
mostCurrent._txt_precio.setEnabled(Common.False);
 }else {
_checkvalues();
mostCurrent._txt_precio.setEnabled(Common.True);
 };
return "";
}
public static String  _globals() throws Exception{
// Runs on every activity creation through the globals event. It creates fresh wrappers and clears
// the search mode and the chosen client, article and price column.
mostCurrent._pnl1 = new PanelWrapper();
mostCurrent._lv_busqueda = new ListViewWrapper();
mostCurrent._txt_busqueda_general = new EditTextWrapper();
mostCurrent._lb_top_name = new LabelWrapper();
_busval = "";
_codcliente = "";
_codarticulo = "";
_venta = "";
mostCurrent._lb_cliente = new LabelWrapper();
mostCurrent._lb_nombre = new LabelWrapper();
mostCurrent._lv_factores = new ListViewWrapper();
mostCurrent._txt_precio = new EditTextWrapper();
mostCurrent._txt_descuento = new EditTextWrapper();
mostCurrent._btn_guardar = new ButtonWrapper();
mostCurrent._btn_eliminar = new ButtonWrapper();
mostCurrent._chk_no_precio = new CompoundButtonWrapper.CheckBoxWrapper();
return "";
}

/**
 * Closes the overlay and applies the choice. Client mode loads the name, price column and code,
 * then reloads that client's factors. Article mode loads the description and code, reloads the
 * list, then fills the price.
 */
public static String  _lv_busqueda_itemclick(int _position,Object _value) throws Exception{
SQL _sql1 = null;
SQL.CursorWrapper _cursor1 = null;
int _i = 0;
mostCurrent._lv_busqueda.Clear();
mostCurrent._pnl1.setVisible(Common.False);
if ((_busval).equals("Cliente")) { 
_sql1 = new SQL();
_cursor1 = new SQL.CursorWrapper();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("select * from clientes where cod =?",new String[] {BA.ObjectToString(_value)})));
{
final int step5 = 1;
final int limit5 = (int) (_cursor1.getRowCount()-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_cursor1.setPosition(_i);
mostCurrent._lb_cliente.setText(BA.ObjectToCharSequence(_cursor1.GetString("Cliente")));
_venta = _cursor1.GetString("Venta");
_codcliente = BA.ObjectToString(_value);
// Runs once per matching row. _codarticulo was cleared when the client search opened, so the list
// opens in create mode.
_busquedafactores(_codarticulo,_codcliente);
 }
};
_cursor1.Close();
_sql1.Close();
 }else {
_sql1 = new SQL();
_cursor1 = new SQL.CursorWrapper();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("select * from articulos where cod =?",new String[] {BA.ObjectToString(_value)})));
{
final int step18 = 1;
final int limit18 = (int) (_cursor1.getRowCount()-1);
for (_i = (int) (0) ; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18)) ) {
_cursor1.setPosition(_i);
mostCurrent._lb_nombre.setText(BA.ObjectToCharSequence(_cursor1.GetString("Descripcion")));
_codarticulo = BA.ObjectToString(_value);
_busquedafactores(_codarticulo,_codcliente);
 }
};
// Runs after the reload, so the price field ends with the stored Monto if a row exists, or
// otherwise the client's list price for the article.
_checkvalues();
_cursor1.Close();
_sql1.Close();
 };
return "";
}
/**
 * Picking a row of the factor list selects its article. The reload then loads that row's values
 * and shows the modify and delete buttons. The query afterwards only sets the article label.
 */
public static String  _lv_factores_itemclick(int _position,Object _value) throws Exception{
SQL _sql1 = null;
SQL.CursorWrapper _cursor1 = null;
int _i = 0;
_codarticulo = BA.ObjectToString(_value);
_busquedafactores(BA.ObjectToString(_value),_codcliente);
_sql1 = new SQL();
_cursor1 = new SQL.CursorWrapper();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery2("select * from articulos where cod =?",new String[] {BA.ObjectToString(_value)})));
{
final int step5 = 1;
final int limit5 = (int) (_cursor1.getRowCount()-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_cursor1.setPosition(_i);
mostCurrent._lb_nombre.setText(BA.ObjectToCharSequence(_cursor1.GetString("Descripcion")));
_codarticulo = BA.ObjectToString(_value);
 }
};
_cursor1.Close();
_sql1.Close();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _txt_busqueda_general_textchanged(String _old,String _new) throws Exception{
// Runs a new search on every text change, so the list follows the filter as it is typed.
_busqueda(_new);
return "";
}
/**
 * Declares the msgbox_result event that WaitFor names. A waiting sub gets the button code through
 * its own resume call, not through this body.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _btn_guardar_click() throws Exception{
// Without a chosen article, a warning is shown and no state machine is started.
if (_codarticulo.equals("")) { Common.MsgboxAsync(BA.ObjectToCharSequence("Debe Selecionar un Articulo"),BA.ObjectToCharSequence("Aviso"),processBA); return; }
ResumableSub_btn_guardar_Click rsub = new ResumableSub_btn_guardar_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the article button. It opens the article search only when a client is chosen,
 * and otherwise shows a warning and waits for it to be closed before ending.
 */
public static class ResumableSub_btn_sel_articulo_Click extends BA.ResumableSub {
public ResumableSub_btn_sel_articulo_Click(editarfactores parent) {
this.parent = parent;
}
editarfactores parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                state = 1;
                mostCurrent._txt_busqueda_general.setText(BA.ObjectToCharSequence(""));
                if (true) break;

            case 1:
                state = 6;
                // A non-empty _codcliente leads to case 3. An empty one leads to the warning in
                // case 5.
                if (_codcliente.equals("") == false) { 
                    state = 3;
                }else {
                state = 5;
                }if (true) break;

            case 3:
                state = 6;
// Switches to article mode and clears the old article, its fields and its label. Saving is then
// refused until a new article is picked.
_busval = "Articulo";
mostCurrent._pnl1.setVisible(Common.True);
_busqueda("");
_codarticulo = "";
mostCurrent._txt_precio.setText(BA.ObjectToCharSequence(""));
mostCurrent._txt_descuento.setText(BA.ObjectToCharSequence(""));
mostCurrent._lb_nombre.setText(BA.ObjectToCharSequence(""));
                 if (true) break;

            case 5:
                state = 6;
// The WaitFor makes the sub end only after the warning is dismissed. State 7 then moves to the end
// in case 6.
Common.MsgboxAsync(BA.ObjectToCharSequence("Debe Selecionar un Cliente"),BA.ObjectToCharSequence("Aviso"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
                this.state = 7;
                return;
            case 7:
                state = 6;
                if (true) break;

            case 6:
                this.state = -1;
if (true) break;

            }
        }
    }
}
}
