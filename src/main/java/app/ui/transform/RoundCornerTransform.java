/*
 * Glide bitmap transformation that redraws each bitmap with rounded corners of a radius given in
 * dp; transform hands the bitmap to roundBitmap, and getKey names the transformation by its
 * rounded pixel radius.
 */
package app.ui.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundCornerTransform extends BitmapTransformation {

    /**
     * Per instance, so each transform keeps its own radius, which is also used by getKey.
     */
    private float radius = 0f;

    public RoundCornerTransform(Context context) {
        this(context, 4);
    }

    public RoundCornerTransform(Context context, int dp) {
        // Uses the system display density, so density 3 and the default 4 dp give a 12 pixel
        // radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The output keeps the source size whatever outWidth and outHeight ask for, and ARGB_4444
        // has an alpha channel so the corners can stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_4444);

        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints source pixels inside the rounded rectangle, which covers the
        // whole bitmap except its corners.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    public String getKey() {
        // A 12 pixel radius gives the class name followed by 12.
        return this.getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
