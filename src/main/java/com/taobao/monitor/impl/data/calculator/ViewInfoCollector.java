/*
 * Walks a view tree depth first and gathers rectangles of views that show content, for
 * area-coverage calculations. collectViewInfos filters each view by on-screen visibility and by
 * stop, cover and filter tags. It then treats a loaded WebView as one rectangle, recurses into a
 * ViewGroup's children, or tests a leaf with hasViewContent. Rectangles go into the caller's list,
 * while stopView, coveringView, editFocusable and the drawables set carry state across the
 * recursive calls of a walk. Coordinates are relative to the parentView given at the top call,
 * which recursion passes down unchanged.
 */
package com.taobao.monitor.impl.data.calculator;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.monitor.impl.common.DynamicConstants;
import com.taobao.monitor.impl.data.DefaultWebView;
import com.taobao.monitor.impl.data.ViewUtils;
import com.taobao.monitor.impl.data.WebViewProxy;
import com.taobao.monitor.procedure.ViewToken;

import java.util.ArrayList;
import java.util.HashSet;

public class ViewInfoCollector {
     /**
      * Read by callers as the starting view; collectViewInfos itself works from its view argument.
      */
     public final View rootView;
     /**
      * Replaced by each stop-tagged view met during a walk; unchanged if none is found.
      */
     public View stopView;
     /**
      * Set to the last cover-tagged view found taking over 70% of the screen; null if none.
      */
     public View coveringView;
     /**
      * Drawables already credited as content, so a drawable shared by several ImageViews counts
      * once per walk.
      */
     public final HashSet<Drawable> drawables = new HashSet<>();
     public boolean editFocusable = false;

    public ViewInfoCollector(View rootView, View stopView) {
        this.rootView = rootView;
        this.stopView = stopView;
    }

    /**
     * parentView is not the tree parent but the fixed reference for coordinates and for the stop
     * check; debugInfo, when non-null, receives rectangles of views tagged invalid_view.
     */
    public final void collectViewInfos(
        View view,
        View parentView,
        ArrayList<ViewInfo> rects,
        ArrayList<ViewInfo> debugInfo
    ) {
        //非可视区区域直接返回
        if (!isVisibleInArea(view, parentView)) {
            return;
        }

        // Exceptions from reading tags or checking cover are caught below and ignored; the view
        // then falls through to the ViewGroup or leaf handling.
        try {
            // 带截止标记的子view：记录下来，不再向下遍历
            Object stop = view.getTag(ViewToken.STOP_TAG);
            // A view equal to parentView is never recorded as a stop, so a walk starting at the
            // reference view still descends into it.
            if (Boolean.TRUE.equals(stop) && parentView != view) {
                stopView = view;
                return;
            }
            // A covering view ends its branch: neither it nor its children are added to rects.
            if (isMostlyCovered(view, parentView)) {
                coveringView = view;
                return;
            }
            Object filter = view.getTag(ViewToken.FILTER_TAG);
            // Tagged views skip the content check: valid_view counts its whole clipped rectangle
            // without visiting children, while ignore_view and invalid_view add nothing to rects.
            if (filter instanceof String) {
                if ("ignore_view".equals(filter)) {
                    return; //过滤掉了
                } else if ("valid_view".equals(filter)) { // 如果是明确为有效view 那么直接添加就可以了
                    rects.add(ViewInfo.obtainClipped(view, parentView));
                    return;
                } else if ("invalid_view".equals(filter)) {
                    ViewInfo info = ViewInfo.obtainClipped(view, parentView);
                    if (debugInfo != null) {
                        debugInfo.add(info);
                    }
                    return;
                }
            }
        } catch (Exception e) {
        }

        if (view instanceof ViewGroup) { // ViewGroup
            ViewGroup viewGroup = (ViewGroup)view;
            //已加载完成的WebView整体视为有效内容
            if ((viewGroup instanceof WebView || WebViewProxy.INSTANCE.isWebView(viewGroup)) &&
                isFullyLoadedWebView(viewGroup)) {
                // A WebView counts as one rectangle only at progress exactly 100; otherwise its
                // children are walked like any ViewGroup's.
                rects.add(ViewInfo.obtainClipped(viewGroup, parentView));
            } else {
                // 深度遍历子view
                int count = viewGroup.getChildCount();
                // Children are copied into an array first, so the child list is read once before
                // any recursion.
                View[] array = new View[count];
                for (int i = 0; i < count; i++) {
                    array[i] = viewGroup.getChildAt(i);
                }
                for (int i = 0; i < count; i++) {
                    View child = array[i];
                    // A null child ends the loop, so its later siblings are not visited.
                    if (child == null) {
                        return;
                    }
                    collectViewInfos(child, parentView, rects, debugInfo);
                }
            }
        } else { // View
            // focusable[0] is written only for an EditText, and every leaf reached overwrites
            // editFocusable, so after the walk it reflects the last leaf visited.
            boolean[] focusable = new boolean[1];
            // The shared drawables set is passed in so a repeated drawable is credited once.
            if (hasViewContent(view, /*condition2*/false, drawables, focusable)) {
                rects.add(ViewInfo.obtainClipped(view, parentView));
            }

            // 记录EditText是否可获取焦点
            editFocusable = focusable[0];
        }
    }

    /**
     * Requires overlap with the screen, a positive height and VISIBLE; a view at y = 1920 on a
     * 1920-high screen fails because top must be below screenHeight.
     */
    public static boolean isVisibleInArea(View view, View parentView) {
        int[] viewInWindowCoordinates = ViewUtils.getRelativeLocation(view, parentView);
        int top = viewInWindowCoordinates[1];
        int bottom = viewInWindowCoordinates[1] + view.getHeight();
        int left = viewInWindowCoordinates[0];
        int right = viewInWindowCoordinates[0] + view.getWidth();
        int visibleHeight = bottom - top;
        return top < ViewUtils.screenHeight && bottom > 0 &&
            left < ViewUtils.screenWidth && right > 0 &&
            visibleHeight > 0 &&
            view.getVisibility() == View.VISIBLE;
    }

    /**
     * True only when checkCoverView is on, COVER_TAG is Boolean.TRUE and the clamped area, without
     * padding, exceeds 70% of the screen; e.g. 1080 by 1500 on a 1080 by 1920 screen is about 0.78
     * and counts.
     */
    public static boolean isMostlyCovered(View view, View parentView) {
        //带覆盖标记且面积超过屏幕70%的view
        if (!DynamicConstants.checkCoverView) {
            return false;
        } else {
            Object cov = view.getTag(ViewToken.COVER_TAG);
            if (Boolean.TRUE.equals(cov)) {
                int areaRebuild = ViewUtils.screenWidth * ViewUtils.screenHeight;
                ViewInfo info1 = ViewInfo.obtain(view, parentView);
                float availArea = (float)((info1.bottom - info1.top) * (info1.right - info1.left)) / areaRebuild;
                if (availArea > 0.7F) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断非ViewGroup的view是否有内容；EditText的可聚焦状态写入cb[0]
     */
    public static boolean hasViewContent(View view, boolean condition2, HashSet<Drawable> drawables,
                                            boolean[] cb) {
        // The drawable is unwrapped one level from a DrawableWrapper; if it is not content or was
        // already counted, the background is tried instead, unwrapped only when condition2 is
        // false.
        if (view instanceof ImageView) {
            Drawable imageViewDrawable = ((ImageView)view).getDrawable();
            if (imageViewDrawable instanceof DrawableWrapper) {
                imageViewDrawable = ((DrawableWrapper)imageViewDrawable).getDrawable();
            }
            if (isDrawableContent(imageViewDrawable) && !drawables.contains(imageViewDrawable)) {
                drawables.add(imageViewDrawable);
                return true;
            } else {
                Drawable backgroundDrawable = view.getBackground();
                if (!condition2 && backgroundDrawable instanceof DrawableWrapper) {
                    backgroundDrawable = ((DrawableWrapper)backgroundDrawable).getDrawable();
                }
                if (isDrawableContent(backgroundDrawable) && !drawables.contains(backgroundDrawable)) {
                    drawables.add(backgroundDrawable);
                    return true;
                }

                return false;
            }
        } else if (view instanceof TextView) {
            // Any EditText counts as content, empty or not, and reports its focusability through
            // cb[0].
            if (view instanceof EditText) {
                cb[0] = view.isFocusable();
                return true;
            } else if (!condition2 && view instanceof Button) {
                return true;
            } else {
                CharSequence text = ((TextView)view).getText();
                return !TextUtils.isEmpty(text.toString());
            }
        } else if (!condition2 && "com.taobao.android.dinamicx.view.DXNativeFastText".equals(
            view.getClass().getName())) {
            // A view whose runtime class name equals the string above counts when condition2 is
            // false.
            return true;
        } else {
            // Any other leaf, such as a plain View, counts only when condition2 is true, which
            // also turns off the Button and class-name checks above.
            return condition2;
        }
    }

    /**
     * 判断WebView（或代理识别的WebView）是否已加载完成
     *
     * @param view 待判断的view
     * @return 加载进度为100时返回true
     */
    public static boolean isFullyLoadedWebView(ViewGroup view) {
        // Progress must equal 100 exactly; a WebView is read through DefaultWebView, other views
        // through WebViewProxy and only if it recognises them.
        boolean validFlag = false;
        if (view instanceof WebView) {
            WebView webView = (WebView)view;
            int progressHeight = DefaultWebView.INSTANCE.getProgress(webView);
            if (progressHeight == 100) { //当加载进度到达100%时确实是已经加载完
                validFlag = true;
            }
        } else { // 代理识别的WebView
            WebViewProxy webViewStandardTool = WebViewProxy.INSTANCE;
            if (webViewStandardTool.isWebView(view)) {
                int progress = webViewStandardTool.getProgress(view);
                if (progress == 100) {
                    validFlag = true;
                }
            }
        }
        return validFlag;
    }

    /**
     * Only these five types count; null, ColorDrawable or any other type gives false.
     */
    public static boolean isDrawableContent(Drawable drawable) {
        return drawable instanceof BitmapDrawable || drawable instanceof NinePatchDrawable ||
            drawable instanceof AnimationDrawable || drawable instanceof ShapeDrawable ||
            drawable instanceof PictureDrawable;
    }
}
