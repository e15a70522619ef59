package net.pridero.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

// ESC/POS printer on Bluetooth SPP (RFCOMM). Events on the target: <event>_Connected(Success),
// <event>_NewData(Buffer() As Byte), <event>_Error, <event>_Terminated.
public class escposprinter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.pridero.full.escposprinter");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", net.pridero.full.escposprinter.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public static class _animage{
public boolean IsInitialized;
public int width;
public int height;
public byte[] data;
public void Initialize() {
IsInitialized = true;
width = 0;
height = 0;
data = new byte[0];
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _target = null;
public String _eventname = "";
public String _bold = "";
public String _nobold = "";
public String _high = "";
public String _single = "";
// The link outlives a new Initialize (printerhandler initializes before every job).
public volatile android.bluetooth.BluetoothSocket _socket = null;
public volatile boolean _connected = false;
private java.io.OutputStream _out = null;
private java.util.concurrent.ExecutorService _writer = null;
public String  _class_globals() throws Exception{
_target = null;
_eventname = "";
_bold = "\u001bE\u0001";
_nobold = "\u001bE\u0000";
_high = "\u001b!\u0010";
_single = "\u001b!\u0000";
return "";
}
public String  _initialize(BA _ba,Object _callback,String _event) throws Exception{
innerInitialize(_ba);
_target = _callback;
_eventname = _event.toLowerCase(BA.cul);
return "";
}
public boolean  _isbluetoothon() throws Exception{
android.bluetooth.BluetoothAdapter _a = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
return _a != null && _a.isEnabled();
}
public boolean  _isconnected() throws Exception{
return _connected;
}
// The printer is the ID (MAC) of table printer in _dbprint, else varglobals._printer.
public String  _printermac() throws Exception{
String _mac = null;
try { 
anywheresoftware.b4a.sql.SQL _sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbprint,anywheresoftware.b4a.keywords.Common.False);
_mac = _sql1.ExecQuerySingleResult("select ID from printer");
_sql1.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
if (_mac == null || _mac.trim().equals("")) { 
_mac = varglobals._printer;};
return _mac == null ? "" : _mac.trim().toUpperCase(java.util.Locale.ROOT);
}
public String  _connect() throws Exception{
final String _mac = _printermac();
new Thread(new Runnable() {
public void run() {
android.bluetooth.BluetoothSocket _s = null;
try {
android.bluetooth.BluetoothAdapter _a = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
if (_a == null || !android.bluetooth.BluetoothAdapter.checkBluetoothAddress(_mac)) throw new java.io.IOException("Impresora invalida: " + _mac);
try { _a.cancelDiscovery(); } catch (SecurityException e) { }
_s = _a.getRemoteDevice(_mac).createInsecureRfcommSocketToServiceRecord(java.util.UUID.fromString(SPP_UUID));
_s.connect();
synchronized (escposprinter.this) {
_closelink();
_socket = _s;
_out = _s.getOutputStream();
_writer = java.util.concurrent.Executors.newSingleThreadExecutor(r -> { Thread t = new Thread(r, "escpos-write"); t.setDaemon(true); return t; });
_connected = true;
}
_reader(_s);
_raise("_connected",true);
} catch (Exception e) {
BA.LogError("escposprinter: " + e);
// the cause is the LastException of the target's Connected(False) sub
(ba.parentBA != null ? ba.parentBA : ba).setLastException(e);
if (_s != null) try { _s.close(); } catch (java.io.IOException e2) { }
_raise("_connected",false);
}
}
}, "escpos-connect").start();
return "";
}
// Reads what the printer sends back until the link closes.
private void _reader(final android.bluetooth.BluetoothSocket _s) {
Thread _t = new Thread(new Runnable() {
public void run() {
byte[] _buf = new byte[1024];
try {
java.io.InputStream _in = _s.getInputStream();
int _n;
while ((_n = _in.read(_buf)) > 0) {
_raise("_newdata",(Object)java.util.Arrays.copyOf(_buf,_n));
}
} catch (java.io.IOException e) {
}
boolean _mine;
synchronized (escposprinter.this) {
_mine = _socket == _s && _connected;
if (_mine) _closelink();
}
if (_mine) _raise("_terminated");
}
}, "escpos-read");
_t.setDaemon(true);
_t.start();
}
private synchronized void _closelink() {
_connected = false;
if (_writer != null) _writer.shutdown();
_writer = null;
_out = null;
if (_socket != null) try { _socket.close(); } catch (java.io.IOException e) { }
_socket = null;
}
public String  _disconnect() throws Exception{
final java.util.concurrent.ExecutorService _w = _writer;
if (_w == null) { 
_closelink();
return "";};
// close after the queued writes
_w.execute(new Runnable() { public void run() { _closelink(); } });
return "";
}
public synchronized String  _write(final byte[] _data) throws Exception{
if (!_connected || _writer == null) { 
BA.LogError("escposprinter: not connected");
_raise("_error");
return "";};
final java.io.OutputStream _o = _out;
_writer.execute(new Runnable() {
public void run() {
try {
_o.write(_data);
_o.flush();
} catch (java.io.IOException e) {
BA.LogError("escposprinter: " + e);
_raise("_error");
}
}
});
return "";
}
// Text goes out in the printer's Latin-1 code page.
public String  _writestring(String _s) throws Exception{
_write(_s.getBytes("ISO-8859-1"));
return "";
}
public String  _reset() throws Exception{
_write(new byte[]{27,64});
return "";
}
// 0 left, 1 centre, 2 right.
public String  _setjustify(int _n) throws Exception{
_write(new byte[]{27,97,(byte)_n});
return "";
}
// Luminance (0 black .. 255 white) of each pixel; transparent pixels count as white.
public _animage  _imagetobwimage(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
android.graphics.Bitmap _b = (android.graphics.Bitmap)(_bmp.getObject());
_animage _img = new _animage();
_img.Initialize();
_img.width = _b.getWidth();
_img.height = _b.getHeight();
int[] _px = new int[_img.width*_img.height];
_b.getPixels(_px,0,_img.width,0,0,_img.width,_img.height);
_img.data = new byte[_px.length];
for (int _i = 0; _i < _px.length; _i++) {
int _c = _px[_i];
int _a = (_c >>> 24) & 0xff;
int _l = (299*((_c >> 16) & 0xff) + 587*((_c >> 8) & 0xff) + 114*(_c & 0xff)) / 1000;
_l = (_l*_a + 255*(255-_a)) / 255;
_img.data[_i] = (byte)_l;
}
return _img;
}
// Floyd-Steinberg dithering to 0 (black) / 255 (white).
public _animage  _ditherimage2d(_animage _img,int _threshold) throws Exception{
int _w = _img.width, _h = _img.height;
int[] _v = new int[_w*_h];
for (int _i = 0; _i < _v.length; _i++) _v[_i] = _img.data[_i] & 0xff;
_animage _res = new _animage();
_res.Initialize();
_res.width = _w;
_res.height = _h;
_res.data = new byte[_w*_h];
for (int _y = 0; _y < _h; _y++) {
for (int _x = 0; _x < _w; _x++) {
int _i = _y*_w+_x;
int _o = _v[_i] < _threshold ? 0 : 255;
int _e = _v[_i] - _o;
_res.data[_i] = (byte)_o;
if (_x+1 < _w) _v[_i+1] += _e*7/16;
if (_y+1 < _h) {
if (_x > 0) _v[_i+_w-1] += _e*3/16;
_v[_i+_w] += _e*5/16;
if (_x+1 < _w) _v[_i+_w+1] += _e/16;
}
}
}
return _res;
}
// One bit per pixel (1 = black), MSB first, each row padded to whole bytes.
public _animage  _packimage(_animage _img) throws Exception{
int _bw = (_img.width+7)/8;
_animage _res = new _animage();
_res.Initialize();
_res.width = _img.width;
_res.height = _img.height;
_res.data = new byte[_bw*_img.height];
for (int _y = 0; _y < _img.height; _y++) {
for (int _x = 0; _x < _img.width; _x++) {
if ((_img.data[_y*_img.width+_x] & 0xff) < 128) { 
_res.data[_y*_bw+_x/8] |= (byte)(0x80 >> (_x % 8));};
}
}
return _res;
}
// GS v 0 raster image of a packed image.
public String  _printimage(_animage _img) throws Exception{
int _bw = (_img.width+7)/8;
byte[] _cmd = new byte[8+_img.data.length];
_cmd[0] = 29; _cmd[1] = 118; _cmd[2] = 48; _cmd[3] = 0;
_cmd[4] = (byte)(_bw & 0xff); _cmd[5] = (byte)(_bw >> 8);
_cmd[6] = (byte)(_img.height & 0xff); _cmd[7] = (byte)(_img.height >> 8);
System.arraycopy(_img.data,0,_cmd,8,_img.data.length);
_write(_cmd);
return "";
}
// Events go to the target through the main thread (a sub the target lacks is skipped).
private void _raise(String _suffix,Object... _args) {
if (_args.length == 0) anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_target,_eventname+_suffix);
else anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,_eventname+_suffix,_args[0]);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
