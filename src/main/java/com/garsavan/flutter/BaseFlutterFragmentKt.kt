package com.garsavan.flutter
