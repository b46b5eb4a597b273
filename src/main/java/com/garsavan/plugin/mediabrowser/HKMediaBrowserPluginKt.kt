package com.garsavan.plugin.mediabrowser
