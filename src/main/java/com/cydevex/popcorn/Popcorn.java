/*
 * Static entry point that wires the debugging toolkit into a host app. init stores the Application
 * and the PopcornConfig, then, in order, points MTopManager at the app, opens the local database
 * session, shows the debug notification, applies the stored interceptor switches, installs the
 * DoraemonKit panels and loads the API-name map. The static fields set there are shared by the
 * other methods, so getApplication, getDaoSession, the no-context tryMock and the no-context
 * sendPopcornConfigMsg need init to have run first. The tryMock overloads turn a debug deep link
 * into an Intent that opens the mock case list, and toUrlParse forwards URLs to the host's
 * callback.
 */
package com.cydevex.popcorn;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydevex.popcorn.activity.OpenMockCaseListActivity;
import com.cydevex.popcorn.activity.PopcornTransActivity;
import com.cydevex.popcorn.db.DaoMaster;
import com.cydevex.popcorn.db.DaoSession;
import com.cydevex.popcorn.dialog.JsonViewerDialog;
import com.cydevex.popcorn.funcs.MockFunc;
import com.cydevex.popcorn.funcs.NetRequestFunc;
import com.cydevex.popcorn.funcs.OpenMockFunc;
import com.cydevex.popcorn.funcs.SettingFunc;
import com.cydevex.popcorn.mtop.MTopManager;
import com.cydevex.popcorn.net.EnvModeEnum;
import com.cydevex.popcorn.util.GlobalUtil;
import com.cydevex.popcorn.util.MtopApiNameUtil;
import com.didichuxing.doraemonkit.DoraemonKit;
import com.didichuxing.doraemonkit.kit.IKit;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Popcorn 的所有用户可使用的工具
 *
 */
public class Popcorn {
    /**
     * Created by initGreenDao during init and null until then.
     */
    private static DaoSession daoSession;
    @Nullable
    private static OnPopcornCallback onPopcornCallback;
    /**
     * Set by init; the database, the DoraemonKit install and the no-context tryMock all read it.
     */
    private static Application mApplication;
    /**
     * Starts as a default config, so getters such as getOnPopcornRequest return a usable object
     * before init replaces it.
     */
    @NonNull
    private static PopcornConfig mPopcornConfig = new PopcornConfig();



    /**
     * onToUrl is invoked by toUrlParse with non-empty URLs.
     */
    public interface OnPopcornCallback {
        void onToUrl(@NonNull Context context, @NonNull String toUrl);
        void onEnvChange(@NonNull EnvModeEnum envMode);
    }


    @NonNull
    public static Application getApplication() {
        return mApplication;
    }

    @NonNull
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    @Nullable
    public static OnPopcornCallback getOnPopcornCallback() {
        return onPopcornCallback;
    }

    @NonNull
    public static PopcornConfig.OnPopcornRequest getOnPopcornRequest() {
        return mPopcornConfig.getOnPopcornRequest();
    }

    @NonNull
    public static PopcornConfig getPopcornConfig() {
        return mPopcornConfig;
    }


    /**
     * Fills an Intent for the mock hand-off: the next Activity class, the destination URL and the
     * mock case id go in as extras. FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity
     * context such as the Application.
     */
    private static void handleMockIntent(String mockCaseId, String toUrl, Intent intent) {
        //页面跳转
        intent.putExtra("ACTIVITY_CLASS", OpenMockCaseListActivity.class);
        intent.putExtra("TO_URL", toUrl);
        Bundle bundle = new Bundle();
        bundle.putString("openMockCaseId", mockCaseId);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Order matters: mApplication must be set before initGreenDao reads getApplication, and
     * mPopcornConfig must be set before initNotification asks its request hook whether this is a
     * debug build.
     */
    public static void init(@NonNull Application app, @NonNull PopcornConfig popcornConfig){
        Log.i("Popcorn", "初始化");
        mApplication = app;
        mPopcornConfig = popcornConfig;

        MTopManager.getInstance().setContextWrapper(app);
        initGreenDao();
        initNotification();
        // Re-applies the mock-response and request interceptors from the flags saved in
        // preferences.
        PopcornSwitchActivity.initSwitch();
        initDoraemonKit();
        initMtopApiNameMap();
    }



    /**
     * Installs four built-in panels, then any host panels from customerPopFunc, in list order.
     */
    public static void initDoraemonKit(){
        if(getPopcornConfig() == null || mApplication == null){
            return;
        }

        Log.i("Popcorn", "initDoraemonKit");
        List<IKit> dokitFuncList = new ArrayList<>();

        dokitFuncList.add(new SettingFunc());
        dokitFuncList.add(new NetRequestFunc());
        dokitFuncList.add(new MockFunc());
        dokitFuncList.add(new OpenMockFunc());
        dokitFuncList.addAll(getPopcornConfig().customerPopFunc);

        DoraemonKit.install(mApplication, dokitFuncList);

    }

    private static void initGreenDao(){
        // The database file is named after the package, so com.example.app gets
        // com.example.app.popcorn; getWritableDatabase opens or creates it on the calling thread.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getApplication(), getApplication().getPackageName() + ".popcorn");
        SQLiteDatabase db = helper.getWritableDatabase();
        // daoMaster 管理数据库
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();

    }

    /**
     * A non-empty map supplied by the host wins. Otherwise, if a resource id is set, the map is
     * parsed on a background thread and assigned when done, so readers see the previous value
     * (null by default) until that thread finishes.
     */
    private static void initMtopApiNameMap(){
        if(mPopcornConfig != null && mPopcornConfig.mtopApiNameMap != null && mPopcornConfig.mtopApiNameMap.size() > 0){
            return;
        }

        if(mPopcornConfig != null && mPopcornConfig.apiNameMapResId != 0){
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    mPopcornConfig.mtopApiNameMap =  MtopApiNameUtil.createAnalyzerMap(mApplication, mPopcornConfig.apiNameMapResId);
                }
            }.start();
        }

    }

    private static void initNotification(){
        // Runs only when the request hook reports debug; the default hook always does.
        if(getOnPopcornRequest().isDebug()) {
            GlobalUtil.registerLifecycleListener();
            GlobalUtil.showPopcornNotification();

            Log.d("popcorn", "registerLifecycleListener");
        }
    }

    public static boolean isEnableToast() {
        return getPopcornConfig().enableToast;
    }


    /**
     * setPackage keeps the broadcast inside this app's package; a null context sends nothing.
     */
    public static void sendPopcornConfigMsg(Context context, String configMsg ) {
        if(context != null){
            Intent intent = new Intent("popcorn_config");
            intent.setPackage(context.getPackageName());
            intent.putExtra("popcorn_config", configMsg);
            context.sendBroadcast( intent );
        }

    }



    public static void setOnPopcornCallback(@Nullable OnPopcornCallback onPopcornCallback) {
        Popcorn.onPopcornCallback = onPopcornCallback;
    }



    public static void showJsonView(Context context, String mockData) {
        JsonViewerDialog.show(context, mockData);
    }

    /**
     * Null or empty URLs and a missing callback are ignored. The callback is read into a local
     * once, so a concurrent setOnPopcornCallback(null) cannot clear it between the check and the
     * call.
     */
    public static void toUrlParse(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            OnPopcornCallback callback = Popcorn.onPopcornCallback;
            if (callback != null) {
                callback.onToUrl(context, url);
            }
        }
    }

    /**
     * 尝试Mock
     * @param url 以 "hkt://debug/popcorn?" 开头，携带 openMockCaseId 与 toUrl 参数
     * @return 是否mock成功
     */
    public static boolean tryMock(@NonNull Context context, @NonNull String url){
        // Decoding first lets a percent-encoded link such as hkt%3A%2F%2Fdebug%2Fpopcorn%3F...
        // match the prefix below; a decoding error returns false.
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if(url != null && url.startsWith("hkt://debug/popcorn?")) {
            try{
                Uri uri = Uri.parse(url);

                String mockCaseId = uri.getQueryParameter("openMockCaseId");
                String toUrl = uri.getQueryParameter("toUrl");
                // Opens PopcornTransActivity explicitly, with extras from handleMockIntent naming
                // the case list as the next screen; any failure while parsing or starting returns
                // false.
                Intent intent = new Intent(context, PopcornTransActivity.class);

                handleMockIntent(mockCaseId, toUrl, intent);

                context.startActivity(intent);

                return true;
            } catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 尝试Mock,若跳转则由本SDK自动跳转
     * @param url 以 "hkt://debug/popcorn?" 开头，携带 openMockCaseId 与 toUrl 参数
     * @return 是否mock成功
     */
    public static boolean tryMock(@NonNull String url){
        // Unlike the overload above, this one catches only decoding errors; failures from Uri
        // parsing or startActivity propagate to the caller.
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
        if(url.startsWith("hkt://debug/popcorn?")) {

            Uri uri = Uri.parse(url);
            String mockCaseId = uri.getQueryParameter("openMockCaseId");
            String toUrl = uri.getQueryParameter("toUrl");


            Intent intent = new Intent();
            intent.setData(Uri.parse("popcorn://popcorn_mock_trans_center"));
            intent.setPackage(getApplication().getPackageName());

            handleMockIntent(mockCaseId, toUrl, intent);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getApplication().startActivity(intent);
            return true;
        }
        return false;
    }


    /**
     * Sends the same broadcast as the overload above, but from the stored Application; before init
     * nothing is sent.
     */
    public static  void sendPopcornConfigMsg(String configMsg ) {
        if(mApplication != null){
            Intent intent = new Intent("popcorn_config");
            intent.setPackage(mApplication.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("popcorn_config", configMsg);
            mApplication.sendBroadcast( intent );
        }

    }


}
