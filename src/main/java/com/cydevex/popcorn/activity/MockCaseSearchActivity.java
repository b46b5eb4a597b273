/*
 * Shows the mock cases of one business, taken from the local database when it has rows and from
 * the server otherwise. onCreate reads the business id, wires the views and calls getDataFromDB,
 * which queries on an io thread and hands the list to onDbCasesLoaded on the main thread. An empty
 * result falls through to requestMockCaseList, whose success path converts server beans into
 * MockCaseInfo rows for the adapter. A "本地数据" watermark decoration and its scroll listener are
 * attached only while the list shows database rows.
 */
package com.cydevex.popcorn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.R;
import com.cydevex.popcorn.adapter.MockCaseListAdapter;
import com.cydevex.popcorn.dialog.EditMockCaseDialog;
import com.cydevex.popcorn.mtop.MockDBManager;
import com.cydevex.popcorn.mtop.bean.MockCaseInfo;
import com.cydevex.popcorn.net.MockCaseListResponse;
import com.cydevex.popcorn.net.MockCasesRequestByUser;
import com.cydevex.popcorn.net.MockRequestResponse;
import com.cydevex.popcorn.net.base.PopcornRequestListener;
import com.cydevex.popcorn.util.DensityUtil;
import com.cydevex.popcorn.util.PopUtil;
import com.cydevex.popcorn.util.RequestParamsUtil;
import com.cydevex.popcorn.view.PopTitleBar;
import com.cydevex.popcorn.view.WatermarkDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MockCaseSearchActivity extends PopcornBaseActivity {
    /**
     * Set from the "caseId" extra, which is -1 when the bundle lacks that key; requestMockCaseList
     * refuses to send a request for -1.
     */
    private int mBusinessId;
    private PopTitleBar titleBar;
    private RecyclerView mRecyclerView;
    private MockCaseListAdapter mAdapter;
    private LinearLayout mEmptyPage;
    private TextView mErrorTip;

    private WatermarkDecoration mWatermarkDecoration;
    /**
     * Kept as a field so removeWatermark can detach the same instance that addWatermark attached.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        //滚动过程中多次回调，把dy交给水印以刷新水印文字的绘制位置
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mWatermarkDecoration.setScrollY(dy);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_case_list);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The id is read before getDataFromDB runs, because the database query and the
                // network request both filter by it.
                mBusinessId = bundle.getInt("caseId",-1);
            }
        }
        titleBar = findViewById(R.id.titleBar);
        titleBar.setRightOnClickListener(this::onClearCasesClick);
        initEmptyPage();
        initRecyclerView();
        getDataFromDB();
    }

    public void onEditClick(MockCaseInfo mockCaseInfo) {
        final EditMockCaseDialog dialog = new EditMockCaseDialog(MockCaseSearchActivity.this, R.style.EnvActionSheetDialogStyle)
                .setData(mockCaseInfo.caseId, mockCaseInfo.response);
        dialog.setOnModifySuccessListener(this::onModifySuccess);
        dialog.show();
    }


    public void onModifySuccess() {
        getDataFromDB();
    }

    private void getDataFromDB() {
        // The emitter pushes one list and never completes, so each call delivers exactly one
        // onDbCasesLoaded callback.
        Observable observable = Observable.create(emitter -> queryMockCaseInfos(emitter))
                .observeOn(AndroidSchedulers.mainThread());
        // subscribeOn moves the database read onto an io thread, and the earlier observeOn brings
        // the result back to the main thread before the adapter is touched.
        observable.doOnNext(infos -> onDbCasesLoaded((List<MockCaseInfo>) infos))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    void queryMockCaseInfos(ObservableEmitter<Object> emitter) {
        List<MockCaseInfo> infos = MockDBManager.getMockCaseInfoListByBusinessId(mBusinessId);
        emitter.onNext(infos);
    }

    /**
     * A non-empty list means local rows exist, so the clear button is shown and the watermark
     * marks the data as local. An empty or null list triggers a server fetch instead, with the
     * clear button hidden because there is nothing to clear.
     */
    void onDbCasesLoaded(List<MockCaseInfo> infos) {
        if (PopUtil.getListSize(infos) > 0) {
            mAdapter.setData(infos);
            setTitleRightButtonV(View.VISIBLE);
            addWatermark();
        } else {
            requestMockCaseList();
            setTitleRightButtonV(View.GONE);
        }
    }

    private void insertToDB(final List<MockCaseInfo> infos) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int size = PopUtil.getListSize(infos);
                for (int i = 0; i < size; ++i) {
                    MockCaseInfo info = infos.get(i);
                    if (info == null) {
                        continue;
                    }
                    MockDBManager.insertMockCaseInfoData(info);
                }
            }
        }).start();
    }

    void onRetryClick(View view) {
        requestMockCaseList();
    }

    /**
     * The delete runs on the calling thread. It finishes before the server request is sent, and
     * the watermark is removed because the list will no longer show database rows.
     */
    void onClearCasesClick(View view) {
        MockDBManager.deleteMockCaseInfoListByBusinessId(mBusinessId);
        removeWatermark();
        requestMockCaseList();
    }

    private void addWatermark() {
        // Removing the old decoration first keeps repeated loads from stacking several watermarks
        // and scroll listeners on the RecyclerView.
        if (mWatermarkDecoration != null) {
            removeWatermark();
        }
        mWatermarkDecoration = new WatermarkDecoration.Builder("本地数据")
                .setAlpha(0.9f)                         //水印文字透明度
                .setColumnNum(2)                        //每一行Item的水印个数
                .setTextColor(Color.parseColor("#EEEEEE"))
                .setTextSize(DensityUtil.dip2px(Popcorn.getApplication(), 16))
                .builder();
        mRecyclerView.addItemDecoration(mWatermarkDecoration);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void removeWatermark() {
        mRecyclerView.removeItemDecoration(mWatermarkDecoration);
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
    }

    public void setTitleRightButtonV(int visibility) {
        titleBar.setRightVisible(visibility);
    }

    private void initEmptyPage() {
        mEmptyPage = findViewById(R.id.popcorn_mock_case_empty_page);
        mErrorTip = findViewById(R.id.popcorn_mock_case_error_tip);
        mErrorTip.setOnClickListener(this::onRetryClick);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.popcorn_mock_case_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MockCaseListAdapter();
        mAdapter.setOnEditClickListener(this::onEditClick);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void requestMockCaseList() {
        // Only the -1 default is rejected here, and the user gets a toast with no change to the
        // page.
        if (mBusinessId == -1) {
            PopUtil.toast("case id is invalid");
            return;
        }
        MockCasesRequestByUser request = new MockCasesRequestByUser();
        request.request(new PopcornRequestListener<MockRequestResponse>(MockRequestResponse.class) {
            @Override
            public void onFailure(int pHappManagerErrorCode, String pErrorMsg) {
                PopUtil.toast(pErrorMsg);
                mEmptyPage.setVisibility(View.VISIBLE);
                mErrorTip.setText("点击重试");
            }

            @Override
            public void onSuccess(MockRequestResponse data) {
                // Each level is null-checked, so a missing data object, a missing task list or an
                // empty list all end on the empty page.
                if (data != null && data.data != null && PopUtil.getListSize(data.data.taskList) > 0) {
                    updateMockCaseList(data.data.taskList);
                    mEmptyPage.setVisibility(View.GONE);
                } else {
                    mEmptyPage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void updateMockCaseList(List<MockCaseListResponse.DataBean.MockSettingVOsBean> infos) {
        List<MockCaseInfo> casesInfos = new ArrayList<>();
        int size = PopUtil.getListSize(infos);
        for (int i = 0; i < size; i++) {
            MockCaseListResponse.DataBean.MockSettingVOsBean caseInfo = infos.get(i);
            if (caseInfo == null) {
                continue;
            }
            MockCaseInfo item = new MockCaseInfo();
            item.setBusinessId(mBusinessId);
            item.setCaseId(caseInfo.getId());
            item.setAuthor(caseInfo.getAuthor());
            item.setApiNameDesc(caseInfo.getMockName());
            item.setApiName(caseInfo.getApiName());
            // Cases built from server data start with their mock turned off.
            item.setOpenMock(0);
            List<MockCaseListResponse.DataBean.MockSettingVOsBean.RequestParams> requestParamsList = caseInfo.getApiParams();
            int paramsSize = PopUtil.getListSize(requestParamsList);
            JSONObject request = new JSONObject();
            // Each key/value pair becomes one JSON field, and a repeated key keeps its last value;
            // for example [{a,1},{b,2}] gives {"a":"1","b":"2"} before RequestParamsUtil refines
            // it.
            for (int j = 0; j < paramsSize; j++) {
                MockCaseListResponse.DataBean.MockSettingVOsBean.RequestParams param = requestParamsList.get(j);
                request.put(param.getKey(), param.getValue());
            }
            item.setRequestParams(RequestParamsUtil.getRefineRequestParams(request.toJSONString()));
            // Parameter verification is flagged on only when the case carries at least one
            // parameter.
            item.setVerifyParams(paramsSize > 0 ? 1 : 0);

            try {
                // The server sends the response percent-encoded, so sequences such as %7B become
                // characters and '+' becomes a space. Every Java platform supports UTF-8, and if
                // the exception were thrown the item would still be added, only without a
                // response.
                item.setResponse(URLDecoder.decode(caseInfo.getResponseContent(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            casesInfos.add(item);
        }
        mAdapter.setData(casesInfos);
    }

}
