/*
 * Builds one structured log record in steps: the caller fills info, fields added with addField go
 * into a JSON object kept in stringer, and flush finishes that object as the record's ext and
 * hands the record to RVLLog.logInfo. The stringer opens its root object on the first key, so a
 * builder with no fields leaves ext as it was. flush clears info, which makes later flush calls
 * return without logging anything. finalize also calls flush, so a record nobody flushed is logged
 * when the builder is collected.
 */
package com.taobao.android.riverlogger;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class RVLBuilder {

    public RVLInfo info;
    public JSONStringer stringer;
    /**
     * When true, flush stamps the record with the flush time; setTime turns it off.
     */
    public boolean autoTime;

    /**
     * Empty keys are skipped; JSON errors from a value are swallowed, which can leave only the key
     * written.
     */
    public final void addField(Object value, String key) {
        if (key.length() == 0) {
            return;
        }
        try {
            writeKey(key);
            writeValue(value);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Opens the root object lazily on the first key; a null key is written as the literal text
     * [null].
     */
    public final void writeKey(String key) {
        try {
            if (stringer == null) {
                stringer = new JSONStringer().object();
            }
            if (key == null) {
                stringer.key("[null]");
            } else {
                stringer.key(key);
            }
        } catch (JSONException ignore) {
        }
    }

    /**
     * Recursive: collections, maps and arrays are written as nested JSON, with each element passed
     * back through this method.
     */
    public final void writeValue(Object value) throws JSONException {
        if (value == null || value instanceof Boolean || value == JSONObject.NULL || value instanceof Number
                || value instanceof String || value instanceof JSONObject || value instanceof JSONArray) {
            stringer.value(value);
        } else if (value instanceof Character) {
            stringer.value(value.toString());
        } else if (value instanceof Collection) {
            stringer.array();
            Collection<?> values = (Collection<?>) value;
            for (Object element : values) {
                writeValue(element);
            }
            stringer.endArray();
        } else if (value instanceof Map) {
            stringer.object();
            Map<?, ?> valueMap = (Map<?, ?>) value;
            Set<?> entries = valueMap.entrySet();
            for (Object entry : entries) {
                Map.Entry<?, ?> mapEntry = (Map.Entry<?, ?>) entry;
                // Map keys are cast to String before they are written.
                writeKey((String) mapEntry.getKey());
                writeValue(mapEntry.getValue());
            }
            stringer.endObject();
        } else if (value.getClass().isArray()) {
            stringer.array();
            int valueCount = Array.getLength(value);
            for (int j = 0; j < valueCount; ++j) {
                writeValue(Array.get(value, j));
            }
            stringer.endArray();
        } else {
            // JDK types print themselves; other objects are written as class@hash
            if (value.getClass().getPackage().getName().startsWith("java.")) {
                stringer.value(value.toString());
            } else {
                // For example an instance of com.example.Foo with hashCode 255 is written as
                // "com.example.Foo@ff".
                stringer.value(String.format("%s@%h", value.getClass().getName(), value));
            }
        }
    }

    public final void flush() {
        if (info == null) {
            return;
        }
        // Higher level values are more verbose, so a record more verbose than the global level is
        // dropped here; info stays set in that case.
        if (info.level.value > RVLLog.logLevel.value) {
            return;
        }
        if (autoTime) {
            info.time = System.currentTimeMillis();
        }
        if (stringer != null) {
            try {
                // Closes the root object opened by writeKey before its text is stored as ext.
                stringer.endObject();
                info.ext = stringer.toString();
            } catch (JSONException ignore) {
            }
        }
        RVLLog.logInfo(info);
        info = null;
    }

    public final void setErrorMessage(int errorCode, String format, Object... args) {
        // The message is formatted only when the code is accepted, which excludes null, empty and
        // "0".
        if (info.setErrorCode(String.valueOf(errorCode)) && format != null) {
            info.errorMsg = String.format(format, args);
        }
    }

    public final void setEvent(String event, String eventId) {
        // eventId is applied only together with a non-empty event.
        if (info.setEvent(event)) {
            if (!TextUtils.isEmpty(eventId)) {
                info.id = eventId;
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        flush();
        super.finalize();
    }

    public final void setTime(long time) {
        // Zero or negative times are ignored and leave autoTime as it was.
        if (time > 0) {
            info.time = time;
            autoTime = false;
        }
    }
}
