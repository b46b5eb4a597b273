package com.garsavan.basic.utils

import androidx.lifecycle.MutableLiveData

/** The responsive-layout state (the current screen width in dp) that pages observe. */
class ResponsiveLiveData : MutableLiveData<Int>()
