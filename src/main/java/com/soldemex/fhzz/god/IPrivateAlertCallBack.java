/*
 * Receives the privacy dialog answer: isAgree is true only on agree.
 */
package com.soldemex.fhzz.god;

public interface IPrivateAlertCallBack {
    void userClickPrivateAlert(boolean isAgree);
}
