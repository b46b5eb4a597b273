package com.alibaba.pictures.dolores.request
