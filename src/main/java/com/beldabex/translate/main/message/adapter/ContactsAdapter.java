/*
 * Binds ContactsBean rows into the item_contacts layout, showing a name and a loaded avatar. Row
 * taps are filtered through ClickGuard and passed to the ContactsListView, if one was given.
 * getPositionForLetter lets a caller jump to the first contact whose letters begin with a given
 * character.
 */
package com.beldabex.translate.main.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beldabex.frame_ui.api.user.ContactsListView;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.ContactsBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;

import java.util.List;

public class ContactsAdapter extends BaseRecyclerAdapter<ContactsBean> {
    private ContactsListView listener;
    public ContactsAdapter(List<ContactsBean> beans, ContactsListView listener) {
        super(beans, false);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ContactViewHolder(view);
    }

    /**
     * Scans linearly and returns the first index whose letters, uppercased, start with the given
     * character code, or -1 when none match. For example, letter 'B' with items whose letters are
     * "a", "bo", "bx" returns 1. Each item's letters must be non-empty, since the first character
     * is read.
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItems().get(i).getLetters().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_contacts;
    }

    class ContactViewHolder extends BaseViewHolder<ContactsBean> {
        TextView nameText;
        ImageView avatarImage;

        public ContactViewHolder(@NonNull View v) {
            super(v);
            nameText = v.findViewById(R.id.name);
            avatarImage = v.findViewById(R.id.contact_avatar);
        }

        @Override
        public void bind(ContactsBean bean, int pos) {
            nameText.setText(bean.showName);
            ImageLoader.load(avatarImage, bean.avatar);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickGuard reports as too fast are dropped, and a null listener
                    // makes the tap do nothing.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.showContact(bean);
                    }
                }
            });
        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void recycle() {

        }
    }
}
