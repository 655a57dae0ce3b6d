/*
 * Shows the splash layout for two seconds, then opens IntroActivity on the first launch or
 * MainActivity otherwise, and finishes itself.
 */
package com.dalbefen.qsn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.dalbefen.qsn.R;
import com.dalbefen.qsn.activity.intro.IntroActivity;
import com.dalbefen.qsn.dialog.SystemUtils;

/*
 *
 * Activity for splash screen to intro screen when first launch app.
 */
public class SplashScreen extends AppCompatActivity {
    /**
     * Delay before the posted Runnable runs.
     */
    private static int splashDelayMillis = 2000 /* 2 seconds */;
    private Context context;
    /**
     * Holds the delayed start so onDestroy can cancel it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        context = SplashScreen.this;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(SystemUtils.isFirstLaunchApps(context))
                {
                    Intent intent = new Intent(SplashScreen.this, IntroActivity.class);
                    startActivity(intent);
                }
                else {
                    Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(mainIntent);
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        }, splashDelayMillis);
    }

    @Override
    protected void onDestroy() {
        // A splash left by Back or recreated by a rotation opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
