/*
 * Tests voiding (Anular) documents from the infofacturas screen. The static helpers seed local
 * rows before the screen opens, select a document and ask to void it, and post electronic
 * documents to the e-invoice gateway. The tests check returned stock, document and print states,
 * the queued push statements, and the matching rows on the test server. Each case follows a
 * different path. A cash invoice is voided directly. A credit invoice loses its receivable, unless
 * a payment exists. With limanu.cfg present, a void first needs an approval row on the server. An
 * accepted electronic document is voided through a credit note, and one still being processed is
 * refused.
 */
package net.pridero.full;

import static net.pridero.full.Host.TODAY;
import static net.pridero.full.Host.lines;
import static net.pridero.full.InfoFacturasTest.open;
import static net.pridero.full.InfoFacturasTest.pick;
import static net.pridero.full.InfoFacturasTest.printjob;
import static net.pridero.full.InfoFacturasTest.toastShown;
import static net.pridero.full.InfoFacturasTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** InfoFacturas voids (Anular) a document: stock back, statements queued and sent, or refused; an electronic one through a credit note. */
@RunWith(RobolectricTestRunner.class)
public class AnularTest {
    /** Today's invoice n of client C001 with its lines {cod, articulo, cantidad, stock left}, its printjob copies and the route's stock. */
    static void invoice(String n, String tipoPago, Object[][] lines) {
        // The invoice header is dated TODAY with Estado 'Procesada'. The screen appears to list
        // only today's processed documents, and the voiding tests expect it to start in this
        // state.
        Host.exec("datos.db", "insert into infofact (Factura,Cliente,CodCliente,Total,Estado,SPI,Tipo_pago,Sucursal,Ingreso) values (?,?,?,?,?,?,?,?,?)",
                n, "Pulperia La Esquina", "C001", 15000, "Procesada", "SPI", tipoPago, "1", TODAY);
        for (Object[] l : lines) {
            Host.exec("facturas.db", "insert into factdet (Factura,Cod,Articulo,Cantidad,Tipo,Sucursal) values (?,?,?,?,?,'1')", n, l[0], l[1], l[2], tipoPago);
            // An article is inserted only the first time its code appears. When two invoices share
            // 1003, the stock set by the first call (10) is kept, and the later stock value in
            // lines is ignored.
            if (Host.rows("datos.db", "select * from Articulos where Cod=?", (String) l[0]).isEmpty())
                Host.exec("datos.db", "insert into Articulos (Cod,Descripcion,Stock) values (?,?,?)", l[0], l[1], l[3]);
        }
        // An original and a copy print job are added, and after the void both are expected to read
        // 'Anulada'.
        printjob(TODAY, "Factura", "Factura Original", "C001", "Pulperia La Esquina", n, "1");
        printjob(TODAY, "Factura", "Factura Copia", "C001", "Pulperia La Esquina", n, "0");
    }

    /** Selects the document in the list and asks to void it; with confirm, answers the confirmation with yes. */
    static void anular(Host h, infofacturas a, String tipo, String n, boolean confirm) {
        type(h, a, "Cobro");
        type(h, a, tipo);
        pick(h, a, n);
        h.drawer(h.top(), "Anular");
        // The confirmation is skipped when the app is expected to answer with something else
        // first: a refusal toast, or a request for approval when limanu.cfg is present.
        if (confirm) {
            h.confirm("\u00bfDesea Anular esta este documento?");
        }
    }

    @Test
    public void cashInvoiceIsVoidedStockComesBackAndTheServerIsUpdated() {
        Host h = new Host();
        infofacturas a = open(h, "demo", "R1", () -> invoice("R1-1", "Contado",
                new Object[][]{{"1001", "Arroz 1 kg", 5, 30}, {"1002", "Frijoles 900 g", 6, 20}}));
        anular(h, a, "Factura", "R1-1", true);
        assertEquals("La Factura a sido Anulada", ShadowToast.getTextOfLatestToast());
        // Each stock gets its invoiced quantity back: 1001 goes from 30 plus 5 to 35, and 1002
        // from 20 plus 6 to 26.
        assertEquals(List.of("1001|35", "1002|26"), lines(Host.rows("datos.db", "select Cod, Stock from Articulos where Cod like '100%' order by Cod")));
        assertEquals(List.of("Anulada"), lines(Host.rows("datos.db", "select Estado from infofact where Factura='R1-1'")));
        // The voided invoice's detail lines are removed from facturas.db.
        assertEquals(0, Host.rows("facturas.db", "select * from factdet where Factura='R1-1'").size());
        assertEquals(List.of("Anulada|Pulperia La Esquina - Anulada", "Anulada|Pulperia La Esquina - Anulada"),
                lines(Host.rows("print.db", "select descr, cliente from printjob where factura='R1-1'")));
        // Push rows carry SQL with | in place of quotes. Here the kardex row records 30 before, 5
        // moved and 35 after for article 1001.
        assertTrue(lines(Host.rows("push.db", "select Data from push where motive='Anulacion R1-1'")).contains(
                "INSERT INTO `kardex_rutas` ( `Cod`,`Articulo`,`Fecha`,`Movimiento`,`TipoDoc`,`NumDoc`,`Anterior`,`Cantidad`,`Actual`,`Valor`,`CodCliente`,"
                        + "`Cliente`,`Ruta`,`Sucursal`) VALUES (|1001|,|Arroz 1 kg|,|" + TODAY + "|,|Anulacion|,|AN|,|R1-1|,|30|,|5|,|35|,|+|,|0|,|0|,|R1|,|1|)"));
        // The queued statements reach the server asynchronously, so the test waits for the server
        // invoice to turn 'Anulada' before checking kardex_rutas, factdet and bodega_rutas.
        h.until(() -> !Host.serverRows("select * from infofact where Factura='R1-1' and Estado='Anulada'").isEmpty(), 10000);
        assertEquals(List.of("1001|AN|Anulacion|30|5|35", "1002|AN|Anulacion|20|6|26"),
                lines(Host.serverRows("select Cod, TipoDoc, Movimiento, Anterior, Cantidad, Actual from kardex_rutas where NumDoc='R1-1' order by Cod")));
        assertEquals(List.of("Anulada", "Anulada"), lines(Host.serverRows("select Tipo from factdet where Factura='R1-1'")));
        assertEquals(List.of("1001|35", "1002|26"), lines(Host.serverRows("select Cod, Stock from bodega_rutas where Ruta='R1' and Cod in ('1001','1002') order by Cod")));
        // Finally every push row must be marked sent (send no longer '0').
        h.until(() -> Host.rows("push.db", "select * from push where send='0'").isEmpty(), 10000);
    }

    @Test
    public void creditInvoiceLosesItsReceivableOneWithAPaymentIsRefused() {
        Host h = new Host();
        infofacturas a = open(h, "demo", "R1", () -> {
            invoice("R1-2", "Credito", new Object[][]{{"1003", "Aceite 1 L", 2, 10}});
            invoice("R1-3", "Contado", new Object[][]{{"1003", "Aceite 1 L", 1, 10}});
            Host.exec("datos.db", "insert into cxc (Factura,Cliente,CodPadre,Total) values ('R1-2','Super El Sol','C002',8000),('R1-3','Pulperia La Esquina','C001',2500)");
            Host.exec("datos.db", "insert into cxc_pagos (Factura,Recibo,Monto,Fecha) values ('R1-3','7',1000,?)", TODAY);
        });
        // The refused void must leave R1-3 untouched: the state stays Procesada, stock stays at
        // 10, the detail line remains and no push row is queued.
        anular(h, a, "Factura", "R1-3", true);
        assertEquals("Un abono en CXC a sido detectado, imposible anular", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Procesada"), lines(Host.rows("datos.db", "select Estado from infofact where Factura='R1-3'")));
        assertEquals(List.of("10"), lines(Host.rows("datos.db", "select Stock from Articulos where Cod='1003'")));
        assertEquals(1, Host.rows("facturas.db", "select * from factdet where Factura='R1-3'").size());
        assertEquals(0, Host.rows("push.db", "select * from push where motive='Anulacion R1-3'").size());

        // Voiding the credit invoice R1-2 returns its 2 units, so stock goes from 10 to 12. Its
        // cxc row is removed locally and then on the server, while R1-3's row stays.
        anular(h, a, "Factura", "R1-2", true);
        toastShown(h, "La Factura a sido Anulada");
        assertEquals(List.of("R1-3"), lines(Host.rows("datos.db", "select Factura from cxc where Factura like 'R1-%'")));
        assertEquals(List.of("12"), lines(Host.rows("datos.db", "select Stock from Articulos where Cod='1003'")));
        h.until(() -> Host.serverRows("select * from cxc where Factura='R1-2'").isEmpty(), 10000);
    }

    @Test
    public void withLimanuAVoidNeedsTheAdministratorsApproval() throws Exception {
        Host h = new Host();
        infofacturas a = open(h, "demo", "R1", () -> {
            Host.exec("datos.db", "insert into infofact (Factura,Cliente,CodCliente,Total,Estado,SPI,Tipo_pago,Sucursal,Ingreso) values "
                    + "('Prof-7','Pulperia La Esquina','C001',2400,'Procesada','NPI','Contado','1',?)", TODAY);
            Host.exec("facturas.db", "insert into factdet (Factura,Cod,Articulo,Cantidad,Tipo,Sucursal) values ('Prof-7','1001','Arroz 1 kg',2,'Proforma','1')");
            Host.exec("datos.db", "insert into Articulos (Cod,Descripcion,Stock) values ('1001','Arroz 1 kg',40)");
            printjob(TODAY, "Proforma", "Proforma", "C001", "Pulperia La Esquina", "Prof-7", "0");
            try {
                // An empty limanu.cfg in _dirsafe is enough for this path. The test checks only
                // that the file exists, not what it contains.
                new java.io.File(varglobals._dirsafe, "limanu.cfg").createNewFile();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        });
        // With limanu.cfg present the first Anular asks whether to send a request, so no void
        // confirmation is answered here.
        anular(h, a, "Proforma", "Prof-7", false);
        h.until(() -> "\u00bfDesea Enviar una peticion de anulacion?".equals(Host.dialogMessage()), 10000);
        h.dialogButton(DialogInterface.BUTTON_POSITIVE);
        h.until(() -> "Enviada al administrador".equals(Host.dialogMessage()), 10000);
        // The request is stored on the server as an Anulacion row for this device, branch 1, the
        // account's cedula and route R1, with state 0.
        assertEquals(List.of("Anulacion|" + varglobals._deviceid + "|1|3101000001|R1|Anula desde InfoFact|0"),
                lines(Host.serverRows("select tipo, device, sucursal, cedula, ruta, razon, state from autorizaciones where documento='Prof-7'")));
        assertEquals(List.of("Procesada"), lines(Host.rows("datos.db", "select Estado from infofact where Factura='Prof-7'")));
        h.dialogButton(DialogInterface.BUTTON_POSITIVE);

        // Setting state '1' on the server stands for the administrator's approval. After it,
        // Anular shows the normal confirmation, and the void returns 2 units: 40 becomes 42.
        Host.serverExec("update autorizaciones set state='1', visible='0' where documento='Prof-7' and cedula=? and device=?", "3101000001", varglobals._deviceid);
        h.drawer(h.top(), "Anular");
        h.until(() -> "\u00bfDesea Anular esta este documento?".equals(Host.dialogMessage()), 10000);
        h.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("La Factura a sido Anulada", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Anulada"), lines(Host.rows("datos.db", "select Estado from infofact where Factura='Prof-7'")));
        assertEquals(List.of("42"), lines(Host.rows("datos.db", "select Stock from Articulos where Cod='1001'")));
        assertEquals(List.of("Anulada"), lines(Host.rows("print.db", "select descr from printjob where factura='Prof-7'")));
        // The kardex row for a proforma is matched with TipoDoc 'AN*', unlike the 'AN' of an
        // invoice.
        h.until(() -> !Host.serverRows("select * from kardex_rutas where NumDoc='Prof-7' and TipoDoc='AN*'").isEmpty(), 10000);
    }

    /** POSTs JSON to the e-invoice gateway stand-in, as the app's documentoelectronico does. */
    static org.json.JSONObject gateway(String path, String json) throws Exception {
        // Any path is appended to the gateway's base URL. For an HTTP error status, getInputStream
        // throws IOException instead of returning a body.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://einvoice.example:8862" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The whole response body is read as UTF-8 and parsed as one JSON object.
        try (java.io.InputStream in = c.getInputStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    /** Pushes today's electronic document n (5 x 1001 at 1200) to the gateway and stores it as the app keeps it, on the server too; its clave. */
    static String electronic(String n, String tipo, String tipoElectronico, String printTipo) throws Exception {
        // The consecutivo is "00100001", then the document type, then "0000000", then the number
        // n. The clave returned by the gateway is what infofact and the note's reference are later
        // checked against.
        String clave = gateway("/push", "{\"user\":\"stag_demo\",\"consecutivo\":\"00100001" + tipo + "0000000" + n + "\",\"tipo\":\"" + tipo
                + "\",\"emisor\":{\"identificacion\":\"3101123456\"},\"receptor\":{\"identificacion\":\"3101777888\",\"nombre\":\"Abastecedor Central\"},"
                + "\"lineas\":[{\"codigo\":\"1001\",\"detalle\":\"Arroz 1 kg\",\"cantidad\":5,\"precio\":1200}],\"total\":6000}").getString("clave");
        // Electronic documents belong to branch '2' with code C101. Each one is 5 units of 1001 at
        // 1200, 6000 in all, both in the header and in the detail line.
        Host.exec("datos.db", "insert into infofact (Factura,Cliente,CodCliente,Total,TipoElectronico,Clave,Estado,SPI,Tipo_pago,Sucursal,Ingreso) values "
                + "(?,'Abastecedor Central','C101',6000,?,?,'Procesada','SPI','Contado','2',?)", n, tipoElectronico, clave, TODAY);
        Host.exec("facturas.db", "insert into factdet (Factura,Cod,Articulo,Cantidad,Unitario,Descuento,IV,Total,Tipo,Sucursal) values (?,'1001','Arroz 1 kg',5,1200,0,0,6000,'Venta','2')", n);
        printjob(TODAY, printTipo, "Factura Original", "C101", "Abastecedor Central", n, "0");
        // A matching infofact row is also put on the server, so the test can later wait for it to
        // turn 'Anulada'.
        Host.serverExec("insert into infofact values (?,date('now','localtime'),'F1',6000,'Contado','Procesada','SPI','2')", n);
        return clave;
    }

    @Test
    public void acceptedElectronicDocumentsAreVoidedByACreditNoteNotWhileGuardado() throws Exception {
        Host h = new Host();
        // An array is used so the seeding lambda can store the two claves for use after open
        // returns.
        String[] clave = new String[2];
        infofacturas a = open(h, "fe", "F1", () -> {
            try {
                clave[0] = electronic("805", "01", "FACTURA_ELECTRONICA", "FacturaElectronica");
                clave[1] = electronic("806", "04", "TIQUETE_ELECTRONICO", "TiqueteElectronico");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            Host.exec("datos.db", "insert into Articulos (Cod,Descripcion,Stock) values ('1001','Arroz 1 kg',20)");
            Host.exec("datos.db", "insert into infofact (Factura,Cliente,CodCliente,Total,TipoElectronico,Clave,Estado,SPI,Tipo_pago,Sucursal,Ingreso) values "
                    + "('804','Abastecedor Central','C101',3000,'FACTURA_ELECTRONICA',?,'Procesada','SPI','Credito','2',?)", clave[0].replace("0000000805", "0000000804"), TODAY);
            Host.exec("datos.db", "insert into cxc_pagos2 (Factura,Tipo,Monto,Recibo,Fecha) values ('804','Abono',1000,'9',?)", TODAY);
            printjob(TODAY, "FacturaElectronica", "Factura Original", "C101", "Abastecedor Central", "804", "0");
        });
        anular(h, a, "FacturaElectronica", "804", false);
        assertEquals("Tiene una nota aplicada o un cobro, no se puede anular", ShadowToast.getTextOfLatestToast());
        // 805 has not been validated at the gateway yet. The void is refused with a dialog, the
        // Estado stays Procesada and no credit note row appears in infodevm.
        anular(h, a, "FacturaElectronica", "805", true);
        h.until(() -> "La factura esta aun siendo procesada por Hacienda intente mas tarde".equals(Host.dialogMessage()), 10000);
        assertEquals(List.of("Procesada"), lines(Host.rows("datos.db", "select Estado from infofact where Factura='805'")));
        h.dialogButton(DialogInterface.BUTTON_POSITIVE);
        h.top(infofacturas.class);
        assertTrue(Host.rows("datos.db", "select * from infodevm").isEmpty());

        // Each row holds the number, print type, document type code expected in the note's XML
        // reference, and the 1001 stock expected after its void.
        String[][] docs = {{"805", "FacturaElectronica", "01", "25"}, {"806", "TiqueteElectronico", "04", "30"}};
        for (int i = 0; i < 2; i++) {
            // Credit notes are numbered from 1, in order: 805 gets note 1 and 806 gets note 2.
            String n = docs[i][0], nota = String.valueOf(i + 1);
            assertTrue(gateway("/validar", "{\"user\":\"stag_demo\",\"clave\":\"" + clave[i] + "\"}").getBoolean("ok"));
            // The toast is reset so toastShown matches this round's message and not the one left
            // by the earlier round.
            ShadowToast.reset();
            anular(h, h.top(infofacturas.class), docs[i][1], n, true);
            // the note is made and shown, then infofacturas comes back to void the document
            toastShown(h, "La Factura a sido Anulada");
            // The activity just below the top of the stack is the credit note screen, and
            // infofacturas sits above it again.
            Activity e = h.stack.get(h.stack.size() - 2).get();
            assertEquals(List.of("NotaCreditoElectronica", nota, "Abastecedor Central", "6000", "En cola de envio"), List.of(Host.textOf(e, "lb_titulo"),
                    Host.textOf(e, "lb_interno"), Host.textOf(e, "lb_nombre"), Host.textOf(e, "lb_total"), Host.textOf(e, "lb_estado")));
            assertEquals(List.of(nota + "|C101|6000|Anulacion " + n + "|" + n + "|" + clave[i]),
                    lines(Host.rows("datos.db", "select Factura,CodCliente,Total,Motivo,FacturaPre,RefClave from infodevm where Factura=?", nota)));
            assertEquals(List.of("1001|5|1200|6000"), lines(Host.rows("facturas.db", "select Cod,Cantidad,Unitario,Total from devdet where Factura=?", nota)));
            // Stock of 1001 rises by 5 on each void: 20 becomes 25 after 805, then 30 after 806.
            assertEquals(List.of("Anulada|" + docs[i][3]), lines(Host.rows("datos.db",
                    "select Estado, (select Stock from Articulos where Cod='1001') from infofact where Factura=?", n)));
            h.until(() -> !Host.serverRows("select * from infofact where Factura=? and Estado='Anulada'", n).isEmpty(), 10000);
            ElectronicaTest.tick(h);   // TimerFE pushes the note, then has it validated
            ElectronicaTest.tick(h);
            // The note's FE consecutivo is this fixed prefix followed by the note number, and the
            // FE Estado is expected to be 2 after the two timer ticks.
            String cons = "0010000103000000000" + nota;
            assertEquals(List.of("2"), lines(Host.rows(varglobals._dbfe, "select Estado from FE where Consecutivo=?", cons)));
            String nc = Host.rows("datos.db", "select Clave from infodevm where Factura=?", nota).get(0)[0];
            // The signed XML is stored as signed-xml/NC_ followed by the note's own clave. Its
            // InformacionReferencia must point to the voided document's type, clave, date and
            // reason.
            String xml = new String(java.nio.file.Files.readAllBytes(new java.io.File(varglobals._dirsafe, "signed-xml/NC_" + nc + ".xml").toPath()), "UTF-8");
            assertTrue(xml, xml.contains("<InformacionReferencia><TipoDocIR>" + docs[i][2] + "</TipoDocIR><Numero>" + clave[i] + "</Numero><FechaEmisionIR>"
                    + TODAY + "</FechaEmisionIR><Codigo>01</Codigo><Razon>Anulacion " + n + "</Razon></InformacionReferencia>"));
        }
        // The server's kardex rows chain the two voids: 805 goes from 20 to 25, and 806 from 25 to
        // 30.
        h.until(() -> Host.serverRows("select * from kardex_rutas where NumDoc='806'").size() == 1, 10000);
        assertEquals(List.of("805|20|5|25", "806|25|5|30"), lines(Host.serverRows("select NumDoc, Anterior, Cantidad, Actual from kardex_rutas where NumDoc in ('805','806') order by NumDoc")));
    }
}
