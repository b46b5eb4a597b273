/*
 * Marker interface for player controllers; it declares no members.
 */
package com.alibaba.pictures.videobase.controller

interface IPlayerController
