package app.common;

import com.by.yuquan.app.R;

public class BannerOptions {
    /**
     * One shared static instance, with R.drawable.no_banner passed to both D0 and x.
     */
    public static g.b.a.r.h_2 options =
    (g.b.a.r.h_2) new g.b.a.r.h_2()
    .d()
    .D0(R.drawable.no_banner)
    .x(R.drawable.no_banner)
    .N0(true)
    .r(g.b.a.n.k.h_2.c);
}
