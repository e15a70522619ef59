// Stand-in for the type of the B4A core's Gravity keyword, written from the app's calls; values are android.view.Gravity's.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
    public static final int LEFT = android.view.Gravity.LEFT;
}
