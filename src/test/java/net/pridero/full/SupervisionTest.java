/*
 * Tests three supervision features on a logged-in principal. The first is the supervgrafico chart:
 * its bars are measured pixel by pixel on the pn_graf background bitmap and compared with sums
 * queried from the server. The second is GPS tracking: fixes are fed through Robolectric's
 * ShadowLocationManager and checked in varglobals and the server's geo table. The third is the
 * pdf_prepedido quotation: its PDF is read back page by page with PDFBox. Native graphics mode
 * lets the chart bitmap hold drawn pixels, so exact colours can be compared.
 */
package net.pridero.full;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.Button;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The supervisor chart, GPS tracking and the quotation PDF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupervisionTest {
    /**
     * Bar colours for cash, credit and collected amounts; pixels are compared to them exactly.
     */
    static final int CASH = Color.argb(255, 54, 38, 36), CREDIT = Color.argb(255, 255, 3, 62), CXC = Color.argb(255, 21, 103, 96);

    @Test
    public void chartBarsFollowTheServerRowsOfTheChosenDay() throws Exception {
        File superu = new File(Host.app().getExternalFilesDir(null), "superu"); // the supervisor's mark: shows the drawer item
        superu.getParentFile().mkdirs();
        superu.createNewFile();
        Host host = new Host();
        host.drawer(host.toPrincipal("demo", "1234", "R2"), "Supervisar Preventa");
        supervgrafico s = host.top(supervgrafico.class);
        // The picker shows its date as the text of its first child button.
        Button picker = (Button) ((ViewGroup) Host.view(s, "anotherdatepicker1")).getChildAt(0);
        LocalDate today = LocalDate.now(), weekAgo = today.minusDays(7);
        // The picker starts on today, written in LocalDate's ISO form.
        assertEquals(today.toString(), picker.getText().toString());

        Host.view(s, "button1").performClick();
        // 79 dip is the first cash bar's sample point in checkBars: 50 + 25 + 2, then 2 more
        // inside the bar.
        host.until(() -> chart(s).getPixel(dip(79), 0) == CASH, 20000);
        assertEquals(2, checkBars(s, today)); // R1 and R2 sold today

        picker.performClick();
        host.pump();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, hence the minus one.
        d.updateDate(weekAgo.getYear(), weekAgo.getMonthValue() - 1, weekAgo.getDayOfMonth());
        host.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(weekAgo.toString(), picker.getText().toString());
        Host.view(s, "button1").performClick();
        // 106 dip is the first credit bar's sample point (79 + 25 + 2); the wait ends once the
        // redraw has a credit bar and no cash bar there.
        host.until(() -> chart(s).getPixel(dip(106), 0) == CREDIT && chart(s).getPixel(dip(79), 0) != CASH, 20000);
        assertEquals(1, checkBars(s, weekAgo)); // only R1's credit sale that day
        // 192 dip would be the second route's cash bar: after the first group, left is 163, then
        // +25 +2 and +2 gives 192.
        assertTrue(chart(s).getPixel(dip(192), 0) != CASH); // R2's group is gone

        Host.view(s, "button2").performClick();
        host.pump();
        assertTrue(host.top() instanceof principal);
    }

    static Bitmap chart(supervgrafico s) {
        return ((BitmapDrawable) Host.view(s, "pn_graf").getBackground()).getBitmap();
    }

    static int dip(int d) {
        return Math.round(d * Host.app().getResources().getDisplayMetrics().density);
    }

    /**
     * The server's rows of that day: per route (in Ruta order) the cash (Contado + Efectivo), credit and
     * collected bars hang from the panel's top, value / largest single row of the panel height, from x 50 dip
     * on: 25 dip bars 2 dip apart, 7 dip between routes. Answers the number of routes.
     */
    static int checkBars(supervgrafico s, LocalDate day) {
        // LinkedHashMap keeps the query's Ruta order, which is the order the bars are drawn in.
        Map<String, double[]> routes = new LinkedHashMap<>();
        double largest = 0;
        for (String[] r : Host.serverRows("select Ruta, Tipo_pago, sum(Total) from infofact where Sucursal='1' and Fecha=?"
                + " and coalesce(Estado,'')<>'Anulada' group by Ruta, Tipo_pago order by Ruta", day.toString())) {
            double t = Double.parseDouble(r[2]);
            // Every payment type other than Credito goes to the cash slot, so Contado and Efectivo
            // add up. largest tracks single grouped rows, so Contado 300 plus Efectivo 200 draws a
            // 500 bar against largest 300, and the bar is clamped to the full height at the
            // assertion.
            routes.computeIfAbsent(r[0], k -> new double[3])[r[1].equals("Credito") ? 1 : 0] += t;
            largest = Math.max(largest, t);
        }
        for (String[] r : Host.serverRows("select Ruta, sum(Abono) from movcxc where Sucursal='1' and Fecha=? group by Ruta", day.toString())) {
            // Collections count only for routes that also sold that day, but they still raise
            // largest.
            if (routes.containsKey(r[0]))
                routes.get(r[0])[2] = Double.parseDouble(r[1]);
            largest = Math.max(largest, Double.parseDouble(r[1]));
        }
        Bitmap b = chart(s);
        int h = b.getHeight(), left = dip(50);
        int[] colours = {CASH, CREDIT, CXC};
        for (double[] v : routes.values()) {
            left += dip(25);
            for (int k = 0; k < 3; k++) {
                left += dip(2);
                int len = 0;
                // The bar's length is the number of matching pixels counted down from the top,
                // sampled 2 dip inside the bar.
                while (len < h && b.getPixel(left + dip(2), len) == colours[k])
                    len++;
                // A tolerance of 1.5 px absorbs rounding in the drawn length.
                assertEquals(Math.min(h, v[k] / largest * h), len, 1.5);
                left += dip(25);
            }
            left += dip(7);
        }
        return routes.size();
    }

    @Test
    public void locationFixesReachGeoAtMostEvery30Seconds() throws Exception {
        Host host = new Host();
        host.toPrincipal("demo", "1234", "R1");
        ShadowLocationManager gps = shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE));
        fix(host, gps, 9.9281, -84.0907, 3);
        // The first fix is kept in varglobals as text.
        assertEquals("9.9281", varglobals._lat);
        assertEquals("-84.0907", varglobals._lon);
        fix(host, gps, 9.9301, -84.0911, 4); // reports the fix before it
        host.until(() -> !Host.serverRows("select * from geo").isEmpty(), 20000);
        fix(host, gps, 9.9322, -84.0915, 5); // within 30 s: kept, not reported
        assertEquals("9.9322", varglobals._lat);
        assertEquals("-84.0915", varglobals._lon);
        // Pumps for 1.5 s of real time so any further report would reach the server before rows
        // are counted.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(50))
            host.pump();
        List<String[]> geo = Host.serverRows("select Lat, Lon, Speed, Key1 from geo");
        assertEquals(1, geo.size());
        // The single geo row holds the first fix and its speed, keyed by the cedula and the route.
        assertArrayEquals(new String[]{"9.9281", "-84.0907", "3", varglobals._cedula + "-R1"}, geo.get(0));
    }

    /** A GPS fix 11 s (more than the app's 10 s interval) after the one before. */
    static void fix(Host host, ShadowLocationManager gps, double lat, double lon, float speed) {
        // The clock is advanced before the fix is built, so the fix's times are taken after the
        // jump.
        host.advance(11000);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setSpeed(speed);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(l);
        host.pump();
    }

    /** A class module of the app that asks for the PDF and gets pdf_complete(success). */
    public static class Caller extends B4AClass.ImplB4AClass implements BA.SubDelegator {
        /**
         * Stays null until the PDF callback runs; host.until polls for a value.
         */
        Boolean complete;

        Caller(BA activity) {
            // The BA is built around this object, and loadHtSubs reads this class's subs, so
            // pdf_complete can be called back by name.
            ba = new BA(activity, this, null, Caller.class.getName());
            ba.loadHtSubs(Caller.class);
        }

        public String _pdf_complete(boolean success) {
            complete = success;
            return "";
        }

        @Override
        public Object callSub(String sub, Object sender, Object[] args) {
            // Any sub not found by loadHtSubs is reported as not found.
            return BA.SubDelegator.SubNotFound;
        }
    }

    /** Stores lines for quotation 7001 of client 101 (Cod, Articulo, Cantidad, Unitario, Total, Descuento, IV), writes its PDF: the text of each page. */
    static List<String> quotation(Host host, Object[][] lines) throws Exception {
        principal p = host.toPrincipal("demo", "1234", "R1");
        for (Object[] l : lines)
            Host.exec(varglobals._dbdatos, "insert into facttemp (Fecha,Cod,Articulo,Cantidad,Unitario,Total,Descuento,IV,Factura,SPI,CodCliente)"
                    + " values (date('now'),?,?,?,?,?,?,?,'7001','SPI','101')", l);
        Caller caller = new Caller(p.activityBA);
        pdf_prepedido pdf = new pdf_prepedido();
        pdf._initialize(p.activityBA, "7001", "SPI", caller);
        // _generar answers the file name at once; success is reported later through pdf_complete.
        assertEquals("SPI7001.pdf", pdf._generar());
        host.until(() -> caller.complete != null, 10000);
        assertTrue(caller.complete);
        java.util.logging.Logger.getLogger("org.apache.pdfbox").setLevel(java.util.logging.Level.SEVERE); // standard fonts stand in
        List<String> pages = new java.util.ArrayList<>();
        try (PDDocument doc = Loader.loadPDF(new File(varglobals._dirsafe + "/prepdf/SPI7001.pdf"))) {
            PDFTextStripper t = new PDFTextStripper();
            for (int i = 1; i <= doc.getNumberOfPages(); i++) {
                t.setStartPage(i);
                t.setEndPage(i);
                // Runs of spaces and tabs collapse to one space, so the column gaps compare as
                // single spaces.
                pages.add(t.getText(doc).replaceAll("[ \\t]+", " "));
            }
        }
        return pages;
    }

    @Test
    public void quotationPdfHoldsTheStoredLinesAndTotals() throws Exception {
        List<String> pages = quotation(new Host(), new Object[][]{
                {"1001", "Arroz 1 kg", 5, 1200, 6000, 100, 780},
                {"1002", "Frijoles 900 g", 2, 1500, 3000, 0, 0}});
        assertEquals(1, pages.size());
        String text = pages.get(0);
        // Line total is Total - Descuento + IV: 6000 - 100 + 780 = 6680.
        assertTrue(text, text.contains("1 1001 Arroz 1 kg 5 1,200.0 6,000.0 100.0 780.0 6,680.0"));
        assertTrue(text, text.contains("2 1002 Frijoles 900 g 2 1,500.0 3,000.0 0.0 0.0 3,000.0"));
        String[] client = Host.rows(varglobals._dbdatos, "select Propietario, Cedula from clientes where Cod='101'").get(0);
        assertTrue(text, text.contains("Cliente: " + client[0]) && text.contains("Cedula: " + client[1]));
        // Taxed goods are 6000 and exempt goods 3000, for a sale of 9000. The net is 9000 - 100 =
        // 8900, and the comprobante total is 8900 + 780 = 9680.
        for (String total : new String[]{"Total Mercancias Gravadas: 6,000.00", "Total Mercancias Exentas: 3,000.00",
                "Total Venta: 9,000.00", "Total Descuento: 100.00", "Total Venta Neta: 8,900.00", "Total Impuestos: 780.00",
                "Total Comprobante: 9,680.00", "Pagina 1 de 1", "Generada por R1"})
            assertTrue(total + " in " + text, text.contains(total));
    }

    @Test
    public void quotationOf29LinesRunsOntoASecondPageWithTheTotals() throws Exception {
        Object[][] lines = new Object[29][];
        for (int i = 0; i < 29; i++)
            lines[i] = new Object[]{"20" + (10 + i), "Articulo " + (i + 1), 1, 100, 100, 0, 13};
        List<String> pages = quotation(new Host(), lines);
        assertEquals(2, pages.size());
        // The first page holds 28 lines and no totals; the 29th line and all totals go on the
        // second page.
        assertTrue(pages.get(0), pages.get(0).contains("Pagina 1 de 2") && pages.get(0).contains("28 2037 Articulo 28 1 100.0")
                && !pages.get(0).contains("Articulo 29") && !pages.get(0).contains("Total Comprobante"));
        // The client header repeats on the second page.
        assertTrue(pages.get(1), pages.get(1).contains("Pagina 2 de 2") && pages.get(1).contains("29 2038 Articulo 29 1 100.0")
                && !pages.get(1).contains("Articulo 28 ") && pages.get(1).contains("Cliente: Maria Solano Rojas"));
        // 29 × 100 = 2900 taxed, 29 × 13 = 377 tax, and 2900 + 377 = 3277.
        for (String total : new String[]{"Total Mercancias Gravadas: 2,900.00", "Total Impuestos: 377.00", "Total Comprobante: 3,277.00"})
            assertTrue(total + " in " + pages.get(1), pages.get(1).contains(total));
    }
}
