// Stand-in for the PDFjet B4A wrapper, written from the app's calls; hands on to com.pdfjet (com.hynnet:pdfjet).
package uk.co.martinpearman.b4j.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;

public class FontWrapper extends AbsObjectWrapper<com.pdfjet.Font> {
    public void Initialize(com.pdfjet.PDF pdf, com.pdfjet.CoreFont coreFont) throws Exception {
        setObject(new com.pdfjet.Font(pdf, coreFont));
    }
    public void SetSize(float size) { getObject().setSize(size); }
    public float GetBodyHeight() { return getObject().getBodyHeight(); }
    public float StringWidth(String text) { return getObject().stringWidth(text); }
}
