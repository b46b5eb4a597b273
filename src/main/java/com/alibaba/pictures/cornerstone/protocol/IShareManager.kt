/*
 * Declares IShareManager with only an empty companion object and no members.
 */
package com.alibaba.pictures.cornerstone.protocol

interface IShareManager {

    companion object {
    }
}
