/*
 * Static dispatch points that pair a host OnPopcornCallback with either a target URL and context
 * or an environment mode.
 */
package com.cydevex.popcorn;

import android.content.Context;

import com.cydevex.popcorn.net.EnvModeEnum;

public abstract class PopcornCallbackDispatch {
    public static void notifyToUrl(Popcorn.OnPopcornCallback onPopcornCallback, Context context, String toUrl) {

    }

    public static void notifyEnvChange(Popcorn.OnPopcornCallback onPopcornCallback, EnvModeEnum envMode) {

    }
}
