/*
 * Shows the protocol bottom sheet over the login page and checks two paths: confirming a passed-in
 * protocol emits its id on GlobalViewModel's single events, and the retry button loads the
 * server's agreements when none were passed. The sheet is reached through ImsNav's controller, and
 * its RecyclerView is laid out by hand so its item views exist.
 */
package com.garsavan.account

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.garsavan.account.itemview.bean.FieldProtocolItem
import com.garsavan.account.widget.dialog.ProtocolBottomSheetDialogFragment
import com.garsavan.basic.nav.ImsNav
import com.garsavan.biz.uikit.GlobalViewModel
import com.garsavan.profile.R
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProtocolBottomSheetTest {

    @After
    fun tearDown() = AccountHost.reset()

    @Test
    fun confirmingTheSheetReportsTheAgreedProtocol() {
        val activity = AccountHost.start("userLogin")
        val agreed = mutableListOf<String>()
        // Collected on the activity's scope, so agreed ids are gathered until the activity closes
        // in reset.
        activity.lifecycleScope.launch { GlobalViewModel.of(activity).singleEvents.collect { agreed += it } }
        val protocol = FieldProtocolItem(1, "p1", "service", "Service terms", "<p>Terms</p>", true, false, true, null)
        // The protocol list, the id to agree and the must-agree flag go in the arguments bundle
        // under these keys.
        ImsNav.navController!!.navigate(
            ImsNav.navController!!.graph.findNode("protocolBottomSheet")!!.id,
            bundleOf("protocol_key" to arrayListOf(protocol), "protocol_id" to "p1", "isMustAgreeProtocol" to false)
        )
        AccountHost.idle()
        val sheet = AccountHost.page<ProtocolBottomSheetDialogFragment>(activity)
        val root = sheet.requireView()
        val items = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        // Measuring and laying out by hand makes the RecyclerView create its item views.
        items.measure(0, 0); items.layout(0, 0, 1000, 2000)
        // Titles are shown numbered from 1 ahead of the protocol name.
        assertEquals("1. Service terms", items.getChildAt(0).findViewById<android.widget.TextView>(R.id.tvTitle)!!.text.toString())
        val confirm = root.findViewById<android.view.View>(R.id.btnConfirm)!!
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        AccountHost.idle()

        assertEquals(listOf("p1"), agreed)
    }

    @Test
    fun retryLoadsTheServersAgreements() {
        val activity = AccountHost.start("userLogin")
        ImsNav.navController!!.navigate(ImsNav.navController!!.graph.findNode("protocolBottomSheet")!!.id)
        AccountHost.idle()
        val items = AccountHost.page<ProtocolBottomSheetDialogFragment>(activity).requireView()
            .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        fun titles(): List<String> {
            items.measure(0, 0); items.layout(0, 0, 1000, 2000)
            return (0 until items.childCount).mapNotNull { items.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvTitle)?.text?.toString() }
        }
        // Lays the list out once so the retry item exists before it is clicked.
        titles()
        items.getChildAt(0).findViewById<android.view.View>(com.garsavan.biz_uikit.R.id.btnRetry)!!.performClick()
        AccountHost.waitUntil { titles().isNotEmpty() }

        // The two agreements come from BackendServer, numbered in the order given.
        assertEquals(listOf("1. Merchant service agreement", "2. Merchant privacy policy"), titles())
    }
}
