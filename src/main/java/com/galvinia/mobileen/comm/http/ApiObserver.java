/*
 * RxJava observer for Response envelopes that turns the server code into one of three outcomes. On
 * success the data goes to onData and then the whole response to onResponse. On a token-expiry
 * code it shows a toast, opens the login screen chosen by a stored flag and clears the login
 * session. Any other code toasts the server's message. Transport errors toast a generic text, and
 * a socket timeout also drops both cached ApiClient singletons. Subclasses override onData and
 * onResponse, and the showError(false) constructor silences the toasts only.
 */
package com.galvinia.mobileen.comm.http;

import io.reactivex.Observer;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.comm.utils.ActivityStack;
import com.galvinia.mobileen.comm.utils.AppPreferences;
import com.galvinia.mobileen.comm.utils.LoginSession;
import com.galvinia.mobileen.ui.activity.user.CompanyLoginActivity;
import com.galvinia.mobileen.ui.activity.user.LoginByPhoneActivity;

import java.net.SocketTimeoutException;

import io.reactivex.disposables.Disposable;

public class ApiObserver<T> implements Observer<Response<T>> {

    /**
     * Only gates toasts; the login redirect and session clearing on token expiry still happen when
     * this is false.
     */
    private boolean showError = true;

    private Disposable disposable;

    public ApiObserver() {

    }

    public ApiObserver(boolean showError) {
        this.showError = showError;
    }


    /**
     * The stored isCompanyLogin flag picks the login screen, which is started from the top
     * activity of ActivityStack with request code 3; SINGLE_TOP avoids a second copy when that
     * screen is already on top.
     */
    private void redirectToLogin() {
        boolean isCompanyLogin = AppPreferences.getInstance(JJRWAApplication.getInstance())
                .getValue("isCompanyLogin", Boolean.class);
        Intent loginIntent = new Intent();
        loginIntent.setClass(
                ActivityStack.getInstance().currentActivity(), isCompanyLogin ?
                        CompanyLoginActivity.class : LoginByPhoneActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityStack
                .getInstance()
                .currentActivity().startActivityForResult(loginIntent, 3);
    }


    @Override
    public void onComplete() {}

    @Override
    public void onSubscribe(Disposable disposable) {
        // Kept so dispose() can cancel the subscription later, which needs onSubscribe to have run
        // first.
        this.disposable = disposable;
    }

    @Override
    public void onNext(Response<T> response) {
        handleResponse(response);
    }


    /**
     * Empty hook, called after onData and only for success codes.
     */
    protected void onResponse(Response<T> response) {

    }

    protected void onData(T data) {

    }


    protected void showToast(String text) {
        if (showError) {
            Activity activity = ActivityStack.getInstance().currentActivity();
            if (activity != null) {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            showToast("request time out try again");
            // After a timeout both ApiClient singletons are discarded, so the next getInstance
            // call builds a new client and reloads identity.
            ApiClient.getInstance().clearInstances();
        } else {
            showToast("network request error try again");
        }
        Log.e("TAG", String.valueOf(e.getMessage()));
    }

    public void handleResponse(Response<T> response) {
        // Server time is saved before onData runs, so the success hooks run after the save.
        if (response.code.equals(ResultCode.success.getCode())) {
            AppPreferences.getInstance(ActivityStack.getInstance().currentActivity()).saveServerTime(response.responseTime);
            onData(response.data);
            this.onResponse(response);
        } else if (response.code.equals(ResultCode.token_out.getCode())) {
            showToast("登录信息已过期,请重新登录");
            // The login screen is opened before LoginSession.clearLoginInfo runs.
            redirectToLogin();
            LoginSession.clearLoginInfo();
        } else {
            String message = response.message;
            showToast(message);
        }
    }


    public void dispose() {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
