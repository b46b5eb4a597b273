package com.garsavan.basic.language

/** The version of the language texts: major.minor.patch. */
data class LanguageVersion(val major: Int, val minor: Int, val patch: Int)
