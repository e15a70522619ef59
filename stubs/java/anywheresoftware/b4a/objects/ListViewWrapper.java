// Stand-in for the B4A core library's ListView wrapper, written from the app's calls; runs on android.widget.ListView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

/** One- and two-line rows styled from getTwoLinesLayout(); raises {@code <prefix>_itemclick(position, value)}. */
public class ListViewWrapper extends ViewWrapper<ListView> {
    @Override
    protected ListView createView(Context context) {
        return new ListView(context);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        adapter();
        getObject().setOnItemClickListener((parent, view, position, id) ->
                raise("_itemclick", position, adapter().items.get(position)[2]));
    }

    private Adapter adapter() {
        ListView lv = getObject();
        if (!(lv.getAdapter() instanceof Adapter)) lv.setAdapter(new Adapter(lv.getContext()));
        return (Adapter) lv.getAdapter();
    }

    /** A one-line row (styled like the first line of the two-line rows); its value is the text. */
    public void AddSingleLine(CharSequence text) {
        AddTwoLines2(text, null, text.toString());
    }

    public void AddTwoLines(CharSequence text1, CharSequence text2) {
        AddTwoLines2(text1, text2, text1.toString());
    }

    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
        Adapter a = adapter();
        a.items.add(new Object[] {text1, text2, value});
        a.notifyDataSetChanged();
    }

    public void Clear() {
        Adapter a = adapter();
        a.items.clear();
        a.notifyDataSetChanged();
    }

    public TwoLinesLayout getTwoLinesLayout() {
        return adapter().layout;
    }

    public void setScrollingBackgroundColor(int color) {
        getObject().setCacheColorHint(color);
    }

    /** Style template of the two-line rows: changes apply to every row when it is (re)drawn. */
    public static class TwoLinesLayout {
        public LabelWrapper Label = new LabelWrapper();
        public LabelWrapper SecondLabel = new LabelWrapper();
        public Drawable Background;

        TwoLinesLayout(Context context) {
            Label.setObject(new TextView(context));
            Label.setTextSize(18);
            Label.setTextColor(Color.WHITE);
            SecondLabel.setObject(new TextView(context));
            SecondLabel.setTextSize(14);
            SecondLabel.setTextColor(Color.LTGRAY);
        }
    }

    private static class Adapter extends BaseAdapter {
        final ArrayList<Object[]> items = new ArrayList<>();
        final TwoLinesLayout layout;
        final Context context;

        Adapter(Context context) {
            this.context = context;
            layout = new TwoLinesLayout(context);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position)[2];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                // Each row's height comes from its text plus this padding. B4A's TwoLinesLayout
                // instead has an ItemHeight that fixes the row height, and this stub has no such
                // setting.
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad / 2, pad, pad / 2);
                row.addView(new TextView(context));
                row.addView(new TextView(context));
            }
            Object[] item = items.get(position);
            style((TextView) row.getChildAt(0), layout.Label.getObject(), (CharSequence) item[0]);
            style((TextView) row.getChildAt(1), layout.SecondLabel.getObject(), (CharSequence) item[1]);
            row.getChildAt(1).setVisibility(item[1] == null ? View.GONE : View.VISIBLE);
            Drawable bg = layout.Background;
            row.setBackground(bg == null ? null : bg.getConstantState() != null ? bg.getConstantState().newDrawable() : bg);
            return row;
        }

        private static void style(TextView tv, TextView template, CharSequence text) {
            tv.setText(text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
            tv.setTextColor(template.getTextColors());
            tv.setTypeface(template.getTypeface());
        }
    }
}
