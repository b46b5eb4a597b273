package com.garsavan.stg.merchant.build

import com.google.auto.service.AutoService
import com.garsavan.common.build.BuildTypeService

@AutoService(BuildTypeService::class)
class BuildType : BuildTypeService {

  override val isReleaseBuild: Boolean
    get() = isDebug

  override val isDebug: Boolean
    get() = "RELEASE".equals("RELEASE", ignoreCase = true)

  override val buildType: String
    get() = "RELEASE"
}
