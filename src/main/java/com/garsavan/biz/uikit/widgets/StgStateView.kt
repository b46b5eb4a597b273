package com.garsavan.biz.uikit.widgets
