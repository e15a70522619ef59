/*
 * Tests the device account activation and the route choice that follows it, driving the app
 * through the shared Host helper and checking files, the global fields in varglobals, the local
 * rutas table and the test server's rows. A wrong password must leave no trace. A good one stores
 * the account encrypted and lists the branch's routes. Picking a route stores its Estado, and a
 * later start reuses the stored route without asking for one. Each test builds its own Host, and
 * the third one builds a second Host to stand for the next start of the app.
 */
package net.pridero.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Activation of the device account (Acceso, auth.php) and the route choice (ruta.php). */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    /**
     * JUnit makes a new instance for every test method, so each test gets a fresh Host of its own.
     */
    private final Host host = new Host();

    /**
     * Returns the labels of a list dialog in display order, each turned into text with
     * String.valueOf, so they can be compared with a List of route names.
     */
    private static List<String> items(AlertDialog d) {
        List<String> out = new ArrayList<>();
        ListView lv = d.getListView();
        for (int i = 0; i < lv.getCount(); i++)
            out.add(String.valueOf(lv.getItemAtPosition(i)));
        return out;
    }

    @Test
    public void wrongPasswordStoresNothing() {
        Host.grant(Host.PERMISSIONS);
        host.launch();
        host.acceso("demo", "9999");
        // Waits up to 20000 ms for the rejection toast, so the checks below run only after
        // auth.php has answered.
        host.until(() -> "Datos Invalidos".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // A rejected login must not create the auth file, set the branch or open the route dialog.
        assertFalse(new File(varglobals._dirsafe, "auth").exists());
        assertEquals("", varglobals._sucursal);
        assertNull(Host.routeList());
        host.top(main.class);
    }

    @Test
    public void accountIsStoredEncryptedAndItsRoutesListed() throws Exception {
        host.toRoutes("demo", "1234");
        File auth = new File(varglobals._dirsafe, "auth");
        assertTrue(auth.exists());
        // ISO_8859_1 maps every byte to exactly one char, so any bytes can be searched for the
        // plain client name or a "Sucursal" key. Neither may appear in the stored file.
        String raw = new String(Files.readAllBytes(auth.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(raw, raw.contains("demodis") || raw.contains("Sucursal"));
        assertEquals("1", varglobals._sucursal);
        assertEquals("demodis", varglobals._cliente);
        assertEquals("3101000001", varglobals._cedula);
        assertEquals("http://tablet.ruta.example:8080//", varglobals._ipactive);
        // the account's user and password went over HTTPS
        String log = new String(Files.readAllBytes(new File("target/server/server.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("POST api.backend.example :443 /postedsacoma/auth.php -> 200"));
        // R3 is a "Reparto" route of the branch: left out of the list and of table rutas
        AlertDialog first = Host.routeList();
        assertEquals(List.of("R1", "R2"), items(first));
        assertEquals(List.of("R1|0|Venta Directa", "R2|0|Preventa"), rutas());

        // cancelling asks the server again: a route added there meanwhile is offered now
        Host.serverExec("insert into ruta (Ruta,Sucursal,Modalidad) values ('R4','1','Venta Directa')");
        // The extra R4 route is removed in finally, so a failed wait cannot leave it on the server
        // for the other tests.
        try {
            first.cancel();
            // The new dialog must be a different object from the cancelled one, which shows the
            // list was built again from a fresh server reply.
            host.until(() -> Host.routeList() != null && Host.routeList() != first, 20000);
        } finally {
            Host.serverExec("delete from ruta where Ruta='R4'");
        }
        assertEquals("Debe selecionar una Ruta", ShadowToast.getTextOfLatestToast());
        AlertDialog second = Host.routeList();
        assertNotSame(first, second);
        assertEquals(List.of("R1", "R2", "R4"), items(second));

        // Position 1 of [R1, R2, R4] is R2. Picking it sets R2's Estado to 1 in rutas and makes it
        // both _ruta and _rutasup2.
        second.getListView().performItemClick(null, 1, 1);
        host.until(() -> host.top() instanceof principal, 20000);
        assertEquals(List.of("R1|0|Venta Directa", "R2|1|Preventa", "R4|0|Venta Directa"), rutas());
        assertEquals("R2", varglobals._ruta);
        assertEquals("R2", varglobals._rutasup2);
        // Only principal is left on the activity stack after the choice.
        assertEquals(1, host.stack.size());
    }

    @Test
    public void storedRouteIsTakenAtNextStartAndScreensReloadIt() {
        host.toPrincipal("demo", "1234", "R1");
        // next start: a new process with the files kept (asking ruta.php again would reset every Estado to '0')
        Host.exec(varglobals._dbdatos, "update rutas set Estado='2' where Ruta='R2'");
        // A second Host stands for a new process that keeps the files written by the first one.
        Host next = new Host();
        next.launch();
        next.until(() -> next.top() instanceof principal, 20000);
        assertNull(Host.routeList());
        assertEquals(List.of("R1|1|Venta Directa", "R2|2|Preventa"), rutas());
        // what main read, and what authg adds when principal reloads the account
        assertEquals("R1", varglobals._ruta);
        assertEquals("R1", varglobals._usuario);
        assertEquals("R2", varglobals._rutasupervisada);
        assertEquals("1", varglobals._sucursal);
        assertEquals("demodis", varglobals._cliente);
        assertEquals("Venta Directa", varglobals._modalidad);
        assertEquals("Agente de Ruta", varglobals._agente);
    }

    /**
     * Rows of the local rutas table as pipe-joined "Ruta|Estado|Tipo" lines, sorted by Ruta so the
     * comparisons do not depend on insert order.
     */
    private static List<String> rutas() {
        return Host.lines(Host.rows(varglobals._dbdatos, "select Ruta, Estado, Tipo from rutas order by Ruta"));
    }
}
