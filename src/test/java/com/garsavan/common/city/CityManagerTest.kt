/*
 * Checks that the city manager found through ServiceLoader reads the current city from the local
 * key-value store, and falls back to code 110100 with the name 北京 when neither key is set.
 * Cornerstone is initialised first because LocalKVProxy.kvData is the store the manager reads.
 */
package com.garsavan.common.city

import com.alibaba.pictures.cornerstone.proxy.LocalKVProxy
import com.garsavan.stg.merchant.startup.CornerstoneStartUp
import java.util.ServiceLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CityManagerTest {

    @Test
    fun currentCityComesFromTheLocalStoreWithBeijingAsDefault() {
        CornerstoneStartUp().initCornerstone(RuntimeEnvironment.getApplication())
        val manager = ServiceLoader.load(ICityManager::class.java).first()
        // Both keys are removed so the first read sees an empty store and has to return the
        // default.
        LocalKVProxy.kvData.remove("current_city_code")
        LocalKVProxy.kvData.remove("current_city_name")
        assertEquals(CityBean(110100L, "北京"), manager.getCurrentCity())

        // Once both keys are written, the same call returns exactly what was stored.
        LocalKVProxy.kvData.putLong("current_city_code", 310100L)
        LocalKVProxy.kvData.putString("current_city_name", "上海")
        assertEquals(CityBean(310100L, "上海"), manager.getCurrentCity())
    }
}
