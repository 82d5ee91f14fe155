package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawal log: the withdrawals the server recorded for the user. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalLogActivityTest {

    @Test
    public void listsTheWithdrawals() throws Exception {
        withdrawer("13900139002", "木子", "muzi@example.com");

        WithdrawalLogActivity activity = AppRunner.launch(WithdrawalLogActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("支付宝提现 muzi@example.com"), 10000));
    }

    /** Withdrawal details opened offline: the failed page offers a retry, which online lists the first page. */
    @Test
    public void aFailedDetailsPageIsAskedForAgain() throws Exception {
        withdrawer("13900139003", "林木", "linmu@example.com");
        AppRunner.online(false);

        ExtractcashDetailed_tx_Activity activity = AppRunner.launch(ExtractcashDetailed_tx_Activity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue("the failed page offers a retry", AppRunner.waitFor(() -> AppRunner.showsRetry(root), 5000));
        AppRunner.online(true);
        AppRunner.findByText(root, "加载失败，点击重试").performClick();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("审核中") || AppRunner.texts(root).contains("已到账"), 10000));
        assertTrue("the end of the list shows, not the failure", AppRunner.waitFor(() -> AppRunner.texts(root).contains("没有更多了")
                && !AppRunner.texts(root).contains("加载失败，点击重试"), 10000));
    }

    /** The log pulled down offline: the refresh ends and a retry is offered, which online asks for the first page again. */
    @Test
    public void aFailedRefreshEndsAndIsAskedForAgain() throws Exception {
        String token = withdrawer("13900139002", "木子", "muzi@example.com");
        WithdrawalLogActivity activity = logAtItsEnd();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = activity.rvRecyclerView;
        int shown = list.getAdapter().getItemCount();

        AppRunner.online(false);
        withdraw(token);
        AppRunner.pullDown(activity.swiperefreshlayout);
        assertTrue("the pull refreshes", activity.swiperefreshlayout.isRefreshing());
        assertTrue("the refresh ends", AppRunner.waitFor(() -> !activity.swiperefreshlayout.isRefreshing(), 5000));
        assertTrue("the failed page offers a retry", AppRunner.waitFor(() -> AppRunner.showsRetry(root), 5000));
        AppRunner.online(true);
        AppRunner.findByText(root, "加载失败，点击重试").performClick();
        assertTrue("the first page, with the new withdrawal, is listed", AppRunner.waitFor(() -> list.getAdapter().getItemCount() == shown + 1, 10000));
    }

    /** The log at its end, then more withdrawals than a page holds: after a pull to refresh the next page is listed too. */
    @Test
    public void aRefreshedLogPagesOnAfterItsEnd() throws Exception {
        String token = withdrawer("13900139001", "阿南", "anan@example.com");
        WithdrawalLogActivity activity = logAtItsEnd();
        RecyclerView list = activity.rvRecyclerView;
        int withdrawals = list.getAdapter().getItemCount() - 1;

        for (int i = 0; i < 20; i++) { // now more than the first page's 20
            withdraw(token);
        }
        AppRunner.pullDown(activity.swiperefreshlayout);
        assertTrue(AppRunner.waitFor(() -> !activity.swiperefreshlayout.isRefreshing() && list.getAdapter().getItemCount() > 20, 10000));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // down to the footer, which asks for the next page
        assertTrue("all withdrawals are listed", AppRunner.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == withdrawals + 20 + 1;
        }, 10000));
    }

    /** Logs the user in, with an Alipay account bound and one withdrawal made; the user's token. */
    private static String withdrawer(String mobile, String name, String email) throws Exception {
        Backend.start();
        String token = Backend.loginAs(mobile).get("token").getAsString();
        Backend.bindAlipay(token, mobile, name, email);
        withdraw(token);
        return token;
    }

    /** The log opened and listed to its end. */
    private static WithdrawalLogActivity logAtItsEnd() {
        WithdrawalLogActivity activity = AppRunner.launch(WithdrawalLogActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("没有更多了"), 10000));
        return activity;
    }

    private static void withdraw(String token) throws Exception {
        assertEquals("0", Backend.post("recharge", token, "money", "1", "type", "alipay").get("code").getAsString());
    }
}
