/*
 * Collects payments against one client's open receivable invoices. Activity_create lists the
 * client's cxc rows. Tapping an invoice pre-fills its balance, and Aplicar stores one pending
 * payment per invoice in cxctemp, which _refrescarabonos shows as a second list. The drawer's
 * "Procesar" item asks for confirmation, then _procesar takes a receipt number and writes
 * cxc_pagos2 and the lowered cxc balances. It also queues matching SQL in the push database,
 * stores three print jobs of the receipt text, clears cxctemp and starts the sync and printer
 * steps. Android lifecycle callbacks are forwarded to B4A events through processBA, and the static
 * subs reach the live screen through mostCurrent.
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

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.sql.SQL;

import at.ahadev.b4a.ahaActionBar.ahaactionbar;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import de.donmanfred.IconButtonWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each Android callback first runs processBA hooks and then raises the matching activity_* event.
 * The static _-prefixed subs below hold the screen logic and read or write views only through
 * mostCurrent, so they assume a created and current instance.
 */
public class cobros extends Activity implements B4AActivity{
	/**
	 * Instance that events act on. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is true, so static subs called while paused find it null.
	 */
	public static cobros mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a laid-out root view. onCreate resets it, which makes
	 * each new instance wait for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firstTime. It is true only until the first afterFirstLayout
	 * completes in this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide B4A context, built once by the first onCreate and reused by later instances. It
	 * carries events, hooks, the paused flag and the last exception.
	 */
	public static BA processBA;
	/**
	 * Per-instance context built in afterFirstLayout. It stays null while onCreate is still
	 * waiting for layout, which is why onResume checks it before posting ResumeMessage.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	/**
	 * Read by onCreate: with fullScreen true and includeTitle false, the window gets no title bar
	 * and the fullscreen flag.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it
     * when it is a different object.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks processBA paused nor clears
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Lazily cached answer to whether an activity_keypress sub exists. null means not looked up
     * yet, and onKeyUpSubExist works the same way for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Action bar height in pixels. activity_create sets it to 12% of the screen height before
     * _actionbarini reads it.
     */
    public static int _actopsize = 0;
    /**
     * Client code copied from list_clientes._cod. It keys the clientes lookups and the cxc query,
     * and is stamped on each cxc_pagos2 row.
     */
    public static String _cli_select = "";
    /**
     * True when at least one pending row pays an invoice's whole balance. _refrescarabonos
     * recomputes it, and the Procesar confirmation adds "(Contiene Cancelacion)" when it is set.
     */
    public static boolean _iscancelacion = false;
    /**
     * Text "Recibo CXC <number>" set by _procesar. Every statement queued through _insert during
     * that run carries it as its motive.
     */
    public static String _motive = "";
    /**
     * Client name shown as the action bar title. activity_create and _printsave read it from
     * clientes.
     */
    public static String _nombre = "";
    /**
     * Invoice last tapped in the open-invoice list. _btn_aplicar_click does nothing while it is
     * empty.
     */
    public static String _numfactura = "";
    public Common __c = null;
/**
 * Drawer-style action bar. _actionbarini configures it, and its item taps arrive as
 * ActionBar1_Click with the item tag.
 */
public ahaactionbar _ab = null;
/**
 * _createlistitem writes to these four views right after loading the Clitemcxc layout into a new
 * panel, so they are expected to point at that panel's views at that moment.
 */
public LabelWrapper _lb_factura = null;
public LabelWrapper _lb_monto = null;
public LabelWrapper _lb_vencimiento = null;
public ImageViewWrapper _imv_estado = null;
/**
 * Open invoices of the client. Each item's value is the invoice number, which
 * _cl_listacxc_itemclick receives.
 */
public customlistview _cl_listacxc = null;
public IconButtonWrapper _btn_aplicar = null;
public LabelWrapper _lbtotal = null;
/**
 * Pending payments from cxctemp, rebuilt by _refrescarabonos. Each item's value is the invoice
 * number used for deletion.
 */
public customlistview _cl_listacobros = null;
/**
 * bmp1 marks invoices not yet due and bmp2 overdue ones, chosen by the estado flag of
 * _createlistitem.
 */
public CanvasWrapper.BitmapWrapper _bmp1 = null;
public CanvasWrapper.BitmapWrapper _bmp2 = null;
/**
 * Payment amount typed by the user. _cl_listacxc_itemclick pre-fills it with the invoice's current
 * balance.
 */
public EditTextWrapper _txt_monto = null;
public CanvasWrapper.BitmapWrapper _bmplogo = null;
public CanvasWrapper.BitmapWrapper _appicon = null;
public BitmapDrawable _bm = null;
public BitmapDrawable _bm1 = null;
public BitmapDrawable _bm2 = null;
public CanvasWrapper.BitmapWrapper _bm4 = null;
public CanvasWrapper.BitmapWrapper _bm5 = null;
/**
 * Payment description. It is required for Cheque, Transferencia and DataPhone, and apostrophes are
 * stripped before use.
 */
public EditTextWrapper _txtdescrip = null;
/**
 * Payment type. activity_create fills it with five entries and selects "Efectivo" at index 0,
 * which is also the reset value after each Aplicar.
 */
public SpinnerWrapper _sp_tipo = null;
/**
 * Used only as a growing text buffer for the receipt. _printsave re-initializes it and appends
 * every line, markers included.
 */
public EditTextWrapper _txtprint = null;
public LabelWrapper _lbtotalcobros = null;
/**
 * Printer request shown at the end of _procesar with the document type "Cobro" and the new receipt
 * number.
 */
public printerrequest _printerreq = null;
public LabelWrapper _lb_conshacienda = null;
public dateutils _dateutils = null;
public main _main = null;
public acumulados _acumulados = null;
public administrador _administrador = null;
public authg _authg = null;
public ceo _ceo = null;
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

/**
 * Runs one print-job insert on the print database and reads back the newest printjob row. When
 * that row's descr lacks "Original", it writes a plain-text backup through _pdf. Any exception
 * shows a blocking error dialog and then exits the application.
 */
public static class ResumableSub_AddP extends BA.ResumableSub {
public ResumableSub_AddP(cobros parent,String _data) {
this.parent = parent;
this._data = _data;
}
cobros parent;
String _data;
SQL _sql2 = null;
SQL.CursorWrapper _cr = null;
String _printdata = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State machine: each case sets the next state and breaks back into the loop, and -1 ends the
    // sub. On an exception, catchState selects the case to continue from, and 0 means rethrow.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_sql2 = new SQL();
// The false argument opens an existing database file without creating it.
_sql2.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
// _data is a complete INSERT statement built by _printsave, with its text values already passed
// through quoteSql.
_sql2.ExecNonQuery(_data);
_cr = new SQL.CursorWrapper();
// Ordered by rowid descending, so position 0 is the row with the highest rowid, normally the
// insert just executed.
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql2.ExecQuery("select * from printjob order by rowid DESC"));
_cr.setPosition((int) (0));
_printdata = _cr.GetString("data");
 if (true) break;

case 4:
// The text "Factura Original" and "Factura Copia Original" both contain the word, so of the three
// jobs _printsave queues only the "Factura Copia" one goes on to the backup step.
this.state = 7;
// Only copies are backed up to a local text file
if (!_cr.GetString("descr").contains("Original")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The backup copy has the printer markers listed here removed, and the (RREM) marker becomes "
// COPIA" so the saved text reads as a copy.
_printdata = _printdata.replace("(BEGIN FORMATR)","");
_printdata = _printdata.replace("(BEGIN FORMATC)","");
_printdata = _printdata.replace("(END FORMAT)","");
_printdata = _printdata.replace("(RREM)"," COPIA");
// The tipo column becomes the folder and factura (the receipt number) the file name. A "Cobro" job
// for receipt 125 is saved as Respaldo/Cobro/<today>/125.txt under the safe directory.
_pdf(_printdata,_cr.GetString("tipo"),_cr.GetString("factura"));
 if (true) break;

case 7:
this.state = 10;
// Closed only on the success path. A failure jumps to state 9 and ends in ExitApplication.
_sql2.Close();
 if (true) break;

// Reached from any exception raised while opening, inserting, reading or backing up.
case 9:
this.state = 10;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence("Error de Apertura de Puerto, la aplicacion se cerrara, Reinicie su dispositivo"),BA.ObjectToCharSequence("ERROR"),processBA);
// WaitFor registers this sub for the msgbox_result event and the return suspends it. When the
// dialog closes, resume re-enters at state 11 and the application exits.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 10;
Common.ExitApplication();
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        } 
       catch (Exception e) {
        if (catchState == 0)
            throw e;
        state = catchState;
		processBA.setLastException(e);
    }
    }
}
}
/**
 * Handles the two drawer items. "Procesar" needs at least one pending payment and a "Si" to the
 * confirmation before _procesar runs. "Salir" closes this screen and opens list_clientes.
 */
public static class ResumableSub_ActionBar1_Click extends BA.ResumableSub {
public ResumableSub_ActionBar1_Click(cobros parent,Object _returnvalue) {
this.parent = parent;
this._returnvalue = _returnvalue;
}
cobros parent;
Object _returnvalue;
String _text = "";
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
this.state = 22;
// switchObjectToInt returns the index of the matching string: "Procesar" gives 0 and "Salir" gives
// 1. Any other tag falls through to state 22 and nothing happens.
switch (BA.switchObjectToInt(_returnvalue,"Procesar","Salir")) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 21;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 19;
// The check uses the size of the on-screen pending list, which mirrors cxctemp after each
// _refrescarabonos.
if (mostCurrent._cl_listacobros._getsize()>0) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
_text = "";
if (true) break;

case 7:
this.state = 12;
// _iscancelacion reflects the last _refrescarabonos run, so the warning matches the rows currently
// listed.
if (_iscancelacion) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_text = "¿Desea aplicar estos abonos? (Contiene Cancelacion)";
 if (true) break;

case 11:
this.state = 12;
_text = "¿Desea aplicar estos abonos?";
 if (true) break;

case 12:
this.state = 13;
// Buttons are "Si" as positive and "No" as cancel, with no negative button, and the dialog can be
// dismissed by the user.
Common.Msgbox2Async(BA.ObjectToCharSequence(_text),BA.ObjectToCharSequence("Aviso"),"Si","No","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 23;
return;
case 23:
this.state = 13;
// result[0] carries the dialog response delivered with the msgbox_result event.
_result = (Integer) result[0];
if (true) break;

case 13:
this.state = 16;
// Any response other than POSITIVE, including "No" or dismissing the dialog, ends without
// processing.
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_procesar();
 if (true) break;

case 16:
this.state = 19;
 if (true) break;

case 18:
this.state = 19;
Common.ToastMessageShow(BA.ObjectToCharSequence("Debe ingresar almenos un cobro"),Common.False);
 if (true) break;

case 19:
this.state = 22;
 if (true) break;

case 21:
this.state = 22;
// The screen is finished before list_clientes is started, so going back from the client list does
// not return here.
mostCurrent._activity.Finish();
Common.StartActivity(processBA,list_clientes.getObject());
 if (true) break;

case 22:
this.state = -1;
if (true) break;
            }
        }
}
}
/**
 * Queues one SQL statement in the push database together with a motive and the current date and
 * time. The key column is left empty. Any failure shows a data-integrity message and exits the
 * application after the dialog closes.
 */
public static class ResumableSub_Insert extends BA.ResumableSub {
public ResumableSub_Insert(cobros parent,String _nonquery,String _motive1) {
this.parent = parent;
this._nonquery = _nonquery;
this._motive1 = _motive1;
}
cobros parent;
String _nonquery;
String _motive1;
String _q = "";
SQL _sql1 = null;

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
// Queue the statement in the push database for later sync
_q = _nonquery.replace("'","|");
_sql1 = new SQL();
// Sets the process-wide date format, so DateTime.Date below yields year-month-day text and the
// same format stays in effect for later date parsing.
DateTime.setDateFormat("yyyy-MM-dd");
// The push database must already exist, because the false argument does not create it.
_sql1.Initialize(varglobals._dirsafe,varglobals._dbpush,Common.False);
_sql1.ExecNonQuery("Insert into push (Data,key,motive,fecha,hora) values('"+_q+"','','"+_motive1+"','"+DateTime.Date(DateTime.getNow())+"','"+DateTime.Time(DateTime.getNow())+"')");
_sql1.Close();
 if (true) break;

// Reached when opening the push database or inserting into it throws.
case 5:
this.state = 6;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence("Se a detectado un problema en la integridad de los datos esta factura no se procesara"),BA.ObjectToCharSequence("Aviso"),processBA);
// Suspends until the message is closed, then state 7 logs the stored exception and ends the
// application.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 6;
Common.LogImpl("09895949",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.ExitApplication();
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
        state = catchState;
		processBA.setLastException(e);
    }
    }
}
}
/**
 * Asks whether to cancel a pending payment. On "Si", it deletes that invoice's row from cxctemp
 * and rebuilds the pending list. _value is the invoice number stored as the item's value.
 */
public static class ResumableSub_cl_listacobros_ItemClick extends BA.ResumableSub {
public ResumableSub_cl_listacobros_ItemClick(cobros parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
cobros parent;
int _index;
Object _value;
int _result = 0;
SQL _sql1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Same button layout as the Procesar confirmation: "Si" positive, "No" cancel, dismissible.
Common.Msgbox2Async(BA.ObjectToCharSequence("¿Desea cancelar este cobro?"),BA.ObjectToCharSequence("CXC"),"Si","No","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
// Deletes every cxctemp row of the invoice. _abonar updates rather than duplicates, so this is
// normally the single row for that invoice.
_sql1.ExecNonQuery2("delete from cxctemp where factura=?",Common.ArrayToList(new Object[]{BA.ObjectToString(_value)}));
_sql1.Close();
// Rebuilding also recomputes _iscancelacion and the pending total, so removing the only full
// payment clears the cancellation warning.
_refrescarabonos();
 if (true) break;

case 4:
this.state = -1;
if (true) break;
            }
        }
}
}

/**
 * Class object used as this screen's identity for StartActivity and for the action bar's event
 * target.
 */
public static Class<?> getObject() {
		return cobros.class;
	}
	/**
	 * Hooks get the first chance to consume the key. Then activity_keypress decides, when it
	 * exists. Otherwise the platform default handles the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;

		// Looked up once per instance and cached, because the set of subs does not change at run
		// time.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up, the back key is consumed here and handled on a later handler turn.
			// HandleKeyDelayed then finishes the activity itself when activity_keypress returns
			// false.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Keys other than delayed back keys are decided at once by the return value of
				// activity_keypress.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress either at once or later from the handler. For the back key, a false
	 * result becomes finish().
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from the event consumes the key. false lets back close the screen
		 * and passes any other key on.
		 */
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
 	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
 	}
 	/**
 	 * Ignored for a stale instance or one still waiting for its first layout. Open dialogs are
 	 * dismissed, and activity_pause receives isFinishing() as UserClosed.
 	 */
 	@Override 
 	public void onPause() {
 		super.onPause();
        // _activity is built only in afterFirstLayout, so a pause before that has no event to
        // raise.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (cobros) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (cobros) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Clearing mostCurrent here makes any static sub that runs while paused see no screen.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance hidden without finishing is remembered so the next onCreate can finish it
        // instead of keeping two copies.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
 	}
	/**
	 * Drops the remembered instance so a later onCreate finds nothing to finish.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
	/**
	 * Becomes current again at once, while the activity_resume event is deferred to the handler
	 * through ResumeMessage.
	 */
	@Override
 	public void onResume() {
 		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // During the first creation, activity_resume is raised by afterFirstLayout instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
 	}
    /**
     * Deferred activity_resume. It holds the instance weakly and does nothing if another instance
     * became current in the meantime.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            cobros current = mostCurrent;
			// Skips the event when the posted instance is no longer the current one, such as after
			// a quick pause and recreate.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (cobros) Resume **");
            if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals to build fresh view wrappers and reset the
	 * screen's static fields.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, null);
	}

    /**
     * Raises activity_permissionresult once per requested permission. A grant result of 0,
     * PERMISSION_GRANTED, is reported as true and any other value as false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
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
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (processBA.subExists("activity_windowfocuschanged"))
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	/**
	 * Turns a tap on a menu item added through addMenuItem into the <eventName>_click event, with
	 * the item's title as sender.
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
     * Enables the home button through reflection only when an activity_actionbarhomeclick sub
     * exists. Then either a hook builds the menu or the items collected by addMenuItem are added.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Reflection keeps this working whether or not the ActionBar class is available.
            // Failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
            e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
       // Returning false shows no options menu when no items were added.
       if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}
			}
            // Event names are lower-cased with BA.cul, matching how processBA looks subs up.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 /**
  * The home button raises activity_actionbarhomeclick. Other items fall back to the platform
  * default.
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
     * Items are kept until onCreateOptionsMenu builds the menu, and the list is created on the
     * first add.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The first creation builds processBA and the display scale. A later creation finishes a
	 * remembered paused instance. The window is set up, a BALayout becomes the content view, and
	 * work continues in WaitForLayout once the view has a size.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA outlives instances, so only the first instance in the process builds it and
		// loads the sub table.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "net.pridero.full", "net.pridero.full.cobros");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (cobros).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout raises create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Cleared so nothing uses the previous instance's context before afterFirstLayout installs
        // the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then fixes the layout params
	 * to the measured size and runs afterFirstLayout once per instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the view is not measured yet, so the check is scheduled again
			// instead of building views with zero size.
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
	 * Builds the per-instance BA and the activity wrapper. It then initializes process globals and
	 * screen globals, in that order, before raising activity_create(isFirst) and activity_resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// activityBA is tied to this instance's layout, and processBA is shared through
		// sharedProcessBA as a weak reference.
		activityBA = new BA(this, layout, processBA, "net.pridero.full", "net.pridero.full.cobros");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new screen instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.cobros", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first because activity_create relies on values such as varglobals
        // paths and fonts.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (cobros) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create runs _activity_create, which loads the layouts and the client data.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create made another instance current, resume is not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (cobros) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

/**
 * Delegates to main's initializeProcessGlobals, found by reflection from the package name. Any
 * failure is rethrown unchecked, so creation stops there.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
/**
 * Doubles single quotes so a value can sit inside a quoted SQL literal: O'Neil becomes O''Neil.
 * null stays null.
 */
static String quoteSql(String _text) {
if (_text == null) return null;
return _text.replace("'","''");
}
/**
 * Stores or replaces the pending payment for one invoice in cxctemp. The amount must not exceed
 * the invoice's current cxc Total. A new row records that Total as monto, which later gives the
 * remaining balance. Example: Total 50000 and amount 20000 is stored, while amount 60000 only
 * shows the "exceeds" toast.
 */
public static String  _abonar(String _factura,String _monto) throws Exception{
// _btn_aplicar_click fills an empty description with "Ninguna" before calling, so from that path
// this check sees non-empty text.
if ((mostCurrent._sp_tipo.getSelectedItem().equals("Efectivo") == false) && (mostCurrent._txtdescrip.getText().equals(""))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Debe llenar la descripcion si no es en efectivo"),Common.False);
 }else {
SQL _sql = new SQL();
_sql.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
// Parameterized lookup of the invoice's current balance and tax-document identifiers.
SQL.CursorWrapper _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery2("Select * from cxc where factura=?",new String[]{_factura}));
// The invoice is expected in cxc. Row 0 is read without checking the row count.
_cr.setPosition((int) (0));
String _nuevototal = _cr.GetString("Total");
String _clave = "";
String _consecutivo = "";
// If reading Clave or Consecutivo throws, both are stored as "0".
try {
_clave = _cr.GetString("Clave");
_consecutivo = _cr.GetString("Consecutivo");
 } 
       catch (Exception e35) {
			processBA.setLastException(e35);
_clave = BA.NumberToString(0);
_consecutivo = BA.NumberToString(0);
 };
// A row already in cxctemp for this invoice means the payment is edited rather than added.
SQL.CursorWrapper _cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery2("Select monto_abono from cxctemp where factura=?",new String[]{_factura}));
boolean _existe = false;
if (_cr2.getRowCount()>0) { 
_cr2.setPosition((int) (0));
_existe = Common.True;
 };
// Both values are compared as doubles, and equal amounts are allowed, which is how a full
// cancellation is recorded.
if (Double.parseDouble(_monto) <= Double.parseDouble(_nuevototal)) { 
if (_existe) { 
// The stored monto (the balance at the first Aplicar) is kept. Only amount, type and description
// change.
_sql.ExecNonQuery2("update cxctemp set monto_abono=?,tipo_pago=?,descripcion=? where factura=?",Common.ArrayToList(new Object[]{_monto,mostCurrent._sp_tipo.getSelectedItem(),mostCurrent._txtdescrip.getText(),_factura}));
 }else {
_sql.ExecNonQuery2("insert into cxctemp  (monto_abono,factura,monto,tipo_pago,descripcion,consecutivo,clave) values(?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{_monto,_factura,_nuevototal,mostCurrent._sp_tipo.getSelectedItem(),mostCurrent._txtdescrip.getText(),_consecutivo,_clave}));
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("El monto abonado excede al de la factura"),Common.False);
 };
_cr.Close();
_cr2.Close();
_sql.Close();
 };
return "";
}
/**
 * Starts the drawer-click state machine. It returns at the first WaitFor, and the dialog result
 * resumes it later.
 */
public static void  _actionbar1_click(Object _returnvalue) throws Exception{
ResumableSub_ActionBar1_Click rsub = new ResumableSub_ActionBar1_Click(null,_returnvalue);
rsub.resume(processBA, null);
}
/**
 * Builds the action bar with a blue background, client name as title and "Cobro" as subtitle. The
 * navigation drawer's item tags "Procesar" and "Salir" must match the strings switched on in
 * ResumableSub_ActionBar1_Click.
 */
public static String  _actionbarini() throws Exception{
mostCurrent._ab._initialize(mostCurrent.activityBA,mostCurrent._activity,(PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(Common.Null))),(Object)(cobros.getObject()),"ActionBar1");
mostCurrent._ab._setabbackcolor(Common.Colors.ARGB((int) (255),(int) (1),(int) (87),(int) (155)));
mostCurrent._ab._setabtitletextcolor(Common.Colors.White);
mostCurrent._ab._setabsubtitletextcolor(Common.Colors.LightGray);
if (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>=Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._ab._setabheight(_actopsize);
 }else {
mostCurrent._ab._setabheight(_actopsize);
 };
// _nombre is filled by _activity_create just before this call.
mostCurrent._ab._setabtitle(_nombre);
mostCurrent._ab._setabsubtitle("Cobro");
// Drawer taps raise ActionBar1 events on this screen's class, which _actionbar1_click handles.
mostCurrent._ab._createnavigationdrawer(cobros.getObject(),"ActionBar1");
mostCurrent._bm4.Initialize(Common.File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Procesar",mostCurrent._bm4,"Procesar");
mostCurrent._bm5.Initialize(Common.File.getDirAssets(),"ico_salir.png");
mostCurrent._ab._addnavigationdraweritem("Salir",mostCurrent._bm5,"Salir");
return "";
}
/**
 * Loads the CXC layout and button drawables, then reads the selected client's name and open
 * invoices. Each invoice is added to the upper list with an overdue or current icon, and the label
 * shows the sum of their balances. The payment-type spinner and the action bar are set up last.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loading the layout is what fills the view fields used below, so it has to come first.
mostCurrent._activity.LoadLayout("CXC",mostCurrent.activityBA);
mostCurrent._bm1.Initialize(Common.LoadBitmap(Common.File.getDirAssets(),"button.png").getObject());
mostCurrent._bm2.Initialize(Common.LoadBitmap(Common.File.getDirAssets(),"button2.png").getObject());
mostCurrent._bm.Initialize(Common.LoadBitmapResize(Common.File.getDirAssets(),"ico_inv.png",Common.DipToCurrent((int) (40)),Common.DipToCurrent((int) (40)),Common.True).getObject());
// A state list drawable for the Aplicar button built from the two button images, one per
// registered view state.
StateListDrawable _sd = new StateListDrawable();
_sd.Initialize();
_sd.AddState(-16842910,mostCurrent._bm1.getObject());
_sd.AddState(16842919,mostCurrent._bm2.getObject());
mostCurrent._btn_aplicar.setText("Aplicar");
mostCurrent._btn_aplicar.setIconPadding(50);
mostCurrent._btn_aplicar.setIcon(Common.True,mostCurrent._bm.getObject());
mostCurrent._btn_aplicar.setTypeface(varglobals._font1sl.getObject());
mostCurrent._btn_aplicar.setBackground(_sd.getObject());
mostCurrent._btn_aplicar.setTextAlignment(3);
mostCurrent._btn_aplicar.setTextColor(Common.Colors.Black);
mostCurrent._appicon.Initialize(Common.File.getDirAssets(),"logo.png");
mostCurrent._bmplogo.Initialize(Common.File.getDirAssets(),"logo.png");
// 12% of the screen height in pixels. It must be set before _actionbarini, which applies it as the
// bar height.
_actopsize = Common.PerYToCurrent((float) (12),mostCurrent.activityBA);
SQL _sql = new SQL();
DateTime.setDateFormat("yyyy-MM-dd");
// The client chosen on the list_clientes screen, so that screen must set _cod before opening this
// one.
_cli_select = list_clientes._cod;
_sql.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
// Newest invoice numbers first, for invoices whose CodPadre is the selected client.
SQL.CursorWrapper _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery2("Select * from cxc where CodPadre=? order by Factura desc",new String[]{_cli_select}));
SQL.CursorWrapper _cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery2("Select * from clientes where Cod=?",new String[]{_cli_select}));
// The client row is expected to exist, because row 0 is read directly.
_cr2.setPosition((int) (0));
_nombre = _cr2.GetString("Cliente");
BitmapDrawable _bd = new BitmapDrawable();
_bd.Initialize(Common.LoadBitmap(Common.File.getDirAssets(),"background2.jpg").getObject());
mostCurrent._activity.setBackground(_bd.getObject());
mostCurrent._bmp1.Initialize(Common.File.getDirAssets(),"ico_up.png");
mostCurrent._bmp2.Initialize(Common.File.getDirAssets(),"ico_late.png");
mostCurrent._lbtotal.setText(BA.ObjectToCharSequence(0));
// limit is count minus one, so an empty result runs the loop zero times and the total stays 0.
final int limit40 = _cr.getRowCount()-1;
for (int _i = 0; _i <= limit40; _i++) {
_cr.setPosition(_i);
Common.LogImpl("08912949",BA.NumberToString(DateTime.DateParse(_cr.GetString("Vence"))),0);
Common.LogImpl("08912950",BA.NumberToString(DateTime.getNow()),0);
// Overdue invoices get the "late" icon
if (DateTime.DateParse(_cr.GetString("Vence"))<DateTime.getNow()) { 
mostCurrent._cl_listacxc._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_cr.GetString("Factura"),_cr.GetString("Vence"),_cr.GetString("Total"),Common.True,_cr.GetString("Consecutivo"),Common.PerXToCurrent((float) (30),mostCurrent.activityBA),Common.DipToCurrent((int) (150))).getObject())),(Object)(_cr.GetString("Factura")));
 }else {
mostCurrent._cl_listacxc._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_cr.GetString("Factura"),_cr.GetString("Vence"),_cr.GetString("Total"),Common.False,_cr.GetString("Consecutivo"),Common.PerXToCurrent((float) (30),mostCurrent.activityBA),Common.DipToCurrent((int) (150))).getObject())),(Object)(_cr.GetString("Factura")));
 };
// The running sum lives in the label text. The label is parsed back each pass, so for Totals 100
// and 250.5 it reads "100.0" and then "350.5". This must finish before formatting, since grouping
// separators would stop Double.parseDouble.
mostCurrent._lbtotal.setText(BA.ObjectToCharSequence(((double)(Double.parseDouble(_cr.GetString("Total")))+(double)(Double.parseDouble(mostCurrent._lbtotal.getText())))));
 }
// At least one integer digit, exactly two decimals and grouping, so 12345.5 shows as 12,345.50.
mostCurrent._lbtotal.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(mostCurrent._lbtotal.getText()),(int) (1),(int) (2),(int) (2),Common.True)));
// Index 0 "Efectivo" is the default. It is also the only type _abonar accepts with an empty
// description.
mostCurrent._sp_tipo.AddAll(Common.ArrayToList(new String[]{"Efectivo","Cheque","Transferencia","PayPal","DataPhone"}));
mostCurrent._sp_tipo.setSelectedIndex((int) (0));
_actionbarini();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Starts a print-job insert. The caller continues once it finishes or first waits on the error
 * dialog.
 */
public static void  _addp(String _data) throws Exception{
ResumableSub_AddP rsub = new ResumableSub_AddP(null,_data);
rsub.resume(processBA, null);
}
/**
 * Validates the form for the selected invoice, stores the payment through _abonar, refreshes the
 * pending list and clears the inputs. A non-numeric amount becomes 0, which then fails the
 * greater-than-zero test, so nothing is stored.
 */
public static String  _btn_aplicar_click() throws Exception{
// Apostrophes are removed from the description before it is saved.
mostCurrent._txtdescrip.setText(BA.ObjectToCharSequence(mostCurrent._txtdescrip.getText().replace("'","")));
// An empty amount is also not a number, so it becomes "0" and is rejected below.
if (Common.IsNumber(mostCurrent._txt_monto.getText())==Common.False) { 
mostCurrent._txt_monto.setText(BA.ObjectToCharSequence(0));
 };
// Needs a selected invoice and an amount above zero. Otherwise the tap does nothing, without a
// message.
if (_numfactura.equals("") == false && mostCurrent._txt_monto.getText().equals("") == false && (double)(Double.parseDouble(mostCurrent._txt_monto.getText()))>0) { 
// Cheque, Transferencia and DataPhone need a description. Efectivo and PayPal get "Ninguna" when
// left empty.
if (mostCurrent._txtdescrip.getText().equals("") && (mostCurrent._sp_tipo.getSelectedItem().equals("Cheque") || mostCurrent._sp_tipo.getSelectedItem().equals("Transferencia") || mostCurrent._sp_tipo.getSelectedItem().equals("DataPhone"))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Debe digitar una descripción"),Common.False);
 }else {
if (mostCurrent._txtdescrip.getText().equals("")) { 
mostCurrent._txtdescrip.setText(BA.ObjectToCharSequence("Ninguna"));
 };
// _abonar may still reject an amount above the balance. The form below is cleared either way.
_abonar(_numfactura,mostCurrent._txt_monto.getText());
_refrescarabonos();
// Resets the form to cash, with no description and no amount, for the next invoice.
mostCurrent._sp_tipo.setSelectedIndex((int) (0));
mostCurrent._txtdescrip.setText(BA.ObjectToCharSequence(""));
mostCurrent._txt_monto.setText(BA.ObjectToCharSequence(""));
 };
 };
return "";
}
/**
 * Starts the confirm-and-delete flow for a tapped pending payment.
 */
public static void  _cl_listacobros_itemclick(int _index,Object _value) throws Exception{
ResumableSub_cl_listacobros_ItemClick rsub = new ResumableSub_cl_listacobros_ItemClick(null,_index,_value);
rsub.resume(processBA, null);
}
/**
 * Remembers the tapped invoice and pre-fills the amount with its full current balance, so the
 * default payment cancels the invoice.
 */
public static String  _cl_listacxc_itemclick(int _position,Object _value) throws Exception{
Common.LogImpl("09175042",BA.ObjectToString(_value),0);
SQL _sql = new SQL();
// Set before the lookup, so _btn_aplicar_click applies the next payment to this invoice.
_numfactura = BA.ObjectToString(_value);
_sql.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
SQL.CursorWrapper _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery2("Select * from cxc where factura=?",new String[]{BA.ObjectToString(_value)}));
_cr.setPosition((int) (0));
// The raw Total text is used unformatted, so it can be parsed again in _btn_aplicar_click and
// _abonar.
mostCurrent._txt_monto.setText(BA.ObjectToCharSequence(_cr.GetString("Total")));
return "";
}
/**
 * Builds one open-invoice row. The panel is briefly added to the activity at the given size so the
 * Clitemcxc layout loads with those dimensions, then removed and returned for the list. estado
 * true selects the overdue icon.
 */
public static PanelWrapper  _createlistitem(String _factura,String _vence,String _total,boolean _estado,String _consecutivo,int _width,int _height) throws Exception{
PanelWrapper _panel1 = new PanelWrapper();
_panel1.Initialize(mostCurrent.activityBA,"");
// Callers pass 30% of the screen width and 150 dip as the row size.
mostCurrent._activity.AddView(_panel1.getObject(),(int) (0),(int) (0),_width,_height);
_panel1.LoadLayout("Clitemcxc",mostCurrent.activityBA);
_panel1.RemoveView();
// True means the due date is before now, so bmp2 ("ico_late") is shown, otherwise bmp1.
if (_estado==Common.True) { 
mostCurrent._imv_estado.setBitmap(mostCurrent._bmp2.getObject());
 }else {
mostCurrent._imv_estado.setBitmap(mostCurrent._bmp1.getObject());
 };
mostCurrent._lb_factura.setText(BA.ObjectToCharSequence(_factura));
mostCurrent._lb_factura.setTypeface(varglobals._font1sb.getObject());
mostCurrent._lb_vencimiento.setText(BA.ObjectToCharSequence(_vence));
mostCurrent._lb_vencimiento.setTypeface(varglobals._font1sl.getObject());
mostCurrent._lb_monto.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_total),(int) (1),(int) (2),(int) (2),Common.True)));
mostCurrent._lb_monto.setTypeface(varglobals._font1sl.getObject());
mostCurrent._lb_conshacienda.setText(BA.ObjectToCharSequence(_consecutivo));
return _panel1;
}
/**
 * Next receipt number, equal to nrecibo's Consecutivo plus one, formatted without decimals or
 * grouping, so "41" gives "42". It does not advance the counter, which _procesar increments after
 * the receipt is written.
 */
public static String  _generatetruenumfactura() throws Exception{
SQL _sql = new SQL();
_sql.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
// The single value is parsed as a double, so a missing or non-numeric Consecutivo throws here.
String _b = BA.NumberToString((double)(Double.parseDouble(_sql.ExecQuerySingleResult("select Consecutivo from nrecibo")))+1);
_sql.Close();
return Common.NumberFormat2(Double.parseDouble(_b),(int) (0),(int) (0),(int) (0),Common.False);
}
/**
 * Raised from afterFirstLayout for every new instance. It replaces each view and bitmap wrapper
 * with a fresh object and resets the screen's static state, including _numfactura and
 * _iscancelacion.
 */
public static String  _globals() throws Exception{
mostCurrent._ab = new ahaactionbar();
mostCurrent._lb_factura = new LabelWrapper();
mostCurrent._lb_monto = new LabelWrapper();
mostCurrent._lb_vencimiento = new LabelWrapper();
mostCurrent._imv_estado = new ImageViewWrapper();
mostCurrent._cl_listacxc = new customlistview();
mostCurrent._btn_aplicar = new IconButtonWrapper();
mostCurrent._lbtotal = new LabelWrapper();
mostCurrent._cl_listacxc = new customlistview();
mostCurrent._cl_listacobros = new customlistview();
_cli_select = "";
_numfactura = "";
mostCurrent._bmp1 = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmp2 = new CanvasWrapper.BitmapWrapper();
mostCurrent._txt_monto = new EditTextWrapper();
_actopsize = 0;
mostCurrent._bmplogo = new CanvasWrapper.BitmapWrapper();
mostCurrent._appicon = new CanvasWrapper.BitmapWrapper();
_nombre = "";
mostCurrent._bm = new BitmapDrawable();
mostCurrent._bm1 = new BitmapDrawable();
mostCurrent._bm2 = new BitmapDrawable();
mostCurrent._bm4 = new CanvasWrapper.BitmapWrapper();
mostCurrent._bm5 = new CanvasWrapper.BitmapWrapper();
_motive = "";
mostCurrent._txtdescrip = new EditTextWrapper();
mostCurrent._sp_tipo = new SpinnerWrapper();
mostCurrent._txtprint = new EditTextWrapper();
mostCurrent._lbtotalcobros = new LabelWrapper();
mostCurrent._printerreq = new printerrequest();
mostCurrent._lb_conshacienda = new LabelWrapper();
_iscancelacion = Common.False;
return "";
}
/**
 * Starts the push-queue insert for one statement.
 */
public static void  _insert(String _nonquery,String _motive1) throws Exception{
ResumableSub_Insert rsub = new ResumableSub_Insert(null,_nonquery,_motive1);
rsub.resume(processBA, null);
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Saves the text as <name>.txt in Respaldo/<folder>/<today> under the safe directory and hides any
 * progress dialog. A failure is only logged, so the caller's flow continues.
 */
public static String  _pdf(String _content,String _folder,String _name) throws Exception{
// Writes a local backup copy of the printed document
try {
Common.File.MakeDir(varglobals._dirsafe,_folder);
// The date folder uses the current DateTime date format, year-month-day here.
Common.File.MakeDir(varglobals._dirsafe+"/Respaldo/"+_folder,DateTime.Date(DateTime.getNow()));
Common.File.WriteString(varglobals._dirsafe+"/Respaldo/"+_folder+"/"+DateTime.Date(DateTime.getNow()),_name+".txt",_content);
Common.ProgressDialogHide();
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
Common.LogImpl("010027017","Error Local Write",0);
 };
return "";
}
/**
 * Composes the receipt text with printer markers and stores it three times through _addp. The
 * header comes from fe_datos when varglobals._electronica is set, and from varglobals fields
 * otherwise. Then come receipt number, date, time and client, one block per cxc_pagos2 row of this
 * receipt, the total and a signature area.
 */
public static String  _printsave(String _recibo) throws Exception{
SQL _sql = new SQL();
_sql.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
// Business data for the electronic header. Row 0 is read, and the cursor is closed only after
// _sql.
SQL.CursorWrapper _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery("select * from fe_datos"));
_cr.setPosition((int) (0));
String _razon = _cr.GetString("Razon");
String _comercial = _cr.GetString("Comercial");
String _telefono = _cr.GetString("Telefono");
String _email = _cr.GetString("Email");
String _cedula = _cr.GetString("Cedula");
String _senas = _cr.GetString("OtrasSenas");
_sql.Close();
_cr.Close();
// A fresh EditText makes the buffer start empty for each receipt.
mostCurrent._txtprint.Initialize(mostCurrent.activityBA,"TextPrint");
SQL _sql1 = new SQL();
SQL.CursorWrapper _cr3 = new SQL.CursorWrapper();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
SQL.CursorWrapper _cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("Select * from clientes where Cod=?",new String[]{_cli_select}));
_cr2.setPosition((int) (0));
_nombre = _cr2.GetString("Cliente");
// Electronic mode prints the fe_datos fields and the route. Otherwise business name, owner, id,
// route, e-mail, address and phones come from varglobals.
if (varglobals._electronica) { 
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"(BEGIN FORMATC)"));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,_comercial)+BA.ObjectToString(Common.Chr(13))));
// A name longer than 36 characters is cut to its first 29 and printed uncentered, so a
// 40-character name loses its last 11 characters.
if (_razon.length()>36) { 
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+_razon.substring((int) (0),(int) (29))+BA.ObjectToString(Common.Chr(13))));
 }else {
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,_razon)+BA.ObjectToString(Common.Chr(13))));
 };
// A file named "nic" in the safe directory changes the id label to "RUC:", prints only "Firma",
// and leaves out the authorization line at the end.
if (Common.File.Exists(varglobals._dirsafe,"nic")) { 
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"RUC:"+varglobals._textcenter(mostCurrent.activityBA,_cedula)+BA.ObjectToString(Common.Chr(13))));
 }else {
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,_cedula)+BA.ObjectToString(Common.Chr(13))));
 };
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,varglobals._ruta)+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,_email)+BA.ObjectToString(Common.Chr(13))));
// Addresses over 36 characters print as two centered lines split at 29, so 40 characters give 29
// plus 11.
if (_senas.length()>36) { 
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,_senas.substring((int) (0),(int) (29)))+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,_senas.substring((int) (29),_senas.length()))+BA.ObjectToString(Common.Chr(13))));
 }else {
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,_senas)+BA.ObjectToString(Common.Chr(13))));
 };
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,_telefono)+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"(END FORMAT)"));
 }else {
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"(BEGIN FORMATC)"));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,varglobals._negocio)+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,varglobals._nombre)+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,varglobals._cedula)+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,varglobals._ruta)+BA.ObjectToString(Common.Chr(13))));
// Placeholder e-mail values are not printed
if (varglobals._email.equals("Desc") == false && varglobals._email.equals("null") == false) { 
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,varglobals._email)+BA.ObjectToString(Common.Chr(13))));
 };
if (varglobals._direccion.length()>36) { 
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,varglobals._direccion.substring((int) (0),(int) (29)))+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,varglobals._direccion.substring((int) (29),varglobals._direccion.length()))+BA.ObjectToString(Common.Chr(13))));
 }else {
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,varglobals._direccion)+BA.ObjectToString(Common.Chr(13))));
 };
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+varglobals._textcenter(mostCurrent.activityBA,varglobals._telefonos)+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"(END FORMAT)"));
 };
// The underscore lines separate sections of the printed receipt.
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"______________________________________________"+BA.ObjectToString(Common.Chr(13))));
try {
// A numeric receipt number prints without decimals or grouping. Other text, or a formatting
// failure, prints as given.
if (Common.IsNumber(_recibo)) { 
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"RECIBO DE DINERO # "+Common.NumberFormat2(Double.parseDouble(_recibo),(int) (0),(int) (0),(int) (0),Common.False)+BA.ObjectToString(Common.Chr(13))));
 }else {
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"RECIBO DE DINERO # "+_recibo+BA.ObjectToString(Common.Chr(13))));
 };
 } 
       catch (Exception e32) {
			processBA.setLastException(e32);
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"RECIBO DE DINERO # "+_recibo+BA.ObjectToString(Common.Chr(13))));
 };
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"FECHA RECIBO:"+DateTime.Date(DateTime.getNow())+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"HORA: "+DateTime.Time(DateTime.getNow())+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"CLIEN: ("+_cr2.GetString("Cod")+")"+_cr2.GetString("Cliente")+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"PROP:"+_cr2.GetString("Propietario")+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"ZONA:"+_cr2.GetString("Distrito")+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"______________________________________________"+BA.ObjectToString(Common.Chr(13))));
// Reads the rows _procesarcobro has just inserted, so _printsave must run after it with the same
// receipt number.
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("Select * FROM cxc_pagos2 where Recibo=?",new String[]{_recibo}));
double _total = 0;
final int limit137 = _cr.getRowCount()-1;
for (int _i = 0; _i <= limit137; _i++) {
_cr.setPosition(_i);
String _consecutivo;
try {
// The invoice's cxc row supplies Consecutivo and the client name. Any failure here prints
// consecutive "0".
_cr3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("Select * from cxc where Factura=?",new String[]{_cr.GetString("Factura")}));
_cr3.setPosition((int) (0));
_consecutivo = _cr3.GetString("Consecutivo");
 } 
       catch (Exception e155) {
			processBA.setLastException(e155);
_consecutivo = "0";
 };
// SALDO ACTUAL is Total minus Monto of the payment row, so Total 50000 and Monto 20000 print
// 30000.
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(Common.Chr(13))+"______________________________________________"+BA.ObjectToString(Common.Chr(13))+BA.ObjectToString(Common.Chr(13))+"APLICADO A LA FACTURA: "+_cr.GetString("Factura")+BA.ObjectToString(Common.Chr(13))+"CONSECUTIVO: "+_consecutivo+BA.ObjectToString(Common.Chr(13))+"METODO PAGO:"+_cr.GetString("Tipo_Pago").toUpperCase()+BA.ObjectToString(Common.Chr(13))+"DESCRIP:"+_cr.GetString("Descripcion").toUpperCase()+BA.ObjectToString(Common.Chr(13))+_cr3.GetString("Cliente")+BA.ObjectToString(Common.Chr(13))+"MONTO ANTERIOR: "+_cr.GetString("Total")+BA.ObjectToString(Common.Chr(13))+"ABONO: "+_cr.GetString("Monto")+BA.ObjectToString(Common.Chr(13))+"SALDO ACTUAL: "+BA.NumberToString((double)(Double.parseDouble(_cr.GetString("Total")))-(double)(Double.parseDouble(_cr.GetString("Monto"))))));
// Sum of all payment amounts on this receipt, printed as TOTAL below.
_total = (double)(_total+(double)(Double.parseDouble(_cr.GetString("Monto"))));
 }
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(Common.Chr(13))+"______________________________________________"+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(Common.Chr(13))));
// (RREM) is kept in the stored text. Only the backup copy written by ResumableSub_AddP turns it
// into " COPIA".
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Facturado por: "+varglobals._agente+" - "+varglobals._ruta+"(RREM)"+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"______________________________________________"+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"(BEGIN FORMATM)"));
// Total with grouping and exactly two decimals, so 70000 prints as 70,000.00.
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"TOTAL:"+Common.NumberFormat2(_total,(int) (0),(int) (2),(int) (2),Common.True)+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"(END FORMAT)"+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"______________________________________________"+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(Common.Chr(13))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"____________________________"+BA.ObjectToString(Common.Chr(13))));
// Signature label depends on the same "nic" file as the header.
if (Common.File.Exists(varglobals._dirsafe,"nic")) { 
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"      Firma"+BA.ObjectToString(Common.Chr(13))));
 }else {
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"      Firma Y Cedula"+BA.ObjectToString(Common.Chr(13))));
 };
if (Common.Not(Common.File.Exists(varglobals._dirsafe,"nic"))) { 
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(Common.Chr(13))+"AUTOR. MEDIANTE OFICIO N° DGT-R-033-2019"+BA.ObjectToString(Common.Chr(13))));
 };
// Three jobs share the same text and receipt number. Only this "Factura Original" one has unica 1,
// and all start with imp 0.
_addp("Insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) values('"+DateTime.Date(DateTime.getNow())+"','Cobro','Factura Original','"+quoteSql(_cr2.GetString("Cliente"))+"','"+quoteSql(_cr2.GetString("Cod"))+"','"+quoteSql(_recibo)+"','"+quoteSql(mostCurrent._txtprint.getText())+"','"+BA.NumberToString(1)+"','"+BA.NumberToString(0)+"')");
// "Factura Copia Original" contains "Original", so ResumableSub_AddP writes no backup for it.
_addp("Insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) values('"+DateTime.Date(DateTime.getNow())+"','Cobro','Factura Copia Original','"+quoteSql(_cr2.GetString("Cliente"))+"','"+quoteSql(_cr2.GetString("Cod"))+"','"+quoteSql(_recibo)+"','"+quoteSql(mostCurrent._txtprint.getText())+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"')");
// The only one of the three that ResumableSub_AddP backs up to a text file.
_addp("Insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) values('"+DateTime.Date(DateTime.getNow())+"','Cobro','Factura Copia','"+quoteSql(_cr2.GetString("Cliente"))+"','"+quoteSql(_cr2.GetString("Cod"))+"','"+quoteSql(_recibo)+"','"+quoteSql(mostCurrent._txtprint.getText())+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"')");
_sql1.Close();
return "";
}
/**
 * The order matters. The receipt number is taken, payments are recorded and printed under it, and
 * only then is nrecibo advanced. After that, settled invoices and all pending rows are removed,
 * the delete is queued for sync, sincdata's Send is called later and the printer request opens.
 */
public static String  _procesar() throws Exception{
// The motive and all queued statements of this run use this number.
String _recibo = _generatetruenumfactura();
_motive = "Recibo CXC "+_recibo;
_procesarcobro(_recibo);
if (Common.File.Exists(varglobals._dirsafe,"2P")) { 
_printsave(_recibo);
 }else {
_printsave(_recibo);
 };
SQL _sql = new SQL();
_sql.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
// Advancing the counter after printing keeps the stored number and the printed number the same.
_sql.ExecNonQuery("update nrecibo set Consecutivo=Consecutivo+1");
// Balances below one unit count as settled, so an invoice left at 0.5 is removed locally.
_sql.ExecNonQuery("delete from cxc where Total < 1");
// Every pending row has now been applied, so the temporary table is emptied.
_sql.ExecNonQuery("delete from cxctemp");
// The queued copy of the delete is limited to this branch's Sucursal.
_insert("delete from cxc where Total < 1 and Sucursal='"+varglobals._sucursal+"'",_motive);
Common.ToastMessageShow(BA.ObjectToCharSequence("Cobro Generado"),Common.False);
_sql.Close();
// Called through CallSubDelayed, so Send runs after the current code returns.
Common.CallSubDelayed(processBA,sincdata.getObject(),"Send");
// The printer dialog receives this screen's activity and the receipt number of the jobs just
// stored.
mostCurrent._printerreq._initialize(mostCurrent.activityBA,"Cobro",_recibo,mostCurrent._activity);
mostCurrent._printerreq._show();
return "";
}
/**
 * For each cxctemp row, writes a cxc_pagos2 payment under the receipt and lowers the local cxc
 * Total. It also queues five matching statements through _insert: balance update, movement record,
 * route log and the route's last receipt number. The motive for all of them is the one _procesar
 * set.
 */
public static String  _procesarcobro(String _recibo) throws Exception{
SQL _sql = new SQL();
_sql.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
SQL.CursorWrapper _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery("Select * from cxctemp"));
final int limit30 = _cr.getRowCount()-1;
for (int _i = 0; _i <= limit30; _i++) {
_cr.setPosition(_i);
String _tipo;
// The comparison is on the stored text: monto "50000" with monto_abono "50000" gives Cancelacion,
// while "50000" with "20000" gives Abono.
if ((_cr.GetString("monto")).equals(_cr.GetString("monto_abono"))) { 
_tipo = "Cancelacion";
 }else {
_tipo = "Abono";
 };
// Monto is the amount paid and Total the balance before it. The client name comes from clientes by
// _cli_select.
_sql.ExecNonQuery2("Insert into cxc_pagos2 (Factura,Tipo,Monto,Total,Tipo_Pago,Descripcion,Recibo,Fecha,Cliente,Cod) values (?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{_cr.GetString("factura"),_tipo,_cr.GetString("monto_abono"),_cr.GetString("monto"),_cr.GetString("tipo_pago"),_cr.GetString("descripcion"),_recibo,DateTime.Date(DateTime.getNow()),BA.ObjectToString(_sql.ExecQuerySingleResult2("Select Cliente from clientes where Cod=?",new String[]{_cli_select})),_cli_select}));
// Parameterized decrement, so paying 20000 on a Total of 50000 leaves 30000.
_sql.ExecNonQuery2("update cxc set Total=Total - ? where factura=?",Common.ArrayToList(new Object[]{_cr.GetString("monto_abono"),_cr.GetString("factura")}));
// Queued copy of the decrement for the server, restricted to this Sucursal. The amount is inserted
// unquoted as a number.
_insert("update cxc set Total=Total - "+_cr.GetString("monto_abono")+" where factura='"+quoteSql(_cr.GetString("factura"))+"' and Sucursal='"+varglobals._sucursal+"'",_motive);
// Saldo here is monto minus monto_abono, the balance after this payment. Usuario, Sucursal and
// Ruta come from varglobals.
_insert("INSERT INTO `movcxc` (`Fecha`,`Recibo`,`Factura`,`Cliente`,`Monto`,`Abono`,`Saldo`,`Usuario`,`Sucursal`,`Tipo_pago`,`Descripcion`,`Ruta`) VALUES ('"+DateTime.Date(DateTime.getNow())+"','"+quoteSql(_recibo)+"','"+quoteSql(_cr.GetString("factura"))+"','"+quoteSql(_sql.ExecQuerySingleResult2("Select Cliente from cxc where Factura=?",new String[]{_cr.GetString("factura")}))+"','"+quoteSql(_cr.GetString("monto"))+"','"+quoteSql(_cr.GetString("monto_abono"))+"','"+BA.NumberToString(Double.parseDouble(_cr.GetString("monto"))-Double.parseDouble(_cr.GetString("monto_abono")))+"','"+varglobals._rutasup2+"','"+varglobals._sucursal+"','"+quoteSql(_cr.GetString("tipo_pago"))+"','"+quoteSql(_cr.GetString("descripcion"))+"','"+varglobals._ruta+"')",_motive);
// Route log entry with the agent, current time, stored coordinates and the Abono or Cancelacion
// type.
_insert("INSERT INTO `bitacora_ruteo` (`Fecha`,`Agente`,`Ruta`,`Cod`,`Cliente`,`Factura`,`Motivo`,`Hora`,`Lat`,`Lon`,`Tipo`,`Sucursal`,`Modalidad`) VALUES ('"+DateTime.Date(DateTime.getNow())+"','"+varglobals._agente+"','"+varglobals._ruta+"','"+quoteSql(_cli_select)+"','"+quoteSql(_sql.ExecQuerySingleResult2("Select Cliente from clientes where Cod=?",new String[]{_cli_select}))+"','"+quoteSql(_recibo)+"','Cobro','"+DateTime.Time(DateTime.getNow())+"','"+varglobals._lat+"','"+varglobals._lon+"','"+_tipo+"','"+varglobals._sucursal+"','"+varglobals._modalidad+"')",_motive);
// Repeated for every pending row with the same receipt number.
_insert("Update ruta set Recibo="+_recibo+" where ruta='"+varglobals._ruta+"' and sucursal='"+varglobals._sucursal+"'",_motive);
 }
_cr.Close();
_sql.Close();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Rebuilds the pending-payment list from every cxctemp row. Each entry shows the invoice, type,
 * description, balance, paid amount and remainder. The rebuild recomputes _iscancelacion and the
 * "Total a Cobrar" label.
 */
public static String  _refrescarabonos() throws Exception{
SQL _sql = new SQL();
DateTime.setDateFormat("yyyy-MM-dd");
// Re-reads the client from list_clientes, so the code stays in step with that screen.
_cli_select = list_clientes._cod;
_sql.Initialize(varglobals._dirsafe,varglobals._dbdatos,Common.False);
SQL.CursorWrapper _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery("Select * from cxctemp"));
mostCurrent._cl_listacobros._clear();
mostCurrent._cl_listacobros._defaulttextcolor = Common.Colors.Black;
mostCurrent._lbtotalcobros.setText(BA.ObjectToCharSequence(0));
String _tipo = "ABONO";
double _total = 0;
// Reset before the loop so the flag is true only if a row still fully pays its invoice.
_iscancelacion = Common.False;
final int limit10 = _cr.getRowCount()-1;
for (int _i = 0; _i <= limit10; _i++) {
_cr.setPosition(_i);
_tipo = "ABONO";
// A payment covering the full balance is a cancellation
if (Double.parseDouble(_cr.GetString("monto"))-Double.parseDouble(_cr.GetString("monto_abono"))==0) { 
_iscancelacion = Common.True;
_tipo = "CANCELACION";
 };
// The item's value is the invoice number, which the item-click handler uses to delete the row.
mostCurrent._cl_listacobros._addtextitem("# "+_cr.GetString("factura")+" "+_cr.GetString("tipo_pago")+"\n"+_cr.GetString("descripcion")+"\nMonto:"+_cr.GetString("monto")+"\nAbono:"+_cr.GetString("monto_abono")+"\nRestante:"+BA.NumberToString(Double.parseDouble(_cr.GetString("monto"))-Double.parseDouble(_cr.GetString("monto_abono")))+"\n"+_tipo,(Object)(_cr.GetString("factura")));
_total = (double)(_total+Double.parseDouble(_cr.GetString("monto_abono")));
 }
_cr.Close();
_sql.Close();
// NumberFormat allows up to two decimals, so 70000.5 shows as 70,000.5.
mostCurrent._lbtotalcobros.setText(BA.ObjectToCharSequence("Total a Cobrar: "+Common.NumberFormat(_total,(int) (1),(int) (2))));
return "";
}
}
