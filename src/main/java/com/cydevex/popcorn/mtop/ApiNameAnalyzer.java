/*
 * Maps a JSON payload to a display label. flagKey lists field names joined by '|', and the values
 * of those fields in the JSON are joined the same way to form the key looked up in displayNameMap.
 * displayName is returned when the flag or the payload is missing.
 */
package com.cydevex.popcorn.mtop;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Map;

public class ApiNameAnalyzer implements Serializable {
    public String flagKey; // 标识字段, 区分不同类型数据

    public String displayName; // 无标签类型情况下的默认展示文案
    public Map<String, String> displayNameMap; // 不同标签数据对应的展示文案, key为flag中各字段的拼接(用'|'拼接, 保证顺序)

    public String queryDisplayName(String jsonStr) {
        Log.d("ApiNameAnalyzer", "queryDisplayName/in params" + jsonStr + " flagKey:" + flagKey + " displayName:" + displayName);
        if(TextUtils.isEmpty(flagKey) || TextUtils.isEmpty(jsonStr))
            return displayName;

        JSONObject jsonObject = JSON.parseObject(jsonStr);
        String flagKeyList[] = flagKey.split("\\|");
        StringBuilder key = new StringBuilder();
        for(String k: flagKeyList) {
            // A missing field adds "null", so for flagKey "a|b" and {"a":1} the lookup key is
            // "1|null".
            key.append(jsonObject.get(k));
            key.append("|");
        }
        // Removes the trailing '|' added after the last value.
        key.deleteCharAt(key.length()-1);

        Log.d("ApiNameAnalyzer", "queryDisplayName/out key:" + key + " map:" + displayNameMap);
        // A key that is not in the map gives null, not displayName.
        return displayNameMap.get(key.toString());
    }

    public String queryDisplayName() {
        // Passing null takes the early return, so this always yields displayName.
        return queryDisplayName(null);
    }
}
