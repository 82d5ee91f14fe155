/*
 * Tests the materials tab that LinkRouter creates for the /materials1 route, hosted in a plain
 * activity while the goods API server runs. Several tests first read what the tab should show
 * straight from the server: the banner reply's first materCate id, then page 1 of that category's
 * feedList. They then show the tab and poll its decor view until rows appear. From there they tap
 * a post's copy or share control and check the toast. For the share, they also check the single
 * PNG poster written to the pictures directory. One test removes the tab before its replies arrive
 * and checks that the host is still running.
 */
package com.by.yuquan.app.material;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.config.LinkRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Material: the "/materials1" tab shows the daily goods posts of its first category, with their copy text and buy button. */
@RunWith(RobolectricTestRunner.class)
public class MaterialFragment1Test {

    @Test
    public void showsThePostsOfTheFirstCategory() throws Exception {
        GoodsServer.start();
        HashMap banner = (HashMap) GoodsServer.post("bannerPath", null).get("data");
        // The first materCate entry of the banner reply is the category the tab opens on, so its
        // id is what the feed below is asked for.
        String firstCategory = String.valueOf(((HashMap) ((ArrayList) banner.get("materCate")).get(0)).get("id"));
        Object posts = GoodsServer.post("feedList", null, "page", "1", "fcid", firstCategory, "cid", "all").get("data");
        // feedList's data is either the list itself or an object holding it under data, and both
        // shapes are accepted here.
        ArrayList list = posts instanceof ArrayList ? (ArrayList) posts : (ArrayList) ((HashMap) posts).get("data");
        String firstPost = String.valueOf(((HashMap) list.get(0)).get("title"));

        View root = showMaterialsTab().getWindow().getDecorView();
        // The feed arrives asynchronously, so the texts under the decor view are polled for up to
        // fifteen seconds until the first post's title appears.
        assertTrue("the first post shows", AppRunner.waitFor(() -> AppRunner.texts(root).contains(firstPost), 15000));
        // a goods post offers its copy text and the buy button
        assertEquals(View.VISIBLE, root.findViewById(R.id.copy_pl).getVisibility());
        // findViewById returns the first match in the tree, so these checks are on the first bound
        // row that has these controls.
        assertEquals(View.VISIBLE, root.findViewById(R.id.buy_layout).getVisibility());
    }

    @Test
    public void aPostsShareSavesItsGoodsPosterToTheAlbum() throws Exception {
        GoodsServer.start();
        // The share runs as a logged-in user. Write permission is granted up front so the poster
        // can be stored.
        GoodsServer.login("13700000061");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity host = showMaterialsTab();
        View decor = host.getWindow().getDecorView();
        // A share_layout appearing anywhere in the tree marks that at least one post row has been
        // bound.
        assertTrue("a post shows", AppRunner.waitFor(() -> decor.findViewById(R.id.share_layout) != null, 15000));

        decor.findViewById(R.id.share_layout).performClick();
        // The click only records the started intent on the host's shadow. It is checked to target
        // ShareActivity_1 and then launched by hand.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity_1.class.getName(), next.getComponent().getClassName());
        ShareActivity_1 share = AppRunner.launch(next);
        share.findViewById(R.id.bctp_layout).performClick();

        // the poster is the server's picture of the goods, at a link with its title, price and coupon link in it
        assertTrue("the poster is saved", AppRunner.waitFor(() -> ShadowToast.showedToast("下载成功1张"), 15000));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file must be in the public pictures directory, so the save writes a single
        // poster and nothing else.
        assertEquals(1, saved.length);
        assertTrue("named as the PNG it holds: " + saved[0].getName(), saved[0].getName().endsWith(".png"));
        // The first four bytes check the content, not just the name: a PNG file begins with byte
        // 0x89 followed by the letters PNG. ISO-8859-1 maps each byte to the char of the same
        // value, so the comparison is exact.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // read may return fewer bytes than asked for, so the count is asserted to be four.
            assertEquals(4, in.read(head));
        }
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
    }

    @Test
    public void aVipshopPostsCopyButtonCopiesItsPassword() throws Exception {
        GoodsServer.start();
        HashMap banner = (HashMap) GoodsServer.post("bannerPath", null).get("data");
        String firstCategory = String.valueOf(((HashMap) ((ArrayList) banner.get("materCate")).get(0)).get("id"));
        Object posts = GoodsServer.post("feedList", null, "page", "1", "fcid", firstCategory, "cid", "all").get("data");
        ArrayList list = posts instanceof ArrayList ? (ArrayList) posts : (ArrayList) ((HashMap) posts).get("data");
        // vip becomes the index of the first post whose from_id is "55", or stays -1. The loop
        // condition stops the search as soon as one is found.
        int vip = -1;
        for (int i = 0; i < list.size() && vip < 0; i++) {
            vip = "55".equals(String.valueOf(((HashMap) list.get(i)).get("from_id"))) ? i : -1;
        }
        assertTrue("the first page holds a Vipshop post", vip >= 0);
        // the configuration the start loads (the copy text's template)
        AppApplication.configMap = (HashMap) ((HashMap) GoodsServer.post("byNamePath", null, "name", "user-config").get("data")).get("user-config");

        View root = showMaterialsTab().getWindow().getDecorView();
        // The lambdas below need an effectively final copy of vip.
        final int row = vip;
        // The adapter must hold more than row items before that row can be scrolled to.
        assertTrue("the posts show", AppRunner.waitFor(() -> {
            RecyclerView shown = root.findViewById(R.id.dailgoods_content_list);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > row;
        }, 15000));
        RecyclerView feed = root.findViewById(R.id.dailgoods_content_list);
        // Scrolling lays the row out later, so its view is polled for up to five seconds before it
        // is clicked.
        feed.scrollToPosition(row);
        AppRunner.waitFor(() -> feed.getLayoutManager().findViewByPosition(row) != null, 5000);
        feed.getLayoutManager().findViewByPosition(row).findViewById(R.id.copy_pl).performClick();
        // the goods' record is asked for as for a Taobao post, and its password is copied
        assertTrue("the copy succeeds", AppRunner.waitFor(() -> ShadowToast.showedToast("复制成功"), 15000));
    }

    /** Leaving the tab before its banner and categories arrive: their late answer is dropped, the app goes on. */
    @Test
    public void leavingTheTabBeforeItsAnswerArrivesIsSafe() throws Exception {
        GoodsServer.start();
        AppCompatActivity host = showMaterialsTab();
        // The tab is removed right after being shown. letAnswersArrive then delivers its pending
        // replies to a fragment that is gone, and the host must not have started finishing because
        // of them.
        host.getSupportFragmentManager().beginTransaction()
                .remove(host.getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
        AppRunner.letAnswersArrive();
        assertTrue(!host.isFinishing());
    }

    /** Shows the "/materials1" tab as the main tabs do: the fragment LinkRouter makes for the route, in an activity. */
    public static AppCompatActivity showMaterialsTab() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme goes on before setup so that AppCompatActivity can build its window.
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        Linked linked = new Linked();
        linked.setUrl("/materials1");
        // createFragment is the route lookup the main tabs use. The assertion checks that
        // /materials1 still yields a MaterialFragment1.
        BaseFragment tab = LinkRouter.getInstance().createFragment(host.get(), linked);
        assertTrue(tab instanceof MaterialFragment1);
        // commitNow adds the tab synchronously, so its view exists once the host is returned.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host.get();
    }
}
