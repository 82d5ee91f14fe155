/*
 * Static helpers that send image display requests to the shared Universal Image Loader instance
 * and build the DisplayImageOptions those requests use; callers can pass buildOptions output to
 * display or displayWithListener.
 */
package app.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.by.yuquan.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoadHelper {
    /**
     * Loads path into view with the given options through the shared loader; the context only
     * reaches getLoader.
     */
    public  static void display(Context context,ImageView view,String path ,DisplayImageOptions options){
        getLoader(context).displayImage(path,view,options);
    }

    /**
     * Same as display, but the listener also receives the loader's loading events for this
     * request.
     */
    public  static void displayWithListener( Context context ,ImageView view, String path, DisplayImageOptions options, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener){
        getLoader(context).displayImage(path,view,options,listener);
    }


    /**
     * The context is ignored; every call returns the same ImageLoader.getInstance() instance.
     */
    public  static ImageLoader getLoader(Context context){
        return ImageLoader.getInstance();
    }


    /**
     * The later cacheInMemory and considerExifParams calls replace the earlier true values, so the
     * cache flag alone turns memory caching, disk caching and EXIF handling on or off.
     */
    public static DisplayImageOptions buildOptions(boolean cache) {
        // One drawable is passed to all three showImage* setters. RGB_565 drops alpha and uses 2 bytes per pixel
        // instead of 4.
        DisplayImageOptions options=new DisplayImageOptions.Builder()
                .cacheInMemory(true )
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.banner_default)
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default)
                .delayBeforeLoading(1)
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .considerExifParams(cache)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return  options;

    }
}
