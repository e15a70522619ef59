/*
 * Drives the receivables flow with Robolectric: log in, open "Procesos", pick a client in
 * list_clientes, and land on cobros, where invoices are paid and "Procesar" turns the pending
 * lines into numbered receipts. The static helpers (open, card, pay, procesar, showsIcon) all work
 * through a Host that starts activities, pumps the main looper and reads the local and server
 * databases. Each test makes its own Host. pay depends on the card click loading the invoice into
 * the form before the fields are set. The checks cover the datos, print and push databases, then
 * the server rows after the push queue drains.
 */
package net.pridero.full;

import static net.pridero.full.Host.TODAY;
import static net.pridero.full.Host.lines;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Receivables, from principal's "Procesos" through list_clientes to cobros. */
@RunWith(RobolectricTestRunner.class)
public class CobrosTest {
    /** principal (its start-up checks done) → Procesos → the client's cobros screen. */
    static cobros open(Host host, boolean login) {
        // With login false the caller must already be on list_clientes, as after "Salir", so the
        // login and the drawer step are skipped.
        if (login) {
            host.toPrincipal("demo", "1234", "R1");
            host.drawer(host.top(), "Procesos");
        }
        list_clientes l = host.top(list_clientes.class);
        View root = l.getWindow().getDecorView();
        // The second client row must be present, which shows the list has loaded before the first
        // row is clicked.
        assertNotNull(Host.text(root, "102 - Minisuper El Sol"));
        Host.text(root, "101 - Pulperia La Esquina").performClick();
        // pump runs the queued main-looper work, so the cobros activity has started before top()
        // looks for it.
        host.pump();
        return host.top(cobros.class);
    }

    /**
     * The invoice number's TextView sits directly in the card, so its parent is the clickable card
     * that showsIcon also searches for imv_estado.
     */
    static View card(cobros c, String factura) {
        return (View) Host.text(c.getWindow().getDecorView(), factura).getParent();
    }

    /** Clicks the invoice, then pays this amount (null: the amount the app proposes) with this type. */
    static void pay(Host host, cobros c, String factura, String monto, int tipo, String descr) {
        // Clicking the card loads the invoice into the form and proposes its open balance: 15000
        // for invoice 1001 at first, 10000 once the 5000 payment has been processed.
        card(c, factura).performClick();
        host.pump();
        // A null amount keeps the proposed balance, which is how the second payment of 1001
        // settles exactly the 10000 left.
        if (monto != null)
            ((EditText) Host.view(c, "txt_monto")).setText(monto);
        ((Spinner) Host.view(c, "sp_tipo")).setSelection(tipo);
        ((EditText) Host.view(c, "txtdescrip")).setText(descr);
        Host.view(c, "btn_aplicar").performClick();
        host.pump();
    }

    /** Drawer "Procesar" and "Si"; returns the question asked. */
    static String procesar(Host host) {
        host.drawer(host.top(), "Procesar");
        // The message is read before the positive button is pressed, because pressing it dismisses
        // the dialog.
        String q = Host.dialogMessage();
        host.dialogButton(AlertDialog.BUTTON_POSITIVE);
        return q;
    }

    static boolean showsIcon(cobros c, String factura, String asset) throws Exception {
        // The id is resolved by name at run time, and only inside this invoice's card, so another
        // card's icon is never read.
        ImageView iv = (ImageView) ((android.view.ViewGroup) card(c, factura)).findViewById(
                c.getResources().getIdentifier("imv_estado", "id", c.getPackageName()));
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        // sameAs compares pixels with a freshly decoded copy of the asset, so the check does not
        // depend on which Bitmap instance the screen holds.
        return b.sameAs(BitmapFactory.decodeStream(c.getAssets().open(asset)));
    }

    @Test
    public void partialThenFullPaymentOfAnInvoice() throws Exception {
        Host host = new Host();
        cobros c = open(host, true);
        // A GPS fix is simulated after the screen opens, and its coordinates reappear as Lat and
        // Lon in the server's bitacora_ruteo row for the receipt.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(9.9281);
        fix.setLongitude(-84.0907);
        fix.setTime(System.currentTimeMillis());
        shadowOf(Host.app().getSystemService(LocationManager.class)).simulateLocation(fix);
        host.pump();

        // the client's open invoices, their total and the overdue / current icon
        String screen = Host.describe(c);
        // The total is the sum of the open invoices: 15,000.00 for 1001 plus 8,500.50 for 1002
        // gives 23,500.50.
        assertTrue(screen, screen.contains("\"Pulperia La Esquina\"") && screen.contains("lbtotal \"23,500.50\""));
        assertTrue(screen, screen.indexOf("\"1002\"") < screen.indexOf("\"1001\"") && screen.contains("\"15,000.00\""));
        // Each invoice is checked against both icons, so a card that shows the wrong asset fails
        // the check.
        assertTrue(showsIcon(c, "1001", "ico_late.png") && !showsIcon(c, "1001", "ico_up.png"));
        assertTrue(showsIcon(c, "1002", "ico_up.png") && !showsIcon(c, "1002", "ico_late.png"));

        // 5000 of invoice 1001 in cash, receipt 1
        card(c, "1001").performClick();
        host.pump();
        // Before any amount is typed, the form already proposes the whole open balance.
        assertEquals("15000", Host.textOf(c, "txt_monto"));
        pay(host, c, "1001", "5000", 0, "");
        // The label sums the pending, unprocessed lines, which here is the single 5000 payment.
        assertEquals("Total a Cobrar: 5,000", Host.textOf(c, "lbtotalcobros"));
        assertEquals("¿Desea aplicar estos abonos?", procesar(host));
        assertEquals("Cobro Generado", ShadowToast.getTextOfLatestToast());
        assertNotNull(Host.text(c.getWindow().getDecorView(), "Imprimir Cobro 1"));
        assertNotNull(Host.text(c.getWindow().getDecorView(), "Factura Copia Original"));
        // The local balance is reduced at once: 15000 − 5000 = 10000.
        assertEquals("10000", Host.rows(varglobals._dbdatos, "select Total from cxc where Factura='1001'").get(0)[0]);
        // The payment row keeps the amount paid, the balance before it, the cash payment type with
        // "Ninguna" as its description, receipt 1, the date and the client.
        assertEquals(List.of("1001|Abono|5000|15000|Efectivo|Ninguna|1|" + TODAY + "|Pulperia La Esquina|101"),
                lines(Host.rows(varglobals._dbdatos, "select * from cxc_pagos2")));
        assertEquals("1", Host.rows(varglobals._dbdatos, "select Consecutivo from nrecibo").get(0)[0]);
        // Each receipt produces three print jobs in order, and only the original has unica set to
        // 1.
        assertEquals(List.of("Cobro|Factura Original|1|1", "Cobro|Factura Copia Original|1|0", "Cobro|Factura Copia|1|0"),
                lines(Host.rows(varglobals._dbprint, "select tipo,descr,factura,unica from printjob order by rowid")));
        String text = Host.rows(varglobals._dbprint, "select data from printjob").get(0)[0];
        assertTrue(text, text.contains("RECIBO DE DINERO # 1\r") && text.contains("CLIEN: (101)Pulperia La Esquina\r")
                && text.contains("APLICADO A LA FACTURA: 1001\r") && text.contains("ABONO: 5000\rSALDO ACTUAL: 10000")
                && text.contains("TOTAL:5,000.00\r"));
        // Five push rows are queued under the receipt's motive, and the wait below allows 20000 ms
        // for them to reach the server.
        assertEquals(5, Host.rows(varglobals._dbpush, "select * from push where motive='Recibo CXC 1'").size());
        // the queue reaches the server
        host.until(() -> Host.serverRows("select * from movcxc where Recibo='1' and Factura='1001'").size() == 1, 20000);
        assertEquals("10000", Host.serverRows("select Total from cxc where Factura='1001'").get(0)[0]);
        // The route's Recibo column on the server follows the last receipt number issued.
        assertEquals("1", Host.serverRows("select Recibo from ruta where Ruta='R1'").get(0)[0]);
        assertEquals(List.of("15000|5000|10000|Efectivo|Ninguna"),
                lines(Host.serverRows("select Monto,Abono,Saldo,Tipo_pago,Descripcion from movcxc where Recibo='1' and Factura='1001'")));
        assertEquals(List.of("101|Cobro|Abono|9.9281|-84.0907"),
                lines(Host.serverRows("select Cod,Motivo,Tipo,Lat,Lon from bitacora_ruteo where Factura='1' and Cod='101'")));

        // the rest of 1001 by transfer, on the same screen: receipt 2
        pay(host, c, "1001", null, 2, "TR-55");
        // When the amount equals the balance (10000 of 10000), the pending line reads CANCELACION
        // with Restante 0 instead of ABONO.
        String lines = Host.describe(c);
        assertTrue(lines, lines.contains("Restante:0\nCANCELACION") && !lines.contains("ABONO"));
        // The confirmation question gains "(Contiene Cancelacion)" when any pending line settles
        // an invoice.
        assertEquals("¿Desea aplicar estos abonos? (Contiene Cancelacion)", procesar(host));
        // A settled invoice is removed from the local cxc table rather than left with a zero
        // balance.
        assertEquals(0, Host.rows(varglobals._dbdatos, "select * from cxc where Factura='1001'").size());
        assertEquals(List.of("1001|Cancelacion|10000|10000|Transferencia|TR-55|2"),
                lines(Host.rows(varglobals._dbdatos, "select Factura,Tipo,Monto,Total,Tipo_Pago,Descripcion,Recibo from cxc_pagos2 where Recibo='2'")));
        assertEquals("2", Host.rows(varglobals._dbdatos, "select Consecutivo from nrecibo").get(0)[0]);
        // Print jobs are keyed by receipt number in their factura column, so receipt 2 has its own
        // three.
        assertEquals(3, Host.rows(varglobals._dbprint, "select * from printjob where factura='2'").size());
        assertTrue(Host.rows(varglobals._dbprint, "select data from printjob where factura='2'").get(0)[0]
                .contains("MONTO ANTERIOR: 10000\rABONO: 10000\rSALDO ACTUAL: 0"));
        host.until(() -> Host.serverRows("select * from cxc where Factura='1001'").isEmpty(), 20000);
        // Invoice 1002 stays untouched on the server after 1001 is settled.
        assertEquals("8500.5", Host.serverRows("select Total from cxc where Factura='1002'").get(0)[0]);

        // Salir back to the clients; the client now owes only 1002
        host.drawer(host.top(), "Salir");
        // "Salir" returned to list_clientes, so the client is reopened without logging in again.
        c = open(host, false);
        assertTrue(Host.describe(c).contains("lbtotal \"8,500.50\""));
        // Host.text returns null when no view shows the text, which proves the card for 1001 is
        // gone.
        assertEquals(null, Host.text(c.getWindow().getDecorView(), "1001"));
    }

    @Test
    public void refusedAndRemovedPayments() {
        Host host = new Host();
        cobros c = open(host, true);
        // nothing to process yet
        host.drawer(host.top(), "Procesar");
        assertEquals("Debe ingresar almenos un cobro", ShadowToast.getTextOfLatestToast());
        // more than the invoice
        pay(host, c, "1002", "8500.51", 0, "");
        assertEquals("El monto abonado excede al de la factura", ShadowToast.getTextOfLatestToast());
        // a cheque, a transfer or a card payment needs a description
        pay(host, c, "1002", "100", 1, "");
        assertEquals("Debe digitar una descripción", ShadowToast.getTextOfLatestToast());
        pay(host, c, "1002", "100", 4, "");
        assertEquals("Debe digitar una descripción", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts left a pending line in cxctemp.
        assertEquals(0, Host.rows(varglobals._dbdatos, "select * from cxctemp").size());
        assertEquals("Total a Cobrar: 0", Host.textOf(c, "lbtotalcobros"));

        // a line entered and removed again
        pay(host, c, "1002", "100", 1, "CH-1");
        assertArrayEquals(new String[]{"100", "Cheque", "CH-1"},
                Host.rows(varglobals._dbdatos, "select monto_abono,tipo_pago,descripcion from cxctemp").get(0));
        // The pending line is found by its full text, where Restante is 8500.5 − 100 = 8400.5.
        Host.text(c.getWindow().getDecorView(), "# 1002 Cheque\nCH-1\nMonto:8500.5\nAbono:100\nRestante:8400.5\nABONO").performClick();
        host.pump();
        // confirm answers yes to the question before removing the line.
        host.confirm("¿Desea cancelar este cobro?");
        assertEquals(0, Host.rows(varglobals._dbdatos, "select * from cxctemp").size());
        assertEquals("Total a Cobrar: 0", Host.textOf(c, "lbtotalcobros"));
        // The receipt counter stays at 0, because numbers are only taken by "Procesar".
        assertEquals("0", Host.rows(varglobals._dbdatos, "select Consecutivo from nrecibo").get(0)[0]);
    }
}
