package com.youku.arch.v3.io

/**
 * Builds the requests a page sends for its data; each page supplies its own.
 */
interface RequestBuilder
