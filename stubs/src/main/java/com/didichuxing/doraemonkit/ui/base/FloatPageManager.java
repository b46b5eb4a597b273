// Stand-in for DiDi DoKit 1.x's float page registry (com.didichuxing.doraemonkit.ui.base.FloatPageManager).
package com.didichuxing.doraemonkit.ui.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FloatPageManager {
    private static final FloatPageManager INSTANCE = new FloatPageManager();
    private final List<BaseFloatPage> pages = new CopyOnWriteArrayList<>();

    public static FloatPageManager getInstance() {
        return INSTANCE;
    }

    public void add(BaseFloatPage page) {
        pages.add(page);
    }

    /** The shown page with this tag, or null. */
    public BaseFloatPage getFloatPage(String tag) {
        for (BaseFloatPage page : pages) {
            if (page.getTag().equals(tag)) {
                return page;
            }
        }
        return null;
    }

    /** Removes every shown page of this class. */
    public void remove(Class<? extends BaseFloatPage> pageClass) {
        for (BaseFloatPage page : pages) {
            if (pageClass.isInstance(page)) {
                pages.remove(page);
            }
        }
    }
}
