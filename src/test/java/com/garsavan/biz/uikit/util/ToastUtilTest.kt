/*
 * Checks the custom toast view ToastUtil builds. The test covers its centred gravity, the icon
 * chosen by type, and the message line, which shows only when a message is given. It also checks
 * that an empty title shows no toast. shownText reads a view from the latest toast's layout and
 * fails at once if the toast or the view is missing.
 */
package com.garsavan.biz.uikit.util

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.garsavan.biz_uikit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.Utils
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastUtilTest {

    @Before
    fun useThisTestsApp() = Utils.init(RuntimeEnvironment.getApplication())

    private fun shownText(id: Int): TextView =
        ShadowToast.getLatestToast().view!!.findViewById(id)!!

    @Test
    fun successShowsCentredToastWithSuccessIconAndTitleOnly() {
        ToastUtil.showSuccess("Saved")

        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().gravity)
        assertEquals("✓", shownText(R.id.tv_toast_icon).text.toString())
        assertEquals("Saved", shownText(R.id.tv_toast_title).text.toString())
        assertEquals(View.GONE, shownText(R.id.tv_toast_msg).visibility)
    }

    @Test
    fun errorTypeShowsErrorIconAndMessageLine_otherTypesHideIcon_noTitleShowsNothing() {
        // Type 3 shows the ✗ icon and a visible message line.
        ToastUtil.showToast(3, "Failed", "Try later")
        assertEquals("✗", shownText(R.id.tv_toast_icon).text.toString())
        assertEquals("Try later", shownText(R.id.tv_toast_msg).text.toString())
        assertEquals(View.VISIBLE, shownText(R.id.tv_toast_msg).visibility)

        // Type 0 hides the icon.
        ToastUtil.showToast(0, "Code sent", null)
        assertEquals(View.GONE, shownText(R.id.tv_toast_icon).visibility)

        // The toast record is reset so that an earlier toast cannot make the null check below
        // fail.
        ShadowToast.reset()
        ToastUtil.showError("")
        assertNull(ShadowToast.getLatestToast())
    }
}
