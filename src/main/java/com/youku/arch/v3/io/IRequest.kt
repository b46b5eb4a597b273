package com.youku.arch.v3.io

/**
 * A data request an element sends.
 */
interface IRequest
