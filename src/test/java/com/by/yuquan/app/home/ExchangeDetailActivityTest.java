/*
 * Creates withdrawals for a test user on the shared local backend, then opens the coin shop
 * records screen with the extras its callers pass and reads the red packet tab's list. The second
 * test pages through more than one page, pauses and resumes the screen, and checks that the count
 * never exceeds what the server holds.
 */
package com.by.yuquan.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Coin shop records: the 红包明细 tab lists the user's withdrawals, each remark's label over its account. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeDetailActivityTest {

    @Test
    public void listsTheWithdrawalsUnderTheirLabel() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        Backend.bindAlipay(token, "13800138000", "小鱼", "xiaoyu@example.com");
        // A recharge of type alipay with code "0" records a withdrawal to the account bound just
        // above.
        assertEquals("0", Backend.post("recharge", token, "money", "1", "type", "alipay").get("code").getAsString());

        // as the sign-in page's 兑换明细 opens it
        Bundle data = new Bundle();
        // The Bundle under "data" mirrors what the sign-in page passes; hb and coin are given as
        // strings.
        data.putString("hb", "1");
        data.putString("coin", "0");
        ExchangeDetailActivity activity = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), ExchangeDetailActivity.class).putExtra("data", data));
        // Tapping ll_hb switches to the red packet tab, whose list is rv_hb.
        Backend.tap(activity.findViewById(R.id.ll_hb));
        RecyclerView records = activity.findViewById(R.id.rv_hb);
        assertTrue("the withdrawal is listed", AppRunner.waitFor(() -> records.getChildCount() > 0, 10000));
        // The top text is the withdrawal's label and the bottom text its account.
        assertEquals("支付宝提现", ((TextView) records.getChildAt(0).findViewById(R.id.tv1_top)).getText().toString());
        assertEquals("xiaoyu@example.com", ((TextView) records.getChildAt(0).findViewById(R.id.tv1_bottom)).getText().toString());
    }

    @Test
    public void aSecondPageIsListedOnceAfterTheScreenComesBack() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        Backend.bindAlipay(token, "13800138000", "小鱼", "xiaoyu@example.com");
        // Twenty-one withdrawals guarantee a second page at 20 per page.
        for (int i = 0; i < 21; i++) { // a page holds 20
            assertEquals("0", Backend.post("recharge", token, "money", "1", "type", "alipay").get("code").getAsString());
        }
        // the server is shared by the whole run, so earlier tests' withdrawals count too
        int all = Backend.post("historyPage", token, "page", "1").getAsJsonArray("data").size()
                + Backend.post("historyPage", token, "page", "2").getAsJsonArray("data").size();

        Bundle data = new Bundle();
        data.putString("hb", "21");
        ActivityController<ExchangeDetailActivity> screen = Robolectric.buildActivity(ExchangeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExchangeDetailActivity.class).putExtra("data", data)).setup();
        ExchangeDetailActivity activity = screen.get();
        Backend.tap(activity.findViewById(R.id.ll_hb));
        RecyclerView records = activity.findViewById(R.id.rv_hb);
        // The first page stops at 20 even though more exist.
        assertTrue("the first page is listed", AppRunner.waitFor(() -> records.getAdapter().getItemCount() == 20, 10000));
        activity.refreshLayout.autoLoadMore();
        // After the load-more the list must match the server's two pages, counted above.
        assertTrue("the second page is listed", AppRunner.waitFor(() -> records.getAdapter().getItemCount() == all, 10000));

        // A pause and resume stands for the screen going away and coming back; a reload that
        // appended instead of replacing would push the count past all.
        screen.pause().resume();
        AppRunner.letAnswersArrive();
        AppRunner.settle(300);
        int shown = records.getAdapter().getItemCount();
        // At most all, so no page was appended a second time.
        assertTrue("no withdrawal is listed twice: " + shown, shown <= all);
    }
}
