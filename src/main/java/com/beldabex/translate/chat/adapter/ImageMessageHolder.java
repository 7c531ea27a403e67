/*
 * Binds image messages. After the base binding it shows an optional @ line and loads the image
 * from the resolved file path through ImageFactory as a rounded bitmap. Once loaded, the image
 * view is sized from the bitmap's aspect ratio and the screen width. Bubble taps are reported
 * through onImageClick with the image view and the adapter position captured at bind time.
 */
package com.beldabex.translate.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.translate.R;

/**
 * Image Message ViewHolder
 */
public class ImageMessageHolder extends ChatMessageHolder {

    private TextView leftAtText, rightAtText;
    private ImageView leftImage, rightImage;

    public ImageMessageHolder(View itemView) {
        super(itemView);

        leftAtText = itemView.findViewById(R.id.ask_at_left);
        rightAtText = itemView.findViewById(R.id.ask_at_right);

        leftImage = itemView.findViewById(R.id.imageview_left);
        rightImage = itemView.findViewById(R.id.imageview_right);
    }

    //按图片宽高比和屏幕宽度调整显示尺寸，高度最多 800
    private void resizeImageView(ImageView view, final Bitmap bitmap) {
        int imageWidth, imageHeight;
        // ratio is width over height, and three fixed divisors of the screen width set the
        // displayed width. On a 1080px screen, a 600x1200 bitmap (ratio 0.5) gives 203x406, a
        // 1200x600 one (ratio 2) gives 444x222, and a square one gives 406x406.
        float ratio = bitmap.getWidth() * 1.f / bitmap.getHeight();
        // The screen width is read through rightImage's context whichever view is being sized.
        int width = ScreenUtils.getScreenWidth(rightImage.getContext());
        if (ratio < 1) {
            imageWidth = (int) ((width * 1.f) / 5.32);
            imageHeight = (int) (imageWidth / ratio);
        } else if (ratio > 1) {
            imageWidth = (int) ((width * 1.f) / 2.43);
            imageHeight = (int) (imageWidth / ratio);
        } else {
            imageWidth = (int) ((width * 1.f) / 2.66);
            imageHeight = (int) (imageWidth / ratio);
        }
        // Only the height is capped. A 250x1000 bitmap on that screen would be 203x812 and is
        // shown at 203x800, so the view then departs slightly from the bitmap's ratio.
        imageHeight = imageHeight > 800 ? 800 : imageHeight;
        // The cast requires the image view's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        view.setLayoutParams(params);
        view.setImageBitmap(bitmap);
    }


    @Override
    protected void bindLeftMessage(final ChatBean imageMessage, final int position) {
        super.bindLeftMessage(imageMessage, position);
        //@消息
        if (imageMessage.isAtMsg()) {
            leftAtText.setVisibility(View.VISIBLE);
            leftAtText.setText(imageMessage.showAtName());
        } else {
            leftAtText.setVisibility(View.GONE);
        }

        // The bitmap is applied and the view resized only in loadFinish; loadError leaves the view
        // as it was.
        ImageFactory.get().loadRoundImage(leftImage.getContext(),
                FilePathHelper.resolvePath(imageMessage.showFilePath()), new ImageFactory.OnImageLoadListener() {
                    @Override
                    public void loadFinish(Bitmap bitmap) {
                        resizeImageView(leftImage, bitmap);
                    }

                    @Override
                    public void loadError() {

                    }
                });

        leftBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                // Repeated fast taps are ignored, and the position reported is the one captured
                // when the row was bound.
                itemListener.onImageClick(imageMessage, leftImage, position);
            }
        });

    }

    @Override
    protected void bindRightMessage(final ChatBean imageMessage, final int position) {
        // Same steps as the left side, using rightImage and rightBubble.
        super.bindRightMessage(imageMessage, position);

        if (imageMessage.isAtMsg()) {
            rightAtText.setVisibility(View.VISIBLE);
            rightAtText.setText(imageMessage.showAtName());
        } else {
            rightAtText.setVisibility(View.GONE);
        }

        ImageFactory.get().loadRoundImage(rightImage.getContext(),
                FilePathHelper.resolvePath(imageMessage.showFilePath()), new ImageFactory.OnImageLoadListener() {
                    @Override
                    public void loadFinish(Bitmap bitmap) {
                        resizeImageView(rightImage, bitmap);
                    }

                    @Override
                    public void loadError() {

                    }
                });
        rightBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                itemListener.onImageClick(imageMessage, rightImage, position);
            }
        });
    }
}
