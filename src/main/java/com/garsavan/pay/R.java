package com.garsavan.pay;

/**
 * R file.
 */
public final class R {

  /**
   * Automatically generated id.
   */
  public static final class id {
    /**
     * Pay id.
     */
    public static int tv_pay = 2131297183;

    private id() {
    }
  }

  /**
   * Automatically generated layout.
   */
  public static final class layout {
    /**
     * Layout.
     */
    public static int fragment_pay = 2131493029;

    private layout() {
    }
  }
}
