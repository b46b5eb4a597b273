/*
 * Menu entry that opens SpManageActivity on tap; with the base defaults, no login or switch check
 * stands in the way.
 */
package com.cydevex.popcorn.funcs;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.activity.SpManageActivity;

public class SpManageFunc extends AbsPopItemFunc {

    @Override
    public int getName() {
        return R.string.sp_manage;
    }

    @Override
    public int getIcon() {
        return R.drawable.icon_sp;
    }

    @Override
    public Class<?> getPageClass() {
        return SpManageActivity.class;
    }
}
