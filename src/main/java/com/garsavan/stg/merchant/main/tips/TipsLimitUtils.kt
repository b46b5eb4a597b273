/*
 * Declares an empty class with no members, state or behavior.
 */
package com.garsavan.stg.merchant.main.tips

class TipsLimitUtils
