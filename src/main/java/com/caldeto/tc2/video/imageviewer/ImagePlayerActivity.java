/*
 * Plays the image files in the public Downloads/PlayerImages folder as a slideshow, one frame per
 * second, with play, pause, step, seek and close controls. startPlayback lists and name-sorts the
 * files, then posts PlaybackTicker on the shared handler. Each tick shows
 * frameFiles[currentFrame], reschedules itself and advances the seek bar. currentFrame is the
 * index of the next frame to show and matches the seek bar progress, so pausing, seeking and
 * stepping all resume from it, while stopPlayback cancels pending ticks and is also how playback
 * ends or rewinds.
 */
package com.caldeto.tc2.video.imageviewer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.BaseActivity;

import java.io.File;
import java.util.Arrays;


public class ImagePlayerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public ImageView frameView, playButton, pauseButton;
    public SeekBar seekBar;
    public TextView startTimeView, endTimeView;
    public ViewGroup playerControls;
    public File frameFiles[];
    /**
     * currentFrame runs from 0 to frameCount; frameCount stays 0 until a folder listing succeeds.
     */
    public int frameCount, currentFrame;
    public boolean isPlaying = false;
    public final Handler handler = new Handler();
    public final PlaybackTicker playbackTicker = new PlaybackTicker();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate and setContentView so the activity starts
        // full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        frameView = findViewById(R.id.screenshot);
        seekBar = findViewById(R.id.seekBar);
        startTimeView = findViewById(R.id.start_time);
        endTimeView = findViewById(R.id.end_time);
        playButton = findViewById(R.id.play);
        pauseButton = findViewById(R.id.pause);
        final ImageView previousButton = findViewById(R.id.previous);
        final ImageView nextButton = findViewById(R.id.next);
        playerControls = findViewById(R.id.player_control);
        final ImageView closeButton = findViewById(R.id.close_video);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        frameView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        startPlayback();
    }

    @Override
    public void onDestroy() {
        // Removing pending ticks before destruction keeps PlaybackTicker from touching views after
        // the activity is gone.
        handler.removeCallbacks(playbackTicker);
        super.onDestroy();
        DeviceUtils.cleanUp(this);
    }


    public void startPlayback() {
        // If already playing, only the button states change. Otherwise the folder is read again on
        // each play, while currentFrame is kept, so play resumes where pause left off.
        if (!isPlaying) {
            final String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/PlayerImages/";
            final File directory = new File(dirPath);
            frameFiles = directory.listFiles();
            // listFiles returns null when the folder is missing or unreadable; then nothing is
            // scheduled and frameCount keeps its earlier value.
            if (frameFiles != null) {
                if (frameFiles.length > 1) {
                    Arrays.sort(frameFiles, (first, second) -> first.getName().compareTo(second.getName()));
                }
                // The seek bar max equals the frame count because progress counts the frames
                // already shown, from 0 up to all of them.
                seekBar.setMax(frameFiles.length);
                frameCount = frameFiles.length;
                isPlaying = true;
                // The first frame appears after one second, not immediately.
                handler.postDelayed(playbackTicker, 1000);
            }
        }
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
    }

    public void stopPlayback(int position) {
        isPlaying = false;
        handler.removeCallbacks(playbackTicker);
        // Besides pausing, this sets the position that the next play or step starts from; callers
        // pass 0 to rewind.
        currentFrame = position;
        seekBar.setProgress(position);
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both values are padded to two digits before going into the timing string: progress 7
        // becomes "07" and 12 stays "12". The total is recomputed on every progress change.
        startTimeView.setText(String.format(getString(R.string.screenshot_player_timing), ((progress < 10) ? "0" : "") + progress));
        endTimeView.setText(String.format(getString(R.string.screenshot_player_timing), ((frameCount < 10) ? "0" : "") + frameCount));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the thumb makes the chosen index the next frame to show; a running ticker
        // picks it up on its next run.
        currentFrame = seekBar.getProgress();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play) {
            startPlayback();
        } else if (v.getId() == R.id.next) {
            // Shows the frame at currentFrame, then advances. With 3 frames and currentFrame 3
            // nothing is left, so it rewinds and stops.
            if (currentFrame < frameCount) {
                frameView.setImageBitmap(BitmapFactory.decodeFile(frameFiles[currentFrame].getAbsolutePath()));
                seekBar.setProgress(++currentFrame);
            } else {
                stopPlayback(0);
            }
        } else if (v.getId() == R.id.previous) {
            // Steps back to the frame before the one shown (at currentFrame - 1). With no earlier
            // frame it rewinds to 0 and stops.
            if (currentFrame > 1 && currentFrame <= frameCount) {
                frameView.setImageBitmap(BitmapFactory.decodeFile(frameFiles[currentFrame - 2].getAbsolutePath()));
                seekBar.setProgress(--currentFrame);
            } else {
                stopPlayback(0);
            }
        } else if (v.getId() == R.id.pause) {
            stopPlayback(seekBar.getProgress());
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
        } else if (v.getId() == R.id.close_video) {
            Intent intent = DeviceUtils.createResultIntent(getIntent().getIntExtra("requestCode", -1));
            intent.putExtra("dont_load_events", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.screenshot) {
            // Tapping the frame toggles the controls, sliding them up into view or down out of it.
            if (playerControls.getVisibility() != View.VISIBLE) {
                Animation slidUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up_animation);
                playerControls.startAnimation(slidUp);
                playerControls.setVisibility(View.VISIBLE);
            } else {
                Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down_animation);
                playerControls.startAnimation(slideDown);
                playerControls.setVisibility(View.GONE);
            }
        }
    }


    private final class PlaybackTicker implements Runnable {

        @Override
        public void run() {
            // Example with 3 files: the runs show indexes 0, 1 and 2 and set progress to 1, 2 and
            // 3. The fourth run finds currentFrame equal to frameCount and rewinds to 0.
            if (isPlaying) {
                if (currentFrame < frameCount) {
                    frameView.setImageBitmap(BitmapFactory.decodeFile(frameFiles[currentFrame].getAbsolutePath()));
                    isPlaying = true;
                    handler.postDelayed(playbackTicker, 1000);
                    seekBar.setProgress(++currentFrame);
                } else {
                    stopPlayback(0);
                }
            } else {
                stopPlayback(0);
            }
        }
    }

    @Override
    public void onPlayerClosed() {
        // Gives the same result as the close button: RESULT_OK with the caller's requestCode (-1
        // when absent) and dont_load_events set.
        Intent intent = DeviceUtils.createResultIntent(getIntent().getIntExtra("requestCode", -1));
        intent.putExtra("dont_load_events", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void applyOrientationPolicy() {
        // The player is locked to landscape, turned either way according to the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
