/*
 * Round-trips CurrencyBean through toJsonString and fastjson parsing. The currency map must
 * survive unchanged when a rate is set, and a missing rate must read back as null.
 */
package com.garsavan.basic.currency

import com.alibaba.fastjson.JSON
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CurrencyBeanTest {

    private fun restore(bean: CurrencyBean): CurrencyBean =
        JSON.parseObject(bean.toJsonString(), CurrencyBean::class.java)

    @Test
    fun savedCurrencyReadsBackWithAndWithoutRate() {
        val hkd = CurrencyBean().apply { code = "HKD"; name = "港币"; symbol = "HK$"; rate = 7.8 }
        assertEquals(hkd.currencyMap, restore(hkd).currencyMap)

        val noRate = CurrencyBean().apply { code = "CNY"; symbol = "¥" }
        assertNull(restore(noRate).rate)
        assertEquals("CNY", restore(noRate).currencyMap["code"])
    }
}
