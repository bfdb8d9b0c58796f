package com.lanneren;

import android.app.Activity;
import android.content.Intent;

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
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        System.out.println("Exam server at " + Host.startServer());
        Activity showing = Host.start(new Intent(Intent.ACTION_MAIN));
        File shot = Host.screenshot(showing, "screen.png");
        System.out.println("Showing: " + showing.getClass().getName() + " (" + shot.getAbsolutePath() + ")");
    }
}
