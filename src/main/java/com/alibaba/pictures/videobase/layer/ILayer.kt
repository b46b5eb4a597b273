/*
 * Marker interface for layers; it declares no members.
 */
package com.alibaba.pictures.videobase.layer

interface ILayer
