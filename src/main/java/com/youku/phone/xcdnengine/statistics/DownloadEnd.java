/*
 * Builds the end-of-download record: it seeds each dimension with a default, registers the point
 * with those keys, and lets callers overwrite the name, size and timings before commit() sends
 * them.
 */
package com.youku.phone.xcdnengine.statistics;

public class DownloadEnd extends Statistic {
    public DownloadEnd() {
        // commit() reads bizId from measureValues, so it starts at 0.0.
        measureValues.put(Keys.BIZ_ID, 0.0);
        setDimension(Keys.URL, "");

        //初始化业务字段
        setDimension(Keys.VERSION, "");
        setDimension(Keys.DOMAIN, "");
        setDimension(Keys.COST, "-1");
        setDimension(Keys.ERRCODE, "-1");
        setDimension(Keys.T1, "0");
        setDimension(Keys.T2, "0");
        setDimension(Keys.T3, "0");
        setDimension(Keys.T8, "0");
        setDimension(Keys.SIZE, "0");
        setDimension(Keys.SPEED, "0");
        setDimension(Keys.NAME, "");

        // register() runs last because it registers exactly the keys in dimensionValues at that
        // moment, and a key first set afterwards would not be in the registered dimension set.
        register();
    }

    /**
     * 获取监控点
     *
     * @return 监控点
     */
    @Override
    public final String getMonitorPoint() {
        return "end";
    }

    /**
     * 设置文件名和文件大小，为null的参数不设置
     *
     * @param name 文件名
     * @param size 文件大小
     */
    public final void setNameAndSize(String name, String size) {
        // A null argument keeps the current value, so setNameAndSize(null, "1024") changes only
        // size and leaves name as "".
        if (name != null) {
            setDimension(Keys.NAME, name);
        }
        if (size != null) {
            setDimension(Keys.SIZE, size);
        }
    }

    /**
     * 设置t1、t2、t3、t8维度字段，为null的参数不设置
     */
    public final void setTimings(String t1, String t2, String t3, String t8) {
        if (t1 != null) {
            setDimension(Keys.T1, t1);
        }
        if (t2 != null) {
            setDimension(Keys.T2, t2);
        }
        if (t3 != null) {
            setDimension(Keys.T3, t3);
        }
        if (t8 != null) {
            setDimension(Keys.T8, t8);
        }
    }
}
