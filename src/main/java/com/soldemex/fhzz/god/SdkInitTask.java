/*
 * AsyncTask whose background step does no work and yields null.
 */
package com.soldemex.fhzz.god;

import android.os.AsyncTask;

public class SdkInitTask extends AsyncTask {
    @Override
    protected Void doInBackground(Object[] params) {
        return null;
    }
}
