package net.pridero.full;

import anywheresoftware.b4a.BA;

public class tipocomprobante {
public static class _tipo_comprobante{
public boolean IsInitialized;
public String Tipo;
public String Nombre;
public void Initialize() {
IsInitialized = true;
Tipo = "";
Nombre = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static net.pridero.full.tipocomprobante._tipo_comprobante  _factura_electronica(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.tipocomprobante._tipo_comprobante _t = null;
_t = new net.pridero.full.tipocomprobante._tipo_comprobante();
_t.Initialize();
_t.Tipo /*String*/  = "01";
_t.Nombre /*String*/  = "FacturaElectronica";
return _t;
}
public static net.pridero.full.tipocomprobante._tipo_comprobante  _nota_credito_electronica(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.tipocomprobante._tipo_comprobante _t = null;
_t = new net.pridero.full.tipocomprobante._tipo_comprobante();
_t.Initialize();
_t.Tipo /*String*/  = "03";
_t.Nombre /*String*/  = "NotaCreditoElectronica";
return _t;
}
public static net.pridero.full.tipocomprobante._tipo_comprobante  _tiquete_electronico(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.tipocomprobante._tipo_comprobante _t = null;
_t = new net.pridero.full.tipocomprobante._tipo_comprobante();
_t.Initialize();
_t.Tipo /*String*/  = "04";
_t.Nombre /*String*/  = "TiqueteElectronico";
return _t;
}
public static net.pridero.full.tipocomprobante._tipo_comprobante  _confirm_acept_comprobante_electronico(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.tipocomprobante._tipo_comprobante _t = null;
_t = new net.pridero.full.tipocomprobante._tipo_comprobante();
_t.Initialize();
_t.Tipo /*String*/  = "05";
_t.Nombre /*String*/  = "MensajeReceptor";
return _t;
}
public static net.pridero.full.tipocomprobante._tipo_comprobante  _confirm_acept_parcial_comprobante_electronico(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.tipocomprobante._tipo_comprobante _t = null;
_t = new net.pridero.full.tipocomprobante._tipo_comprobante();
_t.Initialize();
_t.Tipo /*String*/  = "06";
_t.Nombre /*String*/  = "MensajeReceptor";
return _t;
}
public static net.pridero.full.tipocomprobante._tipo_comprobante  _confirm_rechazo_comprobante_electronico(anywheresoftware.b4a.BA _ba) throws Exception{
net.pridero.full.tipocomprobante._tipo_comprobante _t = null;
_t = new net.pridero.full.tipocomprobante._tipo_comprobante();
_t.Initialize();
_t.Tipo /*String*/  = "07";
_t.Nombre /*String*/  = "MensajeReceptor";
return _t;
}
public static String  _process_globals() throws Exception{
return "";
}
}
