// Stand-in for the PDFjet B4A wrapper, written from the app's calls; hands on to com.pdfjet (com.hynnet:pdfjet).
package uk.co.martinpearman.b4j.pdfjet;

import anywheresoftware.b4a.AbsObjectWrapper;
import com.pdfjet.Align;
import com.pdfjet.Cell;
import java.util.ArrayList;
import java.util.List;

public class TableWrapper extends AbsObjectWrapper<com.pdfjet.Table> {
    private static final int[] ALIGN = {Align.LEFT, Align.CENTER, Align.RIGHT};

    public void Initialize() { setObject(new com.pdfjet.Table()); }
    @SuppressWarnings("unchecked")
    public void SetData(List data) throws Exception { getObject().setData((List<List<Cell>>) data); }
    public void SetPosition(float x, float y) { getObject().setPosition(x, y); }
    public void AutoAdjustColumnWidths() { getObject().autoAdjustColumnWidths(); }
    public void SetNoCellBorders() { getObject().setNoCellBorders(); }
    /** alignment 0 left, 1 centre, 2 right; any other value is left (cells cannot justify). */
    public void SetTextAlignInColumn(int column, int alignment) throws Exception {
        getObject().setTextAlignInColumn(column, alignment >= 0 && alignment < ALIGN.length ? ALIGN[alignment] : Align.LEFT);
    }
    /** Draws the table (as much as fits on the page); returns {x, y} of its bottom right corner. */
    public float[] DrawOn(com.pdfjet.Page page) throws Exception {
        com.pdfjet.Point p = getObject().drawOn(page);
        return new float[] {p.getX(), p.getY()};
    }

    /** One row: a new list of cells on each Initialize. */
    public static class CellList extends AbsObjectWrapper<List<Cell>> {
        public void Initialize() { setObject(new ArrayList<Cell>()); }
        public void Add(Cell cell) { getObject().add(cell); }
    }

    /** The rows of a table: a new list on each Initialize. */
    public static class TableData extends AbsObjectWrapper<List<List<Cell>>> {
        public void Initialize() { setObject(new ArrayList<List<Cell>>()); }
        @SuppressWarnings("unchecked")
        public void AddRow(List row) { getObject().add((List<Cell>) row); }
    }
}
