/*
 * Wraps a row layout rooted in a LinearLayout and exposes its cancel ImageView, two TextViews and
 * ProgressBar as final fields. Both inflate overloads end in bind, the only caller of the private
 * constructor, so each instance holds four non-null views. Callers reach the row itself through
 * getRoot.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;

public final class ItemDownloadActiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dlCancel;

  @NonNull
  public final TextView dlInfo;

  @NonNull
  public final TextView dlName;

  @NonNull
  public final ProgressBar dlProgress;

  private ItemDownloadActiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView dlCancel,
      @NonNull TextView dlInfo, @NonNull TextView dlName, @NonNull ProgressBar dlProgress) {
    this.rootView = rootView;
    this.dlCancel = dlCancel;
    this.dlInfo = dlInfo;
    this.dlName = dlName;
    this.dlProgress = dlProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attach is always false. Attaching is done
    // below with addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_download_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadActiveBinding bind(@NonNull View rootView) {
    // On the first missing child, break out; id then names the missing view.
    int id;
    // Lookups run in the order cancel, info, name, progress. If both dl_info and dl_name are
    // absent, the message names dl_info, the first one reached.
    missingId: {
      id = R.id.dl_cancel;
      ImageView dlCancel = ViewBindings.findChildViewById(rootView, id);
      if (dlCancel == null) {
        break missingId;
      }

      id = R.id.dl_info;
      TextView dlInfo = ViewBindings.findChildViewById(rootView, id);
      if (dlInfo == null) {
        break missingId;
      }

      id = R.id.dl_name;
      TextView dlName = ViewBindings.findChildViewById(rootView, id);
      if (dlName == null) {
        break missingId;
      }

      id = R.id.dl_progress;
      ProgressBar dlProgress = ViewBindings.findChildViewById(rootView, id);
      if (dlProgress == null) {
        break missingId;
      }

      // The cast runs only after all four children are found. A root that is not a LinearLayout
      // fails here with ClassCastException, not with the missing-view message.
      return new ItemDownloadActiveBinding((LinearLayout) rootView, dlCancel, dlInfo, dlName,
          dlProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
