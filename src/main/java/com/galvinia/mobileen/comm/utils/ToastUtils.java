/*
 * Shows short toasts centred on screen: either a plain text toast, or one built from layout_toast
 * with an icon drawn above the message.
 */
package com.galvinia.mobileen.comm.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvinia.mobileen.R;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showIconToast(Context context, String msg, int imgId, int textColor) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // The layout is inflated without a parent and must contain a TextView with id tv.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        tv.setText(msg);

        Drawable drawable = ContextCompat.getDrawable(context, imgId);
        // setCompoundDrawables uses the drawable's current bounds, so they are first set to its
        // intrinsic size; otherwise the icon would not show. A missing drawable would throw here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
        // textColor is a color resource id, resolved through ContextCompat, not a packed color
        // value.
        tv.setTextColor(ContextCompat.getColor(context, textColor));

        toast.setView(v);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
