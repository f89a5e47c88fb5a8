package com.zalrito.aplan.view.components.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态（设置页的测试环境开关）。
 * Only what SettingActivity calls so far (the constructor used by the layout); the look comes from
 * the layout's android:button.
 */
public class SwitchButton extends CompoundButton {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
