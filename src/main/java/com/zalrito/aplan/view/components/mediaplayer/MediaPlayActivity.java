/*
 * A full-screen video screen built on MediaPlayer drawing into a SurfaceView. onCreate creates the
 * player, the auto-hide timer and the progress ticker, binds the views, and reads the URL, title
 * and poster from the intent extras. It then attaches one listener object per event, and each
 * listener works directly on this activity's package-private fields. controlsVisible tracks
 * whether the bars and play button are shown. savedPosition holds the pause point. playing decides
 * whether the play button starts a new progress ticker thread. onDestroy releases the player
 * unless the back button already did.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;

import java.util.Timer;

public class MediaPlayActivity extends BaseActivity {

    RelativeLayout topBar;

    private View backButton;
    private TextView titleView;

    Button playButton;
    TextView currentTimeView;
    TextView totalTimeView;
    SeekBar seekBar;
    SurfaceView surfaceView;
    RelativeLayout bottomBar;
    View loadingView;

    Timer hideTimer;
    /**
     * Starts true, so the first play-button press does not start a second ticker thread. It is
     * cleared when playback completes or when the progress handler finds no player.
     */
    boolean playing = true;

    /**
     * Both handlers are built while the activity is constructed on the main thread, so their
     * messages are handled there and can touch views.
     */
    Handler controlsHandler = new ControlsToggleHandler(this);

    @SuppressLint("HandlerLeak")
    Handler progressHandler = new ProgressUpdateHandler(this);
    ProgressUpdater progressTicker;

    /**
     * Playback position in ms, recorded when the play button pauses.
     */
    int savedPosition;
    String url;
    private String mediaName;
    private String poster;

    /**
     * Tracks whether the bars and play button are shown. PlaybackStartListener sets it false when
     * it hides them as playback begins.
     */
    boolean controlsVisible = true;

    MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isNeedSwipBack = false;
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, as they are here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideTimer = new Timer();
        mediaPlayer = new MediaPlayer();
        progressTicker = new ProgressUpdater(this);
        setContentView(R.layout.media_play);

        // bind view
        backButton = this.findViewById(R.id.media_back);
        seekBar = (SeekBar) this.findViewById(R.id.media_seekbar);
        playButton = (Button) this.findViewById(R.id.media_play);
        // The play button stays disabled and hidden until PlaybackStartListener enables it once
        // the media is prepared.
        playButton.setEnabled(false);
        playButton.setVisibility(View.INVISIBLE);

        surfaceView = (SurfaceView) this
                .findViewById(R.id.media_mSurfaceView);
        // This buffer type is needed for video surfaces before Honeycomb, and later platforms
        // ignore it.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setKeepScreenOn(true);
        surfaceView.getHolder().addCallback(new SurfaceCallback(this));
        bottomBar = (RelativeLayout) this.findViewById(R.id.media_toolbar_bottom);
        topBar = (RelativeLayout) this.findViewById(R.id.media_toolbar_top);
        loadingView = findViewById(R.id.media_pb);
        titleView = (TextView) findViewById(R.id.media_title);
        currentTimeView = (TextView) findViewById(R.id.media_current_time);
        totalTimeView = (TextView) findViewById(R.id.media_total_time);

        // Without extras, url, mediaName and poster stay null and the title keeps the layout's
        // text.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            url = extras.getString("webview_url");
            mediaName = extras.getString("MEDIA_NAME");
            titleView.setText(mediaName);
            poster = extras.getString("POSTER");
        }

        // Each listener gets this activity and reads or writes its fields directly, so the views
        // above must be bound before any callback can fire.
        mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        mediaPlayer.setOnPreparedListener(new EmptyPreparedListener(this));

        playButton.setOnClickListener(new PlayPauseClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        surfaceView.setOnClickListener(new ToggleControlsClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }

    // 将毫秒数格式化为 HH:mm:ss
    static String convertMSToDate(int ms) {
        // Float division truncated toward zero splits the value into hours, minutes and seconds.
        // For example, 3725000 ms gives 1 h, leaving 125000; that gives 2 min and 5 s, so the
        // result is 01:02:05.
        int hours = (int) (ms * 1.0f / 3600000f);
        int rest = ms - hours * 1000 * 60 * 60;
        int minutes = (int) (rest * 1.0f / 60000f);
        int seconds = (int) ((rest - minutes * 1000 * 60) * 1.0f / 1000f);
        StringBuilder sb = new StringBuilder();
        // Each part is padded to two digits. Hours of 100 or more print in full.
        if (hours < 10) {
            sb.append("0" + hours);
        } else {
            sb.append(hours);
        }
        sb.append(":");
        if (minutes < 10) {
            sb.append("0" + minutes);
        } else {
            sb.append(minutes);
        }
        sb.append(":");
        if (seconds < 10) {
            sb.append("0" + seconds);
        } else {
            sb.append(seconds);
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the back button has already stopped and released the player.
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cancels the current auto-hide timer, so its pending task no longer sends to
        // controlsHandler after the activity is gone.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // Unlike the on-screen back button, this path leaves stopping and releasing the player to
        // onDestroy.
        super.onBackPressed();
        back();
    }
}
