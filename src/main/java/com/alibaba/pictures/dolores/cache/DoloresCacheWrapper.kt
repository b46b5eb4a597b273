package com.alibaba.pictures.dolores.cache
