/*
 * Client variants, each with the lower-case name given in its constructor.
 */
package com.garsavan.basic

enum class APPClient(val clientName: String) {
    STG("stg"),
    STGM("stgm"),
    MaiSeat("maiseat"),
}
