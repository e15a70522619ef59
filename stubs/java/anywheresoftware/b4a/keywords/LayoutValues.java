// Stand-in for the B4A core's layout-values holder handed to designer scripts, written from the generated scripts.
package anywheresoftware.b4a.keywords;

/** The parent's size in pixels and the device scale at the time a layout was loaded. */
public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;
}
