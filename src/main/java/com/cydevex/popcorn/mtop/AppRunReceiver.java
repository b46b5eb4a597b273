/*
 * On the "popcorn_config" action, reads the string extra of the same name and passes it to
 * Popcorn.tryMock; all other actions are ignored.
 */
package com.cydevex.popcorn.mtop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydevex.popcorn.Popcorn;

public class AppRunReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if("popcorn_config".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            String config = bundle.getString("popcorn_config");
            Popcorn.tryMock(context, config);
        }
    }
}
