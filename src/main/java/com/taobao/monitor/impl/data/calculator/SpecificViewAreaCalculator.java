/*
 * Measures what share of a view's on-screen rectangle is covered by content rectangles gathered
 * from its subtree. calculate builds a ViewInfoCollector that starts at the view and measures
 * coordinates against the root view, and collects padded ViewInfo rectangles. It then sweeps
 * vertical edge lines across the view from left to right, adding up covered area with the Tree
 * from LineTreeCalculatorWithPadding. The result carries the fraction, the collector's focus flag,
 * any covering view and any stop-tagged view found; pooled Line and ViewInfo objects go back to
 * their pools first.
 */
package com.taobao.monitor.impl.data.calculator;

import android.view.View;

import com.taobao.monitor.impl.data.ViewUtils;
import com.taobao.monitor.impl.data.calculator.LineTreeCalculatorWithPadding.Line;
import com.taobao.monitor.impl.data.calculator.LineTreeCalculatorWithPadding.LineComparator;
import com.taobao.monitor.impl.data.calculator.LineTreeCalculatorWithPadding.Tree;
import com.taobao.monitor.logger.DataLoggerUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 根据实际可见的view面积占比进行计算
 */
public class SpecificViewAreaCalculator implements ICalculator {

    /**
     * View whose clamped on-screen area is the denominator; the walk also starts here.
     */
    public final View view;
    /**
     * Reference view for all coordinates; it is also the collector's initial stopView, which is
     * why an unchanged stopView is reported as null.
     */
    public final View rootView;

    public SpecificViewAreaCalculator(View view, View rootView) {
        this.view = view;
        this.rootView = rootView;
    }

    @Override
    public final CalculateResult calculate() {
        // The collector's rootView is the measured view and its stopView is the root view, so the
        // next call walks the measured view's subtree with coordinates relative to rootView.
        ViewInfoCollector collector = new ViewInfoCollector(view, rootView);
        collector.drawables.clear();
        collector.editFocusable = false;
        ArrayList<ViewInfo> rects = new ArrayList<>();
        // 收集view的信息
        collector.collectViewInfos(collector.rootView, collector.stopView, rects, null);
        // Read after the walk: if a stop-tagged descendant was met, the collector replaced
        // stopView with it; otherwise it is still rootView and the result gets null.
        View outView = collector.stopView;
        float percent = 0f;
        if (rects.size() != 0) {
            // The view's rectangle relative to rootView is clamped to the screen; for example y =
            // -50 with height 300 gives top 0 and bottom 250 on any screen taller than 250.
            int[] viewInWindowCoordinates = ViewUtils.getRelativeLocation(view, rootView);
            int top = viewInWindowCoordinates[1];

            top = Math.max(0, top);
            int bottom = viewInWindowCoordinates[1] + view.getHeight();

            bottom = Math.min(ViewUtils.screenHeight, bottom);
            int left = viewInWindowCoordinates[0];

            left = Math.max(0, left);
            int right = viewInWindowCoordinates[0] + view.getWidth();

            right = Math.min(ViewUtils.screenWidth, right);
            int rh = bottom - top;
            // Extents of off-screen views come out negative and are raised to 0, so area is 0 and
            // percent stays 0.
            if (rh <= 0) {
                rh = 0;
            }

            int rw = right - left;
            if (rw <= 0) {
                rw = 0;
            }

            int area = rw * rh;
            if (area != 0) {
                ArrayList<Line> lines = new ArrayList<>();

                for (ViewInfo info : rects) {
                    // Each content rectangle is widened by its padding and clipped to the view's
                    // bounds, so nearby content merges; e.g. left 100 and right 200 with padding
                    // 10 give edges at 90 and 210.
                    int _top = Math.max(top, info.top - info.topPadding);
                    int _bottom = Math.min(bottom, info.bottom + info.bottomPadding);
                    // Rectangles wholly above or below the view give _top > _bottom and add no
                    // lines.
                    if (_top <= _bottom) {
                        int _left = info.left - info.leftPadding;
                        if (_left < left) {
                            _left = left;
                        }

                        // A Line is reused from the shared pool when one is there, else allocated.
                        Line in = (Line) Line.pool.poll();
                        if (in == null) {
                            in = new Line();
                        }
                        in.x = _left;
                        in.top = _top;
                        in.bottom = _bottom;
                        // Type 0 marks an entering edge and type 1 a leaving edge; the update call
                        // below passes true only for type 0.
                        in.type = 0;
                        int _right = info.right + info.rightPadding;
                        if (_right > right) {
                            _right = right;
                        }

                        Line out = (Line) Line.pool.poll();
                        if (out == null) {
                            out = new Line();
                        }
                        out.x = _right;
                        out.top = _top;
                        out.bottom = _bottom;
                        out.type = 1;
                        lines.add(in);
                        lines.add(out);
                    }
                }

                if (lines.size() != 0) {
                    Collections.sort(lines, new LineComparator());
                    // x starts at 0, so the first strip runs from 0 to the first line's x.
                    int x = 0;
                    int visible = 0;
                    Tree segments = new Tree(0, top, bottom);

                    for (Line line : lines) {
                        int _x = line.x;
                        // Before a line is applied, the strip between the previous x and this one
                        // is credited with (count - 1) times its width, using the Tree's count
                        // before this line changes it; lines sharing one x add nothing between
                        // them.
                        if (_x > x) {
                            int segs = segments.count;
                            if (segs > 1) {
                                visible += (segs - 1) * (_x - x);
                            }

                            x = _x;
                        }
                        LineTreeCalculatorWithPadding.update(segments, line, line.type == 0);
                    }

                    // For example visible 5000 over a 100 by 200 view, area 20000, gives 0.25.
                    percent = (float) visible * 1.0F / (float) area;

                    // 回收到复用池
                    for (Line line : lines) {
                        // At most 100 lines are kept for reuse; the rest are left to garbage
                        // collection.
                        if (line != null && Line.pool.size() < 100) {
                            Line.pool.add(line);
                        }
                    }
                }
            }
        }
        DataLoggerUtils.log("DrawCalculator2", "SpecificViewAreaCalculator calculate percent = " + percent);
        // ViewInfos go back to their pool whether or not the sweep ran.
        for (ViewInfo info : rects) {
            info.recycle();
        }
        // Cleared so the collector holds none of this run's drawables after return.
        collector.drawables.clear();
        return new CalculateResult(percent, collector.editFocusable, collector.coveringView,
            outView == rootView ? null : outView);
    }
}
