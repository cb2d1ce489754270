// Stand-in for XUI (com.xuexiang.xui), which no registry serves; written from the app's calls.
package com.xuexiang.xui.widget.button.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** Stand-in for XUI's SwitchButton (not served by any registry): the framework Switch, a CompoundButton. */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
