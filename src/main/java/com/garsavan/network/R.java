package com.garsavan.network;

/**
 * R file.
 */
public final class R {
}
