/*
 * Builds a centered message dialog from a MessageParams object: an optional title, an image, a
 * message with optional highlighted text, and up to two buttons. onCreateDialog inflates the
 * layout, and createDialog sizes the window to a share of the screen width, then shows or hides
 * each view according to whether its text is empty. Both buttons dismiss the dialog first and then
 * call the matching MessageListener method. Params live only in a field set by the constructor, so
 * an instance made through the empty constructor shows the bare layout.
 */
package com.beldabex.translate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.cjt2325.cameralibrary.R;
import com.cjt2325.cameralibrary.util.TextRichUtil;
import com.beldabex.translate.util.ImageLoader;

public class MessageDialogFragment extends DialogFragment {
    private MessageParams params;
    private TextView titleView;
    private ImageView iconView;
    private TextView messageView;
    private AppCompatButton negativeButton;
    private AppCompatButton positiveButton;

    public MessageDialogFragment() {
    }

    public MessageDialogFragment(MessageParams params) {
        this.params = params;
    }

    public static MessageDialogFragment newInstance(MessageParams params) {
        return new MessageDialogFragment(params);
    }

    /**
     * Cancelling with the back key is always off, while touching outside cancels unless params
     * turn it off. The width is the screen width times widthRatio, so with the default 0.8 a
     * display 1080 pixels wide gives an 864-pixel dialog.
     */
    private Dialog createDialog(Context context, int layoutId) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(LayoutInflater.from(context).inflate(layoutId, null));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(params == null || params.cancelOnTouchOutside);

        try {
            Window dialogWindow = dialog.getWindow();
            WindowManager m = getActivity().getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            p.width = (int) (d.getWidth() * params.widthRatio);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setAttributes(p);
        } catch (Exception e) {
            Log.w("lw", "createDialog set width failed." + e.toString());
        }

        // Without params, the views stay as inflated and no click handlers are attached.
        if (params == null)
            return dialog;

        titleView = dialog.findViewById(2131297244);
        iconView = dialog.findViewById(R.id.icon);
        messageView = dialog.findViewById(R.id.message_text);
        negativeButton = dialog.findViewById(R.id.negative_button);
        positiveButton = dialog.findViewById(R.id.positive_button);

        // The title is parsed as HTML only when the html flag is set. An empty or null title hides
        // the view entirely.
        if (!TextUtils.isEmpty(params.title)) {
            titleView.setText(params.title);
            if (params.html) {
                titleView.setText(Html.fromHtml(params.title));
            } else {
                titleView.setText(params.title);
            }
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(iconView, params.imageUrl);

        // With a non-empty messageHighlight, TextRichUtil renders the message with that term in
        // highlightColor and attaches richClickListener; otherwise plain text is used. The gravity
        // defaults to Gravity.START.
        if (!TextUtils.isEmpty(params.message)) {
            if (!TextUtils.isEmpty(params.messageHighlight)) {
                TextRichUtil.setRichText(messageView, params.message, params.messageHighlight, params.highlightColor, params.richClickListener);
            } else {
                messageView.setText(params.message);
            }
            messageView.setGravity(params.messageGravity);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(params.negativeText)) {
            negativeButton.setText(params.negativeText);
            negativeButton.setVisibility(View.VISIBLE);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(params.positiveText)) {
            positiveButton.setText(params.positiveText);
            // A positiveTextColor of 0, the int default, keeps the color from the layout.
            if (params.positiveTextColor != 0) {
                positiveButton.setTextColor(params.positiveTextColor);
            }
            positiveButton.setVisibility(View.VISIBLE);
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        // The listener is read from params at click time, so a listener set on the same
        // MessageParams after the dialog was built still receives the callback.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (MessageDialogFragment.this.params.listener != null) {
                    MessageDialogFragment.this.params.listener.onCancel();
                }
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (MessageDialogFragment.this.params.listener != null) {
                    MessageDialogFragment.this.params.listener.onPositiveClick();
                }
            }
        });

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(getActivity(), R.layout.dialog_message_layout);
    }

    /**
     * Builder for the dialog content, filled through create() and the chained setters. Fields
     * without a setter keep their initial values: start gravity, a 0.8 width ratio, and
     * outside-touch cancel on.
     */
    public static class MessageParams {
        private String title;
        private boolean html;
        private String message;
        private String imageUrl;
        private int messageGravity = Gravity.START;
        private int highlightColor;
        private String messageHighlight;
        private String negativeText;
        private String positiveText;
        private int positiveTextColor;
        private float widthRatio = 0.8f;
        private boolean cancelOnTouchOutside = true;
        public MessageListener listener;
        private TextRichUtil.RichClickLisentner richClickListener;

        public static MessageParams create() {
            return new MessageParams();
        }

        public MessageParams setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public MessageParams setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public MessageParams setMessage(String message) {
            this.message = message;
            return this;
        }


        public MessageParams setListener(MessageListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageParams setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public MessageParams setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * onPositiveClick follows the positive button and onCancel the negative one. Nothing in
         * this class calls either method when the dialog closes by an outside touch.
         */
        public interface MessageListener {
            void onPositiveClick();

            void onCancel();
        }
    }
}
