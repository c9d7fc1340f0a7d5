package com.solnoro.miaowu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.qiniu.android.storage.UpCompletionHandler;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.data.VoiceSign;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.messaging.QiniuUploader;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.ui.activityImpl.ResumeActivity;

import im.liansheng.xyz.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import library.download.Md5Utils;
import library.download.StorageUtils;
import library.download.task.DownloadManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Playing another user's voice sign from the profile page: downloaded once into the cache, then
 * played from it, with the voice animation while it plays.
 */
public class VoicePlaybackTest extends AppTestCase {
    private static final byte[] AMR = "#!AMR\n a voice sign".getBytes();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ResumeActivity activity;

    /** Publishes an approved voice sign at url for a new user, then opens that user's profile as another user. */
    private void openProfileWithVoice(String url) {
        MyUser poster = signUp("主播", false);
        Result<VoiceSign> saved = new Result<>();
        UserApi.putAnonymousTopic(url, 2, saved);
        VoiceSign sign = saved.await();
        sign.setAuditState(1);
        sign.saveInBackground();
        signUp("听众", true);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        activity = Robolectric.buildActivity(ResumeActivity.class,
                new Intent().putExtra(IntentKeys.KEY_USER_ID, poster.getUid())).setup().get();
        waitFor(() -> activity.findViewById(R.id.voice_sign) != null
                && activity.findViewById(R.id.voice_sign).getVisibility() == View.VISIBLE);
    }

    private boolean animating() {
        return activity.findViewById(R.id.voice_sign).getBackground() instanceof AnimationDrawable
                && ((AnimationDrawable) activity.findViewById(R.id.voice_sign).getBackground()).isRunning();
    }

    private boolean playing(int count) {
        return players.size() == count
                && players.get(count - 1).getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void voiceSignDownloadsOnceIntoTheCacheAndPlays() throws Exception {
        File upload = File.createTempFile("voice", ".amr");
        Files.write(upload.toPath(), AMR);
        String key = "voice" + newPhone();
        boolean[] uploaded = new boolean[1];
        UpCompletionHandler done = (k, info, json) -> uploaded[0] = info.isOK();
        QiniuUploader.getInstance().uploadFile(upload, key, done, null);
        waitFor(() -> uploaded[0]);
        String url = "http://media-cdn.example/" + key;
        File cached = new File(StorageUtils.getBestCacheDir(RuntimeEnvironment.getApplication()), Md5Utils.md5(url));
        assertEquals(cached.getAbsolutePath(), DownloadManager.getLocalPath(url));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        openProfileWithVoice(url);

        activity.findViewById(R.id.voice_panel).performClick();
        waitFor(() -> playing(1));
        assertArrayEquals(AMR, Files.readAllBytes(cached.toPath()));
        assertTrue(animating());
        assertFalse(activity.findViewById(R.id.voice_panel).isClickable());
        idle(2500);
        assertFalse(animating());
        assertTrue(activity.findViewById(R.id.voice_panel).isClickable());

        // A second play takes the cached file as it is, without the network.
        byte[] local = "cached".getBytes();
        Files.write(cached.toPath(), local);
        activity.findViewById(R.id.voice_panel).performClick();
        idle(10);
        assertTrue(playing(2));
        assertArrayEquals(local, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void missingVoiceFileGivesDownloadError() {
        openProfileWithVoice("http://media-cdn.example/missing" + newPhone());
        activity.findViewById(R.id.voice_panel).performClick();
        assertTrue(animating());
        waitForToast("ERROR ADDRESS");
        assertFalse(animating());
        assertTrue(activity.findViewById(R.id.voice_panel).isClickable());
        assertTrue(players.isEmpty());
    }
}
