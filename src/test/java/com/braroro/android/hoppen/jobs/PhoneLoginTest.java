package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

/** Job: log in with a phone number and SMS code, accept the terms, complete the profile. */
public class PhoneLoginTest extends AppJob {

    @Test
    public void newUserLandsOnMainScreenWithName() throws Exception {
        logInNew("34611222333", "Lucia", "Gomez");
        run("drawer");
        see("Lucia Gomez");
    }
}
