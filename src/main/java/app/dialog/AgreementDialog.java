package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.by.yuquan.app.myselft.AboutAgreementActivity;
import com.bycc.player.R;

public class AgreementDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    /**
     * Read at click time, so it can be set or replaced after the dialog is shown; while it is
     * null, both buttons do nothing.
     */
    private ConfirmListener listener;

    private TextView cancelView;
    private TextView contentView;
    private TextView submitView;
    private TextView titleView;

    /**
     * Button and title texts staged by the fluent setters; a null or empty value keeps the
     * layout's own text.
     */
    private String cancelText;
    private String submitText;
    private String titleText;
    private String extra;

    /**
     * Found in onCreate and destroyed in dismiss; null until the dialog is first shown.
     */
    private WebView webView;
    private String url;

    public AgreementDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public AgreementDialog(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Supplies the listener up front, so the buttons report without a separate setListener call.
     */
    public AgreementDialog(Context context, int themeResId, String extra,
                           ConfirmListener listener) {
        super(context, themeResId);
        this.context = context;
        this.extra = extra;
        this.listener = listener;
    }

    /**
     * Runs once from onCreate after setContentView; every lookup here depends on that layout
     * already being set, and each button lookup is assumed to succeed.
     */
    private void initViews() {
        contentView = findViewById(R.id.content);
        titleView = findViewById(R.id.title);
        // Button and WebView ids come from a different R class than the title and content ids.
        submitView = findViewById(com.by.yuquan.app.R.id.submit);
        webView = (WebView)findViewById(com.by.yuquan.app.R.id.web_view);
        submitView.setOnClickListener(this);

        cancelView = findViewById(com.by.yuquan.app.R.id.cancel);
        cancelView.setOnClickListener(this);

        // TextUtils.isEmpty treats null and an empty string alike, so unset texts leave the layout
        // defaults in place.
        if (!TextUtils.isEmpty(submitText)) {
            submitView.setText(submitText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        url = "file:///android_asset/ysxy.html";

        // Configures the page before loading: JavaScript on, wide viewport with overview mode so
        // the page fits the width, single-column layout, zoom disabled with its controls hidden,
        // and default caching.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // setMixedContentMode exists only from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        //地理位置
        settings.setGeolocationEnabled(true);
        // A fixed user-agent string replaces the WebView's default one.
        String ua = "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:50.0) Gecko/20100101 Firefox/50.0";
        settings.setUserAgentString(ua);

        //load url
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (url.startsWith("bdq://"))
                {
                    if(url.contains("ysxy")){
                        Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
                        intent.putExtra("text","隐私政策");
                        getContext().startActivity(intent);
                    }else  if(url.contains("fwxy")){
                        Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
                        intent.putExtra("text","用户服务协议");
                        getContext().startActivity(intent);
                    }
                }
                else
                {
                    webView.loadUrl(url);
                }
                return true;
            }
            // Delegating to super routes this request-based overload to the string overload above,
            // so the same link handling applies on newer platforms.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String path = request.getUrl().getPath();
                return super.shouldOverrideUrlLoading(view, request);
            }


        });

    }

    /**
     * Neither button dismisses the dialog; the listener receives it with false for cancel and true
     * for submit, and closing it is left to the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case com.by.yuquan.app.R.id.cancel:
                if (listener != null)
                    listener.onConfirm(this, false);
                break;
            case com.by.yuquan.app.R.id.submit:
                if (listener != null)
                    listener.onConfirm(this, true);
                break;
        }
    }

    /**
     * Back press and outside touches are both disabled, so the dialog closes only when code
     * dismisses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.by.yuquan.app.R.layout.dialog_commom);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
    }

    /**
     * Returns this for chaining; it must be called before show, since initViews applies the text
     * only once.
     */
    public AgreementDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public AgreementDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;

    }
    /**
     * super.dismiss runs first; the WebView is then detached from its parent and destroyed, so
     * getWebView afterwards returns a destroyed view.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(webView!=null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.destroy();
        }
    }
    /**
     * Static accessor for the dialog's WebView; it returns null before the first show.
     */
    public static WebView getWebView(AgreementDialog dialog) {
        return dialog.webView;
    }

    public AgreementDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {

        void onConfirm(Dialog dialog, boolean confirm);
    }

}
