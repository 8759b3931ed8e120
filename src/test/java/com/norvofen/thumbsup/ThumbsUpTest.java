/*
 * Robolectric tests of the SDK flow against the configured server, each test using its own client
 * id. confirm drives the path from a row tap through MsgPage's countdown to the confirm tap. It
 * uses the paused main looper to step time one second at a time. Other tests cover the list
 * contents, closing, reporting, HaveTask and a refused start. The rest cover the link,
 * mini-program and installed-app helpers.
 */
package com.norvofen.thumbsup;

import static com.norvofen.thumbsup.ExampleHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvofen.thumbsup.funchtion.LtConfig;
import com.norvofen.thumbsup.funchtion.Server;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ThumbsUpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int successes;
    /**
     * Counts OnSuccess calls, so a test can check the host is told exactly once.
     */
    private final SdkCallBack host = new SdkCallBack() {
        @Override
        public void OnSuccess() {
            successes++;
        }
    };

    private static View row(thumbsupPage page, int i) {
        return page.LinearLayout("thumbsup_list_content").getChildAt(i);
    }

    /** Taps row i, then MsgPage's button each second of its countdown (nothing happens) and after it. */
    private MsgPage confirm(thumbsupPage page, int i) {
        row(page, i).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A row tap must start MsgPage first, not the link.
        assertEquals(MsgPage.class.getName(), intent.getComponent().getClassName());
        MsgPage msg = Robolectric.buildActivity(MsgPage.class, intent).setup().get();
        TextView button = msg.TextView("thumbsup_msg_button");
        // Taps during each of the counter seconds must leave the page open. idleFor then runs the
        // one-second post that lowers secondsLeft, so counter 3 takes three rounds.
        for (int s = 0; s < thumbsupPage.IteamDatas[i].counter; s++) {
            button.performClick();
            assertFalse(msg.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // secondsLeft is now zero and the button is enabled, so this tap finishes MsgPage and
        // calls its callback. idle runs whatever that posts.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return msg;
    }

    @Test
    public void startOpensListOfServerTasks() throws Exception {
        thumbsupPage page = Start("client-list", host);
        assertEquals("点赞领奖励", page.TextView("thumbsup_tittle_note").getText().toString());
        assertEquals(2, page.LinearLayout("thumbsup_list_content").getChildCount());
        assertEquals("给《星海》点个赞", Text(row(page, 0), "thumbsup_note1"));
        // Only the form of the remaining-count text is checked, not its number.
        assertTrue(Text(row(page, 1), "thumbsup_note2").matches("剩余次数\\d+"));
        assertTrue(SDK.HaveTask());
        // Passing nulls empties thumbsupPage's statics, and a page built after that must finish at
        // once.
        thumbsupPage.Show(page, null, null, null); // statics as after process death
        assertTrue(Robolectric.buildActivity(thumbsupPage.class).setup().get().isFinishing());
    }

    @Test
    public void closeButtonFinishesPage() throws Exception {
        thumbsupPage page = Start("client-close", host);
        page.ImageView("thumbsup_close").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void confirmedTaskOpensLinkReportsAndTellsHost() throws Exception {
        thumbsupPage page = Start("client-tap", host);
        assertTrue(confirm(page, 0).isFinishing());
        // The confirmed row's button must now show the item's btn2 drawable.
        assertSame(thumbsupPage.IteamDatas[0].btn2, ExampleHost.<ImageView>Find(row(page, 0), "thumbsup_iteam_button").getDrawable());
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/starsea", link.getDataString());
        assertEquals(1, successes);
        boolean reported = false;
        // The report goes out on a background thread. This polls the list for this client up to 50
        // times, 100 ms apart, until a_id 101 no longer appears.
        for (int i = 0; i < 50 && !reported; i++, Thread.sleep(100)) {
            reported = !Server.GetThumbsList(app, SDK.PackageName, "client-tap").toString().contains("\"a_id\":\"101\"");
        }
        assertTrue(reported);
        row(page, 0).performClick();
        // A done row's tap must start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        MsgPage.Show(page, null, 0, null); // statics as after process death
        // With a null callback, MsgPage's Init finishes before loading a layout.
        assertTrue(Robolectric.buildActivity(MsgPage.class).setup().get().isFinishing());
    }

    @Test
    public void haveTaskEndsWhenEveryRowIsDone() throws Exception {
        thumbsupPage page = Start("client-all", host);
        confirm(page, 0);
        // With two rows, HaveTask stays true after the first confirm and turns false only after
        // the second.
        assertTrue(SDK.HaveTask());
        confirm(page, 1);
        assertFalse(SDK.HaveTask());
    }

    @Test
    public void startWithoutClientIdIsRefused() throws Exception {
        // An empty client id makes the fetch fail, so no page starts, Start returns null and the
        // failure toast shows.
        assertNull(Start("", host));
        assertEquals("任务列表获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openLinkStartsViewIntent() {
        ThumbsTool.OpenLink(app, "https://example.com/a");
        assertEquals("https://example.com/a", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void openLinkChoosesAppUrlWhenPackageInstalled() {
        // With no matching package installed the web URL is used. Once the package is installed
        // the app URL wins, whether a display name or the package name itself is passed.
        ThumbsTool.OpenLink(app, "QQ", "qq://x", "https://example.com/qq");
        assertEquals("https://example.com/qq", shadowOf(app).getNextStartedActivity().getDataString());
        install("com.tencent.tim");
        ThumbsTool.OpenLink(app, "QQ", "qq://x", "https://example.com/qq");
        assertEquals("qq://x", shadowOf(app).getNextStartedActivity().getDataString());
        ThumbsTool.OpenLink(app, "com.tencent.tim", "tim://x", "https://example.com/tim");
        assertEquals("tim://x", shadowOf(app).getNextStartedActivity().getDataString());
        // With no app installed and a null fallback URL, the config error toast shows.
        ThumbsTool.OpenLink(app, "none", "none://x", null);
        assertEquals("链接地址配置有误：", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void miniProgramLinkIsParsed() {
        // Full-width and ASCII separators both parse. A link with no path after the name gives no
        // log line.
        ThumbsTool.OpenWeixinMiniProgram(app, "wxMiniProgram：abc，/pages/x");
        ThumbsTool.OpenWeixinMiniProgram(app, "wxMiniProgram:only");
        String logs = ShadowLog.getLogsForTag("ThumbsUp").toString();
        assertTrue(logs.contains("mini program abc /pages/x type 0"));
        assertFalse(logs.contains("mini program only"));
    }

    @Test
    public void installedAppNamesKeepConfigOrder() {
        install("com.tencent.mobileqq");
        // Names follow config order, not install order. A single installed app comes back as a
        // plain string.
        assertEquals("QQ", ThumbsTool.getInstalled_AppNames(app));
        install("com.tencent.mm");
        assertEquals(Arrays.asList("WeChat", "QQ"), ThumbsTool.getInstalled_AppNamesList(app));
        // ToSingleStr skips empty items when joining.
        assertEquals("a,b", ThumbsTool.ToSingleStr(new ArrayList<>(Arrays.asList("a", "", "b")), ","));
    }

    @Test
    public void badRowDataLeavesGaps() throws Exception {
        // A non-numeric counter must not stop the row from loading its logo from the server.
        assertNotNull(new thumbsIteamData(new JSONObject("{'counter':'x','game_logo':'" + LtConfig.getConfig(app, "ServerUrl", "") + "img/icon.png'}")).icon);
        // A non-object element becomes a null slot rather than throwing.
        thumbsIteamData[] datas = thumbsIteamData.ToArray(new JSONArray("[{}, 5]"));
        assertNotNull(datas[0]);
        assertNull(datas[1]);
    }

    private void install(String packageName) {
        // Registers a bare package with Robolectric's package manager so installed-package checks
        // see it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
