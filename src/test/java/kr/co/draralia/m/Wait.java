package kr.co.draralia.m;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/** Waits for the stand-in server and for loopj's answers, which arrive through the main looper. */
public final class Wait {
    private Wait() {}

    public static void forServer() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://app.jobboard.example/ping").openConnection();
                c.setConnectTimeout(1000);
                if (c.getResponseCode() == 200) return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw e;
            }
            Thread.sleep(200);
        }
    }

    /** Idles the main looper until the condition holds, for at most 30 seconds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
