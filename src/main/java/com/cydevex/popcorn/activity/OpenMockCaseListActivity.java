/*
 * Shows the mock cases stored on the device, opened and closed, and lets the user fetch cases by
 * id, sync them, toggle or clear them, or share the opened ids as a QR code. Server data flows
 * from MockCasesRequest into updateMockCases, which turns each setting into a MockCaseInfo, shows
 * it and writes it to MockDBManager on an io thread. getDataFromDB reads the database on io and
 * hands the rows to onDataLoaded on the main thread. mCaseIds holds the ids for the next request,
 * and needFinish makes a launch through openMockCaseId close the page once that request resolves.
 */
package com.cydevex.popcorn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.R;
import com.cydevex.popcorn.adapter.OpenMockCaseListAdapter;
import com.cydevex.popcorn.mtop.MockDBManager;
import com.cydevex.popcorn.mtop.bean.MockCaseInfo;
import com.cydevex.popcorn.net.MockCasesRequest;
import com.cydevex.popcorn.net.MockCasesResponse;
import com.cydevex.popcorn.net.base.PopcornRequestListener;
import com.cydevex.popcorn.util.DensityUtil;
import com.cydevex.popcorn.util.PopUtil;
import com.cydevex.popcorn.util.RequestParamsUtil;
import com.cydevex.popcorn.util.SharedPreferencesHelper;
import com.cydevex.popcorn.view.PopTitleBar;
import com.cydevex.popcorn.view.WatermarkDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 已开启的mock列表
 */
public class OpenMockCaseListActivity extends PopcornBaseActivity {
    /**
     * Its right button clears every stored case; onDataLoaded and updateMockCases show it only
     * while the list has rows.
     */
    private PopTitleBar titleBar;
    private RecyclerView mRecyclerView;
    private OpenMockCaseListAdapter mAdapter;
    /**
     * Rows currently shown: onDataLoaded replaces this list with the database result, and
     * updateMockCases clears and refills it in place, so the adapter may hold the same instance.
     */
    private List<MockCaseInfo> mMockCaseInfos = new ArrayList<>();
    private TextView mErrorTip;

    /**
     * 编辑结果的请求码
     */
    private static final int REQUEST_CODE = 0x1234;
    /**
     * Free-text id input; ensureMockCases copies its trimmed text into mCaseIds.
     */
    private EditText mockcases;
    /**
     * Comma-separated ids sent by requestMockCases, set from an intent extra in onCreate or from
     * the input box.
     */
    private String mCaseIds;
    /**
     * True only for a launch with openMockCaseId; a failed or empty request, or the end of
     * insertToDB, then closes the page.
     */
    private boolean needFinish = false;
    /**
     * Built once by addWatermark; it is non-null whenever mOnScrollListener is attached.
     */
    private WatermarkDecoration mWatermarkDecoration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_mock_case_list);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setRightOnClickListener(this::onTitleRightButtonOnClickListener);

        initInputView();
        initEmptyPage();

        initRecyclerView();

        // The load is asynchronous, so its rows reach the main thread only after onCreate,
        // including the intent handling below, has returned.
        getDataFromDB();

        Intent intent = getIntent();

        // A launch with openMockCaseId replaces every stored case with the listed ids and then
        // closes itself.
        String openMockCaseId = intent.getStringExtra("openMockCaseId");
        if (!TextUtils.isEmpty(openMockCaseId)) {
            mCaseIds = openMockCaseId;
            needFinish = true;


            //开启mock开关
            SharedPreferencesHelper.setMockResponse(true);
            //清除已有的mock case
            clearMock();

            // Example: "12,34" fetches both cases, and the page finishes once they are stored; "0"
            // sends no request, returns result code -1 (RESULT_OK) and finishes at once, leaving
            // only the cleared database.
            if (!TextUtils.equals("0", openMockCaseId)) {
                requestMockCases();
                mAdapter.notifyDataSetChanged();
                PopUtil.toast("已开启");
            } else {
                PopUtil.toast("已关闭所有mock");
                setResult(-1);
                finish();
            }
        }

        // A launch with searchedMockCaseId makes the same replacement but keeps the page open, and
        // "0" here only clears without closing.
        String searchedMockCaseId = intent.getStringExtra("searchedMockCaseId");
        if (!TextUtils.isEmpty(searchedMockCaseId)) {
            mCaseIds = searchedMockCaseId;
            needFinish = false;

            //清除已有的mock case
            clearMock();

            //开启mock开关
            SharedPreferencesHelper.setMockResponse(true);
            if (!TextUtils.equals("0", searchedMockCaseId)) {
                requestMockCases();
                mAdapter.notifyDataSetChanged();
                PopUtil.toast("已开启");
            }
        }
    }

    /**
     * 删除所有已开启和已关闭的mock case
     */
    private void clearMock() {
        // Merges opened (1) and closed (0) cases; calling addAll on the returned list requires
        // that list to be mutable.
        List<MockCaseInfo> openedMockCaseInfos = MockDBManager.getMockCaseInfoList(1);
        List<MockCaseInfo> closedMockCaseInfos = MockDBManager.getMockCaseInfoList(0);
        openedMockCaseInfos.addAll(closedMockCaseInfos);
        int count = PopUtil.getListSize(openedMockCaseInfos);
        // Each case loses its database toggle and its adapter row, so the list empties without
        // waiting for a reload.
        for (int i = 0; i < count; i++) {
            MockDBManager.deleteMockCaseToggle(openedMockCaseInfos.get(i).caseId);
            mAdapter.remove(openedMockCaseInfos.get(i));
        }
        // Reloads only when something was removed, so the adapter and the title button match the
        // emptied database.
        if (count > 0) {
            getDataFromDB();
        }
    }

    /**
     * 获取所有已开启的Mock，生成二维码
     */
    void shareOpenedMockCases(View view) {
        // The link built below is QR-encoded and shown in a dialog.
        String openMockPath = getAllOpenedMockID();
        displayQRCode(openMockPath);
    }

    private void displayQRCode(String qrCodeContent) {
        try {
            // Asks for a 600 by 600 matrix; each set bit becomes a black pixel and each clear bit
            // a white one, so the two-colour RGB_565 bitmap is enough.
            BitMatrix matrix = new QRCodeWriter().encode(qrCodeContent, BarcodeFormat.QR_CODE, 600, 600);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            showQRCodeDialog(this, bitmap);
        } catch (WriterException e) {
            // Encoding failures only show a toast; no dialog appears.
            PopUtil.toast("二维码生成失败");
        }
    }

    private void showQRCodeDialog(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(imageView);
        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 获取已开启的Mock，拼成打开它们的链接
     */
    private String getAllOpenedMockID() {
        List<MockCaseInfo> openedMockCaseInfos = MockDBManager.getMockCaseInfoList(1);
        if (openedMockCaseInfos == null || openedMockCaseInfos.isEmpty()) {
            return "hkt://debug/popcorn";
        }

        StringBuilder result = new StringBuilder("hkt://debug/popcorn?openMockCaseId=");
        result.append(openedMockCaseInfos.get(0).caseId);
        int count = PopUtil.getListSize(openedMockCaseInfos);
        // Starts at 1 because the first id is appended above with no leading comma.
        for (int i = 1; i < count; i++) {
            result.append(",");
            result.append(openedMockCaseInfos.get(i).caseId);
        }
        return result.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only REQUEST_CODE results that carry an Intent; an empty jsonData is rejected on
        // the main thread before any database work.
        if (requestCode == REQUEST_CODE && data != null) {
            try {
                //修改的数据
                String jsonData = data.getStringExtra("jsonData");
                //修改的id
                String caseId = data.getStringExtra("caseId");
                if (TextUtils.isEmpty(jsonData)) {
                    PopUtil.toast("数据为空");
                    return;
                }
                // The database write runs on a new thread; caseId must be numeric for
                // Integer.parseInt, and onModifySuccess then starts a reload that still delivers
                // on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (caseId != null && !TextUtils.isEmpty(caseId)) {
                            MockDBManager.updateMockCaseInfoData(Integer.parseInt(caseId), jsonData);
                            onModifySuccess();
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从数据库中加载已打开/关闭的MockCaseInfo
     */
    private void getDataFromDB() {
        // Emits one merged list on an io thread, opened cases first and closed ones after, and
        // passes it to onDataLoaded on the main thread.
        Observable.create(new ObservableOnSubscribe<List>() {
            @Override
            public void subscribe(ObservableEmitter<List> emitter) {
                List<MockCaseInfo> openedMockCaseInfos = MockDBManager.getMockCaseInfoList(1);
                List<MockCaseInfo> closedMockCaseInfos = MockDBManager.getMockCaseInfoList(0);
                openedMockCaseInfos.addAll(closedMockCaseInfos);
                emitter.onNext(openedMockCaseInfos);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List>() {
            @Override
            public void accept(List openMockCaseInfos) {
                onDataLoaded(openMockCaseInfos);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Replacing mMockCaseInfos here means later syncs and updateMockCases work on the loaded rows;
     * an empty result clears the adapter and hides the clear-all button.
     */
    void onDataLoaded(List openMockCaseInfos) {
        mMockCaseInfos = openMockCaseInfos;
        if (PopUtil.getListSize(mMockCaseInfos) > 0) {
            mAdapter.setData(mMockCaseInfos);
            addWatermark();
            setTitleRightButtonV(View.VISIBLE);
        } else {
            mAdapter.setData(null);
            setTitleRightButtonV(View.GONE);
        }
    }

    public void setTitleRightButtonV(int visible) {
        titleBar.setRightVisible(visible);
    }

    /**
     * Clears opened and closed cases alike and hides the button at once, before the reload inside
     * clearMock delivers.
     */
    public void onTitleRightButtonOnClickListener(View view) {
        clearMock();
        titleBar.setRightVisible(View.GONE);
    }

    /**
     * 添加水印
     */
    private void addWatermark() {
        // Returning here keeps a single decoration and a single scroll listener however often
        // onDataLoaded finds data.
        if (mWatermarkDecoration != null) {
            return;
        }
        // 添加水印相关内容
        mWatermarkDecoration = new WatermarkDecoration.Builder("本地数据")
                .setAlpha(0.9f) // 水印透明度
                .setColumnNum(2) // 设置列数
                .setTextColor(Color.parseColor("#EEEEEE")) // 设置颜色
                .setTextSize(DensityUtil.dip2px(Popcorn.getApplication(), 16f)) // 设置文字大小
                .builder();

        // The decoration is added on the first non-empty load only.
        mRecyclerView.addItemDecoration(mWatermarkDecoration);
        // The listener is attached together with the decoration, so mWatermarkDecoration is never
        // null inside onScrolled.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Passes each scroll delta dy, not an absolute offset, to the decoration.
            mWatermarkDecoration.setScrollY(dy);
        }
    };


    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.popcorn_mock_case_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new OpenMockCaseListAdapter();
        mAdapter.setOnEditClickListener(this::onEditClick);
        // Row toggles go to onCloseMockCase and onOpenMockCase, which write the database and
        // reload.
        mAdapter.setOnCloseMockCaseListener(new OpenMockCaseListAdapter.OnCloseMockCaseListener() {
            @Override
            public void onCloseMockCase(MockCaseInfo itemMockCaseInfo) {
                OpenMockCaseListActivity.this.onCloseMockCase(itemMockCaseInfo);
            }

            @Override
            public void onOpenMockCase(MockCaseInfo itemMockCaseInfo) {
                OpenMockCaseListActivity.this.onOpenMockCase(itemMockCaseInfo);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 无数据提示
     */
    @SuppressLint("SetTextI18n")
    private void initEmptyPage() {
        mErrorTip = findViewById(R.id.popcorn_mock_case_error_tip);
        mErrorTip.setText("还没有开启的Case哦~点我去开启^_^");
        // Tapping the empty-state text opens the family list; a failed request changes the text to
        // a retry prompt, but the tap still opens the family list.
        mErrorTip.setOnClickListener(this::openMockFamilyList);
    }

    /**
     * 跳转到mock列表去开启
     */
    void openMockFamilyList(View view) {
        startActivity(new Intent(this, MockFamilyListActivity.class));
        finish();
    }

    /**
     * 编辑
     */
    public void onEditClick(MockCaseInfo itemMockCaseInfo) {
    }

    /**
     * Called from the background thread in onActivityResult; the reload it starts delivers its
     * rows on the main thread.
     */
    public void onModifySuccess() {
        getDataFromDB();
    }

    /**
     * 打开
     */
    public void onOpenMockCase(MockCaseInfo itemMockCaseInfo) {
        // Toggle value 1 marks the case opened; the write happens on the calling thread, then the
        // list reloads.
        MockDBManager.updateMockCaseToggle(itemMockCaseInfo.caseId, 1, 0);
        getDataFromDB();
    }

    /**
     * 关闭
     */
    public void onCloseMockCase(MockCaseInfo itemMockCaseInfo) {
        // Toggle value 0 marks the case closed, followed by the same reload.
        MockDBManager.updateMockCaseToggle(itemMockCaseInfo.caseId, 0, 0);
        getDataFromDB();
    }

    private void initInputView() {
        mockcases = findViewById(R.id.mock_cases_edittext);
        mockcases.setVisibility(View.VISIBLE);
        Button ensureButton = findViewById(R.id.ensure_button);
        ensureButton.setOnClickListener(this::ensureMockCases);

        Button syncButton = findViewById(R.id.syn_button);
        syncButton.setOnClickListener(this::syncMockCases);

        Button shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(this::shareOpenedMockCases);
    }

    /**
     * 同步按钮
     */
    void syncMockCases(View view) {
        // Sync works on the rows currently listed, from the last database load or server response;
        // with none it only shows a toast.
        if (mMockCaseInfos == null || mMockCaseInfos.size() == 0) {
            PopUtil.toast("暂无case同步");
            return;
        }
        synRequestMockCases(mMockCaseInfos);
    }

    /**
     * 确定按钮
     */
    void ensureMockCases(View view) {
        // An empty input reloads from the database instead of sending a request.
        mCaseIds = mockcases.getText().toString().trim();
        if (!TextUtils.isEmpty(mCaseIds)) {
            requestMockCases();
        } else {
            getDataFromDB();
        }
    }


    private void requestMockCases() {
        MockCasesRequest request = new MockCasesRequest();
        request.mockCaseIds = mCaseIds;
        request.request(new PopcornRequestListener<MockCasesResponse>(MockCasesResponse.class) {
            @Override
            public void onFailure(int code, String msg) {
                // On failure the server message is toasted and the empty-state text becomes a
                // retry prompt; a page opened through openMockCaseId also closes.
                PopUtil.toast(msg);
                mErrorTip.setText("点击重试");
                if (needFinish) {
                    PopUtil.toast("mock 失败，" + msg);
                    finish();
                }
            }

            @Override
            public void onSuccess(MockCasesResponse response) {
                // Only a non-empty settings list replaces the shown cases; an empty one leaves the
                // list as it is unless the page must close.
                if (response != null && response.getData() != null && PopUtil.getListSize(response.getData().getMockSettingVOs()) > 0) {
                    updateMockCases(response.getData().getMockSettingVOs());
                } else {
                    if (needFinish) {
                        PopUtil.toast("mock 失败，id 无效");
                        finish();
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the mCaseIds String field; ids are joined with commas, skipping null
     * entries and id 0, so cases 5 and 7 give "5,7".
     */
    private void synRequestMockCases(List<MockCaseInfo> mCaseIds) {
        StringBuilder idsSb = new StringBuilder();
        for (int i = 0; i < mCaseIds.size(); i++) {
            MockCaseInfo mockCaseInfo = mCaseIds.get(i);
            if (mockCaseInfo != null && mockCaseInfo.caseId != 0) {
                if (i < mCaseIds.size() - 1) {
                    idsSb.append(mockCaseInfo.caseId);
                    idsSb.append(",");
                } else {
                    idsSb.append(mockCaseInfo.caseId);
                }
            }
        }
        MockCasesRequest request = new MockCasesRequest();
        request.mockCaseIds = idsSb.toString();
        request.request(new PopcornRequestListener<MockCasesResponse>(MockCasesResponse.class) {
            @Override
            public void onFailure(int code, String msg) {
                PopUtil.toast("同步失败");
            }

            @Override
            public void onSuccess(MockCasesResponse response) {
                if (response != null && response.getData() != null && PopUtil.getListSize(response.getData().getMockSettingVOs()) > 0) {
                    updateMockCases(response.getData().getMockSettingVOs());
                }
                // Success is toasted even when the server returns no settings, and in that case
                // nothing changes.
                PopUtil.toast("同步成功");
            }
        });
    }

    /**
     * 更新数据
     */
    private void updateMockCases(List<MockCasesResponse.DataBean.MockSettingVOsBean> mockSettingVOs) {
        // The list is cleared and refilled, not replaced, so an adapter holding the same instance
        // sees the new rows.
        if (mMockCaseInfos != null) {
            mMockCaseInfos.clear();
        } else {
            mMockCaseInfos = new ArrayList<>();
        }
        int size = PopUtil.getListSize(mockSettingVOs);
        for (int i = 0; i < size; i++) {
            MockCasesResponse.DataBean.MockSettingVOsBean mockSettingVOsBean = mockSettingVOs.get(i);
            if (mockSettingVOsBean == null) {
                continue;
            }
            MockCaseInfo mockCaseInfo = new MockCaseInfo();
            mockCaseInfo.setCaseId(mockSettingVOsBean.getId());
            mockCaseInfo.setAuthor(mockSettingVOsBean.getAuthor());
            // mockName is stored as the api description, and every fetched case is stored as
            // opened (1).
            mockCaseInfo.setApiNameDesc(mockSettingVOsBean.getMockName());
            mockCaseInfo.setApiName(mockSettingVOsBean.getApiName());
            mockCaseInfo.setOpenMock(1);
            List<MockCasesResponse.DataBean.MockSettingVOsBean.RequestParams> requestParams = mockSettingVOsBean.getApiParams();
            int requestSize = PopUtil.getListSize(requestParams);
            JSONObject jsonObject = new JSONObject();
            // Parameters become one flat JSON object keyed by getKey(); a repeated key keeps its
            // last value.
            for (int j = 0; j < requestSize; j++) {
                MockCasesResponse.DataBean.MockSettingVOsBean.RequestParams params = requestParams.get(j);
                jsonObject.put(params.getKey(), params.getValue());
            }
            mockCaseInfo.setRequestParams(RequestParamsUtil.getRefineRequestParams(jsonObject.toJSONString()));
            // Parameter checking is set to 1 only when the case has at least one parameter.
            int isRequest = requestSize > 0 ? 1 : 0;
            mockCaseInfo.setVerifyParams(isRequest);
            try {
                // The response arrives URL-encoded; UTF-8 decoding turns %XX escapes back into
                // characters and '+' into spaces.
                String responseContent = URLDecoder.decode(mockSettingVOsBean.getResponseContent(), "UTF-8");
                mockCaseInfo.setResponse(responseContent);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mMockCaseInfos.add(mockCaseInfo);
        }
        // The clear-all button follows whether the adapter ended up with any rows.
        mAdapter.setData(mMockCaseInfos);
        if (mAdapter.getItemCount() >0){
            setTitleRightButtonV(View.VISIBLE); //右上角清空按钮
        } else {
            setTitleRightButtonV(View.GONE);
        }
        // Persisting comes last and runs on an io thread; finishIfNeeded runs only after every
        // insert.
        insertToDB(mMockCaseInfos);
    }

    /**
     * 入库
     */
    private void insertToDB(List<MockCaseInfo> mockCaseInfos) {
        // The empty string only triggers the chain: inserts run on io, then finishIfNeeded runs on
        // the main thread.
        Observable.just("").doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) {
                int size = PopUtil.getListSize(mockCaseInfos);
                for (int i = 0; i < size; i++) {
                    MockCaseInfo mockCaseInfo = mockCaseInfos.get(i);
                    if (mockCaseInfo != null) {
                        //入库
                        MockDBManager.insertMockCaseInfoData(mockCaseInfo);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) {
                finishIfNeeded(s);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Closes a page opened through openMockCaseId with RESULT_OK once the fetched cases are
     * stored.
     */
    void finishIfNeeded(String innerPage) {
        if (needFinish) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
