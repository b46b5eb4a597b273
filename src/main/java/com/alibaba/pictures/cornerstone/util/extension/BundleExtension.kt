package com.alibaba.pictures.cornerstone.util.extension
