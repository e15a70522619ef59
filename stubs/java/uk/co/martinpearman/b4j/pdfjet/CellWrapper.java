// Stand-in for the PDFjet B4A wrapper, written from the app's calls; hands on to com.pdfjet (com.hynnet:pdfjet).
package uk.co.martinpearman.b4j.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;
import com.pdfjet.Border;

public class CellWrapper extends AbsObjectWrapper<com.pdfjet.Cell> {
    public void Initialize(com.pdfjet.Font font) { setObject(new com.pdfjet.Cell(font)); }
    public void SetText(String text) { getObject().setText(text); }
    /** Width of the cell's border lines, and whether all four borders are drawn. */
    public void SetBorder(float width, boolean visible) {
        com.pdfjet.Cell c = getObject();
        c.setLineWidth(width);
        for (int side : new int[] {Border.TOP, Border.BOTTOM, Border.LEFT, Border.RIGHT}) c.setBorder(side, visible);
    }
}
