// Stand-in for Phenix's alivfs disk cache supplier (com.taobao.phenix.compat.alivfs.AlivfsDiskCacheSupplier).
package com.taobao.phenix.compat.alivfs;

import java.util.Map;

public class AlivfsDiskCacheSupplier {
    /** Cache sizes per priority; empty keeps the defaults. */
    public Map<Integer, Integer> cacheSizes;
}
