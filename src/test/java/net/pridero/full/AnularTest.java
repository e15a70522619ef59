package net.pridero.full;

import static net.pridero.full.InfoFacturasTest.TODAY;
import static net.pridero.full.InfoFacturasTest.drawer;
import static net.pridero.full.InfoFacturasTest.open;
import static net.pridero.full.InfoFacturasTest.pick;
import static net.pridero.full.InfoFacturasTest.printjob;
import static net.pridero.full.InfoFacturasTest.toastShown;
import static net.pridero.full.InfoFacturasTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** Issue 8: InfoFacturas voids (Anular) a document: stock back, statements queued and sent, or refused. */
@RunWith(RobolectricTestRunner.class)
public class AnularTest {
    /** Today's invoice n of client C001 with its lines (cod, articulo, cantidad), its printjob copies and the route's stock of them. */
    static void invoice(String n, String tipoPago, Object[][] lines) {
        Host.exec("datos.db", "insert into infofact (Factura,Cliente,CodCliente,Total,Estado,SPI,Tipo_pago,Sucursal,Ingreso) values (?,?,?,?,?,?,?,?,?)",
                n, "Pulperia La Esquina", "C001", 15000, "Procesada", "SPI", tipoPago, "1", TODAY);
        for (Object[] l : lines) {
            Host.exec("facturas.db", "insert into factdet (Factura,Cod,Articulo,Cantidad,Tipo,Sucursal) values (?,?,?,?,?,'1')", n, l[0], l[1], l[2], tipoPago);
            if (Host.rows("datos.db", "select * from Articulos where Cod=?", (String) l[0]).isEmpty())
                Host.exec("datos.db", "insert into Articulos (Cod,Descripcion,Stock) values (?,?,?)", l[0], l[1], l[3]);
        }
        printjob(TODAY, "Factura", "Factura Original", "C001", "Pulperia La Esquina", n, "1");
        printjob(TODAY, "Factura", "Factura Copia", "C001", "Pulperia La Esquina", n, "0");
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Selects the document in the list and asks to void it; answers the confirmation with yes. */
    static void anular(Host h, infofacturas a, String tipo, String n, boolean confirm) {
        type(h, a, "Cobro");
        type(h, a, tipo);
        pick(h, a, n);
        drawer(h, "Anular");
        if (confirm) {
            assertEquals("\u00bfDesea Anular esta este documento?", message(dialog()));
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            h.pump();
        }
    }

    static List<String> col(List<String[]> rows) {
        return rows.stream().map(r -> String.join("|", r)).collect(Collectors.toList());
    }

    @Test
    public void cashInvoiceIsVoidedStockComesBackAndTheServerIsUpdated() {
        Host h = new Host();
        infofacturas a = open(h, "demo", "R1", () -> invoice("R1-1", "Contado",
                new Object[][]{{"1001", "Arroz 1 kg", 5, 30}, {"1002", "Frijoles 900 g", 6, 20}}));
        anular(h, a, "Factura", "R1-1", true);
        assertEquals("La Factura a sido Anulada", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("1001|35", "1002|26"), col(Host.rows("datos.db", "select Cod, Stock from Articulos where Cod like '100%' order by Cod")));
        assertEquals(List.of("Anulada"), col(Host.rows("datos.db", "select Estado from infofact where Factura='R1-1'")));
        assertEquals(0, Host.rows("facturas.db", "select * from factdet where Factura='R1-1'").size());
        assertEquals(List.of("Anulada|Pulperia La Esquina - Anulada", "Anulada|Pulperia La Esquina - Anulada"),
                col(Host.rows("print.db", "select descr, cliente from printjob where factura='R1-1'")));
        assertTrue(col(Host.rows("push.db", "select Data from push where motive='Anulacion R1-1'")).contains(
                "INSERT INTO `kardex_rutas` ( `Cod`,`Articulo`,`Fecha`,`Movimiento`,`TipoDoc`,`NumDoc`,`Anterior`,`Cantidad`,`Actual`,`Valor`,`CodCliente`,"
                        + "`Cliente`,`Ruta`,`Sucursal`) VALUES (|1001|,|Arroz 1 kg|,|" + TODAY + "|,|Anulacion|,|AN|,|R1-1|,|30|,|5|,|35|,|+|,|0|,|0|,|R1|,|1|)"));
        h.until(() -> !Host.serverRows("select * from infofact where Factura='R1-1' and Estado='Anulada'").isEmpty(), 10000);
        assertEquals(List.of("1001|AN|Anulacion|30|5|35", "1002|AN|Anulacion|20|6|26"),
                col(Host.serverRows("select Cod, TipoDoc, Movimiento, Anterior, Cantidad, Actual from kardex_rutas where NumDoc='R1-1' order by Cod")));
        assertEquals(List.of("Anulada", "Anulada"), col(Host.serverRows("select Tipo from factdet where Factura='R1-1'")));
        assertEquals(List.of("1001|35", "1002|26", "1003|20"), col(Host.serverRows("select Cod, Stock from bodega_rutas where Ruta='R1' order by Cod")));
        h.until(() -> Host.rows("push.db", "select * from push where send='0'").isEmpty(), 10000);
    }
}
