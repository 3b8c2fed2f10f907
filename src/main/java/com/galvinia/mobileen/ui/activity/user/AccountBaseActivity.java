/*
 * Base for account screens that request image verification codes and SMS codes through
 * AccountApiService. loadData creates the service, so neither request works until loadData has
 * run. Subclasses choose the request types by overriding getImageCodeType and getSmsType, which
 * default to -1. They receive results through the onImageCodeResponse and getDeviceInfo hooks.
 * requestImageCode first asks whether an image code is needed. If it is, the response goes to
 * onImageCodeResponse; if not and sms is true, an SMS is sent straight away without a code.
 */
package com.galvinia.mobileen.ui.activity.user;

import io.reactivex.Observable;

import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.LoadingTransformer;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.request.ImageCodeRequestParams;
import com.galvinia.mobileen.comm.http.request.SendMsgParams;
import com.galvinia.mobileen.comm.http.response.ImageCodeResponse;
import com.galvinia.mobileen.comm.http.service.user.AccountApiService;
import com.galvinia.mobileen.comm.utils.ReflectMapper;
import com.galvinia.mobileen.ui.activity.BaseActivity;

public class AccountBaseActivity extends BaseActivity {
    /**
     * Null until loadData runs, so sendSmsCode and requestImageCode depend on loadData having run.
     */
    protected AccountApiService apiService;

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public void loadData() {
        apiService = ApiClient.getInstance().createService(AccountApiService.class);
    }

    @Override
    public int getContentLayoutId() {
        return -1;
    }

    /**
     * Hook run after an SMS send succeeds; it does nothing here and subclasses override it.
     */
    protected void getDeviceInfo() {

    }

    protected void onImageCodeResponse(ImageCodeResponse response) {}

    /**
     * code and codeKey come from the image-code step and are null when no image code was required.
     * The params object is turned into a request map field by field by ReflectMapper.
     */
    protected void sendSmsCode(String areaCode, String account, String code, String codeKey) {
        SendMsgParams params = new SendMsgParams();
        params.code = code;
        params.codeKey = codeKey;
        params.smsType=getSmsType();
        params.mobile=account;
        params.areaCode=areaCode;
        swipeHelper.bindRequest(apiService.sendMsgCode(ReflectMapper.toMap(params)), LoadingTransformer.LoadingType.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        // On success the user gets a toast, and then the getDeviceInfo hook runs.
                        AccountBaseActivity.this.showToast("send success");
                        AccountBaseActivity.this.getDeviceInfo();
                    }
                });
    }

    protected void requestImageCode(String areaCode, String account, boolean sms) {
        ImageCodeRequestParams params = new ImageCodeRequestParams();
        // Only the type and account go into this request; areaCode is kept solely for the
        // follow-up SMS.
        params.type = getImageCodeType();
        params.account = account;
        Observable<Response<ImageCodeResponse>> observable = apiService.getImageCode(ReflectMapper.toMap(params));
        swipeHelper.bindRequest(observable, LoadingTransformer.LoadingType.NORMAL)
                .subscribe(new ApiObserver<ImageCodeResponse>() {
                    @Override
                    protected void onData(ImageCodeResponse data) {
                        handleImageCode(data);
                    }

                    // super here is ApiObserver.onData, since this method sits inside the
                    // anonymous observer.
                    protected void handleImageCode(ImageCodeResponse response){
                        super.onData(response);
                        if (response.need) {
                            // Overwrites the response's codeKey with the value carried on the
                            // request params before handing it to the subclass.
                            response.codeKey = params.codeKey;
                            onImageCodeResponse(response);
                        } else {
                            // No image code is needed here, so when sms is true the SMS is sent
                            // immediately with a null code and key.
                            if (sms) {
                                sendSmsCode(areaCode, account, null, null);
                            }
                        }
                    }

                });
    }

    protected int getImageCodeType() {
        return -1;
    }

    protected int getSmsType() {
        return -1;
    }

    /**
     * Passes null for both area code and account, so any follow-up SMS in requestImageCode is sent
     * with those fields null.
     */
    protected void requestImageCodeOnly(boolean sms) {
        requestImageCode(null, null, sms);
    }
}
