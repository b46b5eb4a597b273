/*
 * Declares IRegionInfo as an interface with no members.
 */
package com.alibaba.pictures.cornerstone.protocol

interface IRegionInfo {
}
