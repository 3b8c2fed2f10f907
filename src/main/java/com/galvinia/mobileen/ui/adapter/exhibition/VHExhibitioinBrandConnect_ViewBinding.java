/*
 * Binds the contact-card holder's ten views by id and routes clicks on brand_website to
 * onClickBtn. unbind reverses this by nulling each field and detaching that listener.
 */
package com.galvinia.mobileen.ui.adapter.exhibition;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobileen.R;

public class VHExhibitioinBrandConnect_ViewBinding implements Unbinder {
  private VHExhibitioinBrandConnect target;

  /**
   * Kept apart from target.brandWebSite so unbind can still detach the click listener after that
   * field is nulled.
   */
  private View brandWebsiteView;

  public VHExhibitioinBrandConnect_ViewBinding(final VHExhibitioinBrandConnect target,
      View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.conCompany = Utils.findRequiredViewAsType(source, R.id.connect_company, "field 'conCompany'", TextView.class);
    target.conCompanyStub = Utils.findRequiredViewAsType(source, R.id.connect_company_stub, "field 'conCompanyStub'", TextView.class);
    target.conAd = Utils.findRequiredViewAsType(source, R.id.connect_ad, "field 'conAd'", TextView.class);
    target.conMail = Utils.findRequiredViewAsType(source, R.id.connect_mail, "field 'conMail'", TextView.class);
    target.conTel = Utils.findRequiredViewAsType(source, R.id.connect_tel, "field 'conTel'", TextView.class);
    target.conUrl = Utils.findRequiredViewAsType(source, R.id.connect_url, "field 'conUrl'", TextView.class);
    target.conWeChat = Utils.findRequiredViewAsType(source, R.id.connect_wechat, "field 'conWeChat'", TextView.class);
    target.brandRl = Utils.findRequiredViewAsType(source, R.id.brand_rl, "field 'brandRl'", RelativeLayout.class);
    // A single lookup serves both the field and the click method, so the view is found once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.brand_website, "field 'brandWebSite' and method 'onClickBtn'");
    target.brandWebSite = Utils.castView(view, R.id.brand_website, "field 'brandWebSite'", TextView.class);
    brandWebsiteView = view;
    // Forwards to target.onClickBtn through ButterKnife's debouncing wrapper, which suppresses
    // repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    VHExhibitioinBrandConnect target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.conCompany = null;
    target.conCompanyStub = null;
    target.conAd = null;
    target.conMail = null;
    target.conTel = null;
    target.conUrl = null;
    target.conWeChat = null;
    target.brandRl = null;
    target.brandWebSite = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the released holder reachable.
    brandWebsiteView.setOnClickListener(null);
    brandWebsiteView = null;
  }
}
