/*
 * Holds one registration id; GCMManager builds it with a null id when registration failed.
 */
package com.braroro.android.hoppen.app.gcm;

public class GCMRegistration {

    private String resgistrationID;

    public GCMRegistration(String resgistrationID) {
        this.resgistrationID = resgistrationID;
    }

    public String getResgistrationID() {
        return resgistrationID;
    }

    public void setResgistrationID(String resgistrationID) {
        this.resgistrationID = resgistrationID;
    }
}
