/*
 * Repository that wraps translation and chat-session calls on FrameBusManager's API client and
 * passes each through applySchedulers from BaseRepository before returning the Flowable. Most
 * methods hand the server response on unchanged. loadTranslator, createOrder and cancelOrder also
 * map each successful response into an update of ChatSessionManager's shared robot translation
 * state, then pass the same response on. These updates run inside map, so they happen only when a
 * response is emitted to a subscriber.
 */
package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.contacts.ChatSessionEntity;
import com.beldabex.frame_bus.api.result.home.TranslateLanguageResult;
import com.beldabex.frame_bus.api.result.home.TranslateOrderResult;
import com.beldabex.frame_bus.api.result.home.TranslatorDtoResult;
import com.beldabex.frame_bus.api.result.home.TranslatorResult;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.base.BaseRepository;
import com.beldabex.frame_ui.bean.home.SeekForTranslatorBean;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class TranslatorModel extends BaseRepository {

    public Flowable<ApiResponse<ChatSessionEntity>> loadChatSession(String uid) {
        // Requests the chat session for uid, with a fixed 0 as the first argument to the contacts
        // API.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getContactsApi().getChatSession(0, uid));
    }

    public Flowable<ApiResponse<List<TranslateOrderResult>>> loadTranslateOrders(String orderId) {
        // Fetches by a single orderId, but the result is still typed as a list, as the API returns
        // it.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateApi().getOrders(orderId));
    }

    /**
     * status, page and pageSize go to the server as given; no bounds are checked here.
     */
    public Flowable<ApiResponse<List<TranslateOrderResult>>> loadOrdersPage(int status, int page, int pageSize) {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateApi().getOrdersPage(status, page, pageSize));
    }


    public Flowable<ApiResponse<TranslateLanguageResult>> loadLanguage(String uid) {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateApi().getLanguage(uid));
    }

    public Flowable<ApiResponse<List<TranslateLanguageResult>>> loadLanguages() {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateApi().getLanguages());
    }

    public Flowable<ApiResponse<List<TranslateOrderResult>>> loadOrdersByStatus(String guestUid, String orderId, Integer status) {
        // status is a boxed Integer, so a null value is passed through to the API call as given.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateApi().getOrdersByStatus(guestUid, orderId, status));
    }

    public Flowable<ApiResponse<TranslateOrderResult>> seekTranslator(SeekForTranslatorBean bean) {
        // Reads seven fields of bean in this order: destUid, source, dest, duration, levels,
        // rewardAmount, findRemark. A null bean throws NullPointerException here, before any
        // Flowable is returned.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateApi()
                .seekTranslator(bean.destUid, bean.source, bean.dest, bean.duration, bean.levels, bean.rewardAmount, bean.findRemark));
    }

    /**
     * On success with data, a translator turns robot translation on for sourceLang, destLang and
     * its cuid. A robotType of 2 leaves the state unchanged, and no translator turns it off.
     * Failure or null data changes nothing, and the response is always passed through.
     */
    public Flowable<ApiResponse<TranslatorDtoResult>> loadTranslator(String destUid, String sourceLang, String destLang){
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateApi()
                .getTranslator(destUid, sourceLang, destLang).map(new Function<ApiResponse<TranslatorDtoResult>, ApiResponse<TranslatorDtoResult>>() {
                    @Override
                    public ApiResponse<TranslatorDtoResult> apply(@NonNull ApiResponse<TranslatorDtoResult> apiResponse) throws Exception {
                        if(apiResponse.isSuccess() && apiResponse.getData() != null){
                            TranslatorResult translator = apiResponse.getData().translator;
                            if(translator != null){
                                if(apiResponse.getData().translator.robotType != 2) {
                                    // The state is keyed by the sourceLang and destLang that were
                                    // requested, not by values from the response, together with
                                    // the translator's cuid.
                                    ChatSessionManager.getInstanceOrNull().updateRobotTranslateState(true, sourceLang, destLang, translator.cuid);
                                }
                            }else{
                                // Turning translation off clears the languages and the id together
                                // by passing null for all three.
                                ChatSessionManager.getInstanceOrNull().updateRobotTranslateState(false, null, null, null);
                            }
                        }
                        return apiResponse;
                    }
                }));
    }


    public Flowable<ApiResponse> createOrder(String uids, String translatorId, String sourceLang,
                                             String destLang, long duration, boolean isRobot, boolean isTranslated) {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateApi().createOrder(uids, translatorId, sourceLang, destLang, duration)
                .map(new Function<ApiResponse, ApiResponse>() {
                    @Override
                    public ApiResponse apply(@NonNull ApiResponse apiResponse) throws Exception {
                        // Only a successful response touches robot state. A failed response is
                        // returned exactly as it came.
                        if(apiResponse.isSuccess()){
                            if (isRobot) {
                                // For a robot order, translatorId is stored as the id next to the
                                // two languages, and isRobot is always true at this point.
                                ChatSessionManager.getInstanceOrNull().updateRobotTranslateState(isRobot, sourceLang, destLang, translatorId);
                            } else {
                                //如果当前正在聊天的是机器人，并且机器人正在翻译，立即终止
                                if (ChatSessionManager.getInstanceOrNull().isRobotTranslating(ChatSessionManager.getInstanceOrNull().getChatUid(true))) {
                                    // The state is turned off only when isRobotTranslating reports
                                    // true for the uid from getChatUid(true); otherwise nothing
                                    // changes.
                                    ChatSessionManager.getInstanceOrNull().updateRobotTranslateState(false, null, null, null);
                                }
                            }
                        }
                        // The same response object is returned on every path, so callers see the
                        // server result unchanged.
                        return apiResponse;
                    }
                }));
    }

    /**
     * orderId only goes to the API. The robot state check on success uses the current chat uid
     * from getChatUid(true), not the cancelled order.
     */
    public Flowable<ApiResponse> cancelOrder(String orderId) {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateApi().cancelOrder(orderId)
                .map(new Function<ApiResponse, ApiResponse>() {
                    @Override
                    public ApiResponse apply(@NonNull ApiResponse apiResponse) throws Exception {
                        if(apiResponse.isSuccess()){
                            // After a successful cancel, robot translation is cleared only if that
                            // chat is currently robot-translating.
                            if (ChatSessionManager.getInstanceOrNull().isRobotTranslating(ChatSessionManager.getInstanceOrNull().getChatUid(true))) {
                                ChatSessionManager.getInstanceOrNull().updateRobotTranslateState(false, null, null, null);
                            }
                        }
                        return apiResponse;
                    }
                }));
    }
}
