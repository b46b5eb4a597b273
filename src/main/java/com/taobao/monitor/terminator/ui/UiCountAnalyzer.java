/*
 * Judges whether a native page looks broken by counting what it shows: analysis is called once per
 * view and updates shared counters and flags, and result then reads them. Text views, images that
 * hold a drawable and video-like surfaces count as content, while focused or filled input fields
 * and configured texts mark the page as a case not to report. A WebView in the upper quarter of
 * the screen makes its load progress the only test. Otherwise the page is reported when it has
 * neither text nor image, or fewer elements than the limit. Nothing in the class clears its state,
 * so each instance covers one pass.
 */
package com.taobao.monitor.terminator.ui;

import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Keep;

import com.taobao.monitor.terminator.configure.TextConfigure;
import com.taobao.monitor.terminator.utils.ViewUtils;

import java.util.Set;

@Keep
public class UiCountAnalyzer implements UiAnalyzer{

    private final static String TAG = "UiCountAnalyzer";

    /**
     * Texts that, when a text view shows exactly one of them, mark the page as a case not to
     * report.
     */
    private final static Set<String> BAD_CASE_FEATURE = TextConfigure.includedTexts;

    private int validViewCount;

    private boolean isWeb;

    private int progress;

    private boolean noText;

    private boolean noImage;

    /**
     * Once true it stays true, and result returns null before any other check.
     */
    private boolean isBadCase;

    /**
     * Minimum number of counted elements; result reports a page with fewer. The boolean
     * constructor fixes it at 5.
     */
    private final int limitElementCount;

    /**
     * When true, one counted image or video surface is enough for result to report nothing.
     */
    private final boolean isSimplePage;

    /**
     * Any non-empty input field content marks the page as a bad case, whatever the text is.
     */
    private void analysisEditContent(String content){
        if (!TextUtils.isEmpty(content)) {
            isBadCase = true;
        }
    }

    public UiCountAnalyzer(boolean isSimplePage){
        validViewCount = 0;
        noText = true;
        noImage = true;
        isWeb = false;
        isBadCase = false;
        progress = 0;
        this.isSimplePage = isSimplePage;
        this.limitElementCount = 5;
    }

    public UiCountAnalyzer(int limitElementCount){
        validViewCount = 0;
        noText = true;
        noImage = true;
        isWeb = false;
        isBadCase = false;
        progress = 0;
        this.isSimplePage = false;
        this.limitElementCount = limitElementCount;
    }


    /**
     * Exact, case-sensitive match; a null text never matches because equals(null) is false.
     */
    private boolean hasBadCaseFeature(String text) {
        for (String feature : BAD_CASE_FEATURE) {
            if (feature.equals(text)) {
                return true;
            }
        }
        return false;
    }

    private boolean isUpperView(View view) {

        // 是否在屏幕上方四分之一区域
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Compares the top edge in screen coordinates with a quarter of the screen height, e.g. on
        // a 2000 px screen the top must be under 500.
        return location[1] < ViewUtils.screenHeight / 4;

    }

    @Override
    public void analysis(View view) {
        // Only the view's own visibility flag is checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        String className = view.getClass().getSimpleName();

        if (view instanceof TextView || className.equals("WXTextView")) {
            validViewCount++;
            noText = false;

            String text = null;
            if (view instanceof TextView) {

                //TextView 存在焦点时为错误用例
                if (view.hasFocus()) {
                    isBadCase = true;
                }

                text = ((TextView)view).getText().toString();
                if (view instanceof EditText) {
                    analysisEditContent(text);
                }
            } else if (view.getClass().getSimpleName().equals("WXTextView")) {
                CharSequence desc = view.getContentDescription();
                if (desc != null) {
                    text = desc.toString();
                }

            }

            // Guarded so a bad case already found by focus or input text is not reset by a text
            // that does not match.
            if (!isBadCase) {
                isBadCase = hasBadCaseFeature(text);
            }



        } else if (view instanceof ImageView) {
            ImageView imageView = ((ImageView)view);
            // An ImageView with no drawable adds nothing, not even to validViewCount.
            if (imageView.getDrawable() != null) {
                validViewCount++;
                noImage = false;
            }
        } else if (view instanceof VideoView) {
            validViewCount++;
            noImage = false;
        } else if (className.equals("VideoView")) {
            validViewCount++;
            noImage = false;
        } else if (className.equals("TMCameraPreviewView")) {
            validViewCount++;
            noImage = false;
        } else if(className.equals("MediaTextureView")) {
            validViewCount++;
            noImage = false;
        } else if (view instanceof SurfaceView) {
            validViewCount++;
            noImage = false;
        } else if (view instanceof TextureView) {
            validViewCount++;
            noImage = false;
        } else if (!(view instanceof ViewGroup)){
            validViewCount++;
        }

        // If several WebViews qualify, the last one analyzed sets progress.
        if (view instanceof WebView && isUpperView(view)) {
            isWeb = true;
            progress = ((WebView) view).getProgress();
        }

        if (view instanceof com.uc.webview.export.WebView  && isUpperView(view)) {
            isWeb = true;
            progress = ((com.uc.webview.export.WebView) view).getProgress();
        }
    }

    @Override
    public UiAnalyzerResult result() {
        if (isBadCase) {
            return null;
        }

        if (isSimplePage && !noImage) {
            return null;
        }

        // A qualifying WebView decides alone: progress 60 gives a report with "progress:60",
        // progress 100 gives null, and the element-count checks are skipped.
        if (isWeb) {
            if (progress < 100) {
                return new UiAnalyzerResult("H5未加载完成","progress:" + progress);
            } else {
                return null;
            }
        } else if (noText && noImage) {
            return new UiAnalyzerResult("无图无文字", "validViewCount:" + validViewCount);
        } else if (validViewCount < limitElementCount) {
            return new UiAnalyzerResult("页面布局元素过少","validViewCount:" + validViewCount);
        } else {
            return null;
        }

    }

}
