/*
 * Robolectric test that launches each activity and service this package declares and saves a
 * screenshot of each activity. It first collects the activities that resolve a home intent inside
 * the package, then appends every other manifest activity not yet listed, so home screens run
 * first. Each activity goes through its full startup, the main looper is drained, and its decor
 * view is laid out at 480 by 800 and drawn into a bitmap written as a PNG. Services are then
 * created, and a wallpaper service also gets an engine created and made visible.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts every activity and service the manifest declares, the
 * home activity first, and writes a PNG of each activity's window to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // GET_ACTIVITIES and GET_SERVICES fill info.activities and info.services; either array can
        // still be null, which the later null checks allow for.
        PackageInfo info = pm.getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        List<String> activities = new ArrayList<>();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(context.getPackageName());
        // setPackage limits the home query to this package's activities, and adding them first
        // puts them at the head of the launch order.
        for (ResolveInfo resolved : pm.queryIntentActivities(home, 0)) {
            activities.add(resolved.activityInfo.name);
        }
        if (info.activities != null) {
            for (ActivityInfo activity : info.activities) {
                // contains keeps each name once, so a home activity found above is not started a
                // second time.
                if (!activities.contains(activity.name)) activities.add(activity.name);
            }
        }
        File screens = new File("target/screens");
        // Relative to the working directory; an existing directory is left as it is and the result
        // is not checked.
        screens.mkdirs();
        for (String name : activities) {
            // setup drives the activity through create, start, resume and visible; Class.forName
            // throws for a class not on the test classpath, and asSubclass throws if the class is
            // not an Activity.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class))
                    .setup().get();
            // Drains work posted to the main thread during startup, so the drawing below shows the
            // settled views.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            // EXACTLY pins the decor view to 480 by 800, matching the bitmap below, so every
            // screenshot has the same size.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Named by simple class name, so two activities with the same simple name in different
            // packages share one PNG and the later overwrites the earlier.
            File png = new File(screens, activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("started activity " + name + " -> " + png);
        }
        if (info.services != null) {
            for (ServiceInfo service : info.services) {
                // Only onCreate runs; the service is neither started with an intent nor bound.
                Service started = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class))
                        .create().get();
                if (started instanceof WallpaperService) {
                    // A live wallpaper runs in the engine it creates once the user picks it.
                    WallpaperService.Engine engine = ((WallpaperService) started).onCreateEngine();
                    // The engine is created on its surface holder first and only then made
                    // visible, the order in which a wallpaper engine is brought up.
                    engine.onCreate(engine.getSurfaceHolder());
                    engine.onVisibilityChanged(true);
                }
                System.out.println("started service " + service.name);
            }
        }
        // Activities can be empty only when no home or manifest activity exists, and the message
        // needs the services array to be null as well.
        if (activities.isEmpty() && info.services == null) {
            System.out.println("the manifest declares no activity or service: nothing to start");
        }
    }
}
