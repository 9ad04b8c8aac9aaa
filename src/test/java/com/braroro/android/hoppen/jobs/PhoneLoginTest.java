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

    @Test
    public void invalidNumberAndWrongCodeStayOnTheirScreen() throws Exception {
        see("bLoginLandingPhone");
        run("tap bLoginLandingPhone", "tap bLoginTermsAccept", "type eTLoginPhone 12ab", "tap bLoginPhone");
        see("error: Enter a valid phone number");
        run("type eTLoginPhone 34611222444", "tap bLoginPhone");
        see("eTLoginCode");
        String code = phone.server.lastCode("34611222444");
        run("type eTLoginCode " + (code.equals("111111") ? "222222" : "111111"), "tap bLoginCodeSingIn");
        see("That didn't work");
        see("eTLoginCode");
    }

    @Test
    public void emptyFirstNameIsRefused() throws Exception {
        logIn("34611222555");
        see("eTMyProfileEditFirstName");
        run("type eTMyProfileEditLastName Gomez", "tap bDone");
        see("eTMyProfileEditFirstName AppCompatEditText error:");
        see("activity: ActivityInit");
    }
}
