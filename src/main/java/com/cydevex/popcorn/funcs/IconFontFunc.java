/*
 * Menu entry that opens IconFontActivity when tapped; it keeps the base defaults, so no login or
 * switch check runs first.
 */
package com.cydevex.popcorn.funcs;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.activity.IconFontActivity;

public class IconFontFunc extends AbsPopItemFunc {
    @Override
    public int getName() {
        return R.string.icon_font;
    }

    @Override
    public int getIcon() {
        return R.drawable.iconfont;
    }

    @Override
    public Class<?> getPageClass() {
        return IconFontActivity.class;
    }
}
