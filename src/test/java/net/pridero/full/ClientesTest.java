/*
 * Tests client editing screens reached from principal's Ajustes: editing and saving a client in
 * editclientes, its exoneration date and route assignment, and per-client article factors in
 * editarfactores. Small helpers click a list row or spinner entry by its value, type into fields,
 * send the Back key and open the client search. Each helper pumps the Host afterwards so queued UI
 * work runs before the next check. open goes through login, configuracion and ceo and keeps
 * principal in menu, so a test can later check that Back returns to it.
 */
package net.pridero.full;

import static net.pridero.full.Host.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Client data from principal's Ajustes: configuracion, ceo, editclientes and editarfactores. */
@RunWith(RobolectricTestRunner.class)
public class ClientesTest {
    /**
     * JUnit creates a new instance for each test, so every test logs in through its own Host.
     */
    final Host host = new Host();
    principal menu;

    /** Logs in on R1, opens Ajustes → "Clientes" (configuracion) → the ceo item. */
    Activity open(String ceoItem) {
        menu = host.toPrincipal("demo", "1234", "R1");
        host.drawer(menu, "Ajustes");
        pick(host.top(configuracion.class), (ListView) Host.view(host.top(), "lv_eventos"), "Clientes");
        // ceo's list has no id used here, so the first ListView found in its window is taken.
        pick(host.top(ceo.class), Host.find(host.top().getWindow().getDecorView(), ListView.class, v -> true), ceoItem);
        return host.top();
    }

    /** Clicks the row of the list whose value is the given one. */
    void pick(Activity a, ListView lv, String value) {
        for (int i = 0; i < lv.getCount(); i++)
            if (value.equals(String.valueOf(lv.getItemAtPosition(i)))) {
                lv.performItemClick(null, i, i);
                host.pump();
                return;
            }
        fail(value + " not listed in " + Host.describe(a));
    }

    void pick(Activity a, String list, String value) {
        pick(a, (ListView) Host.view(a, list), value);
    }

    /** The user chooses an entry of a spinner. */
    void choose(Activity a, String spinner, String item) {
        // Matches entries with equals against item, so the spinner's entries must equal the given
        // String. Selecting one and pumping lets listeners refill the dependent spinners.
        Spinner sp = (Spinner) Host.view(a, spinner);
        for (int i = 0; i < sp.getCount(); i++)
            if (item.equals(sp.getItemAtPosition(i))) {
                sp.setSelection(i);
                host.pump();
                return;
            }
        fail(item + " not in " + spinner + " " + items(a, spinner));
    }

    static List<String> items(Activity a, String spinner) {
        Spinner sp = (Spinner) Host.view(a, spinner);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < sp.getCount(); i++)
            out.add(String.valueOf(sp.getItemAtPosition(i)));
        return out;
    }

    void type(Activity a, String view, String text) {
        ((EditText) Host.view(a, view)).setText(text);
        host.pump();
    }

    void click(Activity a, String view) {
        Host.view(a, view).performClick();
        host.pump();
    }

    /** The Back key: down, then (when the activity left it to Android) up, which goes back. */
    void back(Activity a) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, down);
        if ((down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0)
            a.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent.changeFlags(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), KeyEvent.FLAG_TRACKING));
        host.pump();
    }

    /** Opens the client search (the icon button at the top), filters it and loads the client. */
    void load(Activity e, String filter, String cod) {
        // The search opener is the only button with empty text, since it shows just an icon.
        Host.find(e.getWindow().getDecorView(), Button.class, b -> b.getText().length() == 0).performClick();
        host.pump();
        assertTrue(Host.view(e, "lv_busqueda").isShown());
        type(e, "txt_busqueda_general", filter);
        pick(e, "lv_busqueda", cod);
        assertFalse(Host.view(e, "lv_busqueda").isShown());
    }

    @Test
    public void savingAClientUpdatesItAndItsServerRows() {
        Activity e = open("Clientes");
        assertTrue(e instanceof editclientes);
        Host.find(e.getWindow().getDecorView(), Button.class, b -> b.getText().length() == 0).performClick();
        host.pump();
        // Client 0 is left out of the search list, which is expected to show 3 rows.
        assertEquals(3, ((ListView) Host.view(e, "lv_busqueda")).getCount());    // client 0 is not offered
        back(e);                                                                  // Back closes the search first
        assertFalse(Host.view(e, "lv_busqueda").isShown());
        load(e, "Esquina", "101");
        assertEquals("Pulperia La Esquina", Host.textOf(e, "txtnegocio"));
        assertEquals("Maria Solano Rojas", Host.textOf(e, "txtpropietario"));
        assertEquals("[San José, Alajuela, Cartago, Heredia]", items(e, "sp_provincia").toString());
        assertEquals("[San José, Escazú, Desamparados]", items(e, "sp_canton").toString());
        assertEquals("[Carmen, Merced, Hospital]", items(e, "sp_distrito").toString());
        assertEquals("Amón", ((Spinner) Host.view(e, "sp_barrio")).getSelectedItem());
        assertFalse(Host.view(e, "btn_fecha_sel").isEnabled());

        choose(e, "sp_provincia", "Heredia");
        assertEquals("[Heredia, Barva]", items(e, "sp_canton").toString());
        // Barva is chosen and then Heredia again, so the distrito list is checked after a second
        // canton change.
        choose(e, "sp_canton", "Barva");
        choose(e, "sp_canton", "Heredia");
        assertEquals("[Heredia, Mercedes]", items(e, "sp_distrito").toString());
        choose(e, "sp_distrito", "Mercedes");
        assertEquals("[Mercedes Norte]", items(e, "sp_barrio").toString());
        choose(e, "sp_padre", "R2");
        type(e, "txttelefono", "2260-9999 'casa'");
        type(e, "txtdireccion", "Mercedes Norte, #25. Casa 'azul'");
        click(e, "btn_guardar");
        assertEquals("Cliente Editado", ShadowToast.getTextOfLatestToast());
        // Saving removes #, . and ' from the address: "Mercedes Norte, #25. Casa 'azul'" is stored
        // as "Mercedes Norte, 25 Casa azul". The telephone keeps its quotes.
        assertEquals(List.of("2260-9999 'casa'|Mercedes Norte, 25 Casa azul|Heredia|Heredia|Mercedes|Mercedes Norte|R2|1"),
                lines(Host.rows(varglobals._dbdatos, "select Telefono,Direccion,Provincia,Canton,Distrito,Barrio,RutaPadre,FE from clientes where Cod='101'")));
        // The edit queues exactly two push statements, asigrutas first and then cartera_cliente,
        // both under motive 'Edit 101'.
        List<String[]> push = Host.rows(varglobals._dbpush, "select Data from push where motive='Edit 101' order by rowid");
        assertEquals(2, push.size());
        assertTrue(push.get(0)[0], push.get(0)[0].startsWith("UPDATE `asigrutas` SET") && push.get(0)[0].endsWith("WHERE  Cod=|101| and Sucursal=|1|"));
        assertTrue(push.get(1)[0], push.get(1)[0].startsWith("UPDATE `cartera_cliente` SET") && push.get(1)[0].contains("`TipoID`=|CEDULA_FISICA|"));

        back(e);
        host.confirm("\u00bfDesea Salir?");
        Activity ceo = host.top(ceo.class);
        back(ceo);
        back(host.top(configuracion.class));
        assertTrue(host.top() == menu);
        // Pendientes starts a send on the next timer tick. Advancing 15000 ms reaches it, and the
        // test then waits for the server rows.
        Host.find(menu.getWindow().getDecorView(), Button.class, b -> b.getText().toString().startsWith("Pendientes")).performClick();
        host.advance(15000);                                                      // "Pendientes": a send on the next tick
        host.until(() -> Host.serverRows("select 1 from cartera_cliente where Cod='101' and Telefono=?", "2260-9999 'casa'").size() == 1, 20000);
        assertEquals("[2260-9999 'casa'|Heredia|Mercedes|Mercedes Norte|R2]",
                lines(Host.serverRows("select Telefono,Provincia,Distrito,Barrio,RutaPadre from asigrutas where Cod='101' and Sucursal='1'")).toString());
    }

    @Test
    public void exonerationDateAndRouteAssignment() {
        Activity e = open("Clientes");
        load(e, "Soda", "103");
        assertTrue(((CheckBox) Host.view(e, "chk_exo")).isChecked());
        assertEquals("Exenciones Dirección General de Hacienda", ((Spinner) Host.view(e, "sp_exotipo")).getSelectedItem());
        assertEquals("2024-01-15", Host.textOf(e, "txt_exofecha"));
        // The answer is queued on the main looper before the click, so it runs once btn_fecha_sel
        // has shown the date dialog.
        new Handler(Looper.getMainLooper()).post(() -> {         // answers the modal date dialog
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from 0, so month 2 is March and the field reads 2025-03-10.
            Host.find(d.getWindow().getDecorView(), DatePicker.class, x -> true).updateDate(2025, 2, 10);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
        click(e, "btn_fecha_sel");
        assertEquals("2025-03-10", Host.textOf(e, "txt_exofecha"));

        // Assigning to R2 sends the client's current screen data, the new name and the new
        // exoneration date included, as a new asigrutas row. RutaPadre stays R1.
        choose(e, "sp_ruta", "R2");
        type(e, "txtnegocio", "Soda D'Ana");
        click(e, "btn_agregar");
        host.confirm("\u00bfDesea asignar este cliente de esta Ruta?");
        assertEquals("Cliente Agregado", ShadowToast.getTextOfLatestToast());
        host.until(() -> Host.serverRows("select 1 from asigrutas where Cod='103' and Ruta='R2'").size() == 1, 20000);
        assertEquals("[Soda D'Ana|Exenciones Dirección General de Hacienda|AL-00012345-24|2025-03-10|1|50|1|R1]",
                lines(Host.serverRows("select Cliente,TipoDocExo,NumDocExo,FechaEmisionExo,Exonerado,ProcentajeExo,BloqueoCV,RutaPadre from asigrutas where Cod='103' and Ruta='R2'")).toString());

        choose(e, "sp_ruta", "R1");
        click(e, "btn_remover");
        host.confirm("\u00bfDesea Eliminar este cliente de esta Ruta?");
        assertEquals("Cliente Removido", ShadowToast.getTextOfLatestToast());
        host.until(() -> Host.serverRows("select 1 from asigrutas where Cod='103' and Ruta='R1'").isEmpty(), 20000);
        assertEquals(1, Host.serverRows("select 1 from asigrutas where Cod='103'").size());
        // The exoneration date was only sent with the route assignment and never saved, so the
        // local client row keeps 2024-01-15.
        assertEquals(List.of("2024-01-15"), lines(Host.rows(varglobals._dbdatos, "select FechaEmisionExo from clientes where Cod='103'")));   // not saved
    }

    @Test
    public void factorIsCreatedRefusedAt100ModifiedAndDeleted() {
        Activity f = open("Precios Clientes");
        assertTrue(f instanceof editarfactores);
        // Choosing an article before a client is refused with a dialog.
        click(f, "btn_sel_articulo");
        host.confirm("Debe Selecionar un Cliente");

        click(f, "btn_sel_cliente");
        type(f, "txt_busqueda_general", "Esquina");
        pick(f, "lv_busqueda", "101");
        assertEquals("Pulperia La Esquina", Host.textOf(f, "lb_cliente"));
        assertEquals(1, ((ListView) Host.view(f, "lv_factores")).getCount());     // its factor for article 2
        click(f, "btn_sel_articulo");
        type(f, "txt_busqueda_general", "Arroz");
        pick(f, "lv_busqueda", "1");
        assertEquals("Arroz blanco 1 kg", Host.textOf(f, "lb_nombre"));
        // The suggested price is the article's Precio1, which comes from column Precio: 1200 for
        // article 1.
        assertEquals("1200", Host.textOf(f, "txt_precio"));                              // Precio1: column Precio
        assertEquals("Crear", Host.textOf(f, "btn_guardar"));

        // A 100% discount passes the confirmation and is then refused. An empty discount is
        // refused as not a number. Neither case writes a factores row.
        type(f, "txt_descuento", "100");
        click(f, "btn_guardar");
        host.confirm("\u00bfDesea Crear este factor?");
        host.confirm("El descuento debe ser menor de un 100%");
        type(f, "txt_descuento", "");
        click(f, "btn_guardar");
        host.dialogButton(AlertDialog.BUTTON_POSITIVE);
        host.confirm("Lo datos deben ser numeros validos");
        assertEquals(List.of(), lines(Host.rows(varglobals._dbdatos, "select * from factores where Cod='1'")));

        type(f, "txt_descuento", "10");
        type(f, "txt_precio", "1100");
        click(f, "btn_guardar");
        host.dialogButton(AlertDialog.BUTTON_POSITIVE);
        host.confirm("Factor Creado Exitosamente");
        // The factores row holds Cod, client, discount and price: 1|101|10|1100. Once the factor
        // exists, the button reads Modificar and delete appears.
        assertEquals(List.of("1|101|10|1100"), lines(Host.rows(varglobals._dbdatos, "select * from factores where Cod='1'")));
        assertEquals(2, ((ListView) Host.view(f, "lv_factores")).getCount());
        assertEquals("Modificar", Host.textOf(f, "btn_guardar"));
        assertTrue(Host.view(f, "btn_eliminar").isShown());

        ((CheckBox) Host.view(f, "chk_no_precio")).setChecked(true);
        host.pump();
        assertEquals("0", Host.textOf(f, "txt_precio"));
        assertFalse(Host.view(f, "txt_precio").isEnabled());
        type(f, "txt_descuento", "12.5");
        click(f, "btn_guardar");
        host.confirm("\u00bfDesea Guardar este factor?");
        host.confirm("Factor Guardado Exitosamente");
        assertEquals(List.of("1|101|12.5|0"), lines(Host.rows(varglobals._dbdatos, "select * from factores where Cod='1'")));

        pick(f, "lv_factores", "2");                                              // the other factor loads for editing
        assertEquals("Frijoles negros 900 g", Host.textOf(f, "lb_nombre"));
        assertEquals("5|1400", Host.textOf(f, "txt_descuento") + "|" + Host.textOf(f, "txt_precio"));
        pick(f, "lv_factores", "1");
        click(f, "btn_eliminar");
        host.confirm("\u00bfDesea eliminar este factor?");
        host.confirm("Factor Fue Eliminado");
        assertEquals(List.of(), lines(Host.rows(varglobals._dbdatos, "select * from factores where Cod='1'")));
        // Deleting factor 1 leaves only client 101's factor for article 2, with discount 5 and
        // price 1400.
        assertEquals(List.of("2|101|5|1400"), lines(Host.rows(varglobals._dbdatos, "select * from factores")));
        assertFalse(Host.view(f, "btn_eliminar").isShown());

        pick(f, "lv_factores", "2");
        click(f, "btn_sel_cliente");                                              // a client picked anew drops the article
        pick(f, "lv_busqueda", "101");
        // Picking a client again clears the chosen article: the button is back to Crear and the
        // name and discount are empty.
        assertEquals("Crear||", Host.textOf(f, "btn_guardar") + "|" + Host.textOf(f, "lb_nombre") + "|" + Host.textOf(f, "txt_descuento"));
        assertFalse(Host.view(f, "btn_eliminar").isShown());

        click(f, "btn_salir");
        assertTrue(host.top() instanceof ceo);
    }
}
