package com.garsavan.web.h5container.webclient

/** A request the page makes, with the body and headers its script sent. */
data class WebViewRequest(
    val url: String,
    val method: String,
    val body: String,
    val headers: Map<String, String>
)
