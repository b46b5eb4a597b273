/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.alibaba.pictures.videobase.view

interface IBaseVideoView {
}
