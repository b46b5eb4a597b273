/*
 * Builds the home screen's fixed data in the constructor. Each of three init methods appends one
 * tab title to mTabData and one PopcornDataList of function items to mListData, and both lists are
 * then published through LiveData. The titles are exposed only as a position-to-name Map derived
 * by Transformations.map. Row i and title i come from the same init method, so they stay aligned
 * as long as each method adds exactly one of each.
 */
package com.cydevex.popcorn.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.cydevex.popcorn.funcs.AbsPopItemFunc;
import com.cydevex.popcorn.funcs.DevInfoFunc;
import com.cydevex.popcorn.funcs.IconFontFunc;
import com.cydevex.popcorn.funcs.MockFunc;
import com.cydevex.popcorn.funcs.NetRequestFunc;
import com.cydevex.popcorn.funcs.OpenMockFunc;
import com.cydevex.popcorn.funcs.SettingFunc;
import com.cydevex.popcorn.model.PopcornDataList;
import com.cydevex.popcorn.model.ScrollTitleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopcornHomeViewModel extends ViewModel {

    /**
     * Holds every section in init order and is passed as-is to mFunctionList, so the LiveData
     * value is this same list.
     */
    private final List<PopcornDataList> mListData = new ArrayList<>();
    /**
     * Filled as a side effect of the init methods, so it must be complete before setTabItemList
     * runs.
     */
    private final List<ScrollTitleBean> mTabData = new ArrayList<>();
    private MutableLiveData<List<PopcornDataList>> mFunctionList;
    private MutableLiveData<List<ScrollTitleBean>> mTabItemList;
    private LiveData<Map<Integer, String>> titleMap;

    /**
     * setValue must run on the main thread, so this ViewModel has to be constructed there.
     */
    public PopcornHomeViewModel() {
        mFunctionList = new MutableLiveData<>();
        mTabItemList = new MutableLiveData<>();
        //列表映射到Map
        titleMap = Transformations.map(mTabItemList, PopcornHomeViewModel::toTitleMap);

        //分类列表数据加入集合
        mListData.addAll(initCommonData());
        mListData.addAll(initDataData());
        mListData.addAll(initInfoData());
        // The order of the three init calls fixes the row order and gives their tabs indices 0, 1
        // and 2.
        setFunctionList(mListData);

        //通过集合初始化配置TabList
        setTabItemList(mTabData);
    }


    /**
     * Adds the first tab and a row of four function items, which the row's grid shows in this
     * order.
     */
    private List<PopcornDataList> initCommonData() {
        //配置Tab列表数据
        ScrollTitleBean tabData = new ScrollTitleBean();
        tabData.name = "常用";
        mTabData.add(tabData);
        //配置内容列表
        List<PopcornDataList> popList = new ArrayList<>();
        PopcornDataList popData = new PopcornDataList();
        List<AbsPopItemFunc> funcList = new ArrayList<>();
        funcList.add(new SettingFunc());
        funcList.add(new NetRequestFunc());
        funcList.add(new MockFunc());
        funcList.add(new OpenMockFunc());
        popData.setItemList(funcList);
        popList.add(popData);
        return popList;
    }

    private List<PopcornDataList> initDataData() {
        //配置Tab列表数据
        ScrollTitleBean tabData = new ScrollTitleBean();
        tabData.name = "数据管理";
        mTabData.add(tabData);
        //配置内容列表
        List<PopcornDataList> popList = new ArrayList<>();
        PopcornDataList popData = new PopcornDataList();
        List<AbsPopItemFunc> funcList = new ArrayList<>();
        funcList.add(new IconFontFunc());
        popData.setItemList(funcList);
        popList.add(popData);
        return popList;
    }

    private List<PopcornDataList> initInfoData() {
        //配置Tab列表数据
        ScrollTitleBean tabData = new ScrollTitleBean();
        tabData.name = "信息管理";
        mTabData.add(tabData);
        //配置内容列表
        List<PopcornDataList> popList = new ArrayList<>();
        PopcornDataList popData = new PopcornDataList();
        List<AbsPopItemFunc> funcList = new ArrayList<>();
        funcList.add(new DevInfoFunc());
        popData.setItemList(funcList);
        popList.add(popData);
        return popList;
    }

    /**
     * Runs lazily, only while titleMap has an active observer, and it also writes each bean's
     * index field. For titles [A, B, C] it yields {0=A, 1=B, 2=C}; an empty list yields an empty
     * map.
     */
    private static Map<Integer, String> toTitleMap(List<ScrollTitleBean> list) {
        Map<Integer, String> titles = new HashMap<>();
        int count = list.size();
        for (int index = 0; index < count; index++) {
            ScrollTitleBean bean = list.get(index);
            bean.index = index;
            titles.put(index, bean.name);
        }
        return titles;
    }

    public LiveData<List<PopcornDataList>> getFunctionList() {
        return mFunctionList;
    }

    public LiveData<Map<Integer, String>> getTitleMap() {
        return titleMap;
    }

    public void setFunctionList(List<PopcornDataList> functionList) {
        mFunctionList.setValue(functionList);
    }

    public void setTabItemList(List<ScrollTitleBean> tabItemList) {
        mTabItemList.setValue(tabItemList);
    }
}
