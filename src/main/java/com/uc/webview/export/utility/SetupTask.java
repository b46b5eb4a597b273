package com.uc.webview.export.utility;

import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.internal.setup.UCSetupTask;

/** The setup task the SDK hands to its callers: set params and listeners on it, then start it. */
@Api
public abstract class SetupTask<RETURN_TYPE extends SetupTask<RETURN_TYPE, CALLBACK_TYPE>, CALLBACK_TYPE extends SetupTask<RETURN_TYPE, CALLBACK_TYPE>> extends UCSetupTask<RETURN_TYPE, CALLBACK_TYPE> {
}
