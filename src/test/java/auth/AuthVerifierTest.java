/*
 * Drives one licence verification against the local backend and checks what the listener hears: a
 * start event, then a single result that reports failure with no URL and the fixed
 * network-or-server error message. The verifier's state is read twice, once right after verify
 * returns and again once the result has come.
 */
package auth;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.crash.UpdateHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The licence check stays closed: the API server has no licence service (it answers the verify
 * address with a plain page, not the service's JSON), so verification fails and nothing is
 * authorised.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthVerifierTest {

    @Test
    public void failsWhenTheServerGrantsNoLicence() {
        Backend.start();
        final List<String> events = new ArrayList<>();
        final Object[] result = new Object[3];
        AuthVerifier verifier = new AuthVerifier();
        verifier.setListener(new AuthListener() {
            @Override
            public void onVerifyStart() {
                events.add("start");
            }

            @Override
            public void onVerifyResult(boolean success, String url, String msg) {
                events.add("result");
                result[0] = success;
                result[1] = url;
                result[2] = msg;
            }
        });

        // verify returns before the outcome is known; until the listener has its result,
        // isVerified still reads true.
        verifier.verify(UpdateHost.getInstance());
        assertTrue(verifier.isVerified());
        // result[0] stays null until onVerifyResult runs, so this turns the main looper for up to
        // 10 s until it is set.
        assertTrue(AppRunner.waitFor(() -> result[0] != null, 10000));

        assertEquals("start", events.get(0));
        assertEquals("result", events.get(1));
        assertFalse((Boolean) result[0]);
        assertNull(result[1]);
        assertEquals("认证失败，网络或服务器错误!", result[2]);
        assertFalse(verifier.isVerified());
    }
}
