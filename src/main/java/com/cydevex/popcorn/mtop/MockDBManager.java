/*
 * Static helpers over the Popcorn DAO session for mock businesses and mock cases. They delete,
 * look up by case id, business id, API name and enabled flag, insert, and update. Every method
 * catches and prints its own exceptions, so callers see null, an empty list or an unchanged record
 * instead of a thrown error.
 */
package com.cydevex.popcorn.mtop;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.db.MockCaseInfoDao;
import com.cydevex.popcorn.mtop.bean.MockBusinessInfo;
import com.cydevex.popcorn.mtop.bean.MockCaseInfo;

import java.util.ArrayList;
import java.util.List;

public class MockDBManager {

    public static void deleteMockBusinessInfoList() {
        try {
            Popcorn.getDaoSession().getMockBusinessInfoDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteMockCaseInfoList() {
        try {
            Popcorn.getDaoSession().getMockCaseInfoDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteMockCaseInfoListByBusinessId(int businessId) {
        try {
            // Removes the matching rows in one delete statement without detaching entities already
            // loaded in the session.
            Popcorn.getDaoSession().getMockCaseInfoDao().queryBuilder().where(MockCaseInfoDao.Properties.BusinessId.eq(businessId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteMockCaseToggle(int caseId) {
        try {
            MockCaseInfo mockCaseInfo = getMockCaseInfo(caseId);
            if (mockCaseInfo != null) {
                Popcorn.getDaoSession().getMockCaseInfoDao().delete(mockCaseInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null; a failed load gives an empty list.
     */
    public static List<MockBusinessInfo> getMockBusinessInfoList() {
        List<MockBusinessInfo> list = null;
        try {
            list = Popcorn.getDaoSession().getMockBusinessInfoDao().loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Finds at most one case by caseId and returns null when there is none or the query fails. The
     * update, delete and insert helpers below depend on it.
     */
    public static MockCaseInfo getMockCaseInfo(int caseId) {
        try {
            List<MockCaseInfo> list = Popcorn.getDaoSession().getMockCaseInfoDao().queryBuilder().where(MockCaseInfoDao.Properties.CaseId.eq(caseId)).limit(1).build().list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null if the query fails, unlike getMockBusinessInfoList. An empty result is returned
     * as it is.
     */
    public static List<MockCaseInfo> getMockCaseInfoList(int openMock) {
        List<MockCaseInfo> list = null;
        try {
            list = Popcorn.getDaoSession().getMockCaseInfoDao().queryBuilder().where(MockCaseInfoDao.Properties.OpenMock.eq(openMock)).build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public static List<MockCaseInfo> getMockCaseInfoListByBusinessId(int businessId) {
        try {
            List<MockCaseInfo> list = Popcorn.getDaoSession().getMockCaseInfoDao().queryBuilder().where(MockCaseInfoDao.Properties.BusinessId.eq(businessId)).build().list();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void insertMockBusinessInfoData(MockBusinessInfo mockBusinessInfo) {
        if (mockBusinessInfo != null) {
            try {
                Popcorn.getDaoSession().getMockBusinessInfoDao().insertOrReplace(mockBusinessInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upsert keyed by caseId. An existing row's primary key is copied onto the new object, so
     * insertOrReplace overwrites that row instead of adding a second row with the same caseId.
     */
    public static void insertMockCaseInfoData(MockCaseInfo mockCaseInfo) {
        if (mockCaseInfo != null) {
            try {
                MockCaseInfo result = MockDBManager.getMockCaseInfo(mockCaseInfo.caseId);
                if (result != null) {
                    mockCaseInfo.setId(result.getId());
                }
                Popcorn.getDaoSession().getMockCaseInfoDao().insertOrReplace(mockCaseInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void updateMockCaseInfoData(int caseId, String requestParams) {
        try {
            MockCaseInfo mockCaseInfo = getMockCaseInfo(caseId);
            if (mockCaseInfo != null) {
                // The given text is stored as the case's response.
                mockCaseInfo.setResponse(requestParams);
                Popcorn.getDaoSession().getMockCaseInfoDao().update(mockCaseInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateMockCaseToggle(int caseId, int openMock) {
        try {
            MockCaseInfo mockCaseInfo = getMockCaseInfo(caseId);
            if (mockCaseInfo != null) {
                mockCaseInfo.setOpenMock(openMock);
                Popcorn.getDaoSession().getMockCaseInfoDao().update(mockCaseInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when no case has this caseId. If the update throws, the result stays
     * true.
     */
    public static boolean updateMockCaseToggle(int caseId, int openMock, int verifyParams) {
        boolean updated = true;
        try {
            MockCaseInfo mockCaseInfo = getMockCaseInfo(caseId);
            if (mockCaseInfo != null) {
                mockCaseInfo.setOpenMock(openMock);
                mockCaseInfo.setVerifyParams(verifyParams);
                Popcorn.getDaoSession().getMockCaseInfoDao().update(mockCaseInfo);
            } else {
                updated = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return updated;
    }

    /**
     * Returns null, not an empty list, when no case matches both apiName and openMock.
     * handleMockResponse treats null as no mock.
     */
    public static List<MockCaseInfo> getMockCaseInfoList(String mtopApiName, int openMock) {
        try {
            List<MockCaseInfo> list = Popcorn.getDaoSession().getMockCaseInfoDao().queryBuilder()
                    .where(MockCaseInfoDao.Properties.ApiName.eq(mtopApiName), MockCaseInfoDao.Properties.OpenMock.eq(openMock)).build().list();

            if (list != null && list.size() > 0) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Matches apiName, openMock and the exact stored requestParams string, and returns the first
     * row or null.
     */
    public static MockCaseInfo getMockCaseInfo(String mtopApiName, String requestParams, int openMock) {
        try {
            List<MockCaseInfo> list = Popcorn.getDaoSession().getMockCaseInfoDao().queryBuilder()
                    .where(MockCaseInfoDao.Properties.ApiName.eq(mtopApiName), MockCaseInfoDao.Properties.OpenMock.eq(openMock),
                            MockCaseInfoDao.Properties.RequestParams.eq(requestParams))
                    .limit(1).build().list();

            if (list != null && list.size() > 0) {
                return list.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
