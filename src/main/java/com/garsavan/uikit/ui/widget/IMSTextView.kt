/*
 * A text view that loads its android:text resource through getTextByResId and applies a numeric
 * font weight from XML. During init, a non-zero text resource id is passed to getTextByResId, and
 * any non-null result replaces the text. The weight then comes from android:textFontWeight, or
 * else from the custom textFontWeight attribute. Assigning fontWeight rebuilds the current
 * typeface at that weight and keeps its italic style.
 */
package com.garsavan.uikit.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IntRange
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.TypefaceCompat
import com.garsavan.basic.language.getTextByResId
import com.garsavan.uikit.R

@SuppressLint("CustomViewStyleable")
open class IMSTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Stays -1 when neither weight attribute is given. The setter stores the value but changes
     * nothing while typeface is null.
     */
    @setparam:IntRange(from = 1, to = 1000)
    var fontWeight: Int = -1
        set(value) {
            field = value
            // Keeps the italic flag of the current typeface so only the weight changes.
            typeface?.run {
                val italic = isItalic
                setTypeface(TypefaceCompat.create(context, this, value, italic))
            }
        }

    init {
        attrs?.run {
            val textTypefaceValues = intArrayOf(android.R.attr.text)
            val textTypefaceArray = context.obtainStyledAttributes(this, textTypefaceValues)
            val textRes = textTypefaceArray.getResourceId(0, 0)
            // An id of 0 means the attribute is missing or not a resource reference, so
            // plain-string text is left as the superclass set it.
            textRes.takeIf { it != 0 }?.run {
                getTextByResId()?.run {
                    setText(this)
                }
            }
            textTypefaceArray.recycle()

            val typedArray = context.obtainStyledAttributes(
                this,
                R.styleable.HKTextView
            )

            // android:textFontWeight wins when both attributes are present.
            if (typedArray.hasValue(R.styleable.HKTextView_android_textFontWeight)) {
                fontWeight = typedArray.getInt(R.styleable.HKTextView_android_textFontWeight, -1)
            } else if (typedArray.hasValue(R.styleable.HKTextView_textFontWeight)) {
                fontWeight = typedArray.getInt(R.styleable.HKTextView_textFontWeight, -1)
            }
            typedArray.recycle()
        }
        // Assigning the property to itself reruns the setter. With no typeface yet, the call is
        // posted to a later main-thread pass.
        if (fontWeight != -1) {
            if (typeface == null) {
                // 字体尚未加载时，延后重新应用fontWeight
                post {
                    fontWeight = fontWeight
                }
            } else {
                fontWeight = fontWeight
            }
        }
    }


}
