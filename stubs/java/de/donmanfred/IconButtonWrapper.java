// Stand-in for the third-party icon button wrapper, written from the app's calls; an android.widget.Button with a compound-drawable icon.
package de.donmanfred;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Initialize(ba, prefix) creates the Button; LoadLayout wraps the XML's &lt;Button&gt; (setObject +
 * innerInitialize(ba, name, true)). Either way ViewWrapper.innerInitialize binds the click to
 * &lt;prefix&gt;_click(). Text, text colour and typeface come from TextViewWrapper.
 */
public class IconButtonWrapper extends ViewWrapper.TextViewWrapper<Button> {
    @Override
    protected Button createView(Context context) {
        return new Button(context);
    }

    public void AddToParent(ViewGroup parent, int left, int top, int width, int height) {
        parent.addView(getObject(), new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    /** left = true puts the icon before the text, false after it. */
    public void setIcon(boolean left, Drawable icon) {
        getObject().setCompoundDrawablesWithIntrinsicBounds(left ? icon : null, null, left ? null : icon, null);
    }

    public void setIconPadding(int padding) {
        getObject().setCompoundDrawablePadding(padding);
    }

    /** A horizontal-only gravity (the app passes LEFT) is centred vertically. */
    public void setTextAlignment(int gravity) {
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) gravity |= Gravity.CENTER_VERTICAL;
        getObject().setGravity(gravity);
    }
}
