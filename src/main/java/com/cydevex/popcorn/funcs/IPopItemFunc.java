/*
 * Contract for a menu entry: the page it opens and which gates apply.
 */
package com.cydevex.popcorn.funcs;

public interface IPopItemFunc {
    public abstract Class<?> getPageClass();

    public abstract boolean isNeedLogin();

    public abstract boolean isNeedOpenCharles();

    public abstract boolean isNeedOpenMockResponse();
}
