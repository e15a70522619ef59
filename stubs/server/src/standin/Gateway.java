// Stand-in server for the app's e-invoice gateway: receives, numbers, validates and signs electronic vouchers (stand-in signature).
package standin;

import static standin.Server.*;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import standin.Server.Req;
import standin.Server.Res;

/*
 * Protocol (ports 8862 http and 443 https; request bodies are UTF-8 JSON; numbers may be JSON numbers or numeric strings).
 *
 * POST /push  {"user": issuer user (fe_datos.User1, or the account's Electronica ID),
 *              "consecutivo": the document's 20-digit consecutive,
 *              "tipo": "01" factura | "03" nota de credito | "04" tiquete,
 *              "emisor": {"identificacion" (required, must be the user's cedula), "tipo_identificacion", "nombre", "nombre_comercial",
 *                         "provincia", "canton", "distrito", "barrio", "otras_senas", "telefono", "correo", "codigo_actividad"}
 *                        (missing fields are taken from the registered issuer),
 *              "receptor": {"identificacion", "tipo_identificacion", "nombre", "telefono", "correo",
 *                           "provincia", "canton", "distrito", "barrio", "otras_senas"} or null (tipo 01 needs one with identificacion),
 *              "lineas": [{"codigo", "detalle", "cantidad" (> 0), "precio" (unit price before tax),
 *                          "descuento" (amount, default 0), "tarifa" (VAT percent, default 0)}],
 *              "condicion" (default "01"), "plazo" (days, default "0"), "medio" (default "01"), "moneda" (default "CRC"),
 *              "total": must equal the sum of the lines within 1.00, line = (cantidad*precio - descuento) * (1 + tarifa/100),
 *              "referencia": {"numero" (clave of the corrected document, required for 03), "tipo_doc" (default "01"),
 *                             "fecha", "codigo" (default "01"), "razon"}}
 *   -> {"ok":true,"clave":"<50 digits>"} | {"ok":false,"error":"..."}
 *   Clave = "506" + ddMMyy + issuer cedula padded to 12 + 20-digit consecutive + "1" + 8-digit security code.
 *   The 20-digit consecutive (Clave.substring(21,41)) is "001" + "00001" + tipo + internal number padded to 10; lines are in "Unid".
 *   Pushing the same document again keeps its clave (and replaces the data while not yet accepted).
 * GET  /status?doc=<user or Electronica ID>-<20-digit consecutive>  -> "Guardado" (pushed), "Aceptado" (validated) or "NoEncontrado".
 * POST /validar {"user","clave"} -> {"ok":true,"estado":"aceptado","clave":...,"xml":"<signed XML>"} | {"ok":false,"error":"..."}
 *   The XML is the v4.4 voucher built from the pushed data plus a ds:Signature whose DigestValue is the Base64 SHA-256
 *   of the unsigned document's UTF-8 text (the Signature is inserted just before the root's closing tag).
 */
final class Gateway {
    private Gateway() {}

    private static final Map<String, String[]> ROOT = Map.of(
            "01", new String[]{"FacturaElectronica", "facturaElectronica"},
            "03", new String[]{"NotaCreditoElectronica", "notaCreditoElectronica"},
            "04", new String[]{"TiqueteElectronico", "tiqueteElectronico"});
    /** Registered issuer column -> protocol field. */
    private static final String[][] ISSUER = {{"nombre", "nombre"}, {"nombre_comercial", "nombre_comercial"}, {"tipo_documento", "tipo_identificacion"},
            {"numero_identificacion", "identificacion"}, {"provincia", "provincia"}, {"canton", "canton"}, {"distrito", "distrito"},
            {"barrio", "barrio"}, {"otros", "otras_senas"}, {"telefono", "telefono"}, {"email", "correo"}, {"codigo_actividad", "codigo_actividad"}};

    static Res push(Req q) throws SQLException {
        try { return push(q.json()); } catch (IllegalArgumentException e) { return fail(e.getMessage()); }
    }

    private static Res push(Map<String, Object> m) throws SQLException {
        Map<String, Object> em = issuer(s(m, "user"));
        if (em == null) return fail("Usuario desconocido: " + s(m, "user"));
        String tipo = s(m, "tipo"), user = str(em.get("user"));
        if (!ROOT.containsKey(tipo)) return fail("Tipo de documento invalido: '" + tipo + "' (01, 03 o 04)");
        String ced = digits(s(map(m, "emisor"), "identificacion"));
        if (ced.isEmpty() || ced.length() > 12) return fail("Falta la identificacion del emisor (hasta 12 digitos)");
        if (!ced.equals(digits(str(em.get("numero_identificacion"))))) return fail("La identificacion del emisor no es la del usuario " + user);
        if (tipo.equals("01") && digits(s(map(m, "receptor"), "identificacion")).isEmpty()) return fail("Una factura necesita un receptor con identificacion");
        if (tipo.equals("03") && s(map(m, "referencia"), "numero").isEmpty()) return fail("Una nota de credito necesita la referencia del documento que corrige");
        List<Map<String, Object>> lineas = lines(m);
        if (lineas.isEmpty()) return fail("El documento no tiene lineas");
        BigDecimal total = num(m.get("total")), calc = totals(lineas)[6];
        if (total.signum() <= 0) return fail("El total debe ser mayor que cero");
        if (calc.subtract(total).abs().compareTo(BigDecimal.ONE) > 0) return fail("El total " + amt(total) + " no coincide con las lineas: " + amt(calc));
        String cons = digits(s(m, "consecutivo"));
        if (cons.length() != 20) return fail("Consecutivo invalido: '" + s(m, "consecutivo") + "'");
        Map<String, Object> old = row("select Clave, Estado from fe_docs where Usuario=? and Consecutivo=?", user, cons);
        if (old == null) {
            OffsetDateTime now = OffsetDateTime.now(ZoneOffset.ofHours(-6)).truncatedTo(ChronoUnit.SECONDS);
            String clave = "506" + now.format(DateTimeFormatter.ofPattern("ddMMyy")) + pad(ced, 12) + cons + "1" + pad(security(user + cons), 8);
            exec("insert into fe_docs (Clave,Usuario,Consecutivo,Tipo,Datos,Estado,FechaEmision) values (?,?,?,?,?,'Guardado',?)",
                    clave, user, cons, tipo, Json.write(m), now.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            return ok(clave);
        }
        if (!"Aceptado".equals(old.get("Estado")))
            exec("update fe_docs set Datos=? where Clave=?", Json.write(m), old.get("Clave"));
        return ok(str(old.get("Clave")));
    }

    static Res status(Req q) throws SQLException {
        String doc = q.query.getOrDefault("doc", "");
        int i = doc.lastIndexOf('-');
        Map<String, Object> em = i > 0 ? issuer(doc.substring(0, i)) : null;
        Map<String, Object> d = em == null ? null : row("select Estado from fe_docs where Usuario=? and Consecutivo=?", em.get("user"), doc.substring(i + 1));
        return Res.text(d == null ? "NoEncontrado" : str(d.get("Estado")));
    }

    static Res validar(Req q) throws SQLException {
        try {
            Map<String, Object> m = q.json();
            Map<String, Object> em = issuer(s(m, "user"));
            if (em == null) return fail("Usuario desconocido: " + s(m, "user"));
            Map<String, Object> d = row("select * from fe_docs where Usuario=? and Clave=?", em.get("user"), s(m, "clave"));
            if (d == null) return fail("Documento no encontrado: " + s(m, "clave"));
            String xml = str(d.get("Xml"));
            if (xml.isEmpty()) {
                xml = sign(xml(d, em), str(em.get("user")));
                exec("update fe_docs set Estado='Aceptado', Xml=? where Clave=?", xml, d.get("Clave"));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("ok", true);
            r.put("estado", "aceptado");
            r.put("clave", d.get("Clave"));
            r.put("xml", xml);
            return Res.json(r);
        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
    }

    private static Res ok(String clave) { Map<String, Object> r = new LinkedHashMap<>(); r.put("ok", true); r.put("clave", clave); return Res.json(r); }

    private static Res fail(String error) { Map<String, Object> r = new LinkedHashMap<>(); r.put("ok", false); r.put("error", error); return Res.json(r); }

    private static Map<String, Object> issuer(String u) throws SQLException {
        return u.isEmpty() ? null : row("select * from fe_emisores where user=? or ID=? order by user=? desc", u, u, u);
    }

    // ---- the voucher ----

    private static String xml(Map<String, Object> d, Map<String, Object> em) {
        Map<String, Object> m = Json.object(str(d.get("Datos")));
        Map<String, Object> e = new LinkedHashMap<>(), r = map(m, "receptor"), ref = map(m, "referencia");
        for (String[] c : ISSUER) e.put(c[1], str(em.get(c[0])));
        map(m, "emisor").forEach((k, v) -> { if (!str(v).isBlank()) e.put(k, v); });
        String[] root = ROOT.get(str(d.get("Tipo")));
        X x = new X();
        x.b.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<").append(root[0])
                .append(" xmlns=\"https://cdn.comprobanteselectronicos.go.cr/xml-schemas/v4.4/").append(root[1])
                .append("\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
        x.el("Clave", d.get("Clave"));
        x.el("CodigoActividad", s(e, "codigo_actividad"));
        x.el("NumeroConsecutivo", d.get("Consecutivo"));
        x.el("FechaEmision", d.get("FechaEmision"));
        party(x, "Emisor", e);
        if (!r.isEmpty()) party(x, "Receptor", r);
        x.el("CondicionVenta", or(s(m, "condicion"), "01"));
        x.el("PlazoCredito", or(s(m, "plazo"), "0"));
        x.el("MedioPago", or(s(m, "medio"), "01"));
        x.open("DetalleServicio");
        int n = 0;
        for (Map<String, Object> l : lines(m)) {
            BigDecimal[] v = line(l);
            x.open("LineaDetalle");
            x.el("NumeroLinea", ++n);
            if (!s(l, "codigo").isEmpty()) { x.open("CodigoComercial"); x.el("Tipo", "01"); x.el("Codigo", s(l, "codigo")); x.close(); }
            x.el("Cantidad", amt(v[0]));
            x.el("UnidadMedida", "Unid");
            x.el("Detalle", s(l, "detalle"));
            x.el("PrecioUnitario", amt(v[1]));
            x.el("MontoTotal", amt(v[2]));
            if (v[3].signum() != 0) { x.open("Descuento"); x.el("MontoDescuento", amt(v[3])); x.el("NaturalezaDescuento", "Descuento comercial"); x.close(); }
            x.el("SubTotal", amt(v[4]));
            x.el("BaseImponible", amt(v[4]));
            x.open("Impuesto");
            x.el("Codigo", "01");
            x.el("CodigoTarifaIVA", tarifaCode(v[5]));
            x.el("Tarifa", v[5].stripTrailingZeros().toPlainString());
            x.el("Monto", amt(v[6]));
            x.close();
            x.el("ImpuestoNeto", amt(v[6]));
            x.el("MontoTotalLinea", amt(v[7]));
            x.close();
        }
        x.close();
        BigDecimal[] t = totals(lines(m));
        x.open("ResumenFactura");
        x.open("CodigoTipoMoneda");
        x.el("CodigoMoneda", or(s(m, "moneda"), "CRC"));
        x.el("TipoCambio", amt(BigDecimal.ONE));
        x.close();
        String[] names = {"TotalGravado", "TotalExento", "TotalVenta", "TotalDescuentos", "TotalVentaNeta", "TotalImpuesto"};
        for (int i = 0; i < names.length; i++) x.el(names[i], amt(t[i]));
        x.el("TotalComprobante", amt(num(m.get("total"))));
        x.close();
        if (!s(ref, "numero").isEmpty()) {
            x.open("InformacionReferencia");
            x.el("TipoDocIR", or(s(ref, "tipo_doc"), "01"));
            x.el("Numero", s(ref, "numero"));
            x.el("FechaEmisionIR", s(ref, "fecha"));
            x.el("Codigo", or(s(ref, "codigo"), "01"));
            x.el("Razon", s(ref, "razon"));
            x.close();
        }
        return x.b.append("</").append(root[0]).append(">").toString();
    }

    private static void party(X x, String tag, Map<String, Object> p) {
        x.open(tag);
        x.el("Nombre", s(p, "nombre"));
        x.open("Identificacion");
        x.el("Tipo", or(s(p, "tipo_identificacion"), "01"));
        x.el("Numero", digits(s(p, "identificacion")));
        x.close();
        x.el("NombreComercial", s(p, "nombre_comercial"));
        if (!s(p, "provincia").isEmpty()) {
            x.open("Ubicacion");
            for (String[] u : new String[][]{{"Provincia", "provincia"}, {"Canton", "canton"}, {"Distrito", "distrito"}, {"Barrio", "barrio"}, {"OtrasSenas", "otras_senas"}})
                x.el(u[0], s(p, u[1]));
            x.close();
        }
        if (!digits(s(p, "telefono")).isEmpty()) { x.open("Telefono"); x.el("CodigoPais", "506"); x.el("NumTelefono", digits(s(p, "telefono"))); x.close(); }
        x.el("CorreoElectronico", s(p, "correo"));
        x.close();
    }

    /** Adds the stand-in ds:Signature: DigestValue = Base64 SHA-256 of the unsigned document. */
    private static String sign(String doc, String user) {
        // The Reference names c14n canonicalization, but the DigestValue is taken over the raw
        // document text, XML declaration included, instead of its canonical form (which drops that
        // declaration), so a standard XML-DSig verifier would compute a different digest.
        String si = "<ds:SignedInfo><ds:CanonicalizationMethod Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"/>"
                + "<ds:SignatureMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#rsa-sha256\"/><ds:Reference URI=\"\"><ds:Transforms>"
                + "<ds:Transform Algorithm=\"http://www.w3.org/2000/09/xmldsig#enveloped-signature\"/></ds:Transforms>"
                + "<ds:DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmlenc#sha256\"/><ds:DigestValue>" + b64(sha(doc))
                + "</ds:DigestValue></ds:Reference></ds:SignedInfo>";
        // SignatureMethod names rsa-sha256, but SignatureValue here is only the Base64 SHA-256 of
        // the SignedInfo text followed by the user, and KeyInfo holds just the user as a key name,
        // so no RSA key is involved and the value cannot be verified as an XML-DSig RSA signature.
        String sig = "<ds:Signature xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">" + si + "<ds:SignatureValue>" + b64(sha(si + user))
                + "</ds:SignatureValue><ds:KeyInfo><ds:KeyName>" + X.esc(user) + "</ds:KeyName></ds:KeyInfo></ds:Signature>";
        int end = doc.lastIndexOf("</");
        return doc.substring(0, end) + sig + doc.substring(end);
    }

    /** Minimal XML writer: open/close tags, and leaf elements that are skipped when empty. */
    private static final class X {
        final StringBuilder b = new StringBuilder();
        final Deque<String> open = new ArrayDeque<>();

        void open(String t) { b.append('<').append(t).append('>'); open.push(t); }

        void close() { b.append("</").append(open.pop()).append('>'); }

        void el(String t, Object v) { String s = str(v); if (!s.isEmpty()) b.append('<').append(t).append('>').append(esc(s)).append("</").append(t).append('>'); }

        static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
    }

    // ---- amounts ----

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> m) {
        Object v = m.get("lineas");
        if (v == null) return List.of();
        if (!(v instanceof List)) throw new IllegalArgumentException("'lineas' debe ser una lista");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : (List<Object>) v) {
            if (!(o instanceof Map)) throw new IllegalArgumentException("cada linea debe ser un objeto");
            Map<String, Object> l = (Map<String, Object>) o;
            if (num(l.get("cantidad")).signum() <= 0) throw new IllegalArgumentException("Linea " + (out.size() + 1) + ": la cantidad debe ser mayor que cero");
            if (num(l.get("precio")).signum() < 0) throw new IllegalArgumentException("Linea " + (out.size() + 1) + ": precio negativo");
            out.add(l);
        }
        return out;
    }

    /** {cantidad, precio, monto, descuento, subtotal, tarifa, impuesto, total de linea}. */
    private static BigDecimal[] line(Map<String, Object> l) {
        BigDecimal c = num(l.get("cantidad")), p = num(l.get("precio")), d = num(l.get("descuento")), t = num(l.get("tarifa"));
        BigDecimal monto = c.multiply(p), sub = monto.subtract(d), imp = sub.multiply(t).divide(BigDecimal.valueOf(100));
        return new BigDecimal[]{c, p, monto, d, sub, t, imp, sub.add(imp)};
    }

    /** {gravado, exento, venta, descuentos, venta neta, impuesto, comprobante}. */
    private static BigDecimal[] totals(List<Map<String, Object>> lineas) {
        BigDecimal[] t = new BigDecimal[7];
        Arrays.fill(t, BigDecimal.ZERO);
        for (Map<String, Object> l : lineas) {
            BigDecimal[] v = line(l);
            t[v[5].signum() > 0 ? 0 : 1] = t[v[5].signum() > 0 ? 0 : 1].add(v[2]);
            t[2] = t[2].add(v[2]);
            t[3] = t[3].add(v[3]);
            t[5] = t[5].add(v[6]);
        }
        t[4] = t[2].subtract(t[3]);
        t[6] = t[4].add(t[5]);
        return t;
    }

    private static String tarifaCode(BigDecimal t) {
        switch (t.stripTrailingZeros().toPlainString()) {
            case "1": return "02";
            case "2": return "03";
            case "4": return "04";
            case "8": return "07";
            case "13": return "08";
            default: return t.signum() == 0 ? "10" : "08";
        }
    }

    private static BigDecimal num(Object v) {
        String s = str(v).trim();
        if (s.isEmpty()) return BigDecimal.ZERO;
        try { return new BigDecimal(s); } catch (NumberFormatException e) { throw new IllegalArgumentException("Numero invalido: '" + s + "'"); }
    }

    private static String amt(BigDecimal v) { return v.setScale(5, RoundingMode.HALF_UP).toPlainString(); }

    // ---- small helpers ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v == null || v instanceof String && ((String) v).isEmpty()) return new LinkedHashMap<>();
        if (!(v instanceof Map)) throw new IllegalArgumentException("'" + k + "' debe ser un objeto");
        return (Map<String, Object>) v;
    }

    private static String digits(String s) { return s.replaceAll("\\D", ""); }

    private static String pad(String s, int n) { return "0".repeat(Math.max(0, n - s.length())) + s; }

    private static String or(String s, String def) { return s.isEmpty() ? def : s; }

    private static byte[] sha(String s) {
        try { return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static String b64(byte[] b) { return Base64.getEncoder().encodeToString(b); }

    private static String security(String s) {
        byte[] h = sha(s);
        long v = ((h[0] & 0xffL) << 24) | ((h[1] & 0xff) << 16) | ((h[2] & 0xff) << 8) | (h[3] & 0xff);
        return String.valueOf(v % 100_000_000L);
    }
}
