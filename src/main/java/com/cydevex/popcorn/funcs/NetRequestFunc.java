/*
 * Menu entry that opens MTopInfoListActivity; isNeedOpenCharles returns true, so the base click
 * handler first requires the request interceptor switch and prompts when it is off.
 */
package com.cydevex.popcorn.funcs;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.activity.MTopInfoListActivity;

public class NetRequestFunc extends AbsPopItemFunc {
    @Override
    public int getName() {
        return R.string.mock_request;
    }

    @Override
    public int getIcon() {
        return R.drawable.move;
    }

    @Override
    public Class<?> getPageClass() {
        return MTopInfoListActivity.class;
    }

    @Override
    public boolean isNeedOpenCharles() {
        return true;
    }
}
