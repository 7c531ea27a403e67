package com.beldabex.translate;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.applog.AppLogger;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.translate.chat.ChatActivity;
import com.beldabex.translate.common.ComplaintActivity;
import com.beldabex.translate.common.ProtocolActivity;
import com.beldabex.translate.mine.ExpenseDetailActivity;
import com.beldabex.translate.mine.PersonalHomepageActivity;
import com.beldabex.translate.mine.account.MyAccountActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @Name 路由管理类
 * @Effect 实现跳转页面时传递指定key，跳转至指定页面
 */
public class RouteManager {
    private static RouteManager instance;
    /**
     * Null until registerRoutes runs; navigate calls find on it directly.
     */
    private RouteTable routes;

    public static RouteManager getInstance() {
        if (instance == null) {
            instance = new RouteManager();
        }

        return instance;
    }

    /**
     * 注册路由表
     */
    public void registerRoutes() {
        routes = RouteTable.getInstance("translateUserClient")
                .register("message/chat", ChatActivity.class)   // 聊天页
                .register("user/userInfo", PersonalHomepageActivity.class)   // 个人主页
                .register("payment/account", MyAccountActivity.class)    // 我的账户
                .register("guide/web", ProtocolActivity.class)   // 协议页
                .register("chat/complaint", ComplaintActivity.class)   // 投诉
                .register("translationOrder/orderDetails", ExpenseDetailActivity.class)   // 消费详情
        ;
    }

    /**
     * 跳转
     */
    public void navigate(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            AppLogger.error("跳转路由为空，请检查！");
            return;
        }

        // A bare path such as "message/chat" is rejected because it lacks "://".
        if (!path.contains("://") || !path.contains("/")) {
            AppLogger.error("不规范的路由地址，请检查！\n" + path);
            return;
        }

        if (path.contains("?")) {  // 带参数
            //scheme://path?args
            String key = path.substring(0, path.indexOf("?"));
            String args = path.substring(path.indexOf("?") + 1, path.length());
            Class routeClass = routes.find(key);
            if (routeClass == null) {
                AppLogger.error("未注册的路由key！\n" + "key: " + key + "\n" + "params: " + args);
                return;
            }

            // Matched by simple class name; whatever arguments the route carries are ignored and
            // the page always opens with type 6.
            if (TextUtils.equals(routeClass.getSimpleName(), "ProtocolActivity")) { // 服务协议
                ProtocolActivity.startWithType(activity, 6);
                return;
            }

            // Unlike the single-argument branch, this one adds no fromChat flag and does not
            // convert anything for the chat page; "a=1&b=2" simply becomes extras a="1" and b="2".
            if (args.contains("&")) {   // 有多个参数
                String[] argArrays = args.split("&");
                Intent intent = new Intent(activity, routeClass);
                for (String argArray : argArrays) {
                    // A pair without "=" or without a value goes in with an empty value,
                    // and text after a second "=" stays part of the value.
                    // Values go in as String extras.
                    String[] pair = argArray.split("=", 2);
                    intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
                }
                activity.startActivity(intent);
            } else {    // 只有一个参数
                // Splits at the first "=" only, so "uid=7" gives key "uid" and value "7", and
                // "uid" alone gives an empty value.
                String[] argArrays = args.split("=", 2);
                String argValue = argArrays.length > 1 ? argArrays[1] : "";
                if (TextUtils.equals(routeClass.getSimpleName(), "ChatActivity")) { // 聊天页面
                    // The chat page drops the argument name and receives the converted value under
                    // the extra "data".
                    activity.startActivity(new Intent(activity, routeClass).putExtra("data", OpenChatBean.convert(argValue)));
                } else {
                    // Every other page gets the argument as a String extra plus fromChat set to
                    // true.
                    activity.startActivity(new Intent(activity, routeClass).putExtra(argArrays[0], argValue).putExtra("fromChat", true));
                }
            }

        } else {    // 不带参数
            //scheme://path
            Class routeClass = routes.find(path);
            if (routeClass == null) {
                AppLogger.error("未注册的路由key！\n" + "key: " + path);
                return;
            }
            activity.startActivity(new Intent(activity, routeClass));
        }
    }


    /**
     * 路由表
     */
    public static class RouteTable {
        /**
         * Shared by every getInstance call, whatever scheme is passed.
         */
        public static RouteTable instance;
        private String scheme;
        private Map<String, Class> routeMap = new HashMap<>();

        public static RouteTable getInstance(String scheme) {
            if (instance == null) {
                instance = new RouteTable();
            }
            // The scheme is overwritten on every call; entries already stored keep the prefix they
            // were registered with.
            instance.setScheme(scheme);
            return instance;
        }

        public RouteTable register(String path, Class routeClass) {
            // Registering the same path again replaces the earlier class; returning the shared
            // instance allows chained calls.
            routeMap.put(this.scheme + "://" + path, routeClass);
            return instance;
        }

        public Class find(String path) {
            // Exact string match; returns null for an unregistered key.
            return routeMap.get(path);
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }
    }
}
