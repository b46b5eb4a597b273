package com.alibaba.pictures.videobase.utils
