// Stand-in for the third-party action bar class (bar + navigation drawer drawn inside the activity), written from the app's calls; runs on android.widget.
package at.ahadev.b4a.ahaActionBar;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/** A bar at the top of the parent (menu button, icon, title, subtitle) and a drawer that opens below it. */
public class ahaactionbar {
    private BA ba;
    private String eventName;
    private ViewGroup parent;
    private BALayout bar, nd;
    private TextView menu, title, subtitle;
    private ImageView icon;
    private View scrim;
    private ScrollView ndScroll;
    private LinearLayout ndList;
    private int height;

    /** parentOrNull: an uninitialized PanelWrapper at every call site, so the bar goes on the activity. */
    public String _initialize(BA ba, ActivityWrapper activity, PanelWrapper parentOrNull, Object callbackModule, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        android.content.Context c = ba.context;
        parent = parentOrNull != null && parentOrNull.IsInitialized() ? parentOrNull.getObject() : activity.getObject();
        height = dip(56);
        bar = new BALayout(c);
        bar.setBackgroundColor(Color.DKGRAY);
        bar.setClickable(true);
        menu = new TextView(c);
        menu.setText("\u2630");
        menu.setContentDescription("menu");
        menu.setTextColor(Color.WHITE);
        menu.setGravity(Gravity.CENTER);
        menu.setVisibility(View.GONE);
        menu.setOnClickListener(v -> { if (ndOpen()) closeDrawer(); else openDrawer(); });
        icon = new ImageView(c);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setVisibility(View.GONE);
        title = label(c, Color.WHITE);
        subtitle = label(c, Color.LTGRAY);
        subtitle.setVisibility(View.GONE);
        bar.addView(menu); bar.addView(icon); bar.addView(title); bar.addView(subtitle);
        parent.addView(bar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        relayout();
        return "";
    }

    private TextView label(android.content.Context c, int color) {
        TextView t = new TextView(c);
        t.setTextColor(color);
        t.setSingleLine(true);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setGravity(Gravity.CENTER_VERTICAL);
        return t;
    }

    private int dip(int d) { return Math.round(d * ba.context.getResources().getDisplayMetrics().density); }

    /** Places menu button, icon, title and subtitle for the current height. */
    private void relayout() {
        int h = height, x = 0;
        menu.setLayoutParams(new AbsoluteLayout.LayoutParams(h, h, 0, 0));
        menu.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, h * 0.45f);
        if (menu.getVisibility() == View.VISIBLE) x += h;
        int is = h * 7 / 10;
        icon.setLayoutParams(new AbsoluteLayout.LayoutParams(is, is, x + dip(4), (h - is) / 2));
        if (icon.getVisibility() == View.VISIBLE) x += is + dip(8);
        x += dip(8);
        boolean two = subtitle.getVisibility() == View.VISIBLE;
        int w = ViewGroup.LayoutParams.WRAP_CONTENT;
        title.setLayoutParams(new AbsoluteLayout.LayoutParams(w, two ? h * 11 / 20 : h, x, 0));
        title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, h * 0.3f);
        title.setGravity(two ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
        subtitle.setLayoutParams(new AbsoluteLayout.LayoutParams(w, h * 9 / 20, x, h * 11 / 20));
        subtitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, h * 0.22f);
        subtitle.setGravity(Gravity.TOP);
    }

    public String _setabheight(int h) {
        height = h;
        ViewGroup.LayoutParams lp = bar.getLayoutParams();
        lp.height = h;
        bar.setLayoutParams(lp);
        relayout();
        return "";
    }

    public String _setabbackcolor(int color) { bar.setBackgroundColor(color); return ""; }
    public String _setabtitle(String s) { title.setText(s); return ""; }
    public String _setabtitletextcolor(int color) { title.setTextColor(color); menu.setTextColor(color); return ""; }
    public String _setabsubtitletextcolor(int color) { subtitle.setTextColor(color); return ""; }

    public String _setabsubtitle(String s) {
        subtitle.setText(s);
        subtitle.setVisibility(s == null || s.isEmpty() ? View.GONE : View.VISIBLE);
        relayout();
        return "";
    }

    public String _setabicon(CanvasWrapper.BitmapWrapper bmp) {
        Bitmap b = bmp != null && bmp.IsInitialized() ? (Bitmap) bmp.getObject() : null;
        icon.setImageBitmap(b);
        icon.setVisibility(b == null ? View.GONE : View.VISIBLE);
        relayout();
        return "";
    }

    /** The bar itself: the app adds its own views (search field, counters) into it. */
    public PanelWrapper _abpanel() { return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), bar); }

    /**
     * The drawer host below the bar. Opening and closing show/hide its content (scrim + list);
     * hiding the host itself (the app does so when the route is blocked) disables the menu button.
     */
    public PanelWrapper _ndpanel() { return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), nd); }

    public String _createnavigationdrawer(Object module, String eventName) {
        if (eventName != null && !eventName.isEmpty()) this.eventName = eventName.toLowerCase(BA.cul);
        android.content.Context c = ba.context;
        nd = new BALayout(c);
        scrim = new View(c);
        scrim.setBackgroundColor(0x80000000);
        scrim.setOnClickListener(v -> closeDrawer());
        ndScroll = new ScrollView(c);
        ndScroll.setBackgroundColor(Color.WHITE);
        ndList = new LinearLayout(c);
        ndList.setOrientation(LinearLayout.VERTICAL);
        ndScroll.addView(ndList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nd.addView(scrim, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
        nd.addView(ndScroll);
        parent.addView(nd, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, height));
        closeDrawer();
        menu.setVisibility(View.VISIBLE);
        relayout();
        return "";
    }

    /** A row (icon + title); a click closes the drawer and raises <eventName>_click(value). */
    public String _addnavigationdraweritem(String text, CanvasWrapper.BitmapWrapper bmp, Object value) {
        TextView row = new TextView(ba.context);
        row.setText(text);
        row.setTextColor(Color.BLACK);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setSingleLine(true);
        int p = dip(12), is = dip(32);
        row.setPadding(p, p, p, p);
        row.setCompoundDrawablePadding(p);
        if (bmp != null && bmp.IsInitialized()) {
            Drawable d = new BitmapDrawable(ba.context.getResources(), (Bitmap) bmp.getObject());
            d.setBounds(0, 0, is, is);
            row.setCompoundDrawables(d, null, null, null);
        }
        row.setOnClickListener(v -> {
            closeDrawer();
            ba.raiseEvent(this, this.eventName + "_click", value);
        });
        ndList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return "";
    }

    private boolean ndOpen() { return nd != null && ndScroll.getVisibility() == View.VISIBLE; }

    private void openDrawer() {
        if (nd == null || nd.getVisibility() != View.VISIBLE) return;
        int pw = parent.getWidth(), ph = parent.getHeight();
        if (pw == 0) pw = ba.context.getResources().getDisplayMetrics().widthPixels;
        nd.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ph > height ? ph - height : ViewGroup.LayoutParams.MATCH_PARENT, 0, height));
        ndScroll.setLayoutParams(new AbsoluteLayout.LayoutParams(pw * 3 / 4, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
        scrim.setVisibility(View.VISIBLE);
        ndScroll.setVisibility(View.VISIBLE);
        nd.bringToFront();
        bar.bringToFront();
    }

    private void closeDrawer() {
        if (nd == null) return;
        scrim.setVisibility(View.GONE);
        ndScroll.setVisibility(View.GONE);
    }
}
