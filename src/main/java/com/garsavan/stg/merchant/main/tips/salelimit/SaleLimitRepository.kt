/*
 * Declares SaleLimitRepository with no members or constructor parameters.
 */
package com.garsavan.stg.merchant.main.tips.salelimit

class SaleLimitRepository
