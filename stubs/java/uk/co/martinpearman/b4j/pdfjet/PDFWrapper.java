// Stand-in for the PDFjet B4A wrapper, written from the app's calls; hands on to com.pdfjet (com.hynnet:pdfjet).
package uk.co.martinpearman.b4j.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class PDFWrapper extends AbsObjectWrapper<B4APDF> {
    private String eventName = "";

    /** Starts a document on the stream; Close raises <eventName>_CloseComplete(Success). */
    public void Initialize(String eventName, java.io.OutputStream out) throws Exception {
        this.eventName = eventName.toLowerCase(BA.cul);
        setObject(new B4APDF(out));
    }
    public void SetAuthor(String s) { getObject().setAuthor(s); }
    public void SetSubject(String s) { getObject().setSubject(s); }
    public void SetTitle(String s) { getObject().setTitle(s); }

    /** Writes the document out and closes the stream; the event reaches the module of ba after the current sub. */
    public void Close(BA ba) {
        boolean ok = false;
        try {
            if (getObject() != null) { getObject().close(); ok = true; }
        } catch (Exception e) {
            ba.setLastException(e);
        }
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_closecomplete", false, new Object[] {ok});
    }
}
