package demo.kotlin.com.phenix_lifecycle_sdk;

final public class BuildConfig {
}
