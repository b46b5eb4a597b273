package com.garsavan.plugin.request

/**
 * The handler the pigeon network channel hands "fetchRequest" messages to.
 */
typealias HttpNetWorkPluginHandler = unnamed.HKTNetworkChannel
