package com.garsavan.uitl
