/*
 * Two tests store an owner's mobile as USERINFO in SharedPrefs and fill the add-member form with a
 * name and a phone. In one, the code is requested, read back from the goods server for the
 * member's phone, and submitted; the screen must finish and the server's members store must list
 * the phone. In the other, 000000 is submitted without any code request, and the refusal toast
 * must show while the form stays open. The third test opens the form with nothing stored and
 * checks only its title.
 */
package com.by.yuquan.app.bdqqjm;

import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.by.yuquan.app.shopinfo.GoodsServer;
import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Express: the owner adds a family member who may collect parcels, confirmed by an SMS code; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class AddJiaoSeActivityTest {

    /**
     * OWNER is the stored user and the key into the members store; MEMBER is the phone the code
     * goes to and the value checked in the stored entry.
     */
    static final String OWNER = "13912340001";
    static final String MEMBER = "13912340002";

    @Test
    @SuppressWarnings("unchecked")
    public void addsTheMemberWithTheCodeSentToHisPhone() throws Exception {
        GoodsServer.start();
        // USERINFO is written as JSON with only a mobile field, which is all these tests give the
        // form about the owner.
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "USERINFO", "{\"mobile\":\"" + OWNER + "\"}");

        AddJiaoSeActivity activity = AppRunner.launch(AddJiaoSeActivity.class);
        ((EditText) activity.findViewById(R.id.ed_js_name)).setText("奶奶");
        ((EditText) activity.findViewById(R.id.ed_js_phone)).setText(MEMBER);
        activity.findViewById(R.id.tv_getyzm).performClick();
        assertTrue("the code was sent", AppRunner.waitFor(() -> ShadowToast.showedToast("验证码已发送"), 10000));
        // After sending, the code button counts down; it is checked by its 秒后重发 suffix because the
        // number of seconds keeps changing.
        assertTrue(((TextView) activity.findViewById(R.id.tv_getyzm)).getText().toString().endsWith("秒后重发"));

        ((EditText) activity.findViewById(R.id.ed_yzm)).setText(GoodsServer.sentCode(MEMBER));
        // The code is the one the server recorded for MEMBER, so the submit succeeds only if the
        // form sent the phone typed above.
        activity.findViewById(R.id.btn_sure).performClick();
        assertTrue("the screen closes after the server's answer", AppRunner.waitFor(activity::isFinishing, 10000));
        assertTrue(ShadowToast.showedToast("添加成功"));
        // The members store maps the owner to a list of String arrays; index 1 of the first entry
        // holds the member's phone.
        assertEquals(MEMBER, ((List<String[]>) GoodsServer.store("members").get(OWNER)).get(0)[1]);
    }

    @Test
    public void opensBeforeAnyUserIsStored() throws Exception {
        GoodsServer.start(); // no login, so no user info is stored yet

        AddJiaoSeActivity activity = AppRunner.launch(AddJiaoSeActivity.class);
        assertEquals("添加角色", ((TextView) activity.findViewById(R.id.titleBar_title)).getText().toString());
    }

    @Test
    public void showsTheRefusalOfAWrongCode() throws Exception {
        GoodsServer.start();
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "USERINFO", "{\"mobile\":\"" + OWNER + "\"}");

        AddJiaoSeActivity activity = AppRunner.launch(AddJiaoSeActivity.class);
        ((EditText) activity.findViewById(R.id.ed_js_name)).setText("爷爷");
        ((EditText) activity.findViewById(R.id.ed_js_phone)).setText("13912340003");
        ((EditText) activity.findViewById(R.id.ed_yzm)).setText("000000");
        // No code was requested for this phone, so 000000 cannot match and the server refuses it.
        activity.findViewById(R.id.btn_sure).performClick();
        assertTrue("the refusal shows", AppRunner.waitFor(() -> ShadowToast.showedToast("验证码错误或已过期"), 10000));
        assertFalse("the form stays for another try", activity.isFinishing());
    }
}
