// Stand-in for the B4A core's designer-script layout helper, written from the generated designer scripts.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * The layouts here are Android XML files whose positions are already pixels, and each designer script then sets
 * the positions it cares about from the real width, height and scale. So there is no designer base size to scale
 * from: setScaleRate and scaleAll leave the views as they are.
 */
public class LayoutBuilder {
    public static void setScaleRate(double rate) {
    }

    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
    }

    /** A view of the loaded layout, as the designer script sees it. */
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }
}
