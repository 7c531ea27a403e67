/*
 * Binds an incoming image message on top of BaseChatViewHolder's incoming handling. It shows or
 * hides the @-mention name and mark, writes the formatted media duration, and loads the resolved
 * file asynchronously as a rounded bitmap. Taps on the incoming content area are passed, with the
 * image view and position, to the listener's onImageClick.
 */
package com.beldabex.translate.main.chatholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.frame_ui.util.TimeUtils;
import com.beldabex.translate.R;

public class ImageMessageViewHolder extends BaseChatViewHolder {
    private ImageView imageView;
    private TextView atNameText;
    private TextView durationText;
    private View atMarkView;

    public ImageMessageViewHolder(View view) {
        super(view);
        atNameText = view.findViewById(R.id.txt_at_name);
        imageView = view.findViewById(R.id.img_content);
        durationText = view.findViewById(R.id.txt_duration);
        atMarkView = view.findViewById(R.id.view_at_mark);
    }

    @Override
    protected void bindIncoming(final ChatBean item, final int position) {
        // Base incoming setup runs before this holder touches its own views.
        super.bindIncoming(item, position);
        // Name and mark are toggled together, so a reused row never keeps a mention from another
        // item.
        if (item.isAtMsg()) {
            atNameText.setVisibility(View.VISIBLE);
            atNameText.setText(item.showAtName());
            atMarkView.setVisibility(View.VISIBLE);
        } else {
            atNameText.setVisibility(View.GONE);
            atMarkView.setVisibility(View.GONE);
        }

        durationText.setText(TimeUtils.formatDuration(item.mediaDuration));
        // The bitmap arrives through the callback rather than as a return value, and loadFinish
        // places it.
        ImageFactory.get().loadRoundImage(imageView.getContext(), FilePathHelper.resolvePath(item.showFilePath()), new ImageFactory.OnImageLoadListener() {
            @Override
            public void loadFinish(Bitmap resource) {
                imageView.setImageBitmap(resource);
            }

            @Override
            public void loadError() {

            }
        });

        incomingContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickGuard reports as too quick are dropped before reaching the
                // listener.
                if (ClickGuard.isFastClick())
                    return;
                actionListener.onImageClick(item, imageView, position);
            }
        });

    }
}
