package com.garsavan.stg.merchant.graph
