/*
 * Binds image messages. On the incoming side it shows or hides the @ name line, loads the image
 * file through ImageFactory, and when the bitmap arrives sizes the view from its aspect ratio and
 * the screen width. Taps report the image view and the row position through onImageClick. Outgoing
 * binding is inherited unchanged from BaseChatViewHolder.
 */
package com.beldabex.translate.main.chatholder;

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

import mr_immortalz.com.modelqq.custom.PointWaitBar;

public class ImageChatViewHolder extends BaseChatViewHolder {
    private ImageView imageView;
    private TextView atNameText;
    private View atDivider;

    public ImageChatViewHolder(View root) {
        super(root);
        imageView = (ImageView) root.findViewById(R.id.ivChatImage);
        ImageView incomingImageMask = (ImageView) root.findViewById(R.id.ivImageIncomingMask);
        PointWaitBar pointIncomingWait = (PointWaitBar) root.findViewById(R.id.incoming_image_trans_loading);
        PointWaitBar pointOutgoingWait = (PointWaitBar) root.findViewById(R.id.outgoing_image_trans_loading);
        atNameText = (TextView) root.findViewById(R.id.tvChatAtName);

        atDivider = (View) root.findViewById(R.id.view_incoming_file_trans_divider);
    }

    /**
     * The width is a share of the screen width chosen by the image's shape, and the height is that
     * width divided by width/height. With a 1080 px screen: 800x600 (factor 1.33) gives 1080/2.43
     * = 444 wide and 333 high; 600x800 (0.75) gives 203 and 270; a square gives 406 by 406.
     */
    private void setImageSize(ImageView view, Bitmap bitmap) {
        float factor = bitmap.getWidth() * 1f / bitmap.getHeight();
        int screenWidth = ScreenUtils.getScreenWidth(imageView.getContext());
        int viewWidth = 0;
        // portrait, landscape and square images get different shares of the screen width
        if (factor < 1) {
            viewWidth = (int) (screenWidth * 1f / 5.32d);
        } else if (factor > 1) {
            viewWidth = (int) (screenWidth * 1f / 2.43d);
        } else {
            viewWidth = (int) (screenWidth * 1f / 2.66d);
        }
        // The cast requires the image view's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = viewWidth;
        int viewHeight = (int) (viewWidth / factor);
        params.height = viewHeight;
        view.setLayoutParams(params);
        view.setImageBitmap(bitmap);
    }

    @Override
    public void recycle() {
        super.recycle();
    }

    @Override
    protected void bindIncoming(final ChatBean bean, final int position) {
        super.bindIncoming(bean, position);
        if (bean.isAtMsg()) {
            atNameText.setVisibility(View.VISIBLE);
            atNameText.setText(bean.showAtName());

            atDivider.setVisibility(View.VISIBLE);
        } else {
            atNameText.setVisibility(View.GONE);

            atDivider.setVisibility(View.GONE);
        }

        // The path is resolved by FilePathHelper from showFilePath; the view is sized and filled
        // only in loadFinish, once the bitmap exists.
        ImageFactory.get().loadRoundImage(imageView.getContext(),
                FilePathHelper.resolvePath(bean.showFilePath()), new ImageFactory.OnImageLoadListener() {
                    @Override
                    public void loadFinish(Bitmap bitmap) {
                        setImageSize(imageView, bitmap);
                    }

                    @Override
                    public void loadError() {

                    }
                });
        // Reports the image view itself and the position given to this bind; rapid repeat taps are
        // dropped by ClickGuard.isFastClick.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                actionListener.onImageClick(bean, imageView, position);
            }
        });
    }
}
