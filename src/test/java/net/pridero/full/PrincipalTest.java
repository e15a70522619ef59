/*
 * Drives principal, the app's main menu, end to end under Robolectric. Each test reaches the route
 * list through Host, seeds the local databases or the server, picks a route and then checks the
 * menu's texts, drawer items, rewritten rows, dialogs, toasts and outgoing intents. open and pick
 * return only after principal is on top and no dialog message remains, so assertions see the state
 * after its start-up work. Marker files created in varglobals._dirsafe by touch change what the
 * app does, and restoreServer resets the server rows that tests alter, because that data outlives
 * each test.
 */
package net.pridero.full;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

/** principal, the main menu, and its start-up work. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own Host.
     */
    final Host host = new Host();
    /**
     * The local database that most seeds and checks here go through, via Host.exec and Host.rows.
     */
    static final String DATOS = "datos.db";

    /** The server's data outlives the test: put back what the tests change. */
    @After
    public void restoreServer() {
        // Credito back to 0 so the next start is not blocked, version back to 2268, which the menu
        // is expected to show, and the fe account's key back to stag_demo; these undo the
        // blocking, update and invalid-key tests.
        Host.serverExec("update bloqueo set Credito='0'");
        Host.serverExec("update versiones set Numero=2268");
        Host.serverExec("update cuentas set Electronica='stag_demo' where Usuario='fe'");
    }

    /** principal of the route, once its start-up checks are done ("Verificando" closed). */
    principal open(String user, String route) {
        host.toRoutes(user, "1234");
        return pick(route);
    }

    /**
     * Use this instead of open when rows must be seeded between reaching the route list and
     * choosing the route.
     */
    principal pick(String route) {
        host.pickRoute(route);
        // The wait for principal comes first; otherwise the check for no dialog message could pass
        // before principal has opened its start-up dialog.
        host.until(() -> host.top() instanceof principal, 20000);
        host.until(() -> Host.dialogMessage() == null, 15000);
        return host.top(principal.class);
    }

    /**
     * A null from Host.text means no view in the window's tree carries that text.
     */
    static boolean shown(Activity a, String text) {
        return Host.text(a.getWindow().getDecorView(), text) != null;
    }

    static void touch(String name) throws Exception {
        // An empty marker file; createNewFile only returns false when the file already exists, and
        // that result is ignored, so touching twice does no harm.
        new File(varglobals._dirsafe, name).createNewFile();
    }

    void waitMessage(String start) {
        // The null check keeps startsWith from running while no dialog is up; only the opening
        // words of the message are compared.
        host.until(() -> Host.dialogMessage() != null && Host.dialogMessage().startsWith(start), 15000);
    }

    @Test
    public void ventaDirectaRouteOpensWithItsMenuAfterTheStartUpWork() throws Exception {
        // The seeds below are written after the login and before pick, so the start-up work that
        // pick triggers runs on them.
        host.toRoutes("demo", "1234");
        Host.exec(DATOS, "delete from modulos");
        // The 2020 pre-order should be deleted and today's kept, leaving only P-2.
        Host.exec(DATOS, "insert into prepedido (Fecha,Cod,Articulo,Factura,Usuario) values ('2020-01-01','1','A','P-1','R1')");
        Host.exec(DATOS, "insert into prepedido (Fecha,Cod,Articulo,Factura,Usuario) values (date('now','localtime'),'1','A','P-2','R1')");
        // For client 752, D-1 falls before 2024-11-07 and D-2 after it, so only D-2 should remain.
        Host.exec(DATOS, "insert into infodevm (Factura,CodCliente,Ingreso) values ('D-1','752','2024-11-01'),('D-2','752','2024-11-08')");
        Host.exec(DATOS, "insert into Articulos (Cod,IV,CodTarifa,Tarifa) values ('91','1','06','4'),('92','0','05','8')");
        // Dropping these columns leaves devdet without them; the start-up work is expected to add
        // all three back, in this order.
        for (String c : new String[]{"FormaFarmaceutica", "RegistroMedicamento", "NuevaVersion"})     // devdet as an older version left it
            Host.exec(varglobals._dbfact, "alter table devdet drop column " + c);
        touch("EDIT");
        principal p = pick("R1");

        assertTrue(shown(p, "PosTouch Mobile") && shown(p, "R1(Venta Directa)") && shown(p, "Version: 2268"));
        assertEquals(Arrays.asList("Procesos", "Ver Acumulados", "Ingresar Gastos", "Editar Inventario", "InfoFacturas", "Informe CXC",
                "Toma Fisica", "Toma Producto Da\u00f1ado", "Whatsapp de Soporte", "AcumuladoXProveedor", "Enviar Bitacora Soporte",
                "Pedidos", "Ajustes", "Info", "Actualizar APP", "Actualizar APP (Alt)", "Salir"), Host.drawerItems(p));
        // Start-up work should have started the pushhacienda service, which Host records by class.
        assertTrue(host.services.containsKey(pushhacienda.class));
        // The server's version equals the app's 2268, so the update label stays hidden.
        assertFalse(Host.view(p, "lb_actualizar").isShown());
        // modulos reseeded (14 defaults + Precios Clientes), old pre-orders and the 752 returns before 2024-11-07 removed
        assertEquals("15", Host.rows(DATOS, "select count(*) from modulos").get(0)[0]);
        // The reseeded Forzar GPS module starts inactive.
        assertEquals("0", Host.rows(DATOS, "select Activo from modulos where Modulo='Forzar GPS'").get(0)[0]);
        assertEquals("P-2", Host.rows(DATOS, "select group_concat(Factura) from prepedido").get(0)[0]);
        assertEquals("D-2", Host.rows(DATOS, "select group_concat(Factura) from infodevm").get(0)[0]);
        assertEquals("04 4 1,10 0 1", Host.rows(DATOS, "select group_concat(CodTarifa||' '||Tarifa||' '||IV) from Articulos where Cod in ('91','92')").get(0)[0]);
        assertEquals("[FormaFarmaceutica, RegistroMedicamento, NuevaVersion]", Host.lines(Host.rows(varglobals._dbfact,
                "select name from pragma_table_info('devdet') where name in ('FormaFarmaceutica','RegistroMedicamento','NuevaVersion') order by cid")).toString());
        // the schema is already upgraded, so the deletes that follow a failing ALTER in the same try do not run
        assertEquals("4", Host.rows(DATOS, "select count(articuloexo||articulosexo) from clientes").get(0)[0]);

        host.drawer(p, "Info");
        // The toast joins the user, the route type and the active IP, two spaces apart.
        assertEquals("demodis  Venta Directa  " + varglobals._ipactive, ShadowToast.getTextOfLatestToast());
        host.drawer(p, "Salir");
        // Salir finishes principal and leaves no activity on top.
        assertNull(host.top());
    }

    @Test
    public void preventaRouteOffersSupervisionAndNoDirectSaleItems() throws Exception {
        host.toRoutes("demo", "1234");
        // superu together with a Preventa route adds Supervisar Preventa; Editar Inventario and
        // Pedidos are absent from this drawer even though EDIT exists.
        touch("superu");
        touch("EDIT");
        principal p = pick("R2");
        assertTrue(shown(p, "R2(Preventa)"));
        assertEquals(Arrays.asList("Procesos", "Ver Acumulados", "Ingresar Gastos", "InfoFacturas", "Informe CXC", "Toma Fisica",
                "Supervisar Preventa", "Whatsapp de Soporte", "AcumuladoXProveedor", "Enviar Bitacora Soporte", "Ajustes", "Info",
                "Actualizar APP", "Actualizar APP (Alt)", "Salir"), Host.drawerItems(p));
        assertFalse(Host.view(p, "lb_continguencias").isShown());
        host.drawer(p, "Supervisar Preventa");
        host.top(supervgrafico.class);
    }

    @Test
    public void aRouteTypeOtherThanVentaDirectaOrPreventaShowsTheNoticeAndEndsTheApp() {
        host.toRoutes("demo", "1234");
        // Reparto is neither Venta Directa nor Preventa.
        Host.exec(DATOS, "update rutas set Tipo='Reparto' where Ruta='R1'");
        host.pickRoute("R1");
        waitMessage("Este movil presenta un problema a nivel de configuracion");
        host.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(host.top());
    }

    @Test
    public void everyUngatedDrawerItemOpensItsScreen() throws Exception {
        host.toRoutes("demo", "1234");
        touch("EDIT");
        principal p = pick("R1");
        // Pairs of drawer label and the activity it should open; these items need no admin login
        // while their modules stay active.
        Object[][] items = {{"Ver Acumulados", acumulados.class}, {"Ingresar Gastos", gastos.class}, {"Editar Inventario", editor.class},
                {"InfoFacturas", infofacturas.class}, {"Informe CXC", infocxc.class}, {"Toma Fisica", tomafisica.class},
                {"Toma Producto Da\u00f1ado", toma2.class}, {"AcumuladoXProveedor", ventasxproveedor.class}, {"Pedidos", pedidos.class},
                {"Ajustes", configuracion.class}};
        for (Object[] it : items) {
            host.drawer(p, (String) it[0]);
            // The label is the assertion message, so a failure names the item.
            assertEquals((String) it[0], it[1], host.top().getClass());
            // Finishing the child and pumping lets principal resume; assertSame then proves it is
            // the same instance, not a new one.
            host.top().finish();
            host.pump();
            assertSame(p, host.top());
        }
    }

    void adminLogin(Activity a, String user, String pass) {
        ((EditText) Host.view(a, "txt_user")).setText(user);
        ((EditText) Host.view(a, "txt_pass")).setText(pass);
        // Clearing the toasts first lets the wait below react only to this attempt.
        ShadowToast.reset();
        Host.view(a, "btn_acceso").performClick();
        // Returns on the first toast or when another activity replaces the one given, whichever
        // comes first within 10 s.
        host.until(() -> ShadowToast.shownToastCount() > 0 || host.top() != a, 10000);
    }

    @Test
    public void aGatedItemOpensOnlyAfterAnAdminLoginWithDdeMobile() {
        principal p = open("demo", "R1");
        // With Acumulados inactive, its drawer item shows the admin login panel instead of
        // opening.
        Host.exec(DATOS, "update modulos set Activo='0' where Modulo='Acumulados'");
        host.drawer(p, "Ver Acumulados");
        assertTrue(Host.view(p, "txt_user").isShown());
        // Three attempts: a wrong password, a valid user without the module's permission, then
        // admin, which opens acumulados.
        adminLogin(p, "admin", "mala");
        assertEquals("Usuario/Contrase\u00f1a Incorrecto", ShadowToast.getTextOfLatestToast());
        adminLogin(p, "vend", "vend");
        assertEquals("No tiene permisos para este modulo", ShadowToast.getTextOfLatestToast());
        assertSame(p, host.top());
        adminLogin(p, "admin", "admin");
        host.top(acumulados.class);
        // back on the menu the login panel is gone; Pendientes sends the queued permission request after 15 s
        host.top().finish();
        host.pump();
        assertFalse(Host.view(p, "txt_user").isShown());
        TextView pen = Host.text(p.getWindow().getDecorView(), "Pendientes: 0");
        pen.performClick();
        // The button stays disabled for the 15 s of scheduler time and is enabled again once the
        // clock is advanced past it.
        assertFalse(pen.isEnabled());
        host.advance(15000);
        assertTrue(pen.isEnabled());
        // The request reaches the server as a bitacora_ruteo row naming admin and route R1.
        host.until(() -> !Host.serverRows("select 1 from bitacora_ruteo where Motivo='Solicitud de Permisos DDE admin' and Ruta='R1'").isEmpty(), 10000);
    }

    @Test
    public void procesosIsRefusedWhileDumpExists() throws Exception {
        principal p = open("demo", "R1");
        // While dump exists Procesos only shows the refusal; deleting it lets the item open
        // list_clientes.
        touch("dump");
        host.drawer(p, "Procesos");
        host.confirm("Se a bloqueado esta opcion hasta que desvincule la ruta anterior");
        assertSame(p, host.top());
        new File(varglobals._dirsafe, "dump").delete();
        host.drawer(p, "Procesos");
        host.top(list_clientes.class);
        // Opening the client list finishes principal.
        assertTrue(p.isDestroyed());
    }

    @Test
    public void enviarBitacoraSendsTheGzippedQueueThroughTheFileProvider() throws Exception {
        principal p = open("demo", "R1");
        host.drawer(p, "Enviar Bitacora Soporte");
        // The Procesando dialog lasts 10 s of clock time and no intent leaves before it closes.
        assertEquals("Procesando", Host.dialogMessage());
        assertTrue(host.external.isEmpty());
        host.advance(10000);
        assertNull(Host.dialogMessage());
        Intent send = host.external.get(0);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/octet-stream", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://net.pridero.full.provider/shared/push.db.gz", uri.toString());
        try (InputStream in = new GZIPInputStream(Host.app().getContentResolver().openInputStream(uri))) {
            // The shared file must decompress to exactly the bytes of push.db.
            assertArrayEquals(Files.readAllBytes(new File(varglobals._dirsafe, "push.db").toPath()), in.readAllBytes());
        }
    }

    @Test
    public void whatsappSupportOpensTheChatOrTheStoreWhenWhatsappIsMissing() {
        principal p = open("demo", "R1");
        host.drawer(p, "Whatsapp de Soporte");
        host.confirm("Desea Abrir el Chat de Soporte ");
        // Nothing resolves the WhatsApp intent yet, so the app falls back to the store listing.
        assertEquals("INSTALE EL WHATSAPP", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.whatsapp", host.external.get(0).getDataString());

        // Registering an activity for the same intent the app builds makes the second attempt find
        // WhatsApp.
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+50600000000")).setPackage("com.whatsapp");
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.whatsapp";
        ri.activityInfo.name = "com.whatsapp.Main";
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(chat, ri);
        host.drawer(p, "Whatsapp de Soporte");
        host.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Recuerde indicar su empresa y cual es su ruta, para una mejor atencion", ShadowToast.getTextOfLatestToast());
        Intent sent = host.external.get(1);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(chat.getData(), sent.getData());
        // Only the chat intent was added by the second attempt.
        assertEquals(2, host.external.size());
    }

    @Test
    public void blockPhpAnsweringCreditoOneBlocksTheApp() {
        List<String> closed = new ArrayList<>();
        // Robolectric runs the callbacks on the test's thread, so closed can be read here without
        // locking.
        Host.app().registerActivityLifecycleCallbacks(new MenuClosing(closed));
        Host.serverExec("update bloqueo set Credito='1' where Sucursal='1'");
        host.toRoutes("demo", "1234");
        host.pickRoute("R1");
        // S/DSS is written and the open menu closes
        host.until(() -> new File(varglobals._dirsafe, "DSS").exists() && !closed.isEmpty(), 15000);
        // The first close still showed the normal title and the drawer's first item.
        assertEquals("[PosTouch Mobile, Procesos]", closed.get(0));
        // the user opens the app again: the menu comes up blocked and, while Credito is 1, closes again
        int before = closed.size();
        host.launch();
        host.until(() -> closed.size() > before, 20000);
        // On the relaunch only the blocked title showed, and no drawer item.
        assertEquals("[Bloqueado]", closed.get(before));
        // the branch unblocked: a later start removes S/DSS
        Host.serverExec("update bloqueo set Credito='0' where Sucursal='1'");
        host.launch();
        host.until(() -> !new File(varglobals._dirsafe, "DSS").exists(), 20000);
    }

    /**
     * Notes what principal shows as it closes on its own (before it pauses, so it is not raced by its answers):
     * which of its title, the blocked title and the drawer's first item show once the user presses the menu button.
     */
    static final class MenuClosing implements Application.ActivityLifecycleCallbacks {
        /**
         * The list is owned by the test; one entry is appended for each principal that closes.
         */
        final List<String> closed;

        MenuClosing(List<String> closed) {
            this.closed = closed;
        }

        @Override
        public void onActivityPrePaused(Activity a) {
            // Only a finishing principal is recorded; pauses for other reasons, and other
            // activities, are skipped.
            if (!(a instanceof principal) || !a.isFinishing())
                return;
            // Clicking the menu button opens the drawer, so its first item can be seen as well.
            TextView menu = Host.text(a.getWindow().getDecorView(), "\u2630");
            if (menu != null)
                menu.performClick();
            List<String> seen = new ArrayList<>();
            for (String t : new String[]{"PosTouch Mobile", "Bloqueado", "Procesos"})
                if (shown(a, t))
                    seen.add(t);
            // One entry per close, for example "[PosTouch Mobile, Procesos]".
            closed.add(seen.toString());
        }

        @Override public void onActivityCreated(Activity a, android.os.Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdateAndInstallsIt() throws Exception {
        // 2269 is above the app's 2268, which triggers the update notice.
        Host.serverExec("update versiones set Numero=2269");
        host.toPrincipal("demo", "1234", "R1");
        principal p = host.top(principal.class);
        waitMessage("Debe actualizar su sistema");
        assertTrue(Host.view(p, "lb_actualizar").isShown());
        host.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The first answer to the notice is the store listing.
        assertEquals("market://details?id=net.pridero.full", host.external.get(0).getDataString());

        // A mounted external storage and the install permission let the label download the package
        // and offer it for install.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(Host.app().getPackageManager()).setCanRequestPackageInstalls(true);
        Host.view(p, "lb_actualizar").performClick();
        host.until(() -> host.external.size() > 1, 15000);
        // The label and Actualizar APP install from /updates/postouch/postouch.apk; the Alt item
        // uses /install/postouch(alt).apk.
        assertInstalls(host.external.get(1), "/updates/postouch/postouch.apk");
        host.drawer(p, "Actualizar APP (Alt)");
        host.until(() -> host.external.size() > 2, 15000);
        assertInstalls(host.external.get(2), "/install/postouch(alt).apk");
        host.drawer(p, "Actualizar APP");
        host.until(() -> host.external.size() > 3, 15000);
        assertInstalls(host.external.get(3), "/updates/postouch/postouch.apk");
    }

    /**
     * The intent must point at the provider's shared copy, whose bytes must equal the server's
     * stored file; both sides are compared as uppercase hex, the form SQLite's hex() returns.
     */
    static void assertInstalls(Intent i, String serverFile) throws Exception {
        assertEquals("android.intent.action.INSTALL_PACKAGE", i.getAction());
        assertEquals("content://net.pridero.full.provider/shared/postouch.apk", i.getDataString());
        try (InputStream in = Host.app().getContentResolver().openInputStream(i.getData())) {
            List<String[]> r = Host.serverRows("select hex(Datos) from archivos where Archivo=?", serverFile);
            assertEquals(r.get(0)[0], bytesToHex(in.readAllBytes()));
        }
    }

    static String bytesToHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02X", x));
        return sb.toString();
    }

    @Test
    public void anElectronicKeyUnknownToTheServerEndsTheApp() {
        // A key the server does not know ends the app after the Llave es Invalida notice.
        Host.serverExec("update cuentas set Electronica='stag_otra' where Usuario='fe'");
        host.toPrincipal("fe", "1234", "F1");
        waitMessage("Llave es Invalida");
        host.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(host.top());
    }

    @Test
    public void electronicAccountDownloadsIssuerAndMailServerAndShowsPendingDocuments() {
        principal p = open("fe", "F1");
        // Start-up downloads the issuer's data and the mail server settings for this account.
        assertEquals(List.of("stag-3101123456|Rutas FE Demo"), Host.lines(Host.rows(DATOS, "select User1, Comercial from fe_datos")));
        assertEquals("ventas@ferutas.example|facturas@ferutas.example",
                String.join("|", Host.rows(DATOS, "select Mail, OtroFrom from servercorreo").get(0)));
        assertFalse(Host.view(p, "lb_continguencias").isShown());
        assertFalse(Host.view(p, "lb_incompletas").isShown());
        // documents waiting show on the next resume
        Host.exec(DATOS, "insert into infofact (Factura,Contingencia,Estado,TicksContingencia) values ('F-1','1','Procesada',1)");
        Host.exec(DATOS, "insert into infofact (Factura,Enviada,Estado) values ('F-2','0','Procesada')");
        host.drawer(p, "Ajustes");
        host.top().finish();
        host.pump();
        assertEquals("Contingencias en Espera", Host.textOf(p, "lb_continguencias"));
        assertEquals("Incompletas en Espera", Host.textOf(p, "lb_incompletas"));
        assertTrue(Host.view(p, "lb_incompletas").isShown());
    }
}
