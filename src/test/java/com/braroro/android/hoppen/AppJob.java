package com.braroro.android.hoppen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import hoppendevice.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Base of the job tests: the app started on the phone stand-in, as the README's start does, against
 * a fresh server replacement.
 */
@RunWith(AppJob.FreshApp.class)
public abstract class AppJob {
    /** Runs each test in a sandbox of its own, so the app's static state starts anew as on a phone. */
    public static class FreshApp extends RobolectricTestRunner {
        public FreshApp(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass(method.getDeclaringClass().getName() + "." + method.getName()).build();
        }
    }

    protected Phone phone;

    @Before
    public void startPhone() throws IOException {
        phone = Phone.start(true);
        phone.settle(3000);
    }

    @After
    public void stopPhone() {
        phone.stop();
    }

    /** Runs the commands as the start command reads them; each must be carried out. */
    protected void run(String... commands) throws IOException {
        for (String command : commands) {
            assertEquals(command + "\n" + phone.screen(), "ok", phone.run(command));
        }
    }

    /** Waits until the screen shows the text. */
    protected void see(String text) {
        assertTrue("\"" + text + "\" is not shown:\n" + phone.screen(), phone.waitFor(text, 10000));
    }

    /** Logs a new user in with a phone number and the code the server sent, and names them. */
    protected void logInNew(String number, String first, String last) throws IOException {
        logIn(number);
        see("eTMyProfileEditFirstName");
        run("type eTMyProfileEditFirstName " + first, "type eTMyProfileEditLastName " + last, "tap bDone");
        see("activity: MainActivity");
    }

    /** Logs in with a phone number and the code the server sent; ends on the profile edit. */
    protected void logIn(String number) throws IOException {
        see("bLoginLandingPhone");
        run("tap bLoginLandingPhone", "tap bLoginTermsAccept", "type eTLoginPhone " + number, "tap bLoginPhone");
        see("eTLoginCode");
        run("type eTLoginCode " + phone.server.lastCode(number), "tap bLoginCodeSingIn");
    }
}
