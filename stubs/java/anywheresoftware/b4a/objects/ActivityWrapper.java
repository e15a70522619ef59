// Stand-in for the B4A core library's Activity wrapper, written from the app's calls; wraps the activity's BALayout.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutValues;

@SuppressWarnings("deprecation")
public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper() {
    }

    /** Wraps the activity's BALayout; the lifecycle events (activity_*) are raised by the module itself. */
    public ActivityWrapper(BA ba, String name) {
        this.ba = ba;
        this.eventName = name.toLowerCase(BA.cul);
        setObject(ba.vg != null ? ba.vg : contentLayout(ba));
    }

    private static BALayout contentLayout(BA ba) {
        ViewGroup content = ba.activity.findViewById(android.R.id.content);
        return (BALayout) content.getChildAt(0);
    }

    /** Nothing to redo outside the designer shell. */
    public void reinitializeForShell(BA ba, String name) {
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public LayoutValues LoadLayout(String layout, BA ba) throws Exception {
        return PanelWrapper.loadLayout(getObject(), layout, ba);
    }

    public void SetBackgroundImageNew(Bitmap bitmap) {
        getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }

    public void setTitle(CharSequence title) {
        if (ba.activity != null) ba.activity.setTitle(title);
    }

    public void Finish() {
        if (ba.activity != null) ba.activity.finish();
    }
}
