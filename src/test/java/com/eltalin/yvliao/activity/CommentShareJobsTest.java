/*
 * Drives the app under Robolectric against a local BackendServer to check comment lists, sending
 * comments and replies, likes and sharing. Each test gets a fresh server from setUp and stops it
 * in tearDown, then opens the Pioneer tab through pioneer() or the home tab through startApp().
 * Screens are read through small helpers: list finds the RecyclerView of the ViewPager's current
 * page, comments polls its rows until enough are laid out, row picks one row by its text, and
 * pullUp makes the list load its next page. Logins go through Screens.logIn with the server, so
 * later actions carry that user.
 */
package com.eltalin.yvliao.activity;

import static com.eltalin.yvliao.Screens.withText;
import static com.eltalin.yvliao.Screens.await;
import static com.eltalin.yvliao.Screens.awaitTexts;
import static com.eltalin.yvliao.Screens.startApp;
import static com.eltalin.yvliao.Screens.tab;
import static com.eltalin.yvliao.Screens.tabTexts;
import static com.eltalin.yvliao.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalin.yvliao.MainActivityV2;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Screens;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.rsponse.CommentListResult;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;

/**
 * Comments (J20) and sharing (J21), from the Pioneer tab and the player.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that a page of twelve comments shows whole.
@Config(qualifiers = "h3000dp")
public class CommentShareJobsTest {

    /**
     * Set anew by setUp before each test and stopped by tearDown after it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(18080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The Pioneer tab showing its first course's first content. */
    private static MainActivityV2 pioneer() throws Exception {
        MainActivityV2 main = startApp();
        main.findViewById(R.id.rb_home3).performClick();
        // Waits until the tab shows the first lesson title, so the course data has come back
        // before callers look for its buttons.
        awaitTexts(() -> tabTexts(main), "学校管理 第1讲");
        return main;
    }

    /** The list of the comment screen's shown tab. */
    private static RecyclerView list(CommentActivity screen) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Goes through the adapter's fragment for the current item, so after a tab switch the
        // other tab's list is read.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page.findViewById(R.id.recycler_view);
    }

    /** The comment texts of the shown tab, once it shows at least the given number. */
    private static List<String> comments(CommentActivity screen, int atLeast) throws Exception {
        List<String> shown = new ArrayList<>();
        // Each poll clears and re-reads the laid-out rows, so rows from an earlier poll never
        // double up; rows off screen are not children and are missed, which the tall-screen
        // qualifier guards against for a twelve-row page.
        await(() -> {
            shown.clear();
            RecyclerView list = list(screen);
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_comment_content)).getText().toString());
            }
            // At least, not exactly: a list already showing more rows also passes, and callers
            // compare the whole result.
            return shown.size() >= atLeast;
        });
        return shown;
    }

    /** The row of the shown tab with the comment text. */
    private static View row(CommentActivity screen, String comment) {
        RecyclerView list = list(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first row holding the text anywhere under it.
            if (texts(list.getChildAt(i)).contains(comment)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test instead of returning null, naming every text the list did show.
        throw new AssertionError(comment + " not in " + texts(list));
    }

    /** Pulls the shown list up past its end, as a finger does to load more. */
    private static void pullUp(CommentActivity screen) {
        // The pull goes to the list's parent rather than the list itself; -1 is passed on to
        // Screens.pull as its direction argument.
        Screens.pull((View) list(screen).getParent(), -1);
    }

    private static long logs(String tag, String message) {
        // Counts entries under the tag whose message equals the given one exactly, so a line
        // logged twice counts twice.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    /**
     * Builds expected comment texts in the given order; numbered(13, 12) gives the shared prefix
     * followed by 13, then by 12.
     */
    private static List<String> numbered(int... n) {
        List<String> out = new ArrayList<>();
        for (int i : n) {
            out.add("学校管理心得 " + i);
        }
        return out;
    }

    @Test
    public void commentsShowByTimeAndByLikesPageByPage() throws Exception {
        MainActivityV2 main = pioneer();
        tab(main).findViewById(R.id.ll_pinglun).performClick();
        CommentActivity screen = (CommentActivity) Screens.next(main);
        // First page: twelve of the thirteen comments, highest number first, so comment 1 is not
        // shown yet.
        assertEquals(numbered(13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2), comments(screen, 12));
        pullUp(screen);
        // The pull appends the next page, here only comment 1, after the rows already shown.
        assertEquals(numbered(13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1), comments(screen, 13));
        pullUp(screen);
        // A further pull finds nothing more and the screen says so by a toast; await polls until
        // it is the latest toast.
        assertTrue(await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast())));
        ((SmartTabLayout) screen.findViewById(R.id.tl_tab_layout)).getTabAt(1).performClick();
        // After clicking the second tab the list is read from that tab's page, which orders the
        // same comments differently, again twelve rows.
        assertEquals(numbered(6, 11, 3, 8, 13, 5, 10, 2, 7, 12, 4, 9), comments(screen, 12));
    }

    @Test
    public void aSentCommentShowsFirstInTheRefreshedListAndAnEmptyOneIsRefused() throws Exception {
        MainActivityV2 main = pioneer();
        // Logged in before opening comments, so the sent comment carries this user's name, checked
        // on its row below.
        Screens.logIn(server, main, "13910000001", "secret1", "周老师");
        tab(main).findViewById(R.id.ll_pinglun).performClick();
        CommentActivity screen = (CommentActivity) Screens.next(main);
        comments(screen, 12);
        // Sending with an empty box only shows a toast.
        screen.findViewById(R.id.tv_send_comm).performClick();
        assertEquals("评论信息不可为空哦", ShadowToast.getTextOfLatestToast());
        EditText box = screen.findViewById(R.id.edit_comment);
        box.setText("很有启发");
        screen.findViewById(R.id.tv_send_comm).performClick();
        // The list refreshes after a send and the new comment must come first; comments waits for
        // twelve rows, and the outer await retries until the first one is the new text.
        assertTrue(await(() -> comments(screen, 12).get(0).equals("很有启发")));
        assertTrue(texts(row(screen, "很有启发")).contains("周老师"));
        // A successful send empties the box.
        assertEquals("", box.getText().toString());
    }

    @Test
    public void aLikeCountsAndARowOpensItsRepliesWhereAReplyIsSent() throws Exception {
        MainActivityV2 main = pioneer();
        Screens.logIn(server, main, "13910000002", "secret2", "吴同学");
        tab(main).findViewById(R.id.ll_pinglun).performClick();
        CommentActivity screen = (CommentActivity) Screens.next(main);
        comments(screen, 12);
        // Holds this row's count view; the await below re-reads that same view, so the count must
        // change on it without the row being rebuilt.
        TextView likes = row(screen, "学校管理心得 13").findViewById(R.id.tv_like_num);
        assertEquals("8", likes.getText().toString());
        // Liking adds one: 8 becomes 9.
        row(screen, "学校管理心得 13").findViewById(R.id.ll_like).performClick();
        assertTrue(await(() -> "9".equals(likes.getText().toString())));
        // The row's comment button opens a second CommentActivity showing that comment's replies.
        row(screen, "学校管理心得 3").findViewById(R.id.ll_comm).performClick();
        CommentActivity replies = (CommentActivity) Screens.next(screen);
        // The replies screen hides the tab layout, so it has only the one list.
        assertEquals(View.GONE, replies.findViewById(R.id.tl_tab_layout).getVisibility());
        // The two existing replies, in the order shown.
        assertEquals(Arrays.asList("同意", "说得好"), comments(replies, 2));
        ((EditText) replies.findViewById(R.id.edit_comment)).setText("我也这么看");
        replies.findViewById(R.id.tv_send_comm).performClick();
        // The sent reply comes first, ahead of the two earlier ones.
        assertTrue(await(() -> comments(replies, 3).equals(Arrays.asList("我也这么看", "同意", "说得好"))));
    }

    @Test
    public void shareAsksForALoginThenEachButtonSendsTheLinkWithTheUsersCodeAndCloses() throws Exception {
        MainActivityV2 main = pioneer();
        View share = tab(main).findViewById(R.id.ll_video_fenxiang);
        share.performClick();
        // Without a login, tapping share starts the login screen instead of showing a popup.
        assertEquals(UserLoginActivity.class.getName(), Screens.nextIntent(main).getComponent().getClassName());
        // Keeps the logged-in user so its code can go into the expected link.
        UserLogin user = Screens.logIn(server, main, "13910000003", "secret3", "郑老师");
        // Each of the four buttons is tried in turn, each on a popup opened by a fresh tap.
        for (int button : new int[]{R.id.weixinghaoyou, R.id.pengyouquan, R.id.qqhaoyou, R.id.qqkongjian}) {
            share.performClick();
            // The application's latest popup is the one this tap opened.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(button).performClick();
            // Tapping any button dismisses the popup.
            assertFalse(popup.isShowing());
        }
        // The expected link: a fixed page with the course and content ids of the Pioneer tab's
        // first content and the user's code.
        String link = "http://www.share-host.example/html5/shares/ptl_yuliao/videoShare.html?app=ptl-yuliao"
                + "&courseId=301&contentId=30101&verCode=" + user.getUser().getVerCode();
        // One log line per button, four in all, each with the same link.
        assertEquals(4, logs("yvliao", "分享地址为:" + link));
        // WeChat friend and timeline: the SDK is asked to send each and, with no WeChat here, declines.
        assertTrue(await(() -> logs("MicroMsg.SDK.WXApiImplV10", "sendReq failed for wechat app signature check failed") == 2));
    }

    @Test
    public void thePlayersReviewDialogRefusesAnEmptyCommentAndSendsOne() throws Exception {
        MainActivityV2 main = startApp();
        Screens.logIn(server, main, "13910000004", "secret4", "孙老师");
        awaitTexts(() -> tabTexts(main), "每日英语 第1讲");
        // Finds the view showing the title and climbs to its nearest clickable ancestor, since the
        // text itself does not take the tap.
        View item = withText(tab(main), "每日英语 第1讲");
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        VideoDetailsActivity player = (VideoDetailsActivity) Screens.next(main);
        // The player lists its lessons numbered; waiting for the first means its data has loaded
        // before the review button is used.
        awaitTexts(() -> texts(player), "1、每日英语 第1讲");
        player.findViewById(R.id.ll_video_pinglun).performClick();
        // The review button opens a dialog, not a screen, and the latest dialog is that one.
        Dialog review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.tv_send_comm).performClick();
        assertEquals("评论信息不可为空哦", ShadowToast.getTextOfLatestToast());
        // An empty send keeps the dialog open.
        assertTrue(review.isShowing());
        ((EditText) review.findViewById(R.id.edit_comment)).setText("讲得清楚");
        review.findViewById(R.id.tv_send_comm).performClick();
        // A successful send closes the dialog.
        assertTrue(await(() -> !review.isShowing()));
        Screens.Answer<CommentListResult> list = new Screens.Answer<>();
        // Reads the comment list straight from the server through the app's HttpUtils for content
        // 10101; Answer collects what the callback delivers.
        HttpUtils.getInstance().commentList(player, list, 10101, 0, 1, 1);
        CommentListResult.DataBean first = list.await().value.getData().get(0);
        // Joining text and user name checks both fields of the first comment in one assertion.
        assertEquals("讲得清楚 孙老师", first.getComment() + " " + first.getUser_name());
    }
}
