/*
 * Wraps a row layout rooted in a LinearLayout that holds an ImageView and three TextViews,
 * exposing each as a final field. inflate builds the view tree from item_profile and hands it to
 * bind. Only bind constructs the binding, and only after confirming all four children exist under
 * the root.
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

public final class ItemProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPmore;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvPname;

  @NonNull
  public final TextView tvPsub;

  private ItemProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnPmore,
      @NonNull TextView tvDot, @NonNull TextView tvPname, @NonNull TextView tvPsub) {
    this.rootView = rootView;
    this.btnPmore = btnPmore;
    this.tvDot = tvDot;
    this.tvPname = tvPname;
    this.tvPsub = tvPsub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView after inflation, never by the inflater. The root
    // passed to bind is therefore the inflated LinearLayout, not the parent.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    // On the first missing child, break out; id then names the missing view.
    int id;
    // Each id is looked up beneath the root in the order btn_pmore, tv_dot, tv_pname, tv_psub. For
    // example, a layout lacking tv_dot fails on the second lookup and never checks the last two.
    missingId: {
      id = R.id.btn_pmore;
      ImageView btnPmore = ViewBindings.findChildViewById(rootView, id);
      if (btnPmore == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      TextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_pname;
      TextView tvPname = ViewBindings.findChildViewById(rootView, id);
      if (tvPname == null) {
        break missingId;
      }

      id = R.id.tv_psub;
      TextView tvPsub = ViewBindings.findChildViewById(rootView, id);
      if (tvPsub == null) {
        break missingId;
      }

      return new ItemProfileBinding((LinearLayout) rootView, btnPmore, tvDot, tvPname, tvPsub);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message reads
    // as a resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
