/*
 * Opens price comparison with a goods from the local server's type-11 list and waits until the
 * screen lists at least one match.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertTrue;

/** Price comparison: the goods with the same title on every platform are listed. */
@RunWith(RobolectricTestRunner.class)
public class ShopPriceParityActivityTest {

    @Test
    public void listsTheGoodsWithTheSameTitle() throws Exception {
        GoodsServer.start();
        HashMap good = GoodsServer.goods("11");

        ShopPriceParityActivity activity = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), ShopPriceParityActivity.class).putExtra("good", good));
        ListView list = activity.findViewById(R.id.lv_listView);
        // The list counts only once it is visible and its adapter holds at least one row, polled
        // for up to 10000 ms.
        assertTrue("the matches are listed", AppRunner.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0, 10000));
    }
}
