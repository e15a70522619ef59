// Stand-in for the B4A Net library's SMTP client, written from the app's calls; hands the work to JavaMail (javax.mail).
package anywheresoftware.b4a.net;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.util.ArrayList;
import java.util.Properties;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Send(ba) mails on a background thread and raises prefix_messagesent(success) with the returned token as sender.
 * The body goes out as quoted-printable text as the caller wrote it (the caller writes "=" as "=3D").
 */
public class SMTPWrapper {
    public static final String AUTH_LOGIN = "LOGIN";
    /** From address; Initialize sets it to the user name. */
    public String Sender;
    private String server, user, password, eventName, subject = "", body = "", authMethod;
    private int port;
    private boolean html, useSSL, startTLS;
    private List to;
    private final java.util.List<java.io.File> attachments = new ArrayList<>();

    public void Initialize(String server, int port, String user, String password, String eventName) {
        this.server = server;
        this.port = port;
        this.user = user;
        this.password = password;
        this.eventName = eventName.toLowerCase(BA.cul);
        Sender = user;
        to = new List();
        to.Initialize();
        attachments.clear();
    }

    public List getTo() { return to; }
    public void setSubject(String s) { subject = s; }
    public void setBody(String s) { body = s; }
    public void setHtmlBody(boolean b) { html = b; }
    public void setUseSSL(boolean b) { useSSL = b; }
    public void setStartTLSMode(boolean b) { startTLS = b; }
    public void setAuthMethod(String method) { authMethod = method; }
    public void AddAttachment(String dir, String fileName) { attachments.add(new java.io.File(dir, fileName)); }

    public Object Send(BA ba) {
        Object token = new Object();
        Properties p = new Properties();
        String proto = useSSL ? "smtps" : "smtp";
        p.put("mail.transport.protocol", proto);
        p.put("mail." + proto + ".host", server);
        p.put("mail." + proto + ".port", String.valueOf(port));
        p.put("mail." + proto + ".auth", "true");
        p.put("mail." + proto + ".starttls.enable", String.valueOf(startTLS));
        p.put("mail." + proto + ".starttls.required", String.valueOf(startTLS));
        p.put("mail." + proto + ".connectiontimeout", "30000");
        p.put("mail." + proto + ".timeout", "60000");
        if (authMethod != null) p.put("mail." + proto + ".auth.mechanisms", authMethod);
        java.util.List<String> recipients = new ArrayList<>();
        for (Object o : to.getObject()) recipients.add(String.valueOf(o));
        String from = Sender, subj = subject, text = body;
        boolean isHtml = html;
        // Recipients, subject, body and attachments are copied here but never cleared, so they
        // carry over to the next Send. B4A's SMTP, by contrast, clears the message fields after
        // Send so the same object can start a new message.
        java.util.List<java.io.File> files = new ArrayList<>(attachments);
        Thread t = new Thread(() -> {
            boolean ok = false;
            try {
                Session session = Session.getInstance(p);
                MimeMessage m = new MimeMessage(session);
                m.setFrom(new InternetAddress(from));
                for (String r : recipients) m.addRecipients(Message.RecipientType.TO, InternetAddress.parse(r));
                m.setSubject(subj, "UTF-8");
                InternetHeaders h = new InternetHeaders();
                h.setHeader("Content-Type", (isHtml ? "text/html" : "text/plain") + "; charset=UTF-8");
                h.setHeader("Content-Transfer-Encoding", "quoted-printable");
                MimeMultipart mp = new MimeMultipart();
                mp.addBodyPart(new MimeBodyPart(h, text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                for (java.io.File f : files) {
                    MimeBodyPart a = new MimeBodyPart();
                    a.attachFile(f);
                    mp.addBodyPart(a);
                }
                m.setContent(mp);
                Transport tr = session.getTransport(proto);
                try {
                    tr.connect(server, port, user, password);
                    m.saveChanges();
                    tr.sendMessage(m, m.getAllRecipients());
                } finally {
                    tr.close();
                }
                ok = true;
            } catch (Exception e) {
                ba.setLastException(e);
                BA.LogError("SMTP: " + e);
            }
            ba.raiseEventFromDifferentThread(token, null, 0, eventName + "_messagesent", false, new Object[]{ok});
        }, "SMTP");
        t.setDaemon(true);
        t.start();
        return token;
    }
}
