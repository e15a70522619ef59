// Stand-in for the PDFjet B4A wrapper, written from the app's calls; hands on to com.pdfjet (com.hynnet:pdfjet).
package uk.co.martinpearman.b4j.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;

public class PageWrapper extends AbsObjectWrapper<com.pdfjet.Page> {
    /** Adds a new page of the given size (Constants.PageSize) to the document. */
    public void Initialize(com.pdfjet.PDF pdf, float[] pageSize) throws Exception {
        setObject(new com.pdfjet.Page(pdf, pageSize));
    }
    public float GetWidth() { return getObject().getWidth(); }
    public float GetHeight() { return getObject().getHeight(); }
}
