/*
 * Uploads images in two network steps. First it fetches an upload policy from the service chosen
 * by UploadType. Then it posts each image as a multipart form, with the policy's token, to the
 * policy's host. File and byte-array inputs both go through doUpload, which turns every element
 * into a JPEG-typed request body. The posts are merged and the caller gets one onSuccess with all
 * collected responses. Work runs on the IO scheduler and callbacks arrive on the Android main
 * thread. A failure at either step reaches onFailure through ApiObserver's showToast hook.
 */
package com.galvinia.mobileen.comm.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.Response;
import com.galvinia.mobileen.comm.http.response.UploadImgResponse;
import com.galvinia.mobileen.comm.http.service.ApiService;
import com.galvinia.mobileen.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobileen.comm.http.service.news.QuestionnaireApiService;
import com.galvinia.mobileen.comm.http.service.user.MineApiService;
import com.galvinia.mobileen.entity.common.UploadImagePolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @function 上传图片
 */
public class ImageUploader {

    public enum UploadType {
        AVATAR("avatar"),
        BURST("baoliao"),
        FEEDBACK("feedback"),
        EXHIBITION_NOTE("exhibition_note"),
        QUESTIONNAIRE("Questionnaire");

        public String value;

        UploadType(String value) {
            this.value = value;
        }
    }

    /**
     * onSuccess gets responses in the order the posts finish, not in input order.
     */
    public interface UploadCallback {
        void onSuccess(List<UploadImgResponse> responses);

        void onFailure(String msg);
    }

    /**
     * Wraps a single path as a one-element file list. This method does not check whether the file
     * exists.
     */
    public static void uploadFile(String path, UploadType type, UploadCallback callback) {
        List<File> list = new ArrayList<>();
        list.add(new File(path));
        uploadFiles(list, type, callback);
    }

    public static void uploadFiles(List<File> files, UploadType type, UploadCallback callback) {
        doUpload(files, type, callback);
    }

    public static void uploadBytes(List<byte[]> bytes, UploadType type, UploadCallback callback) {
        doUpload(bytes, type, callback);
    }

    /**
     * The raw List lets File and byte[] lists share this path; any element that is not a File is
     * cast to byte[].
     */
    private static void doUpload(final List files, UploadType type, final UploadCallback callback) {
        // Filled by the inner observer on the main thread and handed whole to onSuccess after
        // every post completes.
        final List<UploadImgResponse> responses = new ArrayList<>();

        Observable<Response<UploadImagePolicy>> observable = null;
        switch (type) {
            case FEEDBACK:
                observable = ApiClient.getInstance()
                        .createService(MineApiService.class)
                        .aliPolicyFeedback();

                break;
            case AVATAR:
                observable = ApiClient.getInstance()
                        .createService(MineApiService.class)
                        .aliPolicyAvatar();

                break;
            case BURST:
                observable = ApiClient.getInstance()
                        .createService(MineApiService.class)
                        .aliPolicyBurst();

                break;
            case EXHIBITION_NOTE:
                observable = ApiClient.getInstance()
                        .createService(ExhibitionApiService.class)
                        .aliPolicyNote();

                break;
            case QUESTIONNAIRE:
                observable = ApiClient.getInstance()
                        .createService(QuestionnaireApiService.class)
                        .aliPolicyNote();

                break;
            // Every current constant has a case, so this branch is reached only by a constant
            // added without one.
            default:
                callback.onFailure("upload type error");
                return;
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UploadImagePolicy>() {
                    @Override
                    protected void onData(UploadImagePolicy policy) {
                        super.onData(policy);
                        // One post is built per element, and its form filename comes from the
                        // index: img_0.jpg, img_1.jpg, and so on.
                        List<Observable<Response<UploadImgResponse>>> observables = new ArrayList<>();
                        //通过源文件得到RequestBody对象。
                        for (int i = 0; i < files.size(); i++) {
                            Object object = files.get(i);
                            RequestBody file = null;
                            if (object instanceof File) {
                                File f = (File) object;
                                // Every element is labelled image/jpg, whatever its real format.
                                file = RequestBody.create(MediaType.parse("image/jpg"), f);
                            } else {
                                byte[] data = (byte[]) object;
                                file = RequestBody.create(MediaType.parse("image/jpg"), data);
                            }

                            //创建MultipartBody.Builder对象。
                            MultipartBody requestBody = new MultipartBody.Builder()
                                    .addFormDataPart("token", policy.policy)
                                    .addFormDataPart("file", String.format("img_%1$d.jpg", i), file)
                                    .setType(MultipartBody.FORM)
                                    .build();

                            // Creating the call does not send it; the request starts only when the
                            // merged observable is subscribed.
                            Observable<Response<UploadImgResponse>> observable = ApiClient.getInstance()
                                    .createService(ApiService.class)
                                    .post(policy.host, requestBody);

                            observables.add(observable);
                        }

                        // merge runs all posts together and completes only after each one has
                        // completed. With an empty input list it completes at once, and onSuccess
                        // receives an empty list.
                        Observable.merge(observables)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiObserver<UploadImgResponse>() {
                                    @Override
                                    protected void onData(UploadImgResponse response) {
                                        super.onData(response);
                                        responses.add(response);
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        callback.onSuccess(responses);
                                    }

                                    @Override
                                    protected void showToast(String msg) {
                                        super.showToast(msg);
                                        // Disposing the merged subscription stops posts that are
                                        // still in flight once one post reports a failure.
                                        dispose();
                                        callback.onFailure(msg);
                                    }
                                });
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        // A failed policy request ends the upload before any image is sent.
                        callback.onFailure(msg);
                    }
                });
    }
}
