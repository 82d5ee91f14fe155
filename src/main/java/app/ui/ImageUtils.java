/*
 * Decodes image files into small bitmaps and adjusts them. decodeSampled picks a minimum side and
 * a pixel budget from its mode and first tries a JPEG's embedded EXIF thumbnail through
 * readExifThumbnail. If that gives nothing, it reads the file's bounds, then decodes the file with
 * the sample size from computeSampleSize and calculateInSampleSize. resizeBitmap and scaleAndCrop
 * turn a bitmap into a center-cropped target size, and readExifRotation and rotateBitmap deal with
 * EXIF orientation.
 */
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

public class ImageUtils
{
  /**
   * Rounds the raw sample up: to a power of two when it is 8 or less (3 gives 4; 0 or 1 gives 1),
   * and to a multiple of 8 above that (12 gives 16).
   */
  private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxPixels)
  {
    int rawSample = calculateInSampleSize(options, minSideLength, maxPixels);
    if (rawSample <= 8)
    {
      int j;
      for (j = 1; j < rawSample; j <<= 1);
      return j;
    }
    // round up to a multiple of 8
    return (rawSample + 7) / 8 * 8;
  }

  public static Bitmap decodeSampled(String path, int mode)
  {
    // Mode 1 aims for a 250 px short side within 196608 pixels; other modes use 96 px and 19200
    // pixels, and mode 3 also center-crops the result to 96x96.
    boolean largeSize = mode == 1;
    int minSideLength = largeSize ? 250 : 96;
    int maxPixels = largeSize ? 196608 : 19200;
    ThumbInfo thumbInfo = new ThumbInfo();
    Bitmap bitmap = null;
    if (isJpeg(path))
    {
      readExifThumbnail(path, minSideLength, maxPixels, thumbInfo);
      bitmap = thumbInfo.bitmap;
    }
    if (bitmap == null)
    {
      // An IOException or OutOfMemoryError leaves bitmap null, and the method then returns null,
      // including for mode 3.
      FileInputStream stream = null;
      try
      {
        stream = new FileInputStream(path);
        FileDescriptor fd = stream.getFD();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, options);
        if ((options.mCancel) || (options.outWidth == -1) || (options.outHeight == -1))
          return null;
        options.inSampleSize = computeSampleSize(options, minSideLength, maxPixels);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
      }
      catch (IOException e)
      {
      }
      catch (OutOfMemoryError e)
      {
      }
      finally
      {
        if (stream != null)
        {
          try
          {
            stream.close();
          }
          catch (IOException e)
          {
          }
        }
      }
    }
    // Flags 2 plus the forced 1 let scaleAndCrop recycle the decoded bitmap once it has been
    // copied.
    return mode == 3 ? resizeBitmap(bitmap, 96, 96, 2) : bitmap;
  }

  /**
   * Samples the EXIF thumbnail and the full file with the same limits, then decodes whichever is
   * at least as wide after sampling, preferring the thumbnail on a tie; bytes, width and height
   * are recorded only when the thumbnail decodes.
   */
  private static void readExifThumbnail(String path, int minSideLength, int maxPixels, ThumbInfo info)
  {
    if (path == null)
      return;
    byte[] thumbnailBytes = null;
    try
    {
      thumbnailBytes = new ExifInterface(path).getThumbnail();
    }
    catch (IOException e)
    {
    }
    BitmapFactory.Options fileOptions = new BitmapFactory.Options();
    BitmapFactory.Options thumbOptions = new BitmapFactory.Options();
    int thumbWidth;
    if (thumbnailBytes != null)
    {
      thumbOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(thumbnailBytes, 0, thumbnailBytes.length, thumbOptions);
      int thumbSample = thumbOptions.inSampleSize = computeSampleSize(thumbOptions, minSideLength, maxPixels);
      thumbWidth = thumbOptions.outWidth / thumbSample;
    }
    else
    {
      thumbWidth = 0;
    }
    fileOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, fileOptions);
    int fileSample = fileOptions.inSampleSize = computeSampleSize(fileOptions, minSideLength, maxPixels);
    // For example, in the small mode a 160x120 thumbnail samples at 1 to width 160, while a
    // 4000x3000 file samples at 32 to width 125, so the thumbnail is chosen.
    int fileWidth = fileOptions.outWidth / fileSample;
    // prefer the embedded thumbnail when it is at least as wide as the sampled file
    if ((thumbnailBytes != null) && (thumbWidth >= fileWidth))
    {
      // Saved first, because the real decode overwrites outWidth and outHeight with the sampled
      // size.
      int outWidth = thumbOptions.outWidth;
      int outHeight = thumbOptions.outHeight;
      thumbOptions.inJustDecodeBounds = false;
      info.bitmap = BitmapFactory.decodeByteArray(thumbnailBytes, 0, thumbnailBytes.length, thumbOptions);
      if (info.bitmap != null)
      {
        info.bytes = thumbnailBytes;
        info.width = outWidth;
        info.height = outHeight;
      }
    }
    else
    {
      fileOptions.inJustDecodeBounds = false;
      info.bitmap = BitmapFactory.decodeFile(path, fileOptions);
    }
  }

  public static boolean isJpeg(String path)
  {
    // Uses the text after the last dot, case-insensitively: photo.JPG gives true, while "photo."
    // or a name with no dot gives false.
    int dot = path.lastIndexOf('.');
    if (dot < 0)
      return false;
    String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
    return !StringUtils.isEmpty(extension) && ("jpg".equals(extension) || "jpeg".equals(extension));
  }

  /**
   * i is the smallest sample that keeps width*height/i² within maxPixels, and j is the largest
   * that keeps both sides at least minSide; -1 turns either limit off. For 4000x3000 in mode 1, i
   * = ceil(sqrt(12000000/196608)) = 8 and j = min(16, 12) = 12, so 12 is returned.
   */
  private static int calculateInSampleSize(BitmapFactory.Options options, int minSide, int maxPixels)
  {
    double width = options.outWidth;
    double height = options.outHeight;
    int i;
    if (maxPixels == -1)
      i = 1;
    else
      i = (int)Math.ceil(Math.sqrt(width * height / maxPixels));
    int j;
    if (minSide == -1)
    {
      j = 128;
    }
    else
    {
      double d3 = minSide;
      double d4 = Math.floor(width / d3);
      j = (int)Math.min(d4, Math.floor(height / d3));
    }
    // When the limits conflict, the pixel budget wins.
    if (j < i)
      return i;
    if ((maxPixels == -1) && (minSide == -1))
      return 1;
    if (minSide == -1)
      return i;
    return j;
  }

  public static int readExifRotation(String path)
  {
    int degrees = 0;
    try
    {
      int orientation = new ExifInterface(path).getAttributeInt("Orientation", 1);
      // Only EXIF orientations 3, 6 and 8 map to rotations; any other value, a missing tag or an
      // exception gives 0.
      switch (orientation)
      {
      case 3:
        degrees = 180;
        break;
      case 6:
        degrees = 90;
        break;
      case 8:
        degrees = 270;
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return degrees;
  }

  public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height, int flags)
  {
    if (bitmap == null)
      return null;
    float targetSide;
    int size;
    // Matches the shorter side to the target on that axis; scaleAndCrop recomputes the scale
    // itself, and flag 1 sends it down the scale-up path.
    if (bitmap.getWidth() < bitmap.getHeight())
    {
      targetSide = width;
      size = bitmap.getWidth();
    }
    else
    {
      targetSide = height;
      size = bitmap.getHeight();
    }
    float scale = targetSide / size;
    Matrix matrix = new Matrix();
    matrix.setScale(scale, scale);
    return scaleAndCrop(matrix, bitmap, width, height, flags | 1);
  }

  public static Bitmap rotateBitmap(Bitmap bitmap, int degrees)
  {
    try
    {
      Matrix matrix = new Matrix();
      matrix.postRotate(degrees);
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    catch (Exception e)
    {
    }
    return bitmap;
  }

  private static Bitmap scaleAndCrop(Matrix matrix, Bitmap source, int width, int height, int flags)
  {
    Matrix scaler = matrix;
    Bitmap scaled = source;
    boolean scaleUp = (flags & 0x1) != 0;
    boolean recycle = (flags & 0x2) != 0;
    int deltaX = source.getWidth() - width;
    int deltaY = source.getHeight() - height;
    if ((!scaleUp) && ((deltaX < 0) || (deltaY < 0)))
    {
      // source is smaller than the target: center it on a new bitmap
      Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(target);
      int left = Math.max(0, deltaX / 2);
      int top = Math.max(0, deltaY / 2);
      // Copies the middle of the source, clipped to the target, centered and unscaled: a 50x200
      // source into 100x100 copies rows 50 to 150 into x 25 to 75.
      Rect srcRect = new Rect(left, top, Math.min(width, source.getWidth()) + left, Math.min(height, source.getHeight()) + top);
      int dstX = (width - srcRect.width()) / 2;
      int dstY = (height - srcRect.height()) / 2;
      canvas.drawBitmap(source, srcRect, new Rect(dstX, dstY, width - dstX, height - dstY), null);
      if (recycle)
        source.recycle();
      canvas.setBitmap(null);
      return target;
    }
    float srcWidth = source.getWidth();
    float srcHeight = source.getHeight();
    float dstWidth = width;
    float dstHeight = height;
    // Scales along the axis that makes the source cover the target: 200x400 into 96x96 scales by
    // 96/200 = 0.48 to 96x192.
    if (srcWidth / srcHeight > dstWidth / dstHeight)
    {
      float scale = dstHeight / srcHeight;
      // Scales from 0.9 to 1.0 are skipped, and the crop trims the extra pixels instead.
      if ((scale < 0.9F) || (scale > 1.0F))
        matrix.setScale(scale, scale);
      else
        scaler = null;
    }
    else
    {
      float scale = dstWidth / srcWidth;
      if ((scale < 0.9F) || (scale > 1.0F))
        matrix.setScale(scale, scale);
      else
        scaler = null;
    }
    if (scaler != null)
      scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), scaler, true);
    if ((recycle) && (scaled != source))
      source.recycle();
    int offsetX = Math.max(0, scaled.getWidth() - width);
    int offsetY = Math.max(0, scaled.getHeight() - height);
    Bitmap result = Bitmap.createBitmap(scaled, offsetX / 2, offsetY / 2, width, height);
    // createBitmap can return its input unchanged, so scaled is recycled only when it is a
    // separate bitmap that is an intermediate copy or may be recycled.
    if ((result != scaled) && ((recycle) || (scaled != source)))
      scaled.recycle();
    return result;
  }

  public static class ThumbInfo
  {
    public byte[] bytes;
    public Bitmap bitmap;
    public int width;
    public int height;
  }
}
