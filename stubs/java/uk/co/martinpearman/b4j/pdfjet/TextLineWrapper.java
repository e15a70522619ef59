// Stand-in for the PDFjet B4A wrapper, written from the app's calls; hands on to com.pdfjet (com.hynnet:pdfjet).
package uk.co.martinpearman.b4j.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;

public class TextLineWrapper extends AbsObjectWrapper<com.pdfjet.TextLine> {
    public void Initialize(com.pdfjet.Font font) { setObject(new com.pdfjet.TextLine(font)); }
    public void SetText(String text) { getObject().setText(text); }
    public void SetPosition(float x, float y) { getObject().setPosition(x, y); }
    public void DrawOn(com.pdfjet.Page page) throws Exception { getObject().drawOn(page); }
}
