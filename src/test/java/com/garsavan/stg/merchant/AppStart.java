/*
 * Runs the app's start-up once under Robolectric and records what results, without asserting on
 * it. start() picks the intent, loads its activity by class name and drives it through setup and
 * an idle main looper. It then gets a label from describe() and a picture from save(); the label
 * names both the printed line and the PNG.
 */
package com.garsavan.stg.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the host's part of a launch in Robolectric. The manifest's Application is created
 * first; then the launcher activity (or, given -Dstart.link, the activity that the system would pick
 * for that deep link or route) starts, the main looper runs its start-up, each screen shown is written
 * as a PNG to app/target/screens/, and what shows is printed. Run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The app's hosts resolve to this machine (see app/pom.xml): the backend stand-in answers them.
        System.out.println("start: backend stand-in on port " + backend.BackendServer.start().port());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("start: application " + app.getClass().getName() + " created");
        // An unset or empty start.link keeps the launcher intent; only a non-empty value switches
        // to the link path below.
        String link = System.getProperty("start.link", "");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!link.isEmpty()) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
            // The query is limited to this app's package, so only the app's own intent filters can
            // match, and the first match wins.
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(view, 0);
            if (!found.isEmpty()) {
                view.setClassName(app, found.get(0).activityInfo.name);
            } else if (intent != null) {
                // When no activity claims the link, it goes to the launcher activity instead, as
                // an ACTION_VIEW intent whose data is the link.
                view.setComponent(intent.getComponent());
            }
            intent = view;
        }
        if (intent == null || intent.getComponent() == null) {
            System.out.println("start: the manifest names no launcher activity");
            return;
        }
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> activityClass;
        try {
            // The class is looked up by name at run time, so an activity the manifest lists but
            // the build lacks is reported and skipped instead of failing the run.
            activityClass = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("start: launcher activity " + name + " is still pending (not in the build yet)");
            return;
        }
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // setup() takes the activity to resumed and visible; idling the main looper then runs what
        // it posted, such as a first navigation, before the screen is described and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        File screens = new File(System.getProperty("start.screens", "target/screens"));
        screens.mkdirs();
        String shows = describe(activity);
        // Characters other than letters, digits, underscore, dot and dash become underscores, so a
        // route such as detail/{id} is saved as detail__id_.png.
        File png = new File(screens, shows.replaceAll("[^A-Za-z0-9_.-]", "_") + ".png");
        save(activity.getWindow().getDecorView(), png);
        System.out.println("start: shows " + shows + " (" + png.getPath() + ")");
    }

    private static String describe(Activity activity) {
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NavHostFragment) {
                    NavDestination current = ((NavHostFragment) fragment).getNavController().getCurrentDestination();
                    if (current != null && current.getRoute() != null) {
                        return current.getRoute();
                    }
                }
            }
        }
        return activity.getClass().getSimpleName();
    }

    private static void save(View root, File png) throws Exception {
        // A view not yet laid out has zero size, which createBitmap rejects; the floor of 1 gives
        // a 1x1 picture instead.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Dialogs are windows of their own: drawn on top, centred, dimmed behind.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing() || dialog.getWindow() == null) {
                continue;
            }
            View decor = dialog.getWindow().getDecorView();
            // The dim covers the whole canvas each time, so a second dialog also darkens the
            // first.
            canvas.drawColor(0x66000000);
            canvas.save();
            // Centres the dialog's window: a 1080-wide screen and a 900-wide dialog give an offset
            // of 90. The save and restore keep one dialog's shift from moving the next.
            canvas.translate((width - decor.getWidth()) / 2f, (height - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
