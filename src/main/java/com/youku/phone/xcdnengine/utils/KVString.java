/*
 * Parses a "key:value;" string into a map when asked and reads values from it, with a numeric
 * reader for cost.
 */
package com.youku.phone.xcdnengine.utils;

import android.util.Log;

import java.util.HashMap;

/**
 * 以key:value;对的形式表示的字符串
 */
public class KVString {
    public final String source;
    public final HashMap<String, String> pairs=new HashMap<>();

    /**
     * 构造KVString
     * @param source key:value;对的字符串
     */
    public KVString(String source){
        this.source=source;
    }

    /**
     * 解析kv对到map中
     */
    public final void parsePairs(){
        // split drops trailing empty strings and empty pieces from ";;" are skipped below, so
        // "cost:12;size:3;" gives {cost=12, size=3}; a later duplicate key overwrites an earlier
        // one.
        String[] pairs=source.split(";");
        for (String pair:pairs){
            if (pair!=null){
                if (pair.length()<=0) continue;
                String[] kv=pair.split(":");
                // A piece is logged and dropped unless it splits into exactly two parts: "a:b:c"
                // gives three and "a:" gives one, because trailing empties are removed.
                if (kv.length!=2){
                    Log.e("XcdnEngine","parse error: "+pair);
                }else{
                    this.pairs.put(kv[0], kv[1]);
                }
            }
        }
    }

    /**
     * 获取cost对应的值
     * @return cost值，缺失或解析失败时为0
     */
    public final Long getCost(){
        Long ret=0L;
        String costValue=getValue("cost");
        // A non-numeric value such as "abc" is caught and 0 is returned, as it is for a missing
        // key or when parsePairs has not been called.
        try{
            if(costValue!=null) {
                ret = Long.parseLong(costValue);
            }
        }catch (Exception e){
            Log.e("XcdnEngine","costget value error "+e.getMessage());
        }
        return ret;
    }

    /**
     * 通过name获取value
     * @param name 唯一名称
     * @return value
     */
    public final String getValue(String name){
        return this.pairs.get(name);
    }
}
