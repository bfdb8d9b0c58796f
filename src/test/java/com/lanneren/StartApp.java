package com.lanneren;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the stand-in exam server and the app against it, the way the launcher starts the app,
 * prints the screen left showing and writes its screenshot to target/screen.png.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Add -Dlink=URL to open the app from a dynamic link; the stand-in then also serves
 * https://localhost.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        System.out.println("Exam server at " + Host.startServer());
        String link = System.getProperty("link");
        if (link != null)
            Host.startHttpsServer(443);
        Activity showing = Host.start(link == null ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        File shot = Host.screenshot(showing, "screen.png");
        System.out.println("Showing: " + showing.getClass().getName() + " (" + shot.getAbsolutePath() + ")");
    }
}
