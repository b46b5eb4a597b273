/*
 * An immutable pair of a language key and its string-to-string map, with equality based on both
 * fields.
 */
package com.garsavan.uitl

data class LanguageInfo(
    val languageKey: String,
    val languageMap: Map<String, String>,
)
