package com.beldabex.frame_ui.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.beldabex.frame_bus.data.db.tables.Conversation;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.R;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.chat.ChatSessionManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts one notification per conversation, tracking each conversation's notification id and unread
 * count. getInstance() returns null until init() has run.
 */
public class NotificationHelper {
    private static NotificationHelper instance;
    private Context context;
    private NotificationManager manager;
    private int notificationId = 0;
    /**
     * Maps a conversation id to its notification id. Reusing the id makes a new message replace
     * that conversation's existing notification.
     */
    private Map<String, Integer> notificationIds;
    /**
     * Maps a conversation id to the number of notifications shown since the last cancel(key).
     */
    private Map<String, Integer> counts;
    private CompositeDisposable disposables;
    /**
     * Time of the last notification that played sound, vibration and lights. It is 0 until the
     * first one.
     */
    long lastNotifyTime = 0;

    private NotificationHelper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notificationIds = new HashMap<>();
        this.counts = new HashMap<>();
        this.disposables = new CompositeDisposable();
    }

    public static NotificationHelper getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new NotificationHelper(context);
    }

    public void acquireWakeLock() {
        PowerManager.WakeLock newWakeLock = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "");
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it on
        // briefly after release. So the immediate release still lights the screen.
        newWakeLock.acquire(5 * 1000L);
        newWakeLock.release();
    }

    public void cancelAll() {
        this.manager.cancelAll();
    }

    /**
     * Resets the unread count and removes the notification. The id mapping is kept, so later
     * messages reuse the same id.
     */
    public void cancel(String key) {
        this.counts.remove(key);
        this.manager.cancel(getId(key));
        this.disposables.dispose();
    }

    public int generateId() {
        int id;
        loop0:
        for(;;) {
            Iterator<Map.Entry<String, Integer>> iterator = this.notificationIds.entrySet().iterator();
            id = 0;
            while (id == 0) {
                // Yields 1..500. For example, 0.9994 * 500 = 499.7 truncates to 499, plus 1 gives
                // 500. Zero is never produced.
                int candidate = ((int) (Math.random() * 500.0d)) + 1;
                id = 1;
                while (iterator.hasNext()) {
                    if (iterator.next().getValue().intValue() == candidate) {
                        id = 0;
                    }
                }
                if (id != 0) {
                    id = candidate;
                    break loop0;
                }
            }
        }
        return id;
    }

    /**
     * Returns 0 for a conversation without a notification. Generated ids start at 1, so 0 never
     * names a real one.
     */
    public int getId(String key) {
        return this.notificationIds.containsKey(key) ? this.notificationIds.get(key).intValue() : 0;
    }

    /**
     * Returns the notification id, or 0 when nothing is shown. Type 0 is a chat message and 1 to 5
     * select other texts. Any other type leaves the title and text empty.
     */
    public int showNotification(Conversation conversation, int type) {
        NotificationCompat.Builder builder;
        // No system notification is shown while the app is in the foreground.
        if (FrameContext.getInstance().getBaseComponent().isForeground()) {
            return 0;
        }

        if(conversation==null){
            return 0;
        }
       boolean isSystemMessage=false;

        // The robot conversation opens the system message screen instead of the chat screen.
        if(android.text.TextUtils.equals(conversation.getConversationID(),
                ChatSessionManager.getInstanceOrNull().getSystemConversationId())){
             isSystemMessage=true;
        }

        NotificationChannel notificationChannel = null;
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
           notificationChannel = new NotificationChannel("channel_msg", "聊天消息", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            builder = new NotificationCompat.Builder(this.context, notificationChannel.getId());
        } else {
            builder = new NotificationCompat.Builder(this.context);
        }
        // Grows on every call until cancel(key) removes it. The first message yields 1.
        Integer oldCount = this.counts.get(conversation.getConversationID());
        int newCount = oldCount == null ? 1 : oldCount + 1;
        this.counts.put(conversation.getConversationID(), newCount);
        String title = "";
        String content = "";
        if (type != 0) {
            switch (type) {
                case 1:
                    title = conversation.getContent();
                    content = conversation.getConversationDraft();
                    break;
                case 2:
                    title = conversation.getNameTitle();
                    content = this.context.getResources().getString(R.string.Client_Translate_NotificationTranslateResult);
                    break;
                case 3:
                    title = conversation.getNameTitle();
                    content = this.context.getResources().getString(R.string.Client_Translate_NotificationTranslateIgnore);
                    break;
                case 4:
                    title = this.context.getResources().getString(R.string.Client_Translate_NotificationFaceTranslate);
                    content = this.context.getResources().getString(R.string.Client_Translate_NotificationTranslateResult);
                    break;
                case 5:
                    title = this.context.getResources().getString(R.string.Client_Translate_NotificationFaceTranslate);
                    content = this.context.getResources().getString(R.string.Client_Translate_NotificationTranslateIgnore);
                    break;
            }
        } else {
            title = conversation.getNameTitle();
            // This fixed content value is replaced by a localized text instead of being shown as
            // it is.
            if(android.text.TextUtils.equals("[@LW-HISIR.AT.MESSAGE]",conversation.getContent())){
                content = this.context.getResources().getString(R.string.Client_Translate_NotificationPrivateChatMsg);
            }else{
                // For example, title "Title" and content "hi" give "Title:hi".
                content = String.format("%s:%s", title, conversation.getContent());
            }
        }


        if (newCount > 1) {
            // From the second message on, the count is passed as the first format argument and the
            // text as the second.
            content = String.format(this.context.getResources().getString(R.string.Client_Translate_NotificationCount),
                    String.valueOf(newCount), content);
        }

        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_launcher));
        // The same conversation keeps its id, so notify() below replaces its notification instead
        // of adding another.
        if (this.notificationIds.containsKey(conversation.getConversationID())) {
            this.notificationId = this.notificationIds.get(conversation.getConversationID()).intValue();
        } else {
            this.notificationId = generateId();
            this.notificationIds.put(conversation.getConversationID(), this.notificationId);
        }

        Intent intent = new Intent();
        // When this bean is non-null, the tap opens the chat or system screen directly. Otherwise
        // it opens the main screen with the chat data under "bundle".
        OpenChatBean chatBean=ChatSessionManager.getInstanceOrNull().getNormalChatBean();
        String fromTag="system_notify";
        if(chatBean!=null){
            OpenChatBean chatBean2=new OpenChatBean();
            chatBean2.portrait=conversation.getPortrait();
            chatBean2.name = conversation.getNameTitle();
            chatBean2.uid = conversation.getConversationID();
            chatBean2.friendStatus = conversation.getFriendStatus();
            ComponentName componentName;
            if(isSystemMessage){
                componentName=new ComponentName(this.context.getPackageName(), "com.beldabex.translate.chat.SystemMessageActivity");
            }else{
                fromTag="chat_notify";
                componentName=new ComponentName(this.context.getPackageName(), "com.beldabex.translate.chat.ChatActivity");
            }
            intent.setComponent(componentName);
            intent.putExtra("fromTag",fromTag);
            intent.putExtra("data", chatBean2);
        }else{

            ComponentName componentName=new ComponentName(this.context.getPackageName(), "com.beldabex.translate.main.MainActivity");

            intent.setComponent(componentName);
            intent.setAction(Intent.ACTION_MAIN);
            OpenChatBean chatBean2=new OpenChatBean();
            chatBean2.portrait=conversation.getPortrait();
            chatBean2.name = conversation.getNameTitle();
            chatBean2.uid = conversation.getConversationID();
            chatBean2.friendStatus = conversation.getFriendStatus();

            if(isSystemMessage){

                intent.putExtra("fromTag",fromTag);
                // For the robot conversation, the main screen gets only its id under "data" and
                // keeps fromTag "system_notify".
                intent.putExtra("data",conversation.getConversationID());
            }else{
                fromTag="chat_notify";
                intent.putExtra("fromTag",fromTag);
            }

            intent.putExtra("bundle",chatBean2);
        }
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id is the request code, so each conversation has its own PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the latest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, this.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Alerts play for the first notification and then at most once per 3 seconds. For example,
        // messages at 0 s, 2 s and 4 s alert at 0 s and 4 s only.
        if(lastNotifyTime==0){
            builder.setDefaults( Notification.DEFAULT_ALL);
            lastNotifyTime=System.currentTimeMillis();
        }else{
            if(System.currentTimeMillis()-lastNotifyTime>3*1000){
                builder.setDefaults( Notification.DEFAULT_ALL);
                lastNotifyTime=System.currentTimeMillis();
            }
        }

        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        if (notificationChannel != null &&  Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            builder.setChannelId(notificationChannel.getId());
        }
        builder.setAutoCancel(true);
        Notification build = builder.build();
        if ( Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            if (notificationChannel != null) {
                // The channel must be registered before notify() on Android O and later.
                // Registering the same id again keeps the settings the user changed.
                this.manager.createNotificationChannel(notificationChannel);
            }
        }
        this.manager.notify(this.notificationId, build);
        acquireWakeLock();
        return this.notificationId;
    }
}
