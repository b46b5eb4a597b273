// Stand-in for Phenix's shared-thread-pool scheduler supplier (com.taobao.phenix.compat.TBScheduler4Phenix).
package com.taobao.phenix.compat;

public class TBScheduler4Phenix {
}
