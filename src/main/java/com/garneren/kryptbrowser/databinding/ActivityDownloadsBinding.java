/*
 * Gives typed access to the downloads screen's views: a back button, a tab strip, two lists and
 * two empty-state labels. The inflate overloads inflate the layout and hand the root to bind; bind
 * can also be called on a root that is already inflated. bind finds every required child before it
 * calls the private constructor, so a returned instance has all six fields set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.garneren.kryptbrowser.R;

/**
 * Component view binding:
 * R.layout.activity_downloads
 */
public final class ActivityDownloadsBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and reached only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView completedList;

  @NonNull
  public final RecyclerView downloadingList;

  @NonNull
  public final ImageView downloadsBack;

  @NonNull
  public final TabLayout downloadsTabs;

  @NonNull
  public final TextView emptyCompleted;

  @NonNull
  public final TextView emptyDownloading;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private ActivityDownloadsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView completedList, @NonNull RecyclerView downloadingList,
      @NonNull ImageView downloadsBack, @NonNull TabLayout downloadsTabs,
      @NonNull TextView emptyCompleted, @NonNull TextView emptyDownloading) {
    this.rootView = rootView;
    this.completedList = completedList;
    this.downloadingList = downloadingList;
    this.downloadsBack = downloadsBack;
    this.downloadsTabs = downloadsTabs;
    this.emptyCompleted = emptyCompleted;
    this.emptyDownloading = emptyDownloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds layout params for it without attaching, so
    // root stays the inflated view itself; attachToParent true therefore requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id naming the first absent view;
    // e.g. with completed_list and downloading_list present but downloads_back absent, id is
    // R.id.downloads_back and the later lookups never run.
    missingId: {
      id = R.id.completed_list;
      RecyclerView completedList = ViewBindings.findChildViewById(rootView, id);
      if (completedList == null) {
        break missingId;
      }

      id = R.id.downloading_list;
      RecyclerView downloadingList = ViewBindings.findChildViewById(rootView, id);
      if (downloadingList == null) {
        break missingId;
      }

      id = R.id.downloads_back;
      ImageView downloadsBack = ViewBindings.findChildViewById(rootView, id);
      if (downloadsBack == null) {
        break missingId;
      }

      id = R.id.downloads_tabs;
      TabLayout downloadsTabs = ViewBindings.findChildViewById(rootView, id);
      if (downloadsTabs == null) {
        break missingId;
      }

      id = R.id.empty_completed;
      TextView emptyCompleted = ViewBindings.findChildViewById(rootView, id);
      if (emptyCompleted == null) {
        break missingId;
      }

      id = R.id.empty_downloading;
      TextView emptyDownloading = ViewBindings.findChildViewById(rootView, id);
      if (emptyDownloading == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityDownloadsBinding((LinearLayout) rootView, completedList, downloadingList,
          downloadsBack, downloadsTabs, emptyCompleted, emptyDownloading);
    }
    // Turns the numeric id into its full resource name, ending in id/ and the view's id, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
