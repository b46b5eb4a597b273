/*
 * Shows mock businesses as an expandable two-level tree of role, module and case, read from the
 * local database or, when that is empty, from the server. Each load clears mockRoleMap and
 * mDefaultRole, then passes every entry through loadPageData, which files it by its sub-category.
 * refreshPageData flattens the map into role beans and hands them to the tree adapter on the UI
 * thread. Only a server load sets refreshDb, and then the businesses gathered in businessInfoList
 * are written back to the database on an io thread. The "select" extra is copied into every case
 * bean.
 */
package com.cydevex.popcorn.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.model.MockTree.MockRoleBean;
import com.cydevex.popcorn.mtop.MockDBManager;
import com.cydevex.popcorn.mtop.bean.MockBusinessInfo;
import com.cydevex.popcorn.net.MockBusinessListRequest;
import com.cydevex.popcorn.net.MockBusinessListResponse;
import com.cydevex.popcorn.net.base.PopcornRequestListener;
import com.cydevex.popcorn.util.PopUtil;
import com.cydevex.popcorn.view.PopTitleBar;
import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockFamilyListActivity extends PopcornBaseActivity {
    /**
     * Filled by changeToMockBusiness during a server load, and it holds exactly the rows that
     * saveBusinessInfos writes to the database.
     */
    public List<MockBusinessInfo> businessInfoList = new ArrayList<>();
    /**
     * Keyed by role name, which is the whole sub-category when it has no "/" and the part before
     * the "/" when it has one.
     */
    public Map<String, MockRoleBean> mockRoleMap = new HashMap<>();
    private PopTitleBar titleBar;
    private RecyclerView mRecyclerView;
    private TreeRecyclerAdapter treeRecyclerAdapter;
    private LinearLayout mEmptyPage;
    private TextView mErrorTip;
    /**
     * The group for entries whose sub-category is empty or malformed. It is created lazily and
     * reset to null before each rebuild.
     */
    MockRoleBean mDefaultRole;
    private boolean isSelectGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_business_list);
        titleBar = findViewById(R.id.titleBar);
        if(getIntent() != null){
            isSelectGroup = getIntent().getBooleanExtra("select",false);
        }
        initRecyclerView();
        initEmptyPage();
        getDataFromDB();
        titleBar.setRightOnClickListener(this::onClearClick);
    }

    private void getDataFromDB() {
        Observable observable = Observable.create(emitter -> queryBusinessInfos(emitter))
                .observeOn(AndroidSchedulers.mainThread());
        // The query runs on an io thread and its single result reaches onDbBusinessLoaded on the
        // main thread, as in the case-search screen.
        observable.doOnNext(infos -> onDbBusinessLoaded((List<MockBusinessInfo>) infos))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void queryBusinessInfos(ObservableEmitter<Object> emitter) {
        List<MockBusinessInfo> infos = MockDBManager.getMockBusinessInfoList();
        emitter.onNext(infos);
    }

    /**
     * Database rows enable the clear button. With none, the server list is fetched and the button
     * is hidden.
     */
    void onDbBusinessLoaded(List<MockBusinessInfo> infos) {
        if (PopUtil.getListSize(infos) > 0) {
            changeDbToPage(infos);
            setTitleRightButtonV(View.VISIBLE);
        } else {
            requestMockBusinessList();
            setTitleRightButtonV(View.GONE);
        }
    }

    private void changeDbToPage(List<MockBusinessInfo> infos) {
        int size = PopUtil.getListSize(infos);
        if (size == 0) return;
        // Both groupings are reset so reloading the same rows does not duplicate them in the tree.
        mockRoleMap.clear();
        mDefaultRole = null;
        for (int i = 0; i < size; ++i) {
            if (infos.get(i) == null) {
                continue;
            }
            loadPageData(infos.get(i));
        }
        // false because these rows came from the database and must not be inserted again.
        refreshPageData(false);
    }

    /**
     * The case bean is attached directly to the role, with no module level in between, and the
     * role is created on first use.
     */
    private void onlySecMockData(String businessSubCategory, MockBusinessInfo businessInfo) {
        if (businessSubCategory == null || businessInfo == null) return;
        if (mockRoleMap.containsKey(businessSubCategory)) {
            mockRoleMap.get(businessSubCategory).moduleBeanList.add(getMockData(businessInfo));
        } else {
            MockRoleBean mockRole = new MockRoleBean();
            mockRole.name = businessSubCategory;
            mockRole.moduleBeanList.add(getMockData(businessInfo));
            mockRoleMap.put(businessSubCategory, mockRole);
        }
    }

    private void loadDefaultMockData(MockBusinessInfo businessInfo) {
        if (businessInfo == null) return;
        if (mDefaultRole == null) {
            mDefaultRole = new MockRoleBean();
            mDefaultRole.name = "用例集合";
        }
        mDefaultRole.moduleBeanList.add(getMockData(businessInfo));
    }

    /**
     * Any existing map entry for the role is replaced, so callers use this only when the role is
     * absent or its value is null.
     */
    private void loadFirstMockData(String[] split, MockRoleBean.ModuleBean.MockBean mockBean) {
        if (split == null || split.length != 2 || mockBean == null)
            return;
        MockRoleBean.ModuleBean moduleBean = new MockRoleBean.ModuleBean();
        moduleBean.name = split[1];
        moduleBean.mockBeanList.add(mockBean);
        MockRoleBean mockRoleBean = new MockRoleBean();
        mockRoleBean.name = split[0];
        mockRoleBean.moduleBeanList.add(moduleBean);
        mockRoleMap.put(split[0], mockRoleBean);
    }

    // 子分类形如"角色/模块"时分两层归类，不含"/"时只归一层，为空或格式不对时放入默认分组
    private void loadPageData(MockBusinessInfo businessInfo) {
        final String businessSubCategory = businessInfo.businessSubCategory;
        if (!TextUtils.isEmpty(businessSubCategory)) {
            // For example "A/B" files the case under role A, module B, and "A/B/C" splits into
            // three parts and goes to the default group. "A/" splits to ["A"], because
            // String.split drops trailing empty strings, and so goes to the default group too,
            // while "/B" gives role "" with module B.
            if (businessSubCategory.contains("/")) {
                String[] split = businessSubCategory.split("/");
                if (split == null || split.length != 2) {
                    loadDefaultMockData(businessInfo);
                } else {
                    MockRoleBean.ModuleBean.MockBean mockBean = getMockData(businessInfo);
                    if (mockRoleMap.containsKey(split[0])) {
                        MockRoleBean mockRoleBean = mockRoleMap.get(split[0]);
                        boolean first = false;
                        int index = 0;
                        if (mockRoleBean == null) {
                            loadFirstMockData(split, mockBean);
                            return;
                        }
                        int listSize = PopUtil.getListSize(mockRoleBean.moduleBeanList);
                        // This scan finds an existing module with the same name, so cases sharing
                        // "A/B" collect under one module rather than creating one module each.
                        for (int i = 0; i < listSize; i++) {
                            if (mockRoleBean.moduleBeanList.get(i).name.equals(split[1]))//一层
                            {
                                index = i;
                                first = true;
                                break;
                            }
                        }
                        if (first) {
                            ((MockRoleBean.ModuleBean) mockRoleMap.get(split[0]).moduleBeanList.get(index)).mockBeanList.add(mockBean);
                        } else {
                            MockRoleBean.ModuleBean moduleBean = new MockRoleBean.ModuleBean();
                            moduleBean.name = split[1];
                            moduleBean.mockBeanList.add(mockBean);
                            mockRoleMap.get(split[0]).moduleBeanList.add(moduleBean);
                        }
                    } else {
                        loadFirstMockData(split, mockBean);
                    }
                }
            } else {
                onlySecMockData(businessSubCategory, businessInfo);
            }
        } else {
            loadDefaultMockData(businessInfo);
        }
    }

    /**
     * Roles follow HashMap iteration order, so their order can change between loads. The default
     * group, when it was created, is appended last.
     */
    private void refreshPageData(boolean refreshDb) {
        List<MockRoleBean> roleBeanList = new ArrayList<>();
        roleBeanList.clear();
        for (Map.Entry<String, MockRoleBean> item : mockRoleMap.entrySet()) {
            roleBeanList.add(item.getValue());
        }
        if (mDefaultRole != null) {
            roleBeanList.add(mDefaultRole);
        }
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so the
        // adapter is only changed on that thread.
        runOnUiThread(() -> onRefreshTree(roleBeanList, refreshDb));
    }

    private MockRoleBean.ModuleBean.MockBean getMockData(MockBusinessInfo businessInfo) {
        if (businessInfo == null) return null;
        MockRoleBean.ModuleBean.MockBean bean = new MockRoleBean.ModuleBean.MockBean();
        bean.author = businessInfo.getAuthor();
        bean.id = businessInfo.getBusinessId();
        bean.name = businessInfo.getBusinessName();
        // Each case bean carries the screen's selection mode, so its tree item can act on the
        // "select" flag passed to this activity.
        bean.isSelectGroup = this.isSelectGroup;
        return bean;
    }

    private void onRefreshTree(List<MockRoleBean> roleBeanList, boolean refreshDb) {
        List list = ItemHelperFactory.createItems(roleBeanList, null);
        // The whole tree is replaced rather than merged, which matches the groupings being rebuilt
        // from scratch on every load.
        treeRecyclerAdapter.getItemManager().replaceAllItem(list);
        if (refreshDb) {
            // The database write starts only after the tree has been updated, so the save does not
            // delay the display.
            insertToDB();
        }
    }

    void onRetryClick(View view) {
        requestMockBusinessList();
    }

    /**
     * Clears both the case table and the business table on the calling thread before refetching.
     * The server success path then rebuilds the tree and saves the new list.
     */
    void onClearClick(View view) {
        MockDBManager.deleteMockCaseInfoList();
        MockDBManager.deleteMockBusinessInfoList();
        requestMockBusinessList();
    }

    public void setTitleRightButtonV(int visibility) {
        titleBar.setRightVisible(visibility);
    }

    private void initEmptyPage() {
        mEmptyPage = findViewById(R.id.popcorn_mock_business_empty_page);
        mErrorTip = findViewById(R.id.popcorn_mock_business_error_tip);
        mErrorTip.setOnClickListener(this::onRetryClick);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.popcorn_mock_business_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        treeRecyclerAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
        mRecyclerView.setAdapter(treeRecyclerAdapter);
    }

    private void requestMockBusinessList() {
        MockBusinessListRequest request = new MockBusinessListRequest();
        request.request(new PopcornRequestListener<MockBusinessListResponse>(MockBusinessListResponse.class) {
            @Override
            public void onFailure(int pHappManagerErrorCode, String pErrorMsg) {
                PopUtil.toast(pErrorMsg);
                mEmptyPage.setVisibility(View.VISIBLE);
                mErrorTip.setText("点击重试");
            }

            @Override
            public void onSuccess(MockBusinessListResponse data) {
                // Null data, a null task list and an empty task list all show the empty page and
                // leave the current tree unchanged.
                if (data != null && data.getData() != null && PopUtil.getListSize(data.getData().getTaskList()) > 0) {
                    updateMockBusinessList(data.getData().getTaskList());
                    mEmptyPage.setVisibility(View.GONE);
                } else {
                    mEmptyPage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void updateMockBusinessList(List<MockBusinessListResponse.DataBean.TaskListBean> infos) {
        int size = PopUtil.getListSize(infos);
        // An empty list returns before any state is cleared, so the tree keeps what it showed.
        if (size == 0) return;
        // All three collections are reset together. Otherwise businessInfoList would keep rows
        // from an earlier load, and they would be saved again.
        businessInfoList.clear();
        mockRoleMap.clear();
        mDefaultRole = null;
        for (int i = 0; i < size; i++) {
            if (infos.get(i) == null) {
                continue;
            }
            MockBusinessInfo taskInfo = changeToMockBusiness(infos.get(i));
            if (taskInfo == null) {
                continue;
            }
            loadPageData(taskInfo);
        }
        refreshPageData(true);
    }

    /**
     * Besides converting the bean, this appends the result to businessInfoList, which is how
     * server rows reach insertToDB. The category is stored, but only the sub-category drives the
     * grouping.
     */
    private MockBusinessInfo changeToMockBusiness(MockBusinessListResponse.DataBean.TaskListBean taskListBean) {
        if (taskListBean == null) return null;
        MockBusinessInfo info = new MockBusinessInfo();
        info.setAuthor(taskListBean.getAuthor());
        info.setBusinessId(taskListBean.getId());
        info.setBusinessName(taskListBean.getName());
        info.setBusinessCategory(taskListBean.getCategory());
        info.setBusinessSubCategory(taskListBean.getSubCategory());
        businessInfoList.add(info);
        return info;
    }

    private void insertToDB() {
        // No observer consumes the emission; subscribing only triggers the save on an io thread.
        Observable.create(emitter -> saveBusinessInfos(emitter)).subscribeOn(Schedulers.io()).subscribe();
    }

    void saveBusinessInfos(ObservableEmitter<Object> emitter) {
        // Null entries are skipped, and every other business is inserted one row at a time.
        int size = PopUtil.getListSize(businessInfoList);
        for (int i = 0; i < size; ++i) {
            MockBusinessInfo info = businessInfoList.get(i);
            if (info == null) {
                continue;
            }
            MockDBManager.insertMockBusinessInfoData(info);
        }
        emitter.onNext(businessInfoList);
    }
}
