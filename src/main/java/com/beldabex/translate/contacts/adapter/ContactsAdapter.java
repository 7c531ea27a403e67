/*
 * Binds contact records into a RecyclerView list, one row per contact, and gives each row its own
 * nested list of phone numbers driven by PhoneAdapter. The ContactsSearchView passed in is shared
 * by both adapters. It receives the edit-button click and the check changes from phone rows, and
 * it supplies the language string used to mark text in names and numbers. findPositionForLetter
 * lets an index bar scroll the list by scanning the same items the adapter displays.
 */
package com.beldabex.translate.contacts.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.util.TextRichUtil;
import com.beldabex.frame_ui.api.user.ContactsSearchView;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.ContactsBean;
import com.beldabex.frame_ui.bean.contacts.ContactsPhoneBean;
import com.cjt2325.cameralibrary.R;

import java.util.List;

public class ContactsAdapter extends BaseRecyclerAdapter<ContactsBean> {
    private ContactsSearchView listener;

    public ContactsAdapter(List<ContactsBean> items,
                           ContactsSearchView listener) {
        super(items, false);
        this.listener = listener;
    }

    @Override
    public int getItemLayout(int i) {
        return R.layout.item_layout_contact;
    }

    @Override
    public BaseViewHolder createViewHolder(View v, int i) {
        return new ContactViewHolder(v);
    }

    // Returns the first position whose index letter matches the given character, or -1.
    public int findPositionForLetter(int letterPosition) {
        for (int i = 0; i < getItemCount(); i++) {
            String letter = getItems().get(i).getLetters();
            char firstChar = letter.toUpperCase().charAt(0);
            if (firstChar == letterPosition) {
                return i;
            }
        }
        return -1;
    }

    class ContactViewHolder extends BaseViewHolder<ContactsBean> {
        TextView nameView;
        RecyclerView phoneList;
        Button actionButton;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            ImageView headView = itemView.findViewById(R.id.head);
            phoneList = itemView.findViewById(R.id.recycle_view);

            actionButton = itemView.findViewById(R.id.contact_action);
        }

        @Override
        public void recycle() {

        }

        @Override
        public void bind(ContactsBean bean, int position) {
            nameView.setText(bean.showName);

            // The click handler checks isSelectModel again when clicked, so a bean switched into
            // select mode after binding does not trigger showContactUpdated.
            actionButton.setVisibility(bean.isSelectModel ? View.GONE : View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!bean.isSelectModel)
                        listener.showContactUpdated(bean);
                }
            });

            List<ContactsPhoneBean> numArray = bean.phoneNumArray;
            if (numArray != null && !numArray.isEmpty()) {
                phoneList.setVisibility(View.VISIBLE);

                // A new PhoneAdapter and a new layout manager are built on every bind, so a
                // recycled row never shows the numbers of the contact it held before.
                PhoneAdapter phoneAdapter = new PhoneAdapter(bean.phoneNumArray,
                        listener);
                // Outside select mode, checkboxes appear only for contacts with more than one
                // number: size 2 gives true and size 1 gives false. In select mode, the
                // PhoneAdapter default of showing them is kept.
                if (!bean.isSelectModel) {
                    phoneAdapter.setShowCheckBox(bean.phoneNumArray.size()
                            != 1);
                }
                phoneList.setLayoutManager(new LinearLayoutManager(phoneList.getContext()));
                phoneList.setAdapter(phoneAdapter);
            } else {
                phoneList.setVisibility(View.GONE);
            }

            // When the listener supplies a language string, the plain name set above is replaced
            // by rich text that marks that string in color cl_0175F9.
            if (!TextUtils.isEmpty(listener.getLanguage())) {
                TextRichUtil.setRichText(nameView, bean.showName, listener.getLanguage(),
                        itemView.getResources().getColor(R.color.cl_0175F9),
                        null);
            }
        }

        @Override
        public void bindLoading() {

        }
    }
}
