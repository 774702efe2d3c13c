package com.bralarex.motivationalquotesinenglish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Waiting for work that other threads (Volley, Glide, Picasso, the backend) post to the main looper. In the
 * PAUSED looper mode the main looper runs only when a test idles it, on a fake clock: idleFor() runs what is due
 * and moves that clock on, Thread.sleep() gives the real background threads real time.
 */
public final class MainLooper {
    private static final Duration STEP = Duration.ofMillis(20);

    private MainLooper() { }

    /** Runs the main looper until {@code done} holds; fails after {@code timeout} of real time. */
    public static void idleUntil(BooleanSupplier done, Duration timeout) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.nanoTime() + timeout.toNanos();
        while (true) {
            main.idleFor(STEP);
            if (done.getAsBoolean()) return;
            if (System.nanoTime() > deadline) throw new AssertionError("main looper: condition not met within " + timeout);
            sleep();
        }
    }

    /** Runs the main looper for {@code time} of real time (the fake clock moves on by about as much). */
    public static void idleFor(Duration time) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.nanoTime() + time.toNanos();
        do {
            main.idleFor(STEP);
            sleep();
        } while (System.nanoTime() < deadline);
        main.idle();
    }

    /** Runs the main looper until {@code state} has not changed for {@code quiet}, or for at most {@code max}. */
    public static String idleUntilStable(Supplier<String> state, Duration quiet, Duration max) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.nanoTime(), lastChange = start;
        String last = null;
        while (true) {
            main.idleFor(STEP);
            String now = state.get();
            long t = System.nanoTime();
            if (!now.equals(last)) {
                last = now;
                lastChange = t;
            } else if (t - lastChange >= quiet.toNanos() || t - start >= max.toNanos()) {
                return now;
            }
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(STEP.toMillis());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
