// Stand-in for the B4A core library's WebView wrapper, written from the app's calls; runs on android.webkit.WebView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected WebView createView(Context context) {
        return new WebView(context);
    }

    /** Shows the html; relative links resolve against the app's assets. */
    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    /** Draws the view, at its current size, into a new bitmap. */
    public CanvasWrapper.BitmapWrapper CaptureBitmap() {
        WebView wv = getObject();
        int w = Math.max(1, PanelWrapper.size(wv, true)), h = Math.max(1, PanelWrapper.size(wv, false));
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        wv.draw(new Canvas(bmp));
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.setObject(bmp);
        return bw;
    }
}
