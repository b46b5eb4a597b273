package com.taobao.monitor.terminator.ui.uielement;

/**
 * 元素的定义，有类型、描述、内容3个字段
 */
public interface Element {

    /**
     * 返回元素的类型，如文本、图片
     */
    String getType();

    /**
     * 返回元素的内容，如文本内容、uri地址
     */
    String getContent();

    /**
     * 返回元素的描述，一般要包含以上所有信息
     */
    String describe();
}
