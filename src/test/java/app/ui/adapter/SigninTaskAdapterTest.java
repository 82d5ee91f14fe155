/*
 * The test logs in on the backend first, so the activity and the claim act for a logged-in user.
 * It builds one task map by hand rather than loading it from the server: with status "0" and type
 * "1", the row's button reads 领任务. Clicking it sends the claim, and the label changes only after
 * the server answers, so waitFor polls the text.
 */
package app.ui.adapter;

import android.widget.Button;
import android.widget.FrameLayout;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.myselft.signin.SigninActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A newbie task the server let the user claim shows as in progress. */
@RunWith(RobolectricTestRunner.class)
public class SigninTaskAdapterTest {

    @Test
    public void aClaimedNewbieTaskIsInProgress() throws Exception {
        Backend.start();
        Backend.loginAs("13800070001");
        SigninActivity activity = AppRunner.launch(SigninActivity.class);
        HashMap<String, Object> task = new HashMap<>();
        task.put("title", "浏览商品");
        task.put("status", "0");
        task.put("type", "1");
        ArrayList<Object> tasks = new ArrayList<>();
        tasks.add(task);
        SigninTaskAdapter adapter = new SigninTaskAdapter(activity, tasks, 1);
        // A FrameLayout serves as the parent so the row is inflated with layout params.
        Button button = adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.getBtn);
        assertEquals("领任务", button.getText().toString());

        button.performClick();
        // The label changes asynchronously once the claim is answered; the wait gives up after
        // 10000 ms.
        assertTrue(AppRunner.waitFor(() -> "进行中".equals(button.getText().toString()), 10000));
    }
}
