/*
 * Contract that each reporter implements to receive one parsed report Parameter.
 */
package com.garsavan.datas.reporter

import com.garsavan.datas.reporter.param.Parameter

interface IReporter {
    fun report(parameter: Parameter)
}
