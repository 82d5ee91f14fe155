// Small working replacement for felipecsl's GifImageView (com.felipecsl.gifimageview.library, not served by any
// registry here): an ImageView that shows an image given as bytes (setBytes); animated frames are not stepped
// through, the first frame stays.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private byte[] bytes;
    private boolean animating;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        setImageBitmap(bitmap);
    }

    public void startAnimation() {
        animating = bytes != null;
    }

    public void stopAnimation() {
        animating = false;
    }

    public void resetAnimation() {
        stopAnimation();
        if (bytes != null) {
            setBytes(bytes);
        }
    }

    public void clear() {
        animating = false;
        bytes = null;
        setImageBitmap(null);
    }

    public boolean isAnimating() {
        return animating;
    }
}
