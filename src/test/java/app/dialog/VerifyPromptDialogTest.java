/*
 * Opens two prompts on a bare activity and records what each button reports through the callback.
 * The submit text reports true and the close icon reports false, and each closes its dialog. The
 * second prompt also shows that an empty title is accepted.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The authorisation prompt shows its texts, and each button closes it and reports which one it was. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPromptDialogTest {

    @Test
    public void buttonsAnswerAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        VerifyPromptDialog submit = new VerifyPromptDialog(activity, R.style.dialog, "请完成淘宝授权",
                "淘宝授权后下单或分享产品可获得收益哦～", (dialog, isLeft) -> answers.add(isLeft));
        submit.show();
        assertEquals("请完成淘宝授权", ((TextView) submit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("淘宝授权后下单或分享产品可获得收益哦～", ((TextView) submit.findViewById(R.id.tv_content)).getText().toString());
        submit.findViewById(R.id.tv_submit).performClick();
        assertFalse(submit.isShowing());

        // A separate prompt is needed, because the first was already closed by its button.
        Dialog cancel = new VerifyPromptDialog(activity, R.style.dialog, "", "x", (dialog, isLeft) -> answers.add(isLeft));
        cancel.show();
        cancel.findViewById(R.id.iv_cancel).performClick();
        assertFalse(cancel.isShowing());
        assertEquals(java.util.Arrays.asList(true, false), answers);
    }
}
