package com.youku.arch.v3.io

/**
 * Receives the response of a request an element sends.
 */
interface Callback
