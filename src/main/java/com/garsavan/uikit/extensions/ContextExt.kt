package com.garsavan.uikit.extensions
