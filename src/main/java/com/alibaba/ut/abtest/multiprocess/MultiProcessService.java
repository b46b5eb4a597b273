/*
 * Declares no methods; MultiProcessServiceImpl supplies the log collection.
 */
package com.alibaba.ut.abtest.multiprocess;

public interface MultiProcessService {
}
