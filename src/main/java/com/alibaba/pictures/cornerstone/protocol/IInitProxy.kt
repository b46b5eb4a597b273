/*
 * Declares a memberless generic interface; implementations pick the type argument, as
 * CloudConfigInitProxyImpl does with ICloudConfig.
 */
package com.alibaba.pictures.cornerstone.protocol

interface IInitProxy<T>
{
}
