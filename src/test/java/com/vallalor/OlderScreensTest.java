/*
 * Drives the older screens under Robolectric against the backend that the app's URL fields point
 * at. Each test opens an activity or hosts a fragment through TestSupport, lets its first requests
 * answer, then reads texts, counts list rows, taps views and checks the intents those taps
 * started. Time moves only by idling the main looper, and every wait ends in TestSupport.settle so
 * that HTTP replies are handled before the next assertion. setUp resets static state before each
 * test, and idle, next and clickPages are the steps most tests build on.
 */
package com.vallalor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallalor.activity.GDDianBoCTActivity;
import com.vallalor.activity.GDDianBoCTTypeActivity;
import com.vallalor.activity.GDDianBoYSActivity;
import com.vallalor.activity.GDMainActivity;
import com.vallalor.activity.GDNews24HoursActivity;
import com.vallalor.activity.GDNewsSelectActivity;
import com.vallalor.activity.GDWebActivity;
import com.vallalor.activity.GDWebNewsActivity;
import com.vallalor.activity.GDWelComeActivityV1;
import com.vallalor.activity.GDWelComePageActivity;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.fragment.GDDianBoFragment;
import com.vallalor.fragment.GDHomeFragment;
import com.vallalor.fragment.GDZhiBoFragment;
import com.vallalor.http.URL;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens as a host shows them: banner splash, old home, old live tab and on-demand. */
@RunWith(AppTestRunner.class)
public class OlderScreensTest {
    /**
     * Set anew before each test and used to build intents, to reach shared preferences and to
     * grant permissions.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants every permission listed in GDLocalUser.mPermission to the test application before
        // any screen opens.
        shadowOf(app).grantPermissions(GDLocalUser.mPermission);
        // The click guard's times and the main tab are static and outlive a test, and the stored
        // times would otherwise be compared against a clock that starts again with each test.
        TestSupport.reset();
    }

    @Test
    public void bannerSplashCountsDownThenOpensTheGuide() {
        // Opening through TestSupport lets the banner's requests answer, so the pager already
        // holds its two pages when it is counted.
        GDWelComeActivityV1 splash = TestSupport.open(new Intent(app, GDWelComeActivityV1.class));
        TextView countdown = splash.findViewById(R.id.saplashTimeBtn);
        assertEquals("5 跳过", countdown.getText().toString());
        assertEquals(2, pager(splash.findViewById(R.id.banner)).getAdapter().getCount());
        // Ticks fall at 1000 and 2000 ms, so 2.5 seconds after the start the label has dropped
        // from 5 to 3, one step per second.
        idle(2500);
        assertEquals("3 跳过", countdown.getText().toString());
        // At 5.5 seconds in total the countdown has run out; with no preference written, the
        // splash starts the guide and finishes itself.
        idle(3000);
        assertEquals(GDWelComePageActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerSplashOpensOnlyWebFlagZeroRowsAndWaitsMeanwhile() {
        // Marking the app as already opened makes the splash go to the main screen instead of the
        // guide when its time runs out.
        app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
        // Built through a controller rather than TestSupport.open, so the test can later pause,
        // stop, restart and resume this same activity.
        ActivityController<GDWelComeActivityV1> c = Robolectric.buildActivity(GDWelComeActivityV1.class).setup();
        TestSupport.settle();
        // Of all the banner pages tapped, just one starts a screen: the web page whose url ends in
        // the hy2 page with share=1.
        List<Intent> opened = clickPages(c.get(), c.get().findViewById(R.id.banner));
        assertEquals(1, opened.size());
        assertEquals(GDWebActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertTrue(opened.get(0).getStringExtra("url").endsWith("/Page/Show?id=hy2&share=1"));
        // Six seconds, longer than the whole countdown, pass after the banner tap without anything
        // being started.
        idle(6000);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // A pause and resume, then a pause and stop, take the splash through leaving for another
        // screen and then being hidden.
        c.pause().resume();
        c.pause().stop();  // then hidden (HOME): it waits again
        idle(6000);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // Once restarted and resumed, the splash reaches the main screen within 5.1 seconds, just
        // over five one-second ticks.
        c.restart().resume();
        idle(5100);
        assertEquals(GDMainActivity.class.getName(), next(c.get()).getComponent().getClassName());
    }

    @Test
    public void oldHomeShowsCarouselNoticeNewsAndOpensTwentyFourHoursAndSearch() {
        // Hosting the fragment in a plain AppCompatActivity and settling lets the carousel, the
        // notice and the first page of news load before any text is read.
        GDHomeFragment home = TestSupport.host(new GDHomeFragment());
        View root = home.getView();
        List<String> texts = TestSupport.texts(root);
        assertTrue(texts.contains("春季文化惠民演出季今晚开幕"));
        assertTrue(texts.contains("本客户端新版上线，欢迎体验新功能。"));
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // The first page brings 10 rows, and one push past the end appends a second page of 10,
        // making 20.
        assertEquals(10, list.getAdapter().getItemCount());
        TestSupport.push(root.findViewById(R.id.swipe_refresh));
        assertEquals(20, list.getAdapter().getItemCount());
        // Other banner pages may start other screens or nothing, so the started intents are
        // filtered and exactly one must open news item 1.
        assertEquals(1, clickPages(home.getActivity(), root.findViewById(R.id.banner)).stream()
                .filter(i -> i.getStringExtra("url") != null && i.getStringExtra("url").endsWith("/News/Show?id=1&share=1")).count());

        // Each performClick below is checked through next, which consumes the started intent, so
        // every assertion sees only that tap's screen.
        list.getChildAt(0).findViewById(R.id.ll_click).performClick();
        assertEquals(GDWebNewsActivity.class.getName(), next(home.getActivity()).getComponent().getClassName());
        root.findViewById(R.id.iv_center).performClick();
        assertEquals(GDNewsSelectActivity.class.getName(), next(home.getActivity()).getComponent().getClassName());
        // The iv_zhuanti tile is visible, and its tap passes special_id "1" in the started intent.
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_zhuanti).getVisibility());
        root.findViewById(R.id.iv_zhuanti).performClick();
        assertEquals("1", next(home.getActivity()).getStringExtra("special_id"));
        root.findViewById(R.id.iv_new24).performClick();
        // The 24-hour screen is opened for real so that its laid-out rows can be inspected.
        GDNews24HoursActivity day = TestSupport.openNext(home.getActivity());
        assertEquals(View.VISIBLE, day.findViewById(R.id.iv_banner).getVisibility());
        ViewGroup rows = day.findViewById(R.id.recyclerview);
        // The time label is the first child in rows 0 and 2 and the second child in row 1, so the
        // row layout alternates over the first three rows.
        assertEquals(R.id.tv_time, ((ViewGroup) rows.getChildAt(0)).getChildAt(0).getId());
        assertEquals(R.id.tv_time, ((ViewGroup) rows.getChildAt(1)).getChildAt(1).getId());
        assertEquals(R.id.tv_time, ((ViewGroup) rows.getChildAt(2)).getChildAt(0).getId());
    }

    @Test
    public void oldLiveTabShowsCarouselAndGridsThatOpenTheirPages() {
        GDZhiBoFragment live = TestSupport.host(new GDZhiBoFragment());
        View root = live.getView();
        List<String> texts = TestSupport.texts(root);
        assertTrue(texts.contains("今晚八点 演出季开幕式直播"));
        assertTrue(texts.containsAll(Arrays.asList("新闻综合频道", "生活频道", "新闻广播 FM98.6", "交通广播 FM102.8")));
        // clickPages skips pages that start nothing, so get(0) is the first page that did start a
        // screen.
        assertTrue(clickPages(live.getActivity(), root.findViewById(R.id.banner)).get(0).getStringExtra("url").contains("/Page/Show?id=zb"));

        RecyclerView tv = root.findViewById(R.id.recycler_view_dst);
        // The second row of the TV grid opens a page with share=0 and carries pinglunid 2 in the
        // same intent.
        tv.getChildAt(1).findViewById(R.id.ll_click).performClick();
        Intent page = next(live.getActivity());
        assertTrue(page.getStringExtra("url").endsWith("/Page/Show?id=tv2&share=0"));
        assertEquals(2, page.getIntExtra("pinglunid", 0));
        // Spaces the two grid taps a second apart, as clickPages does between banner pages.
        idle(1000);
        RecyclerView radio = root.findViewById(R.id.recycler_view_gbt);
        radio.getChildAt(0).findViewById(R.id.ll_click).performClick();
        assertTrue(next(live.getActivity()).getStringExtra("url").endsWith("/Page/Show?id=fm1&share=0"));
    }

    @Test
    public void onDemandLeadsToRadioCategoriesProgrammesAndTvProgrammes() {
        GDDianBoFragment onDemand = TestSupport.host(new GDDianBoFragment());
        View root = onDemand.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_banner).getVisibility());
        // The ll_click2 entry leads to the radio category grid, which openNext opens for real.
        root.findViewById(R.id.ll_click2).performClick();
        GDDianBoCTActivity types = TestSupport.openNext(onDemand.getActivity());
        assertTrue(TestSupport.texts(types).containsAll(Arrays.asList("音乐", "故事", "曲艺")));
        RecyclerView grid = types.findViewById(R.id.recyclerview);
        // Tapping the second category opens its programme list and finishes the category screen
        // behind it.
        grid.getChildAt(1).findViewById(R.id.ll_click).performClick();
        GDDianBoCTTypeActivity programmes = TestSupport.openNext(types);
        assertTrue(types.isFinishing());
        List<String> texts = TestSupport.texts(programmes);
        assertTrue(texts.containsAll(Arrays.asList("故事", "睡前故事", "历史故事会")));
        // Only programmes of the chosen category are listed, so a title from another category is
        // absent.
        assertFalse(texts.contains("午间音乐厅"));
        RecyclerView rows = programmes.findViewById(R.id.recycler_view);
        rows.getChildAt(1).findViewById(R.id.rl_click).performClick();
        assertTrue(next(programmes).getStringExtra("url").endsWith("/Page/Show?id=lp4&share=1"));

        // A second fragment, in its own host, covers the TV branch through its ll_click1 entry.
        GDDianBoFragment again = TestSupport.host(new GDDianBoFragment());
        again.getView().findViewById(R.id.ll_click1).performClick();
        GDDianBoYSActivity tv = TestSupport.openNext(again.getActivity());
        RecyclerView videos = tv.findViewById(R.id.recycler_view);
        assertEquals(4, videos.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(tv).contains("视频"));
        JZVideoPlayerStandard player = videos.getChildAt(0).findViewById(R.id.videoplayer);
        assertEquals("晚间新闻", player.titleTextView.getText().toString());
        // The player's current source is read through JZUtils from its data-source objects and the
        // current index, and it must point at the uploaded mp4.
        assertTrue(String.valueOf(JZUtils.getCurrentFromDataSource(player.dataSourceObjects, player.currentUrlMapIndex))
                .endsWith("/Upload/img/tv.mp4"));
    }

    @Test
    public void pushingPastTheLastPageKeepsTheListAndAsksForThatPageAgain() {
        GDHomeFragment home = TestSupport.host(new GDHomeFragment());
        RecyclerView news = home.getView().findViewById(R.id.recycler_view);
        // Pages 1 to 4 bring 10, 10, 10 and 3 rows, so three pushes reach 33; the fourth push
        // finds nothing more, leaves the list unchanged and keeps PAGE at 4.
        for (int i = 0; i < 4; i++) {
            TestSupport.push(home.getView().findViewById(R.id.swipe_refresh));
        }
        assertEquals(33, news.getAdapter().getItemCount());
        assertEquals(4, home.PAGE);

        // Category 3 has just 2 programmes, so a push adds nothing and PAGE stays 1, and a pull
        // reloads the same 2 rows instead of adding them.
        Intent intent = new Intent(app, GDDianBoCTTypeActivity.class).putExtra("id", 3).putExtra("name", "曲艺");
        GDDianBoCTTypeActivity programmes = TestSupport.open(intent);
        TestSupport.push(programmes.findViewById(R.id.swipe_refresh));
        assertEquals(2, ((RecyclerView) programmes.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(1, programmes.PAGE);
        TestSupport.pull(programmes.findViewById(R.id.swipe_refresh));
        assertEquals(2, ((RecyclerView) programmes.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(TestSupport.texts(programmes).contains("评书连播"));
    }

    @Test
    public void oldHomeGetsOverFailedLoadsStartsAgainAtPageOneAndMayBeLeftEarly() {
        GDHomeFragment home = TestSupport.host(new GDHomeFragment());
        ViewGroup swipe = home.getView().findViewById(R.id.swipe_refresh);
        // With the news list address pointing at a missing endpoint, both a refresh and a
        // load-more fail, and the page counter does not move past page 1.
        TestSupport.withUrl("Api_News_AppList", URL.root + "/Api/News/Gone", () -> {
            TestSupport.pull(swipe);
            TestSupport.push(swipe);
        });
        assertEquals(1, home.PAGE);
        // Once the real address is back, a push loads page 2 and brings the list to 20 rows.
        TestSupport.push(swipe);
        assertEquals(20, ((RecyclerView) home.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        FragmentManager fm = home.getFragmentManager();
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();  // shown again: init on the same fragment
        // Shown again, the same instance begins at page one, not where its earlier list stopped.
        assertEquals(1, home.PAGE);
        fm.beginTransaction().remove(home).commitNow();  // left before the replies came
        // The replies to requests sent on attach arrive after the fragment is removed; the test
        // passes as long as handling them throws nothing.
        TestSupport.settle();
    }

    @Test
    public void aMissingConfigurationImageHidesTheBannersAndTheTile() {
        // a missing endpoint, then a page past the end: success with no rows
        for (String gone : new String[]{"/Api/Different/Gone", "/Api/Different/List?rows=1&page=9&x="}) {
            // Each screen is built inside the swap, so its first configuration request goes to the
            // replaced address.
            TestSupport.withUrl("Api_Different_List", URL.root + gone, () -> {
                assertEquals(View.GONE, TestSupport.host(new GDDianBoFragment()).getView().findViewById(R.id.iv_banner).getVisibility());
                assertEquals(View.GONE, TestSupport.host(new GDHomeFragment()).getView().findViewById(R.id.iv_new24).getVisibility());
                GDNews24HoursActivity day = TestSupport.open(new Intent(app, GDNews24HoursActivity.class));
                assertEquals(View.GONE, day.findViewById(R.id.iv_banner).getVisibility());
            });
        }
    }

    /**
     * Moves the main looper's clock forward, running posted tasks that fall due, such as countdown
     * ticks, then waits for any requests those tasks sent.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        TestSupport.settle();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call consumes
     * one started screen; the call fails when nothing was started.
     */
    private static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing was started", next != null);
        return next;
    }

    /**
     * Relies on the Banner keeping its ViewPager as its first child; the tests reach the pages and
     * the adapter through it.
     */
    private static ViewPager pager(Banner banner) {
        return (ViewPager) banner.getChildAt(0);
    }

    /** Taps every page the banner holds and returns the screens they started. */
    private static List<Intent> clickPages(Activity host, Banner banner) {
        List<Intent> started = new ArrayList<>();
        ViewPager pager = pager(banner);
        // Walks the pager's child views, which can differ from the adapter's count, and idles a
        // second after each tap so the next one is spaced from it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null) {
                started.add(next);
            }
            idle(1000);
        }
        return started;
    }
}
