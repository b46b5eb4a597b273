/*
 * Lets the user load an iconfont.cn project's icon list by project ID or by GUID, select icons,
 * copy their strings to the clipboard, export an icon string file, or download the project's TTF.
 * onCreate reads the configured IDs and saved history, builds the views, then requests the
 * account's projects; after that, all button taps go through onClick. Network results come back
 * through PopcornRequestListener callbacks. File work reports back through the shared handler,
 * whose message codes update the status text and the progress dialog. The requesting flag is set
 * while an icon load or icon export runs, and it turns repeated taps into no-ops.
 */
package com.cydevex.popcorn.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.R;
import com.cydevex.popcorn.adapter.IconFontAdapter;
import com.cydevex.popcorn.adapter.IconFontGuidAdapter;
import com.cydevex.popcorn.controller.CheckChangeListenerIml;
import com.cydevex.popcorn.dialog.PopcornDialog;
import com.cydevex.popcorn.model.GuidDataBean;
import com.cydevex.popcorn.model.GuidProjectBean;
import com.cydevex.popcorn.model.IconFontBean;
import com.cydevex.popcorn.model.IconFontDetailBean;
import com.cydevex.popcorn.net.IconFontGuidRequest;
import com.cydevex.popcorn.net.IconFontGuidResponse;
import com.cydevex.popcorn.net.IconFontJsonRequest;
import com.cydevex.popcorn.net.IconFontJsonResponse;
import com.cydevex.popcorn.net.base.PopcornRequestListener;
import com.cydevex.popcorn.util.FileUtil;
import com.cydevex.popcorn.util.PermissionUtils;
import com.cydevex.popcorn.util.PopUtil;
import com.cydevex.popcorn.util.RermissionRequestIml;
import com.cydevex.popcorn.util.SharedPreferencesHelper;
import com.cydevex.popcorn.util.StringUtil;
import com.cydevex.popcorn.view.PopTitleBar;

import java.util.ArrayList;
import java.util.List;

public class IconFontActivity extends PopcornBaseActivity implements View.OnClickListener {


    /**
     * Saved project ID/GUID pairs. initData may replace this object, and mHistoryAdapter is built
     * afterwards over whichever list is left, so later add and clear calls must act on this field
     * for the history row to follow.
     */
    private List<GuidProjectBean> historyList = new ArrayList<>();

    /**
     * 输入要 icon字体获取方式
     */
    public enum GET_TYPE{
        PROJECT_ID,
        GUID
    }
    private RadioButton mPidCk,mGuidCk;  //通过 pid/guid

    private TextView mIconCountTv; // icon 个数
    private CheckBox mAllSelectCk;  //全选

    private EditText mGuidEdit;  //guid输入框
    private EditText mPIDEdit;  //pid输入框

    private TextView mTvExportTTFDesc;  //导出ttf 状态
    private TextView mExportDescTv;  //导出icon 状态

    private IconFontAdapter mAdapter;
    private RecyclerView mRecyclerView;   //icon 展示View
    /**
     * This same instance is handed to IconFontAdapter, so it is only cleared and refilled in
     * place, never reassigned; otherwise the adapter would keep showing a stale list.
     */
    private List<IconFontBean> mIconList = new ArrayList<>();

    private TextView mUserProjectIv;

    private RecyclerView mUserProjectRv; //用户账号下的项目
    private IconFontGuidAdapter mGuidAdapter;


    private RecyclerView mHistoryProjectRv; //历史记录

    private IconFontGuidAdapter mHistoryAdapter; //历史记录
    /**
     * Decides which input requestIconData reads; the two radio buttons in initPGuidView keep it in
     * step.
     */
    private GET_TYPE ICON_FONT_GET_TYPE = GET_TYPE.PROJECT_ID; //通过 pid/ guid

    /**
     * Configured defaults, used by loadGuidRequestFail to prefill the inputs when the account
     * project list is unavailable.
     */
    private String PID = "";
    private String GUID = "";

    //防止多次点击触发请求
    private boolean requesting = false;
    //ttf 下载地址
    private String mTtfUrl;


    /**
     * These permission request codes also serve as handler message codes for icon export: 1001
     * means started, 1002 means succeeded and 1002 + 1 = 1003 means failed.
     */
    private final int REQUEST_CODE_TTF = 1001;
    private final int REQUEST_CODE_ICON = 1002;

    // Handler 处理下载、创建文件等线程回调
    Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Codes 0, 100, 200 and 300 drive the TTF status line, and code 0 also hides the icon
            // status. The handler leaves this class only through FileUtil.deleteFile, DownloadTTF
            // and createIconFontFile.
            if (message.what == 0) {
                mTvExportTTFDesc.setVisibility(View.GONE);
                mExportDescTv.setVisibility(View.GONE);
            } else if (message.what == 100) {
                startProgressDialog();// 开始进度条
                mTvExportTTFDesc.setText("ttf 创建更新中");
                mTvExportTTFDesc.setVisibility(View.VISIBLE);

            } else if (message.what == 200) {
                stopProgress();
                mTvExportTTFDesc.setText("ttf 导出成功，文件存放在：" + FileUtil.sdDir + "iconfont.ttf");
                mTvExportTTFDesc.setVisibility(View.VISIBLE);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

            } else if (message.what == 300) {
                stopProgress();
                mTvExportTTFDesc.setText("ttf 导出失败，请稍后重试");
                mTvExportTTFDesc.setVisibility(View.VISIBLE);
            } else if (message.what == REQUEST_CODE_TTF) {
                // Here 1001 marks the start of an icon export, not a TTF step. Setting requesting
                // blocks a second export or icon load until 1002 or 1003 clears it.
                requesting = true;
                mExportDescTv.setText("icon创建更新中...");
                mExportDescTv.setVisibility(View.VISIBLE);
                startProgressDialog();// 开始进度条
            } else if (message.what == REQUEST_CODE_ICON) {
                requesting = false;
                mExportDescTv.setText("icon导出成功，存放到"+ FileUtil.sdDir+"iconfont.string.xml");
                mExportDescTv.setVisibility(View.VISIBLE);
                stopProgress();  //隐藏进度条
            } else if (message.what == REQUEST_CODE_ICON + 1) {
                requesting = false;
                mExportDescTv.setText("icon导出失败，请稍后重试");
                mExportDescTv.setVisibility(View.VISIBLE);
                stopProgress();  //隐藏进度条
            }
            return true;
        }
    });

    /**
     * Returns to the state before any icon load. It asks FileUtil.deleteFile to remove files,
     * drops the TTF URL so that a download has no URL until icons are loaded again, and empties
     * the count and the shared list in place.
     */
    private void clearData() {
        FileUtil.deleteFile(handler);
        mTtfUrl = null;
        mIconCountTv.setText("0");
        mIconList.clear();
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Must run before initView, because initProjectView builds the history adapter over
     * historyList. If reading the saved history throws, the trace is printed and the list stays
     * empty.
     */
    private void initData() {
        PID = Popcorn.getPopcornConfig().PID;
        GUID = Popcorn.getPopcornConfig().GUID;
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        historyList.clear();
        try {
            historyList = SharedPreferencesHelper.getGuidData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEvent() {

        // All six buttons share onClick, which tells them apart by view id.
        findViewById(R.id.tv_get).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_export).setOnClickListener(this);
        findViewById(R.id.tv_download_ttf).setOnClickListener(this);

        PopTitleBar titleBar = (PopTitleBar) findViewById(R.id.titleBar);
        // initProjectView hides the right button, so this listener only fires if the button is
        // made visible again.
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IconFontActivity.this, IconFontSampleActivity.class));
            }
        });
        mHistoryAdapter.setCheckListener(new CheckChangeListenerIml() {
            @Override
            public void updateSelectProject(GuidProjectBean data, boolean isCheck) {
                // Picking a history entry fills both inputs and moves the cursor to the end of the
                // project ID; unpicking it empties both inputs.
                if (data == null) {
                    return;
                }
                if (isCheck) {
                    mPIDEdit.setText(data.id);
                    mGuidEdit.setText(data.guid);
                    if (!TextUtils.isEmpty(data.id)) {
                        mPIDEdit.setSelection(data.id.length());
                    }

                } else {
                    mPIDEdit.setText("");
                    mGuidEdit.setText("");
                }


            }
        });


        mAllSelectCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean selected) {
                // Applies the checkbox state to every loaded icon, e.g. checking it with 30 icons
                // marks all 30, then redraws; with no icons it only refreshes.
                for (int i = 0; i < StringUtil.getListSize(mIconList); i++) {
                    mIconList.get(i).isSelect = selected;
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void initIconView() {
        mRecyclerView = findViewById(R.id.irc);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);

        mAdapter = new IconFontAdapter(mIconList);
        mRecyclerView.setAdapter(mAdapter);

        mIconCountTv = findViewById(R.id.tv_count);
        mAllSelectCk = findViewById(R.id.radio_check);
        mExportDescTv = findViewById(R.id.tv_export_desc);
        mTvExportTTFDesc = findViewById(R.id.tv_export_ttf);
    }


    /**
     * The two radio buttons are made exclusive by hand. Checking one sets the fetch mode and
     * unchecks the other, while an uncheck changes nothing, so the mode always follows the last
     * button checked.
     */
    private void initPGuidView() {
        mPidCk = findViewById(R.id.ck_pid);
        mGuidCk = findViewById(R.id.ck_guid);
        mPIDEdit = findViewById(R.id.edit_pid);
        mGuidEdit = findViewById(R.id.edit_guid);
        mPidCk.setChecked(ICON_FONT_GET_TYPE == GET_TYPE.PROJECT_ID);
        mGuidCk.setChecked(ICON_FONT_GET_TYPE == GET_TYPE.GUID);
        mPidCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    ICON_FONT_GET_TYPE = GET_TYPE.PROJECT_ID;
                    mGuidCk.setChecked(false);
                }
            }
        });
        mGuidCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    ICON_FONT_GET_TYPE = GET_TYPE.GUID;
                    mPidCk.setChecked(false);
                }
            }
        });
    }


    /**
     * Sets up the two horizontal project rows. The history row gets its adapter now; the account
     * row gets one only when requestGuidData succeeds.
     */
    private void initProjectView() {
        mUserProjectIv = findViewById(R.id.tv_project_user);
        mUserProjectRv = findViewById(R.id.rl_platform);
        LinearLayoutManager hLl = new LinearLayoutManager(this);
        hLl.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserProjectRv.setLayoutManager(hLl);
        findViewById(R.id.tv_history_clear).setOnClickListener(this);
        mHistoryProjectRv = findViewById(R.id.rl_platform_add);
        LinearLayoutManager hHistoryLl = new LinearLayoutManager(this);
        hHistoryLl.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHistoryProjectRv.setLayoutManager(hHistoryLl);
        mHistoryAdapter = new IconFontGuidAdapter(historyList);
        mHistoryProjectRv.setAdapter(mHistoryAdapter);
        PopTitleBar titleBar = (PopTitleBar) findViewById(R.id.titleBar);
        titleBar.setRightVisible(View.GONE);
    }

    /**
     * Order matters: initEvent attaches listeners to mHistoryAdapter and mAllSelectCk, which the
     * earlier steps create.
     */
    private void initView() {
        initProjectView();
        initPGuidView();
        initIconView();
        initEvent();
    }

    /**
     * guid获取项目失败
     */
    private void loadGuidRequestFail() {
        // Without an account project list, the label is hidden and each input shows its configured
        // value or, if that value is empty, a hint asking for it.
        mUserProjectIv.setVisibility(View.GONE);
        mUserProjectIv.setVisibility(View.GONE);
        if (TextUtils.isEmpty(PID)) {
            mPIDEdit.setHint("请输入IconFont平台项目ID");
        } else {
            mPIDEdit.setText(PID);
        }
        if (TextUtils.isEmpty(GUID)) {
            mGuidEdit.setHint("请输入IconFont平台GUID");
        } else {
            mGuidEdit.setText(GUID);
        }
    }

    private void requestGuidData() {

        IconFontGuidRequest iconFontGuidRequest = new IconFontGuidRequest();
        iconFontGuidRequest.request(new PopcornRequestListener<IconFontGuidResponse>(IconFontGuidResponse.class) {
            @Override
            public void onFailure(int code, String message) {
                loadGuidRequestFail();
            }

            @Override
            public void onSuccess(IconFontGuidResponse data) {
                // Only a non-null body with code 200 counts as success; anything else falls back
                // exactly like a network failure.
                if (null == data || null == data.data || data.code != 200) {
                    loadGuidRequestFail();
                    return;
                }
                ArrayList<GuidProjectBean> list = data.data.corpProjects;
                // A fresh adapter is built on each success and marked with the project id the
                // server reports as selected.
                mGuidAdapter = new IconFontGuidAdapter(list);
                String selectId = data.data.selectedId;
                mGuidAdapter.updateSelectId(selectId);
                mUserProjectRv.setAdapter(mGuidAdapter);
                mUserProjectIv.setVisibility(View.VISIBLE);
                mUserProjectIv.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order: config and saved history first, then the views, then the account project request,
        // whose callbacks expect the views to exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popcorn_iconfont);
        initData();
        initView();
        requestGuidData();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_get) {
            requestIconData();
        } else if (i == R.id.tv_clear) {
            clearData();
        } else if (i == R.id.tv_add) {
            String pid = mPIDEdit.getText().toString();
            String guid = mGuidEdit.getText().toString();
            // Saving needs a project ID, a GUID or both; when both are empty, the tap is ignored.
            if (!StringUtil.isNotEmptyString(pid) && !StringUtil.isNotEmptyString( guid)) {
                return;
            }
            PopcornDialog dialog = new PopcornDialog(IconFontActivity.this);

            dialog.setDialogTitle("请输入标题名称").setCancelButton("取消", null)
                    .setConfirmButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog1, int i) {
                            // The dialog is dismissed only once a non-empty title is entered. The
                            // entry is then appended without any duplicate check, and the whole
                            // list is written back through SharedPreferencesHelper.
                            String strName = dialog.getContentText();
                            if (StringUtil.isNotEmptyString(strName)) {
                                dialog1.dismiss();
                                GuidProjectBean bean = new GuidProjectBean();
                                bean.id = pid;
                                bean.guid=guid;
                                bean.name = strName;
                                historyList.add(bean);
                                SharedPreferencesHelper.setGuidData(historyList);
                                mHistoryAdapter.notifyDataSetChanged();
                            } else {
                                PopUtil.toast("请输入标题名称");
                            }
                        }
                    })
                    .show();
        } else if (R.id.tv_history_clear == i) {
            // Empties the shared list in place, so the adapter sees it, and saves the empty list.
            if (null != historyList) {
                historyList.clear();
            }
            SharedPreferencesHelper.setGuidData(historyList);
            mHistoryAdapter.notifyDataSetChanged();
        } else if (R.id.tv_copy == i) {
            if (null == mAdapter) {
                return;
            }
            // Selected icons' strings are joined in list order with no separator added here. With
            // none selected, an empty string is still copied and the success toast still shows.
            List<IconFontBean> list = mAdapter.getAllIconData();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.delete(0, stringBuffer.length());
            for (int j = 0; j < StringUtil.getListSize(list); j++) {
                IconFontBean bean = list.get(j);
                if (bean.isSelect) {
                    stringBuffer.append(bean.getAllString());
                }
            }
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(stringBuffer.toString());
            PopUtil.toast("复制成功");

        } else if (R.id.tv_export == i) {
            // Export needs a loaded icon list. checkPermission gets REQUEST_CODE_ICON so that
            // onRequestPermissionsResult can resume the same export.
            if (StringUtil.getListSize(mIconList) <= 0) {
                PopUtil.toast("请先加载数据");
                return;
            }
            PermissionUtils.checkPermission(this, new RermissionRequestIml() {
                @Override
                public void requestPermissionListener() {
                    // Skips while an icon load or another export is running.
                    if (requesting) {
                        return;
                    }
                    FileUtil.createIconFontFile(mIconList, handler);
                }
            }, REQUEST_CODE_ICON);
        } else if (R.id.tv_download_ttf == i) {
            PermissionUtils.checkPermission(this, new RermissionRequestIml() {
                @Override
                public void requestPermissionListener() {
                    // The TTF URL comes from the last successful icon load; it is null before one
                    // and after clearData.
                    FileUtil.DownloadTTF(mTtfUrl, handler);
                }
            }, REQUEST_CODE_TTF);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the action whose request code matches once the grant is confirmed. The icon
        // export keeps the same requesting guard as the click path.
        if (requestCode == REQUEST_CODE_TTF) {
            //如果请求被取消，则结果数组为空。
            if (PermissionUtils.checkPermissionGranted(grantResults)) {
                FileUtil.DownloadTTF(mTtfUrl, handler);
            }
        } else if (requestCode == REQUEST_CODE_ICON) {
            //如果请求被取消，则结果数组为空。
            if (PermissionUtils.checkPermissionGranted(grantResults)) {
                if (requesting) {
                    return;
                }
                FileUtil.createIconFontFile(mIconList, handler);
            }
        }

    }


    /**
     * 结束请求
     */
    private void stopProgress() {
        // Each end of an icon load passes through here, and so do the TTF 200/300 and icon export
        // 1002/1003 messages, so the flag and the progress dialog are released together.
        requesting = false;
        stopProgressDialog(); // 结束进度条
    }

    /**
     * 获取iconfont 图标内容
     *
     */
    public void requestIconData() {
        // Ignores taps while an icon load or icon export is running.
        if (requesting) {
            return;
        }
        IconFontJsonRequest iconFontJsonRequest = new IconFontJsonRequest();
        // The fetch mode picks both the input and the endpoint. An empty input shows a toast and
        // returns before requesting is set, so nothing stays locked.
        if (ICON_FONT_GET_TYPE == GET_TYPE.PROJECT_ID) {
            String pid = mPIDEdit.getText().toString();
            if (TextUtils.isEmpty(pid)) {
                PopUtil.toast("请输入ICONFONT平台项目ID");
                return;
            }
            iconFontJsonRequest.pid = pid;
            iconFontJsonRequest.requestUrl = "https://www.iconfont.cn/open/project/detail.json";
        } else if (ICON_FONT_GET_TYPE == GET_TYPE.GUID) {
            String guid = mGuidEdit.getText().toString();
            if (TextUtils.isEmpty(guid)) {
                PopUtil.toast("请输入ICONFONT平台GUID");
                return;
            }
            iconFontJsonRequest.guid = guid;
            iconFontJsonRequest.requestUrl = "https://www.iconfont.cn/open/project/detailByGuid.json";
        }
        // Set before the async call so a second tap returns early; both callbacks clear it through
        // stopProgress.
        requesting = true;
        startProgressDialog();// 开始进度条
        //请求
        iconFontJsonRequest.request(new PopcornRequestListener<IconFontJsonResponse>(IconFontJsonResponse.class) {
            @Override
            public void onFailure(int code, String message) {
                // On failure the previous list, count and TTF URL are left unchanged.
                stopProgress();
            }

            @Override
            public void onSuccess(IconFontJsonResponse data) {
                if (null == data || null == data.data) {
                    stopProgress();
                    return;
                }
                IconFontDetailBean iconFontDetailBean = data.data;
                // Kept for the TTF download button; it is replaced on each successful load.
                mTtfUrl = iconFontDetailBean.getTtfUrl();
                //字符串显示
                int size = StringUtil.getListSize(data.data.icons);
                // The label shows the icon total, e.g. 42 icons show as "42", and the shared list
                // is then refilled in place.
                mIconCountTv.setText("" + size);
                mIconList.clear();
                if (data.data.icons != null) {
                    mIconList.addAll(data.data.icons);
                }
                mAdapter.notifyDataSetChanged();
                stopProgress();
            }
        });
    }
}
