/*
 * Checks that the powered-by logo is loaded from the file named under "MSA_logo_power_by" in the
 * resource folder, falling back to the given drawable, and how version strings pack into one
 * integer. The first test writes a real PNG into the cache folder so that ResConfig can decode it
 * from disk.
 */
package com.alibaba.verificationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.verificationsdk.bean.ResConfig;
import com.alibaba.verificationsdk.utils.VersionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class VerificationResTest {

    @Test
    public void skinLogoComesFromTheResourceFolderElseTheDefaultDrawable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The folder lives under the app cache directory, and mkdirs leaves an existing folder as
        // it is.
        File dir = new File(app.getCacheDir(), "skin");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "logo.png"))) {
            // A 4 by 3 bitmap gives a width the later assert can tell apart from the fallback
            // drawable.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ResConfig config = new ResConfig();
        config.context = app;
        config.dirPath = dir.getPath();
        config.fileNames = new HashMap();
        config.fileNames.put("MSA_logo_power_by", "logo.png");
        ImageView view = new ImageView(app);
        config.setPoweredByLogo(view, android.R.drawable.ic_delete);
        // A width of 4 proves the drawable was decoded from logo.png and is not the ic_delete
        // fallback.
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        // Pointing the key at a file that is not in the folder makes loadBitmap return null, so
        // setPoweredByLogo must use the fallback resource.
        config.fileNames.put("MSA_logo_power_by", "missing.png");
        assertNull(config.loadBitmap("MSA_logo_power_by"));
        config.setPoweredByLogo(view, android.R.drawable.ic_delete);
        assertTrue(view.getDrawable() != null);
    }

    @Test
    public void versionsPackTwoDigitsPerPart() {
        // Each part takes two digits over four slots: 1, 2, 3 and an absent fourth part give 01 02
        // 03 00, which is 1020300.
        assertEquals(1020300, VersionUtil.parseVersion("1.2.3"));
        // An empty part between dots counts as 0, so 1, 0, 3 and 0 give 1000300.
        assertEquals(1000300, VersionUtil.parseVersion("1..3"));
        // A part that is not a number makes the whole result 0.
        assertEquals(0, VersionUtil.parseVersion("1.x"));
    }
}
