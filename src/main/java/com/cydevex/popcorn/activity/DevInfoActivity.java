/*
 * Shows a read-only device info screen built from the activity_popcorn_dev layout. onCreate fills
 * four rows, each holding a tv_title and a tv_content text view, with the utdid from UTDevice, the
 * TTID from Popcorn's config and the Android release version. The device ID row gets only fixed
 * placeholder text.
 */
package com.cydevex.popcorn.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.R;
import com.ut.device.UTDevice;

public class DevInfoActivity extends PopcornBaseActivity {

    LinearLayout mTtidView;
    LinearLayout mDeviceIDView;
    LinearLayout mUtDidView;
    LinearLayout mSystemVersionView;

    /**
     * 获取utdid
     *
     */
    public String getUTDIDData() {
        return UTDevice.getUtdid(this);
    }

    public String getTtidData() {
        return Popcorn.getPopcornConfig().TTID;
    }

    /**
     * Returns the model string from Build.MODEL.
     */
    public String getDeviceName() {
        new Build();
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popcorn_dev);
        mUtDidView = findViewById(R.id.ll_utdid);
        // Every row reuses the same tv_content and tv_title ids, so each lookup is scoped to its
        // row view rather than to the activity.
        TextView utidTvContent = mUtDidView.findViewById(R.id.tv_content);
        utidTvContent.setText(getUTDIDData());
        TextView utidTvTitle = mUtDidView.findViewById(R.id.tv_title);
        utidTvTitle.setText("utdid");

        // No device ID is read here: both the content and the title of this row get the same fixed
        // placeholder text.
        mDeviceIDView = findViewById(R.id.ll_device_id);
        TextView deviceTitle =  mDeviceIDView.findViewById(R.id.tv_content);
        deviceTitle.setText("暂未获取");

        TextView deviceTitleTv = mDeviceIDView.findViewById(R.id.tv_title);
        deviceTitleTv.setText("暂未获取");


        mTtidView = findViewById(R.id.ll_ttid);
        TextView ttidTvContent = mTtidView.findViewById(R.id.tv_content);
        ttidTvContent.setText(getTtidData());
        TextView ttidTvTitle = mTtidView.findViewById(R.id.tv_title);
        ttidTvTitle.setText("ttid");

        mSystemVersionView = findViewById(R.id.ll_system_version);
        TextView systemVersionTvContent = mSystemVersionView.findViewById(R.id.tv_content);
        // The release string gets a fixed prefix, e.g. release "13" shows as "Android版本13".
        systemVersionTvContent.setText("Android版本" + getSystemVersion());
        TextView systemVersionTvTitle = mSystemVersionView.findViewById(R.id.tv_title);
        systemVersionTvTitle.setText("SystemVersion");
    }
}
