package com.taobao.alivfssdk.monitor.init;

public final class BuildConfig  {
}
