// Small working replacement for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip, not served by any registry
// here): a bottom tab bar built in code. material() gives a builder; each addItem adds a tab (icon, checked
// icon, title); build() lays the tabs out, selects the first and returns the NavigationController. A tap on a tab
// selects it.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * Keeps the tabs, their listeners and the selected index, which is -1 until build selects tab 0;
 * select, reached from taps, build and the controller, is the one place the selection changes.
 */
public class PageNavigationView extends LinearLayout {
    private final List<Item> items = new ArrayList<>();
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    void addListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    int getSelected() {
        return selected;
    }

    int getItemCount() {
        return items.size();
    }

    void select(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        int old = selected;
        // Choosing the already selected tab calls onRepeat only, and an out-of-range index does
        // nothing.
        if (index == old) {
            // Listeners are looped over a copy, so one may add a listener during the call.
            for (OnTabItemSelectedListener l : new ArrayList<>(listeners)) {
                l.onRepeat(index);
            }
            return;
        }
        selected = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
        for (OnTabItemSelectedListener l : new ArrayList<>(listeners)) {
            l.onSelected(index, old);
        }
    }

    private final class Item extends LinearLayout {
        final int drawable;
        final int checkedDrawable;
        final ImageView icon;
        final TextView title;

        Item(Context context, int drawable, int checkedDrawable, String text) {
            super(context);
            this.drawable = drawable;
            this.checkedDrawable = checkedDrawable;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            icon = new ImageView(context);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            addView(icon, new LayoutParams(size, size));
            title = new TextView(context);
            title.setText(text);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setChecked(false);
        }

        void setChecked(boolean checked) {
            icon.setImageResource(checked ? checkedDrawable : drawable);
            // The checked and unchecked colours are fixed here; the builder takes no colour.
            title.setTextColor(checked ? Color.parseColor("#FF5722") : Color.parseColor("#888888"));
            setSelected(checked);
        }
    }

    public class MaterialBuilder {
        private final List<Object[]> specs = new ArrayList<>();

        public MaterialBuilder addItem(int drawableRes, int checkedDrawableRes, String title) {
            specs.add(new Object[]{drawableRes, checkedDrawableRes, title});
            return this;
        }

        public MaterialBuilder addItem(int drawableRes, String title) {
            return addItem(drawableRes, drawableRes, title);
        }

        public NavigationController build() {
            removeAllViews();
            items.clear();
            for (Object[] spec : specs) {
                final Item item = new Item(getContext(), (Integer) spec[0], (Integer) spec[1], (String) spec[2]);
                final int index = items.size();
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(index);
                    }
                });
                items.add(item);
                addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            NavigationController controller = new NavigationController(PageNavigationView.this);
            select(0);
            return controller;
        }
    }
}
