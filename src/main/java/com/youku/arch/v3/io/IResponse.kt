package com.youku.arch.v3.io

/**
 * The response to a page's data request.
 */
interface IResponse
