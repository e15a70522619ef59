// Stand-in for the PDFjet B4A wrapper, written from the app's calls; hands on to com.pdfjet (com.hynnet:pdfjet).
package uk.co.martinpearman.b4j.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;

public class BoxWrapper extends AbsObjectWrapper<com.pdfjet.Box> {
    public void Initialize() { setObject(new com.pdfjet.Box()); }
    public void Initialize2(float x, float y, float w, float h) { setObject(new com.pdfjet.Box(x, y, w, h)); }
    public void SetPosition(float x, float y) { getObject().setPosition(x, y); }
    public void SetSize(float w, float h) { getObject().setSize(w, h); }
    public void SetColor(int color) { getObject().setColor(color); }
    public void SetLineWidth(float width) { getObject().setLineWidth(width); }
    public void ScaleBy(float factor) throws Exception { getObject().scaleBy(factor); }
    public void DrawOn(com.pdfjet.Page page) throws Exception { getObject().drawOn(page); }
}
