/*
 * Menu entry that opens MockFamilyListActivity only once the mock response switch is on; otherwise
 * the base click handler shows a prompt leading to the switch page.
 */
package com.cydevex.popcorn.funcs;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.activity.MockFamilyListActivity;

public class MockFunc extends AbsPopItemFunc {
    @Override
    public int getName() {
        return R.string.mock_net;
    }

    @Override
    public int getIcon() {
        return R.drawable.file;
    }

    @Override
    public boolean isNeedOpenMockResponse() {
        return true;
    }

    @Override
    public Class<?> getPageClass() {
        return MockFamilyListActivity.class;
    }
}
