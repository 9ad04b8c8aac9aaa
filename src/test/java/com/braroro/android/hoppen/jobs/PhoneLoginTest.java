/*
 * Covers phone login with an SMS code and the profile form that follows. The first test creates a
 * new user with a name and a camera picture, going through the cropper and back; the second checks
 * that a malformed number and a wrong code each leave the user on the same screen; the third
 * checks that the form refuses an empty first name.
 */
package com.braroro.android.hoppen.jobs;

import com.braroro.android.hoppen.AppJob;

import com.braroro.android.hoppen.models.User;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertNotNull;

/** Job: log in with a phone number and SMS code, accept the terms, complete the profile. */
public class PhoneLoginTest extends AppJob {

    @Test
    public void newUserLandsOnMainScreenWithNameAndPicture() throws Exception {
        // A 64 by 64 PNG with one red pixel serves as the camera's picture.
        File picture = File.createTempFile("face", ".png");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xFF0000);
        ImageIO.write(image, "png", picture);
        logIn("34611222333");
        see("eTMyProfileEditFirstName");
        run("tap lLMyProfileEditPhoto", "tap Take a photo", "photo " + picture);
        see("activity: ActivityCropper");
        run("menu menu_action_done");
        // After cropping, the app returns to ActivityInit, where the profile form is still open.
        see("activity: ActivityInit");
        run("type eTMyProfileEditFirstName Lucia", "type eTMyProfileEditLastName Gomez", "tap bDone");
        see("activity: MainActivity");
        run("drawer");
        see("Lucia Gomez");
        // The picture must have reached the current user's stored data.
        assertNotNull(User.getCurrentUser().getImage());
    }

    @Test
    public void invalidNumberAndWrongCodeStayOnTheirScreen() throws Exception {
        see("bLoginLandingPhone");
        run("tap bLoginLandingPhone", "tap bLoginTermsAccept", "type eTLoginPhone 12ab", "tap bLoginPhone");
        see("error: Enter a valid phone number");
        run("type eTLoginPhone 34611222444", "tap bLoginPhone");
        see("eTLoginCode");
        // The code the server sent to this number is read so that a surely different one can be
        // typed: 222222 if the real one is 111111, otherwise 111111.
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
        // The first name field shows an error and the app stays on ActivityInit instead of moving
        // to MainActivity.
        see("eTMyProfileEditFirstName AppCompatEditText error:");
        see("activity: ActivityInit");
    }
}
