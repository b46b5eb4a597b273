package com.garsavan.network.uploader
