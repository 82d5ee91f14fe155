/*
 * One test sends two requests through the shared ImageManager and checks that each ends at its
 * finish listener. Backend.start supplies the local server's base address. Each request is built
 * as a DownloadRequest, wrapped by RequestParams.create into a RequestTask bound to the manager,
 * given a listener and then enqueued. The answers arrive asynchronously, so each listener writes
 * into a one-slot array that AppRunner.waitFor polls for up to ten seconds. The first request must
 * succeed; the second goes to an address nothing answers.
 */
package app.image.request;


import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.file.download.DownloadRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The engine's request queue posts a form the way the update check builds it and hands the
 * server's answer to the finish listener; a refused address ends as a network error.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {

    @Test
    public void formPostReachesTheServer() throws Exception {
        String base = Backend.start();
        ImageManager manager = ImageManager.getInstance(RuntimeEnvironment.getApplication());

        DownloadRequest request = DownloadRequest.forUrl(base);
        request.setUrl(base + "/sortedPageUrl");
        request.setMethod(1);
        request.setCache(false);
        request.addParam("page", "2");
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals, but it can still set an element.
        final TaskResult[] answer = new TaskResult[1];
        RequestTask task = RequestParams.create(request, manager);
        task.setFinishListener(new FinishListener() {
            @Override
            public void onFinish(TaskResult result) {
                answer[0] = result;
            }
        });
        manager.enqueue(task);
        // The outer assertion fails if no result has arrived within 10000 ms.
        assertTrue(AppRunner.waitFor(() -> answer[0] != null, 10000));
        // The result's own text is the failure message, so a failed post shows what came back.
        assertTrue(answer[0].toString(), answer[0].isSuccess());
        // The message holds the response body as JSON text; the nested data.data array must hold
        // at least one item for the requested page 2.
        JSONObject json = new JSONObject(answer[0].message);
        assertTrue(json.getJSONObject("data").getJSONArray("data").length() > 0);

        // Port 1 on the loopback address: the test expects nothing to listen there, so the
        // connection is refused.
        DownloadRequest refused = DownloadRequest.forUrl("http://127.0.0.1:1");
        refused.setUrl("http://127.0.0.1:1/none");
        refused.setMethod(1);
        refused.addParam("x", "1");
        final TaskResult[] failed = new TaskResult[1];
        RequestTask bad = RequestParams.create(refused, manager);
        bad.setFinishListener(new FinishListener() {
            @Override
            public void onFinish(TaskResult result) {
                failed[0] = result;
            }
        });
        manager.enqueue(bad);
        assertTrue(AppRunner.waitFor(() -> failed[0] != null, 10000));
        assertFalse(failed[0].isSuccess());
        // A refused connection yields the NETWORK_ERROR code rather than a server answer.
        assertEquals(TaskResult.NETWORK_ERROR, failed[0].getCode());
    }
}
