/*
 * Intercepts outgoing requests in the anetwork interceptor chain so they can be recorded, answered
 * with mock data or answered with a made-up error body. Three interceptors are built once in the
 * constructor as method references, and the add and remove methods register or unregister them.
 * Each one checks its own SharedPreferencesHelper switch and the Popcorn host filter and matcher,
 * and passes the request on untouched when these do not apply. handleRequest stores each request
 * through MTopDBManager and wraps the callback so the response is stored under the same tag.
 * setContextWrapper must be called before any file is read or written, because both file paths
 * come from contextWrapper.
 */
package com.cydevex.popcorn.mtop;

import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.fastjson.JSON;
import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.mtop.bean.MTopInfo;
import com.cydevex.popcorn.mtop.bean.MockCaseInfo;
import com.cydevex.popcorn.mtop.bean.Payload;
import com.cydevex.popcorn.util.JsonHelper;
import com.cydevex.popcorn.util.PopUtil;
import com.cydevex.popcorn.util.RequestParamsUtil;
import com.cydevex.popcorn.util.SharedPreferencesHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Future;

public class MTopManager {
    private static final String TAG = "MTopManager";

    private static final MTopManager instance = new MTopManager();

    /**
     * Set through setContextWrapper. Used for the mtopmock directory in applyPluginMock and for
     * the private mtoptmp directory in saveToFile.
     */
    private ContextWrapper contextWrapper;

    public boolean showRequestInterceptorToast = true;
    public boolean showMockResponseInterceptorToast = true;

    /**
     * The interceptor objects are kept in fields so that a remove call hands InterceptorManager
     * the same object that add registered. A new method reference would be a different object.
     */
    private Interceptor requestInterceptor;

    private Interceptor mockResponseInterceptor;

    private Interceptor mockExceptionInterceptor;

    public MTopManager() {
        try {
            requestInterceptor = this::handleRequest;
            mockResponseInterceptor = this::handleMockResponse;
            // A static reference works here because handleMockException reads no instance state.
            mockExceptionInterceptor = MTopManager::handleMockException;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    // Answers the request from a local "<apiName>.json" file in the mtopmock directory, if one exists.
    private boolean applyPluginMock(String apiName, Callback callback) throws IOException {
        // Returns false when the directory is missing or when no .json file anywhere below it has
        // this API name. The names are collected recursively, but the file is opened straight in
        // the top directory. A name found only in a subdirectory therefore throws
        // FileNotFoundException, which is caught and gives false.
        File fileExternal = contextWrapper.getExternalFilesDir("mtopmock");
        String fileName = fileExternal.getAbsolutePath();
        File file = new File(fileName);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        Set<String> fileNames = new HashSet<>();
        getFileNames(file, fileNames);
        if (!fileNames.contains(apiName)) {
            return false;
        }

        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            File jsonFile = new File(fileName + "/" + apiName + ".json");

            StringBuilder builder = new StringBuilder();
            inputStreamReader = new InputStreamReader(new FileInputStream(jsonFile), StandardCharsets.UTF_8);
            reader = new BufferedReader(inputStreamReader);
            String tempString = null;
            // Lines are joined with no separator, so the response is sent with its line breaks
            // removed.
            while ((tempString = reader.readLine()) != null){
                builder.append(tempString);
            }

            // Sends the whole file as one chunk at offset 0 and then a 200 finish event. No
            // onResponseCode call is made here, unlike the database mock path.
            byte[] bytes = builder.toString().getBytes(StandardCharsets.UTF_8);
            callback.onDataReceiveSize(0, bytes.length, ByteArray.wrap(bytes));
            callback.onFinish(new DefaultFinishEvent(HttpURLConnection.HTTP_OK, (String) null, (RequestStatistic) null));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (null != inputStreamReader) {
                inputStreamReader.close();
            }

            if (null != reader) {
                reader.close();
            }
        }
        return false;
    }

    /**
     * Walks the tree depth first and adds each .json file name minus its five-character extension.
     * For example, sub/mtop.a.b.json adds mtop.a.b. A null or empty listing ends that branch.
     */
    private void getFileNames(File file, Set<String> fileNames) {
        if(file == null) {
            return;
        }

        File[] files = file.listFiles();
        if(files == null || files.length == 0){
            return;
        }

        for(File f: files){
            if(f.isDirectory()){
                getFileNames(f, fileNames);
            } else if (f.getName().endsWith(".json")) {
                fileNames.add(f.getName().substring(0, f.getName().length()-5));
            }
        }
    }

    public static MTopManager getInstance() {
        return instance;
    }

    /**
     * Called on the io scheduler from addMockResponseInterceptor. Emits the cases whose openMock
     * is 1.
     */
    private static void emitMockCaseInfos(ObservableEmitter emitter) {
        List<MockCaseInfo> mockCaseInfoList = MockDBManager.getMockCaseInfoList(1);
        emitter.onNext(mockCaseInfoList);
    }

    /**
     * Shows the toast only when at least one case is enabled. The count comes from
     * PopUtil.getListSize.
     */
    private static void toastMockCaseCount(List list) {
        int count = PopUtil.getListSize(list);
        if (count > 0) {
            String s = "已开启了" + count + "条mock case，可前往mock中心->已开启的Mock中查看";
            PopUtil.toast(s);
        }
    }

    /**
     * Recording interceptor. Stores the request first, then proceeds with a wrapping callback. The
     * real response still reaches the caller while its code, headers and body are saved under the
     * same tag.
     */
    Future handleRequest(Interceptor.Chain chain) {

        Request request = chain.request();

        Callback callback = chain.callback();
        if (!SharedPreferencesHelper.getMTopRequestInterceptor()) {
            return chain.proceed(request, callback);
        }

        // The request is passed through unrecorded in any of these cases: no URL, an empty host,
        // an empty path, an empty URL string, a host the filter names, or a host the matcher
        // rejects.
        if (request == null || request.getUrl() == null
                || TextUtils.isEmpty(request.getHost())
                || TextUtils.isEmpty(request.getUrl().getPath())
                || TextUtils.isEmpty(request.getUrlString())
                || Popcorn.getPopcornConfig().isContainFilter(request.getHost())
                || !Popcorn.getPopcornConfig().isContainMatcher(request.getHost())) {
            return chain.proceed(request, callback);
        }

        String path = request.getUrl().getPath();
        Map<String, String> header = Collections.unmodifiableMap(request.getHeaders());
        final String method = request.getMethod();
        String param = "";
        // GET takes its parameters from the query and POST from the body, decoded with the
        // platform default charset. Other methods record an empty string.
        if ("GET".equals(method)) {
            param = request.getUrl().getQuery();
        } else if ("POST".equals(method)) {
            byte[] bytes = request.getBodyBytes();
            if (bytes != null) {
                param = new String(bytes);
            }
        }

        // A decoding error is logged and the raw text is kept, so a bad escape never stops
        // recording.
        try {
            if (!TextUtils.isEmpty(param)) {
                param = URLDecoder.decode(param, "utf-8");
            }
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }

        String requestUrl = request.getUrlString();

        try {
            if (!TextUtils.isEmpty(requestUrl)) {
                requestUrl = URLDecoder.decode(requestUrl, "utf-8");
            }
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }

        // The tag is the path followed by the current milliseconds. For example, /mtop.a.b at
        // 1700000000000 gives /mtop.a.b1700000000000. The tag links the stored row, the later
        // updates and the temp file.
        final String tag = String.format("%1$s%2$s", path, System.currentTimeMillis());
        MTopInfo mTopInfo = new MTopInfo();
        mTopInfo.setApiName(path);
        mTopInfo.setRequestTime(System.currentTimeMillis());
        mTopInfo.setRequestHeader(JSON.toJSONString(header));
        mTopInfo.setParam(param);
        mTopInfo.setMtopMethod(method);
        mTopInfo.setTag(tag);
        mTopInfo.setRequestUrl(requestUrl);

        MTopDBManager.insertMTopInfoData(mTopInfo);

        Log.d(TAG, "拦截的请求地址：" + path);

        // Chunks are collected because onDataReceiveSize may deliver the body in pieces. Each
        // chunk is forwarded to the original callback first, so the caller gets the data as it
        // arrives.
        final List<Payload> payloadList = new ArrayList<>();
        callback = new Callback() {
            @Override
            public void onResponseCode(int i, Map<String, List<String>> map) {
                chain.callback().onResponseCode(i, map);
                MTopDBManager.updateMTopResponseCodeAndHeader(tag, i, JSON.toJSONString(map));
            }

            @Override
            public void onDataReceiveSize(int i, int i1, ByteArray byteArray) {
                chain.callback().onDataReceiveSize(i, i1, byteArray);
                // Null or empty chunks are forwarded but not stored.
                if (byteArray != null && byteArray.getDataLength() != 0) {
                    payloadList.add(new Payload(i, byteArray.getBuffer(), byteArray.getDataLength()));
                }
            }

            @Override
            public void onFinish(DefaultFinishEvent defaultFinishEvent) {
                ByteArrayOutputStream outputStream = null;
                try {
                    if (payloadList.size() > 0) {
                        // Sorts the chunks by Payload's own ordering, joins the first dataLenth
                        // bytes of each, and decodes the result as UTF-8.
                        Collections.sort(payloadList);
                        outputStream = new ByteArrayOutputStream();
                        for (Payload payload : payloadList) {
                            outputStream.write(payload.payload, 0, payload.dataLenth);
                        }

                        String data = outputStream.toString("utf-8");
                        MTopDBManager.updateMTopResponseData(tag, data);
                        // saveToFile reads the row back by tag, so it has to run after the
                        // response data update for the body to appear in the file.
                        saveToFile(tag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The original onFinish is called after storing, even when storing threw, so the
                // caller is still finished.
                chain.callback().onFinish(defaultFinishEvent);
            }
        };

        return chain.proceed(request, callback);
    }

    /**
     * Mock interceptor. When it is switched on and the host passes the filter and matcher, it
     * answers the request itself and returns null instead of a Future. Otherwise it proceeds.
     */
    Future handleMockResponse(Interceptor.Chain chain) {
        Request request = chain.request();
        Callback callback = chain.callback();
        if (!SharedPreferencesHelper.getMockResponse()) {
            return chain.proceed(request, callback);
        }

        if (request == null) {
            return chain.proceed(request, callback);
        }

        try {
            String method = request.getMethod();
            if (request.getUrl() == null
                    || TextUtils.isEmpty(request.getHost())
                    || TextUtils.isEmpty(request.getUrl().getPath())
                    || Popcorn.getPopcornConfig().isContainFilter(request.getHost())
                    || !Popcorn.getPopcornConfig().isContainMatcher(request.getHost())) {
                return chain.proceed(request, callback);
            }

            String path = request.getUrl().getPath();
            if (!path.startsWith("/")) {
                return chain.proceed(request, callback);
            }

            // The API name is the path without its leading slash: /mtop.a.b gives mtop.a.b. The
            // same name is used for the mock file and for MockCaseInfo's apiName.
            String apiName = path.substring(1);

            List<MockCaseInfo> mockCaseInfoList = MockDBManager.getMockCaseInfoList(apiName, 1);

            // A local file takes priority over the database cases. When applyPluginMock answers,
            // the cases queried above are not used.
            if (applyPluginMock(apiName, callback)) {
                return null;
            }

            if (null == mockCaseInfoList) {
                return chain.proceed(request, callback);
            }

            // Cases are tried in query order and the first one that passes answers. A case with
            // verifyParams 1 must have stored requestParams that JsonHelper.match accepts against
            // the request's decoded parameters, or it is skipped.
            for (int index = 0; index < mockCaseInfoList.size(); index++) {
                MockCaseInfo mockCaseInfo = mockCaseInfoList.get(index);
                if (null == mockCaseInfo) {
                    continue;
                }
                if (mockCaseInfo.verifyParams == 1) {
                    TreeMap<String, String> treeMap = null;
                    if ("POST".equals(method)) {
                        byte[] bytesBody = request.getBodyBytes();
                        String body = new String(bytesBody);
                        treeMap = RequestParamsUtil.getRefinePostQueryMap(URLDecoder.decode(body, "UTF-8"));
                    } else if ("GET".equals(method)) {
                        treeMap = RequestParamsUtil.getRefineQueryMap(URLDecoder.decode(request.getUrlString(), "UTF-8"));
                    }

                    TreeMap<String, String> mockTreeMap = JsonHelper.jsonArrayString2Map(mockCaseInfo.requestParams);

                    if (!JsonHelper.match(mockTreeMap, treeMap)) {
                        continue;
                    }
                }

                // The mocked response is a 200 code with empty headers, then the case's response
                // as one UTF-8 chunk, then a 200 finish.
                callback.onResponseCode(HttpURLConnection.HTTP_OK, new HashMap<String, List<String>>());
                String data = mockCaseInfo.response;
                byte[] dataBytes = data.getBytes(Charset.forName("utf-8"));
                callback.onDataReceiveSize(0, dataBytes.length, ByteArray.wrap(dataBytes));
                callback.onFinish(new DefaultFinishEvent(HttpURLConnection.HTTP_OK, (String) null, (RequestStatistic) null));
                return null;
            }

        } catch (Exception e) {
            // Any exception while mocking, including a decoding failure, falls through to the real
            // request.
            Log.e(TAG, e.getMessage());
        }

        return chain.proceed(request, callback);
    }

    /**
     * Fake-error interceptor. The normal type passes everything through. Any other type answers
     * each matching request with a JSON body built below.
     */
    static Future handleMockException(Interceptor.Chain chain) {
        Request request = chain.request();
        Callback callback = chain.callback();
        if (!SharedPreferencesHelper.getMockException()) {
            return chain.proceed(request, callback);
        }

        if ("normal".equals(SharedPreferencesHelper.getMockExceptionType())) {
            return chain.proceed(request, callback);
        }

        try {
            if (Popcorn.getPopcornConfig().isContainFilter(request.getHost())
                    || !Popcorn.getPopcornConfig().isContainMatcher(request.getHost())) {
                return chain.proceed(request, callback);
            }

            String path = request.getUrl().getPath();
            if (!path.startsWith("/")) {
                return chain.proceed(request, callback);
            }

            String apiName = path.substring(1);

            // Only logout and ErrorMsg change the ret value. empty_data, empty_string and any
            // unknown type all keep the success code.
            String mockExceptionType = SharedPreferencesHelper.getMockExceptionType();
            String errorCode = "SUCCESS::调用成功";
            if ("empty_data".equals(mockExceptionType)) {
                errorCode = "SUCCESS::调用成功";
            } else if ("logout".equals(mockExceptionType)) {
                errorCode = "FAIL_SYS_SESSION_EXPIRED::登录超时，请重新登录";
            } else if ("empty_string".equals(mockExceptionType)) {
                errorCode = "SUCCESS::调用成功";
            } else if ("ErrorMsg".equals(mockExceptionType)) {
                errorCode = "ERRORCODE::ERRORMSG";
            } else {
                errorCode = "SUCCESS::调用成功";
            }

            // The placeholder words are replaced in order. For example, api mtop.a.b with type
            // logout gives
            // {"api":"mtop.a.b","data":{},"ret":["FAIL_SYS_SESSION_EXPIRED::…"],"v":"…"}.
            String model = "{\"api\":\"apiName\",\"data\":{},\"ret\":[\"errorCode\"],\"v\":\"apiVersion\"}";
            model = model.replace("apiName", apiName);
            model = model.replace("errorCode", errorCode);
            model = model.replace("apiVersion", "暂无");
            byte[] dataBytes = model.getBytes(Charset.forName("utf-8"));

            callback.onResponseCode(HttpURLConnection.HTTP_OK, new HashMap<String, List<String>>());
            callback.onDataReceiveSize(0, dataBytes.length, ByteArray.wrap(dataBytes));
            callback.onFinish(new DefaultFinishEvent(HttpURLConnection.HTTP_OK, (String) null, (RequestStatistic) null));
            return null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());

        }

        return chain.proceed(request, callback);
    }

    /**
     * Writes the stored row as JSON into the app-private mtoptmp directory. The file is named
     * after the tag with slashes turned into dashes, so /mtop.a.b1700000000000 becomes
     * -mtop.a.b1700000000000.json.
     */
    private void saveToFile(String tag) {
        MTopInfo mTopInfo = MTopDBManager.getMTopInfoByTag(tag);
        if (mTopInfo != null) {
            File fileExternal = contextWrapper.getDir("mtoptmp", contextWrapper.MODE_PRIVATE);
            String fileName = fileExternal.getAbsolutePath();
            StringBuilder stringBuilder = new StringBuilder().append(fileName).append("/");
            String position = stringBuilder.append(mTopInfo.getTag().replace("/", "-")).append(".json").toString();
            String value = JSON.toJSONString(mTopInfo);
            writedata(position, value);
        }
    }

    /**
     * Overwrites the file instead of appending. Write errors are printed and otherwise ignored.
     */
    public static void writedata(String fileName,String value) {
        File file = new File(fileName);
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(fileName, false);
            fileWriter.write(value);
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addMockExceptionInterceptor() {
        try {
            InterceptorManager.addInterceptor(mockExceptionInterceptor);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void addMockResponseInterceptor() {
        try {
            InterceptorManager.addInterceptor(mockResponseInterceptor);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // Reads the enabled cases on the io thread and shows the count toast on the main thread.
        Observable<List<MockCaseInfo>> observable =
                Observable.<List<MockCaseInfo>>create(MTopManager::emitMockCaseInfos)
                        .observeOn(AndroidSchedulers.mainThread());
        observable.doOnNext(MTopManager::toastMockCaseCount)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void addRequestInterceptor() {
        try {
            InterceptorManager.addInterceptor(requestInterceptor);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void removeMockExceptionInterceptor() {
        try {
            InterceptorManager.removeInterceptor(mockExceptionInterceptor);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void removeRequestInterceptor() {
        try {
            InterceptorManager.removeInterceptor(requestInterceptor);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void removeResponseInterceptor() {
        try {
            InterceptorManager.removeInterceptor(mockResponseInterceptor);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void setContextWrapper(ContextWrapper contextWrapper) {
        this.contextWrapper = contextWrapper;
    }
}
