// Stand-in for the B4A core library's ColorDrawable wrapper, written from the app's calls; runs on android.graphics.drawable.GradientDrawable (a colour with rounded corners).
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.GradientDrawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ColorDrawable extends AbsObjectWrapper<GradientDrawable> {
    /** A solid colour; cornerRadius in pixels. */
    public void Initialize(int color, int cornerRadius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(cornerRadius);
        setObject(d);
    }
}
