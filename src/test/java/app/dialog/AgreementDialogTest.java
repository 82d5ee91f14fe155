/*
 * Builds the first-start agreement dialog by hand on a bare activity, then drives the client of
 * its embedded web view and its buttons. Link taps are checked through the intents the app runner
 * records. The listener's answers are collected in order, which shows that back is ignored and
 * that each button reports once without closing the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.AboutAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The privacy agreement of the first start, built as WelComeActivity builds it: the bundled page,
 * its links to the two agreement pages, and buttons that only report (the dialog cannot be closed
 * otherwise).
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {

    @Test
    public void linksOpenTheAgreementPagesAndButtonsOnlyReport() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        AgreementDialog dialog = new AgreementDialog(activity, R.style.common_dialog);
        dialog.setTitleText("服务协议和隐私政策");
        dialog.setCancelText("暂不使用");
        dialog.setSubmitText("同意");
        // Each report is appended, so the final list also records the order and shows that back
        // added nothing.
        dialog.setListener((d, agreed) -> answers.add(agreed));
        dialog.show();

        assertEquals("服务协议和隐私政策", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("暂不使用", ((TextView) dialog.findViewById(R.id.cancel)).getText().toString());
        WebView web = AgreementDialog.getWebView(dialog);
        assertEquals("file:///android_asset/ysxy.html", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A true return means the client handled the link itself instead of letting the web view
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(web, "bdq://ysxy"));
        Intent privacy = AppRunner.nextStarted();
        assertEquals(AboutAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("text"));
        client.shouldOverrideUrlLoading(web, "bdq://fwxy");
        assertEquals("用户服务协议", AppRunner.nextStarted().getStringExtra("text"));
        // any other link stays in the dialog's page
        client.shouldOverrideUrlLoading(web, "http://127.0.0.1/h5/about");
        // nextStarted gives null when no activity was started since its last call.
        assertNull(AppRunner.nextStarted());
        assertEquals("http://127.0.0.1/h5/about", shadowOf(web).getLastLoadedUrl());

        dialog.onBackPressed();
        dialog.findViewById(R.id.cancel).performClick();
        dialog.findViewById(R.id.submit).performClick();
        // Back, cancel and submit were all tried just above, yet the dialog is still up.
        assertTrue("neither back nor a button closes it", dialog.isShowing());
        // Cancel reports false and submit reports true; onBackPressed reported nothing, so the
        // list holds exactly two entries.
        assertEquals(Arrays.asList(false, true), answers);
    }
}
