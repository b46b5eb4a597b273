/*
 * Lists the client apps by the name string each one reports.
 */
package com.alibaba.pictures.cornerstone

/**
 * The library's client apps, compared with [Cornerstone.clientName] (AppInfoProxy.getClientName()).
 */
enum class APPClient(val clientName: String) {
    TPP("tpp"),
}
