package app.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.by.yuquan.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoadHelper {
    public  static void display(Context context,ImageView view,String path ,DisplayImageOptions options){
        getLoader(context).k(path,view,options);
    }

    public  static void displayWithListener( Context context ,ImageView view, String path, DisplayImageOptions options, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener){
        getLoader(context).l(path,view,options,listener);
    }


    /**
     * The context is ignored; every call returns the same ImageLoader.v() instance.
     */
    public  static ImageLoader getLoader(Context context){
        return ImageLoader.v();
    }


    public static DisplayImageOptions buildOptions(boolean cache) {
        // One drawable is passed to M, O and Q. RGB_565 drops alpha and uses 2 bytes per pixel
        // instead of 4.
        DisplayImageOptions options=new DisplayImageOptions.Builder()
                .w(true )
                .z(true)
                .M(R.drawable.banner_default)
                .O(R.drawable.banner_default)
                .Q(R.drawable.banner_default)
                .F(1)
                .w(cache)
                .y(cache)
                .z(cache)
                .t(Bitmap.Config.RGB_565)
                .u();
        return  options;

    }
}
