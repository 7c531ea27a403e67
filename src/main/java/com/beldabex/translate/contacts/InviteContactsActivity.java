/*
 * Lets the user pick phone numbers from their contacts and hand them to the device's SMS app with
 * an invitation text. The presenter loads and filters contacts and calls back into the view
 * methods here, which fill the list, rebuild the letter side bar and show the empty state. Tapping
 * the toolbar's extra text switches between per-contact sending and a select mode with a
 * select-all box and a counter. The counter, the total number count and the per-number checked
 * flags are shared state that the select-all handler, showRefreshing and setSelectMode must keep
 * in step.
 */
package com.beldabex.translate.contacts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.api.user.ContactsSearchPresenter;
import com.beldabex.frame_ui.api.user.ContactsSearchView;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.base.recyclerview.DividerItemDecoration;
import com.beldabex.frame_ui.bean.BaseLettersBean;
import com.beldabex.frame_ui.bean.ContactsBean;
import com.beldabex.frame_ui.bean.contacts.ContactsPhoneBean;
import com.beldabex.translate.R;
import com.beldabex.translate.contacts.adapter.ContactsAdapter;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.widget.AppToolbar;
import com.beldabex.translate.widget.EmptyView;
import com.beldabex.translate.widget.LetterHeaderDecoration;
import com.beldabex.translate.widget.WaveSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class InviteContactsActivity extends BaseActivity<ContactsSearchPresenter>
        implements ContactsSearchView,CompoundButton.OnCheckedChangeListener {

    private AppToolbar toolbar;
    private RecyclerView recyclerView;
    private RelativeLayout contentLayout;
    private RelativeLayout bottomLayout;
    private CheckBox selectAllCheckBox;
    private TextView selectedCountText;
    private EmptyView emptyView;
    private RelativeLayout permissionLayout;
    private Button permissionButton;
    private ImageView permissionCloseIcon;
    private LinearLayout actionLayout;
    private EditText searchEditText;
    private WaveSideBar sideBar;

    /**
     * Created once by the first non-empty search result; later results only replace its items, so
     * the decorations added with it stay attached.
     */
    private ContactsAdapter contactsAdapter;
    /**
     * True while the bottom select bar is shown; showRefreshing ignores check changes when false.
     */
    private boolean selectMode = false;
    /**
     * Number of checked phone numbers while in select mode; it is reset by setSelectMode(true) and
     * by the select-all handler.
     */
    private int selectedCount = 0;
    /**
     * Sum of phone numbers over all adapter items, recomputed in setSelectMode; the select-all box
     * counts as full when selectedCount reaches it.
     */
    private int totalPhoneCount = 0;
    /**
     * Language passed to the presenter's inviteMessage; each send starts again from zh_CN before
     * scanning the chosen numbers.
     */
    private String languageCode = "zh_CN";

    /**
     * Collects each distinct index letter of the given contacts and replaces the side bar with a
     * new one for them. An empty or null list leaves the current side bar in place.
     */
    private void updateSideBar(List<ContactsBean> contacts) {
        if (contacts != null && !contacts.isEmpty()) {
            // Keeps first-seen order with duplicates dropped, for example letters A, C, A, B give
            // [A, C, B], which is sorted later to [A, B, C].
            List<String> letters = new ArrayList();
            Iterator iterator = contacts.iterator();

            while(iterator.hasNext()) {
                BaseLettersBean contactsBean = (ContactsBean)iterator.next();
                if (!letters.contains(contactsBean.getLetters())) {
                    letters.add(contactsBean.getLetters());
                }
            }

            // The side bar is rebuilt so its height matches the current letter count
            if (sideBar != null) {
                // The old bar is removed from the layout before a new one is built, so repeated
                // searches do not stack several bars.
                contentLayout.removeView(sideBar);
                sideBar = null;
            }

            sideBar = new WaveSideBar(this);
            // Height is one dp9 step per letter, so three letters give a bar three dp9 tall.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, letters.size() * this.getResources().getDimensionPixelSize(R.dimen.dp9));
            params.addRule(15);
            sideBar.setLayoutParams(params);
            // Sorting happens after the layout height is set; only the letter count matters for
            // the height, not the order.
            Collections.sort(letters);
            sideBar.setTextColorChoose(-1);
            sideBar.setTextColor(Color.parseColor("#969696"));
            sideBar.setWaveColor(this.getResources().getColor(R.color.color_E17D27));
            sideBar.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.font_11));
            sideBar.setRadius(this.getResources().getDimensionPixelSize(R.dimen.dp9));
            sideBar.setCircleRadius(this.getResources().getDimensionPixelSize(R.dimen.dp9));
            sideBar.setLetters(letters);
            // Inserted at child index 2 of the content layout, which places it at that point in
            // the drawing order among the layout's children.
            contentLayout.addView(sideBar, 2);
            sideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnLetterChangeListener() {
                @Override
                public void onLetterChanged(String letter) {
                    // Looks up the first list position for the touched letter through the adapter
                    // attached to the RecyclerView; -1 means no contact has that letter, and the
                    // list is not scrolled.
                    int pos = InviteContactsActivity.this.getContactsAdapter().findPositionForLetter(letter.charAt(0));
                    if (pos != -1) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager)InviteContactsActivity.this.recyclerView.getLayoutManager();
                        mLayoutManager.scrollToPositionWithOffset(pos, 0);
                    }

                }
            });
        }
    }

    /**
     * Entering select mode clears every number and the counter and attaches the select-all
     * listener; leaving it hides the bottom bar and checks numbers only for contacts that have
     * more than one.
     */
    private void setSelectMode(boolean selectModel) {
        // Runs before the listener is attached again; if the listener from an earlier select mode
        // is still attached and the box was checked, this change also runs the select-all handler
        // with false.
        selectAllCheckBox.setChecked(false);
        if (selectModel) {
            selectedCount = 0;
            selectedCountText.setText(getResources().getString(R.string.current_total_selected) + "(" + selectedCount + ")");
            toolbar.getExtraTextView().setText(this.getResources().getString(R.string.select_all));
            bottomLayout.setVisibility(View.VISIBLE);
            selectAllCheckBox.setOnCheckedChangeListener(this::onCheckedChanged);
        } else {
            toolbar.getExtraTextView().setText(this.getResources().getString(R.string.desel));
            bottomLayout.setVisibility(View.GONE);
        }

        this.selectMode = selectModel;
        if (getContactsAdapter() != null && getContactsAdapter().getItems() != null) {
            // Recounted from the adapter each time, so totalPhoneCount follows whatever list is
            // showing when the mode changes.
            totalPhoneCount = 0;
            Iterator contactsIterator = getContactsAdapter().getItems().iterator();

            while(contactsIterator.hasNext()) {
                ContactsBean contactsBean = (ContactsBean)contactsIterator.next();
                contactsBean.isSelectModel = selectModel;
                totalPhoneCount += contactsBean.phoneNumArray.size();
                Iterator phoneIterator = contactsBean.phoneNumArray.iterator();

                while(phoneIterator.hasNext()) {
                    ContactsPhoneBean contactsPhoneBean = (ContactsPhoneBean)phoneIterator.next();
                    if (selectModel) {
                        contactsPhoneBean.setChecked(false);
                    } else {
                        // Outside select mode, a contact with two numbers has both checked and a
                        // contact with one number has it unchecked; showContactUpdated relies on
                        // this when it sends to a contact with several numbers.
                        contactsPhoneBean.setChecked(contactsBean.phoneNumArray.size() > 1);
                    }
                }
            }

            getContactsAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Starts the screen from another activity; no extras are needed.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, InviteContactsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Joins every checked number of every contact into one smsto: recipient list, then asks for
     * confirmation before opening the SMS app. Nothing happens while no adapter exists.
     */
    private void sendInvitesToSelected() {
        if (this.contactsAdapter != null && this.contactsAdapter.getItems() != null) {
            // Reset so that a language chosen by an earlier send does not carry over.
            this.languageCode = "zh_CN";
            String mobiles = "";
            Iterator contactsIterator = this.contactsAdapter.getItems().iterator();

            while(contactsIterator.hasNext()) {
                ContactsBean contactsBean = (ContactsBean)contactsIterator.next();
                Iterator phoneIterator = contactsBean.phoneNumArray.iterator();

                while(phoneIterator.hasNext()) {
                    ContactsPhoneBean phoneBean = (ContactsPhoneBean)phoneIterator.next();
                    if (phoneBean.isChecked()) {
                        // Any number outside country code 86 switches the invitation text to English
                        if (!TextUtils.equals(phoneBean.getCcCode().replace("+", ""), "86")) {
                            this.languageCode = "en_US";
                        }

                        // Each entry is the country code and number followed by a comma; for
                        // ccCode "+1" and phone "5550100" this adds "+15550100," and switches the
                        // text to en_US.
                        mobiles = mobiles + phoneBean.getCcCode() + phoneBean.getPhone() + ",";
                    }
                }
            }

            // The trailing comma after the last number stays in the URI.
            Uri uri = Uri.parse("smsto:" + mobiles);
            final Uri finalUri = uri;
            DialogFactory.showConfirmDialog(this, "", this.getResources().getString(R.string.invitation_desc), this
                            .getResources().getString(R.string.select_all),
                    this.getResources().getString(R.string.send_msg), true, new DialogFactory.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The language is read only when the user confirms, through
                            // getSmsContent, and uses the value set while the list was built.
                            Intent intent = new Intent("android.intent.action.SENDTO", finalUri);
                            intent.putExtra("sms_body", InviteContactsActivity.this.getSmsContent());
                            InviteContactsActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                        }
            });
        }
    }

    /**
     * A non-empty result shows the list and a rebuilt side bar; an empty result hides both and
     * shows a placeholder instead.
     */
    @Override
    public void showSearchResults(List<ContactsBean> contacts, boolean added) {
        if (!contacts.isEmpty()) {
            emptyView.hide();
            if (sideBar != null) {
                sideBar.setVisibility(View.VISIBLE);
            }

            this.updateSideBar(contacts);
            recyclerView.setVisibility(View.VISIBLE);
            // The letter header decoration receives only this first list; later lists go through
            // setItems.
            if (this.contactsAdapter == null) {
                this.contactsAdapter = new ContactsAdapter(contacts, this);
                this.recyclerView.setAdapter(this.contactsAdapter);
                LetterHeaderDecoration decoration = new LetterHeaderDecoration(this, contacts);
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
                recyclerView.addItemDecoration(decoration);
                recyclerView.addItemDecoration(dividerItemDecoration);
            } else {
                this.contactsAdapter.setItems(contacts);
            }
        } else {
            // Which placeholder appears depends only on whether the search field has focus.
            if (searchEditText.hasFocus()) {
                emptyView.showNoNetwork();
            } else {
                emptyView.showEmpty();
            }

            if (sideBar != null) {
                sideBar.setVisibility(View.GONE);
            }

            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData2() {
        toolbar.getRightTextView().setTextSize(0, (float)this.getResources().getDimensionPixelOffset(R.dimen.font_16));
        toolbar.getExtraTextView().setTextSize(0, (float)this.getResources().getDimensionPixelOffset(R.dimen.font_11));
        toolbar.getBackButton().setOnClickListener(this::onNoMistakeClick);
        toolbar.getExtraTextView().setOnClickListener(this::onNoMistakeClick);
        selectedCountText.setOnClickListener(this::onNoMistakeClick);
        permissionButton.setOnClickListener(this::onNoMistakeClick);
        permissionCloseIcon.setOnClickListener(this::onNoMistakeClick);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                InviteContactsActivity.this.getPresenter().searchContacts(s.toString());
            }
        });
    }

    @Override
    public void initView() {
        this.toolbar = (AppToolbar)this.findViewById(R.id.toolbar);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        this.contentLayout = (RelativeLayout)this.findViewById(R.id.content_layout);
        this.bottomLayout = (RelativeLayout)this.findViewById(R.id.bottom_layout);
        this.selectAllCheckBox = (CheckBox)this.findViewById(R.id.select_all_check_box);
        this.selectedCountText = (TextView)this.findViewById(R.id.selected_count_text);
        this.emptyView = (EmptyView)this.findViewById(R.id.empty_view);
        this.permissionLayout = (RelativeLayout)this.findViewById(R.id.permissionLayout);
        this.actionLayout = (LinearLayout)this.findViewById(R.id.actionLayout);
        this.searchEditText = (EditText)this.findViewById(R.id.searchEditText);
        // These two views are looked up inside the permission banner, not the whole screen.
        this.permissionButton = (Button)this.permissionLayout.findViewById(R.id.positiveButton);
        this.permissionCloseIcon = (ImageView)this.permissionLayout.findViewById(R.id.closeIcon);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        permissionLayout.setVisibility(this.hasContactPermission() ? View.GONE : View.VISIBLE);
        getPresenter().loadContacts();
    }

    @Override
    public void showError(int code, String error) {
        if (code == 0) {
            this.showTip(error);
        }

    }

    @Override
    public String getLanguage() {
        return searchEditText.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_contacts;
    }

    @Override
    public ContactsSearchPresenter createPresenter() {
        return new ContactsSearchPresenter(this);
    }

    /**
     * Reads the adapter from the RecyclerView, so it returns null until the first non-empty result
     * has attached one.
     */
    public ContactsAdapter getContactsAdapter() {
        return (ContactsAdapter)recyclerView.getAdapter();
    }

    /**
     * Builds the message body from the presenter for the language chosen during the last send.
     */
    public String getSmsContent() {
        return this.getPresenter().inviteMessage(this.languageCode);
    }

    /**
     * Both READ_CONTACTS and WRITE_CONTACTS have to pass the check; the banner stays visible if
     * either one fails.
     */
    public boolean hasContactPermission() {
        return ContextCompat.checkSelfPermission(FrameContext.getInstance().getApplication(), "android.permission.READ_CONTACTS") == 0 && ContextCompat.checkSelfPermission(FrameContext.getInstance().getApplication(), "android.permission.WRITE_CONTACTS") == 0;
    }

    @Override
    public void showRefreshing(boolean isChecked) {
        if (this.selectMode) {
            if (isChecked) {
                selectedCount++;
            } else {
                selectedCount--;
            }

            selectedCountText.setText(getResources().getString(R.string.current_total_selected) + "(" + selectedCount + ")");
            // Detach the listener so syncing the select-all box does not re-check every number
            selectAllCheckBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
            if (selectedCount < totalPhoneCount) {
                selectAllCheckBox.setChecked(false);
            } else {
                selectAllCheckBox.setChecked(true);
            }

            selectAllCheckBox.setOnCheckedChangeListener(this::onCheckedChanged);
        }

    }

    @Override
    public void showContactUpdated(ContactsBean contactsBean) {
        this.languageCode = "zh_CN";
        Uri uri;
        if (contactsBean.phoneNumArray.size() == 1) {
            String mobiles = contactsBean.phoneNumArray.get(0).getCcCode() +
                    contactsBean.phoneNumArray.get(0).getPhone();
            if (!TextUtils.equals(contactsBean.phoneNumArray.get(0).getCcCode().replace("+", ""), "86")) {
                this.languageCode = "en_US";
            }

            uri = Uri.parse("smsto:" + mobiles);
        } else {
            StringBuilder mobiles = new StringBuilder();
            Iterator phoneIterator = contactsBean.phoneNumArray.iterator();

            while(phoneIterator.hasNext()) {
                ContactsPhoneBean phoneBean = (ContactsPhoneBean)phoneIterator.next();
                if (phoneBean.isChecked()) {
                    if (!TextUtils.equals(phoneBean.getCcCode().replace("+", ""), "86")) {
                        this.languageCode = "en_US";
                    }

                    mobiles.append(phoneBean.getCcCode()).append(phoneBean.getPhone()).append(",");
                }
            }

            // The substring covers the whole builder, so the trailing comma is included.
            uri = Uri.parse("smsto:" + mobiles.substring(0, mobiles.length()));
        }

        final Uri finalUri = uri;
        DialogFactory.showConfirmDialog(this, "", this.getResources().getString(R.string.invitation_desc), this
                        .getResources().getString(R.string.select_all),
                this.getResources().getString(R.string.send_msg), true, new DialogFactory.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent("android.intent.action.SENDTO", finalUri);
                        intent.putExtra("sms_body", InviteContactsActivity.this.getSmsContent());
                        InviteContactsActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void showAllContacts(List<ContactsBean> contacts) {
        if (this.contactsAdapter != null) {
            this.contactsAdapter.setItems(contacts);
        }

        this.setSelectMode(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.getContactsAdapter() != null && this.getContactsAdapter().getItems() != null) {
            this.selectedCount = 0;
            Iterator contactsIterator = this.getContactsAdapter().getItems().iterator();

            while(contactsIterator.hasNext()) {
                ContactsBean contactsBean = (ContactsBean)contactsIterator.next();
                Iterator phoneIterator = contactsBean.phoneNumArray.iterator();

                while(phoneIterator.hasNext()) {
                    ContactsPhoneBean contactsPhoneBean = (ContactsPhoneBean)phoneIterator.next();
                    contactsPhoneBean.setChecked(isChecked);
                    if (isChecked) {
                        ++this.selectedCount;
                    }
                }
            }

            this.getContactsAdapter().notifyDataSetChanged();
            selectedCountText.setText(this.getResources().getString(R.string.current_total_selected) + "(" + this.selectedCount + ")");
        }
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch(v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.closeIcon:
                this.permissionLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_show_privew:
                // The toolbar text decides the direction: when it reads the deselect label, the
                // search is cleared and all contacts are requested before select mode starts;
                // otherwise select mode ends.
                if (TextUtils.equals(this.toolbar.getExtraTextView().getText().toString(), this.getResources().getString(R.string.desel))) {
                    this.actionLayout.setVisibility(View.GONE);
                    this.searchEditText.setText("");
                    this.getPresenter().displayAllContacts();
                } else {
                    this.actionLayout.setVisibility(View.VISIBLE);
                    this.setSelectMode(false);
                }
                break;
            case R.id.selected_count_text:
                // Sending is blocked with a tip while no number is selected.
                if (this.selectedCount == 0) {
                    this.showTip(this.getResources().getString(R.string.you_not_choice));
                    return;
                }

                this.sendInvitesToSelected();
                break;
            case R.id.positiveButton:
                // Requests both contact permissions with request code 1 and passes a callback that
                // hides the banner.
                this.requestPermissionsThen(1, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, new Runnable() {
                    @Override
                    public void run() {
                        InviteContactsActivity.this.permissionLayout.setVisibility(View.GONE);
                    }
                });
                break;
            default:
                break;
        }

    }
}
