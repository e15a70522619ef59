// Stand-in for the B4X custom list view class, written from the app's calls; a vertical ScrollView of item views on android.widget.
package b4a.example3;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;

/** Items are stacked in a ScrollView that fills the designer's base panel; a click raises <eventName>_itemclick(index, value). */
public class customlistview {
    public int _defaulttextcolor = 0xFF000000;
    private BA ba;
    private String eventName;
    private ScrollView sv;
    private LinearLayout items;
    private final ArrayList<Object> values = new ArrayList<>();

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        sv = new ScrollView(ba.context);
        items = new LinearLayout(ba.context);
        items.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(0xFFD0D0D0);
        divider.setSize(1, Math.max(1, Math.round(ba.context.getResources().getDisplayMetrics().density)));
        items.setDividerDrawable(divider);
        items.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        sv.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return "";
    }

    /** Called by LoadLayout with the base panel that replaces the placeholder; the list follows base's size. */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        // Lbl and Props are never read here, so the list settings made in the designer have no
        // effect and the fixed grey divider of about 1dp set in _initialize stays; the B4X list
        // view reads settings such as DividerColor, DividerHeight and PressedColor from Props.
        ViewGroup b = (ViewGroup) (base instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) base).getObject() : base);
        if (sv.getParent() != null) ((ViewGroup) sv.getParent()).removeView(sv);
        b.addView(sv, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
        return "";
    }

    /** Adds a panel made by the app; its own height is kept, its width follows the list. */
    public String _add(B4XViewWrapper itemPanel, Object value) {
        View v = (View) itemPanel.getObject();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int h = lp != null && lp.height > 0 ? lp.height : v.getHeight() > 0 ? v.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        insert(values.size(), v, h, value);
        return "";
    }

    public String _addtextitem(Object text, Object value) { return _insertattextitem(values.size(), text, value); }

    public String _insertattextitem(int index, Object text, Object value) {
        TextView t = new TextView(ba.context);
        t.setText(BA.ObjectToCharSequence(text));
        t.setTextColor(_defaulttextcolor);
        t.setTextSize(16);
        int p = Math.round(10 * ba.context.getResources().getDisplayMetrics().density);
        t.setPadding(p, p, p, p);
        insert(index, t, ViewGroup.LayoutParams.WRAP_CONTENT, value);
        return "";
    }

    private void insert(int index, View v, int height, Object value) {
        index = Math.max(0, Math.min(index, values.size()));
        values.add(index, value);
        items.addView(v, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        v.setOnClickListener(x -> {
            int i = items.indexOfChild(x);
            if (i >= 0) ba.raiseEvent(this, eventName + "_itemclick", i, values.get(i));
        });
    }

    public String _clear() {
        items.removeAllViews();
        values.clear();
        return "";
    }

    public int _getsize() { return values.size(); }
}
