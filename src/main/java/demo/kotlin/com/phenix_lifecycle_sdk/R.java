package demo.kotlin.com.phenix_lifecycle_sdk;

final public class R {
  final public static class string {
    public static int app_name=0x7f12022e;

    private string() {}
  }

}
