/*
 * Uses fastjson to pretty-print, inspect, compare and convert JSON text for mock matching. Parsed
 * objects are cached per source string for key lookups. Both match overloads and isSameJson turn
 * JSON objects into sorted TreeMaps, so key order does not affect comparison. Empty text and the
 * literal {} count as no data: jsonIsEmpty returns true for them, while isSameJson and the string
 * match return false.
 */
package com.cydevex.popcorn.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class JsonHelper {

    /**
     * Keyed by the exact JSON text; entries are never removed, so each distinct string looked up
     * stays parsed in memory for the life of the process.
     */
    private static Map<String, JSONObject> sJsonCache = new HashMap<>();
    /**
     * One indent level is three spaces.
     */
    private static String SPACE = "   ";

    /**
     * Walks the text once, tracking nesting depth and whether the cursor is inside a quoted
     * string. Outside strings, each opening bracket ends the line and indents one level deeper,
     * each comma ends the line at the current level, and each closing bracket drops one level onto
     * a new line. For example, {"a":[1,2]} puts "a": on its own line, then [ on the next line at
     * one level, with 1 and 2 each at two levels.
     */
    public static String formatJson(String json) {
        StringBuffer result = new StringBuffer();
        int length = json.length();
        int number = 0;
        char key = 0;
        boolean inString = false;
        // An escaped character, such as a quote after a backslash, never toggles the string state.
        boolean escaped = false;
        for (int i = 0; i < length; i++) {
            key = json.charAt(i);
            if (inString || key == '"') {
                // Quoted text is copied unchanged, so EditMockCaseDialog can undo this layout.
                if (escaped) {
                    escaped = false;
                } else if (key == '\\') {
                    escaped = true;
                } else if (key == '"') {
                    inString = !inString;
                }
                result.append(key);
            } else if ((key == '[') || (key == '{')) {
                // A bracket that follows a colon moves to its own line; this check only runs when
                // i is at least 2.
                if ((i - 1 > 0) && (json.charAt(i - 1) == ':')) {
                    result.append('\n');
                    result.append(indent(number));
                }
                result.append(key);
                result.append('\n');
                ++number;
                result.append(indent(number));
            } else if ((key == ']') || (key == '}')) {
                result.append('\n');
                --number;
                result.append(indent(number));
                result.append(key);
                // A newline follows a closing bracket unless a comma comes next, since the comma
                // branch adds its own; the last character of the text gets none.
                if (((i + 1) < length) && (json.charAt(i + 1) != ',')) {
                    result.append('\n');
                }
            } else if (key == ',') {
                result.append(key);
                result.append('\n');
                result.append(indent(number));
            } else {
                result.append(key);
            }
        }

        return result.toString();
    }


    /**
     * 从json串中获取key的值
     *
     * @param key
     * @return
     */
    public static String getValueFromJsonString(String key, String jsonStr) {
        // An empty key or empty text gives null, and so does text that parses to null; malformed
        // text makes fastjson throw to the caller.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        JSONObject jsonObject;
        if (sJsonCache.containsKey(jsonStr)) {
            jsonObject = sJsonCache.get(jsonStr);
        } else {
            jsonObject = JSON.parseObject(jsonStr);
            if (jsonObject == null) {
                return null;
            }
            sJsonCache.put(jsonStr, jsonObject);
        }

        // The value is returned as text, so a nested object comes back as its JSON string.
        return jsonObject.getString(key);
    }

    private static String indent(int number) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < number; i++) {
            result.append(SPACE);
        }
        return result.toString();
    }

    /**
     * True exactly when fastjson parses the text without throwing.
     */
    public static boolean isJsonFormat(String json) {
        try {
            JSON.parseObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 判断两个json串是否相同
     *
     * @param content
     * @param different
     * @return
     */
    public static boolean isSameJson(String content, String different) {
        // Empty text or {} on either side means not the same, even when both sides are {}.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(different)
                || "{}".equals(content) || "{}".equals(different)) {
            return false;
        }
        TreeMap<String, String> contentItem = jsonArrayString2Map(content);
        TreeMap<String, String> contentDifferent = jsonArrayString2Map(different);

        if (contentItem == null || contentDifferent == null) {
            return false;
        }

        // TreeMap equality ignores key order, so {"a":"1","b":"2"} and {"b":"2","a":"1"} are the
        // same.
        return contentItem.equals(contentDifferent);
    }

    /**
     * json to TreeMap
     *
     * @param jsonItem
     * @return
     */
    public static TreeMap<String, String> jsonArrayString2Map(String jsonItem) {
        // Empty text gives null instead of being parsed.
        return !TextUtils.isEmpty(jsonItem) ? JSON.parseObject(jsonItem, TreeMap.class) : null;
    }

    /**
     * 判断json是否为空
     *
     * @param json
     * @return
     */
    public static boolean jsonIsEmpty(String json) {
        if (TextUtils.isEmpty(json)) {
            return true;
        } else if ("{}".equals(json)) {
            return true;
        }
        return false;
    }

    /**
     * A null or empty list gives null rather than [].
     */
    public static String list2String(List<String> datas) {
        if (datas != null && datas.size() != 0) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.addAll(datas);
            return jsonArray.toJSONString();
        }
        return null;
    }

    /**
     * map转换成JSONObject
     *
     * @param map
     * @return
     */
    public static JSONObject map2JSONObject(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        // A null or empty map yields an empty object, never null.
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        }
        return jsonObject;
    }

    /**
     * 判断请求参数是否匹配
     *
     * @param requestParams
     * @param mockRequestParam
     * @return
     */
    public static boolean match(TreeMap<String, String> mockRequestParam, TreeMap<String, String> requestParams) {
        // Mock parameters come first here. Every mock key must be present in the request with an
        // equal value, and request keys absent from the mock are ignored. A null or empty mock
        // matches anything, including a null request.
        boolean match = true;
        if (mockRequestParam == null || mockRequestParam.size() == 0) {
            return true;
        }

        if (requestParams == null) {
            return false;
        }

        Set<String> mockKeySet = mockRequestParam.keySet();
        for (String key : mockKeySet) {
            String value = requestParams.get(key);
            // TextUtils.equals treats two nulls as equal, so a mock key mapped to null matches a
            // request that lacks that key.
            if (!TextUtils.equals(mockRequestParam.get(key), value)) {
                match = false;
                break;
            }
        }
        return match;
    }

    /**
     * 判断请求参数是否匹配
     *
     * @param requestParams
     * @param mockRequestParam
     * @return
     */
    public static boolean match(String requestParams, String mockRequestParam) {

        // The request comes first here, the reverse of the TreeMap overload. Empty text or {} on
        // either side never matches.
        if (TextUtils.isEmpty(mockRequestParam) || TextUtils.isEmpty(requestParams)
                || "{}".equals(mockRequestParam) || "{}".equals(requestParams)) {
            return false;
        }

        TreeMap<String, String> ec = jsonArrayString2Map(mockRequestParam);
        TreeMap<String, String> tree = jsonArrayString2Map(requestParams);

        if (ec == null || tree == null) {
            return false;
        }
        // Equal sizes need full equality. A larger mock needs every request key to be present in
        // it with an equal value; a smaller mock needs each of its keys in the request.
        if (ec.size() == tree.size()) {
            return ec.equals(tree);
        } else {
            TreeMap<String, String> fewer = ec.size() > tree.size() ? tree : ec;
            TreeMap<String, String> more = fewer == tree ? ec : tree;
            for (String key : fewer.keySet()) {
                if (more.containsKey(key)) {
                    if (!ec.get(key).equals(tree.get(key))) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 上传的内容里面只有data={}才算数据，否则返回null
     *
     * @param packageName 里面的配置
     * @return
     */
    @Nullable
    public static String obtainDataJson(String packageName) {
        // Only the first &-separated segment starting with data={ is examined; if it fails to
        // parse, null is returned without trying later segments. For example, a=1&data={"x":1}
        // gives {"x":1}.
        if (!TextUtils.isEmpty(packageName)) {
            String[] array = packageName.split("&");
            for (String value : array) {
                if (value != null && value.startsWith("data={")) {
                    String data = value.replaceFirst("data=", "");
                    try {
                        JSON.parseObject(data);
                        return data;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 安全对象转JSON
     *
     * @param o
     * @return
     */
    public static String toJsonString(Object o) {
        try {
            // Null input and serialization failures both give null.
            String result = null;
            if (o != null) {
                result = JSON.toJSONString(o);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
