/*
 * Serializable project detail holding the project's icon list and font file paths. getTtfUrl falls
 * back to an empty URL when font is null, and getTtfFileName falls back to a plain file name when
 * project is null.
 */
package com.cydevex.popcorn.model;

import java.io.Serializable;
import java.util.List;

public class IconFontDetailBean implements Serializable {

    public IconProject project;
    public List<IconFontBean> icons;
    public IconFontFileUrlBean font;

    public String getTtfUrl() {
        if (font != null) {
            // The stored path only gets an "https:" prefix, so it must begin with "//" to form a
            // full URL.
            return "https:" + font.ttf_file;
        }
        return "";
    }

    public String getTtfFileName() {
        if (project != null) {
            // A null prefix produces "nulliconfont.ttf" through string concatenation.
            return project.prefix + "iconfont.ttf";
        }

        return "iconfont.ttf";
    }

    public class IconProject implements Serializable {
        public String name;
        public String prefix;
        public String font_family;
    }
}
