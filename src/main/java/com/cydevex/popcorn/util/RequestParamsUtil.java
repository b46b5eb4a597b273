/*
 * Reduces request parameters, whether from a URL query, a data= post body or a JSON string, to a
 * form used for mock matching. The URL and post-body paths flatten nested objects into one sorted
 * TreeMap, unpacking data and args values even when they hold JSON as text. The string paths
 * instead strip a fixed set of common keys, plus the keys stored in preferences, and return the
 * remaining JSON.
 */
package com.cydevex.popcorn.util;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamsUtil {

    /**
     * Public and mutable, so any code can change which keys getRefineRequestParams strips on every
     * later call.
     */
    public static List<String> defaultUnUsedParamkeys = new ArrayList<>();

    static {
        defaultUnUsedParamkeys.add("channel_from");
        defaultUnUsedParamkeys.add("appType");
        defaultUnUsedParamkeys.add("osType");
        defaultUnUsedParamkeys.add("source");
        defaultUnUsedParamkeys.add("loginKey");
        defaultUnUsedParamkeys.add("version");
    }

    /**
     * Recursively copies leaf values into flatMap under their own key and drops the parent key. A
     * string under a target key that holds a JSON object is parsed and descended into. For
     * example, a data value holding the text {"id":5} next to v:1 yields id=5 and v=1. A later
     * duplicate key overwrites an earlier one.
     */
    private static void fillFlatMap(TreeMap<String, String> flatMap, List<String> targetKeys, JSONObject datas) {
        if (datas == null) {
            return;
        }
        for (Iterator<String> iterator = datas.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            try {
                Object value = datas.get(key);
                if (targetKeys.contains(key) && (value instanceof String) && isJSON(datas.getString(key))) {
                    value = new JSONObject(datas.getString(key));
                }
                if (value instanceof JSONObject) {
                    fillFlatMap(flatMap, targetKeys, (JSONObject) value);
                } else {
                    // Arrays and other non-object values are stored in their string form, so an
                    // array stays as its JSON text.
                    flatMap.put(key, value.toString());
                }
            } catch (JSONException e) {
                // A failing key is skipped and the remaining keys are still copied.
                e.printStackTrace();
            }
        }
    }

    public static TreeMap<String, String> getRefinePostQueryMap(String packageName) {
        try {
            /**1、上传的内容里面只有data={}才算数据，否则返回null*/
            if (!TextUtils.isEmpty(packageName) && packageName.startsWith("data=")) {
                String json = packageName.replaceFirst("data=", "");
                /**2、提取数据*/
                if (isJSON(json)) {
                    TreeMap<String, String> data = new TreeMap<>();
                    List<String> targetKeys = new ArrayList<>();
                    targetKeys.add("data");
                    targetKeys.add("args");
                    JSONObject js = new JSONObject(json);
                    fillFlatMap(data, targetKeys, js);
                    return data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对请求 url 拆解，提取文件的 url 参数，并处理后保存到 map 中
     * <p>
     * 注意：data、args 参数部分特殊处理，data、args 是  key-value 拼接成的子 key
     * 扁平化处理
     *
     * @param url 入参请求的 url
     * @return data、args里面的参数为1层参数
     */
    public static TreeMap<String, String> getRefineQueryMap(String url) {
        // Query parameters other than data and args are kept as given. A data or args value
        // holding a JSON object is flattened; any other data or args value is stored as plain
        // text. For example, ?data={"a":1}&t=2 gives a=1 and t=2.
        TreeMap<String, String> targetMap = new TreeMap<>();
        List<String> targetKeys = new ArrayList<>();
        targetKeys.add("data");
        targetKeys.add("args");
        try {
            // 拆解 url
            Uri uri = Uri.parse(url);
            // get query 参数列表
            Set<String> paramsNames = uri.getQueryParameterNames();
            // 按照参数名，把参数和参数值保存到 param map 中
            for (String name : paramsNames) {
                // Uri returns the first value of a repeated name, already decoded.
                String value = uri.getQueryParameter(name);
                if (targetKeys.contains(name)) {
                    if (isJSON(value)) {
                        fillFlatMap(targetMap, targetKeys, new JSONObject(value));
                    } else {
                        targetMap.put(name, value);
                    }
                } else {
                    targetMap.put(name, value);
                }
            }

        } catch (Exception e) {
            // Any failure returns the entries gathered so far instead of null.
            e.printStackTrace();
        }
        return targetMap;
    }

    public static String getRefineRequestParams(String requestParams) {
        try {
            if (requestParams.contains("&")) {
                // With &, keeps the text from the first '{' through the last '}'. For example,
                // a=1&data={"x":1}&b=2 gives {"x":1}.
                requestParams = requestParams.substring(requestParams.indexOf("{"),
                        requestParams.lastIndexOf("}") + 1);
            }
            // Removes a leading data= once, when the text starts as a JSON object.
            if (requestParams.startsWith("data={")) {
                requestParams = requestParams.replaceFirst("data=", "");
            }

            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(requestParams);
            /**移除无用参数*/
            for (String key : defaultUnUsedParamkeys) {
                if (jsonObject.containsKey(key)) {
                    jsonObject.remove(key);
                }
            }
            // Keys stored in preferences are removed after the defaults, on each call.
            for (String key : SharedPreferencesHelper.getUnUsedParamsKeys()) {
                if (jsonObject.containsKey(key)) {
                    jsonObject.remove(key);
                }
            }
            return jsonObject.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure, for example text without braces or a null input, the input is returned,
        // already trimmed if the trimming step succeeded.
        return requestParams;
    }

    /**
     * 获取请求接口
     *
     * @param requestParams 请求参数内容 为json串格式：
     *                      {"dataAppType":"travel","watermarkId":10,"needFreshenWatermark":true}"，
     *                      <p>
     *                      若有配置'SharedPreferencesHelper.getUnUsedParamsKeys()'，则返回剔除后json串
     *                      <p>
     *                      特殊接口可存在特殊参数，例：门槛曝光接口根据其特殊参数（patternName）返回
     * @return
     */
    public static String getRequestParams(String requestParams) {
        try {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            // The slice from the first to the last brace is parsed; if it carries patternName,
            // only that key is returned, for example {"patternName":"p","x":1} gives
            // {"patternName":"p"}.
            com.alibaba.fastjson.JSONObject params = JSON.parseObject(requestParams.substring(requestParams.indexOf("{"),
                    requestParams.lastIndexOf("}") + 1));
            if (params.containsKey("patternName")) {
                jsonObject.put("patternName", params.get("patternName"));
            } else {
                return getRefineRequestParams(requestParams);
            }

            return jsonObject.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure here, for example text with no brace, falls back to the general stripping.
        return getRefineRequestParams(requestParams);
    }

    public static boolean isJSON(String text) {
        Object json;
        try {
            json = JSON.parseObject(text);
            // True only when parseObject returns a non-null result without throwing.
            return json != null;
        } catch (Exception ignored) {
        }
        return false;
    }

}
