package lib.core.common.app.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.by.yuquan.app.login.PhoneLoginActivity;
import com.by.yuquan.app.login.PhoneLoginActivity_ViewBinding;

/** The click of tv_privacy on the phone login screen: goes to onViewClicked, as its @OnClick says. */
public class PrivacyClickListener extends DebouncingOnClickListener {
    private final PhoneLoginActivity target;

    public PrivacyClickListener(PhoneLoginActivity_ViewBinding binding, PhoneLoginActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
