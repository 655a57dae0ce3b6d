/*
 * Drives the app's launch path under Robolectric, from the package's launcher intent through the
 * splash. On the first launch the splash leads to the intro, and on later launches straight to the
 * main screen. leaveSplash is shared by the first test and steps the main looper's clock to pin
 * down when the splash hands over. The second test checks that leaving the splash early cancels
 * that hand-over.
 */
package com.dalbefen.qsn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalbefen.qsn.activity.MainActivity;
import com.dalbefen.qsn.activity.SplashScreen;
import com.dalbefen.qsn.activity.intro.IntroActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the app as Android does, from its launcher intent, and waits out the splash. */
    private Intent leaveSplash() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolving the class from the launcher intent checks that the manifest's launcher entry
        // is the splash, rather than assuming it.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashScreen.class, launcher);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling 1900 ms and then 100 ms more shows that the splash starts its next screen after
        // 1900 ms but by 2000 ms, and finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsIntroThenMainAndLaterLaunchesGoStraightToMain() throws Exception {
        Intent intro = leaveSplash();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        introActivity.findViewById(R.id.btn_intro_start).performClick();
        Intent main = shadowOf(introActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(introActivity.isFinishing());

        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertEquals(3, MainActivity.tabLayout.getTabCount());

        // Launching again in the same test finds the state left by the first run, so the intro is
        // skipped.
        assertEquals(MainActivity.class.getName(), leaveSplash().getComponent().getClassName());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        splash.get().onBackPressed();
        // The splash is destroyed before its delay runs out, and 2000 ms of idling then proves
        // that nothing was started.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
