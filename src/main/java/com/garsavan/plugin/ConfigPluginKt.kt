package com.garsavan.plugin
