/*
 * Menu entry that opens PopcornSwitchActivity, the same switch page the base class sends users to
 * when a gate is off.
 */
package com.cydevex.popcorn.funcs;

import com.cydevex.popcorn.PopcornSwitchActivity;
import com.cydevex.popcorn.R;

public class SettingFunc extends AbsPopItemFunc {
    @Override
    public int getName() {
        return R.string.mock_setting;
    }

    @Override
    public int getIcon() {
        return R.drawable.setting;
    }

    @Override
    public Class<?> getPageClass() {
        return PopcornSwitchActivity.class;
    }
}
