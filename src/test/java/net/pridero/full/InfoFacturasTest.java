package net.pridero.full;

import static net.pridero.full.Host.TODAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** InfoFacturas lists, shows, prints, shares and re-sends the documents of printjob. */
@RunWith(RobolectricTestRunner.class)
public class InfoFacturasTest {
    /** Principal of the account once its start checks ("Verificando") are over, then InfoFacturas from its drawer. */
    static infofacturas open(Host h, String user, String route, Runnable data) {
        // Every account in these tests uses the password "1234"; the route chooses which route's
        // documents and tables apply.
        h.toPrincipal(user, "1234", route);
        // Only the latest dialog is checked: it must be a ProgressDialog whose message is
        // "Verificando" and that has closed, which marks the end of principal's start checks.
        h.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof ProgressDialog && !d.isShowing() && "Verificando".contentEquals(shadowOf((ProgressDialog) d).getMessage());
        }, 20000);
        // The data goes in after the checks and before the drawer opens InfoFacturas, so the
        // screen finds it when it loads.
        data.run();
        h.drawer(h.top(), "InfoFacturas");
        return h.top(infofacturas.class);
    }

    /** The user picks a document type in sptipo. */
    static void type(Host h, Activity a, String tipo) {
        Spinner sp = (Spinner) Host.view(a, "sptipo");
        // Each position whose item equals tipo is selected in turn; with duplicates, the last one
        // wins. advance then lets 100 ms pass, pumping the app, so the selection's handling runs.
        for (int i = 0; i < sp.getCount(); i++)
            if (tipo.equals(sp.getItemAtPosition(i))) sp.setSelection(i);
        h.advance(100);
    }

    /** Numbers of the documents that listafacturas shows. */
    static List<String> listed(Activity a) {
        ListView lv = (ListView) Host.view(a, "listafacturas");
        List<String> r = new ArrayList<>();
        // Each item of the list is a String[] row whose first value is the document number.
        for (int i = 0; i < lv.getCount(); i++) r.add(((String[]) lv.getItemAtPosition(i))[0]);
        return r;
    }

    /** The user taps the document with this number in listafacturas. */
    static void pick(Host h, Activity a, String factura) {
        ListView lv = (ListView) Host.view(a, "listafacturas");
        // The position comes from listed, so it follows the list's current order after the last
        // type change or search.
        int i = listed(a).indexOf(factura);
        lv.performItemClick(null, i, i);
        h.pump();
    }

    static void printjob(String fecha, String tipo, String descr, String codcliente, String cliente, String factura, String imp) {
        // The data column carries the format markers that the screen turns into markup (see the
        // Ver Documento test). unica is always "0", and imp is the printed flag of that copy.
        Host.exec("print.db", "insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) values (?,?,?,?,?,?,?,?,?)",
                fecha, tipo, descr, cliente, codcliente, factura,
                "(BEGIN FORMATC)Distribuidora Demo\r" + tipo + " " + factura + "(RREM)(END FORMAT)\rCliente: " + cliente + "\rTotal: 15000", "0", imp);
    }

    /** The visible view with this layout name (the admin login panel reuses the names of the Login layout). */
    static View shown(Activity a, String name) {
        // Unlike Host.view, the name is not lowercased. Only a shown view counts, so the hidden
        // Login-layout views with the same id are skipped, and the result is null when none is
        // shown.
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        return Host.find(a.getWindow().getDecorView(), View.class, v -> v.isShown() && v.getId() == id);
    }

    /** The admin login panel that adminrights shows: the user types a user and password and presses Acceso. */
    static void adminLogin(Host h, Activity a, String user, String pass) {
        ((android.widget.EditText) shown(a, "txt_user")).setText(user);
        ((android.widget.EditText) shown(a, "txt_pass")).setText(pass);
        shown(a, "btn_acceso").performClick();
        h.pump();
    }

    static void toastShown(Host h, String text) {
        // Polls the text of the latest toast until it equals text, failing after 10 s.
        h.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Today's invoices R1-1 (two unprinted copies) and R1-2 (original printed), an old R1-0 and today's receipt REC-1. */
    static void documents() {
        printjob(TODAY, "Factura", "Factura Original", "101", "Pulperia La Esquina", "R1-1", "0");
        printjob(TODAY, "Factura", "Factura Copia", "101", "Pulperia La Esquina", "R1-1", "0");
        // R1-2's original is marked printed, so only its copy stays printable (checked in the
        // Imprimir test).
        printjob(TODAY, "Factura", "Factura Original", "102", "Minisuper El Sol", "R1-2", "1");
        printjob(TODAY, "Factura", "Factura Copia", "102", "Minisuper El Sol", "R1-2", "0");
        // A date that is not today, so R1-0 appears only in historic mode.
        printjob("2024-01-10", "Factura", "Factura Original", "101", "Pulperia La Esquina", "R1-0", "0");
        printjob(TODAY, "Cobro", "Cobro", "101", "Pulperia La Esquina", "REC-1", "0");
    }

    @Test
    public void listShowsTodaysDocumentsOfTheTypeMatchingTheSearch() {
        Host h = new Host();
        infofacturas a = open(h, "demo", "R1", InfoFacturasTest::documents);
        type(h, a, "Cobro");
        // Cobro lists only REC-1. Factura lists today's invoices, R1-2 before R1-1, with one row
        // per number despite two copies each.
        assertEquals(List.of("REC-1"), listed(a));
        type(h, a, "Factura");
        assertEquals(List.of("R1-2", "R1-1"), listed(a));
        // A row's caption has the form "date (client code) client name".
        assertNotNull(Host.text(a.getWindow().getDecorView(), TODAY + " (101) Pulperia La Esquina"));
        ((android.widget.EditText) Host.view(a, "txtbusqueda")).setText("-2");
        h.pump();
        assertEquals(List.of("R1-2"), listed(a));
        ((android.widget.EditText) Host.view(a, "txtbusqueda")).setText("-0");
        h.pump();
        assertEquals(List.of(), listed(a));
    }

    @Test
    public void historicNeedsAnAdminHoldingDdeMobile() {
        Host h = new Host();
        infofacturas a = open(h, "demo", "R1", InfoFacturasTest::documents);
        android.widget.CheckBox chk = (android.widget.CheckBox) Host.view(a, "chkhistorico");
        // Checking chkhistorico opens the admin login panel instead of switching the mode at once.
        chk.performClick();
        h.pump();
        adminLogin(h, a, "vend", "vend");
        toastShown(h, "No tiene permisos para este modulo");
        assertFalse(chk.isChecked());
        // btn_asalir closes the panel. Choosing Cobro and then Factura reloads the list: a Spinner
        // does not report selecting the position it already holds.
        shown(a, "btn_asalir").performClick();
        type(h, a, "Cobro");
        type(h, a, "Factura");
        assertEquals(List.of("R1-2", "R1-1"), listed(a));

        chk.performClick();
        h.pump();
        adminLogin(h, a, "admin", "admin");
        // The panel is gone once no shown view has the id txt_user.
        h.until(() -> shown(a, "txt_user") == null, 10000);
        assertTrue(chk.isChecked());
        type(h, a, "Cobro");
        type(h, a, "Factura");
        // With historic mode on, the old R1-0 is listed first, and the search "-0" now finds it.
        assertEquals(List.of("R1-0", "R1-2", "R1-1"), listed(a));
        ((android.widget.EditText) Host.view(a, "txtbusqueda")).setText("-0");
        h.pump();
        assertEquals(List.of("R1-0"), listed(a));
    }

    @Test
    public void imprimirHandsTheChosenCopyToPrinterhandler() {
        Host h = new Host();
        infofacturas a = open(h, "demo", "R1", InfoFacturasTest::documents);
        type(h, a, "Cobro");
        type(h, a, "Factura");
        // R1-2 offers only "Factura Copia", because its original is already printed.
        pick(h, a, "R1-2");
        assertEquals("Seleccionada: R1-2", Host.textOf(a, "lbfactura"));
        Spinner sp = (Spinner) Host.view(a, "spproceso");
        assertEquals(1, sp.getCount());
        assertEquals("Factura Copia", sp.getItemAtPosition(0));
        pick(h, a, "R1-1");
        // R1-1 has both copies unprinted; index 1, "Factura Original", is the one chosen for
        // printing.
        assertEquals(List.of("Factura Copia", "Factura Original"), List.of(sp.getItemAtPosition(0), sp.getItemAtPosition(1)));
        sp.setSelection(1);
        h.advance(100);
        h.drawer(h.top(), "Imprimir");
        // The test has no printer, so printing fails with this toast. printerhandler still holds
        // the invoice, type and copy it was given, and its lock stays set.
        toastShown(h, "La impresion fue Imposible, reinicie su impresora");
        assertEquals(List.of("R1-1", "Factura", "Factura Original"), List.of(printerhandler._factura, printerhandler._tipo, printerhandler._rrem));
        assertTrue(printerhandler._lock);
        // spproceso is left empty after Imprimir.
        assertEquals(0, sp.getCount());
    }

    @Test
    public void verDocumentoShowsTheDocumentInTheWebViewAndHidesItAgain() {
        Host h = new Host();
        infofacturas a = open(h, "demo", "R1", InfoFacturasTest::documents);
        type(h, a, "Cobro");
        pick(h, a, "REC-1");
        h.drawer(h.top(), "Ver Documento");
        android.webkit.WebView wv = (android.webkit.WebView) Host.view(a, "webview12");
        assertTrue(wv.isShown());
        // The expected markup shows the conversion: (BEGIN FORMATC)…(END FORMAT) becomes bold,
        // each \r becomes an empty paragraph, and (RREM) is dropped.
        assertEquals("<b>Distribuidora Demo<p style='margin:0px'></p>Cobro REC-1</b><p style='margin:0px'></p>Cliente: Pulperia La Esquina"
                + "<p style='margin:0px'></p>Total: 15000", shadowOf(wv).getLastLoadDataWithBaseURL().data);
        // A second Ver Documento hides the WebView again.
        h.drawer(h.top(), "Ver Documento");
        assertFalse(wv.isShown());
    }

    @Test
    public void whatsappSharesTheDocumentCapturedAsPng() throws Exception {
        Host h = new Host();
        infofacturas a = open(h, "demo", "R1", InfoFacturasTest::documents);
        type(h, a, "Cobro");
        pick(h, a, "REC-1");
        h.drawer(h.top(), "Enviar por WhatsApp");
        assertTrue(Host.view(a, "webview12").isShown());
        // Nothing is shared right after the command; the share intent goes out only after time
        // passes, here 5000 ms.
        assertTrue(h.external.isEmpty());
        h.advance(5000);
        assertEquals(1, h.external.size());
        android.content.Intent i = h.external.get(0);
        assertEquals(android.content.Intent.ACTION_SEND, i.getAction());
        assertEquals("image/*", i.getType());
        android.net.Uri uri = i.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        // The image is offered as ffl.png through the app's content provider, and the test reads
        // it back and decodes it as a bitmap.
        assertEquals(List.of("content", "net.pridero.full.provider", "ffl.png"), List.of(uri.getScheme(), uri.getAuthority(), uri.getLastPathSegment()));
        try (java.io.InputStream in = a.getContentResolver().openInputStream(uri)) {
            android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeStream(in);
            assertTrue(b.getWidth() > 0);
        }
        assertFalse(Host.view(a, "webview12").isShown());
    }

    @Test
    public void detalleListsTheInvoiceLinesOtherTypesAreRefused() {
        Host h = new Host();
        infofacturas a = open(h, "demo", "R1", () -> {
            documents();
            // R1-1 has two Contado lines and one Anulada line; R1-2 has one line.
            Host.exec("facturas.db", "insert into factdet (Factura,Cod,Articulo,Cantidad,Tipo) values ('R1-1','1','Arroz blanco 1 kg',5,'Contado'),"
                    + "('R1-1','3','Aceite vegetal 1 L',2,'Contado'),('R1-1','5','Cafe molido 500 g',1,'Anulada'),('R1-2','4','Azucar 2 kg',9,'Contado')");
        });
        type(h, a, "Cobro");
        pick(h, a, "REC-1");
        h.drawer(h.top(), "Ver Detalle");
        // A Cobro is refused with a toast, because only invoices have detail.
        assertEquals("Solo facturas pueden ser vistas", ShadowToast.getTextOfLatestToast());
        type(h, a, "Factura");
        pick(h, a, "R1-1");
        h.drawer(h.top(), "Ver Detalle");
        // The detail list is the shown ListView that is not listafacturas.
        ListView detalle = Host.find(a.getWindow().getDecorView(), ListView.class, v -> v.isShown() && v != Host.view(a, "listafacturas"));
        // Two lines: R1-1's Anulada line and R1-2's line are left out.
        assertEquals(2, detalle.getCount());
        View root = a.getWindow().getDecorView();
        for (String t : new String[]{"(1) Arroz blanco 1 kg", "Cantidad:5", "(3) Aceite vegetal 1 L", "Cantidad:2"})
            assertNotNull(t, Host.text(root, t));
        h.drawer(h.top(), "Ver Detalle");
        assertFalse(detalle.isShown());
    }

    /** Preventa route: Imprimir leaves invoices alone; Reenviar needs a selected document. */
    @Test
    public void reenviarQueuesTheDocumentsStatementsUnderANewKeyAndSendsThem() {
        Host h = new Host();
        // The statements use | where SQL would use quotes, matching the form of the rows in push.
        String ins = "INSERT INTO infofactpre2 (Factura,Fecha,Ruta,CodCliente,Cliente,Total,Tipo_pago,Estado,SPI,Sucursal) VALUES "
                + "(|R2-5|,|" + TODAY + "|,|R2|,|C003|,|Minisuper Lucia|,6000,|Contado|,|Procesada|,|SPI|,|1|)";
        String det = "INSERT INTO factdetpre2 (Factura,Cod,Articulo,Cantidad,Precio,Total,Tipo,Sucursal) VALUES (|R2-5|,|1001|,|Arroz 1 kg|,5,1200,6000,|Contado|,|1|)";
        infofacturas a = open(h, "demo", "R2", () -> {
            printjob(TODAY, "Factura", "Factura Original", "C003", "Minisuper Lucia", "R2-5", "0");
            // Four statements already sent ('1') under the key K1: the two inserts, a stock update
            // and a bitacora_ruteo insert.
            for (String d : new String[]{ins, det, "Update bodega_rutas set Stock=75 where Cod=|1001| and Ruta=|R2|",
                    "INSERT INTO bitacora_ruteo (Fecha,Ruta,Factura) VALUES (|" + TODAY + "|,|R2|,|R2-5|)"})
                Host.exec("push.db", "insert into push (Data,key,motive,fecha,hora,send) values (?,'K1','Factura - R2-5',?,'08:00:00','1')", d, TODAY);
        });
        h.drawer(h.top(), "Reenviar");
        // Reenviar with no document selected queues nothing and writes no error.txt.
        assertEquals(4, Host.rows("push.db", "select * from push").size());
        assertFalse(new java.io.File(varglobals._dirsafe, "error.txt").exists());
        type(h, a, "Cobro");
        type(h, a, "Factura");
        pick(h, a, "R2-5");
        h.drawer(h.top(), "Imprimir");
        // On this preventa route, Imprimir hands nothing to printerhandler and leaves the one copy
        // in spproceso.
        assertEquals("", printerhandler._factura);
        assertEquals(1, ((Spinner) Host.view(a, "spproceso")).getCount());
        h.drawer(h.top(), "Reenviar");
        assertEquals("Renviada - R2-5", ShadowToast.getTextOfLatestToast());
        // The new rows are those whose key is not K1, in insertion order.
        List<String[]> q = Host.rows("push.db", "select Data, key, motive from push where key<>'K1' order by rowid");
        assertEquals(4, q.size());
        // The re-send first deletes the detail and then the header for this invoice and sucursal,
        // then repeats only the two inserts, not the stock update or the bitacora row.
        assertEquals("Delete from factdetpre2 where Factura=|R2-5| and Sucursal=|1|", q.get(0)[0]);
        assertEquals("Delete from infofactpre2 where Factura=|R2-5| and SPI=|SPI| and Sucursal=|1|", q.get(1)[0]);
        assertEquals(List.of(ins, det), List.of(q.get(2)[0], q.get(3)[0]));
        for (String[] r : q) {
            // All four rows share one new key that begins with "RR" plus the invoice number, and
            // their motive is the old one with the prefix "RR -".
            assertTrue(r[1], r[1].startsWith("RR" + "R2-5") && r[1].equals(q.get(0)[1]));
            assertEquals("RR -Factura - R2-5", r[2]);
        }
        // Sending happens on other threads, so the test waits until no row is unsent and then
        // reads the invoice and its line in the server's database.
        h.until(() -> Host.rows("push.db", "select * from push where send='0'").isEmpty(), 10000);
        assertEquals("Minisuper Lucia|6000", Host.serverRows("select Cliente||'|'||Total from infofactpre2 where Factura='R2-5'").get(0)[0]);
        assertEquals(1, Host.serverRows("select * from factdetpre2 where Factura='R2-5' and Cod='1001'").size());
    }

    @Test
    public void salirReturnsToPrincipal() {
        Host h = new Host();
        open(h, "demo", "R1", () -> { });
        h.drawer(h.top(), "Salir");
        // top(principal.class) fails with an AssertionError unless principal is back on top.
        h.top(principal.class);
    }
}
