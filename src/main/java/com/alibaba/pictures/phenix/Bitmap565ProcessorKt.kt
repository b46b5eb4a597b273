package com.alibaba.pictures.phenix
