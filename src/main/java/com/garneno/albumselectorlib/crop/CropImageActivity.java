/*
 * Lets the user crop an image and choose between three crop ratios, then saves the crop and
 * returns its path to the caller. initListeners reads the input and output paths from the
 * launching intent. initView loads inputPath into the crop view, so it depends on initListeners
 * having set that path first. initData2 routes the three ratio labels and the confirm label to
 * onNoMistakeClick. The toolbar's navigation button closes the screen.
 */
package com.garneno.albumselectorlib.crop;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ImageSaver;
import com.garneno.albumselectorlib.R;

public class CropImageActivity extends BaseActivity {

    private Toolbar toolbar;
    private CropImageView cropImageView;
    private TextView confirmText;
    private TextView rateOneText;
    private TextView rateTwoText;
    private TextView rateThreeText;

    private String inputPath;
    private String outputPath;


    @Override
    public void initListeners() {
        super.initListeners();

        // If the intent or its extras are missing, both paths stay null.
        if (getIntent() != null) {
            inputPath = getIntent().getStringExtra("inputPath");
            outputPath = getIntent().getStringExtra("outputPath");
        }
    }

    @Override
    public void initData2() {

        confirmText.setOnClickListener(this);
        rateOneText.setOnClickListener(this);
        rateTwoText.setOnClickListener(this);
        rateThreeText.setOnClickListener(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickGuard reports as a fast click is ignored.
                if (ClickGuard.isFastClick()) return;
                finish();
            }
        });

    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.at_clip_image);
        cropImageView = findViewById(R.id.civ_crop_image);
        confirmText = findViewById(R.id.tv_confirm);

        rateOneText = findViewById(R.id.tv_matrix_rate_one);
        rateTwoText = findViewById(R.id.tv_matrix_rate_two);
        rateThreeText = findViewById(R.id.tv_matrix_rate_three);

        // Preselects the first ratio to match initCropRatio(400, 400) below; onNoMistakeClick
        // checks this selected state.
        rateOneText.setSelected(true);

        cropImageView.initCropRatio(400, 400);
        Glide.with(this).load(inputPath).into(cropImageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_image;
    }

    @Override
    public void onNoMistakeClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_matrix_rate_one) {
            // Tapping the ratio already in use returns early and leaves the crop view alone. The
            // three ratios are 400x400 (1:1), 400x200 (2:1) and 200x300 (2:3).
            if (rateOneText.isSelected()) return;
            rateOneText.setSelected(true);
            rateTwoText.setSelected(false);
            rateThreeText.setSelected(false);
            cropImageView.changeCropRatio(400, 400);
        } else if (id == R.id.tv_matrix_rate_two) {
            if (rateTwoText.isSelected()) return;
            rateOneText.setSelected(false);
            rateTwoText.setSelected(true);
            rateThreeText.setSelected(false);
            cropImageView.changeCropRatio(400, 200);
        } else if (id == R.id.tv_matrix_rate_three) {
            if (rateThreeText.isSelected()) return;
            rateOneText.setSelected(false);
            rateTwoText.setSelected(false);
            rateThreeText.setSelected(true);
            cropImageView.changeCropRatio(200, 300);
        } else if (id == R.id.tv_confirm) {
            // Saves the cropped bitmap and returns its path to the caller
            String imagePath = ImageSaver.saveBitmap(this, cropImageView.getCropBitmap(), outputPath);
            // If saving yields a null or empty path, no result is set and the screen stays open.
            if (!TextUtils.isEmpty(imagePath)) {
                // Returns the launching intent to the caller with the saved path added under
                // "path".
                setResult(RESULT_OK, getIntent().putExtra("path", imagePath));
                finish();
            }
        }
    }
}
