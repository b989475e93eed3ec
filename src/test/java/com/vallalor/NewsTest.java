/*
 * Robolectric tests drive the hot-spot tab, search, news page, web page and push page the way a
 * user would, by clicking, swiping and typing into real views. After each action they check what
 * the list or toast shows, which activity Intent was started next, or what the server now returns
 * through call. Every test starts from TestSupport.reset in setUp, and the main screen comes from
 * MainScreenTest. The private helpers at the bottom open a news page, send a comment through its
 * dialog, dig out the inner WebView, and pick a banner page by its laid-out position.
 */
package com.vallalor;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.vallalor.activity.GDLoginActivity;
import com.vallalor.activity.GDMainActivity;
import com.vallalor.activity.GDNewsSelectActivity;
import com.vallalor.activity.GDNewsZhuanTiActivity;
import com.vallalor.activity.GDPushActivity;
import com.vallalor.activity.GDWebActivity;
import com.vallalor.activity.GDWebNewsActivity;
import com.vallalor.activity.GDWelComeActivity;
import com.vallalor.bean.GDPersonBean;
import com.vallalor.fragment.GDHomeItemFragmentV1;
import com.vallalor.http.URL;
import com.vallalor.widget.KeyMapDailog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.vallalor.MainScreenTest.app;
import static com.vallalor.TestSupport.call;
import static com.vallalor.TestSupport.swipe;
import static com.vallalor.MainScreenTest.click;
import static com.vallalor.MainScreenTest.page;
import static com.vallalor.MainScreenTest.titles;
import static com.vallalor.MainScreenTest.view;
import static com.vallalor.MainScreenTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 热点 tab, search, the news page and the web and push pages. */
@RunWith(AppTestRunner.class)
public class NewsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no test relies on what another one signed in, posted or
        // opened.
        TestSupport.reset();
    }

    @Test
    public void hotspotShowsEachChannelsListWithRefreshAndLoadMore() {
        GDMainActivity main = MainScreenTest.main();
        // Switches the indicator to the 本地 channel, then waits with pass so the page can load
        // before its titles are read.
        TestSupport.<View>find(view(main, R.id.indicator), "本地").performClick();
        pass(1000);
        assertEquals(Arrays.asList("地铁二号线南延段开始试运行", "社区食堂覆盖所有街道 老人用餐更方便", "中心医院新门诊楼投入使用",
                "雨季来临 城区排水设施完成检修"), titles((RecyclerView) page(main).findViewById(R.id.recycler_view)));
        TestSupport.<View>find(view(main, R.id.indicator), "推荐").performClick();
        pass(1000);
        RecyclerView list = page(main).findViewById(R.id.recycler_view);
        // The list's grandparent is the view that scrolls, so it must sit at the top for a
        // downward swipe to count as a pull-to-refresh.
        View scroll = (View) list.getParent().getParent();
        ViewGroup layout = page(main).findViewById(R.id.swipe_refresh);
        // A fresh channel shows one page of 10 items; pushing the refresh layout loads more and
        // adds 2, so the twelfth title sits at index 11.
        assertEquals(10, list.getAdapter().getItemCount());
        TestSupport.push(layout);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("本周末全市文化场馆活动预告", titles(list).get(11));
        // Pulled short of the trigger nothing happens; past it the list starts again from page 1.
        scroll.scrollTo(0, 0);
        swipe(layout, 40);
        assertEquals(12, list.getAdapter().getItemCount());
        swipe(layout, 150);
        assertEquals(10, list.getAdapter().getItemCount());
        // With the list endpoint giving no reply, a load-more leaves the count at 10, and the next
        // push still succeeds and reaches 12.
        TestSupport.withUrl("Api_News_AppList", TestSupport.NO_REPLY, () -> TestSupport.push(layout));
        assertEquals(10, list.getAdapter().getItemCount());
        TestSupport.push(layout);
        assertEquals(12, list.getAdapter().getItemCount());
        // Recreated by the system, a channel's page still shows its own news.
        assertTrue(TestSupport.texts(TestSupport.recreated(GDHomeItemFragmentV1.getInstance(2, "本地"))).contains("地铁二号线南延段开始试运行"));
    }

    @Test
    public void carouselOpensAPageOrATopic() {
        GDMainActivity main = MainScreenTest.main();
        // The banner widget wraps its ViewPager as its first child; the carousel holds 3 items.
        ViewPager banner = (ViewPager) ((ViewGroup) page(main).findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // Position 0 opens GDWebActivity on the first news item's share URL, while position 1
        // opens the topic screen with special_id "2".
        current(banner, 0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(GDWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(URL.root + "/News/Show?id=1&share=1", web.getStringExtra("url"));
        // Jumps without animation, then waits so the page is laid out at its final offset before
        // current searches for it.
        banner.setCurrentItem(1, false);
        pass(100);
        current(banner, 1).performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(GDNewsZhuanTiActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("2", topic.getStringExtra("special_id"));
    }

    @Test
    public void openingNewsRecordsItForALoggedInMember() {
        // A fresh signed-in member gives a member id whose look log holds only what this test
        // opens.
        GDPersonBean member = TestSupport.signIn(TestSupport.newMember());
        GDMainActivity main = MainScreenTest.main();
        // The third row carries news id 3, which the news page receives as pinglunid.
        click((RecyclerView) page(main).findViewById(R.id.recycler_view), 2);
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(GDWebNewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(3, news.getIntExtra("pinglunid", 0));
        // back from the news page, or from the login screen it leads to, the main screen opens on 热点 again
        assertEquals("热点", ((TabHost) MainScreenTest.main().findViewById(android.R.id.tabhost)).getCurrentTabTag());
        pass(100);
        // The history is passed as the assertion message, so a failure prints what the server
        // actually logged.
        String history = call("/Api/DmLookLog/AppGetDmLookLog?member_id=" + member.getMEMBER_ID(), null);
        assertTrue(history, history.contains("图说：滨江湿地公园迎来候鸟高峰"));
    }

    @Test
    public void searchShowsResultsAndTheServersRefusal() {
        GDMainActivity main = MainScreenTest.main();
        view(main, R.id.tv_select).performClick();
        GDNewsSelectActivity search = TestSupport.openNext(main);
        // The search screen has one EditText, and find returns it from the decor view.
        EditText box = TestSupport.find(search.getWindow().getDecorView(), EditText.class);
        box.setText("直播：城市");
        TestSupport.<View>find(search.getWindow().getDecorView(), "搜索").performClick();
        TestSupport.settle();
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // This query matches exactly one title, and opening that result passes its id 23 as
        // pinglunid.
        assertEquals(Arrays.asList("直播：城市马拉松鸣枪开跑"), titles(results));
        click(results, 0);
        assertEquals(23, shadowOf(search).getNextStartedActivity().getIntExtra("pinglunid", 0));
        // A query with no match shows the server's refusal as a toast and empties the list that
        // the earlier search had filled.
        box.setText("没有这条新闻");
        TestSupport.<View>find(search.getWindow().getDecorView(), "搜索").performClick();
        TestSupport.settle();
        assertEquals("没有找到相关新闻", ShadowToast.getTextOfLatestToast());
        assertEquals(0, results.getAdapter().getItemCount());
        ((ViewGroup) search.findViewById(R.id.search_view)).getChildAt(0).performClick();
        // The first child of the search bar acts as back and finishes the screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void newsPageSharesAndTakesCommentsFromMembersOnly() {
        String url = URL.root + "/News/Show?id=2&share=1";
        // Opens news id 2; the WebView must load exactly the given URL.
        GDWebNewsActivity page = newsPage(url, 2);
        assertEquals(url, shadowOf(innerWebView(page)).getLastLoadedUrl());
        View share = page.findViewById(R.id.iv_right);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing starts a chooser whose wrapped Intent carries the page URL inside its
        // EXTRA_TEXT.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(url));

        // Nobody is signed in yet, so tapping the comment bar sends the user to login and closes
        // the news page.
        page.findViewById(R.id.web_pinglun_buju).performClick();
        assertEquals(GDLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        TestSupport.signIn(TestSupport.newMember());
        comment(newsPage(url, 999), "评论");  // news the server no longer has refuses the comment
        assertEquals("新闻不存在", ShadowToast.getTextOfLatestToast());
        page = newsPage(url, 2);
        // The nanoTime suffix makes the text unique, so the final check on the served page can
        // only match this run's comment.
        String text = "公交调整很及时" + System.nanoTime();
        Dialog dialog = comment(page, text);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // After posting, the WebView still shows the same URL, now served with the new comment.
        assertEquals(url, shadowOf(innerWebView(page)).getLastLoadedUrl());
        assertTrue(call("/News/Show?id=2&share=1", null).contains(text));
    }

    @Test
    public void webPageShowsShareOnlyForShare1() {
        // share=0 hides the share button, while share=1 shows it.
        Intent intent = new Intent(app(), GDWebActivity.class).putExtra("url", URL.root + "/Page/Show?id=tv1&share=0");
        GDWebActivity web = TestSupport.open(intent);
        assertEquals(View.GONE, web.findViewById(R.id.iv_right).getVisibility());
        assertEquals(URL.root + "/Page/Show?id=tv1&share=0", shadowOf(innerWebView(web)).getLastLoadedUrl());
        web.findViewById(R.id.iv_left).performClick();
        assertTrue(web.isFinishing());
        // Reuses the same Intent, and putExtra replaces its url before the second screen opens.
        web = TestSupport.open(intent.putExtra("url", URL.root + "/Page/Show?id=hy1&share=1"));
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void pushPageShowsTheNewsOrRelaunchesTheApp() {
        String url = URL.root + "/News/Show?id=5&share=1";
        // With a news URL the push page stays open and loads it; with no extra it finishes and
        // starts the welcome screen instead.
        GDPushActivity push = TestSupport.open(new Intent(app(), GDPushActivity.class).putExtra("news", url));
        assertFalse(push.isFinishing());
        assertEquals(url, shadowOf(innerWebView(push)).getLastLoadedUrl());
        push = TestSupport.open(new Intent(app(), GDPushActivity.class));
        assertTrue(push.isFinishing());
        assertEquals(GDWelComeActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    /** Sends the text through the news page's comment dialog and waits for the reply. */
    private static Dialog comment(GDWebNewsActivity page, String text) {
        // Tapping the comment bar shows a KeyMapDailog under the tag "dialog"; pass gives the
        // fragment time to attach before it is looked up.
        page.findViewById(R.id.web_pinglun_buju).performClick();
        pass(100);
        Dialog dialog = ((KeyMapDailog) page.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        TestSupport.<EditText>find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        TestSupport.<View>find(dialog.getWindow().getDecorView(), "发送").performClick();
        TestSupport.settle();
        // The dialog is returned so the caller can check it was dismissed after a successful post.
        return dialog;
    }

    private GDWebNewsActivity newsPage(String url, int id) {
        // Opens a news page whose url extra is loaded into the WebView and whose pinglunid is the
        // news id that comments are posted against.
        return TestSupport.open(new Intent(app(), GDWebNewsActivity.class).putExtra("url", url).putExtra("pinglunid", id).putExtra("activity", 5));
    }

    /** The system WebView the X5 view falls back to here. */
    private static android.webkit.WebView innerWebView(android.app.Activity activity) {
        // Searches the view tree under web_filechooser for the first android.webkit.WebView, so
        // shadowOf can report its last loaded URL.
        return TestSupport.find(activity.findViewById(R.id.web_filechooser), android.webkit.WebView.class);
    }

    /** The banner's page at position, once laid out. */
    private static View current(ViewPager pager, int position) {
        // The pager's children are not kept in position order, so the page is found by its left
        // edge; with a width of 1080, position 1 is the child whose left is 1080.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // If no child sits at that offset, the page was not laid out yet and the test fails here.
        throw new AssertionError("no page " + position);
    }
}
