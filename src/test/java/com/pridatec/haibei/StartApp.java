package com.pridatec.haibei;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the stand-in servers and the launcher activity under Robolectric,
 * printing what the screen shows. Not one of the tests (its name is not a test's).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in back end: " + Servers.api().url());
        Activity screen = Session.launch();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.println(Screens.text(screen));
    }
}
