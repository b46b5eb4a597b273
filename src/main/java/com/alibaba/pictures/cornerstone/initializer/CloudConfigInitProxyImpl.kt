/*
 * Declares an IInitProxy implementation bound to ICloudConfig, with no members of its own.
 */
package com.alibaba.pictures.cornerstone.initializer

import com.alibaba.pictures.cornerstone.protocol.ICloudConfig
import com.alibaba.pictures.cornerstone.protocol.IInitProxy

class CloudConfigInitProxyImpl: IInitProxy<ICloudConfig> {

}
