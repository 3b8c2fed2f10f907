/*
 * Non-cancellable dialog that presents a new app version with HTML release notes. The close button
 * sends ignoreNewVersion with the installed and offered version codes, without waiting for the
 * result, then dismisses. The update button calls the listener. When the update is forced, the
 * dialog stays up with a disabled button showing in-progress text; otherwise it is dismissed
 * first. setForced hides the close button, so a forced dialog offers no way to close it.
 * setListener must be called before the update button is tapped.
 */
package com.galvinia.mobileen.comm.update;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvinia.mobileen.JJRWAApplication;
import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.http.ApiClient;
import com.galvinia.mobileen.comm.http.ApiObserver;
import com.galvinia.mobileen.comm.http.service.comm.CommApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UpdateDialog extends Dialog {


    private TextView versionText;
    private TextView contentText;
    private ImageButton closeButton;
    private TextView updateButton;
    private OnUpdateListener listener;

    private boolean forced;
    /**
     * The offered version code set by setVersionCode, distinct from the installed one computed in
     * the close handler.
     */
    private int versionCode;


    public UpdateDialog(Context context) {
        super(context, R.style.dialog);
        View dialogInstance = LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null);
        versionText = (TextView) dialogInstance.findViewById(R.id.tv_new_version);
        contentText = (TextView) dialogInstance.findViewById(R.id.tv_update_content);
        closeButton = (ImageButton) dialogInstance.findViewById(R.id.btn_close);
        updateButton = (TextView) dialogInstance.findViewById(R.id.tv_update);
        closeButton.setOnClickListener(v -> {

            // The installed version code falls back to 0 when the package lookup fails.
            PackageInfo info = null;
            try {
                info = JJRWAApplication.getInstance().getPackageManager().
                        getPackageInfo(JJRWAApplication.getInstance().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            int versionCode = 0;
            if (info != null) versionCode = info.versionCode;

            ApiClient
                    .getInstance()
                    .createService(CommApiService.class)
                    .ignoreNewVersion("1", versionCode, this.versionCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<>(false));
            dismiss();
        });
        updateButton.setOnClickListener(v -> {
            if (forced) {
                // Disabling the button keeps further taps from calling the listener again while a
                // forced update runs.
                updateButton.setEnabled(false);
                updateButton.setText("正在更新中...");
            } else dismiss();
            listener.onUpdate();
        });
        setContentView(dialogInstance);
        // Together with setCanceledOnTouchOutside, neither the back key nor an outside tap closes
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    public void setVersionText(String versionText) {
        this.versionText.setText(versionText);
    }

    public void setForced(boolean forced) {
        this.forced = forced;
        this.closeButton.setVisibility(forced ? View.GONE : View.VISIBLE);
    }

    public void setContentText(String contentText) {
        // Html.fromHtml renders tags in the release notes instead of showing them as text.
        this.contentText.setText(Html.fromHtml(contentText));
    }

    public interface OnUpdateListener {
        void onUpdate();
    }


}
