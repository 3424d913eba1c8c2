/*
 * Gives typed access to the views of a screen built around a WebView: back, forward, reload,
 * minimise and close buttons, and a text label for a name. The inflate overloads inflate the
 * layout and pass the root to bind, which checks each required child in order and throws on the
 * first one missing. A returned instance therefore has all seven view fields set, and getRoot
 * returns the LinearLayout at the top of the layout.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;

/**
 * Component view binding:
 * R.layout.activity_profile_viewer
 */
public final class ActivityProfileViewerBinding implements ViewBinding {
  /**
   * The top of the layout, private and reached through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnViewerBack;

  @NonNull
  public final ImageView btnViewerClose;

  @NonNull
  public final ImageView btnViewerFwd;

  @NonNull
  public final ImageView btnViewerMin;

  @NonNull
  public final ImageView btnViewerReload;

  @NonNull
  public final TextView tvViewerName;

  /**
   * The page view itself; it is the last lookup in bind, so a missing WebView is reported only
   * after all five buttons and the label were found.
   */
  @NonNull
  public final WebView wvProfile;

  /**
   * Private, so objects exist only through bind and every field was checked for null first.
   */
  private ActivityProfileViewerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnViewerBack, @NonNull ImageView btnViewerClose,
      @NonNull ImageView btnViewerFwd, @NonNull ImageView btnViewerMin,
      @NonNull ImageView btnViewerReload, @NonNull TextView tvViewerName,
      @NonNull WebView wvProfile) {
    this.rootView = rootView;
    this.btnViewerBack = btnViewerBack;
    this.btnViewerClose = btnViewerClose;
    this.btnViewerFwd = btnViewerFwd;
    this.btnViewerMin = btnViewerMin;
    this.btnViewerReload = btnViewerReload;
    this.tvViewerName = tvViewerName;
    this.wvProfile = wvProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a container and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the view is added manually
    // afterwards so that root is the inflated view, not the parent, and a true attachToParent with
    // a null parent is not allowed.
    View root = inflater.inflate(R.layout.activity_profile_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileViewerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a null check breaks out, id still names that view;
    // e.g. if btn_viewer_back and btn_viewer_close exist but btn_viewer_fwd does not, id is
    // R.id.btn_viewer_fwd and the remaining four lookups are skipped.
    missingId: {
      id = R.id.btn_viewer_back;
      ImageView btnViewerBack = ViewBindings.findChildViewById(rootView, id);
      if (btnViewerBack == null) {
        break missingId;
      }

      id = R.id.btn_viewer_close;
      ImageView btnViewerClose = ViewBindings.findChildViewById(rootView, id);
      if (btnViewerClose == null) {
        break missingId;
      }

      id = R.id.btn_viewer_fwd;
      ImageView btnViewerFwd = ViewBindings.findChildViewById(rootView, id);
      if (btnViewerFwd == null) {
        break missingId;
      }

      id = R.id.btn_viewer_min;
      ImageView btnViewerMin = ViewBindings.findChildViewById(rootView, id);
      if (btnViewerMin == null) {
        break missingId;
      }

      id = R.id.btn_viewer_reload;
      ImageView btnViewerReload = ViewBindings.findChildViewById(rootView, id);
      if (btnViewerReload == null) {
        break missingId;
      }

      id = R.id.tv_viewer_name;
      TextView tvViewerName = ViewBindings.findChildViewById(rootView, id);
      if (tvViewerName == null) {
        break missingId;
      }

      id = R.id.wv_profile;
      WebView wvProfile = ViewBindings.findChildViewById(rootView, id);
      if (wvProfile == null) {
        break missingId;
      }

      // Only reached once all seven lookups succeed; the cast expects a LinearLayout root and
      // throws ClassCastException otherwise.
      return new ActivityProfileViewerBinding((LinearLayout) rootView, btnViewerBack, btnViewerClose,
          btnViewerFwd, btnViewerMin, btnViewerReload, tvViewerName, wvProfile);
    }
    // Converts the failing id to its full resource name for the exception message, e.g. one ending
    // in id/btn_viewer_fwd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
