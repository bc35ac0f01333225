/*
 * Static entry points for the app's REST calls. Each method asks Api.getService() for one
 * endpoint's Observable and hands it, with the caller's Observer, to ApiSubscribe. ApiSubscribe
 * runs the request on the IO scheduler and delivers the results on the Android main thread.
 */
package com.belnono.itech.network;

import com.belnono.itech.model.BaseReponse;
import com.belnono.itech.model.FirmwareInfo;
import com.belnono.itech.model.LoginReponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApiHelper {

    /**
     * Subscribing and disposing happen on Schedulers.io(), while onNext, onError and onComplete
     * reach the observer on the main thread, so callers can update views directly. The raw types
     * let every endpoint's Observable share this one path.
     */
    public static void ApiSubscribe(Observable apiObservable, Observer observer) {
        apiObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void get_firmware_info(Observer<BaseReponse<FirmwareInfo>> observer, int type) {
        ApiSubscribe(Api.getService().get_firmware_info(type), observer);
    }

    public static void register(Observer<BaseReponse<LoginReponse>> observer, String appType, String firstName, String lastName, String username, String email, String password) {
        ApiSubscribe(Api.getService().register(appType, firstName, lastName, username, email, password), observer);
    }


    public static void login(Observer<BaseReponse<LoginReponse>> observer, String appType, String username, String password) {
        ApiSubscribe(Api.getService().login(appType, username, password), observer);
    }

    /**
     * Only this wrapper takes a raw BaseReponse observer, matching the one endpoint that declares
     * no payload type.
     */
    public static void upThirdUserInfo(Observer<BaseReponse> observer, String appType, String username) {
        ApiSubscribe(Api.getService().upThirdUserInfo(appType, username), observer);
    }

    public static void findPassword(Observer<BaseReponse<LoginReponse>> observer, String appType, String email) {
        ApiSubscribe(Api.getService().findPassword(appType, email), observer);
    }

    public static void resetPassword(Observer<BaseReponse<LoginReponse>> observer, String username, String password) {
        ApiSubscribe(Api.getService().resetPassword(username, password), observer);
    }
}
