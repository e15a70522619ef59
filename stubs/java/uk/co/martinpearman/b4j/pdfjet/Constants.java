// Stand-in for the PDFjet B4A wrapper, written from the app's calls; hands on to com.pdfjet (com.hynnet:pdfjet).
package uk.co.martinpearman.b4j.pdfjet;

public class Constants {
    public static class CoreFont {
        public static final com.pdfjet.CoreFont TIMES_ROMAN = com.pdfjet.CoreFont.TIMES_ROMAN;
        public static final com.pdfjet.CoreFont TIMES_BOLD = com.pdfjet.CoreFont.TIMES_BOLD;
    }
    public static class PageSize {
        public static final float[] Letter_PORTRAIT = com.pdfjet.Letter.PORTRAIT;
    }
}
