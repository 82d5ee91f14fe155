package com.by.yuquan.app.base.appupdate;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.AboutFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ApiEndpoints;
import server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check of the about page: UpdateAppUtil sends the installed version to the server,
 * which answers 201 when it is the newest and the new version's data otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppUtilTest {

    @Before
    public void server() {
        AppRunner.startServer();
        String base = "http://127.0.0.1:" + ApiServer.port();
        ApiEndpoints.getInstance().setEndpoints(1, base, base + "/h5", base + "/yz");
    }

    private TextView aboutPageWithInstalledVersion(String versionName) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = versionName;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.fl_content);
        host.setContentView(frame);
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new AboutFragment()).commitNow();
        return host.findViewById(R.id.isupdate_app_txt);
    }

    @Test
    public void theNewestVersionHasNoUpdate() {
        TextView label = aboutPageWithInstalledVersion("1.0.0");
        assertTrue(AppRunner.waitFor(() -> "暂无更新".contentEquals(label.getText()), 15000));
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdate() {
        TextView label = aboutPageWithInstalledVersion("0.9.0");
        assertTrue(AppRunner.waitFor(() -> "发现新版本".contentEquals(label.getText()), 15000));
    }
}
