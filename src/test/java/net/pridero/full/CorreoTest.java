package net.pridero.full;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/** infofacturas' "Reenviar Correo" mails an electronic document (HTML body, PDF and signed XML) over SMTPS. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS: the mail server's (SMTPS) cipher setup is the JDK's
public class CorreoTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh Host.
     */
    final Host host = new Host();
    GreenMail mail;

    /** The mail server of servercorreo (localhost:3025, SMTPS) with the stand-in server's certificate. */
    @Before
    public void mailServer() {
        // The keystore properties must be set before GreenMail is created, so that its SMTPS
        // socket presents the certificate from the target/server keystore.
        System.setProperty("greenmail.tls.keystore.file", new File("target/server/keystore.p12").getAbsolutePath());
        System.setProperty("greenmail.tls.keystore.password", "standin");
        mail = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
        // The app authenticates to the mail server with this account.
        mail.setUser("ventas@ferutas.example", "ventas@ferutas.example", "demo");
        mail.start();
    }

    @After
    public void stop() {
        mail.stop();
    }

    /**
     * REF becomes the credit note's RefClave, and both its HTML body and its PDF must repeat it.
     */
    static final String REF = "50602052400310112345600100001010000000120112345678";

    /**
     * Invoice 225 (or credit note 17 on it) of the fe account, pushed and validated through Incompletas and
     * pushhacienda; infofacturas shows it selected. Returns its clave.
     */
    private String documento(boolean nc) {
        principal p = host.toPrincipal("fe", "1234", "F1");
        // Wait until the dialogs shown at login have closed, with a 20000 ms limit.
        host.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 20000);
        // An activity code is needed, since Incompletas refuses to proceed without one.
        Host.exec(varglobals._dbdatos, "update fe_datos set CodActividad='523101'");
        if (nc)
            Host.exec(varglobals._dbdatos, "insert into infodevm (Factura,Cliente,Total,Contingencia,Clave,Enviada,Motivo,Estado,SPI,Ingreso,CodCliente,RefClave)"
                    + " values ('17','Pulperia La Esquina',2260,null,null,null,'Dev X Dinero','Activa','SPI','2024-05-02','101',?)", REF);
        else
            Host.exec(varglobals._dbdatos, "insert into infofact (Factura,Cliente,CodCliente,Total,TipoElectronico,Contingencia,Clave,Enviada,Estado,SPI,Tipo_pago,Sucursal,Ingreso)"
                    + " values ('225','Pulperia La Esquina','101',2260,'FACTURA_ELECTRONICA',null,null,'0','Activa','SPI','Contado','2','2024-05-02')");
        String n = nc ? "17" : "225", tipo = nc ? "NotaCreditoElectronica" : "FacturaElectronica";
        // A single detail line, where 2100 − 100 discount + 260 tax = 2260, matches the header
        // total.
        Host.exec(varglobals._dbfact, "insert into " + (nc ? "devdet" : "factdet") + " (Factura,Cod,Articulo,Cantidad,Unitario,Descuento,IV,Total,Tipo)"
                + " values (?,'3','Aceite vegetal 1 L',1,2100,100,260,2100,'Venta')", n);
        Host.exec(varglobals._dbprint, "insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp)"
                + " values (date('now','localtime'),?,'Factura Original','Pulperia La Esquina','101',?,'DOCUMENTO','1','0')", tipo, n);
        host.drawer(p, "InfoFacturas");
        host.drawer(host.top(), "Incompletas");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        host.pump();
        // The first tick pushes the document (Estado 1), and the second brings its validation
        // (Estado 2).
        ElectronicaTest.tick(host);
        ElectronicaTest.tick(host);
        assertEquals("2", Host.rows(varglobals._dbfe, "select Estado from FE").get(0)[0]);
        // btnenviar leaves espera_electronica and returns to infofacturas.
        Host.view(host.top(espera_electronica.class), "btnenviar").performClick();
        host.pump();
        infofacturas info = host.top(infofacturas.class);
        Spinner sp = (Spinner) Host.view(info, "sptipo");
        // Credit notes are shown at position 3. Selecting position 0 while it is already selected
        // would not fire a selection change, so invoices go to 1 and then back to 0.
        sp.setSelection(nc ? 3 : 1);
        host.pump();
        if (!nc) {
            sp.setSelection(0);
            host.pump();
        }
        ((ListView) Host.view(info, "listafacturas")).performItemClick(null, 0, 0);
        host.pump();
        assertEquals("Seleccionada: " + n, Host.textOf(info, "lbfactura"));
        // The clave is read only after validation, since it is assigned when the document is
        // pushed.
        return Host.rows(varglobals._dbdatos, "select Clave from " + (nc ? "infodevm" : "infofact") + " where Factura=?", n).get(0)[0];
    }

    /** "Reenviar Correo", confirmed, answering the address prompts in turn; returns what the prompts showed. */
    private List<String> reenviar(String... addresses) {
        host.drawer(host.top(), "Reenviar Correo");
        // The escape is an inverted question mark.
        assertEquals("\u00bfDesea Reenviar el correo?", Host.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The answers are posted before pump, so they run while the looper is pumped and while the
        // test waits.
        List<String> asked = answer(addresses);
        host.pump();
        // Both a received message and no open dialog are required, with a 30000 ms limit.
        host.until(() -> mail.getReceivedMessages().length == 1 && !ShadowDialog.getLatestDialog().isShowing(), 30000);
        return asked;
    }

    /**
     * Answers the next modal input dialogs in turn, as a user would: each answer waits on the main looper
     * for a new dialog with a text field, notes what it showed, types the text and presses the first button.
     */
    private List<String> answer(String... texts) {
        // The list is filled asynchronously on the looper, so callers must read it only after
        // waiting.
        List<String> shown = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper());
        Runnable r = new Runnable() {
            // last starts as the dialog already open, so the confirmation that was just pressed is
            // not mistaken for a prompt.
            Dialog last = ShadowDialog.getLatestDialog();
            int tries;

            public void run() {
                Dialog d = ShadowDialog.getLatestDialog();
                // A dialog counts as a new prompt only if it differs from the last one, is
                // showing, and holds an EditText.
                EditText et = d == null || d == last || !d.isShowing() ? null : Host.find(d.getWindow().getDecorView(), EditText.class, x -> true);
                if (et == null) {
                    // When no prompt is found it tries again, up to 1000 re-posts, and then gives
                    // up without answering.
                    if (++tries < 1000)
                        h.post(this);
                    return;
                }
                last = d;
                // Each entry joins the prompt's message and the address prefilled in its field.
                shown.add(((TextView) d.findViewById(android.R.id.message)).getText() + " | " + et.getText());
                // shown.size() − 1 gives the index of the answer that matches this prompt.
                et.setText(texts[shown.size() - 1]);
                ((AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
                // No further re-post is made after the last answer.
                if (shown.size() < texts.length)
                    h.post(this);
            }
        };
        h.post(r);
        return shown;
    }

    @Test
    public void reenviarCorreoMailsBodyPdfAndXmlAfterAskingAgainForAValidAddress() throws Exception {
        String clave = documento(false);
        // The first address lacks an "@", so the app asks again, and the second address is the one
        // that is sent.
        List<String> asked = reenviar("cliente.correo.example", "compras@cliente.example");

        String q = "A que correo desea reenviar la factura | laesquina@cliente.example";
        // Both prompts show the same message and prefilled address, so the invalid entry was not
        // stored.
        assertEquals(List.of(q, q), asked);
        MimeMessage m = mail.getReceivedMessages()[0];
        assertEquals("Reenvio Documento " + clave, m.getSubject());
        assertEquals("compras@cliente.example", m.getAllRecipients()[0].toString());
        assertEquals("facturas@ferutas.example", m.getFrom()[0].toString());
        MimeMultipart mp = (MimeMultipart) m.getContent();
        assertEquals(3, mp.getCount());
        String body = (String) mp.getBodyPart(0).getContent();
        assertTrue(body, body.contains("<meta charset=\"utf-8\">") && body.contains("<h2>FacturaElectronica</h2>")
                && body.contains("<b>Pulperia La Esquina</b> 105550111") && body.contains("<b>Rutas FE Demo - Luis Solis</b> 3101123456")
                && body.contains("<td>" + clave + "</td>") && body.contains("<td>2024-05-02</td>") && body.contains("<td>2260</td>"));
        // No parenthesised placeholder of the template may remain unreplaced in the body.
        assertFalse(body, body.matches("(?s).*\\((Clave|Fecha|Emisor|Receptor|CedEmisor|CedReceptor|Tipo|Monto|COMENTARIO)\\).*"));
        // Invoice attachments are named with the FE_ prefix before the clave.
        attachments(mp, "FE_" + clave);
    }

    @Test
    public void creditNoteGoesWithItsTemplateAndReference() throws Exception {
        String clave = documento(true);
        reenviar("compras@cliente.example");
        MimeMessage m = mail.getReceivedMessages()[0];
        assertEquals("Reenvio Documento " + clave, m.getSubject());
        MimeMultipart mp = (MimeMultipart) m.getContent();
        String body = (String) mp.getBodyPart(0).getContent();
        assertTrue(body, body.contains("<title>Nota de Credito Electronica</title>") && body.contains("<h2>NotaCreditoElectronica</h2>")
                && body.contains("<td>Dev X Dinero</td>") && body.contains("<td>" + REF + "</td>") && body.contains("<td>" + clave + "</td>"));
        attachments(mp, "NC_" + clave);
        // PDFBox logging is lowered to SEVERE, because it warns when it substitutes standard
        // fonts.
        java.util.logging.Logger.getLogger("org.apache.pdfbox").setLevel(java.util.logging.Level.SEVERE); // standard fonts stand in
        try (org.apache.pdfbox.pdmodel.PDDocument pdf = org.apache.pdfbox.Loader.loadPDF(bytes(mp.getBodyPart(1)))) {
            // Whitespace is collapsed so that text broken across lines in the PDF still matches.
            String text = new org.apache.pdfbox.text.PDFTextStripper().getText(pdf).replaceAll("\\s+", " ");
            assertTrue(text, text.contains(REF + " del 2024-05-02"));   // the referenced document's date (FechaEmisionIR)
        }
    }

    /** The PDF and the signed XML of the document, as the app keeps them. */
    private static void attachments(MimeMultipart mp, String name) throws Exception {
        // The parts are, in order, the HTML body, the PDF and the XML.
        assertEquals(3, mp.getCount());
        Part pdf = mp.getBodyPart(1), xml = mp.getBodyPart(2);
        assertEquals(name + ".pdf", pdf.getFileName());
        assertArrayEquals(Files.readAllBytes(new File(varglobals._dirsafe, "pdf/" + name + ".pdf").toPath()), bytes(pdf));
        // The PDF must begin with the %PDF header bytes.
        assertTrue(new String(bytes(pdf), 0, 5).startsWith("%PDF"));
        assertEquals(name + ".xml", xml.getFileName());
        assertArrayEquals(Files.readAllBytes(new File(varglobals._dirsafe, "signed-xml/" + name + ".xml").toPath()), bytes(xml));
    }

    private static byte[] bytes(Part p) throws Exception {
        // writeTo on the DataHandler yields the decoded attachment bytes, which makes them
        // comparable with the files on disk.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p.getDataHandler().writeTo(out);
        return out.toByteArray();
    }
}
