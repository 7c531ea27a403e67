/*
 * Panel that shows log text in a scrolling view. logHandler appends the text of each message with
 * what == 2 and scrolls to the bottom. release stops pending updates and shuts down the process
 * and reader when they are set.
 */
package com.beldabex.translate.widget.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldabex.translate.R;

import java.io.BufferedReader;
import java.io.IOException;

public class LogcatView extends FrameLayout {
    public LogcatView(Context context) {
        super(context);
        initViews();
    }

    public LogcatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LogcatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private ScrollView scrollView;
    private TextView logTextView;

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_log_view, this);
        scrollView = findViewById(R.id.log_scroll_view);
        logTextView = findViewById(R.id.tv_log_view);
        logTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private Process process;
    private BufferedReader reader = null;

    /**
     * Created with no Looper argument, so it handles messages on the thread that built the view.
     * Each append rebuilds the whole text from the old text plus msg.obj.
     */
    @SuppressLint("HandlerLeak")
    Handler logHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                logTextView.setText(logTextView.getText().toString() + msg.obj.toString());
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }
    };

    public void release() {
        // Dropping all queued messages first keeps the handler from touching the views after
        // release. A failed close is ignored and leaves reader set.
        logHandler.removeCallbacksAndMessages(null);
        if (process != null) {
            process.destroy();
        }
        if (reader != null) {
            try {
                reader.close();
                reader = null;
            } catch (IOException e) {
            }
        }
    }
}
