/*
 * Shows the mock cases for one business id, taken from the intent's "caseId" extra. Local rows are
 * read on an io thread and handled on the main thread. If there are any, they are shown with a
 * "本地数据" watermark and the clear button is enabled. Otherwise the list is fetched from the server,
 * converted to MockCaseInfo, shown at once and written to the database on a background thread. The
 * clear button deletes the local rows and fetches again, and a successful edit reloads from the
 * database.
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
import com.cydevex.popcorn.net.MockCaseListRequest;
import com.cydevex.popcorn.net.MockCaseListResponse;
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

public class MockCaseListActivity extends PopcornBaseActivity {

    /**
     * Stays 0 when there is no intent or extras, and becomes -1 when the bundle lacks "caseId".
     * requestMockCaseList refuses -1.
     */
    private int mBusinessId;
    private PopTitleBar titleBar;

    private RecyclerView mRecyclerView;
    private MockCaseListAdapter mAdapter;
    private WatermarkDecoration mWatermarkDecoration;
    private TextView mErrorTip;
    private LinearLayout mEmptyPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_case_list);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mBusinessId = bundle.getInt("caseId", -1);
            }
        }

        titleBar = findViewById(R.id.titleBar);
        titleBar.setRightOnClickListener(v -> clearMockCasesAndReload(v));
        initEmptyPage();

        initRecyclerView();
        getDataFromDB();
    }

    private void initEmptyPage() {
        mEmptyPage = findViewById(R.id.popcorn_mock_case_empty_page);
        mErrorTip = findViewById(R.id.popcorn_mock_case_error_tip);
        mErrorTip.setOnClickListener(v -> retryRequest(v));
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.popcorn_mock_case_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new MockCaseListAdapter();
        mAdapter.setOnEditClickListener(mockInfo -> onEditClick(mockInfo));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Forwards each scroll delta to the watermark so it moves with the list. It is added and
     * removed together with the decoration.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mWatermarkDecoration.setScrollY(dy);
        }
    };

    private void addWatermark() {
        // Removes any existing decoration first, so repeated reloads (for example after edits) do
        // not stack watermarks or scroll listeners.
        if (mWatermarkDecoration != null) {
            removeWatermark();
        }
        WatermarkDecoration.Builder builder = new WatermarkDecoration.Builder("本地数据");
        mWatermarkDecoration = builder.setAlpha(0.9f)
                .setColumnNum(2)
                .setTextColor(Color.parseColor("#EEEEEE"))
                .setTextSize(DensityUtil.dip2px(Popcorn.getApplication(), 16))
                .builder();
        mRecyclerView.addItemDecoration(mWatermarkDecoration);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * 在数据库查询数据
     */
    private void getDataFromDB() {
        // The source emits one list and never completes. observeOn moves handleDbResult onto the
        // main thread, while subscribeOn runs the query on io.
        Observable<List<MockCaseInfo>> observable = Observable.<List<MockCaseInfo>>create(emitter -> queryMockCaseInfoList(emitter))
                .observeOn(AndroidSchedulers.mainThread());
        observable.doOnNext(mockInfoList -> handleDbResult(mockInfoList))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    void queryMockCaseInfoList(ObservableEmitter<List<MockCaseInfo>> emitter) {
        List<MockCaseInfo> arrayList = MockDBManager.getMockCaseInfoListByBusinessId(mBusinessId);
        emitter.onNext(arrayList);
    }

    /**
     * Local data wins when present. An empty table triggers a network fetch and hides the clear
     * button, which reappears only after a later non-empty database read.
     */
    void handleDbResult(List<MockCaseInfo> mockInfoList) {
        if (PopUtil.getListSize(mockInfoList) > 0) {
            mAdapter.setData(mockInfoList);
            setTitleRightButtonV(View.VISIBLE);
            addWatermark();
        } else {
            requestMockCaseList();
            setTitleRightButtonV(View.GONE);
        }
    }

    public void onEditClick(MockCaseInfo mockInfo) {
        // The dialog gets the case id and stored response. On success the list is reread from the
        // database so edited values appear.
        EditMockCaseDialog editMockInfoDialog = new EditMockCaseDialog(this, R.style.EnvActionSheetDialogStyle)
                .setData(mockInfo.caseId, mockInfo.response);
        editMockInfoDialog.setOnModifySuccessListener(() -> onModifySuccess());
        editMockInfoDialog.show();
    }

    public void onModifySuccess() {
        getDataFromDB();
    }

    void retryRequest(View v) {
        requestMockCaseList();
    }

    void clearMockCasesAndReload(View v) {
        // Local rows and the watermark go first, because the refetched list comes from the server
        // and is shown without it.
        MockDBManager.deleteMockCaseInfoListByBusinessId(mBusinessId);
        removeWatermark();
        requestMockCaseList();
    }

    private void removeWatermark() {
        mRecyclerView.removeItemDecoration(mWatermarkDecoration);
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
    }

    private void requestMockCaseList() {
        if (mBusinessId == -1) {
            PopUtil.toast("case id is invalid");
            return;
        }
        MockCaseListRequest request = new MockCaseListRequest();
        request.caseId = mBusinessId;
        request.request(new PopcornRequestListener<MockCaseListResponse>(MockCaseListResponse.class) {
            @Override
            public void onSuccess(MockCaseListResponse response) {
                // A null response, null data or empty list shows the empty page but leaves
                // whatever the adapter already holds.
                if (response == null || response.getData() == null
                        || PopUtil.getListSize(response.getData().getMockSettingVOs()) <= 0) {
                    mEmptyPage.setVisibility(View.VISIBLE);
                    return;
                }
                updateMockCaseList(response.getData().getMockSettingVOs());
                mEmptyPage.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int error, String msg) {
                PopUtil.toast(msg);
                mEmptyPage.setVisibility(View.VISIBLE);
                // The tip now invites a retry. Tapping it calls retryRequest, which repeats the
                // same fetch.
                mErrorTip.setText("点击重试");
            }
        });
    }

    private void updateMockCaseList(List<MockCaseListResponse.DataBean.MockSettingVOsBean> list) {
        ArrayList<MockCaseInfo> caseInfoList = new ArrayList<>();
        int size = PopUtil.getListSize(list);
        for (int i = 0; i < size; i++) {
            MockCaseListResponse.DataBean.MockSettingVOsBean vo = list.get(i);
            if (vo == null) {
                continue;
            }
            MockCaseInfo mockCaseInfo = new MockCaseInfo();
            mockCaseInfo.setBusinessId(mBusinessId);
            mockCaseInfo.setCaseId(vo.getId());
            mockCaseInfo.setAuthor(vo.getAuthor());
            mockCaseInfo.setApiNameDesc(vo.getMockName());
            mockCaseInfo.setApiName(vo.getApiName());
            // Cases fetched from the server always start with mock turned off (0).
            mockCaseInfo.setOpenMock(0);

            List<MockCaseListResponse.DataBean.MockSettingVOsBean.RequestParams> params1 = vo.getApiParams();
            int size1 = PopUtil.getListSize(params1);
            // Flattens the param list into one JSON object keyed by param key, so a later
            // duplicate key overwrites an earlier one. For example a=1 then a=2 gives {"a":"2"}.
            // The result is refined by RequestParamsUtil, and verifyParams is 1 only when the
            // server listed at least one param.
            JSONObject jsonObject = new JSONObject();
            for (int j = 0; j < size1; j++) {
                MockCaseListResponse.DataBean.MockSettingVOsBean.RequestParams params = params1.get(j);
                jsonObject.put(params.getKey(), params.getValue());
            }
            mockCaseInfo.setRequestParams(RequestParamsUtil.getRefineRequestParams(jsonObject.toJSONString()));
            mockCaseInfo.setVerifyParams(size1 > 0 ? 1 : 0);
            try {
                // The server content is URL-decoded as UTF-8. If decoding throws
                // UnsupportedEncodingException, the response is left unset for that case.
                mockCaseInfo.setResponse(URLDecoder.decode(vo.getResponseContent(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            caseInfoList.add(mockCaseInfo);
        }
        // The list is shown before it is stored, so the user does not wait on the database writes.
        mAdapter.setData(caseInfoList);
        // 更新mock数据库
        insertToDB(caseInfoList);
    }

    /**
     * 更新mock数据
     */
    private void insertToDB(List<MockCaseInfo> list) {
        // Inserts the rows one at a time on a plain thread, skipping nulls. Nothing reports back
        // when it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int listSize = PopUtil.getListSize(list);
                for (int j = 0; j < listSize; j++) {
                    MockCaseInfo mockCaseInfo1 = list.get(j);
                    if (mockCaseInfo1 != null) {
                        MockDBManager.insertMockCaseInfoData(mockCaseInfo1);
                    }
                }
            }
        }).start();
    }

    public void setTitleRightButtonV(int visible) {
        titleBar.setRightVisible(visible);
    }
}
