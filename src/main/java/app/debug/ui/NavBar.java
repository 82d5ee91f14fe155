/*
 * Horizontal bar with a back item and a centred title, styled from a page's navigationBar JSON.
 * Only clicks on the back item reach the superclass's item handling. The checked state doubles as
 * a hide switch, and dismissFor sets it on each bar placed directly in a page.
 */
package app.debug.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.jsbridge.JsonReader;

/**
 * A page's navigation bar: a back item and the title. Clicks on the back item report index
 * 65536 to the item listener; hidden (checked) bars take no space.
 */
public class NavBar extends ItemLayout {
    static final int BACK_INDEX = 65536;
    private final TextView back;
    private final TextView title;

    public NavBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        back = new TextView(context);
        back.setText("<");
        back.setTextSize(18);
        back.setGravity(Gravity.CENTER);
        back.setId(BACK_INDEX);
        back.setOnClickListener(this);
        // The back item is as wide as the item height. The title has width 0 and weight 1, so it
        // takes all the width left over.
        addView(back, new LayoutParams(getItemHeight(), ViewGroup.LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        addView(title, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    @Override
    public void onClick(View view) {
        // Only the back item is forwarded to the superclass; a click from any other view this bar
        // listens to is dropped.
        if (view == back) {
            super.onClick(view);
        }
    }

    /** navigationBar: background, color, title. */
    public void setConfig(JsonReader config) {
        if (config == null) return;
        String background = config.optString("background", null);
        // Without a background key the current background is kept; a value that is not a
        // recognised colour gives white.
        if (background != null) setBackgroundColor(PageConfig.parseColor(background, Color.WHITE));
        // The text colour is set on every call and applies to the back arrow too. It is black
        // unless a colour is given, and a missing title clears the text.
        int color = PageConfig.parseColor(config.optString("color", null), Color.BLACK);
        title.setTextColor(color);
        back.setTextColor(color);
        setTitle(config.optString("title", null));
    }

    public void setTitle(String text) {
        title.setText(text != null ? text : "");
    }

    public void setBackVisible(boolean visible) {
        // INVISIBLE rather than GONE, so the back slot keeps its width and the title does not
        // shift.
        back.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onCheckedChanged(boolean checked, boolean fromUser) {
        super.onCheckedChanged(checked, fromUser);
        setVisibility(checked ? View.GONE : View.VISIBLE);
    }

    /** Takes the navigation bars out of a page whose input is blocked. */
    public static void dismissFor(ViewGroup page) {
        // Only direct children are checked, so bars nested deeper are left alone. The change is
        // reported as not coming from the user.
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof NavBar) {
                ((NavBar) child).onCheckedChanged(true, false);
            }
        }
    }
}
