/*
 * Shows a block of rule text, rendered from HTML, in a window stretched to the screen and anchored
 * at the bottom. onCreate fills in a built-in list of order-lookup rules, and showText shows the
 * dialog and replaces that text with the caller's HTML. Tapping the view with id view dismisses
 * it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * @name 拉新规则弹窗
 */

public class RuleDialog extends Dialog {

    private TextView textContent;

    public RuleDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    private void setBottomFullScreen() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pull_new_rule);
        setBottomFullScreen();
        bindContent();
    }

    private void bindContent() {
        textContent = findViewById(R.id.tv_content);
        View view = findViewById(R.id.view);
        view.setOnClickListener(this::onCloseClick);
        String str_content = "1.购买人没同步的订单可通过订单查询找回；<br />\r\n" +
                "2.当查找人查找到订单，并且该订单在订单库确实找不到归属时，该订单归属到查找人；<br />\r\n" +
                "3.当有多个用户输入同一订单号，以第一个输入人为准；<br />\r\n" +
                "4.已归属的订单不支持继续查询；<br />\r\n" +
                "5.建议购买人自查，运营商帮助超级会员查询时，不要点击确认找回，可让购买人自查并找回；<br />\r\n" +
                "6.收益将按查找人的当前的用户关系进行归属。<br />\r\n<br />";
        // Line breaks are removed and each <br /> becomes <br></br> before Html.fromHtml, so
        // visible breaks come only from the tags.
        textContent.setText(Html.fromHtml(str_content.replaceAll("\r\n", "").replaceAll("<br />", "<br></br>")));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public void showText(String text) {
        // show() runs first because onCreate, triggered on the first show, is what assigns
        // textContent. The default rules are then overwritten.
        show();
        // Only tab characters and \r\n pairs are stripped. A lone \n stays, but HTML rendering
        // treats it as whitespace.
        String str_content = text.replaceAll("\t", "").replaceAll("\r\n", "");
        textContent.setText(Html.fromHtml(str_content));
    }

}
