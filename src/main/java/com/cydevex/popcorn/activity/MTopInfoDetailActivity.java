/*
 * Shows the stored details of one captured MTop request and lets the user upload it as a mock
 * case. onCreate sets up the RecyclerView, loads the record whose id comes in the launching
 * intent, and turns its fields into label/value rows. The title bar's right button appears only
 * when a record was found, and it opens an MTopUploadDialog wired to mOnConfigChangeListener. That
 * listener builds an MtopInfoUploadRequest from the record plus the values the dialog hands back,
 * and reports the outcome with a toast. onActivityResult passes a selected group back into the
 * dialog while it is still showing.
 */
package com.cydevex.popcorn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cydevex.popcorn.R;
import com.cydevex.popcorn.adapter.MTopInfoDetailAdapter;
import com.cydevex.popcorn.dialog.MTopUploadDialog;
import com.cydevex.popcorn.model.InfoBean;
import com.cydevex.popcorn.mtop.MTopDBManager;
import com.cydevex.popcorn.mtop.bean.MTopInfo;
import com.cydevex.popcorn.net.MtopInfoUploadRequest;
import com.cydevex.popcorn.net.MtopInfoUploadResponse;
import com.cydevex.popcorn.net.base.PopcornRequestListener;
import com.cydevex.popcorn.util.PopUtil;
import com.cydevex.popcorn.view.PopTitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class MTopInfoDetailActivity extends PopcornBaseActivity {

    /**
     * Set on each title-button click and cleared by the dismiss listener, so onActivityResult only
     * forwards results while a dialog exists.
     */
    MTopUploadDialog mtopUploadDialog = null;
    private PopTitleBar titleBar;
    /** 接口详情数据 */
    private MTopInfo mMTopInfo;
    private MTopInfoDetailAdapter mAdapter;
    /**
     * Shared across uploads and emptied at the start of every checked upload, so params from an
     * earlier upload never leak into the next one.
     */
    StringBuilder builder = new StringBuilder();

    /**
     * Receives the mock name, case id, verify checkbox state and raw params text that the dialog
     * passes in, and sends one upload request per call.
     */
    private final MTopUploadDialog.OnConfigChangeListener mOnConfigChangeListener = new MTopUploadDialog.OnConfigChangeListener() {
        @Override
        public void onConfigChange(String mockCaseInputName, String mockCaseId, boolean checked, String validateParams) {
            try {
                MtopInfoUploadRequest MtopInfoUploadRequest = new MtopInfoUploadRequest();
                String mApiName = mMTopInfo.getApiName();
                // A blank name falls back to the API name, and the same value fills both mockName
                // and mockDesc.
                if (TextUtils.isEmpty(mockCaseInputName)) {
                    mockCaseInputName = mApiName;
                }
                MtopInfoUploadRequest.mockName = mockCaseInputName;
                MtopInfoUploadRequest.mockDesc = mockCaseInputName;
                MtopInfoUploadRequest.taskId = mockCaseId;
                // 去除"/"
                MtopInfoUploadRequest.apiName = (mApiName != null && mApiName.startsWith("/")) ? mApiName.substring(1) : mApiName;
                MtopInfoUploadRequest.apiVersion = mMTopInfo.getApiVersion();

                // Params are serialized only when checked. Otherwise requestParams keeps the
                // request's default value.
                if (checked) {
                    builder.delete(0, builder.length());
                    try {
                        // Parses validateParams as a JSON object and encodes each entry as
                        // key*String*value#. For example {"a":1,"b":"x"} becomes
                        // "a*String*1#b*String*x#". If parsing throws, the exception is swallowed
                        // and requestParams gets whatever the builder holds, which may be empty or
                        // partial.
                        Map<String, Object> params = (Map<String, Object>) JSON.parse(validateParams);
                        Iterator it = params.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            builder.append(entry.getKey());
                            builder.append("*String*");
                            builder.append(entry.getValue());
                            builder.append("#");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MtopInfoUploadRequest.requestParams = builder.toString();
                }

                // The response body goes through formatResponseIfNeed, so a string-encoded
                // data.result is uploaded as a nested JSON object.
                MtopInfoUploadRequest.responseContent = formatResponseIfNeed(mMTopInfo.response);
                MtopInfoUploadRequest.request(new PopcornRequestListener<MtopInfoUploadResponse>(MtopInfoUploadResponse.class) {
                    @Override
                    public void onSuccess(MtopInfoUploadResponse response) {

                        // A delivered response can still report failure through its success flag,
                        // which gets its own toast. Transport errors go to onFailure and show the
                        // listener's message.
                        if (response.success) {
                            PopUtil.toast("上传成功");
                        } else {
                            PopUtil.toast("上传失败");
                        }
                    }

                    @Override
                    public void onFailure(int error, String msg) {
                        PopUtil.toast(msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                PopUtil.toast("上传失败");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_top_info_detail);
        titleBar = findViewById(R.id.titleBar);
        initRecyclerView();
        getMtopInfoData();
    }

    /**
     * 格式化当result为json字符串时，解析该字符串为json对象(去转义)
     */
    public static String formatResponseIfNeed(String response) {
        // Returns the input unchanged unless data is an object whose result is a string that
        // parses as a JSON object. Only in that case is the string replaced by the parsed object
        // and the whole response reserialized. For example {"data":{"result":"{\"a\":1}"}} becomes
        // {"data":{"result":{"a":1}}}.
        String replaceResponse = response;
        try {
            JSONObject responseJson = JSON.parseObject(response);
            Object dataObj = responseJson.get("data");
            if (dataObj instanceof JSONObject) {
                JSONObject dataJsonObject = (JSONObject) dataObj;
                Object resultObj = dataJsonObject.get("result");
                // 当result为json字符串时，解析该字符串为json对象
                if (resultObj instanceof String) {
                    String resultString = (String) resultObj;
                    // The brace check leaves plain strings and arrays such as "[1]" untouched.
                    // Without it they would be sent to parseObject.
                    if (resultString.length() >= 2 && resultString.startsWith("{")
                            && resultString.endsWith("}")) {
                        JSONObject resultJson = JSON.parseObject(resultString);
                        if (resultJson != null) {
                            // 替换字段
                            dataJsonObject.remove("result");
                            dataJsonObject.put("result", resultJson);
                            replaceResponse = JSON.toJSONString(responseJson);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or lookup failure, for instance when the response is not a JSON object,
            // shows a toast and falls back to the original string.
            e.printStackTrace();
            PopUtil.toast("上传解析过程出现异常，可以联系下开发!");
        }
        return replaceResponse;
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.popcorn_info_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MTopInfoDetailAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private void getMtopInfoData() {
        // The id arrives as a long extra with default 0 and is narrowed to int for the database
        // lookup.
        int id = (int) getIntent().getLongExtra("id", 0);
        mMTopInfo = MTopDBManager.getMTopInfoById(id);
        ArrayList<InfoBean> list = new ArrayList<>();
        // A missing record leaves the list empty, which hides the upload button below. That keeps
        // the dialog listener, which reads mMTopInfo, from being reached without a record.
        if (mMTopInfo != null) {
            // The third argument is true for the URL, headers and bodies and false for the short
            // scalar fields. How it is used is up to InfoBean and the adapter.
            list.add(new InfoBean("Request Url", mMTopInfo.getRequestUrl(), true));
            list.add(new InfoBean("Method", mMTopInfo.getMtopMethod(), false));
            list.add(new InfoBean("Status Code", String.valueOf(mMTopInfo.getResponseCode()), false));
            list.add(new InfoBean("Start Time", PopUtil.getTime(mMTopInfo.getRequestTime()), false));
            list.add(new InfoBean("End Time", PopUtil.getTime(mMTopInfo.getResponseTime()), false));
            list.add(new InfoBean("Request Header", mMTopInfo.getRequestHeader(), true));
            list.add(new InfoBean("Request Body", mMTopInfo.getParam(), true));
            list.add(new InfoBean("Response Header", mMTopInfo.getResponseHeader(), true));
            list.add(new InfoBean("Response Body", mMTopInfo.getFormatResponseIfHaveResult(), true));
        }
        mAdapter.setData(list);
        // The list holds either zero or nine rows, so the button is visible exactly when a record
        // was loaded.
        titleBar.setRightVisible(PopUtil.getListSize(list) > 0 ? View.VISIBLE : View.GONE);
        titleBar.setRightOnClickListener(v -> {
            onTitleRightButtonOnClickListener(v);
        });
    }

    public void onTitleRightButtonOnClickListener(View v) {
        // A new dialog is built on every click rather than reused. Its dismiss listener clears the
        // field.
        mtopUploadDialog = new MTopUploadDialog(MTopInfoDetailActivity.this, R.style.EnvActionSheetDialogStyle);
        mtopUploadDialog.setOnConfigChangeListener(mOnConfigChangeListener);
        mtopUploadDialog.setOnDismissListener(dialog -> mtopUploadDialog = null);
        // The dialog gets the raw stored response, not the version rewritten by
        // formatResponseIfNeed.
        mtopUploadDialog.setRequestParams(mMTopInfo.response);
        mtopUploadDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is forwarded only when the dialog is still open and the request code matches
        // the dialog's. A missing group id becomes -1 and is passed as the string "-1".
        if (mtopUploadDialog != null && mtopUploadDialog.isShowing()) {
            if (requestCode == mtopUploadDialog.REQUEST_CODE) {
                if (data != null) {
                    String selectGroupName = data.getStringExtra("selectGroupName");
                    int selectGroupId = data.getIntExtra("selectGroupId", -1);
                    mtopUploadDialog.setSelectGroup(selectGroupName, String.valueOf(selectGroupId));
                }
            }
        }
    }
}
