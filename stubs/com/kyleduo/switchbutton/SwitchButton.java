// Small working replacement for kyleduo's SwitchButton (com.kyleduo.switchbutton, not served by any registry
// here): a two-state button that flips on a click and reports isChecked/setChecked like a CompoundButton.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the state without telling the OnCheckedChangeListener. */
    public void setCheckedNoEvent(boolean checked) {
        OnCheckedChangeListener listener = null;
        try {
            java.lang.reflect.Field f = CompoundButton.class.getDeclaredField("mOnCheckedChangeListener");
            f.setAccessible(true);
            listener = (OnCheckedChangeListener) f.get(this);
        } catch (Exception e) {
            // keep the listener
        }
        setOnCheckedChangeListener(null);
        setChecked(checked);
        setOnCheckedChangeListener(listener);
    }
}
