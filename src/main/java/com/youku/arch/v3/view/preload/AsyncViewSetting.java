/*
 * Describes how to preload views for one layout: the layout id, how many views to create
 * initially, the cache size, a priority and the creator that builds each view. The settings are
 * immutable once constructed. Identity rests on layoutId alone.
 */
package com.youku.arch.v3.view.preload;

import java.io.Serializable;
import java.util.Objects;

/**
 * @desc 创建异步加载Item时所需要的基本设置属性。
 */
public final class AsyncViewSetting implements Serializable {

    private final int layoutId;

    /**
     * View初始化数量
     */
    private final int initNum;

    private final AsyncViewPriority priority;

    public int getCacheSize() {
        return cacheSize;
    }

    private final int cacheSize;

    private final IViewCreator viewCreator;


    /**
     * Stores needCacheSize as cacheSize. No argument is range-checked, and a null priority or
     * creator is accepted.
     */
    public AsyncViewSetting(int layoutId, int initNum, int needCacheSize, AsyncViewPriority priority, IViewCreator viewCreator) {
        this.layoutId = layoutId;
        this.initNum = initNum;
        this.priority = priority;
        this.cacheSize = needCacheSize;
        this.viewCreator = viewCreator;
    }


    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so only another AsyncViewSetting can compare equal.
        if (AsyncViewSetting.class != obj.getClass()) {
            return false;
        }

        AsyncViewSetting s1 = (AsyncViewSetting) obj;

        // Only layoutId is compared. For example, two settings for the same layout with initNum 2
        // and 5 are equal, and a set keeps just the first one.
        if (this.layoutId != s1.layoutId) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes layoutId alone so that it stays consistent with equals.
        return Objects.hash(layoutId);
    }

    /**
     * @desc 优先级越高值越大
     */
    public enum AsyncViewPriority {
        LOW,//0
        NORMAL,//1
        HIGH;//2
    }

    public int getLayoutId() {
        return this.layoutId;
    }

    public int getInitNum() {
        return initNum;
    }

    public AsyncViewPriority getPriority() {
        return priority;
    }

    public IViewCreator getViewCreator() {
        return viewCreator;
    }


}
