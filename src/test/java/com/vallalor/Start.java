/*
 * Walks the app from its first screen to the main screen's tabs, following whatever each screen
 * starts, with no assertions. It opens the launcher activity or a named one, then advances the
 * main looper in half-second steps and opens any intent that was started, which resets the wait.
 * On the guide screen it jumps to the last page and taps the start button; on the main screen it
 * clicks every tab and stops. show prints each screen's texts and, when the window has a size,
 * draws it into a numbered PNG.
 */
package com.vallalor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import com.vallalor.activity.GDMainActivity;
import com.vallalor.activity.GDWelComePageActivity;
import com.vallalor.bean.GDLocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: the launcher screen (or -Dstart.activity with
 * -Dstart.extras=key=value;key=value, where {root} stands for the backend's address), time passing, the guide's start button, and the main
 * screen's tabs. Prints each screen's texts and saves a picture of it under target/screens.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Counts the pictures saved during the run, so the file names sort in the order the screens
     * were shown.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(GDLocalUser.mPermission);
        Intent intent;
        // An empty property means the launcher intent, and a name without a dot is taken from
        // com.vallalor.activity.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, name.contains(".") ? name : "com.vallalor.activity." + name);
            // Only the first = splits a pair, so a value may hold more; pairs with none are
            // skipped, and url={root}/Page becomes the backend root followed by /Page.
            for (String pair : System.getProperty("start.extras", "").split(";")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')),
                            pair.substring(pair.indexOf('=') + 1).replace("{root}", com.vallalor.http.URL.root));
                }
            }
        }
        Activity current = TestSupport.open(intent);
        show(current);
        // Gives up silently after 20 seconds with no new screen, and each screen that opens resets
        // the count.
        for (int waited = 0; waited < 20000; waited += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            TestSupport.settle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                System.out.println("-> " + next.getComponent().getShortClassName());
                current = TestSupport.open(next);
                show(current);
                waited = 0;
            } else if (current instanceof GDWelComePageActivity) {
                ViewPager pager = current.findViewById(com.vallalor.R.id.guidePagers);
                if (pager != null && pager.getAdapter() != null) {
                    // Jumps straight to the last guide page, then finds and taps the view whose
                    // text matches the button label.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    TestSupport.settle();
                    show(current);
                    View button = TestSupport.find(current.getWindow().getDecorView(), "立即体验");
                    System.out.println("-> 立即体验");
                    button.performClick();
                }
            } else if (current instanceof GDMainActivity) {
                TabHost tabs = current.findViewById(android.R.id.tabhost);
                // Each tab gets half a second of idle and a settle so its content loads before it
                // is printed and drawn; the return then ends the run.
                for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
                    tabs.getTabWidget().getChildTabViewAt(i).performClick();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    TestSupport.settle();
                    System.out.println("-> tab " + i + " " + tabs.getCurrentTabTag());
                    show(current);
                }
                return;
            }
        }
    }

    private void show(Activity activity) throws Exception {
        List<String> texts = TestSupport.texts(activity);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + " ==");
        System.out.println(String.join(" | ", texts));
        View decor = activity.getWindow().getDecorView();
        // A window not yet laid out has no size, and a zero-sized bitmap cannot be created, so
        // such a screen is only printed.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            File dir = new File(System.getProperty("screens.dir", "target/screens"));
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The third picture, taken of GDMainActivity for example, is saved as
            // 03-GDMainActivity.png.
            File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + file);
        }
    }
}
