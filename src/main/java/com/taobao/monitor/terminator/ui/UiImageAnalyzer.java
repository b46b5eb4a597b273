/*
 * Detects pages whose large images stay blank: analysis records, for each large ImageView, whether
 * it holds a drawable under a key built from its window position and size, and gathers
 * loading-state tags set on the view. result then reports when at least four distinct image slots
 * exist and under 30% of them have content, listing the gathered tags in the detail.
 */
package com.taobao.monitor.terminator.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.taobao.monitor.terminator.utils.DeviceUtils;
import com.taobao.monitor.terminator.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class UiImageAnalyzer implements UiAnalyzer{

    private final static int DP50 = DeviceUtils.dp2px(50f);

    /**
     * View tag id read in analysis; a String value there of ERROR or START is logged into errors.
     */
    private final static int APM_UI_KEY = -308;

    private final static String ERROR = "ERROR";

    private final static String START = "START";

    private final List<String> errors = new ArrayList<>();

    /**
     * Slot key mapped to whether any view seen at that slot had a drawable; views with the same
     * position and size share one entry.
     */
    private final Map<String, Boolean> viewFeatures = new HashMap<>();


    private void analysisBitmap(View view, Drawable drawable) {
        String key = view2Feature(view);
        // A slot that was true stays true; a false slot turns true when a later view at the same
        // place has a drawable.
        Boolean flag = viewFeatures.get(key);
        if (flag == null) {
            if (drawable != null) {
                viewFeatures.put(key, true);
            } else {
                viewFeatures.put(key, false);
            }
        } else if (!flag) {
            if (drawable != null) {
                viewFeatures.put(key, true);
            }
        }
    }

    private void analysisToken(View view, String state) {
        if (ERROR.equals(state)) {
            errors.add(view.getClass().getSimpleName());
        } else if (START.equals(state)) {
            // START is recorded with an IMAGE_ERROR prefix, ERROR with the bare class name;
            // entries are not deduplicated.
            errors.add("IMAGE_ERROR" + view.getClass().getSimpleName());
        }
    }

    private Drawable getRealDrawable(Drawable drawable) {
        // Unwraps one level, so a wrapper around nothing counts as blank.
        if (drawable instanceof DrawableWrapper) {
            return ((DrawableWrapper) drawable).getDrawable();
        } else {
            return drawable;
        }
    }

    private boolean isImage(View view) {
        // Views whose class is named HImageView are left out even if they are ImageViews.
        if (!view.getClass().getSimpleName().equals("HImageView")) {
            if (view instanceof ImageView) {
                return true;
            }
        }
        return false;
    }

    private boolean isSmallView(View view) {
        // Area test: if DP50 were 150 px, a 100x200 view (20000) is under 22500 and skipped.
        return view.getWidth() * view.getHeight() < DP50 * DP50;
    }

    private String view2Feature(View view) {
        View root = view.getRootView();
        int windowTop = ViewUtils.screenWidth;
        int[] location = new int[2];
        view.getLocationInWindow(location);

        return location[0] + "" + location[1] + "" + view.getWidth() + "" + view.getHeight();
    }

    @Override
    public void analysis(View view) {
        if (!isImage(view)) {
            return;
        }
        if (isSmallView(view)) {
            return;
        }

        Drawable drawable = ((ImageView)view).getDrawable();

        analysisBitmap(view, getRealDrawable(drawable));

        Object temp = view.getTag(APM_UI_KEY);
        if (temp instanceof String) {
            analysisToken(view, (String) temp);
        }

    }

    @Override
    public UiAnalyzerResult result() {

        int imageCount = viewFeatures.size();
        int validImageCount = 0;

        Collection<Boolean> values = viewFeatures.values();
        for (Boolean enabled : values) {
            if (enabled != null && enabled) {
                validImageCount++;
            }
        }

        float ratio = 0.3f;

        // Example: 10 slots with 2 filled give 0.2, below 0.3, so a report; 3 blank slots give
        // none because there are fewer than 4.
        if (imageCount >= 4 && validImageCount * 1f / imageCount < ratio) {

            StringBuilder sb = new StringBuilder();

            for (String error : errors) {
                sb.append(error).append(" ");
            }

            sb.append("the images not show!(imageCount:" + imageCount +";validImageCount:" + validImageCount + ")");

            return new UiAnalyzerResult("70%以上的图片空白", sb.toString());

        }

        return null;

    }
}
