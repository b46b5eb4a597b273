/*
 * Holds one log record: its tag, its level and its structured fields, with time set when the
 * record is created. buildMessage renders the record once and caches the text. Structured records
 * become a JSON object with the optional fields, while unstructured records use ext as the whole
 * message. setEvent and setErrorCode accept only meaningful values and report whether they stored
 * one.
 */
package com.taobao.android.riverlogger;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONStringer;

public class RVLInfo {

    public final String tag;
    public RVLLevel level;
    /**
     * Once set, later changes to the fields no longer change what buildMessage returns.
     */
    public String cachedJson;

    public boolean structured;
    public long time;
    public String id;
    public String parentId;
    public String event;
    public String errorCode;
    public String errorMsg;
    public String ext;

    public RVLInfo(RVLLevel level, String tag) {
        this.level = level;
        this.tag = tag;
        this.time = System.currentTimeMillis();
        this.structured = false;
    }

    /**
     * On a JSONException the cache stays null, so the next call tries to build the text again.
     */
    public final String buildMessage() {
        if (cachedJson == null) {
            if (structured) {
                try {
                    JSONStringer stringer = new JSONStringer().object();
                    if (event != null) {
                        stringer.key("event").value(event);
                    }
                    if (id != null) {
                        stringer.key("id").value(id);
                    }
                    if (parentId != null) {
                        stringer.key("parentId").value(parentId);
                    }
                    // time is always written, even when no other field is set.
                    stringer.key("time").value(time);
                    if (errorCode != null) {
                        stringer.key("errorCode").value(errorCode);
                    }
                    if (errorMsg != null) {
                        stringer.key("errorMsg").value(errorMsg);
                    }
                    if (ext == null) {
                        stringer.endObject();
                        cachedJson = stringer.toString();
                    } else {
                        // ext is already JSON text, so it is appended raw to the open object
                        cachedJson = stringer.toString() + ",\"ext\":" + ext + "}";
                    }
                } catch (JSONException ignore) {
                }
            } else {
                // Unstructured records use ext as the message text itself, which may be null.
                cachedJson = ext;
            }
        }
        return cachedJson;
    }

    public final boolean setEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        this.event = event;
        return true;
    }

    /**
     * Only a String or Number is accepted; for example 404 becomes "404", while null, empty text
     * and "0" are rejected and return false.
     */
    public final boolean setErrorCode(Object errorCode) {
        if (errorCode == null) {
            return false;
        }
        String errorCodeString;
        if (errorCode instanceof String) {
            errorCodeString = (String) errorCode;
        } else if (errorCode instanceof Number) {
            errorCodeString = errorCode.toString();
        } else {
            return false;
        }
        if (TextUtils.isEmpty(errorCodeString) || "0".contentEquals(errorCodeString)) {
            return false;
        }
        this.errorCode = errorCodeString;
        // a real error code raises the level to at least Error
        if (this.level.value > RVLLevel.Warn.value) {
            // Only levels more verbose than Warn are changed; Warn and Error keep their own value.
            this.level = RVLLevel.Error;
        }
        return true;
    }
}
