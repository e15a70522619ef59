/*
 * Tests for route stock, edited in editor and counted in tomafisica, both reached from principal's
 * drawer after a login through Host. open logs in and opens the screen, and enter, search and
 * removeLine drive it. Results are checked first in the local tomatemp, articulos, push and
 * printjob tables. They are then checked in the server's kardex_rutas, bodega_rutas, cierrerutadet
 * and related tables, which host.until polls until the queued statements have run. open creates
 * the named empty marker files before the login, and it stores the principal it reached in menu
 * for later comparisons.
 */
package net.pridero.full;

import static net.pridero.full.Host.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Route stock, edited (editor) and counted (tomafisica), from principal's drawer. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Host.
     */
    final Host host = new Host();
    /**
     * Set by open; tests compare host.top() with it to tell a return to the same principal from a
     * newly created one.
     */
    principal menu;

    /** Logs in on the route, waits for principal's start-up checks and opens a drawer item. */
    Activity open(String route, String item, String... markers) throws Exception {
        // The directory is created first because createNewFile fails when the parent is missing;
        // markers must exist before the login runs.
        File dir = Host.app().getExternalFilesDir(null);
        dir.mkdirs();
        for (String m : markers)
            new File(dir, m).createNewFile();
        menu = host.toPrincipal("demo", "1234", route);
        host.drawer(menu, item);
        return host.top();
    }

    static String stock(String cod) {
        // get(0) assumes the article exists on the route.
        return Host.rows(varglobals._dbdatos, "select Stock from articulos where Cod=?", cod).get(0)[0];
    }

    /** The row of a customlistview whose text starts with the prefix, or null. */
    static TextView row(Activity a, String list, String prefix) {
        // Host.find walks the list's views and returns the first TextView whose text matches.
        return Host.find(Host.view(a, list), TextView.class, t -> t.getText().toString().startsWith(prefix));
    }

    static int rows(Activity a, String list) {
        // Counts every TextView under the list, taken as one per row.
        return (int) Host.all(Host.view(a, list)).stream().filter(v -> v instanceof TextView).count();
    }

    /** Picks an article, types the amount and presses the button. */
    void enter(Activity a, String cod, String amount, String button) {
        // The "\n" after the code matches a row whose first line is exactly that code, so "2"
        // cannot pick a row starting "20".
        row(a, "cl_listaart", cod + "\n").performClick();
        ((EditText) Host.view(a, "txt_monto")).setText(amount);
        Host.view(a, button).performClick();
        host.pump();
    }

    void search(Activity a, String text) {
        // The search box is found by its hint, not by a view name.
        EditText box = Host.hint(a.getWindow().getDecorView(), "Buscar Aqu\u00ed");
        box.setText(text);
        // The Done action runs the filter; pump lets the list redraw before rows are counted.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.pump();
    }

    void removeLine(Activity a, String cod) {
        // Clicking a line of the taken list opens a confirmation; the positive button removes the
        // line.
        row(a, "cl_listatoma", cod + "\n").performClick();
        host.pump();
        host.dialogButton(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void editChangesStockAndQueuesStatementsThatRunOnTheServer() throws Exception {
        Activity e = open("R1", "Editar Inventario", "EDIT");
        assertTrue(e instanceof editor);
        // The route has six articles; a "Frijoles" search leaves one, and an empty search brings
        // all six back.
        assertEquals(6, rows(e, "cl_listaart"));
        search(e, "Frijoles");
        assertEquals(1, rows(e, "cl_listaart"));
        search(e, "");
        assertEquals(6, rows(e, "cl_listaart"));

        // Picking a row shows its description in lbnombre before any amount is entered.
        row(e, "cl_listaart", "2\n").performClick();
        assertEquals("Frijoles negros 900 g", Host.textOf(e, "lbnombre"));
        enter(e, "2", "3", "btn_sumar");
        enter(e, "2", "5", "btn_sumar");          // the second amount replaces the first: 40 + 5
        enter(e, "3", "31", "btn_restar");        // more than the 30 in stock
        assertEquals("El monto a restar no puede exceder la existencia", ShadowToast.getTextOfLatestToast());
        assertNull(row(e, "cl_listatoma", "3\n"));
        // Subtracting 4 and then 6 leaves only the second amount: 30 - 6 = 24.
        enter(e, "3", "4", "btn_restar");
        enter(e, "3", "6", "btn_restar");
        // Article 4 is added and then removed, so it has no tomatemp row and its stock stays at
        // 25.
        enter(e, "4", "1", "btn_sumar");
        removeLine(e, "4");
        // Columns are Anterior, Actual and Diferencia: 40, 40 + 5 = 45, and +5.
        assertEquals("2|40|45|5", lines(Host.rows(varglobals._dbdatos, "select Cod,Anterior,Actual,Diferencia from tomatemp where Cod='2'")).get(0));
        // A subtraction is stored with a negative difference: 30 - 6 = 24, difference -6.
        assertEquals("3|30|24|-6", lines(Host.rows(varglobals._dbdatos, "select Cod,Anterior,Actual,Diferencia from tomatemp where Cod='3'")).get(0));
        assertEquals(2, rows(e, "cl_listatoma"));

        // Procesar asks for confirmation; the positive button applies the lines and returns to the
        // same principal.
        host.drawer(e, "Procesar");
        host.dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(host.top() == menu);
        assertEquals("45", stock("2"));
        assertEquals("24", stock("3"));
        assertEquals("25", stock("4"));
        assertTrue(Host.rows(varglobals._dbdatos, "select * from tomatemp").isEmpty());
        // lines joins each row's columns with "|", so the motive comes first and then the stored
        // statement.
        List<String> push = lines(Host.rows(varglobals._dbpush, "select motive, Data from push order by rowid"));
        assertTrue(push.toString(), push.contains("Edicion Inv|Update bodega_rutas set Stock=45 where Cod=|2| and Sucursal=|1| and Ruta=|R1|"));
        assertTrue(push.toString(), push.stream().anyMatch(s -> s.startsWith("Edicion 1|INSERT INTO `bitacora_ruteo`") && s.contains("|Edicion|")));

        // One server kardex row per changed article (2 and 3), polled for up to 20 s.
        host.until(() -> Host.serverRows("select 1 from kardex_rutas where TipoDoc='ED'").size() == 2, 20000);
        List<String> kardex = lines(Host.serverRows("select Cod,Movimiento,NumDoc,Anterior,Cantidad,Actual,Valor from kardex_rutas where TipoDoc='ED' order by Cod"));
        // Cantidad holds the size of the change, and Valor is + for an increase and - for a
        // decrease.
        assertEquals("[2|Edicion Inventario|1|40|5|45|+, 3|Edicion Inventario|1|30|6|24|-]", kardex.toString());
        assertEquals("[2|45, 3|24]", lines(Host.serverRows("select Cod,Stock from bodega_rutas where Ruta='R1' and Cod in ('2','3') order by Cod")).toString());
        // Processing writes exactly one log row on the server for the edit.
        assertEquals(1, Host.serverRows("select 1 from bitacora_ruteo where Motivo='Edicion' and Ruta='R1'").size());
    }

    @Test
    public void editorWithoutLinesDoesNotProcessAndSalirReturnsToMain() throws Exception {
        Activity e = open("R1", "Editar Inventario", "EDIT");
        host.drawer(e, "Procesar");
        assertEquals("Debe agregar almenos una linea", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof editor);
        host.drawer(e, "Salir");
        assertTrue(e.isFinishing() || e.isDestroyed());
        // main sees the chosen route and goes on through login to a new main menu
        assertTrue(host.top() instanceof principal);
        assertTrue(host.top() != menu);
    }

    @Test
    public void countSetsStockQueuesTheCloseAndStoresItsReport() throws Exception {
        // No marker files are created for the count.
        Activity t = open("R1", "Toma Fisica");
        assertTrue(t instanceof tomafisica);
        search(t, "Aceite");
        assertEquals(1, rows(t, "cl_listaart"));
        search(t, "");
        // A description with an apostrophe checks that it survives the report and the server
        // statements unchanged.
        Host.exec(varglobals._dbdatos, "update articulos set Descripcion=? where Cod='3'", "Aceite D'Oro 1 L");
        // Article 1 is counted at 48 against 50 in stock; tomatemp stores Anterior - Actual = 2.
        enter(t, "1", "48", "btn_aplicar");
        enter(t, "3", "33", "btn_aplicar");
        // 35 replaces 33, giving 30 - 35 = -5.
        enter(t, "3", "35", "btn_aplicar");       // a recount replaces the count
        enter(t, "2", "41", "btn_aplicar");
        // Article 2 is removed from the count, so it is treated like any uncounted article below.
        removeLine(t, "2");
        assertEquals("[1|50|48|2, 3|30|35|-5]", lines(Host.rows(varglobals._dbdatos, "select Cod,Anterior,Actual,Diferencia from tomatemp order by Cod")).toString());

        host.drawer(t, "Procesar");
        host.dialogButton(AlertDialog.BUTTON_POSITIVE);
        // After processing, every uncounted article (2, 4, 5, 6) has its stock set to 0.
        assertEquals("[1|48, 2|0, 3|35, 4|0, 5|0, 6|0]", lines(Host.rows(varglobals._dbdatos, "select Cod,Stock from articulos order by Cod")).toString());
        // The count number starts at 1 and is printed in the report as "N. Toma 1".
        assertEquals("1", Host.rows(varglobals._dbdatos, "select Consecutivo from ntoma").get(0)[0]);
        assertTrue(Host.rows(varglobals._dbdatos, "select * from tomatemp").isEmpty());
        List<String> report = lines(Host.rows(varglobals._dbprint, "select tipo, descr, factura, data from printjob"));
        assertEquals(1, report.size());
        String r = report.get(0);
        // Report lines end in "\r"; the columns are type, description, number and data, joined by
        // "|".
        assertTrue(r, r.startsWith("Toma Fisica|Factura Copia|1|Distribuidora Demo\r"));
        // The report's DIF is Actual - Anterior, the opposite of tomatemp: 35 - 30 = 5 and 0 - 40
        // = -40.
        assertTrue(r, r.contains("3     Aceite D'Oro 1 L\r") && r.contains("N. Toma 1\r") && r.contains("ACT:30 TOMA:35 DIF:5\r") && r.contains("ACT:40 TOMA:0 DIF:-40\r"));
        assertTrue(r, r.contains("Total Diferencia: -110100.00\r"));
        // The count screen offers to print the stored report under its number.
        assertNotNull(Host.text(t.getWindow().getDecorView(), "Imprimir Toma Fisica 1"));

        // Waits up to 20 s for the count's five kardex rows on the server.
        host.until(() -> Host.serverRows("select 1 from kardex_rutas where TipoDoc='TF' and Ruta='R1'").size() == 5, 20000);
        // Cantidad is the size of the difference; Valor is + only where the count exceeds stock
        // (article 3) and - otherwise, including articles set to zero.
        assertEquals("[1|50|2|48|-, 2|40|40|0|-, 3|30|5|35|+, 4|25|25|0|-, 5|12|12|0|-]",
                lines(Host.serverRows("select Cod,Anterior,Cantidad,Actual,Valor from kardex_rutas where TipoDoc='TF' and Ruta='R1' order by Cod")).toString());
        // Diferencias is StockActual - Toma_fisica, for example 30 - 35 = -5 for article 3.
        assertEquals("[1|50|48|2, 2|40|0|40, 3|30|35|-5, 4|25|0|25, 5|12|0|12]",
                lines(Host.serverRows("select Cod,StockActual,Toma_fisica,Diferencias from cierrerutadet where NumCierre='1' and Ruta='R1' order by Cod")).toString());
        // The apostrophe description arrives unchanged in both server tables.
        assertEquals("[Aceite D'Oro 1 L|Aceite D'Oro 1 L]", lines(Host.serverRows(
                "select k.Articulo, c.Articulo from kardex_rutas k join cierrerutadet c on c.Cod=k.Cod and c.Ruta=k.Ruta where k.TipoDoc='TF' and k.Ruta='R1' and k.Cod='3'")).toString());
        // Only the counted articles keep a non-zero stock on the server.
        assertEquals("[1|48, 3|35]", lines(Host.serverRows("select Cod,Stock from bodega_rutas where Ruta='R1' and Stock<>0 order by Cod")).toString());
        // The route's count number on the server matches the local one.
        assertEquals("[1]", lines(Host.serverRows("select Toma from ruta where Ruta='R1'")).toString());
        assertEquals(1, Host.serverRows("select 1 from infocierresinventruta where NumCierre='1' and Ruta='R1'").size());
    }

    @Test
    public void borrarClearsTheCountAndSalirOpensProcesos() throws Exception {
        Activity t = open("R1", "Toma Fisica");
        host.drawer(t, "Procesar");
        assertEquals("Debe agregar almenos una linea", ShadowToast.getTextOfLatestToast());
        enter(t, "1", "7", "btn_aplicar");
        enter(t, "2", "8", "btn_aplicar");
        assertEquals(2, rows(t, "cl_listatoma"));
        host.drawer(t, "Borrar");
        assertEquals(0, rows(t, "cl_listatoma"));
        assertTrue(Host.rows(varglobals._dbdatos, "select * from tomatemp").isEmpty());
        assertEquals("50", stock("1"));
        host.drawer(t, "Salir");
        assertTrue(host.top() instanceof list_clientes);
    }

    @Test
    public void narrowReportSignsLinesLikeItsTotal() throws Exception {
        // Only the route's own count is taken here; the "2P" marker is created before login.
        Activity t = open("R2", "Toma Fisica", "2P");      // R2: its rows on the server stay apart
        Host.exec(varglobals._dbdatos, "update articulos set Descripcion=? where Cod='5'", "Cafe D'Lucia 500 g");
        enter(t, "5", "10", "btn_aplicar");
        host.drawer(t, "Procesar");
        host.dialogButton(AlertDialog.BUTTON_POSITIVE);
        String r = Host.rows(varglobals._dbprint, "select data from printjob where tipo='Toma Fisica'").get(0)[0];
        // The narrow report uses a 32-dash separator and never a 35-dash one.
        assertTrue(r, r.contains("--------------------------------\r") && !r.contains("-----------------------------------"));
        // The narrow layout puts one space between code and description and indents the DIF line;
        // 10 - 12 = -2 carries the same sign as the total.
        assertTrue(r, r.contains("5 Cafe D'Lucia 500 g\r") && r.contains(" ACT:12 TOMA:10 DIF:-2\r"));
        assertTrue(r, r.contains("Total Diferencia: -"));
    }
}
