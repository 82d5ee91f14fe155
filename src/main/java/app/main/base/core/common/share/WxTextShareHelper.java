/*
 * Joins the non-empty share fields into one text and hands it to WxShareHelper for the
 * WXSceneSession scene, through a single instance made on first use.
 */
package app.main.base.core.common.share;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import app.common.WxShareHelper;

/**
 * Sends a page's text to a WeChat chat: the title, the description and the link, one a line,
 * leaving out the empty ones.
 */
public class WxTextShareHelper {

    private static WxTextShareHelper instance;
    private final Context context;

    private WxTextShareHelper(Context context) {
        // The application context is kept when there is one, so the single instance doesn't hold
        // an activity. The context from the first getInstance call is the one used from then on.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized WxTextShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WxTextShareHelper(context);
        }
        return instance;
    }

    public void share(String title, String description, String url) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, description, url}) {
            if (!TextUtils.isEmpty(part)) {
                // Separators go only between parts: title "A", an empty description and link "u"
                // give "A" and "u" on two lines; if all three are empty, the text is empty.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        WxShareHelper.getInstance(context).shareText(text.toString(), SendMessageToWX.Req.WXSceneSession);
    }
}
