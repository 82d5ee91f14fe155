package com.by.yuquan.app.myselft.fans;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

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
        View root = FragmentHost.show(team()).getWindow().getDecorView();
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

    /** A counter listed to its end, then a counter with more fans than a page holds: that one pages on to its end. */
    @Test
    public void anotherCounterPagesOnAfterAnEnd() throws Exception {
        Backend.start();
        String invite = Backend.loginAs("13800530000").get("invite_code").getAsString();
        for (int i = 1; i <= 21; i++) { // 21 direct fans, more than the first page's 20
            invite(String.valueOf(13800530000L + i), invite);
        }
        invite("13800530100", Backend.post("loginPassword", null, "mobile", "13800530001", "password", "secret12")
                .getAsJsonObject("data").get("invite_code").getAsString()); // one fan of a fan
        View root = FragmentHost.show(team()).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.fans_list);
        assertTrue("all 22 fans, to the end", AppRunner.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 22 + 1 && AppRunner.texts(list).contains("没有更多了");
        }, 10000));

        Backend.tap(root.findViewById(R.id.fans_zhidai));
        assertTrue("all 21 direct fans", AppRunner.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 21 + 1;
        }, 10000));
    }

    /** A search for one fan, then cancelled (or its text cleared): all fans are listed again, not the found one alone. */
    @Test
    public void aCancelledSearchListsAllFansAgain() throws Exception {
        Backend.start();
        Backend.loginAs("13800138000"); // 阿南, 木子, 大壮 and 阿南's fan 青青
        View root = FragmentHost.show(team()).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.fans_list);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list).contains("阿南") && AppRunner.texts(list).contains("木子"), 10000));

        ((EditText) root.findViewById(R.id.search_edit)).setText("阿南");
        Backend.tap(root.findViewById(R.id.search_quxiao_btn)); // its end is awaited, so no page of it is still on its way
        assertTrue("the search lists 阿南 alone", AppRunner.waitFor(() -> AppRunner.texts(list).contains("阿南")
                && !AppRunner.texts(list).contains("木子") && AppRunner.texts(list).contains("没有更多了"), 10000));
        Backend.tap(root.findViewById(R.id.search_quxiao_btn));
        assertTrue("all four fans again", AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 4 + 1
                && AppRunner.texts(list).contains("木子"), 10000));

        ((EditText) root.findViewById(R.id.search_edit)).setText("阿南"); // searched again, then the text cleared
        Backend.tap(root.findViewById(R.id.search_quxiao_btn));
        assertTrue(AppRunner.waitFor(() -> !AppRunner.texts(list).contains("木子") && AppRunner.texts(list).contains("没有更多了"), 10000));
        Backend.tap(root.findViewById(R.id.edit_content_del));
        assertTrue("all four fans once more", AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 4 + 1
                && AppRunner.texts(list).contains("木子"), 10000));
    }

    /** The fans tab as the app's link router makes it. */
    private static Fragment team() {
        Linked team = new Linked();
        team.setUrl("/team");
        team.setLabel("我的粉丝");
        team.setType("");
        return (Fragment) LinkRouter.getInstance().createFragment(RuntimeEnvironment.getApplication(), team);
    }

    private static void invite(String mobile, String inviteCode) throws Exception {
        Backend.post("reportType", null, "mobile", mobile, "type", "register");
        Backend.post("registerUrl", null, "mobile", mobile, "type", "register", "sms_code", Backend.sentCode(mobile),
                "invite_code", inviteCode, "password", "secret12", "re_password", "secret12");
    }
}
