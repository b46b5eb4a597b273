/*
 * Reports the build type to BuildTypeService users found through AutoService. Because getBuildType
 * is fixed to RELEASE, isDebug is false and isReleaseBuild is true.
 */
package com.garsavan.stg.merchant.build

import com.google.auto.service.AutoService
import com.garsavan.common.build.BuildTypeService

@AutoService(BuildTypeService::class)
class BuildType : BuildTypeService {

  override fun isReleaseBuild(): Boolean = !isDebug()

  override fun isDebug(): Boolean = "DEBUG".equals(getBuildType(), ignoreCase = true)

  override fun getBuildType(): String = "RELEASE"
}
