// Stand-in for the B4A Bit keyword, written from the app's calls.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Or(int a, int b) { return a | b; }
}
