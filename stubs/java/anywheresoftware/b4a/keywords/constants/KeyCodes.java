// Stand-in for the B4A core's KeyCodes keyword, written from the app's calls; values are android.view.KeyEvent's.
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
}
