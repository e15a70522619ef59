// Stand-in for the B4A XUI library's canvas, written from the app's calls; draws with android.graphics.Canvas on a bitmap shown as the target view's background.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class B4XCanvas {
    private View target;
    private Bitmap bitmap;
    private Canvas canvas;

    /** Makes a bitmap of the view's current size and shows it as the view's background. */
    public void Initialize(B4XViewWrapper view) {
        target = (View) view.getObject();
        int w = Math.max(1, PanelWrapper.size(target, true)), h = Math.max(1, PanelWrapper.size(target, false));
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        target.setBackground(new BitmapDrawable(target.getResources(), bitmap));
    }

    public B4XRect getTargetRect() {
        B4XRect r = new B4XRect();
        r.Initialize(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return r;
    }

    public void ClearRect(B4XRect rect) {
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(rect.toRectF(), p);
        // Each drawing call here invalidates the view itself, and this stub has no Invalidate
        // method. B4A's B4XCanvas differs: its drawings only show after Invalidate is called.
        target.invalidate();
    }

    public void DrawRect(B4XRect rect, int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        canvas.drawRect(rect.toRectF(), p);
        target.invalidate();
    }

    public void DrawText(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color, Paint.Align align) {
        DrawTextRotated(ba, text, x, y, font, color, align, 0);
    }

    /** Draws text with its baseline at y, rotated by degrees around (x, y). */
    public void DrawTextRotated(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color,
            Paint.Align align, float degrees) {
        Paint p = paint(font);
        p.setColor(color);
        p.setTextAlign(align);
        canvas.save();
        canvas.rotate(degrees, x, y);
        canvas.drawText(text, x, y, p);
        canvas.restore();
        target.invalidate();
    }

    /** Left 0, Top = the (negative) offset of the glyphs' top from the baseline, and the text's width and height. */
    public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
        Rect b = new Rect();
        paint(font).getTextBounds(text, 0, text.length(), b);
        B4XRect r = new B4XRect();
        r.Initialize(0, b.top, b.width(), b.top + b.height());
        return r;
    }

    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        B4XViewWrapper.B4XBitmapWrapper bw = new B4XViewWrapper.B4XBitmapWrapper();
        bw.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        return bw;
    }

    /** The canvas is dropped; the bitmap stays as the view's background. */
    public void Release() {
        canvas = null;
    }

    private static Paint paint(B4XViewWrapper.B4XFont font) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(font.getObject());
        p.setTextSize(font.getSize() * BALayout.getDeviceScale());
        return p;
    }

    public static class B4XRect {
        private float left, top, right, bottom;

        public void Initialize(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public float getTop() {
            return top;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
        }

        public float getWidth() {
            return right - left;
        }

        public float getHeight() {
            return bottom - top;
        }

        public float getCenterX() {
            return (left + right) / 2;
        }

        public float getCenterY() {
            return (top + bottom) / 2;
        }

        RectF toRectF() {
            RectF r = new RectF(left, top, right, bottom);
            r.sort();
            return r;
        }
    }
}
