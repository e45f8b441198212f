package com.soldemex.fhzz.god;

import android.os.Bundle;

import org.dalvaria.IF.IF;

/**
 * The game activity of this channel. On the first entry it asks for privacy consent, and a
 * refusal closes the game.
 */
public class FHZZ extends IF implements IPrivateAlertCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivateAlertUtil privateAlert = PrivateAlertUtil.getInstance(this);
        if (privateAlert.isFirstEnterApp()) {
            privateAlert.callBack = this;
            privateAlert.startDialog();
        }
    }

    @Override
    public void userClickPrivateAlert(boolean isAgree) {
        if (!isAgree) {
            finish();
        }
    }
}
