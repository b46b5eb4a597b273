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
import com.taobao.phenix.compat.TBNetwork4Phenix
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
     * This is false while config is null, so logging stays off until init has run.
     */
    @JvmStatic
    fun isLoggable() = config?.isLogEnabled() == true

    @JvmStatic
    fun init(application: Application, config: IMoImageConfig) {
        // These two fields are set before any setup step so that the debug logging during setup
        // already sees the config.
        this.application = application
        this.config = config
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            Phenix.o = true
            Pexode.f = true
        }

        Phenix.g().i(application)

        // useXcdn is read only here, so it must be set before init to have any effect.
        if (useXcdn) {
            setupXcdnHttpLoader(application)
        } else {
            setupHttpLoader(application)
        }

        // The chain build at the end of setupScheduler asserts state from the calls above, so
        // setupScheduler must stay last.
        setupDiskCacheConfig()
        setupScheduler()

        Pexode.e(SystemDecoder())
        Pexode.e(APngDecoder())
        Pexode.e(WebpDecoder())

        val elf = Phenix.g().d.a()
        Pexode.j(elf)
        Pexode.h(application)
        StatMonitor4Phenix.a(application, MoNetworkAnalyzer())
        TBNetwork4Phenix.a()
        Phenix.g().h(MoLocalSchemeHandler())
    }

    private fun setupHttpLoader(application: Application) {
        try {
            val builder = Phenix.g().f
            val httpLoader = MtopHttpLoader(application)
            Preconditions.b(!builder.a, "HttpLoaderBuilder has been built, not allow with() now")
            builder.b = httpLoader
            TBNetwork4Phenix.a = true
            UnitedLog.e("TBNetwork4Phenix", "http loader setup")
        } catch (e: RuntimeException) {
            UnitedLog.c("TBNetwork4Phenix", "http loader setup error=%s", e)
        }
        // This line runs even when setup failed and only the error was logged above.
        MoImageLogger.logDebug("setupHttpLoader-use-default-httplaoder")
    }

    private fun setupXcdnHttpLoader(application: Application) {
        val builder = Phenix.g().f
        val httpLoader = XcdnLoader(application)
        // There is no try block here, so a failed check throws out of init and skips every later
        // step.
        Preconditions.b(!builder.a, "HttpLoaderBuilder has been built, not allow with() now")
        builder.b = httpLoader
        MoImageLogger.logDebug("setupHttpLoader-use-xcdn")
    }

    private fun setupDiskCacheConfig() {
        val diskCacheSupplier = AlivfsDiskCacheSupplier()
        diskCacheSupplier.a = HashMap()

        // Any Throwable from the alivfs init is only logged, so the disk cache supplier below is
        // still set up.
        try {
            AVFSAdapterManager.c().also {
                if (!it.a) {
                    val phenix = Phenix.g()
                    it.a(phenix.j as Application?)
                }
            }
        } catch (e: Throwable) {
            UnitedLog.c("DiskCache", "alivfs inited error=%s", e)
        }

        try {
            val builder = Phenix.g().c
            Preconditions.b(!builder.b, "DiskCacheBuilder has been built, not allow with() now")
            builder.c = diskCacheSupplier
            UnitedLog.e("Alivfs4Phenix", "disk cache setup, top1=%s top2=%s top3=%s top4=%s top5=%s",
                null, null, null, null, null)
        } catch (e: RuntimeException) {
            UnitedLog.c("Alivfs4Phenix", "disk cache setup error=%s", e)
        }
    }

    private fun setupScheduler() {
        try {
            val builder = Phenix.g().g
            val supplier = TBScheduler4Phenix()
            Preconditions.b(!builder.a, "SchedulerSupplier has been built, not allow central() now")
            builder.b = supplier
            UnitedLog.e("TBScheduler4Phenix", "enable unify thread pool")
            val OLD_PHONE_SCORE = 40
            val MIDDLE_PHONE_SCORE = 60
            val MIDDLE_PHONE_SCORE_END = 75
            val GOOD_PHONE_SCORE_END = 90
            val EXPIRED_NETWORK = 25000
            // A missing score, or a null result from ApmManager.b(), counts as 0 and takes the
            // no-score branch.
            val score = ApmManager.b()?.getInt("oldDeviceScore") ?: 0
            var maxRunning = 6
            var maxNetworkAtFast = 5
            var maxDecode = 3
            var maxNetworkAtSlow = 3
            // The tiers for running, fast, decode and slow are 1 to 40 giving 4/3/2/2, 41 to 60
            // giving 5/4/3/2, 61 to 75 giving 6/5/3/3, 76 to 90 giving 7/6/3/3, and above 90
            // giving 8/6/4/3. Every decode and network limit stays at or below maxRunning, which
            // the checks below require.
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
            UnitedLog.e(
                "TBScheduler4Phenix",
                "setup max running=%d, decode=%d, fast network=%d, slow network=%d, network expired=%d, score=%d",
                maxRunning,
                maxDecode,
                maxNetworkAtFast,
                maxNetworkAtSlow,
                EXPIRED_NETWORK,
                score
            )
            // A failing check throws and skips the remaining assignments, but the values assigned
            // before it stay set.
            Preconditions.b(!builder.a, "SchedulerSupplier has been built, not allow maxRunning() now")
            if (builder.b == null) {
                Preconditions.b(maxRunning >= 3, "max running cannot be lower than core size")
            } else {
                Preconditions.b(maxRunning > 0, "max running must be greater than zero")
            }
            // This is assigned before the checks below, which compare each limit against it.
            builder.g = maxRunning
            Preconditions.b(!builder.a, "SchedulerSupplier has been built, not allow maxDecodeRunning() now")
            Preconditions.b(maxDecode <= builder.g, "max decode running cannot be greater than max running")
            builder.c = maxDecode
            Preconditions.b(!builder.a, "SchedulerSupplier has been built, not allow maxNetworkRunningAtFast() now")
            Preconditions.b(maxNetworkAtFast <= builder.g, "max network running at fast cannot be greater than max running")
            builder.d = maxNetworkAtFast
            Preconditions.b(!builder.a, "SchedulerSupplier has been built, not allow maxNetworkRunningAtSlow() now")
            Preconditions.b(maxNetworkAtSlow <= builder.g, "max network running at slow cannot be greater than max running")
            builder.e = maxNetworkAtSlow
            Preconditions.b(!builder.a, "SchedulerSupplier has been built, not allow networkRunningExpired() now")
            builder.f = EXPIRED_NETWORK
        } catch (e: RuntimeException) {
            UnitedLog.c("TBScheduler4Phenix", "init running scheduler error=%s", e)
        }

        // build the Phenix chain producer
        val phenix = Phenix.g()
        // This block is outside the try, so a failed precondition here propagates out of init.
        synchronized(phenix) {
            Preconditions.a(phenix.j, "Phenix.with(Context) hasn't been called before chain producer building")
            phenix.i.a()
            UnitedLog.e("Initialize", "Phenix chain producer build complete")
        }
    }
}
