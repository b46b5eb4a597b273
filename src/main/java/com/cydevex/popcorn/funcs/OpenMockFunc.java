/*
 * Menu entry that opens OpenMockCaseListActivity, gated on the mock response switch, which the
 * base click handler checks before it launches the page.
 */
package com.cydevex.popcorn.funcs;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.activity.OpenMockCaseListActivity;

public class OpenMockFunc extends AbsPopItemFunc {
    @Override
    public int getName() {
        return R.string.mock_open;
    }

    @Override
    public int getIcon() {
        return R.drawable.enable;
    }

    @Override
    public Class<?> getPageClass() {
        return OpenMockCaseListActivity.class;
    }

    @Override
    public boolean isNeedOpenMockResponse() {
        return true;
    }
}
