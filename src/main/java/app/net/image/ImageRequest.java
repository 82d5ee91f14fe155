/*
 * Network request that decodes the response bytes into a Bitmap, optionally downsampled and scaled
 * to fit maxWidth and maxHeight according to an ImageView scale type. parseNetworkResponse decodes
 * under a static lock and turns a null bitmap or an OutOfMemoryError into a ParseError. Successful
 * bitmaps reach the listener through deliverResponse, and errors are logged after the base class
 * delivers them. The request reports low priority and sets its own retry policy in the
 * constructor.
 */
package app.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.uzmap.pkg.exception.NetworkException;
import com.uzmap.pkg.engine.net.Request;
import com.uzmap.pkg.engine.net.error.ParseError;

import app.lib.core.net.http.NetworkResponse;
import app.lib.core.net.http.Response;
import app.lib.core.net.http.RetryPolicy;
import app.lib.core.net.http.VolleyLog;

public class ImageRequest extends Request {
	private final Response.Listener<Bitmap> listener;
    private final Bitmap.Config decodeConfig;
    private ImageView.ScaleType scaleType;
    private final int maxWidth;
    private final int maxHeight;
    private static final Object DECODE_LOCK = new Object();

    // Target size of one dimension; keeps the aspect ratio unless the scale type is FIT_XY.
    private static int resolveTargetSize(int size1, int size2, int srcSize1, int srcSize2, ImageView.ScaleType scaleType) {
        int result = size1;
        if (size1 == 0) {
            if (size2 == 0 || scaleType == ImageView.ScaleType.FIT_XY) {
                result = srcSize1;
            } else {
                double ratio = (double)size2 / (double)srcSize2;
                result = (int)((double)srcSize1 * ratio);
            }
        } else if (size2 != 0 && scaleType != ImageView.ScaleType.FIT_XY) {
            double ratio = (double)srcSize2 / (double)srcSize1;
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                // CENTER_CROP grows the size so the other dimension is at least its bound; other
                // scale types shrink it so the other dimension does not exceed its bound.
                if ((double)size1 * ratio < (double)size2) {
                    result = (int)((double)size2 / ratio);
                }
            } else if ((double)size1 * ratio > (double)size2) {
                result = (int)((double)size2 / ratio);
            }
        }

        return result;
    }

    private Response<Bitmap> decodeResponse(NetworkResponse response) {
        byte[] ret = response.data;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        Bitmap bitmap;
        // With no bounds the image is decoded at full size, and only the preferred config is
        // applied.
        if (this.maxWidth == 0 && this.maxHeight == 0) {
            decodeOptions.inPreferredConfig = this.decodeConfig;
            bitmap = BitmapFactory.decodeByteArray(ret, 0, ret.length, decodeOptions);
        } else {
            // A bounds-only pass reads the source dimensions without allocating pixels, so the
            // sample size can be chosen before the real decode.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(ret, 0, ret.length, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;
            int desiredWidth = resolveTargetSize(this.maxWidth, this.maxHeight, actualWidth, actualHeight, this.scaleType);
            int desiredHeight = resolveTargetSize(this.maxHeight, this.maxWidth, actualHeight, actualWidth, this.scaleType);
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inSampleSize = calculateInSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            Bitmap tempBitmap = BitmapFactory.decodeByteArray(ret, 0, ret.length, decodeOptions);
            // inSampleSize only decodes in powers of two, so a result still larger than the target
            // is scaled down exactly, and the intermediate bitmap is recycled.
            if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth || tempBitmap.getHeight() > desiredHeight)) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }

        // A failed decode yields a ParseError; success carries cache metadata parsed from the
        // response headers.
        return  bitmap == null ?
                Response.error(new ParseError(response)) :
                Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    public Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
    	VolleyLog.d("parseNetworkResponse", response);

        // The shared static lock lets only one decode run at a time across all ImageRequests,
        // which limits peak bitmap memory.
        synchronized(DECODE_LOCK) {
            try {
                return decodeResponse(response);
            } catch (OutOfMemoryError error) {
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, this.getUrl());
                return Response.error(new ParseError(error));
            }
        }
    }

    // Largest power of two that keeps the decoded image at least as large as the desired size.
    public static int calculateInSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        // The smaller ratio is used so neither dimension falls below its target; for 400x200
        // decoded to 100x50, both ratios are 4 and the result is 4.
        double wr = (double)actualWidth / (double)desiredWidth;
        double hr = (double)actualHeight / (double)desiredHeight;
        double ratio = Math.min(wr, hr);

        float n;
        for(n = 1.0F; n * 2.0F <= ratio; n *= 2.0F) {
        }

        return (int)n;
    }

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(0, url, errorListener);
        this.setRetryPolicy(new RetryPolicy(10000, 2, 2.0f));
        this.listener = listener;
        this.decodeConfig = decodeConfig;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
    }

	@Override
	public void deliverError(NetworkException error) {
		super.deliverError(error);
    	VolleyLog.d("deliverError", error);
    }

    public void deliverResponse(Bitmap response) {
    	this.listener.onResponse(response);
    }

    /**
     * The untyped overload casts and forwards to the Bitmap overload, which calls the listener.
     */
    @Override
    public void deliverResponse(Object response) {
        this.deliverResponse((Bitmap) response);
    }
}
