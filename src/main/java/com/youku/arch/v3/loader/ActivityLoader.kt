package com.youku.arch.v3.loader

import com.youku.arch.v3.page.GenericActivity

/**
 * Loader of a GenericActivity's page data, built once the activity has created its views.
 */
class ActivityLoader(val activity: GenericActivity)
