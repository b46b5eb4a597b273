/*
 * Lays text views out in a 300 by 400 pixel FrameLayout and checks two results of
 * SpecificViewAreaCalculator: the share of the page it reports as covered, and the view where its
 * walk stops. The text helper adds a 300-wide TextView at a given top margin and height. The
 * layout helper measures and lays out the root at exactly 300 by 400, so every child has real
 * bounds before calculate() runs.
 */
package com.taobao.monitor.impl.data.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.monitor.procedure.ViewToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpecificViewAreaCalculatorTest {

    private static TextView text(Application app, FrameLayout root, String s, int top, int height) {
        TextView view = new TextView(app);
        view.setText(s);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(300, height);
        lp.topMargin = top;
        root.addView(view, lp);
        return view;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 300, 400);
    }

    @Test
    public void shareOfThePageCoveredByContentWithPadding() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(app);
        text(app, root, "a", 0, 190);
        // overlaps the first block; the union, padded by 10 px, spans rows 0..250
        text(app, root, "b", 100, 140);
        // An empty text at rows 300..400 adds nothing to the covered area, so empty text views are
        // not counted.
        text(app, root, "", 300, 100);
        layout(root);
        CalculateResult result = new SpecificViewAreaCalculator(root, root).calculate();
        // 250 covered rows times the 300 px width, divided by the 120000 px page, gives 0.625.
        assertEquals(250f * 300 / (300 * 400), result.percent, 0.001f);
        assertNull(result.stopView);
    }

    @Test
    public void walkStopsAtAStopTaggedView() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(app);
        FrameLayout stop = new FrameLayout(app);
        // The tag sits under the ViewToken.STOP_TAG key. The walk therefore stops at this
        // container: the full-height text inside adds nothing, and the container comes back as
        // stopView.
        stop.setTag(ViewToken.STOP_TAG, Boolean.TRUE);
        root.addView(stop, new FrameLayout.LayoutParams(300, 400));
        text(app, stop, "hidden", 0, 400);
        layout(root);
        CalculateResult result = new SpecificViewAreaCalculator(root, root).calculate();
        assertEquals(0f, result.percent, 0f);
        assertSame(stop, result.stopView);
    }
}
