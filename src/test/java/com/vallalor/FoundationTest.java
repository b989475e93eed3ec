/*
 * Tests the request layer, a few screen helpers and the base fragment under Robolectric, with
 * every test starting from TestSupport.reset(). Requests go through the helper from
 * OkHttpHelper.getInstance() and their replies reach SpotsCallBack subclasses. Each request is
 * followed by TestSupport.settle() before the next request or any assertion. Callbacks append to
 * the shared got list, so the assertions read results by index, in the order the requests were
 * settled. Probe extends GDBaseFragment and logs the order in which its hooks are called.
 */
package com.vallalor;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;
import com.vallalor.activity.GDWebActivity;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDMessageBean;
import com.vallalor.bean.NewsTypeV1Bean;
import com.vallalor.bean.NewsV1Bean;
import com.vallalor.fragment.GDBaseFragment;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.AppManager;
import com.vallalor.utils.system;
import com.vallalor.widget.ButtonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the screens stand on: requests and their callbacks, screen helpers, the base fragment. */
@RunWith(AppTestRunner.class)
public class FoundationTest {
    /**
     * Taken from OkHttpHelper.getInstance() when each test instance is built, and used for every
     * request in the class.
     */
    private final OkHttpHelper http = OkHttpHelper.getInstance();
    /**
     * Callbacks append here in arrival order. JUnit builds a new instance for each test method, so
     * each test starts with an empty list.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before each test so that every test starts from TestSupport's reset state instead
        // of whatever an earlier test left.
        TestSupport.reset();
    }

    @Test
    public void repliesAreParsedIntoBeansAndListsOnTheMainThread() {
        // The callback records whether it runs on the main looper's thread, then the name of the
        // pack at index 1. These become got[0] and got[1].
        http.get(URL.Api_NewsPack_AllListNew, new Recorder<ArrayList<NewsTypeV1Bean>>() {
            @Override
            public void onSuccess(Response response, ArrayList<NewsTypeV1Bean> packs) {
                got.add(Thread.currentThread() == Looper.getMainLooper().getThread());
                got.add(packs.get(1).getPACK_NAME());
            }
        });
        // Settling here lets this reply land before the next request is made, so the entries in
        // got stay in request order.
        TestSupport.settle();
        // Asks for page 2 of pack 2 with 3 rows. The title of the first row on that page becomes
        // got[2].
        http.get(URL.Api_News_AppList + "?pack_id=2&rows=3&page=2", new Recorder<NewsV1Bean>() {
            @Override
            public void onSuccess(Response response, NewsV1Bean bean) {
                got.add(bean.getRows().get(0).getNEWS_TITLE());
            }
        });
        TestSupport.settle();
        // The true shows that the parsed list was handed to onSuccess on the main thread and not
        // on a network thread.
        assertEquals(Arrays.asList(true, "本地", "雨季来临 城区排水设施完成检修"), got);

        // Form fields go in the body; with true a progress dialog stays up until the reply.
        Map<String, String> form = new HashMap<>();
        form.put("NEWS_ID", "999999");
        form.put("COMMENT_NR", "评论");
        // News id 999999 does not exist, so the reply is a message bean whose error text becomes
        // got[3]. onError is left empty, so a failure would leave got with three entries and
        // got.get(3) would throw.
        http.post(URL.Api_NewsComment_Add, form, new SpotsCallBack<GDMessageBean>(Robolectric.setupActivity(Activity.class), true) {
            @Override
            public void onSuccess(Response response, GDMessageBean message) {
                got.add(message.getErrorMsg());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
        // The dialog is read before settle, while the request is still outstanding. The check
        // after settle shows that the reply closed it.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestSupport.settle();
        assertFalse(progress.isShowing());
        assertEquals("新闻不存在", got.get(3));
    }

    /**
     * Three kinds of failure all reach Recorder.onError, and each is recorded as "code, whether an
     * exception came, body": an unknown path, a 200 page that is not JSON, and a port with nothing
     * listening.
     */
    @Test
    public void refusalsBadRepliesAndNoReplyReachOnError() {
        // An unknown API path: the server's 404 arrives with no exception, so the entry starts
        // with "404 false ".
        http.get(URL.root + "/Api/Nothing/Here", new Recorder<NewsV1Bean>() { });
        TestSupport.settle();
        // An HTML page is answered with 200 but cannot be parsed into the bean, so onError gets
        // code 200 together with an exception.
        http.get(URL.root + "/News/Show?id=1", new Recorder<NewsV1Bean>() { });
        TestSupport.settle();
        // Port 1 on localhost refuses the connection. The entry is exactly "-1 true " because the
        // code is -1, an exception is present and the body is empty.
        http.get("http://127.0.0.1:1/Api/News/AppList", new Recorder<NewsV1Bean>() { });
        TestSupport.settle();
        // The recorded entry is passed as the failure message, so a wrong prefix shows the whole
        // text that arrived.
        assertTrue((String) got.get(0), ((String) got.get(0)).startsWith("404 false "));
        assertTrue((String) got.get(1), ((String) got.get(1)).startsWith("200 true <!DOCTYPE html>"));
        assertEquals("-1 true ", got.get(2));
    }

    @Test
    public void getValueByNameGivesTheValueOrEmpty() {
        // id comes first, share last and a fragment follows. A correct lookup must stop the value
        // at "&" and at "#", and must match whole names, which is why "sh" gets nothing.
        String url = "http://h/News/Show?id=12&share=1#top";
        assertEquals("1", GDLocalUser.getValueByName(url, "share"));
        assertEquals("12", GDLocalUser.getValueByName(url, "id"));
        assertEquals("", GDLocalUser.getValueByName(url, "sh"));
        assertEquals("", GDLocalUser.getValueByName("http://h/News/Show", "share"));
        // A URL with no query and a null URL both give "" rather than throwing.
        assertEquals("", GDLocalUser.getValueByName(null, "share"));
    }

    @Test
    public void timeTextReadsBackAndOtherTextGivesZero() {
        system s = new system();
        // Turning the millisecond text into time text and reading it back gives the same
        // 1500000000000. Text that is not a time reads back as 0, not an exception.
        assertEquals(1500000000000L, s.getTimeLong(s.getTime("1500000000000")));
        assertEquals(0, s.getTimeLong("明天"));
    }

    @Test
    public void activityUtilFinishesTheCallerOnlyWhenAsked() {
        Activity from = Robolectric.setupActivity(Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://h/a");
        // With false the caller stays open. The bundle's "url" arrives as an extra on the started
        // intent.
        ActivityUtil.startActivity(from, GDWebActivity.class, bundle, false);
        assertEquals("http://h/a", shadowOf(from).getNextStartedActivity().getStringExtra("url"));
        assertFalse(from.isFinishing());
        // A null bundle is accepted. With true the target screen is still started and the caller
        // is finishing.
        ActivityUtil.startActivity(from, GDWebActivity.class, null, true);
        assertEquals(GDWebActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void buttonUtilsDropsOnlyAQuickSecondTapOnTheSameId() {
        // The first tap on an id passes (false), and an immediate second tap on id 1 is flagged. A
        // tap on id 2 right after that passes. After 900 ms on the main looper's clock, id 1
        // passes again, so the guard reads a clock that Robolectric moves.
        assertFalse(ButtonUtils.isFastDoubleClick(1));
        assertTrue(ButtonUtils.isFastDoubleClick(1));
        assertFalse(ButtonUtils.isFastDoubleClick(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(ButtonUtils.isFastDoubleClick(1));
    }

    @Test
    public void appExitFinishesEveryRegisteredScreen() {
        // Only first and second are registered. other shows that AppExit finishes registered
        // activities and leaves unregistered ones alone.
        Activity first = Robolectric.setupActivity(Activity.class);
        Activity second = Robolectric.setupActivity(Activity.class);
        Activity other = Robolectric.setupActivity(Activity.class);
        AppManager.getInstance().addActivity(first);
        AppManager.getInstance().addActivity(second);
        AppManager.getInstance().AppExit(first);
        assertTrue(first.isFinishing() && second.isFinishing());
        assertFalse(other.isFinishing());
    }

    @Test
    public void baseFragmentMakesEachViewInOrderAndReportsVisibility() {
        // setup() brings the host to resumed, so the fragment added below goes through its whole
        // start in one commit.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FragmentManager fm = host.get().getSupportFragmentManager();
        Probe probe = new Probe();
        // commitNow runs the transaction at once, so calls is filled before the assertion reads
        // it.
        fm.beginTransaction().add(android.R.id.content, probe).commitNow();
        // The order is createView, then init with the @ViewInject field already filled, then the
        // immersion bar, then one visible true.
        assertEquals(Arrays.asList("createView", "init injected", "bar", "visible true"), probe.calls);
        probe.calls.clear();
        // Across hide, show, pause, detach and re-attach, Probe logs one bar and one visible
        // false, then a fresh createView, init (injected again) and bar. No visible true follows
        // the re-attach while the host is paused.
        fm.beginTransaction().hide(probe).commitNow();
        fm.beginTransaction().show(probe).commitNow();
        host.pause();
        fm.beginTransaction().detach(probe).commitNow();
        fm.beginTransaction().attach(probe).commitNow();
        assertEquals(Arrays.asList("bar", "visible false", "createView", "init injected", "bar"), probe.calls);
    }

    /**
     * Logs each GDBaseFragment hook into calls. It is a public static class, as Android requires
     * for a fragment that the fragment manager may have to re-create.
     */
    public static class Probe extends GDBaseFragment {
        final List<String> calls = new ArrayList<>();
        /**
         * Filled by the base fragment's view injection from the view that createView returns.
         */
        @ViewInject(R.id.text_view)
        private TextView text;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            calls.add("createView");
            // Cleared here, so init sees a non-null value only if injection ran after this view
            // was inflated. A value left over from an earlier view cannot pass the check.
            text = null;
            return inflater.inflate(R.layout.layout_head, container, false);
        }

        @Override
        public void init() {
            // "init injected" shows that injection happened between createView and init; plain
            // "init" would show it did not.
            calls.add(text != null ? "init injected" : "init");
        }

        @Override
        public void initImmersionBar() {
            calls.add("bar");
        }

        @Override
        public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
            // A " hint" suffix would mark a report that came from setUserVisibleHint. None of the
            // expected entries has one.
            calls.add("visible " + isVisibleToUser + (isHappenedInSetUserVisibleHintMethod ? " hint" : ""));
        }
    }

    /** Records what reaches onError: the code, whether an exception came, and the body (empty with no reply). */
    private class Recorder<T> extends SpotsCallBack<T> {
        /**
         * Gives no activity and false, unlike the comment post in the first test, which gives an
         * activity and true to get its progress dialog.
         */
        Recorder() {
            super(null, false);
        }

        @Override
        public void onSuccess(Response response, T t) {
            // A success is logged as the plain word, so in the failure test it fails the prefix
            // checks.
            got.add("success");
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            try {
                // The body is read as text. With no reply it is empty, which is what the "-1 true
                // " check relies on.
                got.add(code + " " + (e != null) + " " + response.body().string());
            } catch (IOException io) {
                // An unreadable body becomes a test failure, not a silently missing entry.
                throw new AssertionError(io);
            }
        }
    }
}
