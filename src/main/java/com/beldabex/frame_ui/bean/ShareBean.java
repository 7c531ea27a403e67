/*
 * Builds share payloads for three kinds of sharing: invitations, product introductions and
 * translation results, each in a variant per target. Invite and product variants read the
 * nickname, portrait or share text from the sessions held by SessionLocator, so a user session
 * must exist when they are called. Translation variants take everything from the given chat
 * message.
 */
package com.beldabex.frame_ui.bean;

import android.content.Context;

import com.beldabex.frame_bus.net.UrlConfig;
import com.beldabex.frame_ui.R;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.manager.SessionLocator;

import java.io.Serializable;

public class ShareBean implements Serializable {
     /**
      * 分享类型，0邀请 1产品介绍 2译文
      **/
    public  int   shareType;
    /**
     * Invite and product variants fill this from a string resource, and the Facebook translation
     * variant leaves it empty.
     */
    public  String  title;
    public  String  content;
    public  String  linkUrl;
    //邀请头象id
    public  String  imageId;

    public static ShareBean convertInvite(Context  context){
        ShareBean   shareBean = new ShareBean();
        shareBean.shareType = 0;
        // The title is the nickname, two spaces, then the localized invite phrase.
        shareBean.title = String.format("%s  %s", SessionLocator.getInstance().getUserSession().getNickname(),context.getResources().getString(R.string.Client_Translate_Share_InviteYou));
        // The invite tip resource is used as a format string with the app name as its only
        // argument, so it needs a matching placeholder.
        shareBean.content = String.format(context.getResources().getString(R.string.Client_Translate_Share_InviteTip), context.getResources().getString(R.string.app_name));
        shareBean.linkUrl = UrlConfig.h5HomeUrl;
        shareBean.imageId =SessionLocator.getInstance().getUserSession().getPortrait();
        return  shareBean;
    }

    public static ShareBean convertInviteFb(Context  context){
        ShareBean   shareBean = new ShareBean();
        shareBean.shareType = 0;
        shareBean.title = String.format("%s  %s", SessionLocator.getInstance().getUserSession().getNickname(),context.getResources().getString(R.string.Client_Translate_Share_InviteYou));
        // This variant differs from convertInvite only in its content, which comes from the auth
        // session's share text instead of a string resource.
        shareBean.content = (SessionLocator.getInstance().getAuthSession().getShareContent());
        shareBean.linkUrl = UrlConfig.h5HomeUrl;
        shareBean.imageId =SessionLocator.getInstance().getUserSession().getPortrait();
        return  shareBean;
    }

    public static ShareBean convertProduct2Wx(Context  context){
        ShareBean   shareBean = new ShareBean();
        shareBean.shareType = 1;
        shareBean.title = context.getResources().getString(R.string.Client_Basic_Setting_ProductIntroduction);
        shareBean.content = context.getResources().getString(R.string.Client_Basic_Setting_ProductIntroductionShareContent);
        shareBean.linkUrl = UrlConfig.h5DescriptionUrl;
        shareBean.imageId =SessionLocator.getInstance().getUserSession().getPortrait();
        return  shareBean;
    }

    public static ShareBean convertProduct2Fb(Context  context){
        ShareBean   shareBean = new ShareBean();
        shareBean.shareType = 1;
        shareBean.title = context.getResources().getString(R.string.Client_Basic_Setting_ProductIntroduction);
        // Unlike the WeChat variant, the content is a fixed English sentence that already contains
        // a link, and it does not change with the locale.
        shareBean.content = "Sample App product introduction, experience free manual translation, timely, accurate and reliable translation https://h5.sample.example/#/description";
        shareBean.linkUrl = UrlConfig.h5DescriptionUrl;
        shareBean.imageId =SessionLocator.getInstance().getUserSession().getPortrait();
        return  shareBean;
    }

    //译文转发Facebook
    public static  ShareBean convertTranslateResult2Fb(Context  context, ChatBean chatBean){
        ShareBean   shareBean = new ShareBean();
        shareBean.shareType = 2;
        shareBean.title = "";
        // Content becomes two lines, e.g. content "你好" and result "Hello" give
        // "Original：你好\nTranslation：Hello", with full-width colons.
        shareBean.content =  String.format("Original："+"%s",chatBean.content)+"\n"+ String.format("Translation："+"%s", chatBean.translationResult);
        shareBean.linkUrl = chatBean.shareTranUrl;
        shareBean.imageId = "";
        return  shareBean;
    }
    //译文转发微信
    public static  ShareBean convertTranslateResult2Wx(Context  context, ChatBean chatBean){
        ShareBean   shareBean = new ShareBean();
        shareBean.shareType = 2;
        // WeChat puts the original text in the title and the translation in the content, each
        // through a localized format string.
        shareBean.title = String.format(context.getResources().getString(R.string.Client_Translate_OriginalText),chatBean.content);
        shareBean.content =  String.format(context.getResources().getString(R.string.Client_Translate_TranslatedText), chatBean.translationResult);
        shareBean.linkUrl = chatBean.shareTranUrl;
        shareBean.imageId = "";
        return  shareBean;
    }
}
