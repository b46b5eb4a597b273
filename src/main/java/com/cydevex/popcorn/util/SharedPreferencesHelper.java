/*
 * Stores the Popcorn tool's switches and small data in one private preferences file, reached
 * through Popcorn.getApplication() on every call. Each setter writes one key with apply(), and its
 * matching getter reads the same key back. Getters fall back to a fixed value when the key is
 * missing or the preferences object is null, and these defaults differ from switch to switch. The
 * GUID project list is kept as a single JSON string rather than as separate keys.
 */
package com.cydevex.popcorn.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.model.GuidProjectBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedPreferencesHelper {

    /**
     * Key names shared by getter and setter pairs; keys such as openMockException or enableToast
     * are written as literals inside both methods, so renaming one means changing it in both
     * places.
     */
    private static final String POPCORN_TOGGLE = "p_popcorn_toggle";
    private static final String MOCK_UNSUED_PARAM_KEYS = "p_mock_unused_param_keys";
    private static final String MOCK_PLATFORM_ONLINE_ENV = "p_MOCK_PLATFORM_ONLINE_ENV";
    /**
     * File name passed to getSharedPreferences; every key in this class lives in this one file.
     */
    private static final String CFG_NAME = "mock_popcorn";
    private static final String MOCK_EXCEPTION_TYPE = "p_mock_exception_type";
    private static final String MTOP_REQUEST_INTERCEPTOR = "p_mtop_request_interceptor";

    /**
     * Delegates to getMtopRequestInterceptor, so both spellings read the same
     * MTOP_REQUEST_INTERCEPTOR key and always agree.
     */
    public static boolean getMTopRequestInterceptor() {
        return getMtopRequestInterceptor();
    }

    public static boolean getMockException() {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return false;
        }
        // Reads the literal key openMockException, which only setMockException writes; absent
        // means off.
        return sharedPreferences.getBoolean("openMockException",false);
    }

    public static String getMockExceptionType() {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return "normal";
        }
        // Returns the string exactly as setMockExceptionType stored it, or "normal" when nothing
        // was saved.
        return sharedPreferences.getString(MOCK_EXCEPTION_TYPE, "normal");
    }

    public static boolean getMockResponse() {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return false;
        }
        // Defaults to true, so mock responses are on until setMockResponse(false) is saved.
        return sharedPreferences.getBoolean("openMockResponse",true);
    }

    /**
     * 是否开启mtop的网关接口拦截
     */
    public static boolean getMtopRequestInterceptor() {
        SharedPreferences sp = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sp == null) return false;
        return sp.getBoolean(MTOP_REQUEST_INTERCEPTOR, false);
    }

    public static boolean getNoticeEnter() {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return false;
        }
        return sharedPreferences.getBoolean("openNoticeEnter",true);
    }

    public static boolean getPopcornFloatToggleStatus() {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        return false;
    }






    public static SharedPreferences getPopcornSharedPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app; the platform caches the instance per file
        // name, so the repeated calls in every getter and setter return the same object.
        SharedPreferences trackPref = context.getSharedPreferences(CFG_NAME, Context.MODE_PRIVATE);
        return trackPref;
    }

    public static boolean getTetrisIdShow() {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return false;
        }
        // Defaults to true, so tetris ids show until setTetrisIdShow(false) is saved.
        return sharedPreferences.getBoolean("showTetrisId",true);
    }

    public static Set<String> getUnUsedParamsKeys() {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return new HashSet<>();
        }
        // The set comes straight from the preferences and must not be modified in place; copy it
        // before editing and save a new set. A missing key yields a fresh empty HashSet.
        return sharedPreferences.getStringSet(MOCK_UNSUED_PARAM_KEYS, new HashSet<>());
    }

    public static boolean isEnableToast() {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return true;
        }
        return sharedPreferences.getBoolean("enableToast",true);
    }

    public static boolean isMockPlatformOnLineEnv() {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return true;
        }
        // A missing value counts as the online environment.
        return sharedPreferences.getBoolean(MOCK_PLATFORM_ONLINE_ENV,true);
    }

    public static boolean isShowItemJSON() {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return true;
        }
        // Defaults to false when the key is absent, so item JSON stays hidden until
        // enableItemJSONShow(true) runs.
        return sharedPreferences.getBoolean("enableItemJSON",false);
    }

    public static void setEnableToast(boolean isEnable) {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return;
        }
        // apply() returns before the disk write finishes, but readers in this process see the new
        // value at once.
        sharedPreferences.edit().putBoolean("enableToast",isEnable).apply();
    }

    /**
     * 是否打开展示ITEMJSON
     */
    public static void enableItemJSONShow(boolean isEnable) {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return;
        }
        sharedPreferences.edit().putBoolean("enableItemJSON",isEnable).apply();
    }

    public static void setGuidData(List<GuidProjectBean> guidData) {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The whole list is serialized into one string under "guid", replacing any earlier list;
        // getGuidData parses it back.
        editor.putString("guid", JsonHelper.toJsonString(guidData));
        editor.apply();
    }

    /**
     * 获取GUID数据
     */
    public static List<GuidProjectBean> getGuidData() {
        List<GuidProjectBean> guidList = new ArrayList<>();
        guidList.clear();

        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return guidList;
        }
        // An absent key reads as the empty string, so a list that was never saved yields an empty
        // result.
        String reqParamDataJson = sharedPreferences.getString("guid","");
        if(TextUtils.isEmpty(reqParamDataJson)){
            return guidList;
        }
        // Parsing is not wrapped in a try, so stored text that is not a JSON array sends the
        // exception to the caller.
        JSONArray jsonArray = JSON.parseArray(reqParamDataJson);
        List<GuidProjectBean> lPjNetDetails =  jsonArray.toJavaList(GuidProjectBean.class);
        // Entries are copied only when the parsed list has at least one element; every path
        // returns the fresh ArrayList created above.
        if (StringUtil.getListSize(lPjNetDetails) > 0){
            guidList.addAll(lPjNetDetails);
        }

        return guidList;
    }


    public static void setMockException(boolean isEnable) {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("openMockException",isEnable);
        editor.apply();
    }

    public static void setMockExceptionType(String type) {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null type makes the editor remove the key, after which getMockExceptionType returns
        // "normal" again.
        editor.putString(MOCK_EXCEPTION_TYPE, type);
        editor.apply();
    }

    /**
     * MOS环境线上环境
     *
     * @param isItOnlineEnv 设置环境
     */
    public static void setMockPlatformOnlineEnv(boolean isItOnlineEnv){
        // isMockPlatformOnLineEnv reads this key back, treating a missing value as the online
        // environment (true).
        getPopcornSharedPrefs(Popcorn.getApplication()).edit().putBoolean(MOCK_PLATFORM_ONLINE_ENV, isItOnlineEnv).apply();
    }

    public static void setMockResponse(boolean isEnable) {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("openMockResponse",isEnable);
        editor.apply();
    }

    public static void setMtopRequestInterceptor(boolean isEnable) {
        SharedPreferences sp = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sp == null) return;
        sp.edit().putBoolean(MTOP_REQUEST_INTERCEPTOR,isEnable).apply();
    }



    public static void setNoticeEnter(boolean isEnable) {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("openNoticeEnter",isEnable);
        editor.apply();
    }

    public static void setPopcornFloatToggleStatus(boolean status) {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return;
        }
        sharedPreferences.edit().putBoolean(POPCORN_TOGGLE, status).apply();
    }




    public static void setTetrisIdShow(boolean isEnable) {
        SharedPreferences sharedPreferences = getPopcornSharedPrefs(Popcorn.getApplication());
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("showTetrisId", isEnable);
        editor.apply();
    }
}
