/*
 * Robolectric tests of the fan search screen and the fan detail screen against the local Backend,
 * logged in as the same user. The search test types a name, fires the keyboard's search action and
 * polls the listed texts. The detail test starts the screen with a uid extra and waits for that
 * fan's name.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Fans: search by nickname among the user's fans, and one fan's detail page. */
@RunWith(RobolectricTestRunner.class)
public class SearchFansActivityTest {

    @Test
    public void findsAFanByName() throws Exception {
        Backend.start();
        Backend.loginAs("13800138000");
        SearchFansActivity activity = AppRunner.launch(SearchFansActivity.class);
        EditText search = activity.findViewById(R.id.search_edit);
        search.setText("木子");
        // The search is started by the editor's search action, as the keyboard's search key would
        // do. Setting the text alone is not what the test relies on.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = activity.getWindow().getDecorView();
        assertTrue("the matching fan is listed", AppRunner.waitFor(() -> AppRunner.texts(root).contains("木子"), 10000));
        // This is checked right after the match appears, so the loaded result list must already
        // leave 阿南 out.
        assertFalse("the others are not", AppRunner.texts(root).contains("阿南"));
    }

    @Test
    public void showsTheFansDetail() throws Exception {
        Backend.start();
        Backend.loginAs("13800138000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFanDetailActivity.class);
        // uid is put as an int extra. For 10003 the screen is expected to load 木子.
        intent.putExtra("uid", 10003);
        intent.putExtra("referrer", false);
        MyFanDetailActivity activity = AppRunner.launch(intent);
        View root = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("木子"), 10000));
    }
}
