package com.alibaba.pictures.cornerstone.common

/**
 * The app's config as IAppInfo hands it on. No member is called anywhere.
 */
interface IAppConfigProvider
