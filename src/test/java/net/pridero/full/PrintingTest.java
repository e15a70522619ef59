package net.pridero.full;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PipedInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Printing. The printer is Robolectric's Bluetooth: a bonded device, and what the app writes
 * to the socket it opens (Serial and escposprinter keep that socket in a field, read here by reflection).
 */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {
    static final String ZEBRA = "00:11:22:33:44:55";

    /** Device settings (marker files in the app folder), a bonded printer, then principal with its checks done. */
    static Host start(String... files) throws Exception {
        return startAs("demo", "R1", files);
    }

    /** The app at principal with that account and route, a bonded printer and these files in its folder. */
    static Host startAs(String user, String route, String... files) throws Exception {
        File dir = Host.app().getExternalFilesDir(null);
        dir.mkdirs();
        for (String f : files)
            if (f.endsWith(".png"))
                try (java.io.InputStream in = Host.app().getAssets().open(f)) {
                    java.nio.file.Files.copy(in, new File(dir, f).toPath());
                }
            else
                new File(dir, f).createNewFile();
        bond("Zebra", ZEBRA);
        Host host = new Host();
        host.toPrincipal(user, "1234", route);
        return host;
    }

    static void bond(String name, String mac) {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        shadowOf(a).setEnabled(true);
        BluetoothDevice d = a.getRemoteDevice(mac);
        shadowOf(d).setName(name);
        Set<BluetoothDevice> s = new HashSet<>(a.getBondedDevices());
        s.add(d);
        shadowOf(a).setBondedDevices(s);
    }

    /** Ajustes → "Cambiar Impresora" → the device; then back to principal. */
    static void choosePrinter(Host host, String name) {
        host.drawer(host.top(), "Ajustes");
        ListView lv = (ListView) Host.view(host.top(configuracion.class), "lv_eventos");
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        host.pump();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < d.getListView().getCount(); i++)
            if (name.equals(d.getListView().getItemAtPosition(i)))
                shadowOf(d).clickOnItem(i);
        host.pump();
        host.top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        host.top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        host.pump();
    }

    /** A receipt of client 102 (cobros): this amount of invoice 1003, processed; printerrequest then offers the copies. */
    static cobros receipt(Host host, String monto) {
        if (!(host.top() instanceof cobros)) {
            host.drawer(host.top(), "Procesos");
            Host.text(host.top().getWindow().getDecorView(), "102 - Minisuper El Sol").performClick();
            host.pump();
        }
        cobros c = host.top(cobros.class);
        ((View) Host.text(c.getWindow().getDecorView(), "1003").getParent()).performClick();
        host.pump();
        ((EditText) Host.view(c, "txt_monto")).setText(monto);
        Host.view(c, "btn_aplicar").performClick();
        host.pump();
        host.drawer(host.top(), "Procesar");
        host.dialogButton(AlertDialog.BUTTON_POSITIVE);
        return c;
    }

    static void copy(Host host, String descr) {
        Host.text(host.top().getWindow().getDecorView(), descr).performClick();
        host.pump();
    }

    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static Supplier<BluetoothSocket> serial() {
        return () -> (BluetoothSocket) field(printerhandler._serial1, "socket");
    }

    static Supplier<BluetoothSocket> escpos() {
        return () -> printerhandler._printersistema._socket;
    }

    /** The paper: waits (on its own thread) for the next socket the app opens and drains what is written to it. */
    static final class Paper extends Thread {
        final ByteArrayOutputStream got = new ByteArrayOutputStream();
        final Supplier<BluetoothSocket> socket;
        final BluetoothSocket before;
        volatile BluetoothSocket link;

        Paper(Supplier<BluetoothSocket> socket) {
            this.socket = socket;
            before = socket.get();
            setDaemon(true);
            start();
        }

        public void run() {
            try {
                while ((link = socket.get()) == null || link == before)
                    Thread.sleep(2);
                PipedInputStream in = shadowOf(link).getOutputStreamSink();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; )
                    synchronized (got) {
                        got.write(b, 0, n);
                    }
            } catch (Exception ignored) {
            }
        }

        String text() {
            synchronized (got) {
                return new String(got.toByteArray(), StandardCharsets.ISO_8859_1);
            }
        }

        /** What the printer got once it ends with this (the app writes on the main or its own thread). */
        String until(Host host, String end) {
            host.until(() -> text().contains(end), 10000);
            return text();
        }
    }

    @Test
    public void cambiarImpresoraReplacesTheStoredPrinter() throws Exception {
        Host host = start();
        bond("Otra", "66:77:88:99:AA:BB");
        choosePrinter(host, "Zebra");
        assertArrayEquals(new String[]{"1", ZEBRA}, Host.rows(varglobals._dbprint, "select name,ID from printer").get(0));
        choosePrinter(host, "Otra");
        assertEquals(1, Host.rows(varglobals._dbprint, "select * from printer").size());
        assertArrayEquals(new String[]{"1", "66:77:88:99:AA:BB"}, Host.rows(varglobals._dbprint, "select name,ID from printer").get(0));
        assertEquals("66:77:88:99:AA:BB", varglobals._printer);
    }

    @Test
    public void formattedReceiptPrintsCpclBlocks() throws Exception {
        Host host = start();
        choosePrinter(host, "Zebra");
        receipt(host, "5000");
        Paper paper = new Paper(serial());
        copy(host, "Factura Original");
        String t = paper.until(host, "DGT-R-033-2019\r\n\r\n");
        assertEquals(ZEBRA, paper.link.getRemoteDevice().getAddress());
        assertEquals("Conexion completada", ShadowToast.getTextOfLatestToast());
        assertTrue(t, t.startsWith("! 0 200 200 320 1\r\nML 40\r\nPAGE-WIDTH 550\r\nCENTER\r\nARIAL\r\nTEXT 5 0 10 20\r\n"
                + "              Distribuidora Demo\r\n"));
        assertTrue(t, t.contains("2222-0001\r\nENDML\r\nPRINT\r\n______________________________________________\r\nRECIBO DE DINERO # 1\r\n"));
        assertTrue(t, t.contains("\r\nFacturado por: Agente de Ruta - R1 Factura Original\r\n"));
        assertTrue(t, t.contains("\r\n! 0 200 200 60 1\r\nML 40\r\nPAGE-WIDTH 550\r\nRIGHT\r\nARIAL\r\nTEXT 5 2 10 20\r\n"
                + "TOTAL:5,000.00\r\nENDML\r\nPRINT\r\n"));
        assertFalse(t, t.contains("(BEGIN") || t.contains("(END") || t.contains("(RREM)"));
        assertFalse(t, t.replace("\r\n", "").contains("\r") || t.replace("\r\n", "").contains("\n"));
        assertTrue(t, t.contains("OFICIO N\u00b0 DGT"));
        assertEquals("1", Host.rows(varglobals._dbprint, "select imp from printjob where descr='Factura Original'").get(0)[0]);
    }

    @Test
    public void plainTextWhenNotFormatted() throws Exception {
        Host host = start("G");
        choosePrinter(host, "Zebra");
        receipt(host, "5000");
        Paper paper = new Paper(serial());
        copy(host, "Factura Copia");
        String t = paper.until(host, "DGT-R-033-2019\r\n\r\n");
        assertTrue(t, t.startsWith("              Distribuidora Demo\r\n                   Ana Mora\r\n"));
        assertTrue(t, t.contains("\r\n______________________________________________\r\nRECIBO DE DINERO # 1\r\n"));
        assertTrue(t, t.contains("\r\nFacturado por: Agente de Ruta - R1 Copia\r\n"));
        assertTrue(t, t.contains("\r\nTOTAL:5,000.00\r\n"));
        assertFalse(t, t.contains("! 0 200") || t.contains("ENDML") || t.contains("(BEGIN") || t.contains("(END"));
    }

    @Test
    public void busyPrinterRefusesWithin10Seconds() throws Exception {
        Host host = start();
        choosePrinter(host, "Zebra");
        receipt(host, "1000");
        Paper first = new Paper(serial());
        copy(host, "Factura Original");
        int printed = first.until(host, "DGT-R-033-2019\r\n\r\n").length();
        receipt(host, "2000");
        copy(host, "Factura Original");
        assertEquals("Su Impresora se encuentra ocupada", ShadowToast.getTextOfLatestToast());
        host.advance(9000);
        assertEquals(printed, first.text().length());
        assertTrue(first.link.isConnected());
        host.advance(1100);
        assertFalse(first.link.isConnected());
        receipt(host, "3000");
        Paper third = new Paper(serial());
        copy(host, "Factura Copia");
        assertTrue(third.until(host, "DGT-R-033-2019").contains("RECIBO DE DINERO # 3\r\n"));
    }

    @Test
    public void escPosInG2Mode() throws Exception {
        Host host = start("G2", "logo.png");
        choosePrinter(host, "Zebra");
        receipt(host, "5000");
        Paper paper = new Paper(escpos());
        copy(host, "Factura Original");
        host.until(() -> printerhandler._printersistema._connected, 5000);
        host.advance(2600);
        String t = paper.until(host, "----Fin Documento----\n\n\n");
        // reset, centre, the logo as a 256 x 256 raster (GS v 0, 32 bytes a row)
        assertTrue(t.startsWith("\u001b@\u001ba\u0001\r\u001dv0\u0000\u0020\u0000\u0000\u0001"));
        byte[] raster = t.substring(14, 14 + 32 * 256).getBytes(StandardCharsets.ISO_8859_1);
        int black = 0;
        for (byte b : raster)
            black += Integer.bitCount(b & 0xff);
        assertTrue(black > 0 && black < 256 * 256);
        String text = t.substring(14 + 32 * 256);
        assertTrue(text, text.startsWith("\u001ba\u0001\u001bE\u0001 Distribuidora Demo\r \u001bE\u0000\n\u001bE\u0001 Ana Mora\r \u001bE\u0000\n"));
        assertTrue(text, text.contains("\u001ba\u0000\u001bE\u0000 RECIBO DE DINERO # 1\r\n"));
        assertTrue(text, text.contains("\u001bE\u0000 Facturado por: Agente de Ruta - R1 Original\r\n"));
        assertTrue(text, text.contains("OFICIO N\u00b0 DGT-R-033-2019\r\n\u001ba\u0001----Fin Documento----\n\n\n"));
        // the printer is switched off
        shadowOf(paper.link).getInputStreamFeeder().close();
        host.until(() -> "Impresora Desconectada".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(printerhandler._printersistema._isconnected());
    }

    @Test
    public void escPosWithoutPrinterRetriesOnceThenGivesUp() throws Exception {
        Host host = start("G2");
        receipt(host, "5000");
        copy(host, "Factura Original");
        host.advance(3000);
        host.until(() -> "Imposible conectar a la impresora".equals(Host.dialogMessage()), 5000);
    }

    @Test
    public void addStoresTheJobAndItsBackup() throws Exception {
        Host host = startAs("fe", "F1");   // the count's server rows stay apart from StockTest's route R1
        choosePrinter(host, "Zebra");
        host.drawer(host.top(), "Toma Fisica");
        tomafisica t = host.top(tomafisica.class);
        View item = null;
        for (View v : t.getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("1\nArroz"))
                item = v;
        item.performClick();
        host.pump();
        ((EditText) Host.view(t, "txt_monto")).setText("48");
        Host.view(t, "btn_aplicar").performClick();
        host.pump();
        host.drawer(host.top(), "Procesar");
        host.dialogButton(AlertDialog.BUTTON_POSITIVE);
        String[] job = Host.rows(varglobals._dbprint, "select fecha,tipo,descr,factura,data from printjob").get(0);
        assertArrayEquals(new String[]{"Toma Fisica", "Factura Copia", "1"}, java.util.Arrays.copyOfRange(job, 1, 4));
        File backup = new File(varglobals._dirsafe, "Respaldo/Toma Fisica/" + job[0] + "/1.txt");
        String expected = job[4].replace("(BEGIN FORMATR)", "").replace("(BEGIN FORMATC)", "").replace("(END FORMAT)", "");
        assertEquals(expected, new String(java.nio.file.Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8));
        assertTrue(expected, expected.contains("Arroz blanco 1 kg"));
        // printerrequest offers the single copy of the count and prints it
        Paper paper = new Paper(serial());
        copy(host, "Factura Copia");
        assertTrue(paper.until(host, "Arroz blanco 1 kg").contains("Arroz blanco 1 kg"));
    }
}
