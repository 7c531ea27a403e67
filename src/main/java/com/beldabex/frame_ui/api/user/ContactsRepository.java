/*
 * Holds the contacts data work. Friend operations against the user API mirror their results into
 * the local contacts and conversation tables. A reader turns the device address book into upload
 * entries, and uploadAndSyncContacts runs the upload-then-sync chain. The chain reads the address
 * book through loadSystemContacts, which sets needsUpload by comparing a digest of all numbers
 * with lastContactsDigest; the upload step reads that flag, and a failed upload clears the digest
 * so the next call uploads again. Both fields live on the instance, so the digest lasts only as
 * long as the repository object. Network flows are wrapped by applySchedulers from BaseRepository.
 */
package com.beldabex.frame_ui.api.user;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.text.TextUtils;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.contacts.AddressBook;
import com.beldabex.frame_bus.api.result.contacts.ContactsPhoneResult;
import com.beldabex.frame_bus.api.result.contacts.ContactsResult;
import com.beldabex.frame_bus.api.result.user.FriendResult;
import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_bus.data.db.tables.Conversation;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.chat.message.ConversationEvent;
import com.beldabex.frame_ui.chat.message.FriendEvent;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.base.BaseRepository;
import com.beldabex.frame_ui.bean.SystemContactsBean;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.util.PhoneFormatter;
import com.beldabex.frame_ui.util.PinyinConverter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContactsRepository extends BaseRepository {
    /**
     * Concatenated area codes and numbers from the last loadSystemContacts call whose digest
     * differed from the stored one; null before the first call and after a failed upload.
     */
    private String lastContactsDigest;
    /**
     * Written by loadSystemContacts and read by the first flatMap of uploadAndSyncContacts. The
     * create block calls loadSystemContacts first, so the flag is always set before that step
     * reads it.
     */
    private boolean needsUpload = true;

    /**
     * On a successful response with data, finds or creates the local contact row for the current
     * user and userId. It copies friend status, name and portrait from the response, saves the row
     * and posts a FriendEvent for userId. A failed response passes through with no local change.
     */
    public Flowable<ApiResponse<UserResult>> addFriend(final String userId) {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getUserApi().addFriend(userId)
                .map(new Function<ApiResponse<UserResult>, ApiResponse<UserResult>>() {
                    @Override
                    public ApiResponse<UserResult> apply(@NonNull ApiResponse<UserResult> userResultApiResponse) throws Exception {
                        if (userResultApiResponse.isSuccess() && userResultApiResponse.getData() != null) {
                            // 本地好友数据更新
                            Contacts contacts = FrameBusManager.getInstance().getBusinessDatabase().contactsDao().searchContacts(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), userId);
                            // A missing row is created with both key fields set, so the single
                            // insertOrReplaceContacts call covers both insert and update.
                            if (contacts == null) {
                                contacts = new Contacts();
                                contacts.setLoginClientId(ChatSessionManager.getInstanceOrNull().getCurrentUserId());
                                contacts.setClientID(userId);
                            }
                            contacts.setContactType(userResultApiResponse.getData().friendStatus);
                            contacts.setNickname(userResultApiResponse.getData().getName());
                            contacts.setPortrait(userResultApiResponse.getData().portrait);
                            FrameBusManager.getInstance().getBusinessDatabase().contactsDao().insertOrReplaceContacts(contacts);
                            RxBus.getInstance().post(new FriendEvent(userId));
                        }
                        return userResultApiResponse;
                    }
                }));
    }

    /**
     * Blocks (op 1) or unblocks (op 0) userId, then does the same upsert as addFriend, but keyed
     * by the returned id. The existing conversation with userId is hidden for op 1 and unhidden
     * for any other op. No conversation row is created when none exists.
     */
    public Flowable<ApiResponse<UserResult>> setBlocked(final String userId, final int op) {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getUserApi().setBlocked(userId, op)
                .map(new Function<ApiResponse<UserResult>, ApiResponse<UserResult>>() {
                    @Override
                    public ApiResponse<UserResult> apply(@NonNull ApiResponse<UserResult> userResultApiResponse) throws Exception {
                        if (userResultApiResponse.isSuccess() && userResultApiResponse.getData() != null) {
                            // 本地好友数据更新
                            Contacts contacts = FrameBusManager.getInstance().getBusinessDatabase().contactsDao().searchContacts(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), userResultApiResponse.getData().id);
                            if (contacts == null) {
                                contacts = new Contacts();
                                contacts.setLoginClientId(ChatSessionManager.getInstanceOrNull().getCurrentUserId());
                                contacts.setClientID(userResultApiResponse.getData().id);
                            }
                            contacts.setContactType(userResultApiResponse.getData().friendStatus);
                            contacts.setNickname(userResultApiResponse.getData().getName());
                            contacts.setPortrait(userResultApiResponse.getData().portrait);
                            FrameBusManager.getInstance().getBusinessDatabase().contactsDao().insertOrReplaceContacts(contacts);
                            RxBus.getInstance().post(new FriendEvent(userResultApiResponse.getData().id));

                            Conversation conversation = FrameBusManager.getInstance().getBusinessDatabase().conversationDao().searchConversation(SessionLocator.getInstance().getUserSession().getClientId(), userId);
                            if (conversation != null) {
                                conversation.setHide(op == 1);
                                FrameBusManager.getInstance().getBusinessDatabase().conversationDao().updateConversation(conversation);
                                // Listeners receive the conversation with a flag that is true only
                                // when op is 1.
                                RxBus.getInstance().post(new ConversationEvent(conversation, op == 1));
                            }
                        }
                        return userResultApiResponse;
                    }
                }));
    }

    /**
     * Only calls the server; no local row is changed and no event is posted here.
     */
    public Flowable<ApiResponse<UserResult>> deleteFriend(final String friendId) {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getUserApi().deleteFriend(friendId));
    }

    /**
     * Mirrors the server friend list into the local contacts table for the session's client id,
     * then passes the response on unchanged. Name, portrait and friend status are always
     * overwritten, and sex only when the server sends one. Rows new to this user are inserted and
     * known rows are updated. Local rows absent from the response are left in place.
     */
    public Flowable<ApiResponse<List<ContactsResult>>> syncFriends() {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getUserApi().getFriends()
                .map(new Function<ApiResponse<List<ContactsResult>>, ApiResponse<List<ContactsResult>>>() {
                    @Override
                    public ApiResponse<List<ContactsResult>> apply(@NonNull ApiResponse<List<ContactsResult>> response) throws Exception {
                        if (response.isSuccess() && response.getData() != null) {
                            String clientId = SessionLocator.getInstance().getUserSession().getClientId();
                            for (ContactsResult result : response.getData()) {
                                Contacts contacts = FrameBusManager.getInstance().getBusinessDatabase().contactsDao().searchContacts(clientId, result.id);
                                boolean isNew = false;
                                if (contacts == null) {
                                    isNew = true;
                                    contacts = new Contacts();
                                    contacts.setLoginClientId(clientId);
                                    contacts.setClientID(result.id);
                                }
                                contacts.setNickname(result.showName);
                                contacts.setPortrait(result.portrait);
                                if (result.sex != null) {
                                    contacts.setSex(result.sex);
                                }
                                contacts.setContactType(result.friendStatus);
                                if (isNew) {
                                    FrameBusManager.getInstance().getBusinessDatabase().contactsDao().insertOrReplaceContacts(contacts);
                                } else {
                                    FrameBusManager.getInstance().getBusinessDatabase().contactsDao().updateContacts(contacts);
                                }
                            }
                        }
                        return response;
                    }
                }));
    }

    /**
     * Queries every row and column of the raw contacts provider. The caller owns the returned
     * cursor, which may be null, and must close it.
     */
    public synchronized Cursor queryRawContacts() {
        return FrameContext.getInstance().getApplication().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, null
                , null, null);
    }

    /**
     * Builds one upload entry per raw contact that has at least one usable number. A first pass
     * over raw contacts seeds a map keyed by raw contact id. A second pass over all data rows adds
     * phone numbers and the display name to matching entries and skips rows with unknown ids. An
     * exception in either pass ends that pass silently, keeping whatever was collected so far.
     */
    public synchronized List<ContactsResult> loadSystemContacts() {
        Map<String, SystemContactsBean> contactsMap = new ConcurrentHashMap<>();
        Cursor contactsCursor = null;
        try {
            contactsCursor = queryRawContacts();
            if (contactsCursor != null) {
                while (contactsCursor.moveToNext()) {
                    String contacts_contactID = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.RawContacts._ID));
                    String dataVersion = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.RawContacts.VERSION));
                    SystemContactsBean bean = new SystemContactsBean();
                    bean.setContactID(Long.valueOf(contacts_contactID));
                    bean.setDataVersion(dataVersion);
                    // The raw contact id, as text, is the key that data rows are matched on
                    // through RAW_CONTACT_ID.
                    contactsMap.put(contacts_contactID, bean);
                }
            }
        } catch (Exception e) {

        } finally {
            if (contactsCursor != null) {
                contactsCursor.close();
            }
        }
        String selfPhoneNum = SessionLocator.getInstance().getUserSession().getPhone();
        Cursor dataCursor = null;
        try {
            dataCursor = FrameContext.getInstance().getApplication().getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null, null);
            if (dataCursor != null) {
                String id;
                String mimetype;
                while (dataCursor.moveToNext()) {
                    id = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                    //如果存在指定id
                    if (contactsMap.containsKey(id)) {
                        SystemContactsBean contactsBean = contactsMap.get(id);
                        mimetype = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                        boolean updateName = false;
                        boolean dataChanged = false;
                        String names = "";
                        List<String> phones = contactsBean.getPhoneList();
                        List<String> areaCodes = contactsBean.getAreaCodeList();
                        if (phones == null) {
                            phones = new ArrayList<>();
                        }
                        if (areaCodes == null) {
                            areaCodes = new ArrayList<>();
                        }
                        if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                            String contacts_PhoneNum = dataCursor.getString(dataCursor.getColumnIndex(Phone.NUMBER));
                            String areaCode = "";
                            // A number written with a leading plus and a space, such as "+1 555
                            // 0100", gives area code "1". Numbers without both characters leave
                            // the area code empty here; it is then taken from the formatted number
                            // below.
                            if (contacts_PhoneNum.contains("+") && contacts_PhoneNum.contains(" ")) {
                                areaCode = contacts_PhoneNum.split(" ")[0].replace("+", "");
                            }
                            contacts_PhoneNum = PhoneFormatter.formatPhoneNumber(FrameContext.getInstance().getApplication(), areaCode, contacts_PhoneNum);
                            // 不为空并且不是自己的手机号
                            if (!TextUtils.isEmpty(contacts_PhoneNum)
                                    && !TextUtils.equals(selfPhoneNum, contacts_PhoneNum)) {
                                // The formatted number is read as an area code and a local number
                                // separated by a space. The part before the first space fills a
                                // missing area code, and the part after it is the number stored.
                                if (TextUtils.isEmpty(areaCode)) {
                                    areaCode = contacts_PhoneNum.split(" ")[0];
                                }
                                String phone = contacts_PhoneNum.split(" ")[1];
                                // Duplicate numbers within one contact are dropped. A number and
                                // its area code are always appended together, so the two lists
                                // stay index-aligned, which the assembly loop relies on.
                                if (!phones.contains(phone)) {
                                    phones.add(phone);
                                    areaCodes.add(areaCode);
                                    dataChanged = true;
                                }
                            }
                        } else if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
                            // When a contact has several name rows, the last one read wins.
                            names = dataCursor.getString(dataCursor.getColumnIndex(StructuredName.DISPLAY_NAME));
                            updateName = true;
                        }
                        if (dataChanged) {
                            contactsBean.setPhoneList(phones);
                            contactsBean.setAreaCodeList(areaCodes);
                        }
                        if (updateName) {
                            contactsBean.setRemarkName(names);
                        }
                        if (dataChanged || updateName) {
                            contactsMap.put(id, contactsBean);
                        }
                    }
                }
            }
        } catch (Exception anyEx) {
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }
        // Contacts without numbers are skipped. Each name's pinyin is reduced to its first letter
        // in upper case (empty when the conversion gives nothing), and each non-empty number
        // becomes one phone entry. Every emitted area code and number is also appended to the
        // digest, with no separator, in map iteration order.
        Iterator iterator = contactsMap.keySet().iterator();
        List<ContactsResult> contactInfos = new ArrayList<>();
        StringBuilder digestBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            final String contactsId = (String) iterator.next();
            SystemContactsBean bean = contactsMap.get(contactsId);
            if (bean == null) {
                continue;
            }
            if (bean.getPhoneList() == null || bean.getPhoneList().isEmpty()) {
                continue;
            }
            ContactsResult contactInfo = new ContactsResult();
            contactInfo.phones = new ArrayList<>();
            contactInfo.name = bean.getRemarkName();
            String py = PinyinConverter.toPinyin(contactInfo.name);
            // For example, a pinyin of "zhang" gives "Z".
            contactInfo.pinyin = TextUtils.isEmpty(py) ? "" : py.substring(0, 1).toUpperCase();
            for (int i = 0; i < bean.getPhoneList().size(); i++) {
                String areaCode = bean.getAreaCodeList().get(i);
                String phone = bean.getPhoneList().get(i);
                if (!TextUtils.isEmpty(phone)) {
                    ContactsPhoneResult phoneResult = new ContactsPhoneResult();
                    phoneResult.ccCode = areaCode;
                    phoneResult.phone = phone;
                    digestBuilder.append(phoneResult.ccCode);
                    digestBuilder.append(phoneResult.phone);
                    contactInfo.phones.add(phoneResult);
                }
            }
            contactInfos.add(contactInfo);
        }
        String contactsDigest = digestBuilder.toString();
        // This is true whenever the digest differs from the stored one, which a failed upload clears. The first call always
        // yields true, because lastContactsDigest is still null, even when no contacts were found.
        needsUpload = !TextUtils.equals(contactsDigest, lastContactsDigest);
        if (needsUpload) {
            lastContactsDigest = contactsDigest;
        }
        return contactInfos;
    }

    /**
     * True while the stored sync state is 0; uploadAddressBook sets it to 1 after a successful
     * upload.
     */
    public boolean isInitialSync() {
        return SessionLocator.getInstance().getContactsPrefs().getContactsSyncState() == 0;
    }

    // 拉取服务器最新通讯录
    public Flowable<ApiResponse<List<ContactsResult>>> fetchServerContacts() {
        // Plain server fetch; unlike syncFriends it writes nothing to the local database.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getUserApi().getContacts());
    }

    // 上传本地通讯录并拉取服务器最新通讯录
    public Flowable<ApiResponse<List<ContactsResult>>> uploadAndSyncContacts() {
        // Reads the address book on subscription. It then either uploads it and re-syncs friends,
        // or short-circuits with a response of code 0. Any upload response whose code is not -99,
        // failed ones included, still leads to syncFriends. A thrown upload error ends the stream
        // with that error.
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<List<ContactsResult>>() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void subscribe(FlowableEmitter<List<ContactsResult>> emitter) throws Exception {
                        // Calling loadSystemContacts here sets needsUpload before the next step
                        // reads it.
                        emitter.onNext(loadSystemContacts());
                        emitter.onComplete();
                    }
                }, BackpressureStrategy.BUFFER)
                // 如果用户本地的通讯录没有更新过，那么也就不需要上传
                .flatMap(new Function<List<ContactsResult>, Publisher<ApiResponse<ContactsResult>>>() {
                    @Override
                    public Publisher<ApiResponse<ContactsResult>> apply(List<ContactsResult> contactsResults) throws Exception {
                        if(needsUpload){
                            return uploadAddressBook(contactsResults)
                                    .doOnNext(new Consumer<ApiResponse<ContactsResult>>() {
                                        @Override
                                        public void accept(ApiResponse<ContactsResult> response) throws Exception {
                                            if (!response.isSuccess()) {
                                                // Clearing the digest makes the next
                                                // loadSystemContacts result differ from it, so a
                                                // failed upload is retried on the next sync even
                                                // when the address book is unchanged.
                                                lastContactsDigest = null;
                                            }
                                        }
                                    })
                                    .doOnError(new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            lastContactsDigest = null;
                                        }
                                    });
                        }
                        // -99 is an internal marker for a skipped upload; the next step turns it
                        // into a code 0 result instead of calling syncFriends.
                        return Flowable.just(ApiResponse.errResult(-99
                                ,"不需要再次上传通讯录"));
                    }
                })
                .flatMap(new Function<ApiResponse<ContactsResult>, Publisher<ApiResponse<List<ContactsResult>>>>() {
                    @Override
                    public Publisher<ApiResponse<List<ContactsResult>>> apply(@NonNull ApiResponse<ContactsResult> response) throws Exception {
                        if (response.getCode() == -99) {
                            return Flowable.just(ApiResponse.errResult(0, "通讯录无变化，不用处理"));
                        }
                        return syncFriends();
                    }
                }));
    }

    // 更改好友备注
    public Flowable<ApiResponse<UserResult>> updateFriendRemark(UserBean bean) {
        // Copies the bean's remark and id into the request body sent to the API.
        FriendResult result = new FriendResult();
        result.remark = bean.remark;
        result.friendUid = bean.id;
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getUserApi().updateFriendRemark(result));
    }

    public Flowable<ApiResponse<ContactsResult>> uploadAddressBook(List<ContactsResult> newContacts) {

        // Sends the list as an AddressBook; on success it records sync state 1, which makes
        // isInitialSync false.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getUserApi().uploadAddressBook(new AddressBook(newContacts, 0))
                .map(new Function<ApiResponse<ContactsResult>, ApiResponse<ContactsResult>>() {
                    @Override
                    public ApiResponse<ContactsResult> apply(@NonNull ApiResponse<ContactsResult> response) throws Exception {
                        if (response.isSuccess()) {
                            SessionLocator.getInstance().getContactsPrefs().setContactsSyncState(1);
                        }
                        return response;
                    }
                }));
    }

}
