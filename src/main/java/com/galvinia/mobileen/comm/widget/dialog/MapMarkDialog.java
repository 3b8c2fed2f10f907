/*
 * Variant of the map bottom sheet that shows the entity's location as a marker or map point in the
 * chosen app, instead of starting route navigation. It inherits the layout, the install filtering
 * and the cancel handling from MapDialog. It overrides the four entry handlers, each of which
 * checks its package, opens the marker view or a store page, and dismisses.
 */
package com.galvinia.mobileen.comm.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.galvinia.mobileen.R;

import java.net.URISyntaxException;

public class MapMarkDialog extends MapDialog {


    public MapMarkDialog(Context context) {
        super(context);
    }

    /**
     * 谷歌地图
     *
     * @param view
     */
    @Override
    @OnClick(R.id.tv_google)
    public void onClickMapGoogle(View view) {
        // Builds a geo URI instead of the parent's navigation URI. For example, latitude 31.2,
        // longitude 121.5 and address "X" give geo:31.2,121.5?q=31.2,121.5 (X), which shows a
        // labelled pin at the point.
        Intent intent;
        if (MapDialog.isPackageInstalled(getContext(), "com.google.android.apps.maps")) {
            Uri uri = Uri.parse("geo:" + entity.latitude + ","
                    + entity.longitude + "?q=" + entity.latitude + ","
                    + entity.longitude + " (" + entity.buildingAddress + ")");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.google.android.apps.maps");
        } else {
            Toast.makeText(context, "您尚未安装谷歌地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.google.android.apps.maps");
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        // A single startActivity serves both branches, and dismiss follows in every case.
        context.startActivity(intent);
        dismiss();
    }



    /**
     * 高德地图
     *
     * @param view
     */
    @Override
    @OnClick(R.id.tv_gd)
    public void onClickMapGD(View view) {
        if (MapDialog.isPackageInstalled(context, "com.autonavi.minimap")) {
            try {
                // The viewMap action shows the point without routing. The address goes into
                // poiname exactly as stored on the entity.
                Intent route = Intent.getIntent("androidamap://viewMap?sourceApplication="
                        + context.getResources().getString(R.string.app_name)
                        + "&poiname="
                        + entity.buildingAddress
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
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
        // Dismisses after either branch, even when parsing failed and nothing started.
        dismiss();
    }

    /**
     * 百度地图
     *
     * @param view
     */
    @Override
    @OnClick(R.id.tv_bd)
    public void onClickMapBD(View view) {
        if (MapDialog.isPackageInstalled(context, "com.baidu.BaiduMap")) {
            try {
                // The marker action takes its title from buildingName and its content from
                // buildingAddress. The fragment after "#Intent;" fixes the scheme and package of
                // the resulting intent.
                Intent intent = Intent.getIntent("intent://map/marker?" +
                        "location="
                        + entity.latitude + "," + entity.longitude
                        + "&title=" + entity.buildingName
                        + "&content=" + entity.buildingAddress
                        + "&traffic=off" +
                        "&coord_type=gcj02" +
                        "&region=" +
                        "&src="
                        + context.getResources().getString(R.string.app_name)
                        + "#Intent;" +
                        "scheme=bdapp;" +
                        "package=com.baidu.BaiduMap;" +
                        "end");
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
        dismiss();
    }

    /**
     * 腾讯地图
     *
     * @param view
     */
    @Override
    @OnClick(R.id.tv_tx)
    public void onClickMapTX(View view) {
        if (MapDialog.isPackageInstalled(context, "com.tencent.map")) {
            try {
                // The marker parameter packs coordinates, title and address into one value
                // separated by semicolons, for example coord:31.2,121.5;title:N;addr:A.
                Intent intent = Intent.parseUri("qqmap://map/marker?" +
                                "marker=coord:" + entity.latitude + "," + entity.longitude
                                + ";title:" + entity.buildingName
                                + ";addr:" + entity.buildingAddress
                                + "&referer="
                                + context.getResources().getString(R.string.app_name),
                        0);
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
        dismiss();
    }
}
