/*
 * Drives voice-sign playback and the download code behind it, against the test backend and a local
 * HTTP server. The profile tests upload AMR bytes and publish their URL as a user's voice sign.
 * They then open ResumeActivity for that user and click the voice panel, checking that the file
 * lands at the cache path derived from the URL, that a ShadowMediaPlayer starts, and that the
 * animation and the panel's clickability follow playback. The other tests call
 * MediaPlayerController and DownloadManager directly. The download tests use serve(), and
 * stopServer closes its server after each test.
 */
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

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import library.download.Md5Utils;
import library.download.MediaPlayerController;
import library.download.StorageUtils;
import library.download.task.DownloadInfo;
import library.download.task.DownloadManager;

import org.junit.After;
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
    /**
     * Bytes uploaded as the voice file; the first test compares the cache against them to show the
     * download stored exactly what was uploaded.
     */
    private static final byte[] AMR = "#!AMR\n a voice sign".getBytes();
    /**
     * 5000 bytes: ten characters repeated 500 times, served by serve() and compared against each
     * finished download.
     */
    private static final byte[] BODY = "0123456789".repeat(500).getBytes();
    /**
     * Set only by serve(), so it stays null in tests that never call it.
     */
    private HttpServer server;
    /**
     * Shadows of each MediaPlayer created after openProfileWithVoice installs its create listener,
     * in creation order; playing(count) reads the newest.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ResumeActivity activity;

    /** Publishes an approved voice sign at url for a new user, then opens that user's profile as another user. */
    private void openProfileWithVoice(String url) {
        MyUser poster = signUp("主播", false);
        Result<VoiceSign> saved = new Result<>();
        // await hands back the VoiceSign that putAnonymousTopic delivers, so the sign exists
        // before its audit state is changed and saved again.
        UserApi.putAnonymousTopic(url, 2, saved);
        VoiceSign sign = saved.await();
        sign.setAuditState(1);
        sign.saveInBackground();
        signUp("听众", true);
        // Installed before the activity is built, so every player the profile creates is captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        activity = Robolectric.buildActivity(ResumeActivity.class,
                new Intent().putExtra(IntentKeys.KEY_USER_ID, poster.getUid())).setup().get();
        // The voice view may show only after the profile's data loads, so the test polls for it to
        // exist and be VISIBLE rather than checking right after setup.
        waitFor(() -> activity.findViewById(R.id.voice_sign) != null
                && activity.findViewById(R.id.voice_sign).getVisibility() == View.VISIBLE);
    }

    /**
     * A static background or a stopped AnimationDrawable both count as not animating.
     */
    private boolean animating() {
        return activity.findViewById(R.id.voice_sign).getBackground() instanceof AnimationDrawable
                && ((AnimationDrawable) activity.findViewById(R.id.voice_sign).getBackground()).isRunning();
    }

    /**
     * The size check runs first, so a wrong player count returns false before any indexing; with
     * count 2 it shows a second click built a new player.
     */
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
        // The handler stores info.isOK(), so only a successful upload ends the wait.
        UpCompletionHandler done = (k, info, json) -> uploaded[0] = info.isOK();
        QiniuUploader.getInstance().uploadFile(upload, key, done, null);
        waitFor(() -> uploaded[0]);
        String url = "http://media-cdn.example/" + key;
        // The cache name is the MD5 of the full URL inside the best cache dir; the assertion ties
        // getLocalPath to that rule, so the file read below is the one the app writes.
        File cached = new File(StorageUtils.getBestCacheDir(RuntimeEnvironment.getApplication()), Md5Utils.md5(url));
        assertEquals(cached.getAbsolutePath(), DownloadManager.getLocalPath(url));
        // A 2000 ms duration for the cached path lets the shadow player prepare and finish it
        // within the idle(2500) below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        openProfileWithVoice(url);

        // The first click downloads the file and then plays it; the byte check shows the download
        // stored the uploaded bytes unchanged.
        activity.findViewById(R.id.voice_panel).performClick();
        waitFor(() -> playing(1));
        assertArrayEquals(AMR, Files.readAllBytes(cached.toPath()));
        assertTrue(animating());
        // While playing, the panel is not clickable; once the 2000 ms clip ends inside idle(2500),
        // the animation stops and clicks are accepted again.
        assertFalse(activity.findViewById(R.id.voice_panel).isClickable());
        idle(2500);
        assertFalse(animating());
        assertTrue(activity.findViewById(R.id.voice_panel).isClickable());

        // A second play takes the cached file as it is, without the network.
        byte[] local = "cached".getBytes();
        // Different bytes in the cache: a second download would put AMR back and fail the last
        // assertion.
        Files.write(cached.toPath(), local);
        activity.findViewById(R.id.voice_panel).performClick();
        // Ten milliseconds suffice since no download runs; playing(2) needs a second player in
        // STARTED state.
        idle(10);
        assertTrue(playing(2));
        assertArrayEquals(local, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void missingVoiceFileGivesDownloadError() {
        // A unique name absent from the media host gives a URL whose download fails.
        openProfileWithVoice("http://media-cdn.example/missing" + newPhone());
        activity.findViewById(R.id.voice_panel).performClick();
        // The animation starts on the click, before the download result arrives; the failure toast
        // stops it, restores clicks, and no player is ever created.
        assertTrue(animating());
        waitForToast("ERROR ADDRESS");
        assertFalse(animating());
        assertTrue(activity.findViewById(R.id.voice_panel).isClickable());
        assertTrue(players.isEmpty());
    }

    @Test
    public void progressGivesPositionAndDurationInSeconds() throws Exception {
        // An empty temp file is enough, since the shadow player takes its 7500 ms duration from
        // the registered MediaInfo.
        File clip = File.createTempFile("clip", ".amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(7500, 0));
        // Keeps the last onProgress values: position and duration, both in seconds.
        int[] progress = new int[2];
        new MediaPlayerController().play(clip.getAbsolutePath(), new MediaPlayerController.PlayerListener() {
            @Override
            public void onStateChanged(MediaPlayerController.PlayState state) {
            }

            @Override
            public void onProgress(int sec, int duration, float buffered) {
                progress[0] = sec;
                progress[1] = duration;
            }

            @Override
            public void onError(MediaPlayerController.PlayState state) {
            }
        });
        idle(3100);
        // At 3100 ms the position is 3 and the 7500 ms duration is 7, not 8, so both are truncated
        // to whole seconds.
        assertArrayEquals(new int[] {3, 7}, progress);
    }

    @Test
    public void fileWithoutALengthDownloadsWhileAListenerLeaves() throws Exception {
        // A fresh path from byte 0 makes the server answer 200 with length 0, a chunked body with
        // no Content-Length.
        String url = serve() + "chunked" + newPhone();
        DownloadManager manager = DownloadManager.getInstance();
        DownloadInfo[] seen = new DownloadInfo[1];
        // The listener removes itself inside its first onProgress; the download must still finish
        // and keep updating the DownloadInfo this listener captured.
        manager.addListener(new DownloadManager.DownloadCallback() {
            @Override
            public void onStateChanged(DownloadInfo info) {
            }

            @Override
            public void onProgress(DownloadInfo info) {
                seen[0] = info;
                manager.removeListener(this);
            }
        });
        manager.startDownload(url);
        // Any state ordered at or past DOWNLOAD_SUCCESS ends the wait; the next line then requires
        // success itself.
        waitFor(() -> seen[0] != null && seen[0].getState() >= DownloadInfo.DOWNLOAD_SUCCESS);
        assertEquals(DownloadInfo.DOWNLOAD_SUCCESS, seen[0].getState());
        // The local file must hold all 5000 bytes although no length was sent.
        assertArrayEquals(BODY, Files.readAllBytes(new File(DownloadManager.getLocalPath(url)).toPath()));
    }

    @Test
    public void pausedDownloadResumesWithTheRestOfTheFile() throws Exception {
        String url = serve() + "paused" + newPhone();
        DownloadManager manager = DownloadManager.getInstance();
        DownloadInfo[] seen = new DownloadInfo[1];
        boolean[] paused = new boolean[1];
        DownloadManager.DownloadCallback pauser = new DownloadManager.DownloadCallback() {
            @Override
            public void onStateChanged(DownloadInfo info) {
                // Flips once the captured info reports DOWNLOAD_WAITING; the OR keeps it true
                // whatever later callbacks report.
                paused[0] |= info == seen[0] && info.getState() == DownloadInfo.DOWNLOAD_WAITING;
            }

            @Override
            public void onProgress(DownloadInfo info) {
                // The null check means only the first progress for this URL is captured and
                // paused, so the pause happens once.
                if (seen[0] == null && info.getUrl().equals(url)) {
                    seen[0] = info;
                    // Setting DOWNLOAD_WAITING on the info mid-transfer is how this test pauses
                    // the download.
                    info.setState(DownloadInfo.DOWNLOAD_WAITING);
                }
            }
        };
        manager.addListener(pauser);
        manager.startDownload(url);
        waitFor(() -> paused[0]);
        // Starting the same URL again resumes it; a non-zero Range start makes the server send
        // only BODY.length minus that start, and the final comparison checks the joined file.
        manager.startDownload(url);
        waitFor(() -> seen[0].getState() >= DownloadInfo.DOWNLOAD_SUCCESS);
        // Kept registered until success; its seen guard stops it pausing the resumed transfer.
        manager.removeListener(pauser);
        assertEquals(DownloadInfo.DOWNLOAD_SUCCESS, seen[0].getState());
        assertArrayEquals(BODY, Files.readAllBytes(new File(DownloadManager.getLocalPath(url)).toPath()));
    }

    /**
     * Serves BODY on an ephemeral port: the whole file chunked, with no length, and a later range
     * (206) with its length.
     */
    private String serve() throws IOException {
        // Port 0 lets the OS choose a free port, read back through getAddress for the returned
        // base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every request must carry a Range header; all its digits form the start offset, so
            // bytes=0- gives 0 and bytes=1200- gives 1200.
            int from = Integer.parseInt(exchange.getRequestHeaders().getFirst("Range").replaceAll("\\D", ""));
            // Length 0 means chunked with no Content-Length; a range gets 206 and its exact
            // length, e.g. start 1200 gives 3800 bytes.
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, from == 0 ? 0 : BODY.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY, from, BODY.length - from);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        if (server != null) {
            // Delay 0 closes the server at once.
            server.stop(0);
        }
    }
}
