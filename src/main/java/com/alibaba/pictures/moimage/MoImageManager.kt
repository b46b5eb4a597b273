/*
 * Sets up the Phenix image pipeline once at startup and holds the settings other code reads, such
 * as the config, monitor and URL fixer. init stores the application and config, binds Phenix to
 * the application, picks an HTTP loader by useXcdn, and sets up the disk cache and scheduler
 * limits. It then builds the chain producer, installs decoders and registers flow monitoring and a
 * local scheme handler. Phenix.with must run before the build inside setupScheduler.
 */
package com.alibaba.pictures.moimage

import android.app.Application
import android.os.Build

import com.alibaba.pictures.phenix.MoLocalSchemeHandler
import com.alibaba.pictures.phenix.MoNetworkAnalyzer
import com.alibaba.pictures.phenix.XcdnLoader
import com.alibaba.youku.webp4pexode.WebpDecoder
import com.taobao.alivfsadapter.AVFSAdapterManager
import com.taobao.application.common.ApmManager
import com.taobao.pexode.Pexode
import com.taobao.pexode.decoder.APngDecoder
import com.taobao.pexode.decoder.SystemDecoder
import com.taobao.phenix.common.UnitedLog
import com.taobao.phenix.compat.StatMonitor4Phenix
import com.taobao.phenix.compat.TBScheduler4Phenix
import com.taobao.phenix.compat.alivfs.AlivfsDiskCacheSupplier
import com.taobao.phenix.compat.mtop.MtopHttpLoader
import com.taobao.phenix.intf.Phenix
import com.taobao.tcommon.core.Preconditions

import java.util.HashMap

object MoImageManager {

    @JvmStatic
    var application: Application? = null

    @JvmStatic
    var config: IMoImageConfig? = null

    @JvmStatic
    var monitor: IMoImageViewMonitor? = null

    @JvmStatic
    var urlFixer: IImageUrlFixer? = null

    @JvmStatic
    var useXcdn = true

    /**
     * Returns false while config is null, so MoImageLogger writes nothing until a config that
     * enables logging has been set.
     */
    @JvmStatic
    fun isLoggable() = config?.isLogEnabled() == true

    @JvmStatic
    fun init(application: Application, config: IMoImageConfig) {
        this.application = application
        this.config = config
        // This applies only on API level 28 exactly; every other version keeps the libraries' own
        // ashmem settings.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            Phenix.noAshmem = true
            Pexode.noAshmem = true
        }

        // Sets Phenix's application context, which the build in setupScheduler checks; moving this
        // after setupScheduler makes that check throw.
        Phenix.instance().with(application)

        // useXcdn is read only here, so changing it after init does not swap the loader.
        if (useXcdn) {
            setupXcdnHttpLoader(application)
        } else {
            setupHttpLoader(application)
        }

        // setupScheduler ends by building the chain producer, so it comes after the loader and
        // disk cache setup.
        setupDiskCacheConfig()
        setupScheduler()

        Pexode.installDecoder(SystemDecoder())
        Pexode.installDecoder(APngDecoder())
        Pexode.installDecoder(WebpDecoder())

        Pexode.prepare(application)
        StatMonitor4Phenix.setupFlowMonitor(application, MoNetworkAnalyzer())
        Phenix.instance().registerLocalSchemeHandler(MoLocalSchemeHandler())
    }

    private fun setupHttpLoader(application: Application) {
        // A RuntimeException here is logged and swallowed, leaving this loader unset; the debug
        // line below is written either way.
        try {
            val builder = Phenix.instance().httpLoaderBuilder()
            val httpLoader = MtopHttpLoader(application)
            builder.with(httpLoader)
            UnitedLog.i("TBNetwork4Phenix", "http loader setup")
        } catch (e: RuntimeException) {
            UnitedLog.e("TBNetwork4Phenix", "http loader setup error=%s", e)
        }
        MoImageLogger.logDebug("setupHttpLoader-use-default-httplaoder")
    }

    private fun setupXcdnHttpLoader(application: Application) {
        // Unlike setupHttpLoader there is no try block, so any exception here propagates out of
        // init and skips every later step.
        val builder = Phenix.instance().httpLoaderBuilder()
        val httpLoader = XcdnLoader(application)
        builder.with(httpLoader)
        MoImageLogger.logDebug("setupHttpLoader-use-xcdn")
    }

    private fun setupDiskCacheConfig() {
        val diskCacheSupplier = AlivfsDiskCacheSupplier()
        // An empty map is assigned, so no per-cache size entries are set on the supplier.
        diskCacheSupplier.cacheSizes = HashMap()

        try {
            // Initializes the AVFS adapter only if it is not already initialized; any Throwable is
            // logged and caught, so the disk cache builder below still runs.
            AVFSAdapterManager.getInstance().also {
                if (!it.isInitialized) {
                    val phenix = Phenix.instance()
                    it.ensureInitialized(phenix.applicationContext() as Application?)
                }
            }
        } catch (e: Throwable) {
            UnitedLog.e("DiskCache", "alivfs inited error=%s", e)
        }

        try {
            val builder = Phenix.instance().diskCacheBuilder()
            builder.with(diskCacheSupplier)
            UnitedLog.i("Alivfs4Phenix", "disk cache setup, top1=%s top2=%s top3=%s top4=%s top5=%s",
                null, null, null, null, null)
        } catch (e: RuntimeException) {
            UnitedLog.e("Alivfs4Phenix", "disk cache setup error=%s", e)
        }
    }

    private fun setupScheduler() {
        try {
            val builder = Phenix.instance().schedulerBuilder()
            val supplier = TBScheduler4Phenix()
            builder.central(supplier)
            UnitedLog.i("TBScheduler4Phenix", "enable unify thread pool")
            // These bounds form the score bands 1–40, 41–60, 61–75, 76–90 and above 90, and each
            // band picks its own limits below.
            val OLD_PHONE_SCORE = 40
            val MIDDLE_PHONE_SCORE = 60
            val MIDDLE_PHONE_SCORE_END = 75
            val GOOD_PHONE_SCORE_END = 90
            val EXPIRED_NETWORK = 25000
            // A missing score counts as 0 and takes the
            // no-score branch.
            val score = ApmManager.getAppPreferences().getInt("oldDeviceScore", 0)
            // These defaults stand unchanged for the 61–75 band. For example, score 55 gives
            // running 5, fast 4, decode 3 and slow 2, and score 95 gives 8, 6, 4 and 3.
            var maxRunning = 6
            var maxNetworkAtFast = 5
            var maxDecode = 3
            var maxNetworkAtSlow = 3
            // Zero or negative scores go to the else branch, which only lowers maxNetworkAtSlow to
            // 2.
            if (score > 0) {
                if (score <= OLD_PHONE_SCORE) {
                    maxRunning = 4
                    maxNetworkAtFast = 3
                    maxDecode = 2
                    maxNetworkAtSlow = 2
                } else if (score <= MIDDLE_PHONE_SCORE) {
                    maxRunning = 5
                    maxNetworkAtFast = 4
                    maxNetworkAtSlow = 2
                } else if (score <= MIDDLE_PHONE_SCORE_END) {
                    maxRunning = 6
                } else if (score <= GOOD_PHONE_SCORE_END) {
                    maxRunning = 7
                    maxNetworkAtFast = 6
                } else {
                    maxRunning = 8
                    maxNetworkAtFast = 6
                    maxDecode = 4
                }
            } else {
                // no device score available
                maxNetworkAtSlow = 2
            }
            UnitedLog.i(
                "TBScheduler4Phenix",
                "setup max running=%d, decode=%d, fast network=%d, slow network=%d, network expired=%d, score=%d",
                maxRunning,
                maxDecode,
                maxNetworkAtFast,
                maxNetworkAtSlow,
                EXPIRED_NETWORK,
                score
            )
            // A failing check throws and skips the remaining settings, but the ones set before it
            // stay set. Each limit must stay at or below maxRunning.
            builder.maxRunning(maxRunning)
                .maxDecodeRunning(maxDecode)
                .maxNetworkRunningAtFast(maxNetworkAtFast)
                .maxNetworkRunningAtSlow(maxNetworkAtSlow)
                .networkRunningExpired(EXPIRED_NETWORK)
        } catch (e: RuntimeException) {
            // A scheduler setup failure is only logged; the chain producer below is still built.
            UnitedLog.e("TBScheduler4Phenix", "init running scheduler error=%s", e)
        }

        // build the Phenix chain producer
        val phenix = Phenix.instance()
        // The check and the build run while holding the Phenix instance's lock. checkNotNull is
        // outside any try, so a missing context throws out of init and skips the decoder and
        // monitor setup that init runs next.
        synchronized(phenix) {
            Preconditions.checkNotNull(phenix.applicationContext(), "Phenix.with(Context) hasn't been called before chain producer building")
            phenix.build()
            UnitedLog.i("Initialize", "Phenix chain producer build complete")
        }
    }
}
