/*
 * Shows one contact's phone numbers as rows, each optionally with a checkbox whose state is stored
 * on its ContactsPhoneBean. ContactsAdapter creates one instance per contact row and decides
 * through setShowCheckBox whether checkboxes appear. The shared ContactsSearchView is told of
 * every toggle and supplies the string to mark in each number.
 */
package com.beldabex.translate.contacts.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cjt2325.cameralibrary.util.TextRichUtil;
import com.beldabex.frame_ui.api.user.ContactsSearchView;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.contacts.ContactsPhoneBean;
import com.cjt2325.cameralibrary.R;

import java.util.List;

public class PhoneAdapter extends BaseRecyclerAdapter<ContactsPhoneBean> {
    private ContactsSearchView listener;
    /**
     * Defaults to true, so checkboxes show unless setShowCheckBox(false) is called before the rows
     * are bound.
     */
    private boolean showCheckBox = true;

    public PhoneAdapter(List<ContactsPhoneBean> items,
                        ContactsSearchView listener) {
        super(items, false);
        this.listener = listener;
    }

    @Override
    public int getItemLayout(int i) {
        return R.layout.item_layout_contact_phone;
    }

    @Override
    public BaseViewHolder createViewHolder(View v, int i) {
        return new PhoneViewHolder(v);
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    class PhoneViewHolder extends BaseViewHolder<ContactsPhoneBean> {
        CheckBox checkBox;
        TextView phoneText;

        public PhoneViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.select_button);
            phoneText = itemView.findViewById(R.id.number_text);
        }

        @Override
        public void recycle() {

        }

        @Override
        public void bind(ContactsPhoneBean phone, int i) {
            if (showCheckBox) {
                checkBox.setVisibility(View.VISIBLE);
                // The checkbox itself is made non-clickable so that the whole row is the only
                // toggle. The row handler flips it, copies the new state into the bean, then
                // reports it through showRefreshing, which keeps the view, the bean and the
                // listener in step.
                checkBox.setClickable(false);
                checkBox.setChecked(phone.isChecked());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkBox.setChecked(!checkBox.isChecked());
                        phone.setChecked(checkBox.isChecked());
                        listener.showRefreshing(checkBox.isChecked());
                    }
                });
            } else {
                checkBox.setVisibility(View.GONE);
            }

            phoneText.setText(phone.getPhone());

            // As with the contact name, the number is re-rendered as rich text in color cl_0175F9
            // when a language string is present.
            if (!TextUtils.isEmpty(listener.getLanguage())) {
                TextRichUtil.setRichText(phoneText, phone.getPhone(), listener.getLanguage(),
                        itemView.getResources().getColor(R.color.cl_0175F9),
                        null);
            }
        }

        @Override
        public void bindLoading() {
        }
    }
}
