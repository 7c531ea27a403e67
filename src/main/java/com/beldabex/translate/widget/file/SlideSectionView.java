/*
 * Builds a two-level pull-down panel: contentLayout slides down by listHeight to reveal a
 * horizontal file list, and the nested SlideDragView slides further to open previewContainer,
 * whose height follows the nested drag offset. setFileList must run first, since it inflates the
 * children, sizes this view against an anchor and wires the nested listeners; until then
 * onTouchEvent handles nothing. The static dragState is shared with SlideDragView: this class sets
 * 0 in initViews and 0 or 1 when its own drag is released, the nested view sets 0 to 3, and each
 * layer handles touches only in the states meant for it. Picking a file sends the nested panel to
 * 800 and shows the file as an image or through TbsReaderView, reloading a document when a settle
 * lands on 800 or 1510 after the target changed.
 */
package com.beldabex.translate.widget.file;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.beldabex.frame_ui.base.recyclerview.GestureFrameLayout;
import com.beldabex.frame_ui.bean.chat.ChatTopFileListBean;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.translate.R;
import com.beldabex.translate.chat.adapter.TopFileAdapter;
import com.beldabex.translate.widget.DragHelper;
import com.tencent.smtt.sdk.TbsReaderView;

import java.util.List;

/**
 * 最外层的dragView <p>
 */
public class SlideSectionView extends FrameLayout implements GestureFrameLayout.GestureChild, TopFileAdapter.OnTopFileClickListener {

    // 整个顶部文件预览栏的状态，是否顶板被拖拽
    public static int dragState = 0;
    SectionDragCallback dragCallback;
    DragHelper dragHelper;

    /**
     * Set by an ACTION_DOWN on the nested slide view while dragState is 0; while set, onTouchEvent
     * feeds every event to dragHelper. onInterceptTouchEvent clears it.
     */
    private boolean touchingDrag = false;

    private LinearLayout contentLayout;
    private RecyclerView fileList;
    private FrameLayout previewContainer;
    private SlideDragView dragView;

    private TopFileAdapter adapter;

    /**
     * Anchor height minus list height, applied as this view's top margin; an anchor of 200 and a
     * list of 120 give a margin of 80.
     */
    private int topMargin = 0;
    /**
     * Natural height of the file list: the furthest contentLayout may move down, and where it
     * settles when opened.
     */
    private int listHeight = 0;
    private LinearLayout.LayoutParams listParams;
    private FrameLayout.LayoutParams previewParams;
    FrameLayout.LayoutParams selfParams;
    TbsReaderView readerView;
    ImageView imageView;

    private SlideDragView.KeyboardDragListener keyboardDragListener;

    private ChatTopFileListBean currentFile;

    /**
     * Settle target of the nested panel at its last release; a change marks a document preview for
     * reload.
     */
    private int lastStay = 0;
    /**
     * Starts true so the first settle at 800 or 1510 loads the current file; cleared after each
     * load.
     */
    private boolean needsReload = true;

    public SlideSectionView(Context context) {
        this(context, null);
    }

    private void clearPreview() {
        if (readerView != null) {
            // Stopped and dropped so the next showDocument creates a fresh reader.
            readerView.onStop();
            readerView = null;
        }
        previewContainer.removeAllViews();
    }

    private void showCurrentFile() {
        if (null == currentFile) {
            return;
        }

        // viewType 1 is shown as an image from showPath(); every other type goes to the document
        // reader with filePath.
        if (currentFile.viewType == 1) {
            showImage(currentFile.showPath());
        } else {
            showDocument(currentFile.filePath);
        }
    }

    private void showImage(String filePath) {

        if (null != readerView) {
            readerView.onStop();
        }
        previewContainer.removeAllViews();

        imageView = new ImageView(getContext());
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        previewContainer.addView(imageView);
        // The load listener writes to this captured view, so a late result lands on the ImageView
        // made by this call even if imageView has been replaced; on loadError the container keeps
        // an empty ImageView.
        final ImageView target = imageView;

        ImageFactory.get().loadImage(getContext(), FilePathHelper.resolvePath(filePath), new ImageFactory.OnImageLoadListener() {
            @Override
            public void loadFinish(Bitmap bitmap) {
                target.setImageBitmap(bitmap);
            }

            @Override
            public void loadError() {

            }
        });
    }

    private void showDocument(String filePath) {
        if (null != readerView) {
            readerView.onStop();
        }
        previewContainer.removeAllViews();

        TbsReaderView.ReaderCallback callback = new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
                Log.i("TAG", "onCallBackAction: " + integer + ", o: " + o + ", o1: " + o1);
            }
        };

        readerView = new TbsReaderView(previewContainer.getContext(), callback);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        readerView.setLayoutParams(params);
        previewContainer.addView(readerView);

        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", "/sdcard/tbs");

        // preOpen runs first, even for types outside isSupportedDocType; opening needs both
        // checks, so a pdf that preOpen refuses still falls back to the message below.
        if (readerView.preOpen(currentFile.fileType, false) && isSupportedDocType(currentFile.fileType)) {
            readerView.openFile(bundle);
        } else {
            // The unopened reader is removed and stopped, and a centered not-supported message
            // fills the container.
            previewContainer.removeView(readerView);
            readerView.onStop();

            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16f);
            textView.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            textView.setText(getResources().getString(R.string.not_support_doc));
            previewContainer.addView(textView);
        }
    }

    private void slideTo(int finalTop) {
        // onViewReleased compares dragY with 120, so slideTo(0) picks the collapse branch and any
        // value of 120 or more the open one, once the synthetic cancel below ends the capture.
        dragCallback.dragY = finalTop;
        dragHelper.captureChildView(contentLayout, 0);
        dragHelper.processTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    public SlideSectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 拖拽效果辅助类
        dragCallback = new SectionDragCallback();
        dragHelper = DragHelper.create(this, ViewConfiguration.get(getContext()).getScaledTouchSlop(), dragCallback);
    }


    /**
     * Hit test in screen coordinates, meant for getRawX and getRawY, using measured size with all
     * four edges counted as inside; a view at (0,300) measuring 1080x200 contains rawY 500 but not
     * 501.
     */
    public static boolean isPointInView(View view, float rawX, float rawY) {
        if (view == null)
            return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return rawY >= top && rawY <= bottom && rawX >= left
                && rawX <= right;
    }

    public void setFileList(View anchor, List<ChatTopFileListBean> data) {
        setFileList(anchor, data, false);
    }

    public void setFileList(View anchor, List<ChatTopFileListBean> data, boolean reset) {
        // Inflates the children and resets dragState to 0 on each call.
        initViews();

        adapter = new TopFileAdapter(data, false);
        adapter.setOnTopFileClickListener(this);
        fileList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        fileList.setAdapter(adapter);

        // Measured without limits to get the natural heights of the list and anchor before layout
        // has run.
        fileList.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        anchor.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        listParams = (LinearLayout.LayoutParams) fileList.getLayoutParams();
        listHeight = fileList.getMeasuredHeight();
        topMargin = anchor.getMeasuredHeight() - listHeight;
        // This view must already hold FrameLayout.LayoutParams, the list LinearLayout.LayoutParams
        // and the preview FrameLayout.LayoutParams, or these casts throw.
        selfParams = (FrameLayout.LayoutParams) getLayoutParams();
        selfParams.setMargins(0, topMargin, 0, 0);
        setLayoutParams(selfParams);

        previewParams = (FrameLayout.LayoutParams) previewContainer.getLayoutParams();

        // keyboardDragListener must be set before this call to reach the nested view; a later
        // setOnKeyboardDragViewListener only updates this class's field.
        dragView.setOnKeyboardDragViewListener(keyboardDragListener);
        dragView.setOnDragListener(new SlideDragView.DragListener() {

            @Override
            public void onDragStateChanged(boolean isRun) {
                if (isRun) {
                    //判断状态是否改变了
                    if (null != currentFile && currentFile.viewType != 1 && lastStay != dragView.getStay()) {
                        needsReload = true;
                    }
                    lastStay = dragView.getStay();

                } else {
                    //收起到初始位置
                    slideTo(0);
                }
            }

            @Override
            public void onDragReset() {
                // Runs after the nested panel is pulled above 0 and released: the preview shrinks
                // to 0, the list loses its offset and the reader is stopped.
                previewParams.height = 0;
                previewContainer.setLayoutParams(previewParams);
                listParams.setMargins(0, 0, 0, 0);
                fileList.setLayoutParams(listParams);
                clearPreview();
            }

            @Override
            public void onDragOffset(int offset) {
                // Offsets of 0 or less are ignored, so the preview keeps its last height until
                // onDragReset zeroes it.
                if (offset > 0) {
                    // While the preview is open the list is pushed down by its own height.
                    listParams.setMargins(0, listHeight, 0, 0);
                    fileList.setLayoutParams(listParams);

                    previewParams.height = offset;
                    previewContainer.setLayoutParams(previewParams);

                    //重刷界面
                    if (needsReload && (offset == 800 || offset == 1510)) {
                        // Only an offset of exactly 800 or 1510, the values the nested panel
                        // settles at, triggers the load.
                        showCurrentFile();
                        needsReload = false;
                    }
                }
            }
        });
    }

    /**
     * Exact, case-sensitive match against eight lowercase extensions, so null or "PDF" gives
     * false.
     */
    public boolean isSupportedDocType(String fileType) {
        return TextUtils.equals(fileType, "doc") || TextUtils.equals(fileType, "docx")
                || TextUtils.equals(fileType, "ppt") || TextUtils.equals(fileType, "pptx")
                || TextUtils.equals(fileType, "xls") || TextUtils.equals(fileType, "xlsx")
                || TextUtils.equals(fileType, "txt") || TextUtils.equals(fileType, "pdf");
    }

    @Override
    public boolean interceptsHorizontal() {
        return false;
    }

    @Override
    public boolean interceptsVertical() {
        return false;
    }

    @Override
    public boolean hitTest(MotionEvent event) {
        return dragHelper.findChildAt((int) event.getX(), (int) event.getY()) != null;
    }

    @Override
    public void computeScroll() {
        // Advances the settles that SectionDragCallback starts with smoothSlideTo.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onFileClick(ChatTopFileListBean bean) {
        // A checked bean is shown; an unchecked one closes the preview.
        if (bean.isCheck) {
            // With no earlier file, loading waits for onDragOffset at 800 through needsReload;
            // with one, the new file is shown at once.
            boolean changed = currentFile != null;

            currentFile = bean;
            // Sets the nested target to 800, which on release gives mode 1 and dragState 2.
            dragView.slideTo(800);

            if (changed) {
                showCurrentFile();
            }
            if (keyboardDragListener != null) {
                keyboardDragListener.onDrag();
            }
        } else {
            dragView.slideTo(0);
            clearPreview();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // 根据小尾巴状态判断是否拦截点击事件
        if (dragState >= 1) {
            touchingDrag = false;
            // Once the list or preview is showing, every touch goes to the children.
            return false;
        }

        final int action = MotionEventCompat.getActionMasked(event);

        touchingDrag = false;
        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
            dragHelper.cancel();
            return false;
        }
        // In the collapsed state the helper decides from the gesture whether this view takes it.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before setFileList there is no nested view, so no touch is handled.
        if (dragView == null) {
            return false;
        }
        final int action = MotionEventCompat.getActionMasked(event);

        // Only a press on the nested slide view while collapsed starts this layer's drag; the flag
        // then holds for the rest of the gesture.
        if (dragState == 0 && action == MotionEvent.ACTION_DOWN && isPointInView(dragView.getSlideView(), event.getRawX(), event.getRawY())) {
            touchingDrag = true;
        }

        if (touchingDrag) {
            dragHelper.processTouchEvent(event);
            Log.d("TOUCH", "1 层 mDragHelper 处理此次事件");
            return true;
        } else if (dragState == 1) {
            // 小尾巴没有隐藏，忽略当前事件
            Log.d("TOUCH", "1 层 由子view处理此次事件");
            return false;
        }

        Log.d("TOUCH", "1 层 不处理此次事件");
        return false;
    }

    public void setOnKeyboardDragViewListener(SlideDragView.KeyboardDragListener listener) {
        this.keyboardDragListener = listener;
    }

    public void setOnSlideSectionListener(SlideSectionListener listener) {

    }

    private class SectionDragCallback extends DragHelper.ViewDragCallback {

        /**
         * Uncapped top from the latest move, or the value stored by slideTo; onViewReleased
         * compares it with 120.
         */
        int dragY = 0;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child may be captured, including contentLayout through slideTo's
            // captureChildView.
            return true;
        }

        @Override
        public int clampViewPosition(View child, int top, int dy) {
            dragY = top;
            // Caps downward movement at listHeight with no upper bound on the upward side; dragY
            // keeps the uncapped value, so a pull to 400 with a list of 180 shows 180 but releases
            // as open.
            return Math.min(top, listHeight);
        }

        @Override
        public int getViewDragRange(View child) {
            return getHeight();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            Log.d("SLIDE2", "onViewReleased: " + yvel + " , " + dragY);

            // With listHeight 180, a release at 100 collapses to 0 and one at 150 opens to 180.
            // Collapsing also drops the list margin and blocks nested drags, while opening enables
            // them.
            if (dragY < 120) {
                dragHelper.smoothSlideTo(releasedChild.getLeft(), 0);
                invalidate();

                listParams.setMargins(0, 0, 0, 0);
                fileList.setLayoutParams(listParams);
                SlideSectionView.dragState = 0;
                dragView.setDraggable(false);
            } else {
                dragHelper.smoothSlideTo(releasedChild.getLeft(), listHeight);
                invalidate();
                SlideSectionView.dragState = 1;
                dragView.setDraggable(true);
            }
        }
    }

    public void initViews() {
        // Inflating resets the shared dragState to 0, which returns both layers to their collapsed
        // touch handling.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comp_slide_section, this);

        contentLayout = view.findViewById(R.id.comp_slide_section_content);
        fileList = view.findViewById(R.id.comp_slide_section_flv);
        previewContainer = view.findViewById(R.id.comp_slide_section_preview);
        dragView = view.findViewById(R.id.comp_slide_section_sdv);

        // 初始化状态
        SlideSectionView.dragState = 0;
    }

    public void refreshList() {
        // Does nothing before setFileList.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface SlideSectionListener {

    }

    public void stopReader() {
        if (null != readerView) {
            // Stops the reader but keeps the reference, unlike clearPreview.
            readerView.onStop();
        }
    }

    /**
     * Slides the whole section back up, closing the file list and any preview.
     */
    public void collapse() {
        if (contentLayout != null) {
            // dragY becomes 0, below 120, so release handling settles contentLayout at 0 and sets
            // dragState 0.
            slideTo(0);
        }
    }

    public void resetLayout() {
        // Acts only while a preview is open (dragState 2 or 3). The nested panel is sent back to
        // 0, which on release sets dragState 1. The preview height is zeroed at once, and the list
        // stays pushed down by listHeight.
        if (dragState > 1 && null != dragView) {
            dragView.slideTo(0);
            previewParams.height = 0;
            previewContainer.setLayoutParams(previewParams);
            listParams.setMargins(0, listHeight, 0, 0);
            fileList.setLayoutParams(listParams);
        }
    }
}
