// Stand-in for the B4A core keywords (Common), written from the app's calls: dialogs, toasts,
// activity/service start, sub calls (CallSubDelayed, Wait For, Sleep), bitmaps and small helpers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final Colors Colors = null;
    public static final DateTime DateTime = null;
    public static final File File = null;
    public static final DialogResponse DialogResponse = null;
    public static final Gravity Gravity = null;
    public static final KeyCodes KeyCodes = null;
    public static final Regex Regex = null;
    private static final Random random = new Random();
    private static ProgressDialog progress;

    // ------------------------------------------------------------ logging and errors

    public static void LogImpl(String code, String message, int color) {
        // Only the message reaches the log here; the code and color arguments are dropped, so a
        // color given through LogColor is not kept as it is in B4A.
        BA.LogInfo(message);
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    /** Ends the app: closes every activity and unwinds the running sub (nothing after it runs). */
    public static void ExitApplication() {
        Activity a = BA.getCurrentActivity();
        if (a != null)
            a.finishAffinity();
        BA.processExited = true;
        // Unlike B4A, which ends the process, this stub leaves the process running: it finishes
        // the activities, sets the flag and throws instead.
        throw new BA.ExitApplicationError();
    }

    // ------------------------------------------------------------ sub calls and resumable subs

    public static void CallSubDelayed(BA ba, Object target, String sub) {
        // The call is only posted to the main handler; unlike B4A, a target activity or service
        // that is not running is not started first.
        BA.handler.post(() -> ba.callSub(target, sub, new Object[0]));
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
        BA.handler.post(() -> ba.callSub(target, sub, new Object[]{arg}));
    }

    public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        BA.handler.post(() -> ba.callSub(target, sub, new Object[]{arg1, arg2}));
    }

    public static void CallSubNew(BA ba, Object target, String sub) {
        // Runs the sub at once and drops its result, where B4A's CallSub returns the sub's return
        // value to the caller.
        ba.callSub(target, sub, new Object[0]);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object senderFilter) {
        BA.addWaiter(event, ba, rsub, senderFilter);
    }

    public static void Sleep(BA ba, BA.ResumableSub rsub, int ms) {
        BA.handler.postDelayed(() -> BA.resumeSub(rsub, ba, null), Math.max(0, ms));
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rsub, Object value) {
        BA.completeResumableSub(rsub, value);
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ------------------------------------------------------------ activities and services

    private static Intent intentFor(Context ctx, Object target) {
        if (target instanceof Intent)
            return (Intent) target;
        if (target instanceof Class)
            return new Intent(ctx, (Class<?>) target);
        if (target instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) target).getObject() instanceof Intent)
            return (Intent) ((AbsObjectWrapper<?>) target).getObject();
        try {
            return new Intent(ctx, Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(target).toLowerCase(BA.cul)));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Module not found: " + target);
        }
    }

    public static void StartActivity(BA ba, Object target) {
        Context ctx = ba.getActivityOrContext();
        Intent i = intentFor(ctx, target);
        if (!(ctx instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    public static void StartService(BA ba, Object target) {
        Context ctx = ba.getActivityOrContext();
        ctx.startService(intentFor(ctx, target));
    }

    public static void StopService(BA ba, Object target) {
        Context ctx = ba.getActivityOrContext();
        ctx.stopService(intentFor(ctx, target));
    }

    // ------------------------------------------------------------ dialogs

    private static AlertDialog.Builder builder(BA ba, CharSequence message, CharSequence title) {
        AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivityOrContext());
        if (title != null && title.length() > 0)
            b.setTitle(title);
        if (message != null)
            b.setMessage(message);
        return b;
    }

    private static void show(AlertDialog.Builder b) {
        AlertDialog d = b.create();
        d.show();
        Msgbox.track(d);
    }

    /** Raises event(answer) from token on the UI thread, for the first answer only (a cancel after a click is dropped). */
    private static java.util.function.IntConsumer answerOnce(BA ba, Object token, String event) {
        boolean[] done = {false};
        return r -> {
            if (!done[0]) {
                done[0] = true;
                ba.raiseEventFromUI(token, event, r);
            }
        };
    }

    /** Modal in B4A; here the dialog is shown and the sub goes on (the dialog only informs). */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        show(builder(ba, message, title).setPositiveButton("OK", null));
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        return Msgbox2Async(message, title, "OK", "", "", null, ba, false);
    }

    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
                                      String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        AlertDialog.Builder b = builder(ba, message, title);
        Object token = new Object();
        java.util.function.IntConsumer answer = answerOnce(ba, token, "msgbox_result");
        if (positive != null && positive.length() > 0)
            b.setPositiveButton(positive, (d, w) -> answer.accept(anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE));
        if (cancel != null && cancel.length() > 0)
            b.setNeutralButton(cancel, (d, w) -> answer.accept(anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL));
        if (negative != null && negative.length() > 0)
            b.setNegativeButton(negative, (d, w) -> answer.accept(anywheresoftware.b4a.keywords.constants.DialogResponse.NEGATIVE));
        if (icon != null && icon.IsInitialized())
            b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.getActivityOrContext().getResources(), icon.getObject()));
        b.setCancelable(cancelable);
        b.setOnCancelListener(d -> answer.accept(anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL));
        show(b);
        return token;
    }

    public static Object InputListAsync(List items, CharSequence title, int checkedItem, BA ba, boolean cancelable) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = String.valueOf(items.Get(i));
        Object token = new Object();
        java.util.function.IntConsumer answer = answerOnce(ba, token, "inputlist_result");
        AlertDialog.Builder b = builder(ba, null, title);
        if (checkedItem >= 0)
            b.setSingleChoiceItems(texts, checkedItem, (d, w) -> {
                d.dismiss();
                answer.accept(w);
            });
        else
            b.setItems(texts, (d, w) -> answer.accept(w));
        // The cancelable argument is ignored here: back and outside taps always cancel the list
        // and answer DialogResponse.CANCEL, while B4A keeps the list open when it is False.
        b.setCancelable(true);
        b.setOnCancelListener(d -> answer.accept(anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL));
        show(b);
        return token;
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, true);
    }

    @SuppressWarnings("deprecation")
    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Context ctx = ba.getActivityOrContext();
        if (!(ctx instanceof Activity))
            return;
        progress = new ProgressDialog(ctx);
        progress.setMessage(text);
        progress.setCancelable(cancelable);
        progress.show();
    }

    public static void ProgressDialogHide() {
        if (progress != null && progress.isShowing())
            progress.dismiss();
        progress = null;
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    // ------------------------------------------------------------ bitmaps and sizes

    /** The Load* keywords are the BitmapWrapper initializers on a new wrapper. */
    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String file) throws IOException {
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        w.Initialize(dir, file);
        return w;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String file, int maxWidth, int maxHeight) throws IOException {
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        w.InitializeSample(dir, file, maxWidth, maxHeight);
        return w;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String file, int width, int height, boolean keepAspectRatio) throws IOException {
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        w.InitializeResize(dir, file, width, height, keepAspectRatio);
        return w;
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    private static android.view.View rootOf(BA ba) {
        Context ctx = ba.getActivityOrContext();
        if (ctx instanceof Activity)
            return ((Activity) ctx).getWindow().getDecorView();
        return null;
    }

    public static int PerXToCurrent(float percent, BA ba) {
        android.view.View v = rootOf(ba);
        int w = v != null && v.getWidth() > 0 ? v.getWidth() : Resources.getSystem().getDisplayMetrics().widthPixels;
        return Math.round(percent / 100f * w);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        android.view.View v = rootOf(ba);
        int h = v != null && v.getHeight() > 0 ? v.getHeight() : Resources.getSystem().getDisplayMetrics().heightPixels;
        return Math.round(percent / 100f * h);
    }

    // ------------------------------------------------------------ strings and numbers

    public static String SmartStringFormatter(String format, Object value) {
        // The format argument is ignored and the value goes through String.valueOf, so a smart
        // string such as $1.2{x} is not formatted as B4A formats it, and a whole Double prints
        // with a trailing .0 that B4A leaves off.
        return String.valueOf(value);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return s.trim().length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    public static int Rnd(int min, int max) {
        return min + random.nextInt(Math.max(1, max - min));
    }

    public static double Abs(double v) {
        return Math.abs(v);
    }

    public static double Round(double v) {
        return Math.round(v);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Logarithm(double number, double base) {
        return Math.log(number) / Math.log(base);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(BA.cul));
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        f.setGroupingSize(3);
        return f.format(number);
    }
}
