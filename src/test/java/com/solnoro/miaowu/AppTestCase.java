package com.solnoro.miaowu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.messaging.PrefsStore;
import com.solnoro.miaowu.messaging.ResultCallback;
import com.solnoro.miaowu.messaging.UserApi;

import standin.StandInServer;

/**
 * Shared set-up of the tests: the stand-in server, and waiting for the main looper and worker threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 1000000000L);

    @Before
    public void startServer() {
        StandInServer.start();
        // PrefsStore keeps its preferences in a static field: no test inherits another's login.
        PrefsStore.saveString("username", null);
        PrefsStore.saveString("psw", null);
    }

    /** Runs the main looper (advancing its clock) until the condition holds or 20 s pass. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time of its clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A phone number no other test has used. */
    public static String newPhone() {
        return "1" + String.format("%010d", PHONES.incrementAndGet() % 10000000000L);
    }

    /** Signs up a new user through the app (which also logs it in) and returns it. */
    public static MyUser signUp(String nickname, boolean male) {
        final MyUser[] result = new MyUser[1];
        UserApi.signUp(newPhone(), "secret", nickname, male, "1995-05-05", null, new ResultCallback<MyUser>() {
            @Override
            public void onSuccess(MyUser user, int status) {
                result[0] = user;
            }

            @Override
            public void onError(Exception e, int responseCode) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
