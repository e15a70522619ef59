/*
 * Robolectric tests that start the app through Host and check the first activity, main. With every
 * permission granted, main shows the login fields, and the local database holds one device key
 * equal to varglobals._deviceid. A demo notice dialog appears and the demo account is prefilled.
 * With the location permissions denied, the app ends before its database file exists. The exit
 * button closes the app. Each test sets the permissions before it builds Host and calls launch, so
 * they are in place during start-up.
 */
package net.pridero.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** The app starts from main and shows the Login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsLoginWithDeviceKeyAndDemoNotice() {
        Host.grant(Host.PERMISSIONS);
        Host host = new Host();
        host.launch();
        main a = host.top(main.class);
        for (String v : new String[]{"label1", "label2", "txt_user", "txt_pass", "btn_acceso", "btn_asalir"})
            assertNotNull(v, Host.view(a, v));
        assertTrue(Host.view(a, "txt_user").isShown());

        List<String[]> key = Host.rows(varglobals._dbdatos, "select key from key");
        assertEquals(1, key.size());
        // The key is two capital letters, one to three digits and a capital letter, for example
        // "AB12C".
        assertTrue(key.get(0)[0], key.get(0)[0].matches("[A-Z]{2}[0-9]{1,3}[A-Z]"));
        assertEquals(key.get(0)[0], varglobals._deviceid);
        // The result is not checked; the query only has to succeed against the FE table and its
        // four columns after start-up.
        Host.rows(varglobals._dbfe, "select Fecha,Consecutivo,User,Estado from FE");

        // The dialog text doubles as the assertion message, so a failure prints what was actually
        // shown.
        assertTrue(Host.dialogMessage(), Host.dialogMessage().startsWith("Una cuenta de demo"));
        assertEquals("Demo", Host.textOf(a, "txt_user"));
        assertEquals("1234", Host.textOf(a, "txt_pass"));
    }

    @Test
    public void deniedLocationEndsTheApp() {
        Host.grant("android.permission.BLUETOOTH_CONNECT");
        Host.deny("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Host host = new Host();
        host.launch();
        // No activity is left on top once the app has ended.
        assertNull(host.top());
        // The data database was never created in the safe directory.
        assertTrue(!new File(varglobals._dirsafe, varglobals._dbdatos).exists());
    }

    @Test
    public void salirExits() {
        Host.grant(Host.PERMISSIONS);
        Host host = new Host();
        host.launch();
        ((Button) Host.view(host.top(main.class), "btn_asalir")).performClick();
        // Pumping lets the click's finish take effect before the top activity is checked.
        host.pump();
        assertNull(host.top());
    }
}
