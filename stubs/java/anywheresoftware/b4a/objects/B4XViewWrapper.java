// Stand-in for the B4A XUI library's cross-platform view wrapper (XUI, fonts, bitmaps), written from the app's calls; runs on android.view / android.graphics.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Wraps any view (the app wraps panels to hand them to B4XCanvas). */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {

    public static class XUI {
        public int Color_ARGB(int alpha, int red, int green, int blue) {
            return Color.argb(alpha, red, green, blue);
        }

        public B4XFont CreateDefaultFont(float size) {
            return new B4XFont(Typeface.DEFAULT, size);
        }

        public B4XFont CreateDefaultBoldFont(float size) {
            return new B4XFont(Typeface.DEFAULT_BOLD, size);
        }

        /** No FontAwesome font file ships with the project, so the default typeface stands in (icons draw as plain glyphs). */
        public B4XFont CreateFontAwesome(float size) {
            return new B4XFont(Typeface.DEFAULT, size);
        }

        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            B4XViewWrapper v = new B4XViewWrapper();
            v.setObject(p.getObject());
            return v;
        }
    }

    /** A typeface with a size in the units of TextView.setTextSize (scaled by the device density when drawing). */
    public static class B4XFont extends AbsObjectWrapper<Typeface> {
        private float size;

        B4XFont(Typeface typeface, float size) {
            setObject(typeface);
            this.size = size;
        }

        public float getSize() {
            return size;
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
