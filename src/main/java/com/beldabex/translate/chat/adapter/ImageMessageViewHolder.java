/*
 * Shows image chat messages on the incoming (left) or outgoing (right) side of the bubble layout
 * inherited from ChatMessageHolder. Each side shows an at-name line only for at-messages, shows
 * the formatted mediaDuration, and loads a rounded bitmap through ImageFactory. The load's finish
 * callback sizes the ImageView from the bitmap's aspect ratio through sizeImage. The left side
 * loads showFilePath() and the right side loads thumbnailFilePath, both passed through
 * FilePathHelper.resolvePath. Bubble taps go to itemListener.onImageClick with the bean, that
 * side's ImageView and the position.
 */
package com.beldabex.translate.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.frame_ui.util.TimeUtils;
import com.beldabex.translate.R;

public class ImageMessageViewHolder extends ChatMessageHolder {

    private TextView leftAtName;
    private TextView rightAtName;

    private ImageView leftImage;
    private ImageView rightImage;

    private TextView leftDuration;
    private TextView rightDuration;

    public ImageMessageViewHolder(View itemView) {
        super(itemView);
        leftAtName = itemView.findViewById(R.id.tv_at_name);
        rightAtName = itemView.findViewById(R.id.tv_at_name_right);
        leftImage = itemView.findViewById(R.id.image);
        rightImage = itemView.findViewById(R.id.image_right);
        leftDuration = itemView.findViewById(R.id.tv_duration);
        rightDuration = itemView.findViewById(R.id.tv_duration_right);
    }

    /**
     * The width is a fixed fraction of the screen width chosen by orientation, and the height
     * follows from the aspect ratio. On a 1080 px screen a 600x900 bitmap (wh 0.667) gets
     * 1080/5.32 = 203 px wide and 203/0.667 = 304 px high. A 1200x800 bitmap (wh 1.5) gets 444 by
     * 296, and a square one gets 406 by 406.
     */
    private void sizeImage(ImageView imageView, Bitmap bitmap) {
        float wh = bitmap.getWidth() * 1.0f / bitmap.getHeight();
        int screenWidth = ScreenUtils.getScreenWidth(imageView.getContext());
        int imageWidth;
        if (wh < 1) {
            imageWidth = (int) (screenWidth * 1.f / 5.32);
        } else if (wh > 1) {
            imageWidth = (int) (screenWidth * 1.f / 2.43);
        } else {
            imageWidth = (int) (screenWidth * 1.f / 2.66);
        }
        // The cast requires the ImageView's parent to be a FrameLayout; any other parent throws a
        // ClassCastException.
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        imageParams.width = imageWidth;
        imageParams.height = (int) (imageWidth / wh);
        imageView.setLayoutParams(imageParams);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void bindLeftMessage(ChatBean chatBean, int position) {
        super.bindLeftMessage(chatBean, position);
        // The at-name view is set to GONE for ordinary messages, so a recycled holder does not
        // keep showing a previous message's name.
        if(chatBean.isAtMsg()) {
            leftAtName.setVisibility(View.VISIBLE);
            leftAtName.setText(chatBean.showAtName());
        } else {
            leftAtName.setVisibility(View.GONE);
        }
        leftDuration.setText(TimeUtils.formatDuration(chatBean.mediaDuration));
        ImageFactory.get().loadRoundImage(leftImage.getContext(), FilePathHelper.resolvePath(chatBean.showFilePath()), new ImageFactory.OnImageLoadListener() {
            @Override
            public void loadFinish(Bitmap bitmap) {
                sizeImage(leftImage, bitmap);
            }

            // On a load error nothing is changed, so the view keeps whatever bitmap and size it
            // was last given.
            @Override
            public void loadError() {

            }
        });
        leftBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickGuard.isFastClick()) {
                    return;
                }
                itemListener.onImageClick(chatBean, leftImage, position);
            }
        });
    }

    @Override
    protected void bindRightMessage(ChatBean chatBean, int position) {
        super.bindRightMessage(chatBean, position);
        if(chatBean.isAtMsg()) {
            rightAtName.setVisibility(View.VISIBLE);
            rightAtName.setText(chatBean.showAtName());
        } else {
            rightAtName.setVisibility(View.GONE);
        }
        rightDuration.setText(TimeUtils.formatDuration(chatBean.mediaDuration));
        ImageFactory.get().loadRoundImage(rightImage.getContext(), FilePathHelper.resolvePath(chatBean.thumbnailFilePath), new ImageFactory.OnImageLoadListener() {
            @Override
            public void loadFinish(Bitmap bitmap) {
                sizeImage(rightImage, bitmap);
            }

            @Override
            public void loadError() {

            }
        });
        rightBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickGuard.isFastClick()) {
                    return;
                }
                itemListener.onImageClick(chatBean, rightImage, position);
            }
        });
    }
}
