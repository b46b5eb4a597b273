/*
 * Paged data block: a list of mock setting entries plus the page size and total page count.
 */
package com.cydevex.popcorn.net;

import java.util.List;

/**
 * Mock用例列表下的data属性
 */
public class MockRequestDataBean {

    public List<MockCaseListResponse.DataBean.MockSettingVOsBean> taskList;
    public int pageSizeNum;
    public int totalPageNum;
}
