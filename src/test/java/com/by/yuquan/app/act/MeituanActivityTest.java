/*
 * Takes mt_url from the server's homeBannerUrl answer as the expected address and registers the
 * target app's package with Robolectric's package manager. The test then taps the submit button on
 * every poll until an activity start appears; that intent must be a VIEW of exactly the server's
 * address.
 */
package com.by.yuquan.app.act;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Campaigns ("/meituan"): the button opens the Meituan page the server names for the user. */
@RunWith(RobolectricTestRunner.class)
public class MeituanActivityTest {

    @Test
    public void opensTheServersMeituanPage() throws Exception {
        GoodsServer.start();
        String token = GoodsServer.login("13900139001");
        String page = String.valueOf(((HashMap) GoodsServer.post("homeBannerUrl", token).get("data")).get("mt_url"));
        PackageInfo meituan = new PackageInfo();
        meituan.packageName = "com.sankuai.meituan";
        // The package exists only in Robolectric's package manager, so lookups for it succeed
        // within this test alone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(meituan);

        MeituanActivity activity = AppRunner.launch(MeituanActivity.class);
        Intent[] opened = {null};
        // The button is clicked again on each poll because a click made before the address arrives
        // may start nothing; the first intent seen is kept in opened, an array that the lambda can
        // write to.
        assertTrue("the page address arrives", AppRunner.waitFor(() -> {
            activity.findViewById(R.id.btn_submit).performClick();
            Intent next = AppRunner.nextStarted();
            if (next != null) opened[0] = next;
            return opened[0] != null;
        }, 10000));
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals(page, opened[0].getDataString());
    }
}
