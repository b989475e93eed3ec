package com.vallalor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.widget.ButtonUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers the tests share: waiting for the app's requests, opening screens, reading them. */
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
        Dispatcher dispatcher = dispatcher();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("requests still running");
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
}
