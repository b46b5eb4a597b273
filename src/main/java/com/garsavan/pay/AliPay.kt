/*
 * Declares an empty pay class with no members or behaviour.
 */
package com.garsavan.pay

class AliPay
