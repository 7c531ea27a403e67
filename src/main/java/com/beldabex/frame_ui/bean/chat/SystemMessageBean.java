/*
 * Maps stored SystemMessage rows one to one onto display beans, copying each field without change,
 * and formats the message time for display through TimeUtils. Whether a time line is shown is
 * taken from the stored row, not computed here.
 */
package com.beldabex.frame_ui.bean.chat;

import android.content.Context;

import com.beldabex.frame_bus.data.db.tables.SystemMessage;
import com.beldabex.frame_ui.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemMessageBean implements Serializable {
    public int viewType;
    public String msgId;
    public long timeLine;
    public boolean showTimeLine;
    public String title;
    public String content;
    public String contentConfig;
    public String buttonTitle;
    public String openUrl;

    public static List<SystemMessageBean> convert(List<SystemMessage> systemMessages){
        // Keeps input order and applies no filtering; an empty input gives an empty list.
        List<SystemMessageBean> systemMessageBeans = new ArrayList<>();
        for (SystemMessage item : systemMessages) {
            systemMessageBeans.add(convert(item));
        }
        return systemMessageBeans;
    }

    public static SystemMessageBean convert(SystemMessage item){
        SystemMessageBean systemMessageBean    = new SystemMessageBean();
        systemMessageBean.msgId               = item.getMsgId();
        systemMessageBean.viewType            = item.getContentType();
        systemMessageBean.timeLine            = item.getMsgDate();
        // The stored flag decides this; no comparison with neighbouring messages happens here.
        systemMessageBean.showTimeLine        = item.isShowMsgDate();
        systemMessageBean.title               = item.getTitle();
        systemMessageBean.content             = item.getContent();
        systemMessageBean.contentConfig       = item.getContentConfig();
        systemMessageBean.buttonTitle         = item.getButtonTitle();
        systemMessageBean.openUrl             = item.getOpenUrl();
        return systemMessageBean;
    }

    public static List<SystemMessageBean> getTestData(){
        // Fifteen beans of view type 4 whose content ends in 0 to 14; all other fields stay at
        // defaults.
        List<SystemMessageBean> systemMessageBeans = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            SystemMessageBean ucMessageBean = new SystemMessageBean();
            ucMessageBean.viewType = 4;
            ucMessageBean.content = "这是消息：" + i;
            systemMessageBeans.add(ucMessageBean);
        }
        return systemMessageBeans;
    }

    public static List<SystemMessageBean> getTestData(int num){
        // Same as above but numbered from num, e.g. num = 15 gives contents ending in 15 to 29.
        List<SystemMessageBean> systemMessageBeans = new ArrayList<>();
        for (int i = num; i < num + 15; i++) {
            SystemMessageBean ucMessageBean = new SystemMessageBean();
            ucMessageBean.viewType = 4;
            ucMessageBean.content = "这是消息：" + i;
            systemMessageBeans.add(ucMessageBean);
        }
        return systemMessageBeans;
    }

    public String msgShowTime(Context context){
        // Formats timeLine with the given context through TimeUtils.formatDateSmart, passing true
        // for its flag.
        return TimeUtils.formatDateSmart(timeLine, true, context);
    }
}
