/*
 * Splash screen with a white background. When the splash stops, it starts FHZZ and finishes, so
 * Back does not return here.
 */
package com.soldemex.fhzz.god;

import android.content.Intent;
import android.graphics.Color;

import com.qwgamevivo.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, FHZZ.class);
        startActivity(intent);
        finish();
    }
}
