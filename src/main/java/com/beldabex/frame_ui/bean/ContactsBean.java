/*
 * Turns server contact results and local contact rows into list items, and also builds a fixed
 * sample list. Each item gets one index letter: an uppercase A–Z letter taken from pinyin, or "#"
 * when no such letter exists. The list conversion assigns these letters and then sorts with
 * PinyinComparator, which reads the same letter back through getLetters. The single-row conversion
 * fills an existing bean in place.
 */
package com.beldabex.frame_ui.bean;

import android.text.TextUtils;

import com.beldabex.frame_bus.api.result.contacts.ContactsPhoneResult;
import com.beldabex.frame_bus.api.result.contacts.ContactsResult;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_ui.bean.contacts.ContactsPhoneBean;
import com.beldabex.frame_ui.util.PinyinConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsBean extends BaseLettersBean implements Serializable {
    /**
     * Server id, which getUid uses only when cuid is empty.
     */
    public  String id;
    /**
     * 头像
     */
    public  String   avatar;
     /**
     * 用户昵称
     */
    public  String  showName;
    /**
     * 性别
     *
     */
    public  int  sex;
    public  boolean  isSelectModel;
    /**
     * 用户cuid
     */
    public  String  cuid;

    public  boolean  checked;
    public  boolean  invite;
    /**
     * 通讯录手机号列表
     */
    public  List<ContactsPhoneBean>   phoneNumArray;
    /**
     * 通讯录姓名拼音
     */
    public  String  pinyin;
    /**
     *   个人通讯录名称
     */
    public  String  addrName;
    /**
     * 用户和我的好友关系状态
     */
    public  int  friendStatus;

    /**
     * Prefers cuid and falls back to id, so it returns null when cuid is empty and id was never
     * set, as in the sample beans.
     */
    public String getUid(){
        if (!TextUtils.isEmpty(cuid)){
            return  cuid;
        }
        return  this.id;
    }

    /**
     * Always returns a new list, empty for null or empty input, and never reorders the caller's
     * list.
     */
    public static List<ContactsBean> convert(List<ContactsResult>  lists){
         if (lists==null|| lists.isEmpty()){
             return new ArrayList<>();
         }
        PinyinComparator pinyinComparator = new PinyinComparator<ContactsBean>();
         List<ContactsBean>  contactsBeans  = new ArrayList<>();
         for (int i=0; i<lists.size(); i++){
             ContactsResult  result = lists.get(i);
             ContactsBean  bean  = new ContactsBean();
             // The name is only a first choice: a non-empty showName further down overwrites it,
             // so showName wins when both are present.
             if (!TextUtils.isEmpty(result.name)){
                 bean.showName = result.name;
             }

             List<ContactsPhoneBean> phoneNumArray = new ArrayList<>();
             List<ContactsPhoneResult>  result_phones = result.phones;
             if (result_phones!=null){
                 for (ContactsPhoneResult  phone : result_phones){
                     // The flag is true for every phone of a contact that has more than one, e.g.
                     // two phones give two beans built with true, and one phone gives false.
                     ContactsPhoneBean phoneBean = new ContactsPhoneBean(phone.ccCode,phone.phone,(result.phones.size()>1));
                     phoneNumArray.add(phoneBean);
                 }
             }
             bean.phoneNumArray = phoneNumArray;
             bean.avatar = result.portrait;
             bean.id = result.id;
             bean.cuid= result.cuid;
             // A missing sex or friend status becomes 0 rather than failing on unboxing.
             bean.sex = (result.sex==null?0:result.sex);
             bean.pinyin = result.pinyin;
             bean.addrName = result.addrName;
             if (!TextUtils.isEmpty(result.showName)){
                 bean.showName =result.showName;
             }

             bean.friendStatus = (result.friendStatus==null?0:result.friendStatus);
             //#号
             if (TextUtils.isEmpty(bean.pinyin)&&!TextUtils.isEmpty(bean.showName)) {
                 String pinyin = PinyinConverter.toPinyin(bean.showName);
                 if (!TextUtils.isEmpty(pinyin)) {
                     pinyin = pinyin.substring(0, 1).toUpperCase();
                 }else{
                     pinyin = "";
                 }
                 bean.pinyin = pinyin;
             }
             // matches requires the whole string to be one uppercase letter, so a server pinyin
             // such as "Zhang" or "z" is kept in the pinyin field but still puts the item under
             // "#".
             if (bean.pinyin != null && bean.pinyin.matches("[A-Z]")){
                 bean.setLetters(bean.pinyin);
             }else{
                 bean.setLetters("#");
             }
             contactsBeans.add(bean);
         }
        // Collections.sort is stable and the comparator returns 0 for equal letters, so contacts
        // under the same letter keep their input order.
        Collections.sort(contactsBeans, pinyinComparator);
         return contactsBeans;
    }
    /**
     * Four fixed sample contacts with names and phones only. Letters are derived from the names as
     * in convert, but the pinyin field, id and cuid stay null, and the list is not sorted.
     */
    public static List<ContactsBean> getInviteTestData() {
        List<ContactsBean> list = new ArrayList<>();
        ContactsBean bean = new ContactsBean();
        bean.showName = "张三";
        bean.phoneNumArray = new ArrayList<>();
        bean.phoneNumArray.add(new ContactsPhoneBean("13800000001",false));
        bean.phoneNumArray.add(new ContactsPhoneBean("13800000002",false));
        bean.phoneNumArray.add(new ContactsPhoneBean("13800000003",false));
        String pinyin = PinyinConverter.toPinyin(bean.showName);
        if(!TextUtils.isEmpty(pinyin)){
            pinyin = pinyin.substring(0, 1).toUpperCase();
        }else{
            pinyin = "";
        }
        if (pinyin.matches("[A-Z]")){
            bean.setLetters(pinyin.toUpperCase());
        }else{
            bean.setLetters("#");
        }
        list.add(bean);
        bean = new ContactsBean();
        bean.showName = "李四";
        bean.phoneNumArray = new ArrayList<>();
        bean.phoneNumArray.add(new ContactsPhoneBean("13800000004",false));
        pinyin = PinyinConverter.toPinyin(bean.showName);
        if(!TextUtils.isEmpty(pinyin)){
            pinyin = pinyin.substring(0, 1).toUpperCase();
        }else{
            pinyin = "";
        }
        if (pinyin.matches("[A-Z]")){
            bean.setLetters(pinyin.toUpperCase());
        }else{
            bean.setLetters("#");
        }

        list.add(bean);

        bean = new ContactsBean();
        bean.showName = "李九";
        bean.phoneNumArray = new ArrayList<>();
        bean.phoneNumArray.add(new ContactsPhoneBean("13800000005",false));
        bean.phoneNumArray.add(new ContactsPhoneBean("13800000006",false));
        bean.phoneNumArray.add(new ContactsPhoneBean("13800000007",false));
        pinyin = PinyinConverter.toPinyin(bean.showName);
        if(!TextUtils.isEmpty(pinyin)){
            pinyin = pinyin.substring(0, 1).toUpperCase();
        }else{
            pinyin = "";
        }
        if (pinyin.matches("[A-Z]")){
            bean.setLetters(pinyin.toUpperCase());
        }else{
            bean.setLetters("#");
        }

        list.add(bean);

        bean = new ContactsBean();
        bean.showName = "王五";
        bean.phoneNumArray = new ArrayList<>();
        bean.phoneNumArray.add(new ContactsPhoneBean("13800000008",false));
        bean.phoneNumArray.add(new ContactsPhoneBean("13800000009",false));
        pinyin = PinyinConverter.toPinyin(bean.showName);
        if(!TextUtils.isEmpty(pinyin)){
            pinyin = pinyin.substring(0, 1).toUpperCase();
        }else{
            pinyin = "";
        }
        if (pinyin.matches("[A-Z]")){
            bean.setLetters(pinyin.toUpperCase());
        }else{
            bean.setLetters("#");
        }

        list.add(bean);

        return list;



    }

    /**
     * Mutates and returns the given bean, overwriting avatar, sex, name and friend status from the
     * row. It always recomputes pinyin from the nickname, even when pinyin was already set, and
     * leaves id, cuid and phones untouched.
     */
    public static  ContactsBean convert(ContactsBean  bean,Contacts  contacts){
        bean.avatar = contacts.getPortrait();
        bean.sex = contacts.getSex();
        bean.showName = contacts.getNickname();
        bean.friendStatus = contacts.getContactType();
        // An empty pinyin result becomes "", so pinyin is never null when it is matched and the
        // item falls under "#".
        String pinyin = PinyinConverter.toPinyin(bean.showName);
        if(!TextUtils.isEmpty(pinyin)){
            pinyin = pinyin.substring(0, 1).toUpperCase();
        }else{
            pinyin = "";
        }
        bean.pinyin = pinyin;
        if (bean.pinyin.matches("[A-Z]")){
            bean.setLetters(bean.pinyin);
        }else{
            bean.setLetters("#");
        }
        return  bean;
    }


}
