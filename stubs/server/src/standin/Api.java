// Stand-in server for the app's PHP API and authorisation service: every endpoint except the e-invoice gateway.
package standin;

import static standin.Server.*;

import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.util.*;
import standin.Server.Req;
import standin.Server.Res;

/** Answers are computed from the tables of seed.sql and the request. "<c>" is the account's Cliente path segment. */
final class Api {
    private Api() {}

    /** Sucursales of the accounts whose Cliente is c: the PHP folder of a client only sees its own branches. */
    private static final String OWN = " and Sucursal in (select Sucursal from cuentas where Cliente=?)";

    /** POST /postedsacoma/auth.php {"Usuario","Clave"} -> the account object (13 string values) or "Incorrecto". */
    static Res auth(Req q) throws SQLException {
        Map<String, Object> m;
        try { m = q.json(); } catch (IllegalArgumentException e) { return Res.text("Incorrecto"); }
        Map<String, Object> r = row("select Negocio,Telefonos,Nombre,Local,IPTablet,Direccion,Cedula,Sucursal,Cliente,Mail,Lite,Formato,Electronica"
                + " from cuentas where Usuario=? and Clave=?", s(m, "Usuario"), s(m, "Clave"));
        if (r == null) return Res.text("Incorrecto");
        r.replaceAll((k, v) -> str(v));
        return Res.json(r);
    }

    /** GET /<c>/ping.php -> "pong" when the host asked for is a local server that is online (table servidores); otherwise 503. */
    static Res ping(Req q) throws SQLException {
        String host = q.header("Host").replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        if (row("select 1 from servidores where Host=? and EnLinea='1'", host) == null) return Res.text(503, "Servidor fuera de linea: " + host);
        return Res.text("pong");
    }

    /** POST /<c>/ruta.php {"Sucursal"} -> [{"Ruta","Modalidad"}] of that branch. */
    static Res ruta(Req q, String c) throws SQLException {
        return Res.json(strings(rows("select Ruta, Modalidad from ruta where Sucursal=?" + OWN + " order by Ruta", s(q.json(), "Sucursal"), c)));
    }

    /** POST /<c>/login.php {"Usuario","Clave","Sucursal"} -> "-1", or the user's privileges in that branch. */
    static Res login(Req q, String c) throws SQLException {
        Map<String, Object> m = q.json();
        if (row("select 1 from usuarios where Usuario=? and Clave=?", s(m, "Usuario"), s(m, "Clave")) == null) return Res.text("-1");
        List<String> p = new ArrayList<>();
        for (Map<String, Object> r : rows("select Privilegio from privilegios where Usuario=? and Sucursal=?" + OWN + " order by Privilegio",
                s(m, "Usuario"), s(m, "Sucursal"), c)) p.add(str(r.get("Privilegio")));
        return Res.json(p);
    }

    /** POST /<c>/block.php {"Sucursal"} -> [{"Credito":"0"|"1"}]. */
    static Res block(Req q, String c) throws SQLException {
        return Res.json(strings(rows("select Credito from bloqueo where Sucursal=?" + OWN, s(q.json(), "Sucursal"), c)));
    }

    /** POST /<c>/datosfe.php {"ID"} -> the e-invoice issuer with that ID, or {"error"} (no "user": the app says the key is invalid). */
    static Res datosFe(Req q) throws SQLException {
        String id = s(q.json(), "ID");
        Map<String, Object> r = row("select nombre,nombre_comercial,telefono,email,numero_identificacion,tipo_documento,provincia,canton,distrito,barrio,otros,user"
                + " from fe_emisores where ID=?", id);
        if (r == null) return Res.json(Map.of("error", "Llave desconocida: " + id));
        r.replaceAll((k, v) -> str(v));
        return Res.json(r);
    }

    /** POST /<c>/servercorreo.php {"Sucursal"} -> [the mail server row of that branch of the account c]. */
    static Res serverCorreo(Req q, String c) throws SQLException {
        return Res.json(strings(rows("select Servidor,Puerto,Mail,Clave,Autenticacion,Tipo,OtroFrom from servercorreo where Sucursal=?" + OWN,
                s(q.json(), "Sucursal"), c)));
    }

    /**
     * POST /<c>/carga_supervisor.php {"Sucursal","fecha"} -> [{Ruta, Total, Tipo_pago}]: that day's non-voided invoices per route and payment;
     * carga_supervisor_cxc.php -> [{Ruta, Total}]: that day's collections (movcxc.Abono) per route.
     */
    static Res supervisor(Req q, String c, boolean cxc) throws SQLException {
        Map<String, Object> m = q.json();
        String sql = cxc
                ? "select Ruta, sum(Abono) as Total from movcxc where Sucursal=? and Fecha=?" + OWN + " group by Ruta order by Ruta"
                : "select Ruta, sum(Total) as Total, Tipo_pago from infofact where Sucursal=? and Fecha=? and coalesce(Estado,'')<>'Anulada'"
                  + OWN + " group by Ruta, Tipo_pago order by Ruta, Tipo_pago";
        return Res.json(rows(sql, s(m, "Sucursal"), s(m, "fecha"), c));
    }

    /**
     * POST /<c>/send.php {key, size, deviceid, motive, Data0..Data(size-1)}: runs the statements in one transaction.
     * "Sucesfull <key>", "Already <key>" (key already run) or "NonQueryError" (rolled back). Every batch is logged in send_log.
     */
    static Res send(Req q) throws SQLException {
        Map<String, Object> m = q.json();
        String key = s(m, "key"), motive = s(m, "motive"), dev = s(m, "deviceid"), size = s(m, "size");
        int n;
        try { n = Integer.parseInt(size); } catch (NumberFormatException e) { n = -1; }
        if (key.isEmpty() || n < 0) return sendLog(key, motive, dev, size, "NonQueryError");
        if (row("select 1 from send_log where Clave=? and Estado='Sucesfull'", key) != null) return sendLog(key, motive, dev, size, "Already");
        int i = 0;
        db.setAutoCommit(false);
        try (Statement st = db.createStatement()) {
            for (; i < n; i++) {
                if (!m.containsKey("Data" + i)) throw new SQLException("no viene");
                st.execute(s(m, "Data" + i));
            }
            sendLog(key, motive, dev, size, "Sucesfull");
            db.commit();
        } catch (SQLException e) {
            db.rollback();
            return sendLog(key, motive, dev, size, "NonQueryError");
        } finally {
            db.setAutoCommit(true);
        }
        return Res.text("Sucesfull " + key);
    }

    private static Res sendLog(String key, String motive, String dev, String size, String estado) throws SQLException {
        exec("insert into send_log (Clave,Motive,DeviceId,Size,Estado) values (?,?,?,?,?)", key, motive, dev, size, estado);
        return Res.text(estado.equals("NonQueryError") ? estado : estado + " " + key);
    }

    /** GET /getauthruta, headers cedula and device -> Base64 of the UTF-8 JSON [{cons, visible, state, tipo, documento}] of that device. */
    static Res getAuthRuta(Req q) throws SQLException {
        List<Map<String, Object>> r = strings(rows("select cons, visible, state, tipo, documento from autorizaciones where cedula=? and device=? order by cons",
                q.header("cedula"), q.header("device")));
        return Res.text(Base64.getEncoder().encodeToString(Json.write(r).getBytes(StandardCharsets.UTF_8)));
    }

    /** GET /authesp, headers documento, tipo, id, sucursal, cedula, ruta, razon -> stores a pending request, "success". */
    static Res authEsp(Req q) throws SQLException {
        String doc = q.header("documento"), tipo = q.header("tipo"), dev = q.header("id");
        if (doc.isEmpty() || dev.isEmpty()) return Res.text(400, "Faltan los encabezados documento e id");
        if (row("select 1 from autorizaciones where device=? and documento=? and tipo=? and state='0'", dev, doc, tipo) == null)
            exec("insert into autorizaciones (documento,tipo,device,sucursal,cedula,ruta,razon,state,visible,fecha) values (?,?,?,?,?,?,?,'0','1',datetime('now','localtime'))",
                    doc, tipo, dev, q.header("sucursal"), q.header("cedula"), q.header("ruta"), q.header("razon"));
        return Res.text("success");
    }

    /** POST /geo.php body "Data=<json {lat,lon,speed,key1}>" -> stored; answers the row id. */
    static Res geo(Req q) throws SQLException {
        Map<String, Object> m = Json.object(q.text().trim().substring("Data=".length()));
        exec("insert into geo (Lat,Lon,Speed,Key1) values (?,?,?,?)", s(m, "lat"), s(m, "lon"), s(m, "speed"), s(m, "key1"));
        return Res.json(Map.of("ok", true, "id", row("select last_insert_rowid() as id").get("id")));
    }

    private static final String[] ERR_COLS = {"error", "software", "mac", "os", "os_user", "company", "description", "date", "hour", "detail", "user", "path", "version"};

    /** POST /newApp/log/errorlog.php: a JSON array of error objects -> stored; answers the number of rows. */
    @SuppressWarnings("unchecked")
    static Res errorLog(Req q) throws SQLException {
        int n = 0;
        for (Map<String, Object> m : (List<Map<String, Object>>) Json.parse(q.text())) {
            Object[] vals = new Object[ERR_COLS.length];
            for (int i = 0; i < vals.length; i++) vals[i] = s(m, ERR_COLS[i]);
            n += exec("insert into errorlog (\"" + String.join("\",\"", ERR_COLS) + "\") values (?,?,?,?,?,?,?,?,?,?,?,?,?)", vals);
        }
        return Res.json(Map.of("ok", true, "filas", n));
    }

    /** GET /updates/... and /install/...: a version number from versiones, or the bytes of a file from archivos. */
    static Res update(Req q) throws SQLException {
        Map<String, Object> r = row("select Numero from versiones where Archivo=?", q.path);
        if (r != null) return Res.text(str(r.get("Numero")));
        r = row("select Datos from archivos where Archivo=?", q.path);
        if (r != null) return new Res(200, "application/vnd.android.package-archive", (byte[]) r.get("Datos"));
        return Res.text(404, "No encontrado: " + q.path);
    }

    /** Every value as a JSON string (the app compares them with String.equals). */
    private static List<Map<String, Object>> strings(List<Map<String, Object>> rows) {
        for (Map<String, Object> r : rows) r.replaceAll((k, v) -> str(v));
        return rows;
    }
}
