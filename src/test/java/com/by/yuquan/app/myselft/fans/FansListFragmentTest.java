package com.by.yuquan.app.myselft.fans;

import android.support.v4.app.Fragment;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.LinkRouter;

import static org.junit.Assert.assertTrue;

/** The fans tab (/team): each counter lists the fans its label names, as many as it counts. */
@RunWith(RobolectricTestRunner.class)
public class FansListFragmentTest {

    @Test
    public void eachCounterListsItsFans() throws Exception {
        Backend.start();
        Backend.loginAs("13800138000"); // direct: 阿南, 木子, 大壮; 阿南's fan: 青青; none joined today
        Linked team = new Linked();
        team.setUrl("/team");
        team.setLabel("我的粉丝");
        team.setType("");
        View root = FragmentHost.show((Fragment) LinkRouter.getInstance().createFragment(RuntimeEnvironment.getApplication(), team))
                .getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("阿南"), 10000));

        Backend.tap(root.findViewById(R.id.fans_zhidai_xiaji));
        assertTrue("直代下级: the direct fans' fans", AppRunner.waitFor(() -> {
            String shown = AppRunner.texts(root);
            return shown.contains("直代下级\n1") && shown.contains("青青") && !shown.contains("阿南");
        }, 10000));

        Backend.tap(root.findViewById(R.id.fans_jinri));
        assertTrue("今日: nobody joined today", AppRunner.waitFor(() -> {
            String shown = AppRunner.texts(root);
            return shown.contains("今日\n0") && !shown.contains("青青") && root.findViewById(R.id.fans_list).getVisibility() == View.GONE;
        }, 10000));
    }
}
