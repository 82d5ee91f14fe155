/*
 * Launches the good-goods screen against the local API server with a title extra. It then checks
 * that the window text comes to include two things: the first title the server gives for page 1 of
 * pageOnlyUrl, and the title the screen was opened with.
 */
package com.by.yuquan.app.home;

import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Topic list: the "good goods" page lists the server's selection under the title it was opened with. */
@RunWith(RobolectricTestRunner.class)
public class GoodGoodsActivityTest {

    @Test
    public void listsTheSelection() throws Exception {
        HomeServer.start();
        // The expected title is asked of the server before launch with the form the screen is
        // expected to send; firstTitle takes element 0 of the answer's goods.
        final String first = HomeServer.firstTitle("pageOnlyUrl", "page", "1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodGoodsActivity.class);
        intent.putExtra("name", "好货");
        GoodGoodsActivity activity = AppRunner.launch(intent);
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first goods of the selection shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(first), 30000));
        assertTrue(AppRunner.texts(root).contains("好货"));
    }
}
