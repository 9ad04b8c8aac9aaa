package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;

/** Job: log in with Facebook through the terms and the Facebook app; a refused login can be retried. */
public class FacebookLoginTest extends AppJob {

    @Test
    public void refusedThenGrantedLoginLandsAsThatUser() throws Exception {
        see("bLoginLandingFacebook");
        run("tap bLoginLandingFacebook", "tap bLoginTermsAccept", "facebook cancel");
        see("sb__text AppCompatTextView \"Facebook login failed\"");
        see("bLoginLandingFacebook");

        run("tap Try again", "facebook fb-ana");
        see("eTMyProfileEditFirstName AppCompatEditText \"Ana\"");
        run("tap bDone");
        see("activity: MainActivity");
        run("drawer");
        see("Ana Reyes");
    }
}
