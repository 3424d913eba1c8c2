/*
 * Wraps a card layout whose root is a CardView holding three ImageViews and a TextView, exposing
 * each as a final field; getRoot returns the CardView type itself. inflate builds the tree from
 * item_tab_card, optionally adds it to a parent, and passes it to bind, which is the only path to
 * the private constructor.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;

public final class ItemTabCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView tabClose;

  @NonNull
  public final ImageView tabFavicon;

  @NonNull
  public final ImageView tabSnapshot;

  @NonNull
  public final TextView tabTitle;

  private ItemTabCardBinding(@NonNull CardView rootView, @NonNull ImageView tabClose,
      @NonNull ImageView tabFavicon, @NonNull ImageView tabSnapshot, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabClose = tabClose;
    this.tabFavicon = tabFavicon;
    this.tabSnapshot = tabSnapshot;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returning CardView narrows the View type of the ViewBinding contract, so callers can use
    // card methods without a cast.
    return rootView;
  }

  @NonNull
  public static ItemTabCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflater so that the result is the CardView root. attachToParent
    // is applied by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tab_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabCardBinding bind(@NonNull View rootView) {
    // On the first missing child, break out; id then names the missing view.
    int id;
    // Lookups run in the order tab_close, tab_favicon, tab_snapshot, tab_title. A layout lacking
    // tab_snapshot throws naming tab_snapshot after the first two lookups succeed.
    missingId: {
      id = R.id.tab_close;
      ImageView tabClose = ViewBindings.findChildViewById(rootView, id);
      if (tabClose == null) {
        break missingId;
      }

      id = R.id.tab_favicon;
      ImageView tabFavicon = ViewBindings.findChildViewById(rootView, id);
      if (tabFavicon == null) {
        break missingId;
      }

      id = R.id.tab_snapshot;
      ImageView tabSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (tabSnapshot == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The cast comes after all four lookups. A root that is not a CardView throws
      // ClassCastException instead of the missing-view message.
      return new ItemTabCardBinding((CardView) rootView, tabClose, tabFavicon, tabSnapshot,
          tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
