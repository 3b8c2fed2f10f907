/*
 * Binds an ExhibitionEntity into a list row and, for status "40" entries, keeps a countdown
 * current by listening for a tick broadcast through DalvoRoBroadcastManager. bindData fills the
 * cover, title, scope, flag, city line and date, then chooses one of three status panels:
 * countdown for "40", start day for "50", or tvDateOut for any other status. The
 * receiverRegistered flag is shared by bindData and the attach and detach callbacks: attaching
 * registers for "40", detaching always unregisters, and binding another status unregisters. Each
 * received broadcast rewrites the four countdown fields from data.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.comm.image.ImageLoader;
import com.galvinia.mobileen.comm.utils.ActivityNavigator;
import com.galvinia.mobileen.comm.utils.ListUtils;
import com.galvinia.mobileen.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobileen.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobileen.ui.activity.exhibition.ActivityExhibitionDetail;
import com.dalvoro.frameworkxt.android.util.DalvoRoBroadcastManager;

public class VHExhibitionNormal extends VHExhibition implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver<Object> {
  @BindView(R.id.bBooking)
  Button bt;

  @BindView(R.id.iv)
  ScaleImageView imageView;

  @BindView(R.id.iv_flag)
  ImageView ivFlag;

  @BindView(R.id.ll_status_day)
  LinearLayout llDate;

  @BindView(R.id.tv_day)
  TextView tvDay;

  @BindView(R.id.ll_status_count)
  LinearLayout llCount;

  @BindView(R.id.tv_count_day)
  TextView tvCountDay;

  @BindView(R.id.tv_count_h)
  TextView tvCountH;

  @BindView(R.id.tv_count_m)
  TextView tvCountM;

  @BindView(R.id.tv_count_s)
  TextView tvCountS;

  @BindView(R.id.tv_news_title)
  TextView tvTitle;

  @BindView(R.id.tv_news_desc)
  TextView tvDesc;

  @BindView(R.id.tv_new_exhibition)
  TextView tvCity;

  @BindView(R.id.tv_date)
  TextView tvDate;

  @BindView(R.id.tv_date_out)
  TextView tvDateOut;
  /**
   * Obtained once in the constructor via getInstance and used for every register and unregister of
   * this holder.
   */
  private DalvoRoBroadcastManager broadcastManager;
  /**
   * True while this holder listens for the tick broadcast; it keeps bindData from registering
   * twice and lets it skip unregistering when nothing is registered.
   */
  private boolean receiverRegistered = false;

  public VHExhibitionNormal(View itemView, final Context context) {
    super(itemView, context);
    // The holder listens to its own row view so tick registration follows the row on and off the
    // window.
    itemView.addOnAttachStateChangeListener(this);
    broadcastManager = DalvoRoBroadcastManager.getInstance(context);
    bt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Reads data at click time, so the button opens the detail screen for whichever entity is
        // bound then; data must be an ExhibitionEntity and context an Activity, or the casts
        // throw.
        bundle.putString("exhibitionId", ((ExhibitionEntity) data).id);
        ActivityNavigator.startActivityWithExtras((Activity) context, ActivityExhibitionDetail.class, bundle);
      }
    });
  }

  @Override
  public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object param) {
    updateCountdown();
  }

  @Override
  public void onViewAttachedToWindow(View v) {
    // Attaching re-registers only for status "40", so a row detached while counting down resumes
    // ticking when shown again; putting the constant first lets a null status just skip
    // registration.
    if (data != null && "40".equals(((ExhibitionEntity) data).status)) {
      broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
      receiverRegistered = true;
    }
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
    // Unregisters even when nothing was registered, and resets the flag so the next bindData on a
    // "40" entry registers again.
    broadcastManager.unregisterReceiver(this);
    receiverRegistered = false;
  }

  @Override
  public void bindData() {
    if (data == null)
      return;
    // Without a cover URL the loader is cleared for imageView before the placeholder is set, so a
    // recycled row does not keep an earlier entity's cover.
    if (((ExhibitionEntity) data).cover != null && ((ExhibitionEntity) data).cover.fileUrl != null)
      ImageLoader.displayUrl(imageRequest, imageView, ((ExhibitionEntity) data).cover.fileUrl);
    else {
      ImageLoader.clear(this.context, imageView);
      imageView.setImageResource(R.drawable.bg_placeholder_small);
    }
    tvTitle.setText(((ExhibitionEntity) data).title);
    // An empty scope is replaced by an empty string, so the label ends right after the colon.
    tvDesc.setText(String.format("Exhibition scope: %1$s",
        ListUtils.isNotEmpty(((ExhibitionEntity) data).scope) ? ((ExhibitionEntity) data).scope : ""));
    if (((ExhibitionEntity) data).countryInfo != null && ((ExhibitionEntity) data).countryInfo.icon != null)
      ImageLoader.displayUrl(imageRequest, ivFlag, ((ExhibitionEntity) data).countryInfo.icon);
    else {
      ImageLoader.clear(this.context, ivFlag);
      ivFlag.setImageResource(R.drawable.bg_placeholder_small);
    }
    // The city line is cleared and rebuilt with append: city name, then a middle dot and the
    // sub-building name when present; with no city but a sub-building, the line starts with the
    // dot.
    tvCity.setText("");
    if (((ExhibitionEntity) data).cityInfo != null)
      tvCity.append(((ExhibitionEntity) data).cityInfo.nameEn
      );
    if (((ExhibitionEntity) data).subBuildingName != null) {
      tvCity.append("\u00b7");
      tvCity.append(((ExhibitionEntity) data).subBuildingName);
    }
    tvDate.setText(((ExhibitionEntity) data).holdDate);
    switch (((ExhibitionEntity) data).status) {
      case "40":
        llDate.setVisibility(View.GONE);
        tvDateOut.setVisibility(View.GONE);
        // When data.isAfterSixMonth() is true the countdown is hidden and nothing registers;
        // otherwise the countdown is drawn at once and then kept current by the tick broadcast.
        if (data.isAfterSixMonth()) {
          llCount.setVisibility(View.GONE);
        } else {
          llCount.setVisibility(View.VISIBLE);
          updateCountdown();
          // The flag prevents a second registration when the same row is bound again while already
          // listening.
          if (!receiverRegistered) {
            broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
            receiverRegistered = true;
          }
        }
        break;
      case "50":
        llCount.setVisibility(View.GONE);
        tvDateOut.setVisibility(View.GONE);
        llDate.setVisibility(View.VISIBLE);
        tvDay.setText(data.getStartDay());
        // Status "50" shows the start day panel and drops any tick subscription left from an
        // earlier "40" binding of this recycled row.
        if (!receiverRegistered)
          break;
        broadcastManager.unregisterReceiver(this);
        receiverRegistered = false;
        break;
      default:
        llCount.setVisibility(View.GONE);
        llDate.setVisibility(View.GONE);
        tvDateOut.setVisibility(View.VISIBLE);
        if (!receiverRegistered)
          break;
        broadcastManager.unregisterReceiver(this);
        receiverRegistered = false;
    }
  }

  /**
   * getCountDate must return at least four strings, written into tvCountDay, tvCountH, tvCountM
   * and tvCountS in that order.
   */
  void updateCountdown() {
    if (data == null)
      return;
    String[] s = data.getCountDate();
    tvCountDay.setText(s[0]);
    tvCountH.setText(s[1]);
    tvCountM.setText(s[2]);
    tvCountS.setText(s[3]);
  }
}
