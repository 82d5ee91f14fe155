/*
 * Holds what one sheet shows: an optional title, the cancel text (UiStrings.cancel by default), an
 * optional destructive title and the list of button labels.
 */
package app.dialog.sheet;

import app.util.StringUtils;
import app.webview2.UiStrings;

import java.util.ArrayList;
import java.util.List;

public class SheetConfig {
    public String title;
    public String cancelTitle = UiStrings.cancel;
    public String destructiveTitle;
    public List<String> buttons = new ArrayList<String>();

    /**
     * Index of the last row, counting the cancel row when its text is non-empty. Buttons A and B
     * with a cancel title give 2 + 1 - 1 = 2; no buttons and no cancel text give -1.
     */
    public int getLastIndex() {
        List<String> list = this.buttons;
        int count = list != null ? list.size() : 0;
        int cancelCount = StringUtils.isEmpty(this.cancelTitle) ? 0 : 1;
        return count + cancelCount - 1;
    }

    public void addButton(String title2) {
        this.buttons.add(title2);
    }

    public boolean hasTitle() {
        return !StringUtils.isEmpty(this.title);
    }

    public boolean hasDestructiveTitle() {
        return !StringUtils.isEmpty(this.destructiveTitle);
    }
}
