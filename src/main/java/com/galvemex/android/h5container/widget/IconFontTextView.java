/*
 * A text view that draws its characters with a font loaded from the app's assets, so glyphs show
 * as small icons. The XML constructors first read the asset path from the IconFont styleable
 * attribute, then init resolves it through IconFontTypeFace.get. When no path is set, as with the
 * one-argument constructor, the shared default font is used.
 */
package com.galvemex.android.h5container.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galvemex.android.h5container.R;

/**
 * 使用iconfont的字体代替图片，展示小图标
 */
public class IconFontTextView extends AppCompatTextView {

    private String iconFontAssetTypeface;
    private Context context;

    private static final String TAG = "IconFontTextView";

    public IconFontTextView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        Typeface tf = IconFontTypeFace.get(context, this.iconFontAssetTypeface);
        setTypeface(tf);
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.IconFont, defStyle, 0);
        this.iconFontAssetTypeface = a.getString(R.styleable.IconFont_iconFont_assetTypeface);
        a.recycle();
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run before init, because init reads the field that initAttrs fills.
        initAttrs(attrs, 0);
        init(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs, defStyle);
        init(context);
    }
}
