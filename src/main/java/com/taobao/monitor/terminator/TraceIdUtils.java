/*
 * Holds static initializers and empty nested types: loading the class or Holder runs them, and
 * IpImpl implements IpInterface without members.
 */
package com.taobao.monitor.terminator;

import java.util.concurrent.atomic.AtomicInteger;

public class TraceIdUtils {
    static {
        new AtomicInteger();
    }

    public static class Holder {

        static {
            Integer.toHexString(android.os.Process.myPid());
        }
    }

    public static class IpImpl implements IpInterface {

    }

    public interface IpInterface {

    }
}
