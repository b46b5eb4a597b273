/*
 * Serializable set of font file paths; getTTF_FileUrl prefixes ttf_file with "https:" to form a
 * URL.
 */
package com.cydevex.popcorn.model;

import java.io.Serializable;

public class IconFontFileUrlBean implements Serializable {
    public String demo_file;
    public String json_file;
    public String ttf_file;

    public String getTTF_FileUrl() {
        return "https:" + ttf_file;
    }
}
