/*
 * Shows a heading and body text taken from the starting intent's "Heading" and "Content" extras.
 * Back closes it with a slide out to the right.
 */
package com.fenradex.vouch365ubl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LicenseActivity extends Activity {

    private TextView textView, heading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        textView = findViewById(R.id.text);
        heading = findViewById(R.id.heading);
        textView.setText(getIntent().getStringExtra("Content"));
        heading.setText(getIntent().getStringExtra("Heading"));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }
}
