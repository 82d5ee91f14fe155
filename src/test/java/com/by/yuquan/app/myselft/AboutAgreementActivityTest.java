/*
 * Opens the agreement screen twice with different "text" extras and polls each for the body the
 * server sends. It then logs in, opens customer service and polls it for the hours and the WeChat
 * id. Each test starts the backend before it launches anything, because all the content arrives
 * asynchronously and is only checked through waitFor.
 */
package com.by.yuquan.app.myselft;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** About: the agreements come from the server; customer service shows its hours and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class AboutAgreementActivityTest {

    @Test
    public void showsTheUserAgreementAndThePrivacyPolicy() {
        Backend.start();
        Intent service = new Intent(RuntimeEnvironment.getApplication(), AboutAgreementActivity.class);
        // The "text" extra chooses which document the screen asks for. The same activity class is
        // launched again below with "隐私政策" to fetch the other one.
        service.putExtra("text", "用户服务协议");
        AboutAgreementActivity activity = AppRunner.launch(service);
        TextView content = activity.findViewById(R.id.tv_content);
        assertTrue(AppRunner.waitFor(() -> content.getText().toString().contains("欢迎使用本应用"), 10000));

        Intent privacy = new Intent(RuntimeEnvironment.getApplication(), AboutAgreementActivity.class);
        privacy.putExtra("text", "隐私政策");
        AboutAgreementActivity policy = AppRunner.launch(privacy);
        TextView policyContent = policy.findViewById(R.id.tv_content);
        assertTrue(AppRunner.waitFor(() -> policyContent.getText().toString().contains("我们只收集提供服务所需的信息"), 10000));
    }

    @Test
    public void customerServiceShowsItsHours() throws Exception {
        Backend.start();
        // Customer service is launched only after a login. The assertion needs both the hours line
        // and the id to appear in the same decor-view text.
        Backend.loginAs("13800080001");
        CustomerServiceActivity activity = AppRunner.launch(CustomerServiceActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("服务时间：周一至周日 09:00-21:00")
                && AppRunner.texts(root).contains("kefu_demo"), 10000));
    }
}
