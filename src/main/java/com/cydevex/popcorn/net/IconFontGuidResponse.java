/*
 * Parsed reply holding a numeric code and a GuidDataBean payload.
 */
package com.cydevex.popcorn.net;

import com.cydevex.popcorn.model.GuidDataBean;

import java.io.Serializable;

public class IconFontGuidResponse implements Serializable {

    public GuidDataBean data;
    public int code;
}
