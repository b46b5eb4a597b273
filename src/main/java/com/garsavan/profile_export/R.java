package com.garsavan.profile_export;

/**
 * R file.
 */
public final class R {

  /**
   * Drawable file.
   */
  public static final class drawable {
    /**
     * ic_launcher_background.
     */
    public static int ic_launcher_background = 2131165475;
    /**
     * ic_launcher_foreground.
     */
    public static int ic_launcher_foreground = 2131165476;

    private drawable() {
    }
  }

  /**
   * String value.
   */
  public static final class string {
    /**
     * app name.
     */
    public static int app_name = 2131886638;

    private string() {
    }
  }
}
