/*
 * Relay activity that opens the Activity class passed in ACTIVITY_CLASS and forwards every
 * incoming extra plus closePage=true. Without TO_URL it starts the target and finishes at once.
 * With TO_URL it waits for the target's result and, on RESULT_OK, passes the URL to
 * Popcorn.toUrlParse before finishing.
 */
package com.cydevex.popcorn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.R;

/**
 * 页面跳转的中转页
 */
public class PopcornTransActivity extends AppCompatActivity {

    public static final String ACTIVITY_CLASS = "ACTIVITY_CLASS";
    public static final String TO_URL = "TO_URL";

    private String toUrl;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancel, leaves this page open.
        if (requestCode == 10231 && resultCode == RESULT_OK) { //跳转成功
            Popcorn.toUrlParse(this, toUrl);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popcorn_trans);
        Class clazz = (Class) getIntent().getSerializableExtra(ACTIVITY_CLASS);
        toUrl = getIntent().getStringExtra(TO_URL);
        Intent intent = new Intent(this, clazz);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // closePage is added only when extras exist, which is the case whenever ACTIVITY_CLASS
            // was supplied.
            extras.putBoolean("closePage", true);
            intent.putExtras(extras);
        }
        if (TextUtils.isEmpty(toUrl)) {
            startActivity(intent);
            finish();
        } else {
            startActivityForResult(intent, 10231);
        }
    }
}
