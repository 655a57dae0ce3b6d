package com.dalbefen.qsn.activity.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalbefen.qsn.R;
import com.dalbefen.qsn.activity.MainActivity;
import com.dalbefen.qsn.dialog.SystemUtils;

/**
 * Shown on the first launch. Its button writes the default settings, which also marks the first
 * launch as done, and opens the main screen.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        findViewById(R.id.btn_intro_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.resetDefaultPreferences(IntroActivity.this);
                startActivity(new Intent(IntroActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
