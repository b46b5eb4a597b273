/*
 * Floating overlay panel that lets the user pick which mock exception type is active, and that can
 * be dragged around the screen. initData builds one ExceptionItem per entry of the parallel
 * MOCK_EXCEPTION_TYPE and MOCK_EXCEPTION_NAME arrays and marks as checked the one equal to the
 * stored type. initView then turns each item into a clickable chip, so the two must run in that
 * order. A click saves the type through SharedPreferencesHelper and moves the selected styling,
 * and touch drags reposition the window through WindowMgrUtil.
 */
package com.cydevex.popcorn.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydevex.popcorn.R;
import com.cydevex.popcorn.constants.Constants;
import com.cydevex.popcorn.util.DensityUtil;
import com.cydevex.popcorn.util.PopUtil;
import com.cydevex.popcorn.util.SharedPreferencesHelper;
import com.cydevex.popcorn.util.WindowMgrUtil;

import java.util.ArrayList;
import java.util.List;

public class MockExceptionView extends FrameLayout {


    private float mDownX;
    private float mDownY;
    /**
     * Touch point inside this view at ACTION_DOWN; it is subtracted from raw cursor positions
     * while dragging, so the grabbed spot stays under the finger.
     */
    private float mDownInnerX, mDownInnerY;
    private int mSysBarHeight;
    /**
     * Drag threshold in pixels, converted in initView from THRESHOLD_MOVE_DISTANCE in dp; at
     * density 2 it is 20 px.
     */
    private float mMoveDistantThreshold;

    private static final float THRESHOLD_MOVE_DISTANCE = 10;// dp

    private List<ExceptionItem> exceptionItems = new ArrayList<ExceptionItem>();

    /**
     * The selected item and its chip. They are set while building chips for the item that matched
     * the stored type, then replaced on each click of a different type.
     */
    private ExceptionItem mCurrentItem;
    private TextView mCurrentItemView;

    public MockExceptionView(@NonNull Context context) {
        super(context);
        initData();
        initView();
    }

    public MockExceptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
        initView();
    }

    public MockExceptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        initView();
    }

    /**
     * 显示控件
     */
    public void showOverlay() {
        WindowMgrUtil.showOverlay(getContext(), this);
    }

    /**
     * 更新控件的位置
     */
    public void updateOverlay(int x, int y) {
        WindowMgrUtil.updateOverlay(getContext(), this, x, y);
    }

    /**
     * 关闭控件
     */
    public void closeOverlay() {
        WindowMgrUtil.removeOverlay(this);
    }


    private void initData() {
        // MOCK_EXCEPTION_NAME is indexed with the same i, so it must be at least as long as
        // MOCK_EXCEPTION_TYPE.
        for (int i = 0; i < Constants.MOCK_EXCEPTION_TYPE.length; i++) {
            ExceptionItem item = new ExceptionItem(
                    Constants.MOCK_EXCEPTION_NAME[i],
                    Constants.MOCK_EXCEPTION_TYPE[i],
                    SharedPreferencesHelper.getMockExceptionType().equals(Constants.MOCK_EXCEPTION_TYPE[i]));
            exceptionItems.add(item);
        }
    }

    private void initView() {
        mSysBarHeight = DensityUtil.getStatusBarHeight(getContext());
        mMoveDistantThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                THRESHOLD_MOVE_DISTANCE, getResources().getDisplayMetrics());

        LayoutInflater.from(getContext()).inflate(R.layout.ali_popcorn_exception_mock, this);
        LinearLayout layout = findViewById(R.id.popcorn_exception_type_container);
        // Clears whatever the layout declared, so the container holds exactly one chip per item,
        // in array order.
        layout.removeAllViews();
        int size = PopUtil.getListSize(exceptionItems);
        for (int i = 0; i < size; i++) {
            layout.addView(createTypeView(exceptionItems.get(i)));
        }
    }

    private TextView createTypeView(ExceptionItem exceptionItem) {
        // The margins are 5 dp on the left and right and none above or below.
        MarginLayoutParams margin = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int pading = DensityUtil.dip2px(getContext(), 5);
        margin.setMargins(pading, 0, pading, 0);
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor(exceptionItem.isChecked ? "#FFFFFF" : "#FF1268"));
        textView.setBackgroundResource(exceptionItem.isChecked ? R.drawable.popcorn_mock_exception_selected_bg : R.drawable.popcorn_mock_exception_normal_bg);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setText(exceptionItem.exceptionName);
        textView.setLayoutParams(margin);
        textView.setTag(exceptionItem);
        if (exceptionItem.isChecked) {
            mCurrentItem = exceptionItem;
            mCurrentItemView = textView;
        }
        // Types in UNCOMPLATEFUN get the invalid background, which overrides any selected look,
        // and a click on them only shows a toast.
        if (Constants.UNCOMPLATEFUN.contains(exceptionItem.exceptionType)) {
            textView.setBackgroundResource(R.drawable.popcorn_mock_exception_invalid_bg);
            textView.setOnClickListener(v -> showDevelopingToast(v));
        } else {
            textView.setOnClickListener(v -> onTypeItemClick(textView, v));
        }
        return textView;
    }

    public static void showDevelopingToast(View view) {
        PopUtil.toast("开发中...");
    }

    /**
     * The type is saved on every click, even a repeat; the styling and checked flags change only
     * when it differs from the current selection.
     */
    private void onTypeItemClick(TextView textView, View view) {
        ExceptionItem exceptionItem = (ExceptionItem) view.getTag();
        SharedPreferencesHelper.setMockExceptionType(exceptionItem.exceptionType);
        if (!exceptionItem.exceptionType.equals(mCurrentItem.exceptionType)) {
            resetMockExceptionUI(textView);
            mCurrentItem.isChecked = false;
            exceptionItem.isChecked = true;
            mCurrentItem = exceptionItem;
            mCurrentItemView = textView;
        }
    }

    private void resetMockExceptionUI(TextView itemView) {
        mCurrentItemView.setTextColor(Color.parseColor("#FF1268"));
        mCurrentItemView.setBackgroundResource(R.drawable.popcorn_mock_exception_normal_bg);
        itemView.setTextColor(Color.parseColor("#FFFFFF"));
        itemView.setBackgroundResource(R.drawable.popcorn_mock_exception_selected_bg);
    }

    /**
     * Always returns true, so this view keeps receiving the MOVE and UP events of a gesture it
     * started. During a move the new position is the raw cursor minus the inner down point:
     * grabbing at inner (30, 40) with the cursor at (200, 500) places the overlay at (170, 460).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cursorX = event.getRawX();
        float cursorY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = cursorX;
                mDownY = cursorY;
                mDownInnerX = event.getX();
                mDownInnerY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMoving(cursorX, cursorY)) {
                    float x = cursorX - mDownInnerX;
                    float y = cursorY - mDownInnerY;
                    updateOverlay((int) x, (int) y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownInnerX = mDownInnerY = 0;
                mDownX = mDownY = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A drag starts once either axis exceeds the threshold. With 20 px, moving from (100, 300) to
     * (115, 310) does not count, while (125, 300) does. A raw X below the status bar height never
     * counts.
     */
    private boolean isMoving(float curX, float curY) {
        if (curX < mSysBarHeight) {
            return false;
        }

        float dX = Math.abs(curX - mDownX);
        float dY = Math.abs(curY - mDownY);
        return dX > mMoveDistantThreshold || dY > mMoveDistantThreshold;
    }

    /**
     * Holder for one chip; onTypeItemClick flips isChecked, and the instance is stored as the
     * chip's tag.
     */
    public static class ExceptionItem {
        public String exceptionName;
        public String exceptionType;
        public boolean isChecked;

        public ExceptionItem() {
        }

        public ExceptionItem(String exceptionName, String exceptionType) {
            this.exceptionName = exceptionName;
            this.exceptionType = exceptionType;
        }

        public ExceptionItem(String exceptionName, String exceptionType, boolean isChecked) {
            this.exceptionName = exceptionName;
            this.exceptionType = exceptionType;
            this.isChecked = isChecked;
        }
    }

}
