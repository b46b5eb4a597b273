package com.alibaba.pictures.phenix

import android.app.Application
import com.taobao.phenix.compat.mtop.MtopHttpLoader
import com.taobao.phenix.loader.network.HttpLoader

/**
 * The image HTTP loader used when the CDN download path is on; it fetches as the plain loader does.
 */
class XcdnLoader(application: Application) : HttpLoader by MtopHttpLoader(application)
