/*
 * Checks the bottom tab bar that BottomTab_1 builds from a config map parsed by Gson: setItems
 * fills buttonGroup with one cell per item, and a style-1 raised tab lives in buttonGroupAlt
 * instead. The icon test serves tab images from the local ApiServer and, under native graphics so
 * decoded bitmaps hold real pixels, compares centre pixels of the icons after taps.
 */
package com.by.yuquan.app.component;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's bottom tab bar. */
@RunWith(RobolectricTestRunner.class)
public class BottomTab_1Test {

    @Test
    public void newItemsReplaceTheTabs() {
        BottomTab_1 bar = new BottomTab_1(Robolectric.buildActivity(Activity.class).setup().get());
        // Gson's lenient parsing accepts the unquoted keys and single quotes; the second call,
        // with two items, must replace the three earlier tabs rather than add to them.
        bar.setItems(new Gson().fromJson("{num:'3',items:{a:{text:'首页'},b:{text:'分类'},c:{text:'我的'}}}", HashMap.class));
        bar.setItems(new Gson().fromJson("{num:'2',items:{a:{text:'首页'},b:{text:'我的'}}}", HashMap.class));
        assertEquals(2, bar.buttonGroup.getChildCount());
        // Each tab cell is a ViewGroup holding the icon at 0 and the label at 1.
        assertEquals("我的", ((TextView) ((ViewGroup) bar.buttonGroup.getChildAt(1)).getChildAt(1)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRaisedTabLeftForAnotherShowsItsIdleIcon() {
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        AppRunner.startServer();
        String img = "http://127.0.0.1:" + ApiServer.port() + "/img/";
        String tab = "{text:'%s',style:'%s',img:'" + img + "tab-idle.png',activeImg:'" + img + "tab-active.png',color:'#666666',activeColor:'#FF5A36'}";
        BottomTab_1 bar = new BottomTab_1(Robolectric.buildActivity(Activity.class).setup().get());
        // The middle tab has style 1, so it is the raised one at index 1 of buttonGroupAlt, while
        // the outer two sit in buttonGroup.
        bar.setItems(new Gson().fromJson("{num:'3',bgColor:'#FFFFFF',items:{a:" + String.format(tab, "首页", "0")
                + ",b:" + String.format(tab, "发圈", "1") + ",c:" + String.format(tab, "我的", "0") + "}}", HashMap.class));
        // Tapping the raised tab and then the third tab should return the raised tab to its idle
        // icon.
        bar.buttonGroupAlt.getChildAt(1).performClick(); // the raised (style 1) tab
        bar.buttonGroup.getChildAt(2).performClick();
        ImageView idle = icon(bar.buttonGroup, 0), raised = icon(bar.buttonGroupAlt, 1), selected = icon(bar.buttonGroup, 2);
        // A pixel of 0 means no bitmap yet; idle and selected must differ so that matching the
        // idle icon actually proves something.
        assertTrue("the raised tab shows the idle icon, as the first tab does, not the selected tab's",
                AppRunner.waitFor(() -> pixel(idle) != 0 && pixel(selected) != 0 && !near(pixel(idle), pixel(selected))
                        && near(pixel(raised), pixel(idle)), 15000));
    }

    private static ImageView icon(ViewGroup group, int index) {
        return (ImageView) ((ViewGroup) group.getChildAt(index)).getChildAt(0);
    }

    /** Same colour but for rounding: one bitmap may be decoded with fewer bits per channel than another. */
    private static boolean near(int a, int b) {
        // Shifts 0, 8 and 16 compare the blue, green and red channels and leave alpha out; a
        // tolerance of 8 makes 0xFF5A36 and 0xFF5C30 near (differences 2 and 6).
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((a >> shift & 0xff) - (b >> shift & 0xff)) > 8) {
                return false;
            }
        }
        return true;
    }

    private static int pixel(ImageView icon) {
        // Anything but a bitmap drawable counts as 0, which the wait reads as not loaded yet.
        if (!(icon.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
