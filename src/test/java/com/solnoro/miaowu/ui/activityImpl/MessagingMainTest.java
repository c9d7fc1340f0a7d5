/*
 * Tests of MainActivity's three tabs, the unread badge on the Messages tab and the Messages inbox.
 * MessagingTestCase's setUpPair and peerSends provide a second user who sends IM text to the
 * logged-in one. tap() clicks a tab and idles briefly; shown() finds the visible page by the tag
 * the pager adapter gives each fragment. Messages arrive asynchronously, so the badge numberView
 * and the inbox rows are checked by polling with waitFor.
 */
package com.solnoro.miaowu.ui.activityImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.solnoro.miaowu.data.bean.MessageInboxBean;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.messaging.MessagingTestCase;
import com.solnoro.miaowu.ui.fragment.HomeFragment;
import com.solnoro.miaowu.ui.fragment.MessageFragment;
import com.solnoro.miaowu.ui.fragment.SpaceFragment;

import im.liansheng.xyz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen's tabs and the Messages badge (J5, J23), and the inbox on the Messages tab (J11).
 */
public class MessagingMainTest extends MessagingTestCase {

    @Test
    public void tabsSwitchPagesAndBadgeFollowsUnreadMessages() {
        setUpPair(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);
        assertEquals(3, activity.binding.tabLayout.getChildCount());
        assertTrue(shown(activity) instanceof HomeFragment);
        // With nothing unread, the badge is invisible while the view keeps its space.
        assertEquals(View.INVISIBLE, activity.numberView.getVisibility());

        tap(activity, 1);
        assertTrue(shown(activity) instanceof MessageFragment);
        // The tab bar turns color_f1f1f1 on the Messages tab and goes back to colour 0, fully
        // transparent, on Home.
        assertEquals(activity.getResources().getColor(R.color.color_f1f1f1),
                ((ColorDrawable) activity.binding.tabLayout.getBackground()).getColor());
        tap(activity, 2);
        assertTrue(shown(activity) instanceof SpaceFragment);
        tap(activity, 0);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(0, ((ColorDrawable) activity.binding.tabLayout.getBackground()).getColor());

        // received only if the screen opened the IM client
        peerSends("你好");
        // The badge only appears once a message has reached the client the screen opened.
        waitFor(() -> activity.numberView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void inboxListsConversationAndOpensChat() {
        setUpPair(true);
        peerSends("第一句");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity, 1);
        ListView list = shown(activity).getView().findViewById(R.id.list_view);
        waitFor(() -> texts(list).contains("第一句"));
        // Once a conversation is listed, the empty placeholder is hidden.
        assertEquals(View.GONE, shown(activity).getView().findViewById(R.id.empty_layout).getVisibility());
        peerSends("第二句");
        waitFor(() -> texts(list).contains("第二句"));
        assertTrue(texts(list).contains(peer.getNickName()));
        // The row shows the peer's nickname and an unread count of 2 after two messages.
        assertTrue(texts(list).contains("2"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = nextStarted(LCIMConversationActivity.class);
        // The started chat carries the row's inbox entry, whose user id is the peer's uid as a
        // string.
        assertEquals("" + peer.getUid(),
                ((MessageInboxBean) chat.getSerializableExtra(IntentKeys.EXTRA_INBOX)).getUserId());

        waitFor(() -> activity.numberView.getVisibility() == View.VISIBLE);
        // reading the chat, and what arrives while it is open, clears the row's count and the tab dot
        ActivityController<LCIMConversationActivity> reading = Robolectric.buildActivity(LCIMConversationActivity.class, chat).setup();
        waitFor(() -> activity.numberView.getVisibility() == View.INVISIBLE);
        peerSends("第三句");
        // The third message shows in the row while the chat is open.
        waitFor(() -> texts(list).contains("第三句") && texts(list).contains("1"));
        reading.pause().stop().destroy();
        // Closing the chat leaves the badge hidden and the row without a count.
        waitFor(() -> activity.numberView.getVisibility() == View.INVISIBLE && !texts(list).contains("1"));
        peerSends("第四句");
        // With the chat closed, a new message brings back both the row count of 1 and the badge.
        waitFor(() -> texts(list).contains("第四句") && texts(list).contains("1")
                && activity.numberView.getVisibility() == View.VISIBLE);
    }

    private static void tap(MainActivity activity, int tab) {
        activity.binding.tabLayout.getChildAt(tab).performClick();
        // The idle lets the page switch and the tab bar colour update before the checks.
        idle(100);
    }

    private static Fragment shown(MainActivity activity) {
        for (int i = 0; i < 3; i++) {
            // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
            // position, so each of the three pages is looked up by its tag.
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
            if (page.getView().getVisibility() == View.VISIBLE) {
                return page;
            }
        }
        // Null when none of the three pages is visible.
        return null;
    }
}
