/*
 * Launches the program through the package manager's launch intent, as a device launcher would,
 * checks that the splash screen fills in both web app URLs in Common, and then opens the screen it
 * starts. That screen's visible texts are printed in view-tree order, and its decor view is drawn
 * into a bitmap saved as target/start-screen.png. Native graphics mode lets that drawing produce
 * real pixels.
 */
package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrera.tafhimul_quran.Common.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start, as the README's start command runs it: the launcher's activity, the screen it
 * opens, that screen's texts printed and its picture written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgramTest {

    @Test
    public void launcherOpensTheDashboardWithTheWebAppUrls() throws Exception {
        Stub.awaitServer();
        // Both URLs are emptied first, so the wait below can only succeed once the splash code has
        // set them again.
        Common.APP_SCRIPT_WEB_APP_URL = "";
        Common.APP_SCRIPT_PENDING_POST_URL = "";
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof _SplashActivity);

        assertTrue(Stub.waitFor(() -> !Common.APP_SCRIPT_WEB_APP_URL.isEmpty()));
        assertEquals("https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec", Common.APP_SCRIPT_WEB_APP_URL);
        assertEquals("https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec", Common.APP_SCRIPT_PENDING_POST_URL);
        // Advances the main looper clock by 300 ms, so a start that the splash posts with a delay
        // within that span has happened before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertNotNull(opened);

        Activity screen = Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        assertTrue(screen instanceof _StartActivity);
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("Screen " + screen.getClass().getSimpleName() + " shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The decor view already has its laid-out size from setup; Bitmap.createBitmap refuses a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        assertTrue(texts.contains("Post book"));
    }

    /**
     * Walks the tree depth-first, parent before children; a view that is not shown is skipped
     * together with its whole subtree. Buttons count too, since they are TextViews, and empty
     * texts are left out.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
