/*
 * Declares a final class with no members, so it has only the default constructor and inherited Any
 * behavior.
 */
package com.garsavan.common.pay

class PayManager
