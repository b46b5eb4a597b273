/*
 * Parsed reply holding a numeric code and an IconFontDetailBean payload.
 */
package com.cydevex.popcorn.net;

import com.cydevex.popcorn.model.IconFontDetailBean;

import java.io.Serializable;

public class IconFontJsonResponse implements Serializable {

    public IconFontDetailBean data;
    public int code;
}
