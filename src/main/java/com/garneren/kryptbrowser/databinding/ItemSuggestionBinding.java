/*
 * Wraps a row layout rooted in a LinearLayout with an ImageView and two TextViews, exposing each
 * as a final field. Every instance comes from bind, either called directly on an existing view or
 * reached via inflate. bind refuses to build one unless all three children are present.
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

public final class ItemSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sugIcon;

  @NonNull
  public final TextView sugTitle;

  @NonNull
  public final TextView sugUrl;

  private ItemSuggestionBinding(@NonNull LinearLayout rootView, @NonNull ImageView sugIcon,
      @NonNull TextView sugTitle, @NonNull TextView sugUrl) {
    this.rootView = rootView;
    this.sugIcon = sugIcon;
    this.sugTitle = sugTitle;
    this.sugUrl = sugUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attach false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionBinding bind(@NonNull View rootView) {
    // On the first missing child, break out; id then names the missing view.
    int id;
    // Children are checked in the order sug_icon, sug_title, sug_url. For a layout missing both
    // sug_title and sug_url, the exception names sug_title.
    missingId: {
      id = R.id.sug_icon;
      ImageView sugIcon = ViewBindings.findChildViewById(rootView, id);
      if (sugIcon == null) {
        break missingId;
      }

      id = R.id.sug_title;
      TextView sugTitle = ViewBindings.findChildViewById(rootView, id);
      if (sugTitle == null) {
        break missingId;
      }

      id = R.id.sug_url;
      TextView sugUrl = ViewBindings.findChildViewById(rootView, id);
      if (sugUrl == null) {
        break missingId;
      }

      return new ItemSuggestionBinding((LinearLayout) rootView, sugIcon, sugTitle, sugUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means the @NonNull return holds on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
