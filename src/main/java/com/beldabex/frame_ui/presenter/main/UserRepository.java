/*
 * Turns user-centre actions into RxJava Flowables. Most methods get an API group from the
 * FrameBusManager singleton's client, build one request and wrap it with the inherited
 * applySchedulers. The class holds no fields; shared state lives in the FrameBusManager,
 * ChatSessionManager and SessionLocator singletons. Two calls add side effects inside map,
 * clearing chat messages after account cancellation and syncing a local contact after a user
 * lookup, and these run only when a response passes through. The image and video uploads return
 * the data repository's Flowable directly, without applySchedulers.
 */
package com.beldabex.frame_ui.presenter.main;

import android.text.TextUtils;

import com.applog.AppLog;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.mine.AccountFlowResult;
import com.beldabex.frame_bus.api.result.mine.AccountWalletResult;
import com.beldabex.frame_bus.api.result.mine.RechargePriceResult;
import com.beldabex.frame_bus.api.result.pay.PayOrderWechatResult;
import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.remote.model.FeedbackRequest;
import com.beldabex.frame_bus.remote.model.OrderReportRequest;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.base.BaseRepository;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.chat.message.FriendEvent;
import com.beldabex.frame_ui.manager.SessionLocator;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户中心仓库。<br>
 * 负责账户流水、用户列表、用户资料编辑等用户中心远端请求。
 */
public class UserRepository extends BaseRepository {

    /**
     * 用户对订单评分。
     *
     * @param orderId 订单ID。
     * @param star 星级。
     * @param comment 评价标签。
     * @return 统一返回体 {@link ApiResponse}。
     */
    public Flowable<ApiResponse> rateOrder(String orderId, int star, String comment){
        // Unlike the other requests here, this one goes through the chat API; the response is
        // passed on untouched.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getChatApi().rateOrder(orderId, star, comment));
    }

    /**
     * 请求远端接口，成功后清理本地会话数据。
     *
     * @return 统一返回体 {@link ApiResponse}。
     */
    public Flowable<ApiResponse> cancelAccount(){
        // The cleanup sits inside map, so it runs only when a response arrives and reports
        // success. A failed response or a stream error leaves local messages in place, and the
        // same response object is returned either way.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().cancelAccount().map(new Function<ApiResponse, ApiResponse>() {
            @Override
            public ApiResponse apply(@NonNull ApiResponse response) throws Exception {
                if (response.isSuccess()){
                    ChatSessionManager.getInstanceOrNull().deleteAllUserMessages();
                }

                return response;
            }
        }));
    }

    /**
     * 获取账户流水列表。
     *
     * @param page     页码。
     * @param pageSize 每页条数。
     * @return 远端返回的账户流水分页结果。
     */
    public Flowable<ApiResponse<List<AccountFlowResult>>> getAccountFlows(int page, int pageSize) {
        // page and pageSize are forwarded as given, with no range check here.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().getAccountFlow(page, pageSize));
    }

    /**
     * 获取黑名单分页结果。
     *
     * @param page     页码。
     * @param pageSize 每页条数。
     * @return 远端返回的黑名单分页结果。
     */
    public Flowable<ApiResponse<List<UserResult>>> getBlackList(int page, int pageSize) {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().getBlackList(page, pageSize));
    }

    /**
     * 获取充值套餐列表。
     *
     * @return 远端返回的充值套餐列表。
     */
    public Flowable<ApiResponse<List<RechargePriceResult>>> getRechargePriceList() {
        // This price method and the next one return the same result type but call different
        // endpoints: this one calls getPayConfig, the next one getRechargePrices.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().getPayConfig());
    }

    /**
     * 获取充值金额选项。
     *
     * @return 远端返回的充值金额选项。
     */
    public Flowable<ApiResponse<List<RechargePriceResult>>> getRechargePriceOptions() {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().getRechargePrices());
    }

    /**
     * 获取用户信息。
     *
     * @param userId 用户 ID；为空时查询当前登录用户信息，非空时查询指定用户信息并同步到本地联系人。
     * @return 远端返回的用户中心用户信息。
     */
    public Flowable<ApiResponse<UserResult>> getUserInfo(String userId) {
        // TextUtils.isEmpty treats null and "" alike, so both go to the getAmount endpoint and
        // skip the contact sync below.
        if (TextUtils.isEmpty(userId)){
            return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().getAmount());
        }

        // A non-empty id is fetched by guest id, and the map step writes the result into the local
        // contacts table before the response reaches the subscriber.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().getUserByGuestId(userId)
                .map(new Function<ApiResponse<UserResult>, ApiResponse<UserResult>>() {
                    @Override
                    public ApiResponse<UserResult> apply(@NonNull ApiResponse<UserResult> userResultApiResponse) throws Exception {
                        // Sync happens only for a successful response that carries data; anything
                        // else is passed through unchanged.
                        if (userResultApiResponse.isSuccess() && userResultApiResponse.getData() != null) {

                            // The lookup is keyed by the logged-in user's id plus the fetched
                            // user's id, so each logged-in account keeps its own contact rows.
                            Contacts db = FrameBusManager.getInstance().getBusinessDatabase()
                                    .contactsDao().searchContacts(
                                            ChatSessionManager.getInstanceOrNull().getCurrentUserId(),
                                            userResultApiResponse.getData().id
                                    );//从本地数据库查询联系人记录
                            // A new record is seeded with both key ids so the insert-or-replace
                            // below creates the row under the same keys the lookup uses.
                            if (db == null) {//本地不存在联系人数据则新建
                                db = new Contacts();
                                db.setLoginClientId(ChatSessionManager.getInstanceOrNull().getCurrentUserId());
                                db.setClientID(userResultApiResponse.getData().id);
                            }
                            // Computed before the setters run, so it compares the stored values
                            // with the response. For example, a stored nickname "A" and a response
                            // name "B" give true. A fresh record has an unset nickname, so any
                            // non-null name marks it changed. Sex counts only when the response
                            // carries one.
                            boolean isUpdate = !TextUtils.equals(db.getNickname(), userResultApiResponse.getData().getName()) ||
                                    !TextUtils.equals(db.getPortrait(), userResultApiResponse.getData().portrait) ||
                                    db.getContactType() != userResultApiResponse.getData().friendStatus ||
                                    (userResultApiResponse.getData().sex != null && db.getSex() != userResultApiResponse.getData().sex);

                            // Fields (sex only when present) are written and the record saved on
                            // every successful fetch, changed or not.
                            if (userResultApiResponse.getData().sex != null) {
                                // A null sex in the response keeps whatever sex is already stored.
                                db.setSex(userResultApiResponse.getData().sex); //更新性别
                            }
                            db.setNickname(userResultApiResponse.getData().getName()); //更新昵称
                            db.setPortrait(userResultApiResponse.getData().portrait);//更新头像
                            db.setContactType(userResultApiResponse.getData().friendStatus); //更新好友状态

                            //更新本地联系人数据
                            FrameBusManager.getInstance().getBusinessDatabase().contactsDao().insertOrReplaceContacts(db);
                            // Only a real change is logged and announced; an unchanged fetch still
                            // saves the record but stays silent.
                            if (isUpdate) {
                                AppLog.b("联系人数据已更新" +
                                        "\nuid：" + db.getClientID() +
                                        "\n昵称：" + db.getNickname() +
                                        "\n好友状态：" + db.getContactType() +
                                        "\n头像：" + db.getPortrait() +
                                        "\n性别：" + db.getSex());

                                // The event carries only the client id, so RxBus subscribers must
                                // look up any other details themselves.
                                RxBus.getInstance().post(new FriendEvent(db.getClientID()));
                            }
                        }

                        return userResultApiResponse;
                    }
                }));
    }

    /**
     * 获取当前登录用户信息。
     *
     * @return 远端返回的当前用户信息。
     */
    public Flowable<ApiResponse<UserResult>> getCurrentUser() {
        // This is a separate endpoint from getUserInfo with an empty id, which calls getAmount
        // instead.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().getCurrentUser());
    }

    /**
     * 获取账户、钱包列表。
     *
     * @return 远端返回的钱包列表。
     */
    public Flowable<ApiResponse<List<AccountWalletResult>>> getWalletList() {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().getWalletList());
    }

    /**
     * 创建支付宝支付订单。
     *
     * @param productId 商品 ID。
     * @return 远端返回的支付参数。
     */
    public Flowable<ApiResponse<String>> createAliPayOrder(String productId) {
        // The payment parameters come back as a single string inside the response.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().getAliPayOrder(productId));
    }

    /**
     * 创建 PayPal 支付订单，币种固定为 USD。
     *
     * @param productId 商品 ID。
     * @return 远端返回的订单数据。
     */
    public Flowable<ApiResponse<String>> createPayPalOrder(String productId) {
        // The currency argument is always USD; callers pass only the product id.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().createPayPalOrder(productId, "USD"));
    }

    /**
     * 创建微信支付订单。
     *
     * @param productId 商品 ID。
     * @return 远端返回的微信支付订单结果。
     */
    public Flowable<ApiResponse<PayOrderWechatResult>> createWechatOrder(String productId) {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().getWechatPayOrder(productId));
    }

    /**
     * 修改密码。
     *
     * @param ccCode 国家区号。
     * @param phone 手机号。
     * @param password 新密码。
     * @param repeatPassword 确认密码。
     * @param validateCode 验证码。
     * @param uid 用户 ID。
     * @return 远端返回的修改结果。
     */
    public Flowable<ApiResponse> changePassword(String ccCode, String phone, String password, String repeatPassword, String validateCode, String uid) {
        // All six values are forwarded as given; password and repeatPassword are not compared
        // here.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().changePassword(ccCode, phone, password, repeatPassword, validateCode, uid));
    }

    /**
     * 记录用户查看订单。
     *
     * @param request 用户查看订单请求参数。
     * @return 远端返回的记录结果。
     */
    public Flowable<ApiResponse> reportOrder(OrderReportRequest request) {
        // Sent to the submitComplaint endpoint.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().submitComplaint(request));
    }

    /**
     * 提交意见反馈。
     *
     * @param request 意见反馈请求参数。
     * @return 远端返回的反馈提交结果。
     */
    public Flowable<ApiResponse> sendFeedback(FeedbackRequest request) {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi().submitFeedback(request));
    }

    /**
     * 修改用户资料。
     *
     * <p>仅将非空字段加入请求体。</p>
     *
     * @param updateUserBean 待修改的用户资料。
     * @return 远端返回的资料修改结果。
     */
    public Flowable<ApiResponse> updateUserProfile(UserBean updateUserBean) {
        // The map is built fresh on each call and gets keys only for fields that are set. For
        // example, a nickname of "Tom" with everything else empty sends {"nickname": "Tom"}, and
        // an all-empty bean sends an empty map.
        Map<String, Object> data = new HashMap<>();
        // Because empty strings are skipped, this call cannot clear a text field on the server.
        if (!TextUtils.isEmpty(updateUserBean.portrait)) {
            data.put("portrait", updateUserBean.portrait);
        }
        if (!TextUtils.isEmpty(updateUserBean.nickname)) {
            data.put("nickname", updateUserBean.nickname);
        }
        if (!TextUtils.isEmpty(updateUserBean.sourceLanguage)) {
            data.put("sourceLanguage", updateUserBean.sourceLanguage);
        }
        if (!TextUtils.isEmpty(updateUserBean.birthday)) {
            data.put("birthday", updateUserBean.birthday);
        }
        // sex is checked only for null, so any non-null value is sent.
        if (updateUserBean.sex != null) {
            data.put("sex", updateUserBean.sex);
        }

        return applySchedulers(FrameBusManager.getInstance().getApiClient().getWalletApi()
                .updateUser(data));
    }

    /**
     * 上传多张图片。
     *
     * @param files 待上传文件列表。
     * @return 统一返回体 {@link ApiResponse}。
     */
    public Flowable<ApiResponse<List<String>>> uploadImages(List<String> files) {
        // Compression and upload are handled by the data repository; the Flowable is returned
        // without applySchedulers.
        return FrameBusManager.getInstance().getDataRepository().compressAndUploadImages(files);
    }

    /**
     * Returns the data repository's Flowable as is, typed as Object and without applySchedulers.
     */
    public Flowable<Object> uploadVideo(String videoPath) {
        return FrameBusManager.getInstance().getDataRepository().processAndUploadVideo(videoPath);
    }

    /**
     * 更新设备语言，按当前登录状态选择不同接口请求。
     *
     * @return 远端返回结果。
     */
    public Flowable<ApiResponse> updateDeviceLanguage() {
        // Login state is read when this method is called, not when the Flowable is subscribed, so
        // the endpoint is fixed at that moment.
        if (SessionLocator.getInstance().getUserSession().isLoggedIn()) {
            return applySchedulers(FrameBusManager.getInstance().getApiClient().getAuthApi().updateLanguage());
        }
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getAuthApi().updateUnLoginLanguage());
    }
}
