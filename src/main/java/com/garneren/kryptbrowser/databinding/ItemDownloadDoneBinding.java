/*
 * Wraps a row layout rooted in a LinearLayout and exposes three ImageViews and two TextViews from
 * it as final fields. Callers either inflate the layout, optionally adding it to a parent, or hand
 * an existing view to bind. Either path checks for all five children before building the instance,
 * so no field is ever null.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;

public final class ItemDownloadDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dlDoneDelete;

  @NonNull
  public final ImageView dlDoneIcon;

  @NonNull
  public final TextView dlDoneInfo;

  @NonNull
  public final TextView dlDoneName;

  @NonNull
  public final ImageView dlDoneShare;

  /**
   * Private because bind is its only caller, and bind passes views only after each lookup has
   * succeeded.
   */
  private ItemDownloadDoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dlDoneDelete, @NonNull ImageView dlDoneIcon, @NonNull TextView dlDoneInfo,
      @NonNull TextView dlDoneName, @NonNull ImageView dlDoneShare) {
    this.rootView = rootView;
    this.dlDoneDelete = dlDoneDelete;
    this.dlDoneIcon = dlDoneIcon;
    this.dlDoneInfo = dlDoneInfo;
    this.dlDoneName = dlDoneName;
    this.dlDoneShare = dlDoneShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download_done, parent, false);
    // Attaching here rather than inside inflate keeps the returned root equal to the layout's own
    // root. With attach true, the inflater would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadDoneBinding bind(@NonNull View rootView) {
    // On the first missing child, break out; id then names the missing view.
    int id;
    // Five lookups run in the order delete, icon, info, name, share. A layout missing only
    // dl_done_share passes four checks and throws on the fifth, naming dl_done_share.
    missingId: {
      id = R.id.dl_done_delete;
      ImageView dlDoneDelete = ViewBindings.findChildViewById(rootView, id);
      if (dlDoneDelete == null) {
        break missingId;
      }

      id = R.id.dl_done_icon;
      ImageView dlDoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (dlDoneIcon == null) {
        break missingId;
      }

      id = R.id.dl_done_info;
      TextView dlDoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (dlDoneInfo == null) {
        break missingId;
      }

      id = R.id.dl_done_name;
      TextView dlDoneName = ViewBindings.findChildViewById(rootView, id);
      if (dlDoneName == null) {
        break missingId;
      }

      id = R.id.dl_done_share;
      ImageView dlDoneShare = ViewBindings.findChildViewById(rootView, id);
      if (dlDoneShare == null) {
        break missingId;
      }

      return new ItemDownloadDoneBinding((LinearLayout) rootView, dlDoneDelete, dlDoneIcon,
          dlDoneInfo, dlDoneName, dlDoneShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
