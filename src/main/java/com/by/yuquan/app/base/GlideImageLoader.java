/*
 * Banner ImageLoader that hands each picture to Glide, tied to the lifecycle of the given context.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.base.banner.ImageLoader;

/** The banners' picture loader: Glide. */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path goes to Glide unchanged, so any model Glide can load, such as a URL string, works
        // here.
        Glide.with(context).load(path).into(imageView);
    }
}
