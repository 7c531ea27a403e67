/*
 * Chat input field that sends through the keyboard's send action, opens a two-entry mention picker
 * when the text ends with '@', cuts input beyond a length limit and reports taps on its right-hand
 * icon. afterTextChanged spots the trailing '@', hides the keyboard and, 150 ms later, builds a
 * PopupWindow above the anchor view from the data given to setAtData. Picking an entry stores
 * atId, atName and atExtraId, tells the listener, removes the '@' and brings the keyboard back.
 * While atId is set, no new picker opens until clearAt runs.
 */
package com.beldabex.translate.widget.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.beldabex.frame_ui.util.KeyboardUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;

public class FunctionEditInputView extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    public interface OnEditInputRightClickListener {
        /**
         * AT功能
         * @param atId
         * @param atName
         * @param atExtraId
         */
        void onAtSelected(String atId, String atName,String atExtraId);

        /**
         * 文件
         */
        void onRightDrawableClick();

        /**
         * 字数超过
         * @param maxLength
         * @param limitType
         */
        void onLengthExceeded(int maxLength, int limitType);
    }

    public FunctionEditInputView(Context context) {
        this(context, null);
    }

    public FunctionEditInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * setSingleLine makes Enter fire the send action. The later setMaxLines(4) and
     * setHorizontallyScrolling(false) override its one-line layout, so long text wraps onto up to
     * four lines. The null transformation removes the one that setSingleLine installs.
     */
    public FunctionEditInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 取得右侧drawable
        initRightDrawable();

        // 回车键可发送消息
        setImeOptions(EditorInfo.IME_ACTION_SEND);
        setImeActionLabel(getResources().getString(R.string.chat_send), EditorInfo.IME_ACTION_SEND);
        setSingleLine();
        setMaxLines(4);
        setHorizontallyScrolling(false);//水平滚动设置为False

        // 设置不转换
        setTransformationMethod(null);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    /**
     * Uses the right compound drawable from XML if there is one, else a default icon, and sizes it
     * as a square as tall as the text area: a measured height of 120 with 20 padding top and
     * bottom gives 80x80 bounds. measure(0, 0) is an unspecified measure, needed because the view
     * has not been laid out yet.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initRightDrawable() {

        // 取得右侧drawable
        rightDrawable = getCompoundDrawables()[2];
        if (rightDrawable == null) {
            rightDrawable = getResources().getDrawable(R.mipmap.ic_clear_input);
        }
        measure(0, 0);
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        rightDrawable.setBounds(0, 0, height, height);
    }

    private boolean atPending = false;
    private View anchorView;
    private int anchorHeight;

    private boolean triggerEnabled = true;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    private TextView firstTitleView;
    private String firstId;
    private String secondId;
    private String firstTitle;
    private String firstIcon;
    private String secondTitle;
    private String secondIcon;

    private TextView secondTitleView;
    private View hideOnFocusView;
    private PopupWindow popupWindow;
    /**
     * The current mention choice; a non-empty atId keeps afterTextChanged from opening the picker
     * again.
     */
    String atName = null;
    String atId = null;
    String atExtraId = null;

    /**
     * The chosen entry's id becomes atId and the other entry's id becomes atExtraId, so picking
     * the second entry swaps the pair. Focus and keyboard come back after 150 ms, the same delay
     * used when the picker opened.
     */
    private void onAtItemClick(View v) {
        if (v.getId() == R.id.rl_at_content_view_1) {
            atName = firstTitleView.getText().toString();
            atId = firstId;
            atExtraId = secondId;
        } else if (v.getId() == R.id.rl_at_content_view_2) {
            atName = secondTitleView.getText().toString();
            atId = secondId;
            atExtraId = firstId;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (rightClickListener != null) {
            rightClickListener.onAtSelected(atId, atName,atExtraId);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                requestFocus();
                KeyboardUtils.showKeyboard(FunctionEditInputView.this);
            }
        },150);
        // Drops the last character, the '@' that opened the picker, so 'hi @' becomes 'hi '.
        // Math.max keeps the end at 0 for empty text, and while atId is non-empty the
        // afterTextChanged this triggers does not reopen the picker.
        setText(getText().subSequence(0, Math.max(getText().length() - 1, 0)));
        setSelection(getText().length());
    }

    /**
     * Inflates a new picker on every call and measures it before showing, because its height is
     * needed for the offset. The window is focusable so the back key reaches contentView's key
     * listener, and touches outside it dismiss it.
     */
    private void showAtPopup() {
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_at, null);
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        RelativeLayout rl1 = contentView.findViewById(R.id.rl_at_content_view_1);
        ImageView icon1 = contentView.findViewById(R.id.iv_at_content_view_1);
        firstTitleView = contentView.findViewById(R.id.tv_at_content_view_1);
        firstTitleView.setText(firstTitle);

        ImageLoader.load(icon1,firstIcon);
        RelativeLayout rl2 = contentView.findViewById(R.id.rl_at_content_view_2);
        ImageView icon2 = contentView.findViewById(R.id.iv_at_content_view_2);
        secondTitleView = contentView.findViewById(R.id.tv_at_content_view_2);
        secondTitleView.setText(secondTitle);
        ImageLoader.load(icon2,secondIcon);

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        contentView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        rl1.setOnClickListener(v -> onAtItemClick(v));
        rl2.setOnClickListener(v -> onAtItemClick(v));
        // showAsDropDown places the popup below the anchor's bottom edge, and the negative offset
        // lifts it by its own height plus the anchor's, so its bottom meets the anchor's top. A
        // 300 px popup over a 120 px anchor gives a y-offset of -420. Without an anchor it falls
        // back to this view, with anchorHeight 0.
        popupWindow.showAsDropDown(anchorView == null ? this : anchorView, 0, -(height + anchorHeight));
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = s.length() > 0;
        // Opens the picker only when the trigger is enabled, no mention is chosen yet and the last
        // character is '@'. Focus and keyboard are removed first, and the popup follows 150 ms
        // later.
        if (triggerEnabled && hasText && TextUtils.isEmpty(atId)&&!atPending) {
            if (s.charAt(s.length() - 1) == ('@')) {
                if (hasFocus()) {
                    clearFocus();
                    KeyboardUtils.hideKeyboard(this);
                }
                postDelayed(() -> showAtPopup(), 150);
            }
        }
        int length = s.length();
        // Cuts the text back to maxLength only when a listener is set, after telling it. A
        // 250-character paste with the default limit of 200 keeps the first 200 characters and
        // puts the cursor at the end, and the nested afterTextChanged from setText then sees
        // exactly maxLength and does not cut again.
        if (length > maxLength) {
            if (rightClickListener != null) {
                rightClickListener.onLengthExceeded(maxLength, limitType);
                setText(getText().subSequence(0, maxLength));
                setSelection(maxLength);
            }
        }
    }

    public void setHideOnFocusView(View view) {
        hideOnFocusView = view;
    }

    /**
     * Keeps the anchor's unspecified-measure height for the popup offset; view must not be null.
     */
    public void setAnchorView(View view) {
        anchorView = view;
        anchorView.measure(0, 0);
        anchorHeight = anchorView.getMeasuredHeight();
    }

    /**
     * Resets the mention so a later '@' can open the picker again, and hides the right icon.
     */
    public void clearAt() {
        this.atName = null;
        this.atId = null;
        this.atExtraId = null;
        setFileIconVisible(false);
    }

    public boolean hasAt() {
        return !TextUtils.isEmpty(atName) && !TextUtils.isEmpty(atId)&&!TextUtils.isEmpty(atExtraId);
    }

    public String getAtContent() {
        return getText().toString().replace("@" + atName + " ", "");
    }

    public String getAtExtraId() {
        return atExtraId;
    }

    public String getAtId() {
        return atId;
    }

    public String getAtName() {
        return atName;
    }

    private int maxLength = 200;
    private int limitType;

    public void setMaxLength(int maxLength, int limitType) {
        this.maxLength = maxLength;
        this.limitType = limitType;
    }

    /**
     * Supplies the ids, titles and icons read by the next showAtPopup, and turns the '@' trigger
     * back on.
     */
    public void setAtData(String firstId, String firstTitle, String firstIcon,
                          String secondId, String secondTitle, String secondIcon) {
        this.firstId = firstId;
        this.firstTitle = firstTitle;
        this.firstIcon = firstIcon;
        this.secondId = secondId;
        this.secondTitle = secondTitle;
        this.secondIcon = secondIcon;
        triggerEnabled = true;
    }

    public void setTriggerEnabled(boolean triggerEnabled) {
        this.triggerEnabled = triggerEnabled;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is handled: the registered view is hidden, and nothing here shows it
        // again.
        if (hasFocus) {
            if (hideOnFocusView != null) {
                hideOnFocusView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public OnEditInputRightClickListener rightClickListener;
    private Drawable rightDrawable;


    /**
     * 设置是否显示右侧删除图标
     *
     * @param show
     */
    public void setFileIconVisible(boolean show) {
        // Swaps only the right drawable and keeps the other three. It relies on the bounds set in
        // initRightDrawable, since setCompoundDrawables uses each drawable's existing bounds.
        Drawable right = show ? rightDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts a finger release as an icon tap when the right icon is shown and x lies past the
        // width minus right padding minus the icon's intrinsic width. Width 600, padding 20 and a
        // 48 px icon give x > 532. The event still goes on to super.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - rightDrawable.getIntrinsicWidth());
                if (touchable) {
                    if (rightClickListener != null) {
                        rightClickListener.onRightDrawableClick();
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public void setOnEditInputRightClickListener(OnEditInputRightClickListener listener) {
        this.rightClickListener = listener;
    }
}
