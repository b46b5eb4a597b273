/*
 * Menu entry that opens OrangeManageActivity on tap, using the base defaults, so no login or
 * switch gate applies.
 */
package com.cydevex.popcorn.funcs;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.activity.OrangeManageActivity;

public class OrangeFunc extends AbsPopItemFunc {

    @Override
    public int getName() {
        return R.string.orange_manage;
    }

    @Override
    public int getIcon() {
        return R.drawable.icon_orange;
    }

    @Override
    public Class<?> getPageClass() {
        return OrangeManageActivity.class;
    }
}
