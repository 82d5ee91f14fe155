/*
 * Checks the app's start under Robolectric against the local backend started before each test: the
 * splash with its privacy-agreement dialog, the guide and the main tabs, plus what happens on
 * returning to the app and when late answers reach closed screens. Most screens are launched
 * through AppRunner, which clears process-wide state once per Application. Tests that need the
 * lifecycle controller build the screen directly after an explicit reset. The two helpers at the
 * end poll the main looper: agreementButton finds a button by its text in the showing dialog, and
 * started takes the next activity intent the app asked for and checks its class.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.by.yuquan.app.base.dialog.IntelligentSearchDialog;
import com.by.yuquan.app.home.OneDollarPurchaseActivity;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.myselft.mymessage.MyMsgActivity;
import com.by.yuquan.app.shopinfo.GoodsServer;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.api.goods.AccountApi;
import app.dialog.AgreementDialog;
import app.dialog.ActivityAdDialog;
import app.dialog.SignSuccessDialog;
import app.util.ApiEndpoints;
import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: privacy agreement, first-run guide, main tabs; the clipboard lookup on returning. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Runs before every test, so the backend is up before any screen is launched.
        Backend.start();
    }

    @Test
    public void refusingTheAgreementEndsTheApp() {
        AppRunner.launch(WelComeActivity.class);
        View refuse = agreementButton("暂不使用");
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission but turns System.exit into a SecurityException
        // carrying the status. The test process survives the app's exit, and the status can be
        // asserted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            refuse.performClick();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // The earlier manager is put back even if the click throws something else, so later
            // tests run without this one.
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exit);
        // The default false is returned when "ysxy" is absent, so this passes only if refusing
        // stored no acceptance. Other tests set "ysxy" true to start past the agreement.
        assertEquals(false, SharedPrefs.get(RuntimeEnvironment.getApplication(), "ysxy", false));
    }

    @Test
    public void aFailedStartLogoRequestStillLoadsTheStart() {
        // Nothing listens on port 1 of this machine, so the agreement request fails. The test
        // passes only if the accept button still appears within 15 s.
        ApiEndpoints.getInstance().agreement = "http://127.0.0.1:1/agreement"; // no answer
        AppRunner.launch(WelComeActivity.class);
        agreementButton("同意");
    }

    @Test
    public void leavingAndReturningToTheSplashShowsTheAgreementOnce() {
        // The splash is built directly rather than through AppRunner.launch, so the reset launch
        // would do is done here by hand. The controller is kept to drive the lifecycle.
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        ActivityController<WelComeActivity> splash = Robolectric.buildActivity(WelComeActivity.class).setup();
        agreementButton("同意");
        // Going to the background and back runs the start and resume callbacks again. Whatever
        // they repeat must not add a second agreement dialog.
        splash.pause().stop().restart().start().resume();
        AppRunner.settle(2000);
        int shown = 0;
        // Every shown AgreementDialog still showing is counted, not only the latest one, so two
        // stacked dialogs fail the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AgreementDialog && d.isShowing()) {
                shown++;
            }
        }
        assertEquals("one agreement dialog", 1, shown);
    }

    @Test
    public void acceptedAgreementAndGuideAreKeptSoTheNextStartOpensTheTabs() {
        AppRunner.launch(WelComeActivity.class);
        agreementButton("同意").performClick();
        // The dialog is captured right after acceptance, so the second start below can be checked
        // for creating none.
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The guide is launched from the intent the splash asked for, as the system would.
        Activity guide = AppRunner.launch(started(GuideActivity.class));
        // The guide's last page is ready once imageView3 exists and its parent has a click
        // listener. Tapping that parent must start the main tabs.
        assertTrue(AppRunner.waitFor(() -> guide.findViewById(R.id.imageView3) != null
                && ((View) guide.findViewById(R.id.imageView3).getParent()).hasOnClickListeners(), 8000));
        ((View) guide.findViewById(R.id.imageView3).getParent()).performClick();
        started(MainTabAcitivity.class);

        // This second start of the splash is in the same test, so the stored acceptance and guide
        // must send it straight to the tabs.
        AppRunner.launch(WelComeActivity.class);
        Intent next = started(MainTabAcitivity.class);
        assertSame("no agreement dialog again", agreement, ShadowDialog.getLatestDialog());
        MainTabAcitivity tabs = AppRunner.launch(next);

        // the bottom tabs the server's tab bar names, each showing its fragment when tapped
        String[] fragments = {"home.HomeFrament", "classify.ClassifyFragment", "superSearch.SuperSearchFragment",
                "material.MaterialFragment1", "myselft.MyselftFragment1"};
        // buttonGroup holds one child per tab, in the same order as fragments.
        ViewGroup bar = tabs.bottom_tab.buttonGroup;
        assertEquals(fragments.length, bar.getChildCount());
        // The taps visit every tab, go back to the first and revisit one already shown. Fragments
        // created earlier must therefore be hidden again; for example, the last tap on index 3
        // must leave only MaterialFragment1 visible.
        for (int i : new int[]{1, 2, 3, 4, 0, 3}) {
            bar.getChildAt(i).performClick();
            AppRunner.settle(300);
            Fragment shown = null;
            // The manager may hold several added fragments. Exactly one may be visible after each
            // tap, and its class name must match the entry for the tapped index.
            for (Fragment tab : tabs.getSupportFragmentManager().getFragments()) {
                if (tab.isVisible()) {
                    assertNull("one tab shows", shown);
                    shown = tab;
                }
            }
            assertEquals("com.by.yuquan.app." + fragments[i], shown.getClass().getName());
        }
    }

    @Test
    public void aGuideAnswerWithAnotherSuccessCodeShowsTheBundledGuide() throws Exception {
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            // Every path here answers code "200" as a string with an empty data list, unlike the
            // code 0 the late server below sends. The guide must still end on a tappable last
            // page.
            byte[] body = "{\"code\":\"200\",\"msg\":\"\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        try {
            ApiEndpoints.getInstance().guideImages = "http://127.0.0.1:" + other.getAddress().getPort() + "/guideImages";
            Activity guide = AppRunner.launch(GuideActivity.class);
            assertTrue("the guide's last page can be tapped", AppRunner.waitFor(() -> guide.findViewById(R.id.imageView3) != null
                    && ((View) guide.findViewById(R.id.imageView3).getParent()).hasOnClickListeners(), 8000));
        } finally {
            // stop(0) frees the port at once, whether or not the assertion held.
            other.stop(0);
        }
    }

    @Test
    public void aGuideLeftBeforeItsPicturesArriveStaysClosed() throws Exception {
        // The latch holds the server's answer until the guide has been destroyed, which makes sure
        // the answer arrives late.
        CountDownLatch left = new CountDownLatch(1);
        HttpServer late = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        late.createContext("/", ex -> {
            try {
                left.await(5, TimeUnit.SECONDS); // the answer comes once the guide is left
            } catch (InterruptedException ignored) {
            }
            byte[] body = "{\"code\":0,\"msg\":\"\",\"data\":[\"http://127.0.0.1:1/guide-1.png\"]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        late.start();
        try {
            ApiEndpoints.getInstance().guideImages = "http://127.0.0.1:" + late.getAddress().getPort() + "/guideImages";
            AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
            ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
            guide.pause().stop().destroy();
            // Releasing the latch only after destroy orders the answer after the guide's teardown.
            // letAnswersArrive then waits up to 5 s for the call and what it posted, and anything
            // thrown there fails the test.
            left.countDown();
            // the pictures' answer comes to the closed guide: nothing is loaded into it, nothing throws
            AppRunner.letAnswersArrive();
        } finally {
            late.stop(0);
        }
    }

    @Test
    public void aUidPostedAfterTheTabsAreClosedShowsNoDialogOnThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With "ysxy" true the agreement counts as accepted, so the tabs start without it.
        SharedPrefs.put(app, "ysxy", true);
        GoodsServer.login("13900139032");
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        ActivityController<MainTabAcitivity> controller = Robolectric.buildActivity(MainTabAcitivity.class).setup();
        // The tabs' own start requests finish before they are closed, so only the uid post below
        // can lead to a dialog.
        AppRunner.letAnswersArrive();
        controller.pause().stop().destroy();
        AccountApi.getInstance(controller.get()); // the request helper of this start, not of an earlier test's
        // The stored USERID is posted on the "uid" channel after the tabs are destroyed; it is ""
        // when no USERID is stored.
        LiveEventBus.get("uid", String.class).post(String.valueOf(SharedPrefs.get(app, "USERID", "")));
        AppRunner.letAnswersArrive();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A SignSuccessDialog from elsewhere does not count; the test fails only on one whose
            // base context is the destroyed tabs activity.
            assertFalse("a sign dialog on the closed tabs", d instanceof SignSuccessDialog
                    && ((ContextWrapper) d.getContext()).getBaseContext() == controller.get());
        }
    }

    @Test
    public void aCopiedGoodsTitleOrLinkIsLookedUpOnReturningToTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefs.put(app, "ysxy", true);
        ActivityController<MainTabAcitivity> controller = Robolectric.buildActivity(MainTabAcitivity.class).setup();
        String title = String.valueOf(GoodsServer.goods("11").get("title"));
        // copied text -> what the lookup dialog shows: the goods found, the link's platform, or a search
        String[][] copied = {{title, "为您找到以下商品"}, {"https://item.jd.com/x", "检测到您复制了京东链接"}, {"随便看看吧", "您是否要搜索以下内容"}};
        for (String[] c : copied) {
            // The clip is set while the tabs are stopped, so the lookup is the one that runs on
            // return, not at first start.
            controller.pause().stop();
            ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", c[0]));
            controller.restart().resume();
            // The wait holds only when the latest dialog is a showing IntelligentSearchDialog that
            // contains the expected line. On a timeout, c[1] names the case that failed.
            assertTrue(c[1], AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof IntelligentSearchDialog
                    && ShadowDialog.getLatestDialog().isShowing()
                    && AppRunner.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), c[1]) != null, 8000));
            assertNotNull(AppRunner.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), c[0]));
            // The lookup stores the copied text under "CLIPBOARD_CONTENT".
            assertEquals(c[0], SharedPrefs.get(app, "CLIPBOARD_CONTENT", ""));
            // Dismissing means the next round passes only if the dialog shows again.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void aPushMessageOpensTheMessageCentre() throws Exception {
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "ysxy", true);
        GoodsServer.login("13900139032");
        MainTabAcitivity tabs = AppRunner.launch(MainTabAcitivity.class);
        AppRunner.letAnswersArrive();
        // Every activity the start asked for is drained, so started below sees only what the
        // broadcast opens.
        while (AppRunner.nextStarted() != null) {
        }
        LocalBroadcastManager.getInstance(tabs).sendBroadcast(new Intent(MainTabAcitivity.MESSAGE_RECEIVED_ACTION)
                .putExtra(MainTabAcitivity.EXTRAS_KEY, "{\"goods_id\":\"11\",\"msg_type\":\"2\"}"));
        started(MyMsgActivity.class);
    }

    @Test
    public void theStartPopupShowsTheConfiguredPictureWhichOpensItsLink() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefs.put(app, "ysxy", true);
        // Both preferences are set true, and started below asserts that the splash then starts the
        // tabs.
        SharedPrefs.put(app, "frist", true);
        AppRunner.launch(WelComeActivity.class);
        MainTabAcitivity tabs = AppRunner.launch(started(MainTabAcitivity.class));

        Dialog[] popup = {null};
        // Every shown dialog is polled for up to 15 s. A popup counts only while it is showing and
        // its acticity_dialog_layout is visible.
        assertTrue("the home configuration's popup shows its picture", AppRunner.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ActivityAdDialog && d.isShowing() && d.findViewById(R.id.acticity_dialog_layout).getVisibility() == View.VISIBLE) {
                    popup[0] = d;
                }
            }
            return popup[0] != null;
        }, 15000));
        // A background on content_img shows that the configured picture was set.
        assertNotNull(popup[0].findViewById(R.id.content_img).getBackground());

        popup[0].findViewById(R.id.content_img).performClick();
        // The tap is read back from the tabs' own started-activity queue.
        assertEquals(OneDollarPurchaseActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    /** The button of the privacy-agreement dialog the splash shows once the start's data is in. */
    private static View agreementButton(String text) {
        // The one-element array lets the lambda hand the found view back to the caller.
        View[] button = {null};
        AppRunner.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing latest dialog is searched. An absent or dismissed one gives null, so
            // polling goes on.
            button[0] = dialog == null || !dialog.isShowing() ? null : AppRunner.findByText(dialog.getWindow().getDecorView(), text);
            return button[0] != null;
        }, 15000);
        // The result of waitFor is ignored. This assertion reports a timeout with a clear message
        // instead.
        assertNotNull("the agreement dialog shows", button[0]);
        return button[0];
    }

    /** Waits for the app to start the screen; returns its intent. */
    private static Intent started(Class<? extends Activity> screen) {
        Intent[] next = {null};
        // The assignment inside the condition keeps the intent as it polls. Each nextStarted call
        // takes one intent off the queue, so an unexpected earlier start is the one compared
        // below, and the test fails.
        AppRunner.waitFor(() -> (next[0] = AppRunner.nextStarted()) != null, 15000);
        assertNotNull(screen.getSimpleName() + " starts", next[0]);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
