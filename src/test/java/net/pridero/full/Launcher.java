package net.pridero.full;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: runs the app under Robolectric from its launcher activity with the
 * permissions it asks for granted, prints what the screen it reaches shows and saves a PNG of it
 * under target/screens/. With -Duser.login=... -Duser.pass=... it also activates that account and picks the
 * first route, as a user would, and shows each screen on the way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        Host.grant(Host.PERMISSIONS);
        Host host = new Host();
        show(host.launch());
        String user = System.getProperty("user.login");
        if (user != null && host.top() instanceof main) {
            host.acceso(user, System.getProperty("user.pass", ""));
            host.until(() -> Host.routeList() != null || !(host.top() instanceof main), 20000);
            if (host.top() instanceof main)
                Host.routeList().getListView().performItemClick(null, 0, 0);
            host.until(() -> !(host.top() instanceof main), 20000);
            host.advance(3000);
            show(host.top());
        }
    }

    private static void show(Activity a) throws Exception {
        System.out.println("=== screen ===\n" + Host.describe(a));
        View root = a.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + f.getAbsolutePath());
    }
}
