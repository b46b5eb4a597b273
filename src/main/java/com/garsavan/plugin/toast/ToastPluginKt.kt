package com.garsavan.plugin.toast
