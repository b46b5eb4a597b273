/*
 * Static helpers over the greenDAO MTopInfo table, reached through Popcorn.getDaoSession(). Rows
 * are inserted or replaced, later found by tag so the response code, headers and body can be
 * stored, and read back either as full entities or as a five-column subset. Every method except
 * insertMTopInfoData catches exceptions, prints them and then returns null or does nothing, so
 * callers must handle null results.
 */
package com.cydevex.popcorn.mtop;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.db.MTopInfoDao;
import com.cydevex.popcorn.mtop.bean.MTopInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.internal.TableStatements;

/**
 * desc : mtop 数据库数据操作类 【增删改查】
 */
public class MTopDBManager {


    public static void insertMTopInfoData(@NonNull MTopInfo mTopInfo) {
        // insertOrReplace overwrites any row with the same primary key instead of failing;
        // exceptions are not caught here.
        Popcorn.getDaoSession().getMTopInfoDao().insertOrReplace(mTopInfo);
    }

    @Nullable
    public static List<MTopInfo> getMTopInfoList() {
        List<MTopInfo> mTopInfos;
        try {
            // 查询全部
            mTopInfos = Popcorn.getDaoSession().getMTopInfoDao().loadAll();
            return mTopInfos;
        } catch (Exception e) {
            e.printStackTrace();
            // null signals a failure, which is distinct from the empty list returned for an empty
            // table.
            return null;
        }

    }

    @Nullable
    public static List<MTopInfo> getMTopSqlInfoList() {
        List<MTopInfo> mTopInfos = new ArrayList<>();
        try {
            mTopInfos = Popcorn.getDaoSession().getMTopInfoDao().loadAll();
            String tableName = "mtopInfos";
            String[] allColumns = new String[]{
                    "_id",
                    "apiName",
                    "requestTime",
                    "responseTime",
                    "param"};
            // TableStatements builds a SELECT of just these five columns from mtopInfos, leaving
            // out the other columns such as response and headers.
            TableStatements statements = new TableStatements(Popcorn.getDaoSession().getDatabase(), tableName, allColumns, null);
            String sql = statements.getSelectAll();
            Cursor query = Popcorn.getDaoSession().getDatabase().rawQuery(sql, null);
            if (query != null) {
                try {
                    mTopInfos.clear();
                    // Column indexes follow allColumns: 0 is _id, 1 apiName, 2 requestTime, 3
                    // responseTime and 4 param; all other MTopInfo fields keep their defaults.
                    while (query.moveToNext()) {
                        MTopInfo mTopInfo = new MTopInfo();
                        mTopInfo.id = query.getLong(0);
                        mTopInfo.apiName = query.getString(1);
                        mTopInfo.requestTime = query.getLong(2);
                        mTopInfo.responseTime = query.getLong(3);
                        mTopInfo.param = query.getString(4);
                        mTopInfos.add(mTopInfo);
                    }
                } finally {
                    // The cursor is closed in finally, so a failed read does not leave it open.
                    query.close();
                }
            }

            return mTopInfos;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    public static void deleteMTopInfoList() {
        try {
            // 删除全部
            Popcorn.getDaoSession().getMTopInfoDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static MTopInfo getMTopInfoById(long id) {
        try {
            List<MTopInfo> list = Popcorn.getDaoSession().getMTopInfoDao().queryBuilder().
                    where(MTopInfoDao.Properties.Id.eq(id)).limit(1).build().list();
            // limit(1) yields at most one match; an unknown id returns null.
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static MTopInfo getMTopInfoByTag(String tag) {
        try {
            // When several rows share a tag, only the first is returned, and the update methods
            // change only that row.
            List<MTopInfo> list = Popcorn.getDaoSession().getMTopInfoDao().queryBuilder().
                    where(MTopInfoDao.Properties.Tag.eq(tag)).limit(1).list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * An unknown tag makes this do nothing. A stored response that is empty or the text "null" is
     * replaced, and otherwise resStr is appended, so "ab" then "cd" stores "abcd".
     */
    public static void updateMTopResponseData(String tag, String resStr) {
        try {
            MTopInfo mTopInfoByTag = getMTopInfoByTag(tag);
            if (mTopInfoByTag != null) {
                // responseTime is reset on every call, so it records the latest call.
                mTopInfoByTag.setResponseTime(System.currentTimeMillis());
                String response = mTopInfoByTag.getResponse();
                if (TextUtils.isEmpty(response) || "null".equals(response)) {
                    mTopInfoByTag.setResponse(resStr);
                } else {
                    if (!TextUtils.isEmpty(response)) {
                        response += resStr;
                    }
                    mTopInfoByTag.setResponse(response);
                }
                // update writes the changed entity back by primary key.
                Popcorn.getDaoSession().getMTopInfoDao().update(mTopInfoByTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Overwrites the code and headers of the first row with this tag; unknown tags are ignored.
     */
    public static void updateMTopResponseCodeAndHeader(String tag, int responseCode, String headersStr) {
        try {
            MTopInfo mTopInfoByTag = getMTopInfoByTag(tag);
            if (mTopInfoByTag != null) {
                mTopInfoByTag.setResponseCode(responseCode);
                mTopInfoByTag.setResponseHeader(headersStr);
                Popcorn.getDaoSession().getMTopInfoDao().update(mTopInfoByTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
