package com.garsavan.account.ext
