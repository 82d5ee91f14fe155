package app.home.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import app.config.LinkRouter;

/**
 * The floating button of the home module "edit-xf-button": an image in a corner of the activity's
 * content that opens the module's link, with a small close mark. There is one per activity, so the
 * home tab (which attaches it) and the tab bar (which shows it on the first tab only) share it.
 * Once closed it stays hidden.
 */
public class XfButtonMenu extends FrameLayout {

    private static final WeakHashMap<Context, WeakReference<XfButtonMenu>> INSTANCES = new WeakHashMap<>();

    private ImageView imageView;
    private TextView closeView;
    private final Linked linked = new Linked();
    private boolean closed = false;

    private XfButtonMenu(Context context) {
        super(context);
    }

    public static XfButtonMenu getInstance(Context context) {
        WeakReference<XfButtonMenu> ref = INSTANCES.get(context);
        XfButtonMenu menu = ref == null ? null : ref.get();
        if (menu == null) {
            menu = new XfButtonMenu(context);
            INSTANCES.put(context, new WeakReference<>(menu));
        }
        return menu;
    }

    /** Builds the image and the close mark (again, when the module is rendered again). */
    public void prepare() {
        removeAllViews();
        int size = (int) (getResources().getDisplayMetrics().density * 60);
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(size, size));
        closeView = new TextView(getContext());
        closeView.setText("×");
        closeView.setGravity(Gravity.CENTER);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkRouter.getInstance().openLink(getContext(), linked);
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closed = true;
                setVisibility(View.GONE);
            }
        });
    }

    public void initMenu() {
        prepare();
    }

    /** params: "img" (image address) and "link" (url, label, type). */
    public void bindParams(LinkedTreeMap params) {
        if (params == null) {
            return;
        }
        Object img = params.get("img");
        if (img != null && imageView != null) {
            Glide.with(getContext()).load(String.valueOf(img)).into(imageView);
        }
        Object link = params.get("link");
        if (link instanceof LinkedTreeMap) {
            LinkedTreeMap map = (LinkedTreeMap) link;
            linked.setUrl(String.valueOf(map.get("url")));
            linked.setLabel(String.valueOf(map.get("label")));
            linked.setType(String.valueOf(map.get("type")));
        }
    }

    public void bindData(LinkedTreeMap params) {
        bindParams(params);
    }

    /** Puts the menu at the lower right of the given root (the activity's content view). */
    public void attachTo(ViewGroup root) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        int margin = (int) (getResources().getDisplayMetrics().density * 80);
        lp.bottomMargin = margin;
        root.addView(this, lp);
        if (closed) {
            setVisibility(View.GONE);
        }
    }

    /** True once the user closed the menu. */
    public boolean getCloseStatus() {
        return closed;
    }
}
