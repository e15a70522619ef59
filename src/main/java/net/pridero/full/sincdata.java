package net.pridero.full;

import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

public class sincdata extends  android.app.Service{
	public static class sincdata_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (sincdata) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, sincdata.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    static sincdata mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
     public static Class<?> getObject() {
		return sincdata.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		processBA = new BA(this, null, null, "net.pridero.full", "net.pridero.full.sincdata");
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
        processBA.loadHtSubs(this.getClass());
        anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "net.pridero.full.sincdata", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (sincdata) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	Runnable r = new Runnable() {
    		public void run() {
    			handleStart(intent);
    		}
    	};
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, r) == false) 
		{
			// the starter service is not ready yet: create and start once the layout is done
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (sincdata) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
    	processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
		  super.onTaskRemoved(rootIntent);

    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (sincdata) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
            }
            else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (sincdata) Timeout **");
        Map params =  new Map();
        params.Initialize();
         params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
        
    }


	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (sincdata) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(android.content.Intent intent) {
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = null;
public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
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
public static String  _closekey(String _key) throws Exception{
anywheresoftware.b4a.sql.SQL _sq = null;
 //BA.debugLineNum = 138;BA.debugLine="Sub Closekey(key As String)";
 //BA.debugLineNum = 139;BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd\" 'necesario    ";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
 //BA.debugLineNum = 140;BA.debugLine="Dim SQ As SQL";
_sq = new anywheresoftware.b4a.sql.SQL();
 //BA.debugLineNum = 141;BA.debugLine="SQ.Initialize(varglobals.DirSafe,varglobals.DbPus";
_sq.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbpush,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 142;BA.debugLine="SQ.ExecNonQuery2(\"update push set send='\" & 1 & \"' where key=?\", Array As Object(key))";
_sq.ExecNonQuery2("update push set send='"+BA.NumberToString(1)+"' where key=?",Common.ArrayToList(new Object[]{_key}));
 //BA.debugLineNum = 143;BA.debugLine="Try 'eliminar mayores a 160 dias";
try { //BA.debugLineNum = 144;BA.debugLine="SQ.ExecNonQuery(\"delete from push where Send = '";
_sq.ExecNonQuery("delete from push where Send = '1' and fecha < '"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-160L*24L*60L*60L*1000L)+"'");
 } 
       catch (Exception e7) {
			processBA.setLastException(e7); //BA.debugLineNum = 146;BA.debugLine="Log(\"DELETE OUT\")";
anywheresoftware.b4a.keywords.Common.LogImpl("094961672","DELETE OUT",0);
 };
 //BA.debugLineNum = 148;BA.debugLine="SQ.Close";
_sq.Close();
 //BA.debugLineNum = 149;BA.debugLine="End Sub";
return "";
}
public static String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _error,int _statuscode,int _taskid) throws Exception{
 //BA.debugLineNum = 129;BA.debugLine="Sub hc_ResponseError (Response As OkHttpResponse,";
 //BA.debugLineNum = 130;BA.debugLine="Log(\"Error: \" & Response.ErrorResponse & \", \" & E";
anywheresoftware.b4a.keywords.Common.LogImpl("095027201","Error: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_response== null ? "" : _response.getErrorResponse()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_error))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_statuscode)),0);
 //BA.debugLineNum = 131;BA.debugLine="If Response <> Null Then Response.Release";
if (_response!= null) { 
_response.Release();};
 //BA.debugLineNum = 132;BA.debugLine="End Sub";
return "";
}
public static String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
 //BA.debugLineNum = 123;BA.debugLine="Sub hc_ResponseSuccess (Response As OkHttpResponse";
 //BA.debugLineNum = 124;BA.debugLine="out.InitializeToBytesArray(0)";
_out.InitializeToBytesArray((int) (0));
 //BA.debugLineNum = 125;BA.debugLine="Response.GetAsynchronously(\"res\", out.GetObject,";
_response.GetAsynchronously(processBA,"res",(java.io.OutputStream)(_out.getObject()),anywheresoftware.b4a.keywords.Common.False,_taskid);
 //BA.debugLineNum = 126;BA.debugLine="End Sub";
return "";
}
public static String  _insert(String _data,String _motive) throws Exception{
anywheresoftware.b4a.sql.SQL _sq = null;
 //BA.debugLineNum = 114;BA.debugLine="Sub Insert(Data As String,motive As String)";
 //BA.debugLineNum = 115;BA.debugLine="Data = Data.Replace(\"'\",\"|\")";
_data = _data.replace("'","|");
 //BA.debugLineNum = 116;BA.debugLine="Dim SQ As SQL";
_sq = new anywheresoftware.b4a.sql.SQL();
 //BA.debugLineNum = 117;BA.debugLine="DateTime.DateFormat = \"yyyy-MM-dd\" 'necesario   ";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
 //BA.debugLineNum = 118;BA.debugLine="SQ.Initialize(varglobals.DirSafe,varglobals.DbPus";
_sq.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbpush,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 119;BA.debugLine="SQ.ExecNonQuery(\"Insert into push (Data,key,motiv";
_sq.ExecNonQuery2("Insert into push (Data,key,motive,fecha,hora) values(?,'',?,?,?)",Common.ArrayToList(new Object[]{_data,_motive,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())}));
 //BA.debugLineNum = 121;BA.debugLine="SQ.Close";
_sq.Close();
 //BA.debugLineNum = 122;BA.debugLine="End Sub";
return "";
}
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 12;BA.debugLine="Private Sub Process_Globals";
 //BA.debugLineNum = 13;BA.debugLine="Private req As OkHttpRequest";
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
 //BA.debugLineNum = 18;BA.debugLine="Private hc As OkHttpClient";
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
 //BA.debugLineNum = 19;BA.debugLine="Private out As OutputStream";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
 //BA.debugLineNum = 20;BA.debugLine="End Sub";
return "";
}
public static String  _res_streamfinish(boolean _success,int _taskid) throws Exception{
String _res = "";
int _cont = 0;
 //BA.debugLineNum = 151;BA.debugLine="Sub res_StreamFinish (Success As Boolean, taskId A";
 //BA.debugLineNum = 152;BA.debugLine="Log(\" \" & Success)";
anywheresoftware.b4a.keywords.Common.LogImpl("094896129"," "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success)),0);
 //BA.debugLineNum = 153;BA.debugLine="If Success Then";
if (_success) { 
 //BA.debugLineNum = 154;BA.debugLine="Log(BytesToString(out.ToBytesArray, 0, out.ToByt";
anywheresoftware.b4a.keywords.Common.LogImpl("094896130",anywheresoftware.b4a.keywords.Common.BytesToString(_out.ToBytesArray(),(int) (0),_out.ToBytesArray().length,"ISO-8859-1"),0);
 };
 //BA.debugLineNum = 156;BA.debugLine="Dim res As String";
_res = "";
 //BA.debugLineNum = 157;BA.debugLine="res= (BytesToString(out.ToBytesArray, 0, out.ToBy";
_res = anywheresoftware.b4a.keywords.Common.BytesToString(_out.ToBytesArray(),(int) (0),_out.ToBytesArray().length,"ISO-8859-1");
 //BA.debugLineNum = 158;BA.debugLine="Dim cont As Int";
_cont = 0;
// the first marker found decides, in this order: Already, Sucesfull, NonQueryError, ConnectionError
_cont = (int) (_res.contains("Already") ? 2 : (_res.contains("Sucesfull") ? 1 : (_res.contains("NonQueryError") ? 0 : (_res.contains("ConnectionError") ? -1 : 0))));
 //BA.debugLineNum = 160;BA.debugLine="Select cont";
switch (BA.switchObjectToInt(_cont,(int) (-1),(int) (0),(int) (1),(int) (2))) {
case 0: {
 //BA.debugLineNum = 162;BA.debugLine="Log(\"Imposible Conectar a la BD\")";
anywheresoftware.b4a.keywords.Common.LogImpl("094896155","Imposible Conectar a la BD",0);
 break; }
case 1: {
 //BA.debugLineNum = 164;BA.debugLine="Log(\"Error SQL\")";
anywheresoftware.b4a.keywords.Common.LogImpl("094896157","Error SQL",0);
 break; }
case 2: {
 //BA.debugLineNum = 166;BA.debugLine="Log(\"Exitosa\")";
anywheresoftware.b4a.keywords.Common.LogImpl("094896160","Exitosa",0);
 //BA.debugLineNum = 167;BA.debugLine="CloseKey(res.Replace(\"Sucesfull \",\"\"))";
_closekey(_res.replace("Sucesfull ",""));
 break; }
case 3: {
 //BA.debugLineNum = 169;BA.debugLine="Log(\"Ya existia\")";
anywheresoftware.b4a.keywords.Common.LogImpl("094896164","Ya existia",0);
 //BA.debugLineNum = 170;BA.debugLine="CloseKey(res.Replace(\"Already \",\"\"))";
_closekey(_res.replace("Already ",""));
 break; }
}
;
 //BA.debugLineNum = 173;BA.debugLine="End Sub";
return "";
}
public static String  _send() throws Exception{
Reflection _r = null;
anywheresoftware.b4a.sql.SQL _sq = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _keypend = null;
anywheresoftware.b4a.objects.collections.Map _data = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _js = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _data8 = null;
int _i = 0;
String _key = "";
String _newkey = "";
String _motive = "";
String _web = "";
 //BA.debugLineNum = 49;BA.debugLine="authg.readauth";
mostCurrent._authg._readauth(processBA);
 //BA.debugLineNum = 52;BA.debugLine="Dim js As JSONGenerator";
_js = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
 //BA.debugLineNum = 53;BA.debugLine="Dim data As Map";
_data = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 54;BA.debugLine="Dim c, keypend As Cursor";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_keypend = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 //BA.debugLineNum = 55;BA.debugLine="Dim SQ As SQL";
_sq = new anywheresoftware.b4a.sql.SQL();
 //BA.debugLineNum = 56;BA.debugLine="SQ.Initialize(varglobals.DirSafe,varglobals.DbPus";
_sq.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbpush,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 58;BA.debugLine="If varglobals.IpActive.Contains(\"sampleco";
if (mostCurrent._varglobals._ipactive.contains("sampleco") || mostCurrent._varglobals._ipactive.contains("203.0.113.70")) { 
 //BA.debugLineNum = 59;BA.debugLine="web = \"http://php.sampleco.example/\" & va";
_web = "http://php.sampleco.example/"+mostCurrent._varglobals._cliente+"/Send.php";
 }else {
 //BA.debugLineNum = 61;BA.debugLine="web = varglobals.IpActive & varglobals.Cliente &";
_web = mostCurrent._varglobals._ipactive+mostCurrent._varglobals._cliente+"/send.php";
 };
 //BA.debugLineNum = 65;BA.debugLine="c = SQ.ExecQuery(\"select * from push where key <>";
_c.setObject((android.database.Cursor)(_sq.ExecQuery("select * from push where key <> '' and send=0")));
 //BA.debugLineNum = 66;BA.debugLine="keypend = SQ.ExecQuery(\"select * from push where";
_keypend.setObject((android.database.Cursor)(_sq.ExecQuery("select * from push where send=0 group by motive")));
 //BA.debugLineNum = 67;BA.debugLine="varglobals.pend=keypend.RowCount";
mostCurrent._varglobals._pend = _keypend.getRowCount();
 //BA.debugLineNum = 68;BA.debugLine="Dim key,motive As String";
_key = "";
_motive = "";
 //BA.debugLineNum = 69;BA.debugLine="Try 'obtener key de register";
try { //BA.debugLineNum = 70;BA.debugLine="If c.RowCount > 0 Then 'si existe un viejo";
if (_c.getRowCount()>0) { 
 //BA.debugLineNum = 71;BA.debugLine="c.Position = 0";
_c.setPosition((int) (0));
 //BA.debugLineNum = 72;BA.debugLine="key = c.getString(\"key\")";
_key = _c.GetString("key");
 //BA.debugLineNum = 73;BA.debugLine="motive = c.getString(\"motive\")";
_motive = _c.GetString("motive");
 //BA.debugLineNum = 89;BA.debugLine="If keypend.RowCount > 0 Then 'si existe un viejo";
if (_keypend.getRowCount()>0) { 
 //BA.debugLineNum = 92;BA.debugLine="Dim r As Reflector";
_r = new Reflection();
 //BA.debugLineNum = 93;BA.debugLine="r.Target = r.RunStaticMethod(\"java.util.UUID\",";
_r.Target = _r.RunStaticMethod("java.util.UUID","randomUUID",(Object[]) Common.Null,(String[]) Common.Null);
 //BA.debugLineNum = 94;BA.debugLine="newKey = r.RunMethod(\"toString\")";
_newkey = BA.ObjectToString(_r.RunMethod("toString"));
 //BA.debugLineNum = 97;BA.debugLine="newKey = newKey & DateTime.Now";
_newkey = _newkey+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLineNum = 98;BA.debugLine="SQ.ExecNonQuery(\"update push set key='\" & newKey &";
_sq.ExecNonQuery("update push set key='"+_newkey+"' where key=''");
 };
 }else {
 //BA.debugLineNum = 76;BA.debugLine="Dim r As Reflector";
_r = new Reflection();
 //BA.debugLineNum = 77;BA.debugLine="r.Target = r.RunStaticMethod(\"java.util.UUID\",";
_r.Target = _r.RunStaticMethod("java.util.UUID","randomUUID",(Object[]) Common.Null,(String[]) Common.Null);
 //BA.debugLineNum = 78;BA.debugLine="key = r.RunMethod(\"toString\")";
_key = BA.ObjectToString(_r.RunMethod("toString"));
 //BA.debugLineNum = 85;BA.debugLine="key = key & DateTime.Now";
_key = _key+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 //BA.debugLineNum = 86;BA.debugLine="SQ.ExecNonQuery(\"update push set key='\" & key &";
_sq.ExecNonQuery("update push set key='"+_key+"' where key=''");
 //BA.debugLineNum = 87;BA.debugLine="motive = SQ.ExecQuerySingleResult(\"Select motive";
_motive = _sq.ExecQuerySingleResult("Select motive from push where key ='"+_key+"'");
 };
 } 
       catch (Exception e35) {
			processBA.setLastException(e35); //BA.debugLineNum = 101;BA.debugLine="Log(\"Upps BOIIII!!!\")";
anywheresoftware.b4a.keywords.Common.LogImpl("094765121","Upps BOIIII!!!",0);
 };
 //BA.debugLineNum = 104;BA.debugLine="c = SQ.ExecQuery(\"Select * from push where key =";
_c.Close();
_c.setObject((android.database.Cursor)(_sq.ExecQuery("Select * from push where key ='"+_key+"'")));
 //BA.debugLineNum = 105;BA.debugLine="If c.RowCount > 0 Then 'existe un registro nuevo";
if (_c.getRowCount()>0) { 
 //BA.debugLineNum = 106;BA.debugLine="If key.Equals(\"\")=False Then 'variable KEY que r";
if ((_key.equals("")) == false) { 
 //BA.debugLineNum = 107;BA.debugLine="varglobals.pending=True";
mostCurrent._varglobals._pending = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 108;BA.debugLine="Dim Data8 As Cursor";
_data8 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 //BA.debugLineNum = 109;BA.debugLine="Data8 = SQ.ExecQuery(\"Select * from Push where";
_data8.setObject((android.database.Cursor)(_sq.ExecQuery("Select * from Push where key='"+_key+"'")));
 //BA.debugLineNum = 110;BA.debugLine="Dim i As Int";
_i = 0;
 //BA.debugLineNum = 111;BA.debugLine="Log(Data8.RowCount-1)";
anywheresoftware.b4a.keywords.Common.LogImpl("094765131",BA.NumberToString(_data8.getRowCount()-1),0);
 //BA.debugLineNum = 112;BA.debugLine="data.Initialize";
_data.Initialize();
 //BA.debugLineNum = 113;BA.debugLine="data.Put(\"key\",key)";
_data.Put((Object)("key"),(Object)(_key));
 //BA.debugLineNum = 114;BA.debugLine="data.Put(\"size\",Data8.RowCount+\"\")";
_data.Put((Object)("size"),(Object)(BA.NumberToString(_data8.getRowCount())));
 //BA.debugLineNum = 115;BA.debugLine="data.Put(\"deviceid\",varglobals.DeviceId)";
_data.Put((Object)("deviceid"),(Object)(mostCurrent._varglobals._deviceid));
 //BA.debugLineNum = 116;BA.debugLine="data.Put(\"motive\",motive)";
_data.Put((Object)("motive"),(Object)(_motive));
 //BA.debugLineNum = 117;BA.debugLine="For i = 0 To Data8.RowCount-1";
{
final int step49 = 1;
final int limit49 = (int) (_data8.getRowCount()-1);
for (_i = (int) (0) ; (step49 > 0 && _i <= limit49) || (step49 < 0 && _i >= limit49); _i = ((int)(0 + _i + step49))) {
 //BA.debugLineNum = 118;BA.debugLine="Data8.Position=i";
_data8.setPosition(_i);
 //BA.debugLineNum = 119;BA.debugLine="data.Put(\"Data\"&i,Data8.GetString(\"Data\").Repl";
_data.Put((Object)("Data"+BA.NumberToString(_i)),(Object)(_data8.GetString("Data").replace("|","'")));
 }
};
_data8.Close();
 //BA.debugLineNum = 121;BA.debugLine="js.Initialize(data)";
_js.Initialize(_data);
 //BA.debugLineNum = 122;BA.debugLine="hc.Initialize(\"hc\")";
_hc.Initialize("hc");
 //BA.debugLineNum = 123;BA.debugLine="Log(js.ToString)";
anywheresoftware.b4a.keywords.Common.LogImpl("094765160",_js.ToString(),0);
 //BA.debugLineNum = 124;BA.debugLine="Try";
try { //BA.debugLineNum = 125;BA.debugLine="req.InitializePost2(web,js.ToString.GetBytes(\"u";
_req.InitializePost2(_web,_js.ToString().getBytes("utf8"));
 //BA.debugLineNum = 126;BA.debugLine="hc.Execute(req, 0)";
_hc.Execute(processBA,_req, (int) (0));
 } 
       catch (Exception e64) {
			processBA.setLastException(e64); //BA.debugLineNum = 128;BA.debugLine="Log(\"False IP Data\")";
anywheresoftware.b4a.keywords.Common.LogImpl("094765166","False IP Data",0);
 };
 }else {
 //BA.debugLineNum = 131;BA.debugLine="varglobals.pending=False";
mostCurrent._varglobals._pending = anywheresoftware.b4a.keywords.Common.False;
 };
 };
_c.Close();
_keypend.Close();
_sq.Close();
 //BA.debugLineNum = 134;BA.debugLine="End Sub";
return "";
}
public static String  _service_create() throws Exception{
 //BA.debugLineNum = 31;BA.debugLine="Sub Service_Create";
 //BA.debugLineNum = 35;BA.debugLine="End Sub";
return "";
}
public static String  _service_destroy() throws Exception{
 //BA.debugLineNum = 43;BA.debugLine="Sub Service_Destroy";
 //BA.debugLineNum = 46;BA.debugLine="End Sub";
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLineNum = 37;BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLineNum = 39;BA.debugLine="End Sub";
return "";
}
}
