/*
 * Supplies the electronic document types as pairs of a code and a name. Each public method takes a
 * BA and returns a new _tipo_comprobante built by _tipo with its own two-digit code, so a caller
 * can change a result without affecting the next call. The three receiver-message methods share
 * the name MensajeReceptor and differ only in their codes, 05, 06 and 07, so those types must be
 * told apart by Tipo, not by Nombre.
 */
package net.pridero.full;

import anywheresoftware.b4a.BA;

public class tipocomprobante {
/**
 * Plain holder whose IsInitialized flag stays false until Initialize runs.
 */
public static class _tipo_comprobante{
public boolean IsInitialized;
public String Tipo;
public String Nombre;
/**
 * Sets the flag and blanks both strings; _tipo then overwrites the strings with the real code and
 * name.
 */
public void Initialize() {
IsInitialized = true;
Tipo = "";
Nombre = "";
}
@Override
 public String toString() {
  // Text form built by the runtime's BA.TypeToString from the object's fields, which helps in
  // logs.
  return BA.TypeToString(this, false);
}}
public static net.pridero.full.tipocomprobante._tipo_comprobante  _factura_electronica(anywheresoftware.b4a.BA _ba) throws Exception{
return _tipo("01","FacturaElectronica");
}
public static net.pridero.full.tipocomprobante._tipo_comprobante  _nota_credito_electronica(anywheresoftware.b4a.BA _ba) throws Exception{
return _tipo("03","NotaCreditoElectronica");
}
public static net.pridero.full.tipocomprobante._tipo_comprobante  _tiquete_electronico(anywheresoftware.b4a.BA _ba) throws Exception{
return _tipo("04","TiqueteElectronico");
}
public static net.pridero.full.tipocomprobante._tipo_comprobante  _confirm_acept_comprobante_electronico(anywheresoftware.b4a.BA _ba) throws Exception{
return _tipo("05","MensajeReceptor");
}
public static net.pridero.full.tipocomprobante._tipo_comprobante  _confirm_acept_parcial_comprobante_electronico(anywheresoftware.b4a.BA _ba) throws Exception{
return _tipo("06","MensajeReceptor");
}
public static net.pridero.full.tipocomprobante._tipo_comprobante  _confirm_rechazo_comprobante_electronico(anywheresoftware.b4a.BA _ba) throws Exception{
return _tipo("07","MensajeReceptor");
}
// A type with its code and name (feparser makes one for a root element it does not know, with code "").
static net.pridero.full.tipocomprobante._tipo_comprobante  _tipo(String _codigo,String _nombre) {
// A fresh object on every call, so results from two calls never share state.
net.pridero.full.tipocomprobante._tipo_comprobante _t = new net.pridero.full.tipocomprobante._tipo_comprobante();
_t.Initialize();
_t.Tipo = _codigo;
_t.Nombre = _nombre;
return _t;
}
public static String  _process_globals() throws Exception{
return "";
}
}
