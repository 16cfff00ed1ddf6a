package com.vk.newsfeed.holders;

import android.view.View;
import android.view.ViewGroup;

import com.vk.dto.common.RecommendedProfile;
import com.vk.dto.newsfeed.entries.AbstractProfilesRecommendations;
import com.vk.extensions.ViewExtKt;
import com.vk.newsfeed.adapters.ProfilesRecommendationsAdapter;
import com.vk.newsfeed.controllers.NewsfeedController;
import com.vtosters.lite.R;

/**
 * Shows a row of recommended profiles whose adapter reports dismissal and removal back to the
 * bound item. Dismissal is posted as event 100 on NewsfeedController's event bus, and removals
 * edit the item's own profile list.
 */
public final class ActionableProfilesRecommendationsHolder extends BaseProfilesRecommendationsHolder {
   public ActionableProfilesRecommendationsHolder(ViewGroup group) {
      super(R.layout.profiles_recommendations, group);
      this.getAdapter().setListener(new ProfilesRecommendationsAdapter.ProfilesActionListener() {
         @Override
         public void onDismiss() {
            // The whole recommendations item is posted, so listeners receive the same object the
            // holder is bound to.
            NewsfeedController.INSTANCE.getEventBus()
                  .post(100, getRecommendations(ActionableProfilesRecommendationsHolder.this));
         }

         @Override
         public void onProfileRemoved(RecommendedProfile profile) {
            // Mutates the bound item's list, so the removal persists in the item itself.
            getRecommendations(ActionableProfilesRecommendationsHolder.this).getProfiles()
                  .remove(profile);
         }
      });
   }

   public static final AbstractProfilesRecommendations getRecommendations(ActionableProfilesRecommendationsHolder holder) {
      // Casts the bound item, so a holder bound to any other item type throws ClassCastException
      // here.
      return (AbstractProfilesRecommendations) holder.item;
   }

   @Override
   public void onClick(View view) {
      // Clicks that arrive while ViewExtKt reports a click lock are dropped.
      if(!ViewExtKt.isClickLocked()) {
         this.handleClick();
      }

   }
}
