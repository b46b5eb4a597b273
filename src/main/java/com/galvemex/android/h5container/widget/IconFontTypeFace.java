/*
 * Loads Typeface objects from asset fonts and caches them per path, so each path is read from
 * assets at most once until clear() runs. get checks the cache under a lock and creates the
 * typeface on a miss. If loading fails, or the path is empty, it falls back to a lazily created
 * default built from icon.ttf. setDefaultTypeFace replaces that fallback, and setTextTypeFace
 * applies the resolved typeface to any TextView.
 */
package com.galvemex.android.h5container.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public class IconFontTypeFace {

    private final static Map<String, Typeface> cacheTypefaces = new LinkedHashMap<>();

    private static Typeface defaultTypeface = null;

    private static final String DEFAULT_ASSET_ICON_FONT = "icon.ttf";

    /**
     * Also drops a typeface given through setDefaultTypeFace, so the next fallback reloads
     * icon.ttf from assets.
     */
    public static void clear() {
        cacheTypefaces.clear();
        defaultTypeface = null;
    }

    public static Typeface get(@NonNull Context ctx, @Nullable String assetTypeface) {
        if (TextUtils.isEmpty(assetTypeface)) {
            return getDefaultTypeFace(ctx);
        }
        Typeface typeface;
        synchronized (cacheTypefaces) {
            typeface = cacheTypefaces.get(assetTypeface);

            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(ctx.getAssets(), assetTypeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Failed loads are not stored, so a later call with the same path tries the asset
                // again.
                if (typeface != null) {
                    cacheTypefaces.put(assetTypeface, typeface);
                } else {
                    typeface = getDefaultTypeFace(ctx);
                }
            }
        }
        return typeface;
    }

    public static Typeface getDefaultTypeFace(@NonNull Context ctx) {
        // Unlike the per-path loads in get, this creation has no try block, so an exception from
        // createFromAsset reaches the caller; it also runs outside the cache lock.
        if (defaultTypeface == null) {
            defaultTypeface = Typeface.createFromAsset(ctx.getAssets(), DEFAULT_ASSET_ICON_FONT);
        }
        return defaultTypeface;
    }

    public static void setDefaultTypeFace(Typeface typeface) {
        IconFontTypeFace.defaultTypeface = typeface;
    }

    public static void setTextTypeFace(@NonNull TextView textView, @Nullable String path) {
        Typeface typeface = IconFontTypeFace.get(textView.getContext(), path);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
