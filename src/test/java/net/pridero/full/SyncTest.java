/*
 * Robolectric tests that drive the app through Host, which launches activities, moves the clock
 * and reads both the device's push.db and the server's tables. The first two tests queue the login
 * screen's test statement in push.db and activate the demo account so the queue is sent. They then
 * check the row's send flag and the server's send_log entries for the row's key; the helpers push,
 * pushKey and log expect exactly one queued row. The other tests move the clock past the ping and
 * authorisation timers, and check the error files and their upload at the next start. Rows written
 * to lineas and autorizaciones, and changes to lineas and servidores, are undone in finally
 * blocks, so a failed assertion still restores the server.
 */
package net.pridero.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The sync queue (sincdata) and the starter's timers (ping, authorisations, the crash log and its upload). */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * Each test starts from this Host; tests that simulate a second start of the app create
     * another Host (next) beside it.
     */
    private final Host host = new Host();

    /** Login screen: "Prueba envio" queues a statement for the server's table lineas. */
    private void queueTestLine() {
        Host.grant(Host.PERMISSIONS);
        host.launch();
        Host.view(host.top(main.class), "button1").performClick();
        host.pump();
    }

    /** Activates the demo account on the Login screen and picks route R1. */
    private void activate() {
        host.acceso("demo", "1234");
        // Activation answers from the server, so the route list and then principal appear only
        // after it replies; each wait allows up to 20000 ms.
        host.until(() -> Host.routeList() != null, 20000);
        host.pickRoute("R1");
        host.until(() -> host.top() instanceof principal, 20000);
    }

    private static List<String> push() {
        List<String[]> r = Host.rows("push.db", "select Data, motive, send from push");
        // Exactly one queued row is required, so in the callers index 2 of the returned list is
        // always the send flag ("0" pending, "1" sent).
        assertEquals(1, r.size());
        return Arrays.asList(r.get(0));
    }

    private static String pushKey() {
        // The key can be empty, which is why failedBatchStaysPendingAndIsSentAgainWithItsKey waits
        // for a non-empty key before reading send_log with it.
        return Host.rows("push.db", "select key from push").get(0)[0];
    }

    private static List<String> log(String key) {
        // The server's states for every attempt with this key, oldest first (order by Id); a batch
        // sent three times yields, for example, NonQueryError, Sucesfull, Already.
        return Host.serverRows("select Estado from send_log where Clave=? order by Id", key).stream().map(r -> r[0]).toList();
    }

    private static int prueba() {
        // Counts the server rows the test statement created; 1 after a resend shows that the batch
        // did not run twice.
        return Integer.parseInt(Host.serverRows("select count(*) from lineas where Cod=0 and Linea='Prueba' and Descuento=0").get(0)[0]);
    }

    /** principal's "Pendientes: n" button: 15 s later the queue is sent again. */
    private void pendientes(String shown) {
        // The button is found by its exact text, so the caller passes the count it expects
        // principal to show at that moment.
        Host.text(host.top().getWindow().getDecorView(), shown).performClick();
        host.advance(15000);
    }

    @Test
    public void queuedStatementReachesTheServerAndIsClosed() {
        queueTestLine();
        // Before activation the row holds the statement with | where its quotes would be, the
        // motive "Motive" and send flag "0".
        assertEquals(List.of("Insert into lineas values(0,|Prueba|,0)", "Motive", "0"), push());
        try {
            activate();
            host.until(() -> push().get(2).equals("1"), 20000);
            assertEquals(1, prueba());
            String key = pushKey();
            assertEquals(List.of("Sucesfull"), log(key));
            // The log row also carries the motive, this device's id and Size 1 for this
            // one-statement batch.
            assertEquals(List.of("Motive", varglobals._deviceid, "1"),
                    Arrays.asList(Host.serverRows("select Motive, DeviceId, Size from send_log where Clave=?", key).get(0)));
        } finally {
            Host.serverExec("delete from lineas where Linea='Prueba'");
        }
    }

    @Test
    public void failedBatchStaysPendingAndIsSentAgainWithItsKey() {
        queueTestLine();
        // With lineas renamed, the server cannot run the insert, so the first attempt must fail
        // and the row must stay pending.
        Host.serverExec("alter table lineas rename to lineas_old");
        String key;
        try {
            activate();
            host.until(() -> !pushKey().isEmpty() && !log(pushKey()).isEmpty(), 20000);
            key = pushKey();
            assertEquals(List.of("NonQueryError"), log(key));
            assertEquals("0", push().get(2));
            // The app's pending counter reflects the one row still marked send='0'.
            assertEquals(1, varglobals._pend);
        } finally {
            // The table is restored before the resend, so the second attempt can succeed.
            Host.serverExec("alter table lineas_old rename to lineas");
        }
        try {
            pendientes("Pendientes: 0");
            host.until(() -> push().get(2).equals("1"), 20000);
            // The resend reuses the key of the failed attempt, so all attempts share one send_log
            // history.
            assertEquals(key, pushKey());
            assertEquals(List.of("NonQueryError", "Sucesfull"), log(key));
            assertEquals(1, prueba());
            // the server ran the batch but its answer never arrived: sent again, it answers "Already" and runs nothing
            Host.exec("push.db", "update push set send='0'");
            pendientes("Pendientes: 1");
            host.until(() -> push().get(2).equals("1"), 20000);
            assertEquals(List.of("NonQueryError", "Sucesfull", "Already"), log(key));
            assertEquals(1, prueba());
        } finally {
            Host.serverExec("delete from lineas where Linea='Prueba'");
        }
    }

    @Test
    public void pingSwitchesTheActiveServerBothWays() {
        host.toPrincipal("demo", "1234", "R1");
        // The start value ends in a double slash, unlike both values waited for below, so each
        // wait can only be met once a ping has set the server.
        assertEquals("http://tablet.ruta.example:8080//", varglobals._ipactive);
        // Moving 10000 ms fires a ping, after which the app prefers the local server while it is
        // online.
        host.advance(10000);
        host.until(() -> varglobals._ipactive.equals("http://local.ruta.example:8080/"), 10000);
        // Marking the local server offline makes the next ping fall back to the tablet address.
        Host.serverExec("update servidores set EnLinea='0' where Host='local.ruta.example'");
        try {
            host.advance(10000);
            host.until(() -> varglobals._ipactive.equals("http://tablet.ruta.example:8080/"), 10000);
        } finally {
            Host.serverExec("update servidores set EnLinea='1' where Host='local.ruta.example'");
        }
        host.advance(10000);
        host.until(() -> varglobals._ipactive.equals("http://local.ruta.example:8080/"), 10000);
    }

    @Test
    public void decidedAuthorisationsAreNotified() throws Exception {
        host.toPrincipal("demo", "1234", "R1");
        String dev = varglobals._deviceid;
        ShadowNotificationManager nm = shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE));
        // With no authorisation rows for this device, 300000 ms of timers must raise no
        // notification with id 3.
        host.advance(300000);
        assertNull(nm.getNotification(3));
        // createNewFile must return true, so the test requires that limanu.cfg did not exist
        // before.
        assertTrue(new File(varglobals._dirsafe, "limanu.cfg").createNewFile());
        // The three rows differ only in state and visible: R1-1 (state 1, visible 0) is expected
        // as id 3 "Aprobado", R1-2 (state 0, visible 1) gives no id 4, and R1-3 (state 2, visible
        // 0) is expected as id 5 "Denegada".
        String ins = "insert into autorizaciones (documento,tipo,device,sucursal,cedula,ruta,razon,state,visible,fecha)"
                + " values (?,'Anulacion',?,'1','3101000001','R1','Anula desde InfoFact',?,?,'2024-01-15 10:00:00')";
        Host.serverExec(ins, "R1-1", dev, "1", "0");
        Host.serverExec(ins, "R1-2", dev, "0", "1");
        Host.serverExec(ins, "R1-3", dev, "2", "0");
        try {
            Host next = new Host();
            next.launch();
            next.until(() -> next.top() instanceof principal, 20000);
            next.advance(300000);
            // Waiting for id 5, the highest id checked, before reading ids 3 and 4.
            next.until(() -> nm.getNotification(5) != null, 20000);
            assertEquals(List.of("Autorizaciones", "Anulacion - R1-1 -  Aprobado"), texts(nm.getNotification(3)));
            assertNull(nm.getNotification(4));
            assertEquals(List.of("Autorizaciones", "Anulacion - R1-3 -  Denegada"), texts(nm.getNotification(5)));
        } finally {
            Host.serverExec("delete from autorizaciones where device=?", dev);
        }
    }

    private static String cut(String s) {
        // The expected stored length: text over 550 characters keeps only its first 500, so a
        // 600-character text becomes 500 while a 520-character one stays whole.
        return s.length() > 550 ? s.substring(0, 500) : s;
    }

    private static String esc(String s) {
        // The expected escaping in errorlog: ' becomes (c), % becomes (per) and " becomes (dc);
        // the assertions apply it after cut, so the limit counts the raw characters.
        return s.replace("'", "(c)").replace("%", "(per)").replace("\"", "(dc)");
    }

    private static List<String> texts(Notification n) {
        // String.valueOf turns a missing title or text into "null", so the comparison fails
        // instead of throwing.
        return List.of(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)),
                String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void errorInASubIsLoggedAndPostedAtTheNextStart() throws Exception {
        Host.grant(Host.PERMISSIONS);
        host.launch();
        // the queue database lost its table: "Prueba envio" fails inside sincdata.Insert
        Host.exec("push.db", "drop table push");
        Host.view(host.top(main.class), "button1").performClick();
        host.pump();
        String day = Host.TODAY;
        File dir = new File(varglobals._dirsafe);
        String error = Files.readString(new File(dir, "error.txt").toPath());
        String stack = Files.readString(new File(dir, "error_stack.txt").toPath());
        // error.txt holds the day, the version 2268 and the message but no stack frames ("\tat ");
        // the frames go to error_stack.txt and the dated log under logs.
        assertTrue(error, error.startsWith(day + " - 2268 - ") && error.contains("no such table: push") && !error.contains("\tat "));
        assertTrue(stack, stack.startsWith(day + " - 2268 - ") && stack.contains("at net.pridero.full.sincdata._insert("));
        assertTrue(Files.readString(new File(dir, "logs/" + day + "_error_log.txt").toPath()).contains("at net.pridero.full.sincdata._insert("));

        // A second start must post the saved error to the server's errorlog and then delete both
        // files.
        Host next = new Host();
        next.launch();
        next.until(() -> !Host.serverRows("select 1 from errorlog where error like '%no such table: push%'").isEmpty(), 20000);
        assertFalse(new File(dir, "error.txt").exists() || new File(dir, "error_stack.txt").exists());
        List<String[]> rows = Host.serverRows("select error, description, detail, software, os, version from errorlog where error like '%no such table: push%'");
        assertEquals(1, rows.size());
        String[] r = rows.get(0);
        // The error column is the cut and escaped error.txt, description the cut stack as is, and
        // detail the cut and escaped stack.
        assertEquals(esc(cut(error)), r[0]);
        assertEquals(cut(stack), r[1]);
        assertEquals(esc(cut(stack)), r[2]);
        assertEquals(List.of("Postouch Mobile", "Android", "2268"), Arrays.asList(r[3], r[4], r[5]));
    }
}
