package com.garsavan.basic.extensions
