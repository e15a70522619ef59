package net.pridero.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Issue 3: the app starts from main and shows the Login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static final String[] PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH_CONNECT"};

    @Test
    public void startShowsLoginWithDeviceKeyAndDemoNotice() {
        Host.grant(PERMISSIONS);
        Host host = new Host();
        host.launch();
        main a = host.top(main.class);
        for (String v : new String[]{"label1", "label2", "txt_user", "txt_pass", "btn_acceso", "btn_asalir"})
            assertNotNull(v, Host.view(a, v));
        assertTrue(Host.view(a, "txt_user").isShown());

        SQLiteDatabase db = SQLiteDatabase.openDatabase(varglobals._dirsafe + "/" + varglobals._dbdatos, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select key from key", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getString(0), c.getString(0).matches("[A-Z]{2}[0-9]{1,3}[A-Z]"));
            assertEquals(c.getString(0), varglobals._deviceid);
        }
        db.close();
        SQLiteDatabase fe = SQLiteDatabase.openDatabase(varglobals._dirsafe + "/" + varglobals._dbfe, null, SQLiteDatabase.OPEN_READONLY);
        fe.rawQuery("select Fecha,Consecutivo,User,Estado from FE", null).close();
        fe.close();

        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith("Una cuenta de demo"));
        assertEquals("Demo", ((EditText) Host.view(a, "txt_user")).getText().toString());
        assertEquals("1234", ((EditText) Host.view(a, "txt_pass")).getText().toString());
    }

    @Test
    public void deniedLocationEndsTheApp() {
        Host.grant("android.permission.BLUETOOTH_CONNECT");
        Host.deny("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Host host = new Host();
        host.launch();
        assertNull(host.top());
        assertTrue(!new File(varglobals._dirsafe, varglobals._dbdatos).exists());
    }

    @Test
    public void salirExits() {
        Host.grant(PERMISSIONS);
        Host host = new Host();
        host.launch();
        ((Button) Host.view(host.top(main.class), "btn_asalir")).performClick();
        host.pump();
        assertNull(host.top());
    }
}
