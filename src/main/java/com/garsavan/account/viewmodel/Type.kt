/*
 * Names the two contact channels: phone and email.
 */
package com.garsavan.account.viewmodel

enum class Type {
    Phone, Email
}
