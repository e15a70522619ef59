// Stand-in server for the app's PHP API, authorisation service and e-invoice gateway: start-up, database and dispatch.
package standin;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.sql.*;
import java.time.LocalDateTime;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.*;

/**
 * Usage: java -cp classes:sqlite-jdbc.jar standin.Server <dir> <seed.sql>
 * Makes a fresh <dir>/server.db from the seed, then serves HTTP on 80, 8080, 8862, 8085 and HTTPS on 443
 * (key from <dir>/keystore.p12, password "standin"). Every port has the same handlers; dispatch is by path.
 * Writes <dir>/server.pid and exits when that file is removed or overwritten.
 */
public final class Server {
    static Connection db;
    static final Object LOCK = new Object();
    static final int[] HTTP_PORTS = {80, 8080, 8862, 8085};
    static final int HTTPS_PORT = 443;

    public static void main(String[] a) {
        try { start(Path.of(a[0]), Path.of(a[1])); } catch (Exception e) { e.printStackTrace(); System.exit(1); }
    }

    static void start(Path dir, Path seedFile) throws Exception {
        Path file = dir.resolve("server.db");
        for (String x : new String[]{"", "-journal", "-wal", "-shm"}) Files.deleteIfExists(Path.of(file + x));
        db = DriverManager.getConnection("jdbc:sqlite:" + file);
        try (Statement st = db.createStatement()) {
            st.execute("PRAGMA busy_timeout=5000");
            String seed = Files.readString(seedFile, StandardCharsets.UTF_8).replaceAll("(?m)^\\s*--.*$", "");
            for (String sql : seed.split(";\\s*(\\n|$)")) if (!sql.isBlank()) st.execute(sql);
        }
        var pool = Executors.newCachedThreadPool();
        for (int port : HTTP_PORTS) {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
            s.createContext("/", Server::handle);
            s.setExecutor(pool);
            s.start();
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("keystore.p12"))) { ks.load(in, "standin".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer hs = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 64);
        hs.setHttpsConfigurator(new HttpsConfigurator(ssl));
        hs.createContext("/", Server::handle);
        hs.setExecutor(pool);
        hs.start();
        // Writes its pid file and stops when that file goes away or names another process (mvn clean, a newer start).
        Path pidFile = dir.resolve("server.pid");
        String me = String.valueOf(ProcessHandle.current().pid());
        Files.writeString(pidFile, me);
        Thread watch = new Thread(() -> {
            while (true) {
                try { Thread.sleep(1000); if (Files.readString(pidFile).trim().equals(me)) continue; } catch (Exception e) { /* gone */ }
                System.out.println("server.pid ya no es " + me + ": fin");
                System.exit(0);
            }
        });
        watch.setDaemon(true);
        watch.start();
        System.out.println("listo: http " + Arrays.toString(HTTP_PORTS) + ", https " + HTTPS_PORT + ", base " + file);
    }

    /** One request: path with repeated slashes collapsed, raw body, headers and query. */
    static final class Req {
        final String method, path, host;
        final byte[] body;
        final Headers headers;
        final Map<String, String> query = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            // The request target is read raw: "//cliente/x.php" would otherwise parse as a host name.
            String raw = ex.getRequestURI().toString().replaceFirst("#.*", ""), q = null;
            if (raw.contains("?")) { q = raw.substring(raw.indexOf('?') + 1); raw = raw.substring(0, raw.indexOf('?')); }
            path = java.net.URI.create(raw.replaceAll("/{2,}", "/")).getPath();
            host = ex.getRequestHeaders().getFirst("Host") + " :" + ex.getLocalAddress().getPort();
            headers = ex.getRequestHeaders();
            body = ex.getRequestBody().readAllBytes();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        /** The body as text: UTF-8 when it is valid UTF-8, otherwise ISO-8859-1 (the app sends both). */
        String text() {
            String t;
            try { t = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(body)).toString(); }
            catch (CharacterCodingException e) { t = new String(body, StandardCharsets.ISO_8859_1); }
            return t.startsWith("\uFEFF") ? t.substring(1) : t;
        }

        Map<String, Object> json() { return Json.object(text()); }

        String header(String n) { String v = headers.getFirst(n); return v == null ? "" : v.trim(); }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** A reply: status, content type and bytes. */
    record Res(int code, String type, byte[] body) {
        static Res text(int code, String s) { return new Res(code, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Res text(String s) { return text(200, s); }
        static Res json(Object o) { return new Res(200, "application/json; charset=UTF-8", Json.write(o).getBytes(StandardCharsets.US_ASCII)); }
    }

    static void handle(HttpExchange ex) throws IOException {
        Res r;
        String what = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Req q = new Req(ex);
            what = q.method + " " + q.host + " " + q.path;
            synchronized (LOCK) { r = route(q); }
        } catch (IllegalArgumentException e) {
            r = Res.text(400, "Solicitud invalida: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            r = Res.text(500, "Error del servidor: " + e);
        }
        System.out.println(LocalDateTime.now().withNano(0) + " " + what + " -> " + r.code() + " (" + r.body().length + " bytes)");
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream o = ex.getResponseBody()) { o.write(r.body()); }
    }

    static Res route(Req q) throws Exception {
        switch (q.path) {
            case "/postedsacoma/auth.php": return Api.auth(q);
            case "/getauthruta": return Api.getAuthRuta(q);
            case "/authesp": return Api.authEsp(q);
            case "/geo.php": return Api.geo(q);
            case "/newApp/log/errorlog.php": return Api.errorLog(q);
            case "/push": return Gateway.push(q);
            case "/status": return Gateway.status(q);
            case "/validar": return Gateway.validar(q);
        }
        if (q.path.startsWith("/updates/") || q.path.startsWith("/install/")) return Api.update(q);
        String[] seg = q.path.substring(1).split("/");
        if (seg.length == 2 && seg[1].toLowerCase(Locale.ROOT).endsWith(".php") && row("select 1 from cuentas where Cliente=?", seg[0]) != null) {
            String c = seg[0];
            switch (seg[1].toLowerCase(Locale.ROOT)) {
                case "ping.php": return Api.ping(q);
                case "ruta.php": return Api.ruta(q, c);
                case "login.php": return Api.login(q, c);
                case "block.php": return Api.block(q, c);
                case "datosfe.php": return Api.datosFe(q);
                case "servercorreo.php": return Api.serverCorreo(q, c);
                case "carga_supervisor.php": return Api.supervisor(q, c, false);
                case "carga_supervisor_cxc.php": return Api.supervisor(q, c, true);
                case "send.php": return Api.send(q);
            }
        }
        return Res.text(404, "No encontrado: " + q.path);
    }

    // ---- database helpers (callers hold LOCK) ----

    static PreparedStatement prep(String sql, Object... args) throws SQLException {
        PreparedStatement p = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) p.setObject(i + 1, args[i]);
        return p;
    }

    static List<Map<String, Object>> rows(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> out = new ArrayList<>();
        try (PreparedStatement p = prep(sql, args); ResultSet rs = p.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) m.put(md.getColumnLabel(i), rs.getObject(i));
                out.add(m);
            }
        }
        return out;
    }

    static Map<String, Object> row(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> r = rows(sql, args);
        return r.isEmpty() ? null : r.get(0);
    }

    static int exec(String sql, Object... args) throws SQLException {
        try (PreparedStatement p = prep(sql, args)) { return p.executeUpdate(); }
    }

    /** A JSON or database value as a string ("" for null); whole numbers without ".0". */
    static String str(Object v) {
        if (v == null) return "";
        if (v instanceof Double d && d == Math.rint(d) && !d.isInfinite()) return String.valueOf(d.longValue());
        if (v instanceof java.math.BigDecimal d) return d.toPlainString();
        return v.toString();
    }

    static String s(Map<String, ?> m, String k) { return m == null ? "" : str(m.get(k)).trim(); }
}
