package app.api.goods;

import android.app.Activity;
import android.os.Looper;

import com.by.yuquan.app.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request helper's answers as the callers receive them, against the API server. */
@RunWith(RobolectricTestRunner.class)
public class BaseApiServiceTest {

    /** A refusal (code 1) reaches onFailure with the server's message, and the map stays whole after the toast. */
    @Test
    public void refusalKeepsItsMessageAfterTheToast() {
        AppRunner.startServer();
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(Activity.class);
        final HashMap[] failure = new HashMap[1];
        TicketApi.getInstance(activity).submitTicket("123", "", "", 1, 10, new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
            }

            @Override
            public void onFailure(HashMap map) {
                failure[0] = map;
            }
        });
        assertTrue(AppRunner.waitFor(() -> failure[0] != null, 5000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号格式不正确", String.valueOf(failure[0].get("msg")));
    }
}
