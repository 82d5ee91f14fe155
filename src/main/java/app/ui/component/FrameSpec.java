package app.ui.component;

import app.jsbridge.JsonArgs;
import app.jsbridge.JsonReader;
import app.webview2.ElementRect;

import java.util.List;

/** A group of frames shown one at a time: its name, the frame showing, where it sits and who hears of page changes. */
public class FrameSpec extends JsonArgs {
    public String name;
    public int index;
    public boolean visible = true;
    public boolean enabled = true;
    public List<WindowTransition> transitions;
    public com.uzmap.pkg.a.e.e_2.a listener;
    public ElementRect rect;

    public FrameSpec(JsonReader json) {
        super(json);
        if (isEmpty()) {
            return;
        }
        name = getStr("name");
        index = optInt("index", 0);
    }
}
