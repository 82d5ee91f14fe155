package app.common;

import com.by.yuquan.app.R;

public class BannerOptions {
    /**
     * One shared static instance, with R.drawable.no_banner passed to both placeholder and error.
     */
    public static com.bumptech.glide.request.RequestOptions options =
    new com.bumptech.glide.request.RequestOptions()
    .centerCrop()
    .placeholder(R.drawable.no_banner)
    .error(R.drawable.no_banner)
    .skipMemoryCache(true)
    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
}
