/*
 * Checks that the application Robolectric creates from the manifest is the very instance
 * CoreApplication.application holds, and that its class is exactly LaunchApplication, not a
 * subclass.
 */
package com.garsavan.stg.merchant;

import static org.junit.Assert.assertSame;

import com.garsavan.basic.CoreApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchApplicationTest {

    @Test
    public void manifestStartsLaunchApplicationAndCoreApplicationKeepsIt() {
        assertSame(RuntimeEnvironment.getApplication(), CoreApplication.application);
        assertSame(LaunchApplication.class, CoreApplication.application.getClass());
    }
}
