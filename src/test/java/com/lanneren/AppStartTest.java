/*
 * Checks that starting the app with a plain MAIN intent, after the Host server starts and with no
 * sign-in, shows LoginActivity as the first screen.
 */
package com.lanneren;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lanneren.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsOnLoginWithoutSession() throws Exception {
        Host.startServer();
        Activity showing = Host.start(new Intent(Intent.ACTION_MAIN));
        assertEquals(LoginActivity.class, showing.getClass());
    }
}
