/*
 * Runs the community, event and jukebox screens under Robolectric against the backend server that
 * AppTestRunner starts. Each test resets shared state, hosts a fragment or opens an activity
 * through TestSupport, taps its views, settles the main looper so replies arrive, and then checks
 * the views, the latest toast and the started intents. Expected list contents are read from the
 * server through server() and call() rather than written into the tests, and login() creates a new
 * member for each test that needs one. Some tests redirect an address through TestSupport.withUrl
 * or reflection to show how the screens handle failed requests.
 */
package com.vallalor;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallalor.activity.GDApplication;
import com.vallalor.activity.GDHuDongCommentsActivity;
import com.vallalor.activity.GDHuDongFaBuActivity;
import com.vallalor.activity.GDLoginActivity;
import com.vallalor.activity.GDWebActivity;
import com.vallalor.activity.GDWebHuoDongActivity;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDPersonBean;
import com.vallalor.fragment.GDHuDongFragment;
import com.vallalor.fragment.GDHuDongFragmentV1;
import com.vallalor.fragment.GDHuDongNavChildFragment;
import com.vallalor.fragment.GDHuDongNavChildFragmentV1;
import com.vallalor.fragment.GDHuoDongFragment;
import com.vallalor.fragment.GDWeiJuZhenFragment;
import com.vallalor.http.URL;
import com.vallalor.widget.KeyMapDailog;
import com.yzs.imageshowpickerview.ImageShowPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import static com.vallalor.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community (plates, posts, likes, publishing, comments), the events and the jukebox. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityTest {

    /**
     * The Robolectric application, used to build intents and to grant permissions.
     */
    private GDApplication gapp;

    @Before
    public void setUp() throws Exception {
        gapp = (GDApplication) RuntimeEnvironment.getApplication();
        // Runs before each test, so no state carries over from the test before it.
        TestSupport.reset();
    }

    @Test
    public void plateFragmentShowsOnePagePerPlateAndItsTitleTurnsToIt() {
        GDHuDongFragment f = TestSupport.host(new GDHuDongFragment());
        ViewPager pager = f.getView().findViewById(R.id.viewpager);
        // The plate titles are the children of the bar's first child, in order.
        ViewGroup titles = (ViewGroup) ((ViewGroup) f.getView().findViewById(R.id.bar)).getChildAt(0);
        assertEquals(Arrays.asList("新鲜事", "随手拍", "话题"), TestSupport.texts(titles));
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(TestSupport.texts(pager).contains(newest(1)));
        // Plate 2's newest post is not shown until its title is chosen.
        assertFalse(TestSupport.texts(pager).contains(newest(2)));

        titles.getChildAt(1).performClick();
        // Lets the page change finish and plate 2's list reply arrive.
        TestSupport.settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(TestSupport.texts(pager).contains(newest(2)));
    }

    @Test
    public void plateFragmentV1ShowsOnePagePerPlate() {
        GDHuDongFragmentV1 f = TestSupport.host(new GDHuDongFragmentV1());
        ViewPager pager = f.getView().findViewById(R.id.vp_view);
        assertEquals(Arrays.asList("新鲜事", "随手拍", "话题"), TestSupport.texts(f.getView().findViewById(R.id.indicator)));
        assertEquals(3, pager.getAdapter().getCount());
        // Unlike the first host, V1 shows the first two plates' newest posts together.
        assertTrue(TestSupport.texts(pager).containsAll(Arrays.asList(newest(1), newest(2))));
    }

    @Test
    public void plateHostsShownAgainShowTheirPagesOnce() {
        for (Fragment f : new Fragment[]{TestSupport.host(new GDHuDongFragment()), TestSupport.host(new GDHuDongFragmentV1())}) {
            // Detach and attach rebuild the view, and the pager must still hold three pages, not
            // six.
            f.getFragmentManager().beginTransaction().detach(f).commitNow();
            f.getFragmentManager().beginTransaction().attach(f).commitNow();
            TestSupport.settle();
            ViewPager pager = TestSupport.find(f.getView(), ViewPager.class);
            assertEquals(3, pager.getAdapter().getCount());
            assertTrue(TestSupport.texts(pager).contains(newest(1)));
        }
    }

    @Test
    public void plateHostsLeftBeforeTheReplyOrGivenNoReplyStayUp() {
        // The plate list request gets no reply, and hosting both fragments must still not fail.
        TestSupport.withUrl("Api_PalPlate_AppGetPalPlate", TestSupport.NO_REPLY, () -> {
            TestSupport.host(new GDHuDongFragment());
            TestSupport.host(new GDHuDongFragmentV1());
        });
        // Each fragment is removed at once, and settle() then delivers the reply after the view is
        // gone.
        for (Fragment f : new Fragment[]{new GDHuDongFragment(), new GDHuDongFragmentV1()}) {
            AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            TestSupport.settle();
        }
    }

    @Test
    public void postShowsItsPhotosAndALikeCountsOnce() {
        login();
        RecyclerView list = plate(2).getView().findViewById(R.id.recycler_view);
        View post = row(list, "傍晚的滨江，晚霞太美了。");
        assertEquals(2, ((RecyclerView) post.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        TextView likes = post.findViewById(R.id.tv_dz_number);
        // The count before the like, read from the row itself.
        int before = Integer.parseInt(likes.getText().toString());

        likes.performClick();
        TestSupport.settle();
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        // the guard against quick taps counts real time per screen, so the second like comes from a new one
        likes = row(plate(2).getView().findViewById(R.id.recycler_view), "傍晚的滨江，晚霞太美了。").findViewById(R.id.tv_dz_number);
        // One second later, the new screen's guard allows the tap; the refusal then comes from the
        // server.
        pass(1);
        likes.performClick();
        TestSupport.settle();
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
        // A refused like leaves the count at one more than before.
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
    }

    @Test
    public void likesWithinThreeSecondsAreRefused() {
        login();
        RecyclerView list = plate(1).getView().findViewById(R.id.recycler_view);
        TextView likes = list.getChildAt(0).findViewById(R.id.tv_dz_number);
        // the second tap comes before the first one's reply: the screen counts 3 s of real time from the first
        likes.performClick();
        // Only 1 s passes, inside the 3 s window, so the second tap is refused locally.
        pass(1);
        likes.performClick();
        assertEquals("不要点击过频繁", ShadowToast.getTextOfLatestToast());
        // Lets the first like's reply arrive before the test ends.
        TestSupport.settle();
    }

    @Test
    public void postsArePagedAndAnEmptyPageKeepsThePage() {
        // At least 11 posts now, so a second page exists.
        int total = elevenMorePosts(1);
        GDHuDongNavChildFragment f = plate(1);
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount());

        TestSupport.push(f.getView().findViewById(R.id.swipe_refresh));
        // For example, with 14 posts, the second push lists 14 and the third push gets an empty
        // page.
        assertEquals(Math.min(total, 20), list.getAdapter().getItemCount());
        TestSupport.push(f.getView().findViewById(R.id.swipe_refresh));
        assertEquals(Math.min(total, 30), list.getAdapter().getItemCount());
        // With 14 posts, the empty third page leaves PAGE at 2; with 25 posts, it reaches 3.
        assertEquals(total > 20 ? 3 : 2, f.PAGE);
    }

    @Test
    public void refreshAndComingBackToAPlateStartThePagingAgain() {
        int total = elevenMorePosts(2);
        GDHuDongNavChildFragment plate = plate(2);
        for (Fragment f : new Fragment[]{plate, TestSupport.host(GDHuDongNavChildFragmentV1.getInstance(2, "随手拍"))}) {
            ViewGroup layout = f.getView().findViewById(R.id.swipe_refresh);
            RecyclerView list = f.getView().findViewById(R.id.recycler_view);
            // A push takes the list to page 2, and the pull after it must go back to page 1 with
            // 10 rows.
            TestSupport.push(layout);
            TestSupport.pull(layout);
            assertEquals(10, list.getAdapter().getItemCount());
            TestSupport.push(layout);
            // The next push after the refresh loads page 2 again, not page 3.
            assertEquals(Math.min(total, 20), list.getAdapter().getItemCount());
        }
        plate.setUserVisibleHint(true);  // the pager shows the plate again
        TestSupport.settle();
        RecyclerView list = plate.getView().findViewById(R.id.recycler_view);
        // Showing the plate again reloads the first page, dropping the second.
        assertEquals(10, list.getAdapter().getItemCount());
        TestSupport.push(plate.getView().findViewById(R.id.swipe_refresh));
        assertEquals(Math.min(total, 20), list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedListLoadStopsTheSpinnerAndKeepsThePage() {
        int total = elevenMorePosts(3);
        for (Fragment f : new Fragment[]{plate(3), TestSupport.host(GDHuDongNavChildFragmentV1.getInstance(3, "话题"))}) {
            ViewGroup layout = f.getView().findViewById(R.id.swipe_refresh);
            // Both the refresh and the load more get no reply while the address is redirected.
            TestSupport.withUrl("Api_PalRelease_AppGetPalRelease", TestSupport.NO_REPLY, () -> {
                TestSupport.pull(layout);
                TestSupport.push(layout);
            });
            // With the real address back, one push must load page 2, proving the failed push did
            // not advance the page.
            TestSupport.push(layout);
            RecyclerView list = f.getView().findViewById(R.id.recycler_view);
            assertEquals(Math.min(total, 20), list.getAdapter().getItemCount());
        }
    }

    @Test
    public void aRecreatedPlateV1ShowsItsOwnPlate() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, GDHuDongNavChildFragmentV1.getInstance(2, "随手拍")).commitNow();
        TestSupport.settle();
        // The recreated fragment is restored from its arguments and must still show plate 2, not
        // another plate.
        c.recreate();
        TestSupport.settle();
        assertTrue(TestSupport.texts(c.get()).contains(newest(2)));
    }

    @Test
    public void publishButtonAsksToLogInThenOpensThePublishScreen() {
        GDHuDongNavChildFragment f = plate(3);
        f.getView().findViewById(R.id.floatingActionButton).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A logged-out tap shows the toast and starts the login screen.
        assertEquals(GDLoginActivity.class.getName(), next(f.getActivity()).getComponent().getClassName());

        login();
        f = plate(3);
        f.getView().findViewById(R.id.floatingActionButton).performClick();
        Intent publish = next(f.getActivity());
        assertEquals(GDHuDongFaBuActivity.class.getName(), publish.getComponent().getClassName());
        // The plate id travels to the publish screen as PLATE_ID.
        assertEquals(3, publish.getIntExtra("PLATE_ID", 0));
    }

    @Test
    public void publishingNeedsTextThenUploadsThePickedPicturesAndListsThePost() throws Exception {
        login();
        // Storage permissions are granted inside publishScreen before the screen opens.
        GDHuDongFaBuActivity a = publishScreen(3);
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The time makes the text unique, so the new row and the server record can be told apart
        // from earlier posts.
        String text = "江边散步" + System.nanoTime();
        ((EditText) a.findViewById(R.id.add_content)).setText(text);

        ImageShowPickerView picker = a.findViewById(R.id.it_picker_view);
        // The picker's last child is its add tile, which starts the system picker.
        picker.getChildAt(picker.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri first = picture(a, 40), second = picture(a, 240);  // 240 x 240 is past the 100 KB that gets compressed
        Intent data = new Intent().setData(first).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Both Uris travel in ClipData, as with a multi-select pick; the data Uri repeats the
        // first one.
        data.setClipData(ClipData.newRawUri(null, first));
        data.getClipData().addItem(new ClipData.Item(second));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, data);
        // Polls until both pictures are in the picker's list.
        TestSupport.waitFor("pictures not added", () -> picker.getDataList().size() >= 2);
        assertEquals(2, picker.getDataList().size());

        a.findViewById(R.id.tv_right).performClick();
        TestSupport.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        View post = row(plate(3).getView().findViewById(R.id.recycler_view), text);
        assertEquals(2, ((RecyclerView) post.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        String pictures = null;
        // Finds this post's record on the server by its unique text and reads its comma-separated
        // picture paths.
        for (JsonElement r : server("/Api/PalRelease/AppGetPalRelease?plate_id=3").getAsJsonArray("rows")) {
            if (text.equals(r.getAsJsonObject().get("RELEASE_NR").getAsString())) {
                pictures = r.getAsJsonObject().get("RELEASE_PICTURE").getAsString();
            }
        }
        assertEquals(2, pictures.split(",").length);
        for (String path : pictures.split(",")) {
            // Each stored file is fetched from the server and must start with 0x89, the first byte
            // of the PNG signature.
            assertEquals(0x89, new java.net.URL(URL.root + path).openStream().read());
        }
    }

    @Test
    public void aRefusedUploadKeepsTheScreenAndARefusedPublishClosesIt() {
        login();
        // Plate 99 is expected not to exist on the server.
        GDHuDongFaBuActivity a = publishScreen(99);
        ((EditText) a.findViewById(R.id.add_content)).setText("没有的板块");
        // First the upload gets no reply, then it goes to the login check, which answers with a
        // refusal; the screen must stay open after both.
        for (String upload : new String[]{TestSupport.NO_REPLY, URL.root + "/Api/Member/CheckLogin"}) {
            // no reply, then a refusal with HTTP 200
            TestSupport.withUrl("Api_Member_UploadPictureA", upload, () -> {
                a.findViewById(R.id.tv_right).performClick();
                TestSupport.settle();
            });
        }
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // With the upload address restored, the pictures go through, the server refuses the plate,
        // and the screen closes.
        a.findViewById(R.id.tv_right).performClick();
        TestSupport.settle();
        assertEquals("发布失败，板块不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void commentsAreListedAndAMemberAddsOne() {
        GDHuDongCommentsActivity a = comments(4);
        assertTrue(TestSupport.texts(a).contains("拍得真好！"));
        a.findViewById(R.id.pinglun_buju).performClick();
        // When logged out, the comment box starts the login screen instead of opening.
        assertEquals(GDLoginActivity.class.getName(), next(a).getComponent().getClassName());

        GDPersonBean member = login();
        // Reopened after login so the screen sees the member.
        a = comments(4);
        String text = "同去" + System.nanoTime();
        send(a, text);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // The new comment appears with the member's nickname that login() set.
        assertTrue(TestSupport.texts(a).containsAll(Arrays.asList(text, member.getMEMBER_NC())));
    }

    @Test
    public void aCommentOnAMissingPostShowsTheRefusal() {
        login();
        // No post has id 9999, so the server refuses the comment.
        GDHuDongCommentsActivity a = comments(9999);
        send(a, "没有的内容");
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventsAskToLogInThenOpenTheEventPage() throws Exception {
        GDHuoDongFragment f = TestSupport.host(new GDHuoDongFragment());
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        // The first tap, logged out, only starts the login screen.
        row(list, "周末读书会").findViewById(R.id.ll_click).performClick();
        assertEquals(GDLoginActivity.class.getName(), next(f.getActivity()).getComponent().getClassName());

        login();
        // Lets the event screen's click guard pass before the second tap.
        pass(1);
        row(list, "周末读书会").findViewById(R.id.ll_click).performClick();
        Intent page = next(f.getActivity());
        assertEquals(GDWebHuoDongActivity.class.getName(), page.getComponent().getClassName());
        // The address, union type and union id come from the event's server record.
        assertEquals(URL.root + "/Page/Show?id=hd1&share=1", page.getStringExtra("url"));
        assertEquals("1", page.getStringExtra("hd_unin_type"));
        assertEquals("1", page.getStringExtra("hd_unin_id"));
        pullAndPushFailing(f, "Api_HdActivity_AppGetHdActivity");
    }

    @Test
    public void jukeboxGridOpensItsPages() throws Exception {
        GDWeiJuZhenFragment f = TestSupport.host(new GDWeiJuZhenFragment());
        pullAndPushFailing(f, "Api_DmJz_AppGetDmJz");
        // The failed push leaves PAGE at 1.
        assertEquals(1, f.PAGE);
        RecyclerView grid = f.getView().findViewById(R.id.recycler_view);
        assertTrue(TestSupport.texts(grid).containsAll(Arrays.asList("经典老歌", "戏曲精选", "儿童故事")));
        // All three items fit on the first page, so loading more adds nothing.
        TestSupport.push(f.getView().findViewById(R.id.swipe_refresh));
        assertEquals(3, grid.getAdapter().getItemCount());
        row(grid, "戏曲精选").findViewById(R.id.ll_click).performClick();
        Intent page = next(f.getActivity());
        assertEquals(GDWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("戏曲精选", page.getStringExtra("title"));
        assertEquals(URL.root + "/Page/Show?id=jz2&share=0", page.getStringExtra("url"));
    }

    // helpers

    /** Refreshes, then loads more, while the list's address fails: neither spinner keeps turning. */
    private static void pullAndPushFailing(Fragment f, String address) throws ReflectiveOperationException {
        // A public static field of URL, read and written by reflection.
        java.lang.reflect.Field url = URL.class.getField(address);
        String real = (String) url.get(null);
        // Points the list at another address only for the two gestures.
        url.set(null, URL.root + "/Api/Gone");
        try {
            TestSupport.pull(f.getView().findViewById(R.id.swipe_refresh));
            TestSupport.push(f.getView().findViewById(R.id.swipe_refresh));
        } finally {
            // Restored in finally, so the real address comes back even if a gesture throws.
            url.set(null, real);
        }
        // After both failures, neither the footer spinner nor the header spinner is left visible.
        assertEquals(View.GONE, f.getView().findViewById(R.id.footer_pb_view).getVisibility());
        assertEquals(View.GONE, f.getView().findViewById(R.id.pb_view).getVisibility());
    }

    /** A fresh member with a nickname of its own, known to the server and logged in. */
    private GDPersonBean login() {
        String code = TestSupport.newMember();
        // The nickname ends with code.substring(2), so each member gets a different one; enc
        // URL-encodes it for the form body.
        call("/Api/Member/ModifyMyInfo", "MEMBER_CODE=" + code + "&MEMBER_NC=" + enc("邻居" + code.substring(2)));
        return TestSupport.signIn(code);
    }

    /** Adds 11 posts to the plate on the server and gives how many it holds now. */
    private static int elevenMorePosts(int plate) {
        for (int i = 0; i < 11; i++) {
            // Each post gets its own text, page0 to page10.
            call("/Api/PalRelease/Add", "PLATE_ID=" + plate + "&MEMBER_NC=pager&RELEASE_NR=page" + i);
        }
        // The plate's full count on the server, the earlier posts included.
        return server("/Api/PalRelease/AppGetPalRelease?plate_id=" + plate).getAsJsonArray("rows").size();
    }

    private GDHuDongNavChildFragment plate(int id) {
        Bundle args = new Bundle();
        args.putInt("feagmentid", id);
        Fragment f = new GDHuDongNavChildFragment();
        f.setArguments(args);
        // A new fragment each call, so every call loads the plate from page 1.
        return (GDHuDongNavChildFragment) TestSupport.host(f);
    }

    private GDHuDongFaBuActivity publishScreen(int plate) {
        // Granted first so the screen does not stop to ask for them.
        shadowOf(gapp).grantPermissions(GDLocalUser.mPermission);
        return TestSupport.open(new Intent(gapp, GDHuDongFaBuActivity.class).putExtra("PLATE_ID", plate));
    }

    private GDHuDongCommentsActivity comments(int release) {
        return TestSupport.open(new Intent(gapp, GDHuDongCommentsActivity.class).putExtra("release_id", release));
    }

    /** Types a comment into the comment box and sends it. */
    private static void send(GDHuDongCommentsActivity a, String text) {
        a.findViewById(R.id.pinglun_buju).performClick();
        // Runs the main looper so the dialog fragment is committed before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        KeyMapDailog dialog = (KeyMapDailog) a.getSupportFragmentManager().findFragmentByTag("dialog");
        ViewGroup bar = (ViewGroup) dialog.getDialog().findViewById(android.R.id.content);
        bar = (ViewGroup) bar.getChildAt(0);
        ((EditText) bar.getChildAt(0)).setText(text);
        bar.getChildAt(2).performClick();
        TestSupport.settle();
    }

    /** A picture of noise (so that its PNG stays large) as the system picker hands it back: a content Uri with no file behind it. */
    private static Uri picture(Activity a, int side) {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // Seeded with the side, so each size gives the same noise on every run; noise keeps the
        // PNG from shrinking, since a 240 x 240 ARGB image holds 230,400 raw bytes.
        Random random = new Random(side);
        for (int i = 0; i < side * side; i++) {
            bitmap.setPixel(i % side, i / side, 0xff000000 | random.nextInt());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Unique per call by the time, like a document Uri from the system picker.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + System.nanoTime());
        // The shadow resolver serves the PNG bytes when this Uri is opened, with no file behind
        // it.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(out.toByteArray()));
        return uri;
    }

    private static View row(RecyclerView list, String text) {
        // Only rows currently laid out are searched, so the text must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists every visible text, to show what the list held.
        throw new AssertionError(text + " not in " + TestSupport.texts(list));
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lets time pass (the click guards count it), then draws. */
    private static void pass(int seconds) {
        // One second becomes 1,100 ms, so the guard's boundary is safely passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 100));
    }

    private static String newest(int plate) {
        // rows=1 and page=1 return only the plate's first row, its newest post.
        JsonObject rows = server("/Api/PalRelease/AppGetPalRelease?rows=1&page=1&plate_id=" + plate);
        return rows.getAsJsonArray("rows").get(0).getAsJsonObject().get("RELEASE_NR").getAsString();
    }

    private static JsonObject server(String path) {
        // A null body makes call() fetch the path without a form.
        return new Gson().fromJson(call(path, null), JsonObject.class);
    }

    private static String enc(String s) {
        try {
            // UTF-8 support is required of every Java platform, so the catch only rethrows as an
            // assertion.
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
