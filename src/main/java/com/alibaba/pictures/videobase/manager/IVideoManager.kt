/*
 * Marker interface for video managers; it declares no members.
 */
package com.alibaba.pictures.videobase.manager

interface IVideoManager
