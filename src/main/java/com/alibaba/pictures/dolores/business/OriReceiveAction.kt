/*
 * Marker interface with no members and no type parameter.
 */
package com.alibaba.pictures.dolores.business

interface OriReceiveAction
