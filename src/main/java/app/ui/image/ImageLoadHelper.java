package app.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.by.yuquan.app.R;

import g.s.a.b.c_2;
import g.s.a.b.d_2;

public class ImageLoadHelper {
    public  static void display(Context context,ImageView view,String path ,c_2 options){
        getLoader(context).k(path,view,options);
    }

    public  static void displayWithListener( Context context ,ImageView view, String path, c_2 options, g.s.a.b.n.a listener){
        getLoader(context).l(path,view,options,listener);
    }


    /**
     * The context is ignored; every call returns the same d_2.v() instance.
     */
    public  static d_2 getLoader(Context context){
        return d_2.v();
    }


    public static c_2 buildOptions(boolean cache) {
        // One drawable is passed to M, O and Q. RGB_565 drops alpha and uses 2 bytes per pixel
        // instead of 4.
        c_2 options=new c_2.b()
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
