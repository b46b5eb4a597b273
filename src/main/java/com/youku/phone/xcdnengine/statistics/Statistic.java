/*
 * Base for a monitoring point: subclasses fill measureValues and dimensionValues and call
 * register() once the dimension keys are set, and commit() later sends the current values under
 * Keys.PROJECT and the subclass's point name. Both methods read the same maps, so the registered
 * dimensions are those present when register() runs.
 */
package com.youku.phone.xcdnengine.statistics;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;

public abstract class Statistic {
    /**
     * 待统计的数值字段
     */
    public final HashMap<String, Double> measureValues = new HashMap<>();
    /**
     * 待统计的维度字段
     */
    public final HashMap<String, String> dimensionValues = new HashMap<>();

    /**
     * 获取监控点
     *
     * @return 监控点
     */
    public abstract String getMonitorPoint();

    /**
     * 设置维度字段
     *
     * @param key   维度字段名
     * @param value 维度字段的值
     */
    public final void setDimension(String key, String value) {
        dimensionValues.put(key, value);
    }

    /**
     * 注册监控点
     */
    public final void register() {
        // Only bizId is registered as a measure, and it is the only measure commit() sends; other
        // entries in measureValues are ignored.
        MeasureSet measureSet = MeasureSet.create();
        //数值字段
        measureSet.addMeasure(Keys.BIZ_ID);

        DimensionSet dimensionSet = DimensionSet.create();
        //维度字段
        for (String key : dimensionValues.keySet()) {
            dimensionSet.addDimension(key, dimensionValues.get(key));
        }

        //注册监控点
        AppMonitor.register(Keys.PROJECT, getMonitorPoint(), measureSet, dimensionSet);
    }

    /**
     * 提交bizId数值字段和所有维度字段
     */
    public final void commit() {
        MeasureValueSet measureValueSet = MeasureValueSet.create().setValue(Keys.BIZ_ID, measureValues.get(Keys.BIZ_ID));

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setMap(dimensionValues);

        AppMonitor.Stat.commit(Keys.PROJECT, getMonitorPoint(), dimensionValueSet, measureValueSet);
    }
}
