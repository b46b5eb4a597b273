/*
 * Loads a raw resource holding a JSON object and parses it into a map from API name to
 * ApiNameAnalyzer.
 */
package com.cydevex.popcorn.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cydevex.popcorn.mtop.ApiNameAnalyzer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class MtopApiNameUtil {

    public static Map<String, ApiNameAnalyzer> createAnalyzerMap(Context context, int rawResId) {
        Map<String, ApiNameAnalyzer> apiNameHashMap = null;
        try {
            // The whole resource is read into memory before it is decoded as UTF-8, so multibyte
            // characters split across buffer reads stay intact.
            InputStream is = context.getResources().openRawResource(rawResId);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            String jsonString = new String(bos.toByteArray(), "utf-8");
            apiNameHashMap = JSON.parseObject(jsonString, new TypeReference<HashMap<String, ApiNameAnalyzer>>() {});
        } catch (IOException e) {
            // On a read failure the method returns null; parse errors from fastjson are not caught
            // here and reach the caller.
            e.printStackTrace();
        }
        return apiNameHashMap;
    }
}
