package com.tortevio.diarays.Activity;

import com.tortevio.diarays.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void withNoSessionTheSplashOpensLoginAfterThreeSeconds() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        idleFor(3100);
        next(LoginActivity.class);
    }
}
