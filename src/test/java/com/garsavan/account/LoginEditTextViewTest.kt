/*
 * Checks LoginEditTextView alone inside a bare AppCompatActivity: the password eye toggle, the
 * input filter, country-code parsing and the verify-code countdown. field builds a fresh activity
 * and view for each test, and the countdown is driven by advancing the main looper's clock.
 */
package com.garsavan.account

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garsavan.account.widget.LoginEditTextView
import com.garsavan.profile.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginEditTextViewTest {

    private fun field(): LoginEditTextView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return LoginEditTextView(activity).also { activity.setContentView(it) }
    }

    /**
     * The inner EditText, whose text and transformation method the assertions read.
     */
    private val LoginEditTextView.edit get() = findViewById<EditText>(R.id.editText)!!

    @Test
    fun passwordEyeTogglesTheMaskAndDigitsFilterRejectsLetters() {
        val view = field()
        view.showPasswordStyle(true, false)
        assertTrue(view.edit.transformationMethod is PasswordTransformationMethod)
        view.findViewById<View>(R.id.ivPswdIcon)!!.performClick()
        // Clicking the eye removes the mask, leaving no transformation method.
        assertNull(view.edit.transformationMethod)

        view.setInputType(256)
        view.setText("12a")
        // Under input type 256, text with a letter is rejected whole rather than stripped, so
        // "12a" leaves the input empty.
        assertEquals("", view.inputText)
        view.setText("123")
        assertEquals("123", view.inputText)
    }

    @Test
    fun countryCodeAndCountdownButton() {
        val view = field()
        view.showType = LoginEditTextView.ShowType.CHOOSE
        view.setCountryCode("+852", true)
        // The plus sign is dropped, so "+852" gives "852". With the flag false, the placeholder
        // "Select" gives an empty code.
        assertEquals("852", view.countryCode)
        view.setCountryCode("Select", false)
        assertEquals("", view.countryCode)

        val button = view.findViewById<TextView>(R.id.btnCountDown)!!
        button.visibility = View.VISIBLE
        var clicks = 0
        view.setCountDownBtnClickListener { clicks++ }
        button.performClick()
        assertEquals(1, clicks)

        view.startVerifyCountDown("testKey")
        // After 1.5 s of looper time the button is counting down. The "Resend 5" prefix holds for
        // any remaining count from 50 to 59, so the exact tick does not matter.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertFalse(button.isEnabled)
        assertTrue(button.text.toString().startsWith("Resend 5"))
        // Sixty more seconds outlast the countdown, which re-enables the button and restores its
        // label.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertTrue(button.isEnabled)
        assertEquals("Get code", button.text.toString())
    }
}
