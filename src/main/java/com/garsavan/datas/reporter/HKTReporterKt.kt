package com.garsavan.datas.reporter
