/*
 * Menu entry with the dev info name and icon; a tap opens DevInfoActivity with no login or switch
 * gate.
 */
package com.cydevex.popcorn.funcs;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.activity.DevInfoActivity;

public class DevInfoFunc extends AbsPopItemFunc {
    @Override
    public int getName() {
        return R.string.dev_info;
    }

    @Override
    public int getIcon() {
        return R.drawable.icon_dev;
    }

    @Override
    public Class<?> getPageClass() {
        return DevInfoActivity.class;
    }
}
