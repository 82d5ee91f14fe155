package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import app.util.StringUtils;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Static helpers for thumbnail decoding, EXIF orientation, and scaling or cropping bitmaps.
 */
public class ImageUtils
{
  /**
   * The raw sample is rounded up to a power of two while it is at most 8, and to a multiple of 8
   * above that. For example 3→4, 5→8, 12→16 and 17→24; values of 1 or less give 1.
   */
  private static int computeSampleSize(BitmapFactory.Options paramOptions, int paramInt1, int paramInt2)
  {
    int i = calculateInSampleSize(paramOptions, paramInt1, paramInt2);
    if (i <= 8)
    {
      int j;
      for (j = 1; j < i; j <<= 1);
      return j;
    }
    // round up to a multiple of 8
    return (i + 7) / 8 * 8;
  }

  /**
   * Mode 1 targets a shorter side near 250 and at most 196608 pixels; any other mode targets 96
   * and 19200. Mode 3 also center-crops to 96x96. Returns null if nothing decodes.
   */
  public static Bitmap decodeSampled(String paramString, int paramInt)
  {
    boolean largeSize = paramInt == 1;
    int minSideLength = largeSize ? 250 : 96;
    int maxPixels = largeSize ? 196608 : 19200;
    ThumbInfo localThumbInfo = new ThumbInfo();
    Bitmap localBitmap = null;
    // For JPEGs, readExifThumbnail may decode either the embedded thumbnail or the file itself, so
    // the fallback below runs only if both give null.
    if (isJpeg(paramString))
    {
      readExifThumbnail(paramString, minSideLength, maxPixels, localThumbInfo);
      localBitmap = localThumbInfo.bitmap;
    }
    if (localBitmap == null)
    {
      FileInputStream localFileInputStream = null;
      // Any IOException or OutOfMemoryError leaves the bitmap null; the stream is closed either
      // way.
      try
      {
        localFileInputStream = new FileInputStream(paramString);
        FileDescriptor localFileDescriptor = localFileInputStream.getFD();
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inSampleSize = 1;
        // The bounds pass reads only the header, so the sample size is chosen before pixels are
        // allocated.
        localOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(localFileDescriptor, null, localOptions);
        // A width or height of -1 means the header could not be read.
        if ((localOptions.mCancel) || (localOptions.outWidth == -1) || (localOptions.outHeight == -1))
          return null;
        localOptions.inSampleSize = computeSampleSize(localOptions, minSideLength, maxPixels);
        localOptions.inJustDecodeBounds = false;
        localOptions.inDither = false;
        localOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        localBitmap = BitmapFactory.decodeFileDescriptor(localFileDescriptor, null, localOptions);
      }
      catch (IOException localIOException)
      {
      }
      catch (OutOfMemoryError localOutOfMemoryError)
      {
      }
      finally
      {
        if (localFileInputStream != null)
        {
          try
          {
            localFileInputStream.close();
          }
          catch (IOException localIOException)
          {
          }
        }
      }
    }
    // Flag 2 lets the crop recycle the decoded bitmap once a new one replaces it.
    return paramInt == 3 ? resizeBitmap(localBitmap, 96, 96, 2) : localBitmap;
  }

  /**
   * Fills info.bitmap from the EXIF thumbnail, or from the file when the thumbnail is narrower
   * after sampling. bytes, width and height are set only for the thumbnail, and width and height
   * are its unsampled bounds.
   */
  private static void readExifThumbnail(String paramString, int paramInt1, int paramInt2, ThumbInfo paramThumbInfo)
  {
    if (paramString == null)
      return;
    byte[] thumbnailBytes = null;
    try
    {
      thumbnailBytes = new ExifInterface(paramString).getThumbnail();
    }
    catch (IOException localIOException)
    {
    }
    BitmapFactory.Options fileOptions = new BitmapFactory.Options();
    BitmapFactory.Options thumbOptions = new BitmapFactory.Options();
    int thumbWidth;
    if (thumbnailBytes != null)
    {
      thumbOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(thumbnailBytes, 0, thumbnailBytes.length, thumbOptions);
      // The thumbnail is sampled against the same limits as the file so the two widths compare
      // fairly.
      int thumbSample = thumbOptions.inSampleSize = computeSampleSize(thumbOptions, paramInt1, paramInt2);
      thumbWidth = thumbOptions.outWidth / thumbSample;
    }
    else
    {
      thumbWidth = 0;
    }
    fileOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(paramString, fileOptions);
    int fileSample = fileOptions.inSampleSize = computeSampleSize(fileOptions, paramInt1, paramInt2);
    int fileWidth = fileOptions.outWidth / fileSample;
    // prefer the embedded thumbnail when it is at least as wide as the sampled file
    if ((thumbnailBytes != null) && (thumbWidth >= fileWidth))
    {
      int outWidth = thumbOptions.outWidth;
      int outHeight = thumbOptions.outHeight;
      thumbOptions.inJustDecodeBounds = false;
      // inSampleSize from the bounds pass is still set, so the thumbnail decodes sampled.
      paramThumbInfo.bitmap = BitmapFactory.decodeByteArray(thumbnailBytes, 0, thumbnailBytes.length, thumbOptions);
      // A failed thumbnail decode leaves bitmap null, and decodeSampled then decodes the file.
      if (paramThumbInfo.bitmap != null)
      {
        paramThumbInfo.bytes = thumbnailBytes;
        paramThumbInfo.width = outWidth;
        paramThumbInfo.height = outHeight;
      }
    }
    else
    {
      fileOptions.inJustDecodeBounds = false;
      paramThumbInfo.bitmap = BitmapFactory.decodeFile(paramString, fileOptions);
    }
  }

  /**
   * True only when the final extension is jpg or jpeg, in any case. No dot or a trailing dot gives
   * false, and a null path throws. Locale.ROOT keeps lowercasing independent of the device locale.
   */
  public static boolean isJpeg(String paramString)
  {
    int i = paramString.lastIndexOf('.');
    if (i < 0)
      return false;
    String str = paramString.substring(i + 1).toLowerCase(Locale.ROOT);
    return !StringUtils.isEmpty(str) && ("jpg".equals(str) || "jpeg".equals(str));
  }

  /**
   * i is the smallest sample keeping w*h/i² within maxPixels; j is the largest keeping both sides
   * at least minSide. For 4000x3000 with 250 and 196608: i = ceil(sqrt(61.04)) = 8 and j = min(16,
   * 12) = 12, so 12 is returned. A -1 disables that limit; both -1 gives 1.
   */
  private static int calculateInSampleSize(BitmapFactory.Options paramOptions, int paramInt1, int paramInt2)
  {
    double d1 = paramOptions.outWidth;
    double d2 = paramOptions.outHeight;
    int i;
    if (paramInt2 == -1)
      i = 1;
    else
      i = (int)Math.ceil(Math.sqrt(d1 * d2 / paramInt2));
    int j;
    if (paramInt1 == -1)
    {
      j = 128;
    }
    else
    {
      double d3 = paramInt1;
      double d4 = Math.floor(d1 / d3);
      j = (int)Math.min(d4, Math.floor(d2 / d3));
    }
    // The pixel cap wins when the two bounds conflict.
    if (j < i)
      return i;
    if ((paramInt2 == -1) && (paramInt1 == -1))
      return 1;
    if (paramInt1 == -1)
      return i;
    return j;
  }

  /**
   * Maps EXIF Orientation to clockwise degrees. Values other than 3, 6 and 8, including the
   * default 1 for a missing tag, and any read error give 0.
   */
  public static int readExifRotation(String paramString)
  {
    int i = 0;
    try
    {
      int j = new ExifInterface(paramString).getAttributeInt("Orientation", 1);
      switch (j)
      {
      case 3:
        i = 180;
        break;
      case 6:
        i = 90;
        break;
      case 8:
        i = 270;
        break;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return i;
  }

  /**
   * Scales by the shorter side to fit its target, then center-crops to the target size; flag 1
   * (scale up) is always added. Null in gives null out. For 400x300 to 96x96: the factor is 0.32,
   * giving 128x96, cropped from x=16.
   */
  public static Bitmap resizeBitmap(Bitmap paramBitmap, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramBitmap == null)
      return null;
    float f;
    int size;
    if (paramBitmap.getWidth() < paramBitmap.getHeight())
    {
      f = paramInt1;
      size = paramBitmap.getWidth();
    }
    else
    {
      f = paramInt2;
      size = paramBitmap.getHeight();
    }
    float scale = f / size;
    Matrix localMatrix = new Matrix();
    localMatrix.setScale(scale, scale);
    return scaleAndCrop(localMatrix, paramBitmap, paramInt1, paramInt2, paramInt3 | 1);
  }

  /**
   * Returns the input unchanged if rotating throws an Exception. The input is not recycled here,
   * and at 0 degrees the result may be the input itself.
   */
  public static Bitmap rotateBitmap(Bitmap paramBitmap, int paramInt)
  {
    try
    {
      Matrix localMatrix = new Matrix();
      localMatrix.postRotate(paramInt);
      paramBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, paramBitmap.getWidth(), paramBitmap.getHeight(), localMatrix, true);
    }
    catch (Exception localException)
    {
    }
    return paramBitmap;
  }

  /**
   * Flag 1 allows scaling up and flag 2 recycles the source once it is replaced. Without flag 1, a
   * source smaller than the target on either side is centered on a new transparent bitmap instead
   * of being scaled.
   */
  private static Bitmap scaleAndCrop(Matrix paramMatrix, Bitmap paramBitmap, int paramInt1, int paramInt2, int paramInt3)
  {
    Matrix scaler = paramMatrix;
    Bitmap scaled = paramBitmap;
    boolean scaleUp = (paramInt3 & 0x1) != 0;
    boolean recycle = (paramInt3 & 0x2) != 0;
    int deltaX = paramBitmap.getWidth() - paramInt1;
    int deltaY = paramBitmap.getHeight() - paramInt2;
    if ((!scaleUp) && ((deltaX < 0) || (deltaY < 0)))
    {
      // source is smaller than the target: center it on a new bitmap
      Bitmap target = Bitmap.createBitmap(paramInt1, paramInt2, Bitmap.Config.ARGB_8888);
      Canvas localCanvas = new Canvas(target);
      // For a 60x200 source into 96x96, the source rect is (0,52)-(60,148), drawn unscaled at x
      // 18..78.
      int left = Math.max(0, deltaX / 2);
      int top = Math.max(0, deltaY / 2);
      Rect localRect = new Rect(left, top, Math.min(paramInt1, paramBitmap.getWidth()) + left, Math.min(paramInt2, paramBitmap.getHeight()) + top);
      int dstX = (paramInt1 - localRect.width()) / 2;
      int dstY = (paramInt2 - localRect.height()) / 2;
      localCanvas.drawBitmap(paramBitmap, localRect, new Rect(dstX, dstY, paramInt1 - dstX, paramInt2 - dstY), null);
      if (recycle)
        paramBitmap.recycle();
      // Detaches the canvas from the returned bitmap.
      localCanvas.setBitmap(null);
      return target;
    }
    float f1 = paramBitmap.getWidth();
    float f2 = paramBitmap.getHeight();
    float f3 = paramInt1;
    float f4 = paramInt2;
    // A source wider than the target matches the target height and crops its width; otherwise it
    // matches the width and crops the height.
    if (f1 / f2 > f3 / f4)
    {
      float f5 = f4 / f2;
      // Factors from 0.9 to 1.0 skip the scaling pass and only crop; enlarging always scales.
      if ((f5 < 0.9F) || (f5 > 1.0F))
        paramMatrix.setScale(f5, f5);
      else
        scaler = null;
    }
    else
    {
      float f5 = f3 / f1;
      if ((f5 < 0.9F) || (f5 > 1.0F))
        paramMatrix.setScale(f5, f5);
      else
        scaler = null;
    }
    if (scaler != null)
      scaled = Bitmap.createBitmap(paramBitmap, 0, 0, paramBitmap.getWidth(), paramBitmap.getHeight(), scaler, true);
    // The caller's bitmap is recycled only when scaling produced a separate copy.
    if ((recycle) && (scaled != paramBitmap))
      paramBitmap.recycle();
    int offsetX = Math.max(0, scaled.getWidth() - paramInt1);
    int offsetY = Math.max(0, scaled.getHeight() - paramInt2);
    // createBitmap can return the same object when the crop covers the whole bitmap, hence the
    // identity checks.
    Bitmap result = Bitmap.createBitmap(scaled, offsetX / 2, offsetY / 2, paramInt1, paramInt2);
    // The intermediate is recycled when it is not the caller's source, or when recycling was
    // requested.
    if ((result != scaled) && ((recycle) || (scaled != paramBitmap)))
      scaled.recycle();
    return result;
  }

  /**
   * Result holder filled by readExifThumbnail.
   */
  public static class ThumbInfo
  {
    public byte[] bytes;
    public Bitmap bitmap;
    public int width;
    public int height;
  }
}
