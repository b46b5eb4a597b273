/*
 * Application class that adds nothing to CoreApplication's onCreate.
 */
package com.garsavan.stg.merchant

import com.garsavan.basic.CoreApplication

class LaunchApplication : CoreApplication() {
  override fun onCreate() {
    super.onCreate()
  }
}
