// Stand-in for ImmersionBar (com.gyf.immersionbar, status-bar styling library, not served by any registry
// here): the calls are accepted and leave the status bar as the theme draws it.
package com.gyf.immersionbar;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class ImmersionBar {
    private boolean darkFont;

    private ImmersionBar() {
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.darkFont = isDarkFont;
        return this;
    }

    public void init() {
    }
}
