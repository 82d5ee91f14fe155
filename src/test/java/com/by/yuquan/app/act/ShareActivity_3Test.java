/*
 * Launches the share sheet with a ShareMessage that has a title and an empty image list under the
 * obj extra. The test then taps the wx_layout row and expects the bctp_txt label to read 保存图片, so
 * opening the sheet and tapping the row must not fail on the empty list.
 */
package com.by.yuquan.app.act;

import android.content.Intent;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ShareMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The share sheet: a message without images (as the share screens send when the server has none). */
@RunWith(RobolectricTestRunner.class)
public class ShareActivity_3Test {

    @Test
    public void opensAndSharesAMessageWithoutImages() {
        ShareMessage message = new ShareMessage();
        message.setTitle("邀请");
        // An empty list, not null, is the case under test.
        message.setImages(new ArrayList<>());
        ShareActivity_3 activity = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), ShareActivity_3.class).putExtra("obj", message));
        activity.findViewById(R.id.wx_layout).performClick();
        assertEquals("保存图片", ((TextView) activity.findViewById(R.id.bctp_txt)).getText().toString());
    }
}
