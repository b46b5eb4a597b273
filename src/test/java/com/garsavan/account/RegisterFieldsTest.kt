/*
 * Checks that the register form's fields and the agreement list come from the server through
 * AccountRepository. It reads the first value of each flow on a worker thread while the main
 * looper stays under the test's control.
 */
package com.garsavan.account

import android.os.Looper
import com.garsavan.account.repo.AccountRepository
import com.garsavan.account.repo.response.register.ProtocolBean
import com.garsavan.account.repo.response.register.RegisterFieldBean
import com.garsavan.basic.nav.ImsNav
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterFieldsTest {

    @After
    fun tearDown() = AccountHost.reset()

    /**
     * Runs block on a new thread and waits for its result. It then idles the main looper so
     * anything the block posted there runs before the test asserts. runCatching stores a thrown
     * error as a failed Result, so the wait still ends and getOrThrow rethrows that error on the
     * test thread.
     */
    private fun <T> onWorker(block: suspend () -> T): T {
        val result = AtomicReference<Result<T>>()
        thread { result.set(runCatching { runBlocking { block() } }) }
        AccountHost.waitUntil { result.get() != null }
        shadowOf(Looper.getMainLooper()).idle()
        return result.get().getOrThrow()
    }

    @Test
    fun registerFormFieldsAndAgreementsComeFromTheServer() {
        AccountHost.start("userLogin")
        val repository = AccountRepository()
        @Suppress("UNCHECKED_CAST")
        val fields = onWorker { repository.doGetRegisterFields().first() } as List<RegisterFieldBean>
        assertEquals(listOf("userName", "region", "protocol"), fields.map { it.customerFieldId })
        // The last field, the protocol row, names the agreement key that also appears first in the
        // agreement list below.
        assertEquals("merchant_agreement", fields.last().filedProtocolKey)

        val agreement = onWorker { repository.doGetAgreementProtocol().first() } as ProtocolBean
        assertEquals(listOf("merchant_agreement", "merchant_privacy"), agreement.agreementList!!.map { it.protocolId })
    }
}
