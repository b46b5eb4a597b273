package com.garsavan.stg.merchant.startup

import android.content.Context
import androidx.startup.Initializer
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.pay.IPay
import java.util.ServiceLoader

/**
 * 支付SDK渠道初始化
 */
class PayStartUp : BaseStartUp() {
    override fun create(context: Context): Any {
        initPay(context)
        return "PayStartUp"
    }

    /**
     * All three run first, because the pay SDK is set up on top of them.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            NetworkStartUp::class.java,
            SecurityGuardStartUp::class.java,
            CornerstoneStartUp::class.java
        )
    }

    /**支付SDK渠道初始化*/
    fun initPay(context: Context) {
        // If no IPay is found, nothing happens. There is no try/catch here, so an exception from
        // initPay leaves create.
        ServiceLoader.load(IPay::class.java)?.firstServiceOrNull()?.initPay(context)
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }
}
