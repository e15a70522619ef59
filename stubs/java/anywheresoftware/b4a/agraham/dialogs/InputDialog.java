// Stand-in for the third-party modal dialogs library (text input and date dialogs), written from the app's calls; runs on android.app.AlertDialog.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * Show() is modal: it returns the button pressed (DialogResponse POSITIVE -1, CANCEL -3, NEGATIVE -2,
 * which are AlertDialog's BUTTON_POSITIVE/NEUTRAL/NEGATIVE) only after the dialog is closed.
 * It shows the dialog and then pumps the calling thread's looper one message at a time
 * (the private static Looper.loopOnce(Looper, long, int) of API 33+, reached by reflection)
 * until a button or a cancel answered it. Under Robolectric's paused main looper loopOnce blocks
 * on the queue as on a device; a test answers by posting to the main looper (before it triggers
 * the dialog, or from another thread) a runnable that fills the field and clicks the button of the
 * latest dialog: the nested loop runs that runnable, then the click.
 */
public class InputDialog {
    private String input = "";

    public void setInput(String s) { input = s == null ? "" : s; }
    public String getInput() { return input; }

    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        Context c = ba.getActivityOrContext();
        EditText et = new EditText(c);
        et.setText(input);
        et.setSingleLine(true);
        int r = showModal(c, message, title, positive, cancel, negative, icon, et);
        input = et.getText().toString();
        return r;
    }

    static int showModal(Context c, String message, String title, String positive, String cancel, String negative, Bitmap icon, View content) {
        final int[] result = {Integer.MIN_VALUE};
        DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(c).setTitle(title).setMessage(message).setView(content);
        if (icon != null) b.setIcon(new BitmapDrawable(c.getResources(), icon));
        if (positive != null && !positive.isEmpty()) b.setPositiveButton(positive, click);
        if (cancel != null && !cancel.isEmpty()) b.setNeutralButton(cancel, click);
        if (negative != null && !negative.isEmpty()) b.setNegativeButton(negative, click);
        AlertDialog dlg = b.create();
        dlg.setOnDismissListener(d -> { if (result[0] == Integer.MIN_VALUE) result[0] = DialogInterface.BUTTON_NEUTRAL; });
        dlg.show();
        try {
            Method loopOnce = Looper.class.getDeclaredMethod("loopOnce", Looper.class, long.class, int.class);
            loopOnce.setAccessible(true);
            Looper me = Looper.myLooper();
            long ident = Binder.clearCallingIdentity();
            while (result[0] == Integer.MIN_VALUE && (Boolean) loopOnce.invoke(null, me, ident, 0)) { }
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            if (t instanceof Error) throw (Error) t;
            throw new RuntimeException(t);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("modal dialog needs Looper.loopOnce (API 33+)", e);
        }
        if (dlg.isShowing()) dlg.dismiss();
        return result[0] == Integer.MIN_VALUE ? DialogInterface.BUTTON_NEUTRAL : result[0];
    }

    /** The same modal dialog with a DatePicker; DateTicks keep their time of day. */
    public static class DateDialog {
        private long ticks = System.currentTimeMillis();

        public void setDateTicks(long t) { ticks = t; }
        public long getDateTicks() { return ticks; }

        public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            Context c = ba.getActivityOrContext();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(ticks);
            DatePicker dp = new DatePicker(c);
            dp.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
            int r = showModal(c, message, title, positive, cancel, negative, icon, dp);
            if (r == DialogInterface.BUTTON_POSITIVE) {
                cal.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
                ticks = cal.getTimeInMillis();
            }
            return r;
        }
    }
}
