/*
 * Binds the toolbar_browser layout. inflate produces the view tree and optionally attaches it,
 * then bind resolves each required child by id and builds an instance, or throws with the name of
 * the first id not found. The root itself is also exposed as toolbarLayout, so the same
 * LinearLayout is reachable two ways.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;

public final class ToolbarBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearTextBtn;

  @NonNull
  public final FrameLayout menuBtn;

  @NonNull
  public final ImageView notifCount;

  @NonNull
  public final ImageView refStopBtn;

  @NonNull
  public final FrameLayout tabsBtn;

  @NonNull
  public final TextView tabsCountText;

  /**
   * Holds the same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * Typed as AutoCompleteTextView, so bind fails with ClassCastException if the view with id
   * url_bar is of another class.
   */
  @NonNull
  public final AutoCompleteTextView urlBar;

  private ToolbarBrowserBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearTextBtn,
      @NonNull FrameLayout menuBtn, @NonNull ImageView notifCount, @NonNull ImageView refStopBtn,
      @NonNull FrameLayout tabsBtn, @NonNull TextView tabsCountText,
      @NonNull LinearLayout toolbarLayout, @NonNull AutoCompleteTextView urlBar) {
    this.rootView = rootView;
    this.clearTextBtn = clearTextBtn;
    this.menuBtn = menuBtn;
    this.notifCount = notifCount;
    this.refStopBtn = refStopBtn;
    this.tabsBtn = tabsBtn;
    this.tabsCountText = tabsCountText;
    this.toolbarLayout = toolbarLayout;
    this.urlBar = urlBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the returned and bound view is the toolbar root, not
    // parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBrowserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw, with id still
    // set to the view that was missing.
    missingId: {
      id = R.id.clear_text_btn;
      ImageView clearTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearTextBtn == null) {
        break missingId;
      }

      id = R.id.menu_btn;
      FrameLayout menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.notif_count;
      ImageView notifCount = ViewBindings.findChildViewById(rootView, id);
      if (notifCount == null) {
        break missingId;
      }

      id = R.id.ref_stop_btn;
      ImageView refStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (refStopBtn == null) {
        break missingId;
      }

      id = R.id.tabs_btn;
      FrameLayout tabsBtn = ViewBindings.findChildViewById(rootView, id);
      if (tabsBtn == null) {
        break missingId;
      }

      id = R.id.tabs_count_text;
      TextView tabsCountText = ViewBindings.findChildViewById(rootView, id);
      if (tabsCountText == null) {
        break missingId;
      }

      // No lookup is made here because findChildViewById skips the view it starts from. The root
      // serves as this view, so it is cast and reused, and id is not updated since this step
      // cannot fail with a missing id.
      LinearLayout toolbarLayout = (LinearLayout) rootView;

      id = R.id.url_bar;
      AutoCompleteTextView urlBar = ViewBindings.findChildViewById(rootView, id);
      if (urlBar == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as toolbarLayout, and is cast to LinearLayout in
      // both places.
      return new ToolbarBrowserBinding((LinearLayout) rootView, clearTextBtn, menuBtn, notifCount,
          refStopBtn, tabsBtn, tabsCountText, toolbarLayout, urlBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
