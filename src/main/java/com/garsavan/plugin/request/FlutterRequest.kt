/*
 * Base type for requests built from Flutter calls, reusing the Dolores basic request as is.
 */
package com.garsavan.plugin.request

import com.garsavan.network.DoloresBasicRequest

abstract class FlutterRequest<T> : DoloresBasicRequest<T>()
