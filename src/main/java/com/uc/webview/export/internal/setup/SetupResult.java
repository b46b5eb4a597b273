package com.uc.webview.export.internal.setup;

/** A setup step whose end events (success, exception, die) carry the step itself as the result. */
public class SetupResult extends BaseSetupTask {
}
