/*
 * Bitmap helpers for scaling, square cropping, EXIF-based rotation, subsampled decoding and saving
 * to JPEG or PNG files. compressImage chains them: it reads the EXIF rotation, decodes the file
 * subsampled, rotates it, then writes a PNG to the path held in savePath. That path is instance
 * state set only through setSavePath, so it must be set before compressImage or saveBitmapAsPng is
 * called; getSavePath ignores its Context. Several methods recycle the bitmap passed in, so
 * callers should keep only the returned bitmap.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class BitmapUtil {

    /**
     * Target path for saveBitmapAsPng. While it is null, opening the stream throws, and the save
     * returns null.
     */
    private String savePath;

    /**
     * Creates any missing parents of path. A failed mkdirs is not reported; the File is returned
     * either way.
     */
    private File ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Scales each axis separately, so the aspect ratio changes unless the two factors match. For
     * example, 200x100 to 100x100 gives factors 0.5 and 1.0.
     */
    public Bitmap scaleBitmap(Bitmap bit, int newWidth, int newHeight) {
        int width = bit.getWidth();
        int height = bit.getHeight();
        float scaleWidth = ((float) newWidth) / ((float) width);
        float scaleHeight = ((float) newHeight) / ((float) height);
        Matrix m = new Matrix();
        m.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bit, 0, 0, width, height, m, true);
    }

    /**
     * The EXIF rotation is read from the file before decoding. Both later steps recycle the bitmap
     * they are given, so source must not be reused after each call. Returns null if the file cannot
     * be decoded or saving fails.
     */
    public String compressImage(String path, Context context) {
        int rotation = readExifRotation(path);
        Bitmap source = decodeFileSampled(path);
        if (source == null) {
            return null;
        }
        source = rotateBitmap(rotation, source);
        return saveBitmapAsPng(source, context);
    }

    /**
     * Scales the short side down to dstSize and crops the centre to a dstSize square, but only
     * when both sides exceed dstSize; otherwise source comes back unchanged. After scaling, source
     * is recycled. A null source or a non-positive dstSize returns null.
     */
    public Bitmap scaleAndCrop(Bitmap source, int dstSize) {
        int h;
        int w;
        Bitmap copy;
        if (source == null || dstSize <= 0) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (width > dstSize && height > dstSize) {
            int maxLen = Math.max(width, height);
            int minLen = Math.min(width, height);
            // The long side keeps the ratio. For example, 400x300 to 100 gives longSide =
            // 100*400/300 = 133, so the scaled size is 133x100.
            int longSide = (dstSize * maxLen) / minLen;
            if (width > height) {
                w = longSide;
            } else {
                w = dstSize;
            }
            if (width > height) {
                h = dstSize;
            } else {
                h = longSide;
            }
            try {
                copy = Bitmap.createScaledBitmap(source, w, h, true);
            } catch (Exception e) {
                source.recycle();
                return null;
            }
            source.recycle();
            // Centres the crop window. In the 400x300 example, left = (133-100)/2 = 16 and top =
            // 0.
            int left = (w - dstSize) / 2;
            int top = (h - dstSize) / 2;
            try {
                source = Bitmap.createBitmap(copy, left, top, dstSize, dstSize);
                copy.recycle();
            } catch (Exception e) {
                return null;
            }
        }
        return source;
    }

    /**
     * Decodes full pixels rather than bounds only, at inSampleSize 10, so the bitmap is far
     * smaller than the image on disk. Returns null if the file cannot be decoded.
     */
    public Bitmap decodeFileSampled(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 10;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * Encodes at JPEG quality 50 into memory, then copies the bytes through a 100 KB buffer to
     * temp.jpg at the external storage root, replacing earlier content. Errors are only printed,
     * so the returned File may be missing or incomplete.
     */
    public File saveTempJpeg(Bitmap bitmap) {
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, boas);
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            ByteArrayInputStream bais = new ByteArrayInputStream(boas.toByteArray());
            byte[] buff = new byte[102400];
            while (true) {
                int read = bais.read(buff);
                if (read == -1) {
                    break;
                }
                fos.write(buff, 0, read);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public String getSavePath(Context ctx) {
        return this.savePath;
    }

    /**
     * Maps the EXIF orientation tag to degrees for rotateBitmap: 3 gives 180, 6 gives 90 and 8
     * gives 270. Any other value, a missing tag (read as 1), an empty path or a read error gives
     * 0.
     */
    public int readExifRotation(String path) {
        int result = 0;
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                case 3:
                    result = 180;
                    break;
                case 6:
                    result = 90;
                    break;
                case 8:
                    result = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * If building the rotated copy runs out of memory, the source is returned unrotated. The
     * identity check keeps the result from being recycled when createBitmap hands back the source
     * itself.
     */
    public Bitmap rotateBitmap(int exifRotation, Bitmap srcBitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) exifRotation);
        Bitmap dstBitmap = null;
        try {
            dstBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }
        if (dstBitmap == null) {
            dstBitmap = srcBitmap;
        }
        if (srcBitmap != dstBitmap) {
            srcBitmap.recycle();
        }
        return dstBitmap;
    }

    /**
     * Writes a quality-100 JPEG named temp.jpg into the public Pictures directory, replacing any
     * earlier one. Returns its path even when the file could not be opened.
     */
    public String saveBitmapToGallery(Intent data, Bitmap bitmap) {
        File imgFile = ensureDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
        File file = new File(imgFile, "temp.jpg");
        String path = file.getAbsolutePath();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Writes a lossless PNG to savePath. The finally block recycles the bitmap whether or not the
     * write succeeded. Returns the path, or null if opening or compressing threw.
     */
    public String saveBitmapAsPng(Bitmap bitmap, Context context) {
        FileOutputStream fos = null;
        String path = getSavePath(context);
        try {
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return path;
    }

    public void setSavePath(String path) {
        this.savePath = path;
    }

    /**
     * Takes the ratio from the width whenever it exceeds dstWidth, else from the height, truncates
     * it and never goes below 1. For example, 1000x800 to 300x300 gives 1000/300 = 3, and 250x900
     * to 300x300 gives 900/300 = 3.
     */
    public int calculateInSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        int sampleSize = 1;
        int ratio = 1;
        if (srcHeight > dstHeight && srcWidth > dstWidth) {
            ratio = (int) (((float) srcWidth) / ((float) dstWidth));
        } else if (srcHeight <= dstHeight && srcWidth > dstWidth) {
            ratio = (int) (((float) srcWidth) / ((float) dstWidth));
        } else if (srcHeight > dstHeight && srcWidth <= dstWidth) {
            ratio = (int) (((float) srcHeight) / ((float) dstHeight));
        }
        if (ratio > 1) {
            return ratio;
        }
        return sampleSize;
    }

}
