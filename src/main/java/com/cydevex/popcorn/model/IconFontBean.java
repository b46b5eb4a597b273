/*
 * Serializable icon entry whose accessors render it as Android string-resource XML. getFontClass
 * builds the resource name and getUnicode builds the hex character reference, and getFontString
 * and getAllString join the two into a string element.
 */
package com.cydevex.popcorn.model;

import com.cydevex.popcorn.util.UnicodeUtil;

import java.io.Serializable;

public class IconFontBean implements Serializable {
    public String font_class;
    public String id;
    public String name;
    public int unicode;

    public boolean isSelect;

    public String getFontString() {
        return "<string name=\"" + getFontClass() + "\">" + getUnicode() + "</string>";
    }

    public String getAllString() {
        return "    <string name=\"" + getFontClass() + "\">" + getUnicode() + "</string><!--" + name + "-->\n";
    }

    public String getNameString() {
        return "<!--" + name + "-->";
    }

    public String getFontClass() {
        // Hyphens are swapped for underscores, so font_class "arrow-left" yields
        // "iconfont_arrow_left"; a null font_class throws NullPointerException here and in every
        // caller.
        return "iconfont_" + font_class.replace("-", "_");
    }

    public String getUnicode() {
        // Example: unicode 58880 (0xe600) gives "&#xe600;".
        return "&#x" + Integer.toHexString(unicode) + ";";
    }

    public String getUnicode16() {
        return UnicodeUtil.unicodeToString(UnicodeUtil.getUnicode16(unicode));
    }
}
