/*
 * The three tests work differently. The first opens the materials tab through
 * MaterialFragment1Test.showMaterialsTab against GoodsServer, finds the first grid that has
 * children by depth-first search, then replaces its data with a goods link and checks the detail
 * that starts. The second places a bare grid 300 px wide in a plain activity, gives it twelve and
 * then four URLs, and checks the child count, the positions and a click. The third loads two
 * pictures from GoodsServer and checks that neither is taken for a video. Started screens are read
 * through AppRunner.nextStarted.
 */
package app.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.base.ninegrid.RatioImageView;
import com.by.yuquan.app.material.FullImageActivity;
import com.by.yuquan.app.material.MaterialFragment1Test;
import com.by.yuquan.app.shopinfo.GoodsServer;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The picture grid of the material posts and goods comments. */
@RunWith(RobolectricTestRunner.class)
public class NineGridLayoutTest {

    @Test
    public void aPostShowsItsPictureAndAGoodsPictureOpensTheGoods() throws Exception {
        GoodsServer.start();
        View root = MaterialFragment1Test.showMaterialsTab().getWindow().getDecorView();
        // A one-slot array lets the lambda below store the grid it finds while the condition is
        // being checked.
        MyNineGridLayout[] grid = {null};
        assertTrue("a post shows its picture", AppRunner.waitFor(() -> (grid[0] = firstGrid(root)) != null, 15000));
        HashMap item = (HashMap) grid[0].dataList.get(0);
        // The post's single picture: the grid's URL list equals a one-element list of the item's
        // img_url.
        assertEquals(Arrays.asList(item.get("img_url")), NineGridLayout.getUrlList(grid[0]));

        // a picture of a JD goods (as the posts' items name it) opens that goods' detail
        HashMap jd = GoodsServer.goods("21");
        // A raw HashMap link carrying the JD goods' origin_id, with from_id "21", the same key
        // that picked the goods from GoodsServer.
        HashMap link = new HashMap();
        link.put("goods_id", jd.get("origin_id"));
        link.put("from_id", "21");
        grid[0].setData(new ArrayList<>(Arrays.asList(link)));
        grid[0].getChildAt(0).performClick();
        // The started intent is polled, because the detail may start only after an asynchronous
        // lookup; the slot keeps the intent that was found.
        Intent[] next = {null};
        assertTrue(AppRunner.waitFor(() -> (next[0] = AppRunner.nextStarted()) != null, 10000));
        assertEquals(ShopJingDongInfoactivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(jd.get("title"), ((HashMap) next[0].getSerializableExtra("good")).get("title"));
    }

    @Test
    public void moreThanNinePicturesShowNineAndTheRestAsACount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        MyNineGridLayout grid = new MyNineGridLayout(activity);
        // A fixed 300 px width makes the child positions comparable; the height wraps the content.
        frame.addView(grid, new FrameLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Nothing is expected to answer on port 1, so the pictures never load; only layout and
            // clicks are checked.
            urls.add("http://127.0.0.1:1/p" + i + ".png");
        }
        grid.setUrlList(urls);
        // Three empty data maps; the child counts checked below follow the twelve URLs, not these
        // three items.
        grid.setData(new ArrayList<>(Arrays.asList(new HashMap(), new HashMap(), new HashMap())));
        // waitFor's result is ignored here; the count assertion below fails if no children
        // appeared.
        AppRunner.waitFor(() -> grid.getChildCount() > 0, 3000);

        // Twelve URLs give nine pictures plus a tenth child, a TextView showing 12 - 9 as "+3".
        assertEquals("nine pictures and the count", 10, grid.getChildCount());
        assertEquals("+3", ((TextView) grid.getChildAt(9)).getText().toString());
        View fifth = grid.getChildAt(4);
        // In three columns, index 4 sits in column 1 of row 1, so its left equals its top when
        // cells are square with equal gaps; for example, a cell plus gap of 100 puts it at 100,
        // 100.
        assertTrue("3 columns: the fifth is in the middle of the second row", fifth.getLeft() > 0 && fifth.getLeft() == fifth.getTop());
        // Index 3 starts the second row at left 0.
        assertEquals(0, grid.getChildAt(3).getLeft());
        grid.getChildAt(1).performClick();
        Intent full = AppRunner.nextStarted();
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        // Clicking index 1 starts the full-image screen with that picture's URL.
        assertEquals("http://127.0.0.1:1/p1.png", full.getStringExtra("url"));

        // Four URLs rebuild the grid in two columns: index 2 starts the second row and index 3
        // sits under index 1.
        grid.setUrlList(urls.subList(0, 4));
        AppRunner.waitFor(() -> grid.getChildCount() == 4, 3000);
        assertEquals("4 pictures make 2 columns", 0, grid.getChildAt(2).getLeft());
        assertEquals(grid.getChildAt(1).getLeft(), grid.getChildAt(3).getLeft());
    }

    /** Only a video's extension at the end of the path (as in "/v.mp4") makes a video of it, not letters inside the path. */
    @Test
    public void aPictureWhosePathHoldsAVideoExtensionsLettersStillLoads() {
        String base = GoodsServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        MyNineGridLayout grid = new MyNineGridLayout(activity);
        frame.addView(grid, new FrameLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        grid.setUrlList(Arrays.asList(base + "/img/platform-1.png", base + "/img/platform-2.png"));
        // A child counts as loaded once its drawable is set; both must load within 15000 ms.
        assertTrue("both pictures load", AppRunner.waitFor(() -> grid.getChildCount() == 2
                && ((RatioImageView) grid.getChildAt(0)).getDrawable() != null && ((RatioImageView) grid.getChildAt(1)).getDrawable() != null, 15000));
        assertFalse("no picture is taken for a video", ((RatioImageView) grid.getChildAt(0)).isVideo() || ((RatioImageView) grid.getChildAt(1)).isVideo());
    }

    /**
     * Depth-first over the view tree, returning the first MyNineGridLayout that already has
     * children (an empty grid is passed over), or null if there is none.
     */
    private static MyNineGridLayout firstGrid(View view) {
        if (view instanceof MyNineGridLayout && ((MyNineGridLayout) view).getChildCount() > 0) {
            return (MyNineGridLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MyNineGridLayout found = firstGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
