/*
 * Marker interface implemented by ImageUploader; it declares no members.
 */
package com.garsavan.network.uploader

interface IImageUploader {
}
