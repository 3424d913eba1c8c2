/*
 * Wraps a small layout rooted in a LinearLayout with one ImageView and one TextView, exposing both
 * as final fields. inflate and bind share one path: inflate builds the tree, optionally adds it to
 * a parent, then calls bind, which checks both children before constructing.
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

public final class ItemQuickAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView quickFavicon;

  @NonNull
  public final TextView quickTitle;

  private ItemQuickAccessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView quickFavicon, @NonNull TextView quickTitle) {
    this.rootView = rootView;
    this.quickFavicon = quickFavicon;
    this.quickTitle = quickTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent's LayoutParams apply to the root while
    // attachment stays under the attachToParent flag. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.item_quick_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickAccessBinding bind(@NonNull View rootView) {
    // On the first missing child, break out; id then names the missing view.
    int id;
    // Only two lookups are made. If quick_favicon is missing, the second lookup never runs, so the
    // message names the first absent id.
    missingId: {
      id = R.id.quick_favicon;
      ImageView quickFavicon = ViewBindings.findChildViewById(rootView, id);
      if (quickFavicon == null) {
        break missingId;
      }

      id = R.id.quick_title;
      TextView quickTitle = ViewBindings.findChildViewById(rootView, id);
      if (quickTitle == null) {
        break missingId;
      }

      return new ItemQuickAccessBinding((LinearLayout) rootView, quickFavicon, quickTitle);
    }
    // Reached only by break, so id holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
