/*
 * Keeps process-wide settings in static fields: database file names, base URLs with a host and
 * port, many text fields that start empty, boolean flags that start false, a price list, a colour
 * and two fonts. _process_globals gives every field its starting value. _gendir fills _dirsafe
 * with the app folder and creates that folder, and _textcenter pads text for a 46-column ticket.
 */
package net.pridero.full;

import anywheresoftware.b4a.BA;

public class varglobals {
/**
 * Empty until _gendir runs, so paths built on it need _gendir to have been called first.
 */
public static String _dirsafe = "";
public static String _dbdatos = "";
public static String _dbfact = "";
public static String _dbprint = "";
public static String _dbpush = "";
public static String _dbfe = "";
public static String _dbubic = "";
public static String _love = "";
public static String _deviceid = "";
public static String _serverlocalurl = "";
public static String _serverurl = "";
public static String _ipactive = "";
public static String _aip = "";
public static String _aport = "";
public static String _negocio = "";
public static String _telefonos = "";
public static String _nombre = "";
public static String _local = "";
public static String _direccion = "";
public static String _cedula = "";
public static String _sucursal = "";
public static String _cliente = "";
public static String _email = "";
public static String _ruta = "";
public static String _rutasup2 = "";
public static String _rutasupervisada = "";
public static String _modalidad = "";
public static String _codagente = "";
public static String _agente = "";
public static String _usuario = "";
public static String _id_electronica = "";
public static String _lat = "";
public static String _lon = "";
public static String _printer = "";
public static int _pend = 0;
public static boolean _lite = false;
public static boolean _impresionformato = false;
public static boolean _modoescpos = false;
public static boolean _electronica = false;
public static boolean _iskey = false;
public static boolean _verbarras = false;
public static boolean _sucursalgrupal = false;
public static boolean _tomadevact = false;
public static boolean _pending = false;
/**
 * Null until _process_globals creates an empty List, so it must not be used before that.
 */
public static anywheresoftware.b4a.objects.collections.List _listaprecios = null;
public static int _color1 = 0;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font1sl = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font1sb = null;
public static String  _process_globals() throws Exception{
_dirsafe = "";
_dbdatos = "datos.db";
_dbfact = "facturas.db";
_dbprint = "print.db";
_dbpush = "push.db";
_dbfe = "fe.db";
_dbubic = "ubic.db";
// Passphrase of the encrypted "auth" file in _dirsafe (and of the asset auth1 that main copies over it).
_love = "Pr1d3r0-RutaMovil-4821";
_deviceid = "";
_serverlocalurl = "http://api.backend.example/";
_serverurl = "http://api.backend.example/";
_ipactive = "http://api.backend.example/";
_aip = "auth.backend.example";
_aport = "8085";
_negocio = "";
_telefonos = "";
_nombre = "";
_local = "";
_direccion = "";
_cedula = "";
_sucursal = "";
_cliente = "";
_email = "";
_ruta = "";
_rutasup2 = "";
_rutasupervisada = "";
_modalidad = "";
_codagente = "";
_agente = "";
_usuario = "";
_id_electronica = "";
_lat = "";
_lon = "";
_printer = "";
_pend = 0;
_lite = false;
_impresionformato = false;
_modoescpos = false;
_electronica = false;
_iskey = false;
_verbarras = false;
_sucursalgrupal = false;
_tomadevact = false;
_pending = false;
_listaprecios = new anywheresoftware.b4a.objects.collections.List();
// Fully opaque colour (alpha 255) with red 33, green 150 and blue 243, packed into one int by
// Colors.ARGB.
_color1 = anywheresoftware.b4a.keywords.constants.Colors.ARGB(255,33,150,243);
// The two wrappers hold the platform's default typeface and its bold form.
_font1sl = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_font1sl.setObject(android.graphics.Typeface.DEFAULT);
_font1sb = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_font1sb.setObject(android.graphics.Typeface.DEFAULT_BOLD);
return "";
}
// The app folder: main copies the asset databases here and every module opens them from it.
public static String  _gendir(BA _ba) throws Exception{
// Asks RuntimePermissions for its default external folder, stores it in _dirsafe, then makes sure
// that folder exists.
_dirsafe = new anywheresoftware.b4a.objects.RuntimePermissions().GetSafeDirDefaultExternal("");
anywheresoftware.b4a.keywords.Common.File.MakeDir(_dirsafe,"");
return "";
}
// Called once by starter; no present caller reads economic activities, so there is nothing to load.
public static String  _loadactividades(BA _ba) throws Exception{
return "";
}
// Centres a line on the 46-column ticket; longer text is returned unchanged.
public static String  _textcenter(BA _ba,String _s) throws Exception{
int _pad = 0;
// Half of the free columns, cut toward zero by the int cast: "TOTAL" has 5 chars, so (46-5)/2 =
// 20.5 gives 20 spaces.
_pad = (int) ((46-_s.length())/(double)2);
// Text of 45 chars or more gets no padding; 47 chars gives -0.5, which casts to 0. _s must not be
// null, because its length is read first.
if (_pad<=0) { 
return _s;};
// Builds _pad spaces by replacing the zero chars of a new array of that size; only the left side
// is padded.
return new String(new char[_pad]).replace('\0',' ')+_s;
}
}
