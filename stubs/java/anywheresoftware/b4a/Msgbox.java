// Stand-in for the B4A core's dialog bookkeeping, written from the generated activities:
// the dialogs that Common shows are tracked here and dismissed when their activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    static final ArrayList<Dialog> open = new ArrayList<>();

    public static void track(Dialog d) {
        open.removeIf(x -> !x.isShowing());
        open.add(d);
    }

    public static void dismiss(boolean includeAsync) {
        for (Dialog d : new ArrayList<>(open)) {
            if (d.isShowing())
                d.dismiss();
        }
        open.clear();
    }
}
