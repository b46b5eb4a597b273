/*
 * Base for view records. Each record holds a BaseInfo copied once from a mutable Builder, and
 * describe() formats a single space-separated line from it plus the subclass's getType and
 * getContent.
 */
package com.taobao.monitor.terminator.ui.uielement;

/**
 * 基础元素
 *
 */
public abstract class BaseElement implements Element {

    public final BaseInfo info;

    public BaseElement(BaseInfo info) {
        this.info = info;
    }

    @Override
    public final String describe() {
        // Field order is type, name, a fixed 0, top, left, width, height, background color as a
        // signed decimal int, then content. Opaque white 0xFFFFFFFF prints as -1, and a null
        // content is appended as the text "null".
        StringBuilder builder = new StringBuilder();
        builder.append(getType()).append(" ");
        builder.append(info.name).append(" ");
        builder.append(0).append(" ");
        builder.append(info.top).append(" ");
        builder.append(info.left).append(" ");
        builder.append(info.width).append(" ");
        builder.append(info.height).append(" ");
        builder.append(info.backgroundColor).append(" ");
        builder.append(getContent());
        return builder.toString();
    }

    /**
     * 基础信息
     */
    public static class BaseInfo {
        public final String name;
        public final int top;
        public final int left;
        public final int width;
        public final int height;
        public final int backgroundColor;

        public BaseInfo(Builder builder) {
            this.name = builder.name;
            this.top = builder.top;
            this.left = builder.left;
            this.width = builder.width;
            this.height = builder.height;
            this.backgroundColor = builder.backgroundColor;
        }
    }

    /**
     * 基础信息构建类
     */
    public static class Builder {
        public int top;
        public int left;
        public int width;
        public int height;
        public int backgroundColor;
        public String name;

        public Builder() {
        }
    }
}
