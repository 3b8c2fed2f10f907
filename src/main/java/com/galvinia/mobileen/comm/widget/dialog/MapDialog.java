/*
 * Bottom sheet that lists external map apps able to route to the location in a NavigationEntity,
 * hiding entries whose packages are not installed. ButterKnife binds the four entries, the empty
 * notice and the cancel button in the constructor. onCreate then sizes the window and filters the
 * entries, and each tap calls a navigate method and dismisses. setEntity must be called before any
 * entry is tapped, because every navigate method reads the entity's fields. The static navigate
 * methods also work without the dialog and open a store page when their app is missing.
 */
package com.galvinia.mobileen.comm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.entity.comment.NavigationEntity;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MapDialog extends Dialog {

    @BindView(R.id.tv_gd)
    TextView tvGD;
    @BindView(R.id.tv_bd)
    TextView tvBD;
    @BindView(R.id.tv_tx)
    TextView tvTX;
    @BindView(R.id.tv_google)
    TextView tvGG;

    @BindView(R.id.btn_empty)
    TextView tvEmpty;

    /**
     * Passed on to the navigate calls, which use it to show toasts and start activities.
     */
    Context context;
    /**
     * Null until setEntity is called. It is read only when an entry is tapped.
     */
    NavigationEntity entity;

    public MapDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_map, null);
        setContentView(view);
        // Binds against the dialog's own window after setContentView, so the annotated fields are
        // filled before onCreate reads them. ButterKnife chooses the binding class by runtime
        // type, so a subclass gets its own bindings.
        ButterKnife.bind(this, this);
    }

    public void setEntity(NavigationEntity entity) {
        this.entity = entity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full screen width and bottom gravity make the dialog sit as a sheet along the bottom
        // edge.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        // Stays false only if none of the four packages is found. In that case the empty notice
        // replaces an entirely hidden list.
        boolean isNavAppInstalled = false;
        if (isPackageInstalled(getContext(), "com.autonavi.minimap")) {
            isNavAppInstalled = true;
        } else {
            tvGD.setText("高德地图(未安装)");
            tvGD.setVisibility(View.GONE);
        }

        if (isPackageInstalled(getContext(), "com.baidu.BaiduMap")) {
            isNavAppInstalled = true;
        } else {
            tvBD.setText("百度地图(未安装)");
            tvBD.setVisibility(View.GONE);
        }

        if (isPackageInstalled(getContext(), "com.tencent.map")) {
            isNavAppInstalled = true;
        } else {
            tvTX.setText("腾讯地图(未安装)");
            tvTX.setVisibility(View.GONE);
        }

        if (isPackageInstalled(getContext(), "com.google.android.apps.maps")) {
            isNavAppInstalled = true;
        } else {
            tvGG.setText("谷歌地图(未安装)");
            tvGG.setVisibility(View.GONE);
        }

        if (!isNavAppInstalled) {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_gd)
    public void onClickMapGD(View view) {
        navigateAmap(context, entity);
        dismiss();
    }

    @OnClick(R.id.tv_bd)
    public void onClickMapBD(View view) {
        navigateBaidu(context, entity);
        dismiss();
    }

    @OnClick(R.id.tv_tx)
    public void onClickMapTX(View view) {
        navigateTencent(context, entity);
        dismiss();
    }

    @OnClick(R.id.tv_google)
    public void onClickMapGoogle(View view) {
        navigateGoogle(context, entity);
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void onClickCancel(View view) {
        dismiss();
    }

    // 判断是否安装目标应用
    public static boolean isPackageInstalled(Context context, String packagename) {
        // Collects every installed package name and then tests membership, so each call scans the
        // full package list. A null list from the package manager gives false.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);
    }

    /**
     * 打开高德地图导航功能
     *
     * @param context
     */
    public static void navigateAmap(Context context, NavigationEntity entity) {

        // The check is repeated here because the method is static and callable without the dialog.
        // The address is percent-encoded; coordinates are concatenated into the query as they are.
        if (MapDialog.isPackageInstalled(context, "com.autonavi.minimap")) {
            try {
                // Intent.getIntent parses the string as an intent URI. On a URISyntaxException the
                // stack trace is printed, no activity starts, and the calling handler still
                // dismisses.
                Intent route = Intent.getIntent("androidamap://navi?sourceApplication="
                        + context.getResources().getString(R.string.app_name)
                        + "&poiname="
                        + Uri.encode(entity.buildingAddress)
                        + "&lat="
                        + entity.latitude
                        + "&lon="
                        + entity.longitude
                        + "&dev=0");
                context.startActivity(route);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            // When the package is missing, a toast is shown and that package's store details page
            // opens instead.
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * 用百度地图 客户端进行导航
     *
     * @param context
     * @param entity 终点
     */
    // 打开百度地图导航功能
    public static void navigateBaidu(Context context, NavigationEntity entity) {
        if (MapDialog.isPackageInstalled(context, "com.baidu.BaiduMap")) {
            try {
                // The fragment after "#Intent;" sets the scheme and the target package of the
                // parsed intent. For example, latitude 31.2, longitude 121.5 and address "A B"
                // give destination=latlng:31.2,121.5|name:A%20B.
                Intent intent = Intent.getIntent("intent://map/direction?"
                        //lng经度，lat纬度
                        + "destination=latlng:" + entity.latitude + "," + entity.longitude
                        + "|name:" + Uri.encode(entity.buildingAddress)
                        + "&mode=driving"
                        + "&coord_type=gcj02"
                        + "&region="
                        + "&src=" + context.getResources().getString(R.string.app_name)
                        + "#Intent;"
                        + "scheme=bdapp;"
                        + "package=com.baidu.BaiduMap;"
                        + "end");
                context.startActivity(intent); // 启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    /**
     * 用腾讯地图 客户端进行导航
     *
     * @param context
     * @param entity 终点坐标
     */
    // 打开腾讯地图导航功能
    public static void navigateTencent(Context context, NavigationEntity entity) {
        // Built before the install check, so it is computed even when the store fallback is taken.
        // With latitude 31.2 and longitude 121.5, the destination part reads tocoord=31.2,121.5.
        String loc = "routeplan?type=drive&from=&fromcoord=&to=" + Uri.encode(entity.buildingAddress) + "" + "&tocoord=" + entity.latitude + "," + entity.longitude + "&policy=1";
        String url = "qqmap://map/" + loc + "&referer=" + context.getResources().getString(R.string.app_name);
        if (MapDialog.isPackageInstalled(context, "com.tencent.map")) {
            try {
                Intent intent = Intent.parseUri(url, 0);
                context.startActivity(intent); // 启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    public void navigateGoogle(Context context, NavigationEntity entity) {
        Intent intent;
        // Unlike the other navigate methods, this one is an instance method, and a single
        // startActivity at the end serves both branches.
        if (MapDialog.isPackageInstalled(getContext(), "com.google.android.apps.maps")) {
            // Starts turn-by-turn navigation to the coordinates, and setPackage limits the intent
            // to that one package.
            Uri uri = Uri.parse("google.navigation:q=" + entity.latitude + "," + entity.longitude);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.google.android.apps.maps");
        } else {
            Toast.makeText(context, "您尚未安装谷歌地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.google.android.apps.maps");
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        context.startActivity(intent);
    }
}
