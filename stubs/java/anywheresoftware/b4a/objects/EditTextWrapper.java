// Stand-in for the B4A core library's EditText wrapper, written from the app's calls; runs on android.widget.EditText.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

/** Raises {@code textchanged(old, new)}, {@code enterpressed()} and {@code focuschanged(boolean)}. */
public class EditTextWrapper extends ViewWrapper.TextViewWrapper<EditText> {
    @Override
    protected EditText createView(Context context) {
        EditText et = new EditText(context);
        et.setInputType(InputType.TYPE_CLASS_TEXT);
        et.setSingleLine(true);
        return et;
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        EditText et = getObject();
        et.addTextChangedListener(new TextWatcher() {
            private String old = "";

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                raise("_textchanged", old, s.toString());
            }
        });
        et.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
                return true; // the key-up half of an Enter press: already handled on key-down
            raise("_enterpressed");
            return event != null;
        });
        et.setOnFocusChangeListener((v, hasFocus) -> raise("_focuschanged", hasFocus));
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }

    public void setHintColor(int color) {
        getObject().setHintTextColor(color);
    }
}
