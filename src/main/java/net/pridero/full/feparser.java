/*
 * Parses one voucher XML string into a DOM root, then answers every getter from that root. Reads
 * go through three helpers: children finds the direct child elements with a given local name,
 * child takes the first of them, and text returns that child's trimmed text. Because each helper
 * accepts a null parent, an absent branch yields "" or an empty list rather than an exception.
 * _initialize must run before the getters. Repeated elements come back as B4A Lists of
 * LinkedHashMaps, so each map keeps its keys in insertion order.
 */
package net.pridero.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Reads a signed electronic voucher (Costa Rica v4.4, also v4.3): FacturaElectronica,
 * TiqueteElectronico, NotaCreditoElectronica (and MensajeReceptor). Element names are matched by
 * their local name, so namespace prefixes do not matter. Parties and list items are
 * java.util.Map objects (as B4A stores a Map in a List), read by minpdf.
 */
public class feparser extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The sub table is static, so the first instance loads it by reflection and every later
     * instance reuses it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is null only on the first initialization of an instance, so calling _initialize again
        // reuses the existing BA.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.pridero.full.feparser");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", feparser.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The document element that every getter starts from, set by _initialize.
 */
public org.w3c.dom.Element _root = null;

public String  _class_globals() throws Exception{
_root = null;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Every sub name gets SubNotFound, so this delegator dispatches nothing itself.
return BA.SubDelegator.SubNotFound;
}
/** _xml is the text of the signed XML file. */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _xml) throws Exception{
innerInitialize(_ba);
javax.xml.parsers.DocumentBuilderFactory _f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
// With namespace awareness on, getLocalName returns the unprefixed name that local compares;
// without it, local has to strip the prefix from the node name.
_f.setNamespaceAware(true);
// Rejects DOCTYPE declarations; if the parser does not support this feature, the exception is
// swallowed and parsing goes on without the setting.
try { _f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); } catch (Exception e) { }
// The byte order mark has to be cut off explicitly, because trim only removes characters up to
// U+0020 and a leading U+FEFF would make the XML prolog invalid.
if (_xml.startsWith("\ufeff")) _xml = _xml.substring(1);
// Malformed XML makes parse throw, and _initialize then ends with that exception.
_root = _f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(_xml.trim()))).getDocumentElement();
return "";
}
public String  _getclave() throws Exception{
return text(_root,"Clave");
}
public String  _getnumeroconsecutivo() throws Exception{
return text(_root,"NumeroConsecutivo");
}
/** FechaEmision as written in the XML (RFC 3339, e.g. 2025-01-15T10:30:00-06:00). */
public String  _getfechaemision_rfc3339() throws Exception{
return text(_root,"FechaEmision");
}
/** Code of the sale condition: 01 contado, 02 credito, ... */
public String  _getcondicionventa() throws Exception{
return text(_root,"CondicionVenta");
}
public String  _getplazocredito() throws Exception{
return text(_root,"PlazoCredito");
}
public String  _getcodigomoneda() throws Exception{
// Looks first under ResumenFactura/CodigoTipoMoneda, then directly under ResumenFactura; if both
// are empty the result is "CRC" (so a document with only ResumenFactura/CodigoMoneda=USD gives
// "USD").
String _m = text(child(child(_root,"ResumenFactura"),"CodigoTipoMoneda"),"CodigoMoneda");
if (_m.length()==0) _m = text(child(_root,"ResumenFactura"),"CodigoMoneda");
return _m.length()==0 ? "CRC" : _m;
}
public String  _gettipocambio() throws Exception{
// Same two-level lookup as the currency; if no TipoCambio is found anywhere the rate is "1".
String _c = text(child(child(_root,"ResumenFactura"),"CodigoTipoMoneda"),"TipoCambio");
if (_c.length()==0) _c = text(child(_root,"ResumenFactura"),"TipoCambio");
return _c.length()==0 ? "1" : _c;
}
/** The document type from the root element (MensajeReceptor: from its Mensaje 1/2/3). */
public net.pridero.full.tipocomprobante._tipo_comprobante  _gettipocomprobante() throws Exception{
// The root's local name decides the type, so a prefixed root still matches.
String _name = local(_root);
if (_name.equals("FacturaElectronica")) return tipocomprobante._factura_electronica(ba);
if (_name.equals("NotaCreditoElectronica")) return tipocomprobante._nota_credito_electronica(ba);
if (_name.equals("TiqueteElectronico")) return tipocomprobante._tiquete_electronico(ba);
if (_name.equals("MensajeReceptor")) {
// A MensajeReceptor whose Mensaje is anything other than 1, 2 or 3 falls through to the generic
// case below.
String _msg = text(_root,"Mensaje");
if (_msg.equals("1")) return tipocomprobante._confirm_acept_comprobante_electronico(ba);
if (_msg.equals("2")) return tipocomprobante._confirm_acept_parcial_comprobante_electronico(ba);
if (_msg.equals("3")) return tipocomprobante._confirm_rechazo_comprobante_electronico(ba);
}
// Any other root name, and an unmatched MensajeReceptor, is passed as the second argument to _tipo
// with an empty first argument.
return tipocomprobante._tipo("",_name);
}
/** java.util.Map: Nombre, Identificacion {Tipo, Numero}, NombreComercial, Ubicacion {OtrasSenas}, Telefono {CodigoPais, NumTelefono}, CorreoElectronico. */
public Object  _getemisor() throws Exception{
return party(child(_root,"Emisor"));
}
/** Same keys as _getemisor; empty values when the document has no Receptor. */
public Object  _getreceptor() throws Exception{
return party(child(_root,"Receptor"));
}
/** java.util.Map per LineaDetalle: NumeroLinea, Codigo (CABYS), CodigoComercial, Cantidad, UnidadMedida, Detalle, PrecioUnitario, MontoTotal, Descuento (sum of MontoDescuento), Impuesto (sum of Impuesto/Monto), ImpuestoNeto, MontoTotalLinea. */
public anywheresoftware.b4a.objects.collections.List  _getlistresumeneslineas() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// Without a DetalleServicio element the loop runs zero times and an empty list is returned.
for (org.w3c.dom.Element _e : children(child(_root,"DetalleServicio"),"LineaDetalle")) {
java.util.Map<String,Object> _m = new java.util.LinkedHashMap<>();
_m.put("NumeroLinea",text(_e,"NumeroLinea"));
String _cabys = text(_e,"CodigoCABYS");
// CodigoCABYS wins when it is non-empty; otherwise the Codigo element's text is used.
_m.put("Codigo",_cabys.length()>0 ? _cabys : text(_e,"Codigo"));
// Only the first CodigoComercial child is read, even when a line has several.
_m.put("CodigoComercial",text(child(_e,"CodigoComercial"),"Codigo"));
_m.put("Cantidad",text(_e,"Cantidad"));
_m.put("UnidadMedida",text(_e,"UnidadMedida"));
_m.put("Detalle",text(_e,"Detalle"));
_m.put("PrecioUnitario",text(_e,"PrecioUnitario"));
_m.put("MontoTotal",text(_e,"MontoTotal"));
// Adds MontoDescuento across all Descuento children, e.g. 100.50 and 20.00 give "120.5"; a line
// with none gives "0".
_m.put("Descuento",sum(children(_e,"Descuento"),"MontoDescuento"));
_m.put("Impuesto",sum(children(_e,"Impuesto"),"Monto"));
String _neto = text(_e,"ImpuestoNeto");
// When ImpuestoNeto is missing, the summed Impuesto amount is used in its place.
_m.put("ImpuestoNeto",_neto.length()>0 ? _neto : _m.get("Impuesto"));
_m.put("MontoTotalLinea",text(_e,"MontoTotalLinea"));
_l.Add(_m);
}
return _l;
}
/** java.util.Map per payment: Codigo (TipoMedioPago, or the v4.3 MedioPago code), Total (TotalMedioPago, "" when absent). */
public anywheresoftware.b4a.objects.collections.List  _getlistamediospago() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// MedioPago elements sit either directly under the root or under ResumenFactura; root-level ones
// come first. children returns a new ArrayList, so addAll can extend it.
java.util.List<org.w3c.dom.Element> _all = children(_root,"MedioPago");
_all.addAll(children(child(_root,"ResumenFactura"),"MedioPago"));
for (org.w3c.dom.Element _e : _all) {
java.util.Map<String,Object> _m = new java.util.LinkedHashMap<>();
org.w3c.dom.Element _tipo = child(_e,"TipoMedioPago");
// If there is no TipoMedioPago child, the MedioPago element's whole text is taken as the code.
_m.put("Codigo",_tipo != null ? _tipo.getTextContent().trim() : _e.getTextContent().trim());
_m.put("Total",text(_e,"TotalMedioPago"));
_l.Add(_m);
}
return _l;
}
/** java.util.Map per Otros/OtroTexto or OtroContenido: Texto. */
public anywheresoftware.b4a.objects.collections.List  _getotros() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
org.w3c.dom.Element _otros = child(_root,"Otros");
// If Otros is absent, both lookups return empty lists.
java.util.List<org.w3c.dom.Element> _all = children(_otros,"OtroTexto");
// All OtroTexto entries come first and all OtroContenido entries after them, so document order
// between the two kinds is not kept.
_all.addAll(children(_otros,"OtroContenido"));
for (org.w3c.dom.Element _e : _all) {
java.util.Map<String,Object> _m = new java.util.LinkedHashMap<>();
_m.put("Texto",_e.getTextContent().trim());
_l.Add(_m);
}
return _l;
}
/** java.util.Map per InformacionReferencia: TipoDoc, Numero, FechaEmision, Codigo, Razon. */
public anywheresoftware.b4a.objects.collections.List  _getlistreferencias() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// TipoDocIR is preferred over TipoDoc, and FechaEmisionIR over FechaEmision, when they are
// non-empty.
for (org.w3c.dom.Element _e : children(_root,"InformacionReferencia")) {
java.util.Map<String,Object> _m = new java.util.LinkedHashMap<>();
String _td = text(_e,"TipoDocIR");
_m.put("TipoDoc",_td.length()>0 ? _td : text(_e,"TipoDoc"));
_m.put("Numero",text(_e,"Numero"));
String _fe = text(_e,"FechaEmisionIR");
_m.put("FechaEmision",_fe.length()>0 ? _fe : text(_e,"FechaEmision"));
_m.put("Codigo",text(_e,"Codigo"));
_m.put("Razon",text(_e,"Razon"));
_l.Add(_m);
}
return _l;
}
/** java.util.Map per OtrosCargos: NombreTercero, Detalle, MontoCargo. */
public anywheresoftware.b4a.objects.collections.List  _getotroscargos() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
for (org.w3c.dom.Element _e : children(_root,"OtrosCargos")) {
java.util.Map<String,Object> _m = new java.util.LinkedHashMap<>();
_m.put("NombreTercero",text(_e,"NombreTercero"));
_m.put("Detalle",text(_e,"Detalle"));
_m.put("MontoCargo",text(_e,"MontoCargo"));
_l.Add(_m);
}
return _l;
}
/**
 * Builds the same nested key layout even when _p is null, in which case every value is "".
 */
private java.util.Map<String,Object> party(org.w3c.dom.Element _p) {
java.util.Map<String,Object> _m = new java.util.LinkedHashMap<>();
_m.put("Nombre",text(_p,"Nombre"));
java.util.Map<String,Object> _id = new java.util.LinkedHashMap<>();
org.w3c.dom.Element _ide = child(_p,"Identificacion");
_id.put("Tipo",text(_ide,"Tipo"));
// Without an Identificacion element, Tipo stays "" and Numero comes from IdentificacionExtranjero.
_id.put("Numero",_ide != null ? text(_ide,"Numero") : text(_p,"IdentificacionExtranjero"));
_m.put("Identificacion",_id);
_m.put("NombreComercial",text(_p,"NombreComercial"));
java.util.Map<String,Object> _ub = new java.util.LinkedHashMap<>();
org.w3c.dom.Element _ube = child(_p,"Ubicacion");
// Without a Ubicacion element, OtrasSenas comes from OtrasSenasExtranjero.
_ub.put("OtrasSenas",_ube != null ? text(_ube,"OtrasSenas") : text(_p,"OtrasSenasExtranjero"));
_m.put("Ubicacion",_ub);
java.util.Map<String,Object> _tel = new java.util.LinkedHashMap<>();
_tel.put("CodigoPais",text(child(_p,"Telefono"),"CodigoPais"));
_tel.put("NumTelefono",text(child(_p,"Telefono"),"NumTelefono"));
_m.put("Telefono",_tel);
StringBuilder _mail = new StringBuilder();
// Several CorreoElectronico elements are joined with ", "; no separator is added before the first
// one.
for (org.w3c.dom.Element _c : children(_p,"CorreoElectronico")) _mail.append(_mail.length()>0 ? ", " : "").append(_c.getTextContent().trim());
_m.put("CorreoElectronico",_mail.toString());
return _m;
}
private static String local(org.w3c.dom.Node _n) {
String _l = _n.getLocalName();
// getLocalName is null for nodes built without namespace support, so the prefix is cut off the
// node name; with no colon, indexOf gives -1 and substring(0) keeps the whole name (e.g.
// ds:Signature gives Signature).
if (_l == null) { _l = _n.getNodeName(); _l = _l.substring(_l.indexOf(':')+1); }
return _l;
}
/** Direct child elements of _parent with that local name (empty when _parent is null). */
private static java.util.List<org.w3c.dom.Element> children(org.w3c.dom.Element _parent,String _name) {
java.util.List<org.w3c.dom.Element> _r = new java.util.ArrayList<>();
if (_parent == null) return _r;
// Only direct children are scanned, not deeper descendants, so each lookup must name every level
// of the path.
for (org.w3c.dom.Node _n = _parent.getFirstChild(); _n != null; _n = _n.getNextSibling())
if (_n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && local(_n).equals(_name)) _r.add((org.w3c.dom.Element) _n);
return _r;
}
private static org.w3c.dom.Element child(org.w3c.dom.Element _parent,String _name) {
java.util.List<org.w3c.dom.Element> _r = children(_parent,_name);
// Only the first match is returned; later siblings with the same name are ignored.
return _r.isEmpty() ? null : _r.get(0);
}
private static String text(org.w3c.dom.Element _parent,String _name) {
org.w3c.dom.Element _e = child(_parent,_name);
// getTextContent joins the text of all descendants, so an element with nested children gives their
// combined text.
return _e == null ? "" : _e.getTextContent().trim();
}
/** Sum of the amounts _name inside the given elements, as a plain number string ("0" when none). */
private static String sum(java.util.List<org.w3c.dom.Element> _els,String _name) {
java.math.BigDecimal _t = java.math.BigDecimal.ZERO;
for (org.w3c.dom.Element _e : _els) {
String _v = text(_e,_name);
// Empty amounts are skipped; non-numeric text makes the BigDecimal constructor throw
// NumberFormatException.
if (_v.length()>0) _t = _t.add(new java.math.BigDecimal(_v));
}
// BigDecimal keeps the sum exact; stripTrailingZeros plus toPlainString turns 100.00 into "100"
// and 15.50 into "15.5", without exponent notation.
return _t.stripTrailingZeros().toPlainString();
}
}
