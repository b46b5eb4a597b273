package com.youku.arch.v3.core.parser

/**
 * Converts raw data into an element value.
 */
interface IParser<RAW, ELEMENT> {
    /**
     * @param raw raw data
     * @return parsed element
     */
    fun parse(raw: RAW): ELEMENT
}
