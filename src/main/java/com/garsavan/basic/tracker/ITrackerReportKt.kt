package com.garsavan.basic.tracker
