/*
 * Gives typed access to the views of a screen that lists entries in a RecyclerView, with back and
 * menu icons, a new-entry button and an empty-state label. The inflate overloads inflate the
 * layout and pass the root to bind, which finds each required child in order and fails with the
 * first missing one. A returned instance has all five view fields set, and getRoot returns the
 * root LinearLayout.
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

import com.garneren.kryptbrowser.R;

/**
 * Component view binding:
 * R.layout.activity_profiles
 */
public final class ActivityProfilesBinding implements ViewBinding {
  /**
   * The layout root, private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the layout's new-profile control must be a TextView or one of its
   * subclasses for the typed lookup to fit.
   */
  @NonNull
  public final TextView btnNewProfile;

  @NonNull
  public final ImageView profilesBack;

  @NonNull
  public final TextView profilesEmpty;

  @NonNull
  public final ImageView profilesMenu;

  @NonNull
  public final RecyclerView rvProfiles;

  /**
   * Private, so every instance comes from bind after all its views were found.
   */
  private ActivityProfilesBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNewProfile,
      @NonNull ImageView profilesBack, @NonNull TextView profilesEmpty,
      @NonNull ImageView profilesMenu, @NonNull RecyclerView rvProfiles) {
    this.rootView = rootView;
    this.btnNewProfile = btnNewProfile;
    this.profilesBack = profilesBack;
    this.profilesEmpty = profilesEmpty;
    this.profilesMenu = profilesMenu;
    this.rvProfiles = rvProfiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false; the manual addView
    // keeps root as the inflated view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfilesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so a break leaves id naming the first missing view;
    // e.g. if profiles_back is absent, id is R.id.profiles_back and the three lookups after it are
    // skipped.
    missingId: {
      id = R.id.btn_new_profile;
      TextView btnNewProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnNewProfile == null) {
        break missingId;
      }

      id = R.id.profiles_back;
      ImageView profilesBack = ViewBindings.findChildViewById(rootView, id);
      if (profilesBack == null) {
        break missingId;
      }

      id = R.id.profiles_empty;
      TextView profilesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (profilesEmpty == null) {
        break missingId;
      }

      id = R.id.profiles_menu;
      ImageView profilesMenu = ViewBindings.findChildViewById(rootView, id);
      if (profilesMenu == null) {
        break missingId;
      }

      id = R.id.rv_profiles;
      RecyclerView rvProfiles = ViewBindings.findChildViewById(rootView, id);
      if (rvProfiles == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast needs a LinearLayout root.
      return new ActivityProfilesBinding((LinearLayout) rootView, btnNewProfile, profilesBack,
          profilesEmpty, profilesMenu, rvProfiles);
    }
    // The id left by the failed step becomes a full resource name, ending in id/ and the view's
    // id, in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
