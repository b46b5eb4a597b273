/*
 * Home screen of the tool: it inflates the home layout, adds PopcornHomeFragment on first creation
 * only, and reapplies the stored interceptor switches each time it is created.
 */
package com.cydevex.popcorn;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cydevex.popcorn.ui.home.PopcornHomeFragment;

public class PopcornHomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_popcorn_home_activity);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would duplicate it.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, PopcornHomeFragment.newInstance())
                    .commitNow();
        }
        PopcornSwitchActivity.initSwitch();
    }
}
