/*
 * Turns actions from several screens into RxJava requests on user, contacts, auth and translation
 * repositories, converts each reply into beans and passes them to the calling view through
 * callbacks. Most request methods follow one pattern: raise a loading dialog, subscribe, add the
 * Disposable to the inherited disposables, then dismiss the dialog and branch on isSuccess, with
 * thrown errors logged and sent to a failure callback. Three paged lists (account flows,
 * blacklisted users, translate orders) share one pageIndex counter: a reload resets it to 1, and
 * each load-more advances it and steps back when nothing new arrives. The four repositories are
 * built with the presenter and set to null in onDestroy. A few synchronous helpers read or write
 * the auth and user sessions.
 */
package com.beldabex.frame_ui.presenter.main;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.applog.AppLogger;
import com.applog.ErrorTracker;
import com.beldabex.frame_bus.api.result.AppVersion;
import com.beldabex.frame_bus.api.result.FsResult;
import com.beldabex.frame_bus.api.result.SimpleResourceEntity;
import com.beldabex.frame_bus.api.result.contacts.ChatSessionEntity;
import com.beldabex.frame_bus.api.result.home.TranslateLanguageResult;
import com.beldabex.frame_bus.api.result.home.TranslateOrderResult;
import com.beldabex.frame_bus.api.result.mine.AccountFlowResult;
import com.beldabex.frame_bus.api.result.mine.AccountWalletResult;
import com.beldabex.frame_bus.api.result.mine.RechargePriceResult;
import com.beldabex.frame_bus.api.result.pay.PayOrderWechatResult;
import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_bus.data.PersistenceData;
import com.beldabex.frame_bus.data.db.tables.Conversation;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.remote.model.FeedbackRequest;
import com.beldabex.frame_bus.remote.model.OrderReportRequest;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.R;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.bean.config.EvaluatesBean;
import com.beldabex.frame_ui.bean.home.TranslateLanguageBean;
import com.beldabex.frame_ui.bean.home.TranslateOrderBean;
import com.beldabex.frame_ui.bean.mine.AccountFlowBean;
import com.beldabex.frame_ui.bean.mine.AccountWalletBean;
import com.beldabex.frame_ui.bean.mine.NativeLanguageBean;
import com.beldabex.frame_ui.bean.mine.RechargePriceBean;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.bean.pay.PayOrderWechatBean;
import com.beldabex.frame_ui.crash.BuglyReporter;
import com.beldabex.frame_ui.chat.DownloadManager;
import com.beldabex.frame_ui.chat.ChatPresenter;
import com.beldabex.frame_ui.api.config.AuthRepository;
import com.beldabex.frame_ui.api.config.ResultView;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.startup.AppUpdateView;
import com.beldabex.frame_ui.api.translate.TranslateLanguageListView;
import com.beldabex.frame_ui.api.translate.TranslatorModel;
import com.beldabex.frame_ui.api.user.ContactsRepository;
import com.beldabex.frame_ui.storage.AppCache;
import com.beldabex.frame_ui.util.FilePathHelper;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * Presenter shared by several screens. Each method casts getView() to the interface its callbacks
 * need, such as AuthView, WechatPayView or AccountFlowView. A method must only be called
 * from a view that implements that interface. Only uploadImages and checkAppUpdate check with
 * instanceof first.
 */
public class MainPresenter extends BasePresenter<BaseView> {

    /**
     * Holds every translate order page loaded since the last reloadTranslateOrders. The view
     * always receives this whole list, never only the newest page.
     */
    private ArrayList<TranslateOrderBean> translateOrders = new ArrayList<>();

    /**
     * One page counter shared by all three paged lists. Reloads set it to 1, and each load-more
     * raises it first, then lowers it again on an empty page, a failed reply or an error. Example:
     * reload leaves 1, load-more asks for page 2; if page 2 is empty the counter returns to 1, so
     * the next load-more asks for page 2 again. Because the counter is shared, paging two lists
     * through one presenter moves the same number.
     */
    private int pageIndex = 1;
    /**
     * Accumulated blacklist pages as UserBean, replaced by reloadUsers and extended by
     * loadMoreUsers.
     */
    private ArrayList<UserBean> users = new ArrayList<>();
    /**
     * Accumulated account flow pages, replaced by reloadAccountFlows and extended by
     * loadMoreAccountFlows.
     */
    private ArrayList<AccountFlowBean> accountFlows = new ArrayList<>();
    /**
     * The repositories are created along with the presenter and set to null in onDestroy. Only
     * signOut builds one again.
     */
    private UserRepository userRepository = new UserRepository();
    private AuthRepository authRepository = new AuthRepository();
    private ContactsRepository contactsRepository = new ContactsRepository();
    private TranslatorModel translateRepository = new TranslatorModel();


    /**
     * Passes the view to BasePresenter. Every method below reaches it through getView().
     */
    public MainPresenter(BaseView view) {
        super(view);
    }

    /**
     * Requests a card payment order for productId and hands the returned string to an AuthView. A
     * failed reply calls onPayPalOrderFailed and shows the server message. A thrown error calls
     * the same callback but shows no tip.
     */
    public void payByCard(String productId) {

        // Both the success and the error path call dismissLoadingDialog after the
        // showLoadingDialog raised here.
        getView().showLoadingDialog(5, false);

        // The Disposable goes into the shared disposables container, like every other request in
        // this presenter.
        disposables.add(userRepository.createPayPalOrder(productId)
                .subscribe(new Consumer<ApiResponse<String>>() {
                               @Override
                               public void accept(ApiResponse<String> resp) throws Exception {

                                   // The dialog is closed before the branch, so neither branch has
                                   // to close it.
                                   getView().dismissLoadingDialog();
                                   if (resp.isSuccess()) {

                                       ((AuthView) getView()).onPayPalOrderCreated(resp.getData());

                                   } else {

                                       ((AuthView) getView()).onPayPalOrderFailed();
                                       // The tip comes after the failure callback and shows the
                                       // message from the reply.
                                       getView().showTip(resp.getMessage());
                                   }
                               }
                           }


                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // The error path closes the dialog, logs, and reports failure without a
                        // tip.
                        getView().dismissLoadingDialog();
                        AppLogger.logException(t);
                        ((AuthView) getView()).onPayPalOrderFailed();
                    }
                }));
    }

    /**
     * Creates a WeChat payment order. On success the reply is converted to a PayOrderWechatBean
     * for launchWechatPay. A failed reply or an error calls showWechatLoading, and only a failed
     * reply also shows a tip.
     */
    public void payByWechat(String productId) {

        getView().showLoadingDialog(5, false);
        disposables.add(userRepository.createWechatOrder(productId)
                .subscribe(new Consumer<ApiResponse<PayOrderWechatResult>>() {
                    @Override
                    public void accept(ApiResponse<PayOrderWechatResult> resp) throws Exception {

                        getView().dismissLoadingDialog();
                        if (resp.isSuccess()) {
                            // Conversion happens only on success, so launchWechatPay never gets
                            // data from a failed reply.
                            PayOrderWechatBean data = PayOrderWechatBean.convertPayByWechat(resp.getData());
                            ((WechatPayView) getView()).launchWechatPay(data);
                        } else {

                            ((WechatPayView) getView()).showWechatLoading();
                            // The tip follows the view callback so the server message shows after
                            // the view state changes.
                            getView().showTip(resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {

                        // Closes the dialog and logs, with no tip. The view is told only through
                        // showWechatLoading.
                        getView().dismissLoadingDialog();
                        AppLogger.logException(t);
                        ((WechatPayView) getView()).showWechatLoading();
                    }
                }));

    }

    /**
     * Loads account flow page 1, 20 items per page, without a loading dialog. An empty page calls
     * showEmptyView. A non-empty page fills the fresh list and shows it. A failed reply or an
     * error calls finishLoadMore, and only the failed reply adds a tip.
     */
    public void reloadAccountFlows() {
        // A new list object is assigned instead of clearing the old one, so any list handed out
        // before is left unchanged.
        accountFlows = new ArrayList<>();
        pageIndex = 1;

        // Page 1 matches the pageIndex just set, so the next loadMoreAccountFlows asks for page 2.
        disposables.add(userRepository.getAccountFlows(1, 20)
                .subscribe(new Consumer<ApiResponse<List<AccountFlowResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<AccountFlowResult>> resp) throws Exception {

                        if (resp.isSuccess()) {

                            List<AccountFlowBean> flows = AccountFlowBean.convertAccountFlow(resp.getData());
                            // An empty first page leaves accountFlows empty and shows the empty
                            // state instead of a list.
                            if (flows.isEmpty()) {
                                ((AccountFlowView) getView()).showEmptyView();
                            } else {
                                // The first page fills the fresh list, and load-more appends to
                                // this same list afterwards.
                                accountFlows.addAll(flows);
                                ((AccountFlowView) getView()).showAccountFlow(accountFlows);
                            }
                        } else {

                            ((AccountFlowView) getView()).finishLoadMore();
                            getView().showTip(resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logException(throwable);
                        ((AccountFlowView) getView()).finishLoadMore();
                    }
                }));
    }

    /**
     * Reloads the blacklist from page 1 with 20 items per page, following the same pattern as
     * reloadAccountFlows but with UserListView callbacks. Failures call showLoadMoreEnd.
     */
    public void reloadUsers() {
        users = new ArrayList<>();
        pageIndex = 1;
        // Page 1 here agrees with pageIndex = 1 above, which loadMoreUsers advances.
        disposables.add(userRepository.getBlackList(1, 20)
                .subscribe(new Consumer<ApiResponse<List<UserResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<UserResult>> resp) throws Exception {

                        if (resp.isSuccess()) {
                            // Converts the raw user results into the UserBean items the view
                            // shows.
                            List<UserBean> orderItems = UserBean.convertUserList(resp.getData());
                            if (orderItems.isEmpty()) {
                                ((UserListView) getView()).showEmptyUserList();
                            } else {

                                // Added to the list that was just replaced, so it holds only page
                                // 1 after this call.
                                users.addAll(orderItems);
                                ((UserListView) getView()).showUserList(users);
                            }

                        } else {
                            ((UserListView) getView()).showLoadMoreEnd();
                            getView().showTip(resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        AppLogger.logException(throwable);
                        ((UserListView) getView()).showLoadMoreEnd();
                    }
                }));
    }

    /**
     * Reloads translate orders of the given status from page 1, 20 per page.
     * loadMoreTranslateOrders must get the same status for its pages to belong to this list. An
     * empty first page calls showRefreshing2. A failed reply or an error calls showNoOrders.
     */
    public void reloadTranslateOrders(int status) {

        translateOrders = new ArrayList<>();
        pageIndex = 1;
        // Requests page 1 to match the reset counter. status goes to the repository unchanged.
        disposables.add(translateRepository.loadOrdersPage(status, 1, 20)
                .subscribe(new Consumer<ApiResponse<List<TranslateOrderResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<TranslateOrderResult>> resp) throws Exception {

                        if (resp.isSuccess()) {

                            List<TranslateOrderBean> result = TranslateOrderBean.convertTranslateOrderList(resp.getData());
                            // An empty result takes a separate view path and leaves
                            // translateOrders empty.
                            if (result.isEmpty()) {

                                ((TranslateOrderView) getView()).showRefreshing2();
                            } else {
                                // Fills the fresh list. The view then receives that whole list.
                                translateOrders.addAll(result);
                                ((TranslateOrderView) getView()).showTranslateOrders(translateOrders);

                            }
                        } else {

                            ((TranslateOrderView) getView()).showNoOrders();
                            getView().showTip(resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        AppLogger.logException(throwable);
                        ((TranslateOrderView) getView()).showNoOrders();
                    }
                }));
    }

    /**
     * Sends the password change with a client id read from AppCache under the key USER_CLIENT_ID
     * and turned into a String. The ResultView gets onSuccess, onError(0, message) for a refused
     * reply, or onError(-1, null) for a thrown error, so the view can tell the two failures apart
     * by code.
     */
    public void changePassword(String ccCode, String phone, String password, String repeatPassword, String validateCode) {


        getView().showLoadingDialog(1, false);
        // String.valueOf turns whatever AppCache returns into the text passed to the repository.
        disposables.add(userRepository.changePassword(ccCode, phone, password, repeatPassword, validateCode, String.valueOf(AppCache.getInstance().get("USER_CLIENT_ID")))
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse resp) throws Exception {


                        // The dialog closes before either ResultView callback runs.
                        getView().dismissLoadingDialog();
                        if (resp.isSuccess()) {
                            ((ResultView) getView()).onSuccess();
                        } else {
                            ((ResultView) getView()).onError(0, resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // A thrown error has no server message, which is why onError below
                        // receives null.
                        getView().dismissLoadingDialog();
                        AppLogger.logException(throwable);
                        ((ResultView) getView()).onError(-1, null);
                    }
                }));

    }

    /**
     * Writes the value as the language in the auth session. getLanguage reads the same value back.
     */
    public void saveSetting(String setting) {
        SessionLocator.getInstance().getAuthSession().saveLanguage(setting);
    }

    /**
     * Sends the report directly when imagePaths is empty. Otherwise it uploads the images first and
     * attaches the paths they return as non-video resources.
     */
    public void submitComplaint(String guestUid, String reason, String description, List<String> imagePaths, int type, String orderId) {


        // One dialog covers both branches below. Each final consumer dismisses it.
        getView().showLoadingDialog(1, false);
        // The request is filled once here. Only the image branch adds a resource list later.
        OrderReportRequest request = new OrderReportRequest();
        request.guestUid = guestUid;
        request.reason = reason;
        request.description = description;
        request.type = type;
        request.orderId = orderId;


        // imagePaths must not be null, since isEmpty is called on it directly.
        if (imagePaths.isEmpty()) {

            disposables.add(userRepository.reportOrder(request)
                    .subscribe(new Consumer<ApiResponse>() {
                        @Override
                        public void accept(ApiResponse resp) throws Exception {

                            getView().dismissLoadingDialog();
                            if (resp.isSuccess()) {

                                ((ContentView) getView()).showContent();
                            } else {

                                ((ContentView) getView()).showError();
                                getView().showTip(resp.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) throws Exception {

                            getView().dismissLoadingDialog();
                            AppLogger.logException(t);
                            ((ContentView) getView()).showError();
                        }
                    }));

        } else {
            // An upload error is caught by onErrorReturn and turned into a default-built
            // ApiResponse, so the stream goes on to reportOrder instead of failing. The dialog is
            // dismissed here and again by the final consumer.
            disposables.add(userRepository.uploadImages(imagePaths)
                    .onErrorReturn(new Function<Throwable, ApiResponse<List<String>>>() {
                        @Override
                        public ApiResponse<List<String>> apply(Throwable throwable) throws Exception {
                            getView().dismissLoadingDialog();
                            AppLogger.logException(throwable);
                            // Whether this empty response counts as a success decides only whether
                            // images get attached. reportOrder runs either way.
                            return new ApiResponse<>();
                        }
                    }).flatMap(new Function<ApiResponse<List<String>>, Publisher<ApiResponse>>() {
                        @Override
                        public Publisher<ApiResponse> apply(ApiResponse<List<String>> resp) throws Exception {

                            // Only a successful upload with data attaches resources. Otherwise the
                            // report goes out with no images.
                            if (resp.isSuccess() && resp.getData() != null) {

                                List<SimpleResourceEntity> resources = new ArrayList<>();
                                for (String s : resp.getData()) {
                                    SimpleResourceEntity model = new SimpleResourceEntity();
                                    model.pic = s;
                                    model.isVideo = false;
                                    resources.add(model);
                                }
                                // request is shared with the outer method. The image list must be
                                // on it before reportOrder reads it on the next line.
                                request.resourcelModelList = resources;
                            }
                            // reportOrder is called in both cases, so a failed upload still sends
                            // a report, just without pictures.
                            return userRepository.reportOrder(request);
                        }
                    })
                    .subscribe(new Consumer<ApiResponse>() {
                        @Override
                        public void accept(ApiResponse resp) throws Exception {

                            // Both branches end in the same view callbacks: showContent on
                            // success, showError and a tip otherwise.
                            getView().dismissLoadingDialog();
                            if (resp.isSuccess()) {
                                ((ContentView) getView()).showContent();

                            } else {
                                ((ContentView) getView()).showError();
                                getView().showTip(resp.getMessage());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) throws Exception {

                            getView().dismissLoadingDialog();
                            AppLogger.logException(t);
                            ((ContentView) getView()).showError();
                        }
                    }));

        }


    }

    /**
     * Sends feedback with optional images. Unlike submitComplaint, a failed upload stops the
     * chain: the feedback request is replaced by an error reply, and an upload error reaches the
     * error consumer directly because there is no onErrorReturn.
     */
    public void submitFeedback(String desc, List<String> imgs, String contact) {

        getView().showLoadingDialog(1, false);
        FeedbackRequest request = new FeedbackRequest();
        request.description = desc;
        request.contacts = contact;

        // Holds whichever chain the branch below builds. It is subscribed once, further down.
        Flowable<ApiResponse> request1;
        if (imgs.isEmpty()) {
            request1 = userRepository.sendFeedback(request);
        } else {


            // The map step attaches resources to the request and passes the upload reply on
            // unchanged, so the next step can check whether it succeeded.
            request1 = userRepository.uploadImages(imgs).map(new Function<ApiResponse<List<String>>, ApiResponse>() {
                @Override
                public ApiResponse apply(@NonNull ApiResponse<List<String>> resp) throws Exception {

                    // Resources are attached only for a successful upload with data. A success
                    // with null data still leads to sendFeedback, without images.
                    if (resp.isSuccess() && resp.getData() != null) {
                        List<SimpleResourceEntity> resources = new ArrayList<>();
                        for (String str : resp.getData()) {

                            SimpleResourceEntity resource = new SimpleResourceEntity();
                            resource.pic = str;
                            resource.isVideo = false;
                            resources.add(resource);
                        }
                        request.resourcelModelList = resources;
                    }
                    return resp;
                }

            }).flatMap(new Function<ApiResponse, Publisher<? extends ApiResponse>>() {
                @Override
                public Publisher<? extends ApiResponse> apply(@NonNull ApiResponse resp) throws Exception {

                    // Only a successful upload reply leads to sending the feedback itself.
                    if (resp.isSuccess()) {
                        return userRepository.sendFeedback(request);
                    } else {
                        // A failed upload becomes a local error reply with code -1 and a fixed
                        // message. The subscriber shows that message and then showError.
                        return Flowable.just(ApiResponse.errResult(-1, "上传失败"));
                    }
                }
            });


        }


        // One subscriber handles both chains, so the view callbacks match whether or not images
        // were given.
        disposables.add(request1.subscribe(new Consumer<ApiResponse>() {
            @Override
            public void accept(ApiResponse resp) throws Exception {

                getView().dismissLoadingDialog();
                if (resp.isSuccess()) {

                    ((ContentView) getView()).showContent();
                } else {
                    getView().showTip(resp.getMessage());
                    ((ContentView) getView()).showError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // This error path reports through ErrorTracker instead of AppLogger and shows no
                // tip.
                ErrorTracker.track(throwable);
                getView().dismissLoadingDialog();

                ((ContentView) getView()).showError();
            }
        }));
    }

    /**
     * Sends updateFriendRemark with the given UserBean. On success the returned user is converted
     * and passed to updateUserStatus with 2. A failed reply or an error calls onFollowFinished.
     */
    public void updateUserInfo(UserBean userBean) {
        getView().showLoadingDialog(1, false);
        disposables.add(contactsRepository.updateFriendRemark(userBean)
                .subscribe(new Consumer<ApiResponse<UserResult>>() {
                    @Override
                    public void accept(ApiResponse<UserResult> httpResult) throws Exception {

                        getView().dismissLoadingDialog();

                        if (httpResult.isSuccess()) {

                            // The view receives the server's version of the user, not the bean
                            // that was passed in.
                            UserBean item = UserBean.convertUser(httpResult.getData());
                            ((UserActionView) getView()).updateUserStatus(2, item);
                        } else {

                            ((UserActionView) getView()).onFollowFinished();
                            getView().showTip(httpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        getView().dismissLoadingDialog();
                        AppLogger.logException(t);
                        ((UserActionView) getView()).onFollowFinished();
                    }
                }));
    }

    /**
     * Saves the profile without a loading dialog. The session is updated only after the server
     * accepts the change. Success and failure are reported through PayResultView callbacks.
     */
    public void saveUserProfile(UserBean userBean) {
        disposables.add(userRepository.updateUserProfile(userBean)
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse httpResult) throws Exception {

                        if (httpResult.isSuccess()) {

                            // Session fields are updated only after the server accepted the
                            // change, and only for non-empty values. Each field gets its own call,
                            // which keeps the other field as it is.
                            if (!TextUtils.isEmpty(userBean.nickname)) {
                                // The first argument is null, and the current portrait is read
                                // from the session so it is kept.
                                SessionLocator.getInstance().getUserSession().saveUserInfo(null, userBean.nickname, SessionLocator.getInstance().getUserSession().getPortrait());
                            }
                            if (!TextUtils.isEmpty(userBean.portrait)) {
                                // When both values are set, this call runs after the nickname call
                                // above and reads the nickname back from the session.
                                SessionLocator.getInstance().getUserSession().saveUserInfo(null, SessionLocator.getInstance().getUserSession().getNickname(), userBean.portrait);
                            }
                            ((PayResultView) getView()).onPaySuccess();
                        } else {

                            ((PayResultView) getView()).onPayFailed();
                            getView().showTip(httpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        AppLogger.logException(t);

                        ((PayResultView) getView()).onPayFailed();
                    }
                }));
    }

    /**
     * With isVideo, one path goes through uploadVideo and the view gets flag true. Otherwise all
     * paths go through uploadImages and the flag is false.
     */
    public void uploadImages(List<String> datas, boolean isVideo) {

        // One dialog covers both the video and the image branch.
        getView().showLoadingDialog(1, false);

        // The two branches differ in their reply type and in how they test success: resp_code on
        // an FsResult for video, getCode on an ApiResponse for images.
        if (isVideo) {

            // With isVideo only the first path is used. datas must hold at least one entry, or
            // get(0) throws after the loading state is raised but before any request starts.
            disposables.add(userRepository.uploadVideo(datas.get(0))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object t) throws Exception {

                            getView().dismissLoadingDialog();

                            // uploadVideo emits a plain Object. This branch expects an FsResult
                            // and treats resp_code 0 as success.
                            FsResult resp = (FsResult) t;
                            // Only resp_code 0 counts as success. Any other code goes to
                            // onUploadFailed.
                            if (resp.resp_code == 0) {

                                List<String> payload = new ArrayList<>();
                                // The single video path returned by the server is wrapped in a
                                // one-element list so both branches call the same
                                // showUploadedImages.
                                payload.add(resp.data);
                                if (getView() instanceof ImageUploadView) {
                                    ((ImageUploadView) getView()).showUploadedImages(payload, true);
                                }

                            } else {


                                if (getView() instanceof ImageUploadView) {
                                    ((ImageUploadView) getView()).onUploadFailed();
                                }

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) throws Exception {

                            getView().dismissLoadingDialog();
                            if (getView() instanceof ImageUploadView) {
                                ((ImageUploadView) getView()).onUploadFailed();
                            }
                        }
                    }));

        } else {

            // All image paths go up in one request. The view gets the returned list with flag
            // false.
            disposables.add(userRepository.uploadImages(datas).subscribe(new Consumer<ApiResponse<List<String>>>() {
                @Override
                public void accept(ApiResponse<List<String>> resp) throws Exception {

                    getView().dismissLoadingDialog();

                    // Success is tested as code 0 here, not through isSuccess as in the other
                    // replies.
                    if (resp.getCode() == 0) {
                        // The returned paths are copied into a new list before they reach the
                        // view.
                        List<String> payload = new ArrayList<>(resp.getData());
                        if (getView() instanceof ImageUploadView) {
                            ((ImageUploadView) getView()).showUploadedImages(payload, false);
                        }
                    } else {

                        if (getView() instanceof ImageUploadView) {
                            ((ImageUploadView) getView()).onUploadFailed();
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) throws Exception {

                    getView().dismissLoadingDialog();
                    if (getView() instanceof ImageUploadView) {
                        ((ImageUploadView) getView()).onUploadFailed();
                    }
                }


            }));


        }
    }


    /**
     * Switches the device language for the duration of the request. It is kept on success and put
     * back on failure. MessageView gets dismissLoading on success, or showMessage with the server
     * message, or null after a thrown error.
     */
    public void switchLanguage(String locale) {

        // The old language is read before refreshLanguage overwrites it, so it can be restored if
        // the request fails.
        String sourceLang = PersistenceData.getLanguage();
        // The new locale is stored before the request. It is put back to sourceLang on a failed
        // reply or an error, so it stays changed only when updateDeviceLanguage succeeds.
        FrameBusManager.getInstance().getPersistenceData().refreshLanguage(locale);

        // Dialog type 6 is used only here. The value is passed through to the view.
        getView().showLoadingDialog(6, false);
        disposables.add(userRepository.updateDeviceLanguage().subscribe(new Consumer<ApiResponse>() {
            @Override
            public void accept(ApiResponse httpResult) throws Exception {


                getView().dismissLoadingDialog();
                // On success the stored locale already holds the new value, so only the view is
                // updated.
                if (httpResult.isSuccess()) {

                    ((MessageView) getView()).dismissLoading();

                } else {

                    FrameBusManager.getInstance().getPersistenceData().refreshLanguage(sourceLang);
                    ((MessageView) getView()).showMessage(httpResult.getMessage());


                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {

                getView().dismissLoadingDialog();
                AppLogger.logException(t);

                // A thrown error puts the old language back just like a failed reply, but has no
                // message to show.
                FrameBusManager.getInstance().getPersistenceData().refreshLanguage(sourceLang);
                ((MessageView) getView()).showMessage(null);
            }
        }));
    }

    /**
     * Submits the rating for orderId. ProgressView gets hideProgress on success and showProgress
     * on a failed reply or an error, with a tip only for the failed reply.
     */
    public void rateOrder(String orderId, int star, String comment) {
        getView().showLoadingDialog(1, false);

        disposables.add(userRepository.rateOrder(orderId, star, comment)
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse result) throws Exception {

                        getView().dismissLoadingDialog();
                        if (result.isSuccess()) {

                            ((ProgressView) getView()).hideProgress();
                        } else {

                            ((ProgressView) getView()).showProgress();
                            getView().showTip(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        getView().dismissLoadingDialog();
                        AppLogger.logException(t);

                        ((ProgressView) getView()).showProgress();
                    }
                }));
    }

    /**
     * Adds userId as a friend. The converted reply goes to updateUserStatus with 0. Failures call
     * onFollowFinished.
     */
    public void addFriend(String userId) {

        getView().showLoadingDialog(1, false);
        disposables.add(contactsRepository.addFriend(userId)
                .subscribe(new Consumer<ApiResponse<UserResult>>() {
                    @Override
                    public void accept(ApiResponse<UserResult> httpResult) throws Exception {

                        getView().dismissLoadingDialog();
                        if (httpResult.isSuccess()) {

                            // Each request passes its own first argument to updateUserStatus: 0
                            // here, 1 in deleteFriend and 2 in updateUserInfo.
                            UserBean item = UserBean.convertUser(httpResult.getData());
                            ((UserActionView) getView()).updateUserStatus(0, item);
                        } else {

                            ((UserActionView) getView()).onFollowFinished();
                            getView().showTip(httpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {

                        getView().dismissLoadingDialog();
                        AppLogger.logException(t);
                        ((UserActionView) getView()).onFollowFinished();
                    }
                }));
    }

    /**
     * Sends 1 for blocked and 0 for unblocked, and passes the opposite value to updateUserItem.
     * Example: blocked true sends 1 and the view gets 0. Failures call onDeleteFinished.
     */
    public void setUserBlocked(String userId, boolean blocked) {
        getView().showLoadingDialog(1, false);

        disposables.add(
                contactsRepository.setBlocked(userId, blocked ? 1 : 0)
                        .subscribe(new Consumer<ApiResponse<UserResult>>() {
                            @Override
                            public void accept(ApiResponse<UserResult> httpResult) throws Exception {

                                getView().dismissLoadingDialog();
                                if (httpResult.isSuccess()) {

                                    // The converted server user goes to the view along with the
                                    // flipped flag.
                                    UserBean item = UserBean.convertUser(httpResult.getData());
                                    ((UserActionView) getView()).updateUserItem(!blocked ? 1 : 0, item);
                                } else {

                                    ((UserActionView) getView()).onDeleteFinished();
                                    getView().showTip(httpResult.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                getView().dismissLoadingDialog();
                                AppLogger.logException(t);
                                ((UserActionView) getView()).onDeleteFinished();
                            }
                        }));
    }

    /**
     * Cancels the account and then logs out, chained so logout runs only after the cancellation
     * succeeds. SubmitView gets onSubmitSuccess, a tip, or onSubmitFailed depending on where the
     * chain stopped.
     */
    public void cancelAccount() {

        getView().showLoadingDialog(1, false);

        disposables.add(userRepository.cancelAccount()
                .flatMap(new Function<ApiResponse, Publisher<ApiResponse>>() {
                    @Override
                    public Publisher<ApiResponse> apply(@NonNull ApiResponse resp) throws Exception {

                        if (resp.isSuccess()) {
                            // The logout reply reaches the subscriber as it is, code included.
                            return authRepository.logout();
                        } else {
                            // A refused cancellation keeps the server message but gets code -1,
                            // which the subscriber uses to show a tip instead of onSubmitFailed.
                            return Flowable.just(ApiResponse.errResult(-1, resp.getMessage()));
                        }
                    }
                })
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse httpResult) throws Exception {
                        getView().dismissLoadingDialog();
                        if (httpResult.isSuccess()) {

                            ((SubmitView) getView()).onSubmitSuccess();
                        } else {
                            // -1 marks a failure of the first step. A failed logout reply with any
                            // other code goes to onSubmitFailed.
                            if (httpResult.getCode() == -1) {

                                getView().showTip(httpResult.getMessage());
                            } else {
                                ((SubmitView) getView()).onSubmitFailed();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {

                        // A thrown error in either step is tracked and ends in onSubmitFailed with
                        // no tip.
                        ErrorTracker.track(t);
                        getView().dismissLoadingDialog();
                        ((SubmitView) getView()).onSubmitFailed();
                    }
                }));
    }

    /**
     * Fetches or creates a chat session for the user, opens the conversation, and then tells the
     * ChatOpenView to show it. A failed fetch passes the server message to onChatOpenFailed, and
     * thrown errors pass null.
     */
    public void openChat(UserBean userBean) {

        // A null user logs a warning and returns before the dialog is raised, so no dismiss is
        // needed.
        if (userBean == null) {
            AppLogger.logWarning("\u6253\u5f00\u804a\u5929\u754c\u9762\u65f6\u51fa\u73b0\u4e00\u4e2a\u95ee\u9898\uff1a\u7528\u6237\u4fe1\u606f\u4e3a\u7a7a\uff01");
            return;
        }

        getView().showLoadingDialog(1, false);
        // A new ChatPresenter is made for each call and used only for this chain of requests.
        ChatPresenter chatPresenter = new ChatPresenter();
        // The bean is built from userBean before any request. Its sessionId is filled in once the
        // session reply arrives.
        OpenChatBean openChatBean = OpenChatBean.convert(userBean);
        disposables.add(chatPresenter.fetchChatSession(userBean.id)
                .subscribe(new Consumer<ApiResponse<ChatSessionEntity>>() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void accept(ApiResponse<ChatSessionEntity> resp) throws Exception {

                        if (resp.isSuccess() && resp.getData() != null) {

                            // sessionId must be set before openChat reads the bean on the next
                            // line.
                            openChatBean.sessionId = resp.getData().getId();
                            // The Disposable of this nested subscription is added to disposables
                            // too, so it is disposed together with the outer one.
                            disposables.add(chatPresenter.openChat(openChatBean).subscribe(new Consumer<Conversation>() {
                                @Override
                                public void accept(Conversation conversation) throws Exception {

                                    // fill in missing title or avatar of the stored conversation
                                    if (TextUtils.isEmpty(conversation.nameTitle) || TextUtils.isEmpty(conversation.portrait)) {
                                        // The refresh is started and its result is not used here.
                                        // The view opens right after, without waiting for it.
                                        chatPresenter.refreshConversationUser(conversation);
                                    }
                                    // The dialog stays up across both requests and closes only
                                    // once the conversation arrives or a step fails.
                                    getView().dismissLoadingDialog();
                                    ((ChatOpenView) getView()).openChat(openChatBean);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable t) throws Exception {
                                    getView().dismissLoadingDialog();
                                    AppLogger.logException(t);
                                    ((ChatOpenView) getView()).onChatOpenFailed(null);
                                }
                            }));
                        } else {
                            // A successful reply with null data also ends here, with the server
                            // message.
                            getView().dismissLoadingDialog();
                            ((ChatOpenView) getView()).onChatOpenFailed(resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        getView().dismissLoadingDialog();
                        AppLogger.logException(t);
                        ((ChatOpenView) getView()).onChatOpenFailed(null);
                    }
                }));
    }

    /**
     * After this, every request method except signOut would call a method on a null repository, so
     * no other request may be started on a destroyed presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The repositories are dropped after the base teardown. Only signOut recreates
        // its repository, so the other request methods need a presenter that has not been
        // destroyed.
        userRepository = null;
        authRepository = null;
        contactsRepository = null;
        translateRepository = null;
    }

    /**
     * Removes userId as a friend. The converted reply goes to updateUserStatus with 1. Failures
     * call onFollowFinished.
     */
    public void deleteFriend(String userId) {

        getView().showLoadingDialog(1, false);

        disposables.add(contactsRepository.deleteFriend(userId)
                .subscribe(new Consumer<ApiResponse<UserResult>>() {
                    @Override
                    public void accept(ApiResponse<UserResult> httpResult) throws Exception {

                        getView().dismissLoadingDialog();
                        if (httpResult.isSuccess()) {

                            UserBean item = UserBean.convertUser(httpResult.getData());
                            ((UserActionView) getView()).updateUserStatus(1, item);
                        } else {

                            ((UserActionView) getView()).onFollowFinished();
                            getView().showTip(httpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        getView().dismissLoadingDialog();
                        AppLogger.logException(t);
                        ((UserActionView) getView()).onFollowFinished();
                    }
                }));

    }

    /**
     * Starts the APK download and returns right away. Progress and results go only to
     * speechCallback, which is passed through unchanged.
     */
    public void downloadApk(String versionName, String downloadUrl, DownloadManager.SpeechCallback speechCallback) {

        // The download address is resolved from downloadUrl before the download is handed to the
        // shared DownloadManager.
        String path = FilePathHelper.resolvePath(downloadUrl);
        DownloadManager.getInstance().downloadTranslateApk(path, versionName, true, speechCallback);
    }

    /**
     * Compares the installed versionCode with the server's latestVersion and tells an
     * AppUpdateView whether an update exists. Other views get no update callback, and no dialog is
     * raised for them, though dismissLoadingDialog is still called on every reply and error.
     */
    public void checkAppUpdate(int t) {

        if (getView() instanceof AppUpdateView) {
            getView().showLoadingDialog(1, false);
        }

        // The crash reporter gets the current client id before the request, so reports from this
        // check carry it.
        BuglyReporter.getInstance().setUserId(SessionLocator.getInstance().getUserSession().getClientId());
        disposables.add(authRepository.getAppVersion(t)
                .subscribe(new Consumer<AppVersion>() {
                    @Override
                    public void accept(AppVersion appVersion) throws Exception {

                        getView().dismissLoadingDialog();
                        // A missing reply or missing data counts as no update.
                        if (appVersion == null || appVersion.data == null) {

                            if (getView() instanceof AppUpdateView) {
                                ((AppUpdateView) getView()).showNoUpdate();
                            }
                            return;
                        }

                        PackageManager pm = FrameContext.getInstance().getApplication().getPackageManager();
                        // If getPackageInfo throws, accept is left and RxJava passes the exception
                        // to the error consumer below, which closes the dialog.
                        PackageInfo packageInfo = pm.getPackageInfo(FrameContext.getInstance().getApplication().getPackageName(), 0);


                        int verCode = packageInfo.versionCode;
                        AppLogger.logInfo("获取app版本，当前版本：" + verCode + " 服务器版本：" + appVersion.data.latestVersion);
                        // An update is offered only when the server version is strictly higher.
                        // Example: installed 12 and server 13 gives showUpdate, while 13 and 13
                        // gives showNoUpdate. The last argument is true only when
                        // supportUpdateType equals 1.
                        if (verCode < appVersion.data.latestVersion) {

                            if (getView() instanceof AppUpdateView) {
                                ((AppUpdateView) getView()).showUpdate(appVersion.data.id, appVersion.data.webUrl, appVersion.data.latestVersion, appVersion.data.supportUpdateType == 1 ? true : false);
                            }

                        } else {
                            if (getView() instanceof AppUpdateView) {
                                ((AppUpdateView) getView()).showNoUpdate();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {

                        // The error path logs and reports, then clears the loading state.
                        AppLogger.logError(t);
                        BuglyReporter.getInstance().reportException(new Throwable("获取app版本信息异常: " + t.getLocalizedMessage()));
                        // The dialog is closed last on this path. No update callback runs after an
                        // error.
                        getView().dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Reads the evaluates list straight from the auth session.
     */
    public List<EvaluatesBean> getEvaluates() {
        return SessionLocator.getInstance().getAuthSession().getEvaluates();
    }

    /**
     * Returns the language that saveSetting stored.
     */
    public String getLanguage() {
        return SessionLocator.getInstance().getAuthSession().getLanguage();
    }

    /**
     * Builds TranslateLanguageBean objects from the native languages that loadTranslateLanguages
     * saved, copying the same five fields in the same order. The for-each needs a non-null list
     * from the session. An empty stored list gives an empty result.
     */
    public List<TranslateLanguageBean> getTranslateLanguages() {

        List<NativeLanguageBean> languages = SessionLocator.getInstance().getAuthSession().getNativeLanguages();
        List<TranslateLanguageBean> result = new ArrayList<>();
        for (NativeLanguageBean language : languages) {

            TranslateLanguageBean translate = new TranslateLanguageBean(language.getBaiduCode(), language.getCode(), language.getDisplayName(), language.getInputTxtHint(), language.getAliyunKey());
            result.add(translate);
        }
        return result;
    }

    /**
     * Loads the translate orders for one orderId in a single request. It does not touch
     * translateOrders or pageIndex, and the view gets the converted result directly. Callbacks are
     * the same as in reloadTranslateOrders.
     */
    public void loadTranslateOrderList(String orderId) {

        getView().showLoadingDialog(4, false);
        disposables.add(translateRepository.loadTranslateOrders(orderId)
                .subscribe(new Consumer<ApiResponse<List<TranslateOrderResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<TranslateOrderResult>> resp) throws Exception {

                        getView().dismissLoadingDialog();
                        if (resp.isSuccess()) {

                            List<TranslateOrderBean> result = TranslateOrderBean.convertTranslateOrderList(resp.getData());
                            if (result.isEmpty()) {

                                ((TranslateOrderView) getView()).showRefreshing2();
                            } else {
                                ((TranslateOrderView) getView()).showTranslateOrders(result);
                            }

                        } else {
                            ((TranslateOrderView) getView()).showNoOrders();
                            getView().showTip(resp.getMessage());
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        getView().dismissLoadingDialog();
                        AppLogger.logException(throwable);
                        ((TranslateOrderView) getView()).showNoOrders();
                    }
                }));
    }

    /**
     * Linear search for the first entry whose displayName equals the given one, returning its
     * code. Example: with entries whose (displayName, code) pairs are (A, x) and (A, y), the name
     * A gives x.
     */
    public String findLanguageCode(String displayName, List<TranslateLanguageBean> current) {
        if (current == null) {
            return null;
        }

        for (TranslateLanguageBean languageBean : current) {

            // TextUtils.equals is null-safe, so a null displayName matches an entry whose
            // displayName is null. The first match wins. null means there is no list or no match.
            if (TextUtils.equals(displayName, languageBean.displayName)) {
                return languageBean.code;
            }
        }
        return null;
    }

    /**
     * The inverse of findLanguageCode: it returns the displayName of the first entry with the
     * given code, or null when the list is null or no entry matches. A null code matches an entry
     * whose code is null.
     */
    public String findLanguageDisplayName(String code, List<TranslateLanguageBean> current) {

        if (current == null) {
            return null;
        }

        for (TranslateLanguageBean languageBean : current) {

            if (TextUtils.equals(code, languageBean.code)) {
                return languageBean.displayName;
            }
        }
        return null;
    }

    /**
     * Loads the recharge price list. A successful reply is converted and shown, and a failed reply
     * or an error calls showRechargeEmpty, with a tip only for the failed reply.
     */
    public void getRechargePrices() {

        getView().showLoadingDialog(4, false);
        disposables.add(userRepository.getRechargePriceList()
                .subscribe(new Consumer<ApiResponse<List<RechargePriceResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<RechargePriceResult>> resp) throws Exception {

                        getView().dismissLoadingDialog();
                        if (resp.isSuccess()) {

                            List<RechargePriceBean> datas = RechargePriceBean.convertRechargePrice(resp.getData());
                            ((RechargePriceView) getView()).showRechargePrices(datas);
                        } else {
                            ((RechargePriceView) getView()).showRechargeEmpty();
                            getView().showTip(resp.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {

                        getView().dismissLoadingDialog();
                        AppLogger.logException(t);
                        ((RechargePriceView) getView()).showRechargeEmpty();
                    }
                }));
    }

    /**
     * Same handling as getRechargePrices, but the data comes from getRechargePriceOptions.
     */
    public void loadRechargeOptions() {

        getView().showLoadingDialog(4, false);
        disposables.add(userRepository.getRechargePriceOptions()
                .subscribe(new Consumer<ApiResponse<List<RechargePriceResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<RechargePriceResult>> resp) throws Exception {


                        getView().dismissLoadingDialog();
                        if (resp.isSuccess()) {

                            List<RechargePriceBean> datas = RechargePriceBean.convertRechargePrice(resp.getData());
                            ((RechargePriceView) getView()).showRechargePrices(datas);
                        } else {
                            ((RechargePriceView) getView()).showRechargeEmpty();
                            getView().showTip(resp.getMessage());
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {

                        getView().dismissLoadingDialog();
                        AppLogger.logException(t);
                        ((RechargePriceView) getView()).showRechargeEmpty();
                    }
                }));
    }

    /**
     * Loads translation languages without a dialog. Each one gets a speech recognizer key from
     * string resources chosen by its code: zh_CN uses the zh key, en_US the en key, and any other
     * code the id key. The list is saved to the auth session, where getTranslateLanguages reads
     * it, and is also shown to the view.
     */
    public void loadTranslateLanguages() {


        disposables.add(translateRepository.loadLanguages()
                .subscribe(new Consumer<ApiResponse<List<TranslateLanguageResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<TranslateLanguageResult>> resp) throws Exception {

                        if (resp.isSuccess()) {
                            List<NativeLanguageBean> languages = new ArrayList<>();
                            // With null data nothing is saved to the session, and the view below
                            // receives the conversion of an empty list.
                            if (resp.getData() != null) {
                                for (TranslateLanguageResult ret : resp.getData()) {

                                    // The code is compared exactly, so a value such as zh_TW falls
                                    // through to the last branch.
                                    if (TextUtils.equals("zh_CN", ret.code)) {

                                        languages.add(new NativeLanguageBean(ret.baiduCode, ret.code, ret.displayName, ret.inputTxtHint, FrameContext.getInstance().getApplication().getResources().getString(R.string.aliyun_speech_recognizer_key_zh)));
                                    } else if (TextUtils.equals("en_US", ret.code)) {

                                        languages.add(new NativeLanguageBean(ret.baiduCode, ret.code, ret.displayName, ret.inputTxtHint, FrameContext.getInstance().getApplication().getResources().getString(R.string.aliyun_speech_recognizer_key_en)));
                                    } else {

                                        languages.add(new NativeLanguageBean(ret.baiduCode, ret.code, ret.displayName, ret.inputTxtHint, FrameContext.getInstance().getApplication().getResources().getString(R.string.aliyun_speech_recognizer_key_id)));
                                    }
                                }
                                // Saving replaces the stored native languages only when the reply
                                // carried data.
                                SessionLocator.getInstance().getAuthSession().saveNativeLanguages(languages);
                            }

                            // The view gets TranslateLanguageBean objects, not the
                            // NativeLanguageBean list that was stored.
                            List<TranslateLanguageBean> nativeLs = TranslateLanguageBean.convertTranslate(languages);


                            ((TranslateLanguageListView) getView()).showLanguageList(nativeLs);
                        } else {

                            ((TranslateLanguageListView) getView()).hideLanguageList();
                            getView().showTip(resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logException(throwable);
                        ((TranslateLanguageListView) getView()).hideLanguageList();
                    }
                }));
    }

    /**
     * Loads another user's profile without a dialog. A failed reply with code 150078 calls
     * showEditFailed. Any other failed code, and any thrown error, calls showEditSuccess. A tip is
     * shown only for failed replies.
     */
    public void loadUserInfo(String userId) {

        disposables.add(userRepository.getUserInfo(userId)
                .subscribe(new Consumer<ApiResponse<UserResult>>() {
                    @Override
                    public void accept(ApiResponse<UserResult> resp) throws Exception {

                        if (resp.isSuccess()) {

                            ((UserInfoView) getView()).showUserInfo(UserBean.convertUser(resp.getData()));
                        } else {
                            // Only this exact code goes to showEditFailed.
                            if (resp.getCode() == 150078) {
                                ((UserInfoView) getView()).showEditFailed();
                            } else {
                                ((UserInfoView) getView()).showEditSuccess();
                            }
                            getView().showTip(resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {


                        AppLogger.logException(t);
                        ((UserInfoView) getView()).showEditSuccess();
                    }
                }));
    }

    /**
     * Same reply handling as loadUserInfo, but for the current user, and thrown errors are also
     * reported to the crash reporter.
     */
    public void loadSelfProfile() {

        disposables.add(userRepository.getCurrentUser()
                .subscribe(new Consumer<ApiResponse<UserResult>>() {
                    @Override
                    public void accept(ApiResponse<UserResult> resp) throws Exception {

                        if (resp.isSuccess()) {

                            ((UserInfoView) getView()).showUserInfo(UserBean.convertUser(resp.getData()));
                        } else {
                            if (resp.getCode() == 150078) {
                                ((UserInfoView) getView()).showEditFailed();
                            } else {
                                ((UserInfoView) getView()).showEditSuccess();
                            }
                            getView().showTip(resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {

                        AppLogger.logException(t);
                        // The reported Throwable carries only the message of the original error,
                        // not its stack.
                        BuglyReporter.getInstance().reportException(new Throwable("获取个人信息数据异常: " + t.getLocalizedMessage()));
                        ((UserInfoView) getView()).showEditSuccess();
                    }
                }));
    }

    /**
     * Reads the client id from the user session, the same value checkAppUpdate hands to the crash
     * reporter.
     */
    public String getCurrentUserId() {
        return SessionLocator.getInstance().getUserSession().getClientId();
    }

    /**
     * Loads the wallet list without a dialog. A successful reply is converted and shown, while a
     * failed reply or an error calls showWalletEmpty.
     */
    public void loadWallet() {


        disposables.add(userRepository.getWalletList()
                .subscribe(new Consumer<ApiResponse<List<AccountWalletResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<AccountWalletResult>> resp) throws Exception {

                        if (resp.isSuccess()) {

                            ((AccountWalletView) getView()).showWalletList(AccountWalletBean.convertAccountWallet(resp.getData()));
                        } else {
                            ((AccountWalletView) getView()).showWalletEmpty();
                            getView().showTip(resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {

                        AppLogger.logException(t);
                        ((AccountWalletView) getView()).showWalletEmpty();
                    }
                }));
    }

    /**
     * Fetches the next account flow page and appends it to accountFlows. The counter is stepped
     * back on an empty page, a failed reply or an error, so a later attempt asks for the same
     * page.
     */
    public void loadMoreAccountFlows() {

        // Pre-increment: after a reload the counter is 1 and this request asks for page 2. The
        // captured index stays fixed even if pageIndex changes before the reply.
        int index = ++pageIndex;
        disposables.add(userRepository.getAccountFlows(index, 20)
                .subscribe(new Consumer<ApiResponse<List<AccountFlowResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<AccountFlowResult>> resp) throws Exception {

                        if (resp.isSuccess()) {

                            List<AccountFlowBean> flows = AccountFlowBean.convertAccountFlow(resp.getData());

                            if (flows.isEmpty()) {

                                ((AccountFlowView) getView()).finishRefresh();
                                // An empty page undoes the increment, so the counter keeps
                                // pointing at the last page that returned items.
                                pageIndex--;
                            } else {
                                // The new items are appended, and the whole list goes to the view,
                                // not only the new page.
                                accountFlows.addAll(flows);

                                ((AccountFlowView) getView()).appendAccountFlow(accountFlows);
                            }
                        } else {

                            ((AccountFlowView) getView()).hideLoading();
                            // A refused reply also undoes the increment, so the next load-more
                            // retries the same page.
                            pageIndex--;
                            getView().showTip(resp.getMessage());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {

                        AppLogger.logException(t);
                        ((AccountFlowView) getView()).hideLoading();
                        // A thrown error undoes the increment as well, keeping the counter in line
                        // with accountFlows.
                        pageIndex--;

                    }
                }));
    }

    /**
     * Paging for the blacklist, with the same counter rules as loadMoreAccountFlows and
     * UserListView callbacks.
     */
    public void loadMoreUsers() {
        int index = ++pageIndex;
        disposables.add(userRepository.getBlackList(index, 20)
                .subscribe(new Consumer<ApiResponse<List<UserResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<UserResult>> resp) throws Exception {

                        if (resp.isSuccess()) {

                            List<UserBean> orderItems = UserBean.convertUserList(resp.getData());
                            if (orderItems.isEmpty()) {

                                ((UserListView) getView()).hideRefreshView();

                                // Steps back after an empty page, so the next call asks for this
                                // page again.
                                pageIndex--;
                            } else {
                                // Appends to the list started by reloadUsers and passes the whole
                                // list on.
                                users.addAll(orderItems);
                                ((UserListView) getView()).appendUserList(users);

                            }

                        } else {

                            ((UserListView) getView()).showLoadMoreError();
                            // A failed reply steps back too, leaving users unchanged.
                            pageIndex--;
                            getView().showTip(resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {

                        AppLogger.logException(t);
                        ((UserListView) getView()).showLoadMoreError();
                        // Error path: same rollback and view callback as a failed reply, minus the
                        // tip.
                        pageIndex--;

                    }
                }));
    }

    /**
     * Paging for translate orders of the given status, with the same counter rules as the other
     * load-more methods. status should match the last reloadTranslateOrders call.
     */
    public void loadMoreTranslateOrders(int status) {

        int index = ++pageIndex;
        // The captured page number is sent with the status and the fixed page size of 20.
        disposables.add(translateRepository.loadOrdersPage(status, index, 20)
                .subscribe(new Consumer<ApiResponse<List<TranslateOrderResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<TranslateOrderResult>> resp) throws Exception {

                        if (resp.isSuccess()) {

                            List<TranslateOrderBean> result = TranslateOrderBean.convertTranslateOrderList(resp.getData());
                            if (result.isEmpty()) {

                                ((TranslateOrderView) getView()).hideRefreshing();
                                // An empty page undoes the increment.
                                pageIndex--;
                            } else {
                                // Appends to the list from reloadTranslateOrders, and the view
                                // gets the whole accumulated list.
                                translateOrders.addAll(result);
                                ((TranslateOrderView) getView()).appendTranslateOrders(translateOrders);
                            }
                        } else {

                            ((TranslateOrderView) getView()).showLoadMoreFailed();
                            // A failed reply also undoes the increment before the tip.
                            pageIndex--;
                            getView().showTip(resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        AppLogger.logException(throwable);
                        ((TranslateOrderView) getView()).showLoadMoreFailed();
                        // Error rollback, so the counter and translateOrders stay in step.
                        pageIndex--;
                    }
                }));
    }

    /**
     * Calls logout() on its own, without the account cancellation that cancelAccount runs first.
     */
    public void signOut() {

        // The dialog is raised before the repository check, and both consumers close it.
        getView().showLoadingDialog(1, false);

        // onDestroy sets authRepository to null, so it is rebuilt here before use. The other
        // repository fields get no such check.
        if (authRepository == null) {
            authRepository = new AuthRepository();
        }
        // SubmitView gets onSubmitSuccess for a successful reply and onSubmitFailed for a failed
        // reply or an error, with no tip in either case.
        disposables.add(authRepository.logout().subscribe(new Consumer<ApiResponse>() {
            @Override
            public void accept(ApiResponse httpResult) throws Exception {


                getView().dismissLoadingDialog();
                if (httpResult.isSuccess()) {

                    ((SubmitView) getView()).onSubmitSuccess();

                } else {

                    ((SubmitView) getView()).onSubmitFailed();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {

                getView().dismissLoadingDialog();
                AppLogger.logException(t);
                ((SubmitView) getView()).onSubmitFailed();
            }
        }));
    }

    /**
     * Same reply handling as payByCard, except that failures call onCancel on a RechargeResultView.
     */
    public void payByAlipay(String productId) {

        // Dialog type 5 is also used by the other payment methods.
        getView().showLoadingDialog(5, false);
        disposables.add(userRepository.createAliPayOrder(productId)
                .subscribe(new Consumer<ApiResponse<String>>() {
                    @Override
                    public void accept(ApiResponse<String> resp) throws Exception {

                        getView().dismissLoadingDialog();

                        // The returned string goes to showRechargeResult as it is.
                        if (resp.isSuccess()) {

                            ((RechargeResultView) getView()).showRechargeResult(resp.getData());
                        } else {
                            ((RechargeResultView) getView()).onCancel();
                            getView().showTip(resp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        getView().dismissLoadingDialog();
                        // Thrown errors are logged and end in onCancel, just like a refused reply
                        // but without a tip.
                        AppLogger.logException(t);
                        ((RechargeResultView) getView()).onCancel();

                    }
                }));

    }


}
