// Stand-in for the PDFjet B4A wrapper, written from the app's calls; hands on to com.pdfjet (com.hynnet:pdfjet).
package uk.co.martinpearman.b4j.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ImageWrapper extends AbsObjectWrapper<com.pdfjet.Image> {
    /** imageType as com.pdfjet.ImageType: 0 JPG, 1 PNG, 2 BMP. */
    public void Initialize(com.pdfjet.PDF pdf, java.io.InputStream in, int imageType) throws Exception {
        setObject(new com.pdfjet.Image(pdf, in, imageType));
    }
    public float GetWidth() { return getObject().getWidth(); }
    public float GetHeight() { return getObject().getHeight(); }
    public void ScaleBy(float factor) { getObject().scaleBy(factor); }
    public void SetPosition(float x, float y) { getObject().setPosition(x, y); }
    public void DrawOn(com.pdfjet.Page page) throws Exception { getObject().drawOn(page); }
}
