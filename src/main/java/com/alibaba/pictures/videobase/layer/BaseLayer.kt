/*
 * Abstract base for layers, implementing ILayer without adding members.
 */
package com.alibaba.pictures.videobase.layer

abstract class BaseLayer : ILayer
