/*
 * Declares a single callback that receives an untyped map whenever a block is reported.
 */
package com.taobao.application.common;

import java.util.Map;

public interface IBlockListener {
    void onBlock(Map blockMap);
}
