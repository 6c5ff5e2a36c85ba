/*
 * Static helpers for screen density, dp-to-pixel conversion and rounding bitmap corners. Both
 * bitmap methods paint a rounded-rectangle mask into a new ARGB bitmap, then draw the source
 * scaled through it with SRC_IN so that only the masked area keeps the image. They recycle the
 * source on success and return it untouched when the output bitmap cannot be allocated.
 */
package com.calrotec.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

public class Utils {

    /**
     * Reads the density from the default display of the window service, for example 2.0 on a
     * screen where one dp is two pixels.
     */
    public static float getDensity(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.density;
    }

    /**
     * Example: 16 dp at density 2.0 gives 32 px.
     */
    public static float getDip(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
                .getResources().getDisplayMetrics());
    }

    /**
     * pixels is a radius in dp, scaled by density: 8 at density 2.0 gives a 16 px radius. Each
     * flag fills one quadrant with the mask colour so that corner stays square: left fills the
     * top-left, top the top-right, right the bottom-left, and bottom the bottom-right.
     */
    public static Bitmap getRoundedCornerBitmap(Context context, Bitmap bitmap, int pixels, int width, int height, boolean left, boolean top, boolean right, boolean bottom) {
        Bitmap output;
        try {
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return bitmap;
        }

        if (output == null) return bitmap;

        Canvas canvas = new Canvas(output);

        final float density = getDensity(context);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels * density;

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so pixels outside the mask stay empty after
        // SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        if (left) {
            canvas.drawRect(0, 0, width / 2, height / 2, paint);
        }

        if (top) {
            canvas.drawRect(width / 2, 0, width, height / 2, paint);
        }

        if (right) {
            canvas.drawRect(0, height / 2, width / 2, height, paint);
        }

        if (bottom) {
            canvas.drawRect(width / 2, height / 2, width, height, paint);
        }

        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // SRC_IN keeps source pixels only where the mask is already opaque, which cuts the image
        // to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, rect, paint);

        // The source is recycled after a successful draw, so callers must use only the returned
        // bitmap.
        bitmap.recycle();

        return output;
    }

    /**
     * The output is width × height, but the rounded mask spans maxWidth × maxHeight from the
     * origin. With a larger max size, only the top-left corner of the output is rounded and the
     * rest of the mask is clipped.
     */
    public static Bitmap getRoundedAdBitmap(Context context, Bitmap bitmap, int pixels, int width, int height, int maxWidth, int maxHeight) {
        Bitmap output;
        try {
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return bitmap;
        }

        if (output == null) return bitmap;

        Canvas canvas = new Canvas(output);

        final float density = getDensity(context);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, maxWidth, maxHeight);
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels * density;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The whole source is scaled to fill the output, whatever the mask size.
        final Rect dst = new Rect(0, 0, width, height);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        bitmap.recycle();

        return output;
    }
}
