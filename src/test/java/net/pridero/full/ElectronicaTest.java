/*
 * Tests the electronic document flow. open logs into the fe account on route F1, sets the activity
 * code, stores an invoice header with two detail lines, and opens infofacturas. Picking a document
 * from Incompletas or Contingencias queues it in the FE table with Estado 0 and opens
 * espera_electronica. Each tick advances the clock by 60000 ms so that TimerFE fires, then waits
 * for every HTTP job to finish. Estado moves to 1 when the push is accepted and to 2 when the
 * validation is accepted, and it falls back to 0 when a validation is refused, while the server's
 * fe_docs row is checked alongside.
 */
package net.pridero.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Electronic documents picked in infofacturas, queued by espera_electronica, sent by pushhacienda. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicaTest {
    final Host host = new Host();

    /** fe account on route F1, issuer data downloaded, infofacturas open; invoice n (lines add up to 4684) stored. */
    private infofacturas open(String codActividad, String n, double total) {
        principal p = host.toPrincipal("fe", "1234", "F1");
        host.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 20000);
        // The issuer's user is downloaded at login, and FE rows later carry the same value.
        assertEquals("stag-3101123456", Host.rows(varglobals._dbdatos, "select User1 from fe_datos").get(0)[0]);
        // A null activity code is what makes the last test's refusal happen.
        Host.exec(varglobals._dbdatos, "update fe_datos set CodActividad=?", codActividad);
        Host.exec(varglobals._dbdatos, "insert into infofact (Factura,Cliente,CodCliente,Total,TipoElectronico,Contingencia,Clave,Enviada,Estado,SPI,Tipo_pago,Sucursal,Ingreso)"
                + " values (?,'Pulperia La Esquina','101',?,'FACTURA_ELECTRONICA',null,null,'0','Activa','SPI','Contado','2',date('now'))", n, total);
        // The lines add up to 4684: (2×1200 + 24) + (2100 − 100 + 260) = 2424 + 2260.
        line("factdet", n, "1", "Arroz blanco 1 kg", 2, 1200, 0, 24);
        line("factdet", n, "3", "Aceite vegetal 1 L", 1, 2100, 100, 260);
        host.drawer(p, "InfoFacturas");
        return host.top(infofacturas.class);
    }

    private static void line(String table, String doc, String cod, String art, double cant, double unit, double desc, double iv) {
        // Total is stored as quantity times unit price, before discount and tax.
        Host.exec(varglobals._dbfact, "insert into " + table + " (Factura,Cod,Articulo,Cantidad,Unitario,Descuento,IV,Total,Tipo) values (?,?,?,?,?,?,?,?,'Venta')",
                doc, cod, art, cant, unit, desc, iv, cant * unit);
    }

    /** Picks an item of the InputList the screen shows. */
    private void pick(int i) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Both the position and the id are passed as i.
        d.getListView().performItemClick(null, i, i);
        host.pump();
    }

    private static String fe(String cons) {
        java.util.List<String[]> r = Host.rows(varglobals._dbfe, "select Estado from FE where Consecutivo=?", cons);
        // Returns null when the consecutive number has no FE row.
        return r.isEmpty() ? null : r.get(0)[0];
    }

    /** One tick of TimerFE, and the gateway's answer handled. */
    static void tick(Host host) {
        host.advance(60000);
        // An empty task map means no HTTP request to the gateway is still pending.
        host.until(() -> httputils2service._taskidtojob.getSize() == 0, 20000);
    }

    @Test
    public void incompleteInvoiceIsQueuedPushedAndValidated() throws Exception {
        String CONS = "00100001010000000125";
        infofacturas info = open("523101", "125", 4684);
        host.drawer(info, "Incompletas");
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, list.getListView().getCount());
        // Incompletas lists each document as number, type tag, client and total.
        assertEquals("125 -(FE o TE)- Pulperia La Esquina - 4684", String.valueOf(list.getListView().getItemAtPosition(0)));
        pick(0);
        espera_electronica e = host.top(espera_electronica.class);
        assertEquals("FacturaElectronica", Host.textOf(e, "lb_titulo"));
        // Estado 0 means queued and not yet pushed.
        assertEquals("0", fe(CONS));
        assertEquals("stag-3101123456", Host.rows(varglobals._dbfe, "select User from FE").get(0)[0]);

        tick(host);
        assertEquals("1", fe(CONS));
        String clave = Host.rows(varglobals._dbdatos, "select Clave from infofact where Factura='125'").get(0)[0];
        // The clave has 50 characters, and the test expects the consecutive number in positions 21
        // to 40.
        assertEquals(50, clave.length());
        assertEquals(CONS, clave.substring(21, 41));
        assertEquals("Guardado", Host.serverRows("select Estado from fe_docs where Clave=?", clave).get(0)[0]);

        tick(host);
        assertEquals("2", fe(CONS));
        assertEquals("Aceptado", Host.serverRows("select Estado from fe_docs where Clave=?", clave).get(0)[0]);
        String xml = new String(Files.readAllBytes(new File(varglobals._dirsafe, "signed-xml/FE_" + clave + ".xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<NumeroConsecutivo>" + CONS + "</NumeroConsecutivo>"));
        // The signed XML carries the total 4684 with five decimals.
        assertTrue(xml, xml.contains("<TotalComprobante>4684.00000</TotalComprobante>"));
        assertTrue(xml, xml.contains("<Numero>105550111</Numero>") && xml.contains("<ds:Signature"));

        // the service keeps the CPU awake while it runs and lets go when Android destroys it
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // Destroying the service must release the lock it acquired.
        host.services.get(pushhacienda.class).destroy();
        assertFalse(lock.isHeld());
    }

    @Test
    public void refusedPushStaysQueuedAndRefusedValidationGoesBack() {
        String CONS = "00100001010000000126";
        infofacturas info = open("523101", "126", 5000);
        host.drawer(info, "Incompletas");
        pick(0);
        tick(host);
        // A header total of 5000 does not match the 4684 of its lines, so the push is refused:
        // Estado stays 0, no clave is assigned and the server has no row.
        assertEquals("0", fe(CONS));
        assertNull(Host.rows(varglobals._dbdatos, "select Clave from infofact where Factura='126'").get(0)[0]);
        assertTrue(Host.serverRows("select * from fe_docs where Consecutivo=?", CONS).isEmpty());

        // Once the total is corrected to 4684, the next tick pushes the document.
        Host.exec(varglobals._dbdatos, "update infofact set Total=4684 where Factura='126'");
        tick(host);
        assertEquals("1", fe(CONS));
        // the gateway no longer knows the issuer when the validation comes
        Host.serverExec("update fe_emisores set user='baja-'||user");
        try {
            tick(host);
        } finally {
            Host.serverExec("update fe_emisores set user=substr(user,6) where user like 'baja-%'");
        }
        // The refused validation returns Estado to 0, while the server still holds the document as
        // Guardado.
        assertEquals("0", fe(CONS));
        assertEquals("Guardado", Host.serverRows("select Estado from fe_docs where Consecutivo=?", CONS).get(0)[0]);
    }

    @Test
    public void contingencyCreditNoteIsQueuedAndPushed() {
        infofacturas info = open("523101", "127", 4684);
        // Making invoice 127 a contingency ticket puts it in Contingencias alongside credit note
        // 7.
        Host.exec(varglobals._dbdatos, "update infofact set Contingencia='1', TipoElectronico='TIQUETE_ELECTRONICO' where Factura='127'");
        String ref = "50601012431011234560010000101000000012519999999";
        Host.exec(varglobals._dbdatos, "insert into infodevm (Factura,Cliente,Total,Contingencia,Clave,Enviada,Motivo,Estado,SPI,Ingreso,CodCliente,RefClave)"
                + " values ('7','Pulperia La Esquina',2260,'1',null,null,'Dev X Dinero','Activa','SPI',date('now'),'101',?)", ref);
        // 2100 − 100 + 260 = 2260, which matches the credit note's header total.
        line("devdet", "7", "3", "Aceite vegetal 1 L", 1, 2100, 100, 260);
        host.drawer(info, "Contingencias");
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list holds invoice 127 first and credit note 7 second, so index 1 is picked.
        assertEquals(2, list.getListView().getCount());
        assertEquals("7 -(NC)-Pulperia La Esquina - 2260", String.valueOf(list.getListView().getItemAtPosition(1)));
        pick(1);
        assertEquals("NotaCreditoElectronica", Host.textOf(host.top(espera_electronica.class), "lb_titulo"));
        String cons = "00100001030000000007";
        assertEquals("0", fe(cons));
        tick(host);
        assertEquals("1", fe(cons));
        String clave = Host.rows(varglobals._dbdatos, "select Clave from infodevm where Factura='7'").get(0)[0];
        assertEquals(cons, clave.substring(21, 41));
        // The data pushed to the server contains the referenced clave.
        assertTrue(Host.serverRows("select Datos from fe_docs where Clave=?", clave).get(0)[0].contains(ref));
    }

    @Test
    public void withoutActivityCodeIncompletasTellsAndLeaves() {
        infofacturas info = open(null, "128", 4684);
        host.drawer(info, "Incompletas");
        // Without an activity code, Incompletas shows this message and closes once it is
        // confirmed.
        host.confirm("Codigo Actividad Invalido, Actualiza Clientes para cargarlo");
        assertTrue(host.top() instanceof principal);
        // Nothing is queued in FE when the activity code is missing.
        assertTrue(Host.rows(varglobals._dbfe, "select * from FE").isEmpty());
    }
}
