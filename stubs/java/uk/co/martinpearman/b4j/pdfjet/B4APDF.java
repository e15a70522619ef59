// Stand-in for the PDFjet B4A wrapper, written from the app's calls; hands on to com.pdfjet (com.hynnet:pdfjet).
package uk.co.martinpearman.b4j.pdfjet;

/** The document that PDFWrapper holds: a com.pdfjet.PDF writing to the caller's stream. */
public class B4APDF extends com.pdfjet.PDF {
    public B4APDF(java.io.OutputStream out) throws Exception { super(out); }
}
