package app.webview2;

import android.content.Context;
import android.view.ViewGroup;

import app.webview2.model.args.TabArgs;

/** A list (tab item) page: a page of the given size inside a panel of its parent. */
public class TabItemView extends PageContainer {
    private TabArgs source;
    private String panel;

    public TabItemView(Context context, WidgetContainer parent, TabArgs args) {
        super(context, parent);
        this.source = args;
    }

    public void setItemType(int type) {
        setType(type);
    }

    public void setItemMode(int mode) {
        setMode(mode);
    }

    /** Loads the item's page from its arguments. */
    public void bindSource(TabArgs args) {
        source = args;
        setAction(args);
        runCommands(args);
    }

    public TabArgs getSource() {
        return source;
    }

    public void setPanel(String panel) {
        this.panel = panel;
    }

    public String getPanel() {
        return panel;
    }

    /** Width and height in pixels; -1 keeps the parent's size. */
    public void setBounds(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) return;
        params.width = width >= 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height >= 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }
}
