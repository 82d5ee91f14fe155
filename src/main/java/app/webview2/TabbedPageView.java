/*
 * Hosts page content between an optional top nav bar and an optional bottom tab bar, both built
 * from the PageConfig given to onPageReady. Content added with adjust-for-bars params has its top
 * and bottom margins grown by each visible bar's height. The amount added is recorded per child
 * hash in margins, so hiding or showing a bar, or removing the child, can undo it. Bar clicks, tab
 * clicks, tab changes and the back key are sent as JSON to listeners registered by type. Tab
 * content is a frame group named "tab_frames", added just after onPageReady and switched by
 * openTabFrame.
 */
package app.webview2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.layout.LayoutUtils;
import app.jsbridge.JsonArgs;
import app.ui.component.ActionCommand;
import app.ui.component.ExtraData;
import app.ui.component.FrameSpec;
import app.ui.component.PageAction;
import app.ui.component.WindowTransition;
import app.ui.JsonBuilder;
import app.debug.ui.Clickable;
import app.debug.ui.ItemLayout;
import app.debug.ui.NavBar;
import app.debug.ui.PageConfig;
import app.debug.ui.TabBar;
import app.debug.ui.ListItem;
import app.debug.ui.RelativeContainer.FrameLayoutParams;

import java.util.HashMap;
import java.util.List;

public class TabbedPageView extends PageContainer {
    private NavBar navBar;
    private TabBar tabBar;
    /**
     * Registered listeners keyed by their event type.
     */
    private HashMap<Integer, ExtraData> listeners;
    /**
     * Set in onPageReady; getPageName returns null until then.
     */
    private PageConfig pageInfo;
    /**
     * Keyed by child.hashCode(); holds the bar offsets already added to that child's margins, read
     * by bringBarsToFront, shiftChildMargins and the child-removed callback.
     */
    private HashMap<Integer, MarginOffsets> margins;
    /**
     * Set only by attachPageView receiving null; reset() does not clear it.
     */
    private boolean inputBlocked = false;

    /**
     * drop shadow drawable
     */
    private Drawable topShadow, bottomShadow;

    public TabbedPageView(Context context, WidgetContainer parent) {
        super(context, parent);
        // Lets children draw outside their own bounds instead of being clipped to them.
        setClipChildren(false);
        listeners = new HashMap<>(10);
        margins = new HashMap<>();
    }

    @Override
    public boolean isInputBlocked() {
        // A blocked page reports blocked whatever the superclass state is.
        return inputBlocked ? true : super.isInputBlocked();
    }

    @Override
    public int getPageOffset() {
        // Bar space is handled through child margins rather than through this offset.
        return 0;
    }

    /**
     * Only children recorded in margins, that is, those added with adjust-for-bars, raise the bars
     * again so the new content does not cover them. The tab bar is raised first and the nav bar
     * second, leaving the nav bar topmost.
     */
    private void bringBarsToFront(View child) {
        if (margins.isEmpty()) return;
        int id = child.hashCode();
        if (!margins.containsKey(id)) return;
        if (null != tabBar) tabBar.bringToFront();
        if (null != navBar) navBar.bringToFront();
    }

    private void notifyPageEvent(int index, Object type) {
        // Index 65536 is handled apart: listener 29 gets a null result, or handleDefault(null)
        // runs if none is registered. Any other index goes to listener 30 as {"index","type"} and
        // is dropped when no listener exists.
        if (index == 65536) {
            if (!hasListener(29)) {
                handleDefault(null);
            } else {
                ExtraData extra = getListener(29);
                extra.sendJsonResult(null, false);
            }
        } else {
            if (!hasListener(30)) return;
            JsonArgs extra = getListener(30);
            JsonBuilder result = new JsonBuilder();
            result.putInt("index", index);
            result.put("type", type);
            extra.sendJsonResult(result.build(), false);
        }
    }

    @Override
    public void onPageReady(JsonArgs args) {
        // args must be a PageConfig, or this cast throws. Both bars are created before
        // super.onPageReady, so any adjust-for-bars child added from then on is offset by addView.
        pageInfo = (PageConfig) args;
        if (null != pageInfo.getNavBarConfig()) {
            navBar = new NavBar(getContext());
            navBar.setConfig(pageInfo.getNavBarConfig());
            RelativeLayout.LayoutParams params = LayoutUtils.createRelativeParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The back button reflects whether the app frame can go back at this moment only.
            navBar.setBackVisible(AppFrame.getInstance(getActivity()).canGoBack());
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            navBar.setLayoutParams(params);
            addView(navBar);

            navBar.setOnItemClickListener(
                    new Clickable.Callback() {

                        @Override
                        public void onResult(int index, Object type) {
                            notifyPageEvent(index, type);
                        }
                    }
            );
            // Applied without animation; once isChecked() reads true, addView skips the top offset
            // for later content.
            if (pageInfo.isNavBarHidden()) setNavBarHidden(true, false);
        }

        ListItem tab_config = pageInfo.getTabBarConfig();
        if (null != tab_config) {
            tabBar = new TabBar(getContext());
            tabBar.setListener(
                    new TabBar.TabListener() {
                        @Override
                        public boolean onTabClick(int position) {
                            return fireTabClick(position);
                        }

                        @Override
                        public void onTabSelected(int index) {
                            openTabFrame(index);
                        }
                    }
            );
            tabBar.setConfig(tab_config);
            // The tab bar gets a fixed height of one item, while the nav bar wraps its content.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tabBar.getItemHeight());
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            tabBar.setLayoutParams(params);
            addView(tabBar);
            if (pageInfo.isTabBarHidden()) setTabBarHidden(true, false);
        }

        super.onPageReady(args);

        if (null != tab_config) {
            // addTabFrames runs later from the message queue, about 3 ms after onPageReady
            // returns, and reads the config through pageInfoOf at that time.
            postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            addTabFrames(pageInfoOf(TabbedPageView.this).getTabBarConfig());
                        }
                    },
                    3
            );
        }

        // A ViewGroup holds one hierarchy listener, so this replaces any listener set earlier.
        setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        bringBarsToFront(child);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        // On removal, the recorded offsets are subtracted from the child's margins
                        // and the entry is dropped, so the child leaves with its margins as they
                        // were before the bars.
                        int id = child.hashCode();
                        HashMap margins = marginsOf(TabbedPageView.this);
                        if (margins.containsKey(id)) {
                            ((MarginOffsets) margins.remove(id)).applyOffsets((ViewGroup.MarginLayoutParams) child.getLayoutParams());
                        }
                    }
                }
        );

    }

    /**
     * Updates the bar's selection, then reports {"name","index"} to listener 32. The name comes
     * from the tab config style at the same index, which must exist.
     */
    private void selectTab(int index) {
        tabBar.setSelectedIndex(index);
        if (!hasListener(32)) return;
        ExtraData listener = getListener(32);
        JsonBuilder result = new JsonBuilder();

        ListItem config = pageInfo.getTabBarConfig();
        result.put("name", config.styles.get(index).name);
        result.putInt("index", index);
        listener.sendJsonResult(result.build(), false);
    }

    @Override
    public boolean attachPageView(View view) {
        // A null view blocks input for good; runCommands stops forwarding actions after that.
        if (null == view) {
            inputBlocked = true;
            return false;
        }
        FrameLayoutParams params = LayoutUtils.createDefaultRelativeParams();
        params.setAdjustForBars(true);
        view.setLayoutParams(params);
        // Index 0 keeps the content below the bars in drawing order.
        addView(view, 0);
        return true;
    }

    @Override
    public void reset() {
        // Clears only the listeners and margin records; the bars, pageInfo and inputBlocked are
        // kept.
        listeners.clear();
        margins.clear();
        super.reset();
    }

    @Override
    public void runCommands(PageAction... actions) {
        if (inputBlocked) {
            // While blocked, actions are dropped; NavBar.dismissFor runs instead, but only when a
            // tab bar exists.
            if (null != tabBar) NavBar.dismissFor(this);
        } else super.runCommands(actions);
    }

    @Override
    public String getPageName() {
        return null != pageInfo ? pageInfo.getPageName() : null;
    }

    private boolean hasListener(int listener_bit) {
        return listeners.containsKey(listener_bit);
    }

    private ExtraData getListener(int listener_bit) {
        return listeners.get(listener_bit);
    }

    @Override
    public boolean interceptKeyDown(int code) {
        // The back key is claimed whenever listener 9 is registered, so that handleKeyEvent can
        // forward it.
        if (KeyEvent.KEYCODE_BACK == code && hasListener(9)) {
            return true;
        }
        return super.interceptKeyDown(code);
    }

    @Override
    public void handleKeyEvent(int code, boolean down) {
        if (KeyEvent.KEYCODE_BACK == code && hasListener(9)) {
            ExtraData extra = getListener(9);
            JsonBuilder result = new JsonBuilder();
            result.putInt("keyCode", code);
            result.putBoolean("longPress", down);
            extra.sendJsonResult(result.build(), false);
        } else {
            super.handleKeyEvent(code, down);
        }
    }

    @Override
    public boolean registerListener(ExtraData extra) {
        int type = extra.type;
        // Only these five types are stored, and a second registration of the same type replaces
        // the first. Any other type returns false.
        if (30 == type || 29 == type || 31 == type || 9 == type || 32 == type) {
            listeners.put(type, extra);
        } else return false;
        return true;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The bars themselves bypass the margin adjustment.
        if (child == navBar || child == tabBar) {
            super.addView(child, index, params);
        } else {
            if (params instanceof FrameLayoutParams) {
                FrameLayoutParams frame = (FrameLayoutParams) params;
                // Example: nav bar 120 px and tab bar 150 px, both shown; a child's topMargin goes
                // from 0 to 120 and its bottomMargin from 0 to 150, and offsets {120,150} are
                // stored. A hidden bar adds nothing.
                if (frame.isAdjustForBars()) {
                    MarginOffsets offsets = new MarginOffsets();
                    if (null != navBar && !navBar.isChecked()) {
                        int offset = navBar.getItemHeight();
                        frame.topMargin += offset;
                        offsets.addTopOffset(offset);
                    }
                    if (null != tabBar && !tabBar.isChecked()) {
                        int offset = tabBar.getItemHeight();
                        frame.bottomMargin += offset;
                        offsets.addBottomOffset(offset);
                    }
                    // Re-adding the same child overwrites its earlier record.
                    margins.put(child.hashCode(), offsets);
                }
            }
            super.addView(child, index, params);
        }
    }

    @Override
    public void dispatchCommand(ActionCommand cmd) {
        // Command indices other than these four are ignored.
        switch (cmd.index) {
            case 117:
                updateNavBar(cmd);
                return;
            case 114:
                updateTabBar(cmd);
                return;
            case 115:
                setTabItem(cmd);
                return;
            case 113:
                applyPageStyle(cmd);
                return;
        }
    }

    @Override
    public int getContentHeight() {
        // The context must be an Activity for this cast.
        AppFrame frame = AppFrame.getInstance((Activity) getContext());
        int height = frame.getContentHeight(true);

        int bh = 0;
        if (null != navBar && !navBar.isChecked()) {
            bh = navBar.getItemHeight();
        }
        // Bar heights are in px and are converted to dp before being subtracted. Example: content
        // 640, nav bar 168 px converting to 56 dp, tab bar 147 px converting to 49 dp, result 535.
        // A hidden or absent bar subtracts 0.
        bh = DeviceInfo.getInstance().pxToDp(bh);
        height -= bh;
        bh = 0;
        if (null != tabBar && !tabBar.isChecked()) {
            bh = tabBar.getItemHeight();
        }
        bh = DeviceInfo.getInstance().pxToDp(bh);
        height -= bh;

        return height;
    }

    /**
     * These static helpers give the anonymous classes here, and other callers, access to private
     * state and methods.
     */
    public static PageConfig pageInfoOf(TabbedPageView page) {
        return page.pageInfo;
    }

    public static void forwardPageEvent(TabbedPageView page, int pos, Object userdata) {
        page.notifyPageEvent(pos, userdata);
    }

    public static void forwardChildAdded(TabbedPageView page, View child) {
        page.bringBarsToFront(child);
    }

    public static void forwardTabFrames(TabbedPageView page, ListItem config) {
        page.addTabFrames(config);
    }

    public static HashMap marginsOf(TabbedPageView page) {
        return page.margins;
    }

    public static boolean forwardTabSelectCheck(TabbedPageView page, int index) {
        return page.fireTabClick(index);
    }

    public static void forwardTabSelected(TabbedPageView page, int index) {
        page.openTabFrame(index);
    }

    public static void forwardTabChanged(TabbedPageView page, int index) {
        page.selectTab(index);
    }

    /**
     * Does nothing when the styles are null or empty. Otherwise it builds one "tab_frames" group
     * with a transition per style, opening at config.minWidth, with adjust-for-bars params so it
     * sits between the bars. A page change inside the group calls selectTab through
     * forwardTabChanged.
     */
    private void addTabFrames(ListItem config) {
        List<WindowTransition> styles = config.styles;
        if (null == styles || 0 == styles.size()) {
            return;
        }
        FrameSpec frame = new FrameSpec(null);
        frame.transitions = styles;
        frame.name = "tab_frames";
        frame.index = config.minWidth;
        frame.visible = config.visible;
        frame.enabled = config.enabled;
        frame.listener = new com.uzmap.pkg.a.e.e_2.a() {
            @Override
            public void onPageSelected(int i) {
                TabbedPageView.forwardTabChanged(TabbedPageView.this, i);
            }
        };
        FrameLayoutParams params = LayoutUtils.createDefaultRelativeParams();
        params.setAdjustForBars(true);
        frame.rect = new ElementRect(params);
        addFrame(null, frame);
        // The nav title is set to the tag of the initially shown tab.
        if (null != navBar) navBar.setTitle(tabBar.getItemTag(config.minWidth));
    }

    /**
     * Pushes a spec with the same name as addTabFrames and the chosen index, then updates the nav
     * title to match.
     */
    private void openTabFrame(int index) {
        FrameSpec frame = new FrameSpec(null);
        frame.name = "tab_frames";
        frame.index = index;
        frame.enabled = pageInfo.getTabBarConfig().enabled;
        pushFrame(null, frame);
        if (null != navBar) navBar.setTitle(tabBar.getItemTag(index));
    }

    @Override
    public void draw(Canvas canvas) {
        // Shadows are painted after the children, so they lie on top: a 5 dp strip above the tab
        // bar and one below the nav bar, each only when its drawable and bar exist.
        super.draw(canvas);
        if (null != topShadow && null != tabBar) {
            final int MAX = ItemLayout.dp(5);
            int pward = tabBar.getRight();
            int jward = tabBar.getLeft();
            int question = tabBar.getTop();
            topShadow.setBounds(jward, question - MAX, pward, question);
            topShadow.draw(canvas);
        }
        if (null != bottomShadow && null != navBar) {
            final int MAX = ItemLayout.dp(5);
            int pward = navBar.getRight();
            int jward = navBar.getLeft();
            int question = navBar.getBottom();
            bottomShadow.setBounds(jward, question, pward, question + MAX);
            bottomShadow.draw(canvas);
        }
    }

    /**
     * Sends the clicked index to listener 31. The boolean becomes onTabClick's return value: true
     * only when the listener exists.
     */
    private boolean fireTabClick(int tabIndex) {
        if (!hasListener(31)) return false;
        ExtraData listener = getListener(31);
        JsonBuilder result = new JsonBuilder();
        result.putInt("index", tabIndex);
        listener.sendJsonResult(result.build(), false);
        return true;
    }

    private void applyPageStyle(ActionCommand cmd) {
        if (null != navBar) {
            // Each key takes effect only when optFlag returns false for it; "animated" defaults to
            // true.
            if (!cmd.optFlag("title")) navBar.setTitle(cmd.getStr("title"));
            if (!cmd.optFlag("hideNavigationBar")) {
                setNavBarHidden(cmd.optBoolean("hideNavigationBar", false), cmd.optBoolean("animated", true));
            }
        }
        if (null != tabBar && !cmd.optFlag("hideTabBar")) {
            setTabBarHidden(cmd.optBoolean("hideTabBar", false), cmd.optBoolean("animated", true));
        }
    }

    private void setNavBarHidden(boolean hidden, boolean animated) {
        // Returns early when the bar is already in the requested state, so margins are never
        // shifted twice in the same direction.
        if (hidden == navBar.isChecked()) {
            return;
        }
        shiftChildMargins(0, hidden);
        navBar.onCheckedChanged(hidden, animated);
    }

    private void setTabBarHidden(boolean hidden, boolean animated) {
        if (hidden == tabBar.isChecked()) {
            return;
        }

        shiftChildMargins(1, hidden);
        tabBar.onCheckedChanged(hidden, animated);
    }

    /**
     * type 0 adjusts top margins by the nav bar's height, and type 1 adjusts bottom margins by the
     * tab bar's height. Only tracked children with margin params change. Example: hiding a 120 px
     * nav bar takes topMargin 120 to 0 and topOffset 120 to 0; showing it again restores both.
     */
    private void shiftChildMargins(int type, boolean remove) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == navBar || child == tabBar) continue;
            MarginOffsets offsets = margins.get(child.hashCode());
            if (null == offsets) continue;
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (!(params instanceof ViewGroup.MarginLayoutParams)) continue;
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
            if (0 == type/* Top */) {
                int offset = navBar.getItemHeight();
                int current = mp.topMargin;
                if (remove) {
                    mp.topMargin = current - offset;
                    offsets.removeTopOffset(offset);
                } else {
                    mp.topMargin = current + offset;
                    offsets.addTopOffset(offset);
                }
            } else if (1 == type/* Bottom */) {
                int offset = tabBar.getItemHeight();
                int current = mp.bottomMargin;
                if (remove) {
                    mp.bottomMargin = current - offset;
                    offsets.removeBottomOffset(offset);
                } else {
                    mp.bottomMargin = current + offset;
                    offsets.addBottomOffset(offset);
                }
            }

        }
    }

    private void updateNavBar(ActionCommand cmd) {
        if (null == navBar) return;
        navBar.bind(cmd);
    }

    private void updateTabBar(ActionCommand cmd) {
        if (null == tabBar) return;
        tabBar.bind(cmd);
    }

    private void setTabItem(ActionCommand cmd) {
        // The command is ignored when optFlag("index") returns true.
        if (cmd.optFlag("index")) return;
        tabBar.applyItemAttributes(cmd);
    }

    /**
     * Tracks the bar offsets added to a child's margins so they can be
     * taken back out when the child is removed.
     */
    public class MarginOffsets {
        /**
         * Running totals in px added to this child's margins; they drop back as bars are hidden.
         */
        public int topOffset = 0;
        public int bottomOffset = 0;

        public void applyOffsets(ViewGroup.MarginLayoutParams params) {
            // Only positive totals are subtracted, so a zero or negative total leaves that margin
            // unchanged.
            if (topOffset > 0) {
                params.topMargin -= topOffset;
            }
            if (bottomOffset > 0) {
                params.bottomMargin -= bottomOffset;
            }
        }

        public void addTopOffset(int offset) {
            topOffset += offset;
        }

        public void removeTopOffset(int offset) {
            topOffset -= offset;
        }

        public void addBottomOffset(int offset) {
            bottomOffset += offset;
        }

        public void removeBottomOffset(int offset) {
            bottomOffset -= offset;
        }
    }
}
