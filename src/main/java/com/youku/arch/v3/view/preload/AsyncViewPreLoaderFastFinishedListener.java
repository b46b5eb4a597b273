package com.youku.arch.v3.view.preload;

class AsyncViewPreLoaderFastFinishedListener implements AsyncLayoutInflater.OnFastFinishedListener {
}
