/*
 * Walks the member's features end to end against the test server: signing in and out on the 我的
 * tab, registering with a code, resetting and changing passwords, the profile's nickname and
 * avatar, the browsing history and shake enrolment. The first group of tests follows one job each,
 * and the second checks the refusals and failure paths those jobs rest on. Members and numbers
 * come from TestSupport.newMember and newCode. signIn signs a member in, and call() reads the
 * server's state back to confirm what the screens sent. GraphicsMode NATIVE draws real pixels, and
 * the RealImagesMedia shadow makes MediaStore hand back the decoded picture, so the avatar can be
 * checked as red and round.
 */
package com.vallalor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallalor.activity.GDApplication;
import com.vallalor.activity.GDLoginActivity;
import com.vallalor.activity.GDMainActivity;
import com.vallalor.activity.GDPersonActivity;
import com.vallalor.activity.GDPersonEditPasswodActivity;
import com.vallalor.activity.GDPersonNewsHistoryActivity;
import com.vallalor.activity.GDPersonSetActivityV1;
import com.vallalor.activity.GDPersonWangJiActivity;
import com.vallalor.activity.GDRegActivity;
import com.vallalor.activity.GDShakeActivity;
import com.vallalor.activity.GDWebActivity;
import com.vallalor.activity.GDWebHuoDongActivity;
import com.vallalor.activity.GDWebNewsActivity;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.fragment.GDPersonFragment;
import com.vallalor.http.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

import static com.vallalor.TestSupport.call;
import static com.vallalor.TestSupport.newCode;
import static com.vallalor.TestSupport.newMember;
import static com.vallalor.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's corner (我的): login, register, passwords, profile, history, shake. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MemberTest.RealImagesMedia.class)
public class MemberTest {
    // ---- one test per job ----

    @Test
    public void tabLogsInAndOut() throws Exception {
        // With nobody signed in, the hosted tab shows the 昵称 placeholder, no avatar and no logout
        // row.
        GDPersonFragment tab = TestSupport.host(new GDPersonFragment());
        View v = tab.getView();
        ImageView avatar = v.findViewById(R.id.head_imeage);
        assertEquals("昵称", text(v, R.id.person_info_text));
        assertNull(avatar.getDrawable());
        assertFalse(v.findViewById(R.id.person_info_logout).isShown());
        // A member made with password 111111, the password every test here uses to sign in.
        String code = newMember();
        v.findViewById(R.id.person_info_login).performClick();
        Activity login = TestSupport.openNext(tab.getActivity());
        type(login, R.id.et_user, code);
        type(login, R.id.et_pass, "111111");
        // A successful login finishes the login screen and stores the member in the application's
        // personal record.
        login.findViewById(R.id.bt_login).performClick();
        TestSupport.settle();
        assertTrue(login.isFinishing());
        assertEquals(code, gapp().getPersonal().getMEMBER_CODE());
        // The tab redraws after a delay, so time must pass before its nickname is read. The
        // default nickname is 听友 followed by the code from index 7, so "13800000001" gives 听友0001.
        later();
        assertEquals("听友" + code.substring(7), text(v, R.id.person_info_text));
        assertFalse(v.findViewById(R.id.person_info_login).isShown());
        // Waits for the member's avatar to load into the tab.
        loaded(avatar);
        // Logging out from the tab clears the nickname, the avatar and the stored code, which
        // becomes "".
        v.findViewById(R.id.person_info_logout).performClick();
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("昵称", text(v, R.id.person_info_text));
        assertNull(avatar.getDrawable());
        assertEquals("", gapp().getPersonal().getMEMBER_CODE());
    }

    /**
     * Registers a fresh number and checks the code button's 60-second lock along the way.
     */
    @Test
    public void registerWithSmsCode() {
        String code = newCode();
        Activity reg = open(GDRegActivity.class);
        type(reg, R.id.et_user, code);
        TextView button = reg.findViewById(R.id.bt_time);
        // Asking for a code disables the button and shows 60秒后重新获取. After 60 s on the looper's
        // clock it reads 获取验证码 and is enabled again.
        button.performClick();
        TestSupport.settle();
        assertEquals("60秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
        type(reg, R.id.et_pass, "abc123");
        // The code typed is GDLocalUser.BQ_SJ_YZM, the value these tests treat as correct; "x" is
        // refused elsewhere.
        type(reg, R.id.et_yzm, GDLocalUser.BQ_SJ_YZM);
        ((CheckBox) reg.findViewById(R.id.cb_register_agree)).setChecked(true);
        // A successful registration signs the new member in with the default nickname and opens
        // the main screen.
        reg.findViewById(R.id.bt_login).performClick();
        TestSupport.settle();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(code, gapp().getPersonal().getMEMBER_CODE());
        assertEquals("听友" + code.substring(7), gapp().getPersonal().getMEMBER_NC());
        assertEquals(GDMainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The password is reset through a code sent to the member's phone, and then the new password
     * is used to sign in.
     */
    @Test
    public void forgotPasswordThenLoginWithTheNewOne() throws Exception {
        String code = newMember();
        Activity login = open(GDLoginActivity.class);
        // The tv_wjmm link leads from login to the reset screen.
        login.findViewById(R.id.tv_wjmm).performClick();
        Activity forgot = TestSupport.openNext(login);
        type(forgot, R.id.et_wj_phone, code);
        // A code is requested for this member's phone before the reset is submitted.
        forgot.findViewById(R.id.bt_wj_time).performClick();
        TestSupport.settle();
        type(forgot, R.id.et_wj_yzm, GDLocalUser.BQ_SJ_YZM);
        type(forgot, R.id.et_pass, "222222");
        forgot.findViewById(R.id.bt_submit).performClick();
        TestSupport.settle();
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("OkHttpHelper").stream().noneMatch(l -> l.msg.contains("222222")));  // not in a URL
        // After a successful reset, the reset screen opens the login screen.
        login = TestSupport.openNext(forgot);
        type(login, R.id.et_user, code);
        type(login, R.id.et_pass, "222222");
        login.findViewById(R.id.bt_login).performClick();
        TestSupport.settle();
        assertTrue(login.isFinishing());
        assertEquals("听友" + code.substring(7), gapp().getPersonal().getMEMBER_NC());
    }

    /**
     * Changes the password, then checks that each row of the person screen opens its screen and
     * that clearing the cache and logging out work there.
     */
    @Test
    public void changePasswordOpensThePersonScreen() throws Exception {
        // signIn hands back the signed-in member's record, from which only the code is kept.
        String code = signIn(newMember()).getMEMBER_CODE();
        Activity edit = open(GDPersonEditPasswodActivity.class);
        type(edit, R.id.change_old_pass, "111111");
        type(edit, R.id.change_new_pass, "333333");
        type(edit, R.id.change_oknew_pass, "333333");
        edit.findViewById(R.id.change_pass_btn).performClick();
        TestSupport.settle();
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The new password is stored locally, and the server accepts it through CheckLogin.
        assertEquals("333333", gapp().getPersonal().getMEMBER_PWD());
        assertTrue(call("/Api/Member/CheckLogin", "usercode=" + code + "&password=333333").contains("\"success\":true"));
        // A successful change opens the person screen.
        Activity person = TestSupport.openNext(edit);
        assertTrue(person instanceof GDPersonActivity);
        assertEquals("听友" + code.substring(7), text(person.getWindow().getDecorView(), R.id.person_info_text));
        // rows[i] pairs with screens[i]. Each tap must start that screen.
        int[] rows = {R.id.person_info_penson, R.id.person_info_pass, R.id.rl_person_shake, R.id.person_info_liulan};
        Class<?>[] screens = {GDPersonSetActivityV1.class, GDPersonEditPasswodActivity.class, GDShakeActivity.class, GDPersonNewsHistoryActivity.class};
        for (int i = 0; i < rows.length; i++) {
            person.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        }
        // An empty file under img/ in the disk cache. Clearing must leave the cache folder with no
        // entries at all, not even the img folder.
        File cached = new File(URL.getDiskCachePath(person), "img/1.jpg");
        // Both calls return true only when the folder and the file did not exist before, so the
        // file was really made here.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        person.findViewById(R.id.person_info_cache).performClick();
        assertEquals(0, new File(URL.getDiskCachePath(person)).list().length);
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // Logging out from the person screen opens the main screen and clears the stored code.
        person.findViewById(R.id.person_info_logout).performClick();
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(GDMainActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", gapp().getPersonal().getMEMBER_CODE());
    }

    /**
     * A nickname saved on the profile screen reaches the server and the tab, and a later redraw
     * after the tab is gone is harmless.
     */
    @Test
    public void nicknameIsSavedAndShownOnTheTab() throws Exception {
        String code = signIn(newMember()).getMEMBER_CODE();
        GDPersonFragment tab = TestSupport.host(new GDPersonFragment());
        // The person_info_penson row on the tab opens the profile screen.
        tab.getView().findViewById(R.id.person_info_penson).performClick();
        Activity set = TestSupport.openNext(tab.getActivity());
        String nick = "新昵称" + code.substring(7);
        nickname(set, nick);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(nick, text(set.getWindow().getDecorView(), R.id.personset_nickname_textview));
        // The server's record for the code now holds the new nickname.
        assertTrue(call("/Api/Member/MyInfo", "usercode=" + code).contains(nick));
        // Waits out the tab's delayed redraw, after which the tab shows the new nickname.
        later();
        assertEquals(nick, text(tab.getView(), R.id.person_info_text));
        nickname(set, nick + "2");  // the tab redraws half a second after the notice, but is left before
        // The tab is removed before its delayed redraw runs. The later() that follows lets that
        // time pass with no tab, and the test passes only if nothing throws.
        tab.getFragmentManager().beginTransaction().remove(tab).commitNow();
        later();
    }

    /**
     * The avatar goes from the camera through the crop screen to an upload. The shown picture is
     * checked down to its pixels.
     */
    @Test
    public void avatarFromTheCameraIsCroppedUploadedAndShown() throws Exception {
        String code = signIn(newMember()).getMEMBER_CODE();
        Activity set = open(GDPersonSetActivityV1.class);
        // The camera permission is granted first, so choosing the camera starts the capture at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        set.findViewById(R.id.personset_headlayout).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_camera).performClick();
        // Choosing an option closes the menu.
        assertFalse(menu.isShowing());
        Intent camera = shadowOf(set).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes the photo where the FileProvider uri (external-path "image/") points
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(Environment.getExternalStorageDirectory(), "image/" + output.getLastPathSegment()));
        // The camera's result carries no data intent, so the photo can only come from the file the
        // capture intent named.
        shadowOf(set).receiveResult(camera, Activity.RESULT_OK, null);
        // Runs the crop screen, taps 确定 and returns its result, after which the upload is settled.
        crop(set);
        String tx = gapp().getPersonal().getMEMBER_TX();
        // The new avatar path is stored locally and on the server, and starts with /Upload/up/.
        assertTrue(tx.startsWith("/Upload/up/"));
        assertTrue(call("/Api/Member/MyInfo", "usercode=" + code).contains(tx));
        ImageView head = set.findViewById(R.id.personset_head_textview);
        // The profile's head view must show the red photo drawn as a circle.
        assertShowsRedCircle(head);
    }

    @Test
    public void historyOpensTheNewsAndDeletes() throws Exception {
        // Builds a member's history, opens an item and comments on it, then deletes an item and
        // checks refresh and load-more failures.
        signIn(newMember());
        int member = gapp().getPersonal().getMEMBER_ID();
        // seen news 3, then news 1: the log ids differ from the news ids
        call("/Api/DmLookLog/Add", "LOOK_ID=3&MEMBER_ID=" + member);
        call("/Api/DmLookLog/Add", "LOOK_ID=1&MEMBER_ID=" + member);
        GDPersonFragment tab = TestSupport.host(new GDPersonFragment());
        tab.getView().findViewById(R.id.person_info_liulan).performClick();
        Activity history = TestSupport.openNext(tab.getActivity());
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // Newest first: news 1, seen last, is on top above news 3.
        assertEquals("我市春季文化惠民演出季今晚开幕", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("图说：滨江湿地公园迎来候鸟高峰", text(list.getChildAt(1), R.id.tv_title));
        // A load-more brings nothing new, and the list stays at 2 items.
        TestSupport.push(history.findViewById(R.id.swipe_refresh));
        assertEquals(2, list.getAdapter().getItemCount());
        // the news page opened from the history takes a comment for that news item
        list.getChildAt(0).findViewById(R.id.ll_click).performClick();
        AppCompatActivity news = TestSupport.openNext(history);
        assertTrue(news instanceof GDWebNewsActivity);
        // The comment area opens a dialog fragment tagged "dialog". Idling lets that fragment
        // commit before it is looked up.
        news.findViewById(R.id.web_pinglun_buju).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment box = (DialogFragment) news.getSupportFragmentManager().findFragmentByTag("dialog");
        // newCode makes the comment text unique, so finding it on the page proves that this send
        // put it there.
        String comment = "从浏览记录评论" + newCode();
        ((EditText) TestSupport.find(box.getDialog().getWindow().getDecorView(), EditText.class)).setText(comment);
        TestSupport.<TextView>find(box.getDialog().getWindow().getDecorView(), "发送").performClick();
        TestSupport.settle();
        // The comment is found on news 1's page, so the news screen used the news id and not the
        // history log id.
        assertTrue(call("/News/Show?id=1", null).contains(comment));
        // Lets the tap guard's time pass before the next press on a row.
        later();
        // A long press does not open the news. It brings up a confirmation instead.
        hold(list.getChildAt(0).findViewById(R.id.ll_click));
        assertNull(shadowOf(history).getNextStartedActivity());
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Confirming deletes the top row, so only news 3 is left, both in the list and in the
        // server's log.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("图说：滨江湿地公园迎来候鸟高峰", text(list.getChildAt(0), R.id.tv_title));
        assertFalse(call("/Api/DmLookLog/AppGetDmLookLog", "member_id=" + member).contains("\"LOOK_ID\":1,"));
        // the server answers 404, then no reply at all
        TestSupport.withUrl("Api_DmLookLog_AppGetDmLookLog", URL.root + "/Api/DmLookLog/None", () -> TestSupport.push(history.findViewById(R.id.swipe_refresh)));
        TestSupport.withUrl("Api_DmLookLog_AppGetDmLookLog", TestSupport.NO_REPLY, () -> TestSupport.pull(history.findViewById(R.id.swipe_refresh)));
        // Neither the failed load-more nor the failed refresh moves PAGE off 1.
        assertEquals(1, ((GDPersonNewsHistoryActivity) history).PAGE);
        call("/Api/DmLookLog/Add", "LOOK_ID=2&MEMBER_ID=" + member);
        // With news 2 added to the log, a pull after the failures shows two items again.
        TestSupport.pull(history.findViewById(R.id.swipe_refresh));  // pulls again after the failures
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * The shake screen sends a signed-out member to login. For a signed-in member it opens the
     * current shake event, where a strong enough shake enrols once.
     */
    @Test
    public void shakeEnrolsInTheCurrentEvent() throws Exception {
        // An accelerometer is added to the sensor service, so the event page has a sensor to
        // listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).addSensor(accelerometer);
        GDPersonFragment tab = TestSupport.host(new GDPersonFragment());
        tab.getView().findViewById(R.id.rl_person_shake).performClick();
        Activity shake = TestSupport.openNext(tab.getActivity());
        // Signed out, the shake screen starts the login screen.
        assertEquals(GDLoginActivity.class.getName(), shadowOf(shake).getNextStartedActivity().getComponent().getClassName());
        signIn(newMember());
        tab.getView().findViewById(R.id.rl_person_shake).performClick();
        shake = TestSupport.openNext(tab.getActivity());
        // Signed in, the shake screen finishes and starts the event page, passing the event's id
        // 3, type 3, page url and activity value 4.
        assertTrue(shake.isFinishing());
        Intent event = shadowOf(shake).getNextStartedActivity();
        assertEquals(GDWebHuoDongActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("3", event.getStringExtra("hd_unin_id"));
        assertEquals("3", event.getStringExtra("hd_unin_type"));
        assertEquals(URL.root + "/Page/Show?id=hd3&share=1", event.getStringExtra("url"));
        assertEquals(4, event.getIntExtra("activity", 0));
        // The event page is built from the exact intent that the shake screen sent.
        ActivityController<GDWebHuoDongActivity> controller = Robolectric.buildActivity(GDWebHuoDongActivity.class, event).setup();
        controller.pause().resume();  // a dialog or the notification shade went over the page
        Activity page = controller.get();
        // A move of 17 is not a shake: there is no vibration and no toast.
        shakeOnce(page, accelerometer, 17);
        assertEquals(0, shadowOf(vibrator()).getMilliseconds());
        assertNull(ShadowToast.getTextOfLatestToast());
        // A move of 25 vibrates, plays the page's sound and enrols the member, as the toast names
        // the event.
        shakeOnce(page, accelerometer, 25);
        assertEquals(300, shadowOf(vibrator()).getMilliseconds());
        assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(page, "mSoundPool")).wasResourcePlayed(R.raw.weichat_audio));
        assertEquals("报名成功：摇一摇抽奖", ShadowToast.getTextOfLatestToast());
        // A second shake on the same event only reports that the member has already enrolled.
        shakeOnce(page, accelerometer, 25);
        assertEquals("您已经报过名了", ShadowToast.getTextOfLatestToast());
    }

    // ---- the checks and error paths the jobs rest on ----

    @Test
    public void loginChecksRefusalAndLinks() {
        // The login screen refuses an account of 5 characters and a password of 5 characters, both
        // before sending anything.
        GDLoginActivity login = open(GDLoginActivity.class);
        type(login, R.id.et_user, "12345");
        type(login, R.id.et_pass, "123456");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("账号不能小于6位", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_user, "13800000001");
        type(login, R.id.et_pass, "12345");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
        // The right number with a wrong password is refused by the server. The screen stays open
        // and nobody is signed in.
        type(login, R.id.et_pass, "654321");
        login.findViewById(R.id.bt_login).performClick();
        TestSupport.settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", gapp().getPersonal().getMEMBER_CODE());
        // The two links lead to the reset screen and the registration screen.
        login.findViewById(R.id.tv_wjmm).performClick();
        assertEquals(GDPersonWangJiActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login = open(GDLoginActivity.class);
        login.findViewById(R.id.tv_right).performClick();
        assertEquals(GDRegActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The register screen's checks run in order until a taken account is refused by the server and
     * a code sent to another number is refused.
     */
    @Test
    public void registerChecksAgreementAndTakenAccount() throws Exception {
        Activity reg = open(GDRegActivity.class);
        // Asking for a code with an empty account is refused before any request is made.
        reg.findViewById(R.id.bt_time).performClick();
        assertEquals("账号不可以为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_user, "13800000001");
        reg.findViewById(R.id.bt_time).performClick();
        // A code is sent to 13800000001, which the later steps use.
        TestSupport.settle();
        // Each row gives a field's id name, the text to type and the toast expected. The rows run
        // in order and every field keeps its earlier value, so each row fixes one problem and
        // uncovers the next.
        String[][] steps = {{"et_pass", "", "密码不能小于6位"}, {"et_pass", "123456", "请填写验证码"},
                {"et_yzm", "x", "验证码错误"}, {"et_yzm", GDLocalUser.BQ_SJ_YZM, "请认真阅读并同意使用协议"}};
        type(reg, R.id.et_user, "12345");
        reg.findViewById(R.id.bt_login).performClick();
        assertEquals("账号不能小于6位", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_user, "13800000001");
        for (String[] step : steps) {
            // The id is looked up by its name at run time, because the steps hold names and not
            // R.id constants.
            type(reg, reg.getResources().getIdentifier(step[0], "id", reg.getPackageName()), step[1]);
            reg.findViewById(R.id.bt_login).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // The agreement link opens a web page on /YongHu/List, and the server's page there
        // contains 用户协议.
        reg.findViewById(R.id.tv_main_protocol).performClick();
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        assertEquals(GDWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(call("/YongHu/List", null).contains("用户协议"));
        assertEquals(URL.root + "/YongHu/List", agreement.getStringExtra("url"));
        ((CheckBox) reg.findViewById(R.id.cb_register_agree)).setChecked(true);
        // 13800000001 is already registered: the server refuses it, nothing is started and nobody
        // is signed in.
        reg.findViewById(R.id.bt_login).performClick();
        TestSupport.settle();
        assertEquals("该账号已注册", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertEquals("", gapp().getPersonal().getMEMBER_CODE());
        String other = newCode();
        // With the number changed to a fresh one, the code is refused, and the server has no
        // member for it ("{}").
        type(reg, R.id.et_user, other);  // the code went to the first number
        reg.findViewById(R.id.bt_login).performClick();
        TestSupport.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("{}", call("/Api/Member/MyInfo", "usercode=" + other));
    }

    /**
     * The reset screen refuses an empty phone number, a short password, and a code that does not
     * match the phone, and leaves each member's password at 111111.
     */
    @Test
    public void forgotPasswordChecks() throws Exception {
        String code = newMember();
        Activity forgot = open(GDPersonWangJiActivity.class);
        // An empty phone number is refused before any request.
        forgot.findViewById(R.id.bt_wj_time).performClick();
        assertEquals("手机号不可以为空", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.et_wj_phone, code);
        forgot.findViewById(R.id.bt_wj_time).performClick();
        TestSupport.settle();
        // A password of 5 characters is refused before the code is checked.
        type(forgot, R.id.et_pass, "22222");
        type(forgot, R.id.et_wj_yzm, GDLocalUser.BQ_SJ_YZM);
        forgot.findViewById(R.id.bt_submit).performClick();
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.et_pass, "222222");
        String other = newMember();  // a code was sent to that phone too, not this one
        type(forgot, R.id.et_wj_phone, other);
        // The code is refused for the other phone, and the other member can still sign in with
        // 111111.
        forgot.findViewById(R.id.bt_submit).performClick();
        TestSupport.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(call("/Api/Member/CheckLogin", "usercode=" + other + "&password=111111").contains("\"success\":true"));
        type(forgot, R.id.et_wj_phone, code);
        // A wrong code for the right phone is also refused, and that member's password stays
        // 111111.
        type(forgot, R.id.et_wj_yzm, "x");
        forgot.findViewById(R.id.bt_submit).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(call("/Api/Member/CheckLogin", "usercode=" + code + "&password=111111").contains("\"success\":true"));
    }

    @Test
    public void changePasswordChecksAndWrongOldPassword() throws Exception {
        // Each try fills the old, new and confirm fields and expects the toast in the last column:
        // mismatch first, then too short, then a wrong old password refused by the server.
        String code = signIn(newMember()).getMEMBER_CODE();
        Activity edit = open(GDPersonEditPasswodActivity.class);
        String[][] tries = {{"111111", "333333", "333334", "密码不一致"}, {"111111", "33333", "33333", "密码不能小于6位"},
                {"999999", "333333", "333333", "原密码错误"}};
        for (String[] t : tries) {
            type(edit, R.id.change_old_pass, t[0]);
            type(edit, R.id.change_new_pass, t[1]);
            type(edit, R.id.change_oknew_pass, t[2]);
            edit.findViewById(R.id.change_pass_btn).performClick();
            TestSupport.settle();
            assertEquals(t[3], ShadowToast.getTextOfLatestToast());
        }
        // No try opens a screen. Locally and on the server the password is still 111111.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("111111", gapp().getPersonal().getMEMBER_PWD());
        assertTrue(call("/Api/Member/CheckLogin", "usercode=" + code + "&password=111111").contains("\"success\":true"));
    }

    @Test
    public void nicknameChecksSendNothing() throws Exception {
        // Each try expects a refusal before anything is sent. Spaces count as empty, 14 characters
        // are over thirteen, and one character is under two.
        String code = signIn(newMember()).getMEMBER_CODE();
        Activity set = open(GDPersonSetActivityV1.class);
        String[][] tries = {{"   ", "昵称不可以为空"}, {"一二三四五六七八九十一二三四", "昵称不能超过十三位"}, {"一", "昵称不能小于二位"}};
        for (String[] t : tries) {
            nickname(set, t[0]);
            assertEquals(t[1], ShadowToast.getTextOfLatestToast());
        }
        // Locally and on the server the default nickname is unchanged.
        assertEquals("听友" + code.substring(7), gapp().getPersonal().getMEMBER_NC());
        assertTrue(call("/Api/Member/MyInfo", "usercode=" + code).contains("听友" + code.substring(7)));
        // A volume key is not back, and the profile screen stays open.
        set.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(set.isFinishing());
    }

    /**
     * The gallery is offered only after the storage permission is granted. An upload that the
     * server reports as failed leaves the avatar as it was.
     */
    @Test
    public void avatarFromTheGalleryAfterThePermissionIsGranted() throws Exception {
        signIn(newMember());
        Activity set = open(GDPersonSetActivityV1.class);
        set.findViewById(R.id.personset_headlayout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo).performClick();
        shadowOf(set).getNextStartedActivity();  // the system's permission dialog
        // Choosing the gallery asks for READ_EXTERNAL_STORAGE first.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(set).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(set.getApplicationInfo().targetSdkVersion < 33);  // from 33 on, Android 13 never grants it
        // The grant is sent back with the request code that the screen itself used, so the screen
        // matches it to its own request.
        int request = shadowOf(set).getLastRequestedPermission().requestCode;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        set.onRequestPermissionsResult(request, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The screen starts a chooser that wraps an ACTION_PICK intent.
        Intent chooser = shadowOf(set).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked photo is a red picture in the cache folder, returned as the result's data.
        Uri photo = Uri.fromFile(new File(set.getCacheDir(), "picked.jpg"));
        picture(new File(photo.getPath()));
        shadowOf(set).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, shadowOf(set).peekNextStartedActivity().getData());  // the crop screen, as after the camera
        // The avatar path before the upload, which must survive the failed one.
        String tx = gapp().getPersonal().getMEMBER_TX();
        // answers 200, reporting a failure
        TestSupport.withUrl("Api_Member_UploadPictureA", URL.Api_Member_GetYzm, () -> crop(set));
        // Locally and on the server the avatar path is still the earlier one.
        assertEquals(tx, gapp().getPersonal().getMEMBER_TX());
        assertTrue(call("/Api/Member/MyInfo", "usercode=" + gapp().getPersonal().getMEMBER_CODE()).contains(tx));
    }

    /**
     * When the event list has no shake event, the screen shows a toast and closes without starting
     * anything.
     */
    @Test
    public void shakeWithoutAShakeEventSaysSoAndCloses() throws Exception {
        signIn(newMember());
        // the first two events only, none of type "3"
        TestSupport.withUrl("Api_HdActivity_AppGetHdActivity", URL.Api_HdActivity_AppGetHdActivity + "?page=1&rows=2", () -> {
            Activity shake = open(GDShakeActivity.class);
            assertEquals("暂无摇一摇活动", ShadowToast.getTextOfLatestToast());
            assertTrue(shake.isFinishing());
            assertNull(shadowOf(shake).getNextStartedActivity());
        });
    }

    // ---- helpers ----

    private static GDApplication gapp() {
        // The application object, which holds the signed-in member's record.
        return (GDApplication) RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> cls) {
        // Opens the class through TestSupport.open with a plain intent and casts to the caller's
        // type.
        return (T) TestSupport.open(new Intent(gapp(), cls));
    }

    /** Time passing: the tab's 500 ms refresh and the 800 ms double-tap guard. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.settle();
    }

    /** A finger held on the view for a second and a half, then lifted. */
    private static void hold(View view) {
        // Down and up share the same down time t. The 1.5 s between them is longer than the
        // platform's long-press timeout, so a long press fires instead of a click.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text of the EditText with the given id directly.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Opens the nickname dialog, enters the text and confirms. Settling lets any save request
     * finish before the toast is read.
     */
    private static void nickname(Activity set, String nick) {
        set.findViewById(R.id.personset_nicknamelayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.nickname_update_edittext)).setText(nick);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    /** A 40x30 red photo, as the camera or the gallery would hand it over. */
    private static void picture(File file) throws Exception {
        // The result of mkdirs is not checked, because the folder may already exist.
        file.getParentFile().mkdirs();
        // A solid red 40x30 image saved as JPEG at quality 90. JPEG is lossy, so the checks later
        // allow red above 200 and green below 60 rather than an exact colour.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xffff0000);
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Runs the crop screen the profile started, taps 确定 and hands its result back. */
    private static void crop(Activity set) throws Exception {
        // The crop screen is the next activity the profile started. It is built from that same
        // intent.
        Intent clip = shadowOf(set).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(evan.wang.ClipImageActivity.class, clip).setup().get();
        TestSupport.<TextView>find(crop.getWindow().getDecorView(), "确定").performClick();
        // Tapping 确定 must finish the crop screen. Its result code and intent are then handed to
        // the profile as if the system had returned them.
        assertTrue(crop.isFinishing());
        shadowOf(set).receiveResult(clip, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        TestSupport.settle();
    }

    /** Waits for the picture to load, then checks it is drawn red and round. */
    private static void assertShowsRedCircle(ImageView view) {
        loaded(view);
        // Draws the view into a bitmap of its own size, so pixels can be read in view coordinates.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // The centre must be opaque and red.
        int middle = shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        assertTrue(Integer.toHexString(middle), Color.alpha(middle) == 255 && Color.red(middle) > 200 && Color.green(middle) < 60);
        // r is half the shorter side and off is 85% of r. The point off to the left and up from
        // the centre lies off·√2, about 1.2 r, from it. In a 100x100 view, r is 50 and off is 42,
        // so (8, 8) lies about 59 from the centre and must be fully transparent.
        int r = Math.min(view.getWidth(), view.getHeight()) / 2, off = r * 85 / 100;
        assertEquals(0, shot.getPixel(view.getWidth() / 2 - off, view.getHeight() / 2 - off));  // inside the picture, outside the circle
    }

    /** Waits for Glide to put a picture into the view. */
    private static void loaded(ImageView view) {
        // TestSupport.waitFor fails with "no picture" if no drawable arrives.
        TestSupport.waitFor("no picture", () -> view.getDrawable() != null);
    }

    private static SensorManager sensors() {
        // The sensor service that the test accelerometer is added to and that events are sent
        // through.
        return (SensorManager) gapp().getSystemService(Context.SENSOR_SERVICE);
    }

    private static Vibrator vibrator() {
        // The vibrator service, whose shadow reports how long the page vibrated.
        return (Vibrator) gapp().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** A move of the given strength (a shake is above 17), then waits for the page's shake (two vibrations) to end and enrol. */
    private static void shakeOnce(Activity page, Sensor accelerometer, float x) {
        // The same strength goes on x and, negated, on y, with gravity on z.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, -x, 9.8f}).build());
        // The page's private isShake field is read by reflection. Settling afterwards lets the
        // enrolment request answer before the toast is checked.
        TestSupport.waitFor("still shaking", () -> !(Boolean) ReflectionHelpers.getField(page, "isShake"));
        TestSupport.settle();
    }

    /** Decodes the picture as the device does (Robolectric's own getBitmap hands back a blank 100x100). */
    @Implements(MediaStore.Images.Media.class)
    public static class RealImagesMedia {
        /**
         * Replaces the shadowed getBitmap so that a real picture reaches the crop screen.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws Exception {
            // The stream is closed by try-with-resources. BitmapFactory returns null for data it
            // cannot decode.
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
