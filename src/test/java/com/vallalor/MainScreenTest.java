/*
 * Drives the first screens of the app under Robolectric: the splash with its countdown and daily
 * image, the three-page guide, and the main tab screen with its listen, topic and live tabs,
 * including their lists, refreshes and load-mores. pass() moves the main looper's clock forward
 * and then calls TestSupport.settle(), so timers and the requests they start both finish before
 * the next check. TestSupport.withUrl swaps one URL constant for the length of a block, either to
 * NO_REPLY or to another address, to drive the failure paths. The static helpers find shown views
 * by id or by current pager page, tap list rows and read their titles.
 */
package com.vallalor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.vallalor.activity.GDMainActivity;
import com.vallalor.activity.GDNewsZhuanTiActivity;
import com.vallalor.activity.GDWebActivity;
import com.vallalor.activity.GDWelComeActivity;
import com.vallalor.activity.GDWelComePageActivity;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.fragment.GDZhiBoItemFragmentV1;
import com.vallalor.fragment.GDZhuanTiFragment;
import com.vallalor.http.URL;
import com.vallalor.widget.CountDownProgressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.vallalor.TestSupport.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the main screen and its 收听, 专题 and 直播 tabs. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {
    /**
     * The Robolectric application that every intent and permission grant in this class uses.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from TestSupport's reset state.
        TestSupport.reset();
    }

    @Test
    public void startGoesFromSplashThroughGuideToMainScreen() {
        // The splash is opened with every permission in GDLocalUser.mPermission already granted.
        // The checks that follow expect the countdown to show and nothing to be started yet.
        shadowOf(app()).grantPermissions(GDLocalUser.mPermission);
        GDWelComeActivity splash = TestSupport.open(new Intent(app(), GDWelComeActivity.class));
        // The button shows the seconds left, 3 at the start, so no time has passed yet.
        assertEquals("3 跳过", ((TextView) splash.findViewById(R.id.saplashTimeBtn)).getText().toString());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Once 3000 ms have passed on the looper's clock, the countdown ends, the splash finishes
        // and the guide opens.
        pass(3000);
        GDWelComePageActivity guide = TestSupport.openNext(splash);
        assertTrue(splash.isFinishing());
        ViewPager pager = guide.findViewById(R.id.guidePagers);
        // The guide has 3 pages. The start button is searched for after moving to the last one,
        // index 2.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Lets the page change run before the button is looked up by its text.
        pass(100);
        TestSupport.<View>find(guide.getWindow().getDecorView(), "立即体验").performClick();
        assertTrue(TestSupport.openNext(guide) instanceof GDMainActivity);

        // Later starts skip the guide; the day's image opens its page, and the countdown waits behind it.
        ActivityController<GDWelComeActivity> later = Robolectric.buildActivity(GDWelComeActivity.class).setup();
        // Lets the later splash's reply arrive, so the daily image has its target before it is
        // tapped.
        TestSupport.settle();
        splash = later.get();
        splash.findViewById(R.id.ivqd).performClick();
        // The image opens a web page for id hy1 with share=1.
        assertTrue(shadowOf(splash).getNextStartedActivity().getStringExtra("url").endsWith("/Page/Show?id=hy1&share=1"));
        // While the splash is paused and stopped, 5000 ms pass and nothing starts, so the
        // countdown does not finish in the background.
        later.pause().stop();
        pass(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Restarting and resuming brings the splash back in the foreground before its button is
        // tapped.
        later.restart().resume();
        // the countdown skips the wait
        splash.findViewById(R.id.saplashTimeBtn).performClick();
        assertEquals(GDMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideWithNoReplyStillOffersItsStartButton() {
        // With the guide list request given no reply, the guide still builds a page that holds
        // 立即体验, and tapping it opens the main screen.
        TestSupport.withUrl("Api_InfoYd_AppList", TestSupport.NO_REPLY, () -> {
            GDWelComePageActivity guide = TestSupport.open(new Intent(app(), GDWelComePageActivity.class));
            TestSupport.<View>find(guide.getWindow().getDecorView(), "立即体验").performClick();
            assertEquals(GDMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        });
    }

    @Test
    public void countdownRunsFrom100ToExactly0AndStopsAndRestarts() {
        // The view needs a context, so it gets one from a set-up activity.
        CountDownProgressView view = new CountDownProgressView(Robolectric.buildActivity(Activity.class).setup().get());
        final List<Integer> steps = new ArrayList<>();
        view.setProgressListener(new CountDownProgressView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                steps.add(progress);
            }
        });
        // The countdown lasts 3000 ms and counts progress down from 100. At 1500 ms it should be
        // near 50, hence the bounds of 40 and 60, both excluded.
        view.setTimeMillis(3000);
        view.start();
        pass(1500);
        view.stop();
        int stoppedAt = steps.get(steps.size() - 1);
        assertTrue(stoppedAt > 40 && stoppedAt < 60);
        // For 3000 ms after stop no further step is reported, so the last value is still the one
        // seen at stop.
        pass(3000);
        assertEquals(stoppedAt, (int) steps.get(steps.size() - 1));
        steps.clear();
        // reStart begins again from the top, and 5000 ms is more than the 3000 ms it needs.
        // Exactly 100 steps arrive, from 99 down to 0, each one less than the one before, so none
        // is skipped or repeated.
        view.reStart();
        pass(5000);
        assertEquals(100, steps.size());
        assertEquals(99, (int) steps.get(0));
        assertEquals(0, (int) steps.get(99));
        for (int i = 1; i < steps.size(); i++) {
            assertEquals(steps.get(i - 1) - 1, (int) steps.get(i));
        }
    }

    @Test
    public void mainScreenShowsFiveTabsAndKeepsThemWhenSwitching() {
        // Each call to main() opens a new main screen.
        GDMainActivity main = main();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Five tabs, with 热点 current at first. The texts hold the labels of the other tabs and the
        // channel names of the current one.
        assertEquals(5, tabs.getTabWidget().getTabCount());
        assertEquals("热点", tabs.getCurrentTabTag());
        assertTrue(texts(main).containsAll(Arrays.asList("收听", "专题", "直播", "我的", "推荐", "本地", "财经", "文体")));
        // Visits every tab and ends on index 2. The asserts show that index 2 is 热点.
        for (int i : new int[]{0, 1, 3, 4, 2}) {
            tab(main, i);
        }
        List<String> shown = texts(main);
        assertEquals("热点", tabs.getCurrentTabTag());
        // Coming back to 热点 must not add a second copy of its content: 推荐 shows once, and the
        // listen tab's 新闻综合频道 is not among the texts once 热点 is current.
        assertEquals(1, shown.stream().filter("推荐"::equals).count());
        assertFalse(shown.contains("新闻综合频道"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        GDMainActivity main = main();
        // The first back press only shows the toast. After more than two seconds the next press
        // counts as a first press again, so it takes a third press straight after to finish.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the screen reads the wall clock
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void listenTabOpensTvAndRadioChannels() {
        GDMainActivity main = main();
        // Index 0 is the listen tab. Its first page lists the TV channels.
        tab(main, 0);
        assertTrue(texts(main).containsAll(Arrays.asList("电视", "广播", "新闻综合频道", "生活频道")));
        RecyclerView tv = page(main).findViewById(R.id.recycler_view);
        // Row 1 of the TV list opens a web page for tv2 with share=0.
        click(tv, 1);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(GDWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/Page/Show?id=tv2&share=0"));
        ((ViewPager) view(main, R.id.vp_view)).setCurrentItem(1, false);
        // The pager's second page holds the radio list. The 1000 ms let it load before page()
        // looks for the current page.
        pass(1000);
        RecyclerView radio = page(main).findViewById(R.id.recycler_view);
        assertTrue(TestSupport.texts(radio).contains("交通广播 FM102.8"));
        click(radio, 0);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/Page/Show?id=fm1&share=0"));
        // A refresh with no reply, or with no rows, ends and keeps the list.
        ViewGroup layout = view(main, R.id.swipe_refresh);
        // Two refreshes that bring nothing: no reply at all, and a query with direct_type=9 and an
        // empty none parameter. After each one the progress view is gone and both radio rows
        // remain.
        for (String address : new String[]{TestSupport.NO_REPLY, URL.Api_ZbDirect_AppGetDirect + "?direct_type=9&none="}) {
            TestSupport.withUrl("Api_ZbDirect_AppGetDirect", address, () -> TestSupport.pull(layout));
            assertEquals(View.GONE, layout.findViewById(R.id.pb_view).getVisibility());
            assertEquals(2, radio.getAdapter().getItemCount());
        }
        // Recreated by the system, the radio page still lists the radio channels.
        assertTrue(TestSupport.texts(TestSupport.recreated(GDZhiBoItemFragmentV1.getInstance(2, "广播"))).contains("交通广播 FM102.8"));
    }

    @Test
    public void topicTabOpensATopicsNewsPaged() {
        GDMainActivity main = main();
        // Index 1 is the topic tab.
        tab(main, 1);
        RecyclerView topics = view(main, R.id.recycler_view);
        assertTrue(TestSupport.texts(topics).containsAll(Arrays.asList("春季文化惠民演出季", "城市更新进行时")));
        // Page 2 is empty, and a load-more with no reply asks for page 2 again.
        TestSupport.push(view(main, R.id.swipe_refresh));
        // After an empty page 2, a load-more with no reply still leaves 3 items and PAGE at 1.
        // Neither outcome moves the page on, so the next push asks for page 2 again.
        TestSupport.withUrl("Api_NewsSpecial_AppGetNewsSpecial", TestSupport.NO_REPLY, () -> TestSupport.push(view(main, R.id.swipe_refresh)));
        assertEquals(3, topics.getAdapter().getItemCount());
        assertEquals(1, ((GDZhuanTiFragment) main.getSupportFragmentManager().findFragmentByTag("专题")).PAGE);
        // Row 1 opens that topic's news screen.
        click(topics, 1);
        GDNewsZhuanTiActivity topic = TestSupport.openNext(main);
        RecyclerView news = topic.findViewById(R.id.recycler_view);
        // The titles in list order, read by scrolling to each row.
        assertEquals(Arrays.asList("老街改造完工 百年骑楼重现风貌", "地铁二号线南延段开始试运行", "雨季来临 城区排水设施完成检修"), titles(news));
        // Page 2 is empty: the list stays and the next push asks for page 2 again.
        swipe(topic.findViewById(R.id.swipe_refresh), -150);
        TestSupport.withUrl("Api_News_AppList", TestSupport.NO_REPLY, () -> swipe(topic.findViewById(R.id.swipe_refresh), -150));
        // As on the tab, the empty page and the failed load leave 3 items and the topic screen's
        // PAGE at 1.
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals(1, topic.PAGE);
        click(news, 0);
        // A main screen opened afresh starts on 热点 again, whatever tab was chosen before.
        assertEquals("热点", ((TabHost) main().findViewById(android.R.id.tabhost)).getCurrentTabTag());  // back from the news
        Intent page = shadowOf(topic).getNextStartedActivity();
        // News id 6 is passed twice: in the url and as the pinglunid int extra.
        assertTrue(page.getStringExtra("url").endsWith("/News/Show?id=6&share=1"));
        assertEquals(6, page.getIntExtra("pinglunid", 0));
    }

    @Test
    public void liveTabLoadsMoreOntoTheFirstPage() {
        // Index 3 is the live tab. Its first page holds 10 items.
        GDMainActivity main = main();
        tab(main, 3);
        RecyclerView live = view(main, R.id.recycler_view);
        assertEquals(10, live.getAdapter().getItemCount());
        // One push adds page 2, which holds a single item, making 11. Its last title and its link
        // to news 33 are checked.
        TestSupport.push(view(main, R.id.swipe_refresh));
        List<String> titles = titles(live);
        assertEquals(11, titles.size());
        assertEquals("直播：城市马拉松鸣枪开跑", titles.get(0));
        assertEquals("直播：社区食堂开放日", titles.get(10));
        click(live, 10);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/News/Show?id=33&share=1"));
        // A refresh goes back to the first page only, 10 items.
        TestSupport.pull(view(main, R.id.swipe_refresh));
        assertEquals(10, live.getAdapter().getItemCount());
        // A load-more with no reply ends, and the next one loads page 2.
        TestSupport.withUrl("Api_News_AppList_wlzb", TestSupport.NO_REPLY, () -> TestSupport.push(view(main, R.id.swipe_refresh)));
        TestSupport.push(view(main, R.id.swipe_refresh));
        assertEquals(11, live.getAdapter().getItemCount());
    }

    // ---- helpers shared with NewsTest ----

    static GDMainActivity main() {
        // Opens a new GDMainActivity through TestSupport.open.
        return TestSupport.open(new Intent(app(), GDMainActivity.class));
    }

    /**
     * Taps the tab view at the index, then lets 500 ms pass so the tab's content and its first
     * replies arrive.
     */
    static void tab(Activity main, int index) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
        pass(500);
    }

    /**
     * Idles first so that timers due in this span run and issue their requests, then settles so
     * those requests are answered too.
     */
    static void pass(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        TestSupport.settle();
    }

    /**
     * Passes the activity through to TestSupport.texts.
     */
    static List<String> texts(Activity activity) {
        return TestSupport.texts(activity);
    }

    /** The current page of the first shown pager. */
    static View page(Activity activity) {
        // Searches from the decor view and gives null when no shown pager with an id is found.
        return shown(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first. A ViewPager counts only when it is shown and has an id. Its current page is the
     * child whose left edge equals currentItem times the pager's width, so item 1 in a 1080-wide
     * pager is the child at left 1080.
     */
    private static View shown(View view) {
        if (view instanceof ViewPager && view.isShown() && view.getId() != View.NO_ID) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.getLeft() == ((ViewPager) view).getCurrentItem() * view.getWidth()) {
                    return child;
                }
            }
        }
        // Groups that are not pagers, and pagers with no matching child, are searched into in
        // child order. Hidden subtrees are skipped.
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view with the id. */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity activity, int id) {
        return (T) byId(activity.getWindow().getDecorView(), id);
    }

    /**
     * A hidden view ends the search down that branch, so a view with the id on a hidden tab or
     * page is never returned. Children are searched in order and the first match wins.
     */
    private static View byId(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byId(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a row, a second after any earlier tap (rows share one id in the double-tap guard). */
    static void click(RecyclerView list, int position) {
        // Scrolling gives the row a view holder. The 1000 ms both lay it out and let more time
        // pass than the guard allows between taps.
        list.scrollToPosition(position);
        pass(1000);
        // The tap goes to R.id.ll_click inside the row, not to the row view itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_click).performClick();
        TestSupport.settle();
    }

    /**
     * Scrolls to each row in turn, because only rows that are laid out have holders. It returns to
     * the top at the end, so later clicks and counts start from the first row.
     */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            pass(50);
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        list.scrollToPosition(0);
        pass(50);
        return out;
    }

    static void back(Activity activity) {
        // Calls onKeyDown directly with a down event, so only the activity's own handling of back
        // runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
