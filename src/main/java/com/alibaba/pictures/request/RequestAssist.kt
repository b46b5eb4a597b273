package com.alibaba.pictures.request
