package com.vallalor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.vallalor.activity.GDApplication;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDPersonBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.URL;
import com.vallalor.widget.ButtonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Helpers the tests share: waiting for the app's requests, opening screens, reading them, gestures, the backend. */
public class TestSupport {

    /**
     * Puts back the app's static state that outlives a test: the click guard's times (the clock
     * starts again with each test) and the main screen's tab.
     */
    public static void reset() throws ReflectiveOperationException {
        Field clicks = ButtonUtils.class.getDeclaredField("lastClick");
        clicks.setAccessible(true);
        ((SparseArray<?>) clicks.get(null)).clear();
        GDLocalUser.TabNum = 2;
    }

    /** Waits until the app's HTTP calls have answered and the main thread has handled the replies. */
    public static void settle() {
        final Dispatcher dispatcher = dispatcher();
        waitFor("requests still running", () -> {
            if (dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0;
        });
    }

    /**
     * Runs the main thread until done holds, however slow the machine: at least a minute (counted in
     * sleeps, not read off a clock) before it gives up.
     */
    public static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 6000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError(what);
    }

    private static Dispatcher dispatcher() {
        try {
            Field field = OkHttpHelper.class.getDeclaredField("mClient");
            field.setAccessible(true);
            return ((OkHttpClient) field.get(OkHttpHelper.getInstance())).getDispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen an intent names, as the system would, and lets its first requests answer. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Shows a fragment in a plain screen, as a host would, and lets its first requests answer. */
    public static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /** Shows a fragment in a plain screen, then recreates that screen as the system does after a rotation. */
    public static View recreated(Fragment fragment) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        host.recreate();
        settle();
        return host.get().getWindow().getDecorView();
    }

    /** An address where no server answers, as with no network. */
    public static final String NO_REPLY = "http://127.0.0.1:1/Api";

    /** A test step that may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /** Runs the step with one of the app's URL fields set to another address, then puts it back. */
    public static void withUrl(String field, String address, Step step) {
        try {
            Field url = URL.class.getField(field);
            Object real = url.get(null);
            url.set(null, address);
            try {
                step.run();
            } finally {
                url.set(null, real);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that the given one started last. */
    public static <T extends Activity> T openNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen was started from " + from.getClass().getSimpleName());
        }
        return open(next);
    }

    /** The first view under root that is an instance of what (a Class) or a TextView showing what (a String). */
    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View root, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(root)
                : root instanceof TextView && what.equals(((TextView) root).getText().toString())) {
            return (V) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of every shown TextView under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** A finger pulling down (dp > 0) or pushing up (dp < 0) across the refresh layout, then let go; waits for the load. */
    public static void swipe(View layout, int dp) {
        float density = layout.getResources().getDisplayMetrics().density;
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f, dy = dp * density;
        long t = SystemClock.uptimeMillis();
        float[] ys = {y, y + dy / 4, y + dy / 2, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
    }

    /** Scrolls the refresh layout's content to its end and pushes up past it, as a user loads more. */
    public static void push(ViewGroup layout) {
        scrollAndSwipe(layout, -150);
    }

    /** Scrolls the refresh layout's content to its top and pulls down past it, as a user refreshes. */
    public static void pull(ViewGroup layout) {
        scrollAndSwipe(layout, 150);
    }

    private static void scrollAndSwipe(ViewGroup layout, int dp) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof NestedScrollView || child instanceof RecyclerView) {
                child.scrollBy(0, dp > 0 ? -1000000 : 1000000);
            }
        }
        swipe(layout, dp);
    }

    // ---- the backend stand-in, called as another device would ----

    /** Posts the form (or gets, with none) to the backend and gives its reply. */
    public static String call(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new java.net.URL(URL.root + path).openConnection();
            if (form != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A member number that no test in this run has used: one counter for the whole JVM, kept where
     * each test class's own class loader sees the same value.
     */
    public static String newCode() {
        synchronized (System.class) {
            int n = Integer.getInteger("test.member.count", 0) + 1;
            System.setProperty("test.member.count", String.valueOf(n));
            return String.format("15%09d", n);
        }
    }

    /** A fresh account (password 111111) the server knows, registered with the code it sent. */
    public static String newMember() {
        String code = newCode();
        String yzm = call("/Api/Member/GetYzm", "tle=" + code).replaceAll(".*\"yzm\":\"(\\d+)\".*", "$1");
        if (!call("/Api/Member/Reg", "MEMBER_CODE=" + code + "&MEMBER_PWD=111111&yzm=" + yzm).contains("\"success\":true")) {
            throw new AssertionError("not registered: " + code);
        }
        return code;
    }

    /** The member logged in on the device, as the login screen leaves it. */
    public static GDPersonBean signIn(String code) {
        GDPersonBean bean = new Gson().fromJson(call("/Api/Member/MyInfo", "usercode=" + code), GDPersonBean.class);
        ((GDApplication) RuntimeEnvironment.getApplication()).setPersonal(bean);
        return bean;
    }
}
