/*
 * Glide transformation that first center-crops a bitmap to the requested size, then copies it into
 * an ARGB_8888 bitmap through a shader-filled rounded rectangle, leaving the corner areas outside
 * the shape undrawn.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 裁剪图片--圆角矩形
 */
public class RoundCornerCropTransform  extends CenterCrop {
    private int radius = 0;
    private String transformKey="CenterCropRoundCornerTransform";

    public RoundCornerCropTransform(int radius) {
        this.radius = radius;
    }

    /**
     * Equality, hash and disk cache key all derive from radius alone, so Glide treats two
     * instances with the same radius as one transformation and caches each radius separately.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerCropTransform && ((RoundCornerCropTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (transformKey + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((transformKey + radius).getBytes(CHARSET));
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Center-crop runs first so the rounding is applied to a bitmap already sized outWidth by
        // outHeight.
        Bitmap resultBitmap = super.transform(pool, toTransform, outWidth, outHeight);
        resultBitmap = roundBitmap(pool, resultBitmap);
        return resultBitmap;
    }



    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        Canvas canvas;
        Paint paint;
        if (bitmap == null) {
            return null;
        }

        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // A pooled bitmap of matching size and config is reused when available; otherwise a
            // new one is allocated.
            Bitmap resultBitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (resultBitmap == null) {
                resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }

            canvas = new Canvas(resultBitmap);
            paint = new Paint();
            //创建着色器
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            //给着色器配置属性
            paint.setShader(bitmapShader);
            //抗锯齿
            paint.setAntiAlias(true);
            //画
            RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The rectangle matches the source size exactly, so the radius is in pixels of the
            // cropped bitmap, not of the original image.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return resultBitmap;
        } catch (Exception e) {
            // Any drawing failure yields null rather than the unrounded bitmap.
            return null;
        }
    }
}
