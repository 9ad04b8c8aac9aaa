/*
 * The start of the app on the phone stand-in: Robolectric hosts the app, so the start is a
 * Robolectric run that boots the phone and reads commands from standard input, or from the file
 * named as the first argument, one a line.
 */
package hoppendevice;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneMain {
    private static final String END = "\u0000end";
    public static void main(String[] args) {
        // the test class runs in Robolectric's sandbox, which has its own copy of this class
        if (args.length > 0) {
            System.setProperty("phone.script", args[0]);
        }
        // the version that ART reports, as on a phone (MultiDex reads it)
        System.setProperty("java.vm.version", "2.1.0");
        Result result = JUnitCore.runClasses(PhoneMain.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        String script = System.getProperty("phone.script");
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(script == null
                    ? new InputStreamReader(System.in) : new FileReader(script))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.put(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        Phone phone = Phone.start(false);
        phone.settle(3000);
        System.out.println("phone ready");
        while (true) {
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            if (line == null) {
                phone.tick();
                continue;
            }
            if (line.equals(END) || line.trim().equals("quit")) {
                break;
            }
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                System.out.println(phone.run(line));
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        phone.stop();
    }
}
