/*
 * Keeps one parser configuration per element level; setting a level again replaces its config, and
 * an unset level reads as null.
 */
package com.youku.arch.v3.core

import com.youku.arch.v3.core.parser.IParser

/**
 * Parser configuration of a page, one slot per element level (slot 3: items).
 */
class ConfigManager {
    class ParserConfig(val parsers: List<IParser<*, *>>)

    private val parserConfigs = HashMap<Int, ParserConfig>()

    fun setParserConfig(level: Int, config: ParserConfig) {
        parserConfigs[level] = config
    }

    fun getParserConfig(level: Int): ParserConfig? = parserConfigs[level]
}
