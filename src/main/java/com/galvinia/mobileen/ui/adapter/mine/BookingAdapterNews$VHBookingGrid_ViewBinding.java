/*
 * Binds the header row, round icon, name and date views from an item view into a VHBookingGrid
 * holder, on top of the grid fields the parent binding sets, and clears them in unbind. unbind
 * works once per binding: a second call finds target null and throws.
 */
package com.galvinia.mobileen.ui.adapter.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galvinia.mobileen.R;
import com.galvinia.mobileen.ui.adapter.news.NewsGridVH_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookingAdapterNews$VHBookingGrid_ViewBinding extends NewsGridVH_ViewBinding {
  /**
   * Kept only until unbind; null afterwards marks the binding as cleared.
   */
  private BookingAdapterNews.VHBookingGrid target;

  public BookingAdapterNews$VHBookingGrid_ViewBinding(BookingAdapterNews.VHBookingGrid target,
      View source) {
    // The parent binding runs first, so the inherited grid fields are set before these four.
    super(target, source);

    this.target = target;

    // The ids match the @BindView annotations on VHBookingGrid; a missing view or one of the wrong
    // type fails here, at holder creation, instead of later in bindData.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingAdapterNews.VHBookingGrid target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHeader = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvDate = null;

    // The subclass fields are cleared first, then the parent clears the inherited ones.
    super.unbind();
  }
}
