/*
 * Rewrites a request's target from its base_url header, then stamps every request with client
 * headers. The bank-card path is resolved against UrlConfig.baseUrl, and for GET or DELETE with a
 * query it also gets a key from signQuery. Three other fixed values redirect to fixed hosts.
 * Finally the base_url header is removed, and the token, app, device, version, language, platform
 * and device id headers are added from PersistenceData.
 */
package com.beldabex.frame_bus.net;

import android.text.TextUtils;

import com.beldabex.frame_bus.data.PersistenceData;
import com.beldabex.frame_bus.network.util.HashUtils;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestHeaderInterceptor implements Interceptor {

    private String signQuery(String query){
        //第一步把请求参数根据"&"进行分割,例如 "cUid=xxxx&cToken=xxxx" 变成数组["cUid=xxxx", "cToken=xxxx"].
        String[] pairs = query.split("&");
        String[] keys = new String[pairs.length];
        String[] values = new String[pairs.length];
        Map<String, String> params = new HashMap<>();

        //第二步,拆分每个参数的键和值.
        for (int i = 0; i < pairs.length; i++) {
            // The -1 limit keeps an empty value after a trailing equals sign, and a pair with no
            // equals sign gets an empty value.
            String[] kv = pairs[i].split("=", -1);
            keys[i] = kv[0];
            values[i] = kv.length > 1 ? kv[1] : "";
            params.put(keys[i], values[i]);
        }
        //第三步,按照键排序后计算签名
        String sortedQuery = buildSortedQuery(keys, values);
        // Only the sorted original parameters are hashed. key, cPlatform and cLanguage are
        // appended after signing, so they are not part of the signed string.
        String sign = HashUtils.hash(sortedQuery);
        return sign;
    }
    private String buildSortedQuery(String[] keys, String[] values) {
        int i = 0;
        // Keys sort by String.compareTo, so uppercase comes before lowercase, and a repeated key
        // keeps only its last value: b=2&a=1&b=3 becomes a=1&b=3.
        Map<String, String> map = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        for (i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }
        i = 0;
        StringBuilder sortedQuery = new StringBuilder();
        for (String key : map.keySet()) {
            if (i ==0){
                sortedQuery.append(key + "=");
            }else {
                sortedQuery.append("&" + key + "=");
            }
            i++;
            sortedQuery.append(map.get(key));
        }
        return sortedQuery.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // A missing header leaves path null, which matches none of the fixed values below, so the
        // URL is left alone.
        String path = chain.request().header("base_url");
        if (!TextUtils.isEmpty(path)) {
            if (TextUtils.equals(path, "user/idCard/bankcard4cAuthentication")){
                String type = chain.request().method();
                // The method is compared in lower case. Any other method, like a GET or DELETE
                // without a query, goes to baseUrl plus the path with no query at all.
                if (TextUtils.equals("get", type.toLowerCase()) || TextUtils.equals("delete", type.toLowerCase())){
                    if (TextUtils.isEmpty(chain.request().url().query())){
                        builder.url(UrlConfig.baseUrl + path);
                    }else {
                        String query = chain.request().url().query();
                        builder.url(UrlConfig.baseUrl + path + "?"
                                + query + "&key=" + signQuery(query)
                                + "&cPlatform=2&cLanguage=zh_CN");
                    }

                }else {
                    builder.url(UrlConfig.baseUrl + path);
                }
            }
        }


        //自定义http解析器
        if (TextUtils.equals(path, "HParser_HHTML")) {
            builder.url("http://content-dumper.translator.example/HParser/HHTML.ashx");
        }


        //支付配置自定义接口
        if (TextUtils.equals(path, "pay_test")) {
            builder.url("https://config.payment.example/hqpz.asmx/GetPz");
        }
        if (TextUtils.equals(path, "pay_test01")) {
            builder.url("http://pay.payment.example/route.aspx");
        }

        // Removed before sending, so the routing header never reaches the server.
        builder.removeHeader("base_url");
        String token = PersistenceData.getAccessToken();
        String language = PersistenceData.getLanguage();
        // The token and language are read on every request, so a login or a language change
        // applies to the next call.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        // addHeader appends rather than replaces, so a header the request already carries would be
        // sent twice.
        builder.addHeader("cApp", String.valueOf(0));
        builder.addHeader("cDevice", String.valueOf(0));
        builder.addHeader("ApiVersion", "1.003");
        if (!TextUtils.isEmpty(language)) {
            builder.addHeader("cLanguage", language);
        } else {
            builder.addHeader("cLanguage", "zh_CN");
        }
        builder.addHeader("cPlatform", "0");
        String udid = PersistenceData.getDeviceId();
        if (!TextUtils.isEmpty(udid)) {
            builder.addHeader("udid", udid);
        }
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }
}
