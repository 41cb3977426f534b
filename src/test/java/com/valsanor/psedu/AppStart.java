/*
 * Pumps the main looper around the launch so that network answers arrive before the capture:
 * settle, then wait for more than eight visible texts, then settle again so that later layout
 * passes finish. NATIVE graphics mode makes draw produce real pixels, and at mdpi one dp equals
 * one pixel.
 */
package com.valsanor.psedu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valsanor.psedu.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start run (not part of the test suite; the README's start command runs it): starts the stand-in
 * server, launches the launcher activity under Robolectric, saves target/start-screen.png and prints
 * the texts that are visible on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server on port " + AppTestSupport.server());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        // If the count never exceeds eight, waitFor gives up after 10 s and returns false, which
        // is ignored here, so the capture still happens.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(activity.getWindow().getDecorView()).size() > 8);
        AppTestSupport.settle();
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height, which happens when
        // layout never ran.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        System.out.println("visible texts:");
        for (String text : AppTestSupport.texts(root)) System.out.println("  " + text);
    }
}
