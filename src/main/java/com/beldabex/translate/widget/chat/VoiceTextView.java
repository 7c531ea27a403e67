/*
 * Voice-message bubble that shows a duration and, through VoicePlayer as its click listener, plays
 * the clip while cycling a three-frame speaker icon. The MediaPlayer, the Handler and both
 * animation runnables are static, so every bubble shares them: starting one clip resets the
 * player, cancels the other bubble's frames and restores its idle icon. Clicking a bubble that is
 * playing stops it. Otherwise playback starts asynchronously in onPrepared and ends in release on
 * completion. After each click a download is requested when the chosen clip has no local path.
 */
package com.beldabex.translate.widget.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.chat.DownloadManager;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.translate.R;

public class VoiceTextView extends AppCompatTextView {
    public VoiceTextView(Context context) {
        super(context);
    }

    public VoiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Two apostrophes mark seconds: 5 shows as 5''.
     */
    public void setVoiceLong(long time) {
        setText(time + "''");
    }

    public static class VoicePlayer implements View.OnClickListener {
        private static MediaPlayer mediaPlayer;
        private static Handler handler;
        private static Runnable frameRunnable;
        private static PlayStopRunnable stopRunnable;
        private VoiceTextView textView;
        private int frameIndex;
        private String url;
        private boolean isRight = false;
        private boolean isTranslation = false;
        private ChatBean bean;
        private int[] leftFrames = new int[]{R.mipmap.ic_voice_chat_left_1,
                R.mipmap.ic_voice_chat_left_2,
                R.mipmap.ic_voice_chat_left_3};
        private int[] rightFrames = new int[]{R.mipmap.ic_voice_chat_right_1,
                R.mipmap.ic_voice_chat_right_2,
                R.mipmap.ic_voice_chat_right_3};

        /**
         * Every new player replaces the shared handler with one on the constructing thread.
         */
        public VoicePlayer(VoiceTextView textView, String url, boolean isRight, ChatBean bean,boolean isTranslation) {
            this.textView = textView;
            this.url = url;
            this.isRight = isRight;
            this.bean = bean;
            this.isTranslation = isTranslation;
            handler = new Handler();
        }

        /**
         * The first call creates the shared player; later calls halt and reset it so it can take a
         * new source. Both listeners are set again each time, so callbacks reach this player's
         * animation and bean.
         */
        private void initPlayer() {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                } else {
                    if(mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    // Drops the previous bubble's pending frames, then runs its stop runnable at once to
                    // restore the idle icon and clear its isPlay.
                    handler.removeCallbacksAndMessages(null);
                    if (stopRunnable != null) {
                        stopRunnable.run();
                    }
                    // Nulled so startFrameAnimation does not post the previous stop runnable a
                    // second time.
                    frameRunnable = null;
                    Log.i("mediaPlayer", " initMediaPlayer 切换播放源: " + bean.isPlay + ",,," + bean.showFilePath()+",,,"+bean.id);

                }
            } catch (Exception e) {
                Log.e("mediaPlayer", " init error", e);
            }
            // Playback and animation begin here rather than in togglePlay, because prepareAsync
            // returns before the source is ready.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    //准备好了可以开始播放了
                    Log.d("mediaPlayer", " onPrepared 可以开始播放: " + mediaPlayer);
                    mediaPlayer.seekTo(0);
                    startFrameAnimation();
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    release();
                }
            });
        }

        /**
         * Ends playback for this bubble. The player is stopped and reset for reuse, frame updates
         * are cancelled, and the stop runnable is posted to put back the idle icon.
         */
        private void release() {
            Log.d("mediaPlayer", " release 结束播放: " + url);
            bean.isPlay = false;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            if (handler != null) {
                handler.removeCallbacks(frameRunnable);
                handler.post(stopRunnable);
            }
        }

        /**
         * onClick always passes url, so this mainly tests bean.isPlay. isPlay becomes true before
         * preparation finishes, so a second click during loading takes the stop branch. An
         * exception while setting the source or preparing sets it back to false.
         */
        private void togglePlay(String playUrl) {
            if (TextUtils.equals(url, playUrl) &&bean.isPlay) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                //还原动画item
                handler.removeCallbacks(frameRunnable);
                handler.post(stopRunnable);
                bean.isPlay = false;
                Log.d("mediaPlayer", " resetUrl 暂停播放: " + playUrl);
                return;
            }
            try {
                initPlayer();
                bean.isPlay = true;
                mediaPlayer.setDataSource(playUrl);
                mediaPlayer.prepareAsync();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
                bean.isPlay = false;
                Log.e("mediaPlayer", " set dataSource error", e);
            }
        }


        private void showFrame(VoiceTextView textView, int index) {
            // index runs from 0 to 2. Right-hand bubbles draw the icon on the right and others on
            // the left. Bounds come from the minimum size because setCompoundDrawables does not
            // set them.
            int id = isRight ? rightFrames[index] : leftFrames[index];
            Drawable drawable = textView.getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (isRight) {
                textView.setCompoundDrawables(null, null, drawable, null);
            } else {
                textView.setCompoundDrawables(drawable, null, null, null);
            }
        }

        private void startFrameAnimation() {
            // Resets to the first frame. If an earlier animation is still registered, it restores
            // that bubble's icon and cancels it before building this bubble's pair. The third
            // frame doubles as the idle icon for the stop runnable.
            this.frameIndex = 0;
            if (handler == null) {
                handler = new Handler();
            }
            if (frameRunnable != null) {
                handler.post(stopRunnable);
                handler.removeCallbacks(frameRunnable);
            }
            stopRunnable = new PlayStopRunnable(textView, isRight ? rightFrames[2] : leftFrames[2], isRight, bean);
            frameRunnable = new Runnable() {
                @Override
                public void run() {
                    // Re-posts itself before drawing, so frames 0, 1, 2, 0... appear every 300 ms
                    // until the runnable is removed.
                    handler.postDelayed(this, 300);
                    showFrame(textView, frameIndex % 3);
                    frameIndex++;
                }
            };
            handler.postDelayed(frameRunnable, 300);
        }

        /**
         * Drops the shared player and handler for all bubbles. The next VoicePlayer makes a new
         * handler, and the next initPlayer makes a new MediaPlayer.
         */
        public void destroy() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;

                frameRunnable = null;
                stopRunnable = null;
            }
        }

        @Override
        public void onClick(View view) {
            // Fast repeat clicks and empty urls are ignored. The toggle runs first. Then,
            // depending on whether this is the translated clip or the original, a download is
            // requested for the matching media id when no local path is stored.
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                Log.d("lw", "播放语音失败 空的url: " + bean);
                return;
            }
            togglePlay(url);
            if (isTranslation){
                if (TextUtils.isEmpty(bean.translationFilePath)){
                    ChatSessionManager instanceOrNull = ChatSessionManager.getInstanceOrNull();
                    DownloadManager.getInstance().downloadChatFile(1, FilePathHelper.resolvePath(bean.translationMediaId),bean.id,bean.chatUid,false);
                }
            }else {
                if (TextUtils.isEmpty(bean.filePath)){
                    ChatSessionManager instanceOrNull = ChatSessionManager.getInstanceOrNull();
                    DownloadManager.getInstance().downloadChatFile(1, FilePathHelper.resolvePath(bean.mediaId),bean.id,bean.chatUid,false);
                }
            }

        }

        /**
         * Keeps one bubble's view, idle icon and bean, so it can reset that bubble even after the
         * shared fields point at another.
         */
        static class PlayStopRunnable implements Runnable {
            private VoiceTextView textView;
            private int drawableRes;
            private boolean isRight = false;
            private ChatBean bean;

            PlayStopRunnable(VoiceTextView textView, int drawableRes, boolean isRight, ChatBean bean) {
                this.textView = textView;
                this.drawableRes = drawableRes;
                this.isRight = isRight;
                this.bean = bean;
            }

            @Override
            public void run() {
                bean.isPlay = false;
                Drawable drawable = textView.getResources().getDrawable(drawableRes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                if (isRight) {
                    textView.setCompoundDrawables(null, null, drawable, null);
                } else {
                    textView.setCompoundDrawables(drawable, null, null, null);
                }
            }
        }
    }
}
