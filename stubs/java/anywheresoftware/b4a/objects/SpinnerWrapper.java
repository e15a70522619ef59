// Stand-in for the B4A core library's Spinner wrapper, written from the app's calls; runs on android.widget.Spinner.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Items and the selected index live in the spinner's adapter. {@code <prefix>_itemclick(position, item)} is raised
 * only when the selection changes to something other than what the code set (i.e. by the user).
 */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @Override
    protected Spinner createView(Context context) {
        return new Spinner(context, Spinner.MODE_DROPDOWN);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        adapter();
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Adapter a = adapter();
                if (position == a.sel || position < 0 || position >= a.items.size()) return;
                a.sel = position;
                raise("_itemclick", position, a.items.get(position));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private Adapter adapter() {
        Spinner sp = getObject();
        if (!(sp.getAdapter() instanceof Adapter)) sp.setAdapter(new Adapter(sp.getContext()));
        return (Adapter) sp.getAdapter();
    }

    public void Add(String item) {
        Adapter a = adapter();
        a.items.add(item);
        a.notifyDataSetChanged();
        if (a.sel < 0) setSelectedIndex(0);
    }

    public void AddAll(List list) {
        java.util.List<?> l = (java.util.List<?>) (Object) list.getObject();
        Adapter a = adapter();
        for (Object o : l) a.items.add(String.valueOf(o));
        a.notifyDataSetChanged();
        if (a.sel < 0 && a.items.size() > 0) setSelectedIndex(0);
    }

    public void Clear() {
        Adapter a = adapter();
        a.items.clear();
        a.sel = -1;
        a.notifyDataSetChanged();
    }

    public int IndexOf(String item) {
        return adapter().items.indexOf(item);
    }

    public int getSelectedIndex() {
        return adapter().sel;
    }

    public void setSelectedIndex(int index) {
        Adapter a = adapter();
        a.sel = index;
        if (index >= 0 && index < a.items.size()) getObject().setSelection(index, false);
    }

    public String getSelectedItem() {
        Adapter a = adapter();
        return a.sel >= 0 && a.sel < a.items.size() ? a.items.get(a.sel) : "";
    }

    public void setTextColor(int color) {
        Adapter a = adapter();
        a.textColor = color;
        a.colorSet = true;
        a.notifyDataSetChanged();
    }

    private static class Adapter extends ArrayAdapter<String> {
        final ArrayList<String> items;
        int sel = -1;
        int textColor;
        boolean colorSet;

        Adapter(Context context) {
            this(context, new ArrayList<>());
        }

        private Adapter(Context context, ArrayList<String> items) {
            super(context, android.R.layout.simple_spinner_item, items);
            this.items = items;
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return color(super.getView(position, convertView, parent));
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return color(super.getDropDownView(position, convertView, parent));
        }

        private View color(View v) {
            if (colorSet && v instanceof TextView) ((TextView) v).setTextColor(textColor);
            return v;
        }
    }
}
