/*
 * Text view that draws with an icon font loaded from an iconfont.ttf file in FileUtil.sdDir rather
 * than from a bundled asset. refer() loads the Typeface lazily into a per-instance field.
 * Attaching applies that font and drops font padding. Detaching clears both the view's typeface
 * and the field, so each new attach reads the file again.
 */
package com.cydevex.popcorn.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cydevex.popcorn.util.FileUtil;

import java.io.File;

public class IconFontTextView extends AppCompatTextView {


    private Typeface sIconfont = null;

    public IconFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IconFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(Context context) {
        super(context);
    }

    /**
     * Reports the icon font rather than the typeface last set, and may trigger the file load; it
     * is null when the font could not be loaded.
     */
    @Override
    public Typeface getTypeface() {
        return refer();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setTypeface(refer());
        setIncludeFontPadding(false);
    }

    @Override
    public void onDetachedFromWindow() {
        setTypeface(null);
        unRefer(this);
        super.onDetachedFromWindow();
    }


    public Typeface refer() {
        if ((sIconfont == null)) {
            try {
                File fontFile = new File(FileUtil.sdDir, "iconfont.ttf");
                if (fontFile.exists()) {
                    sIconfont = Typeface.createFromFile(fontFile);
                }
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }
        }
        return sIconfont;
    }



    public void unRefer(View v) {

        sIconfont = null;
    }


}
