/*
 * Picks the navigator, fragment classes and tags for the main feed, menu, discover and feedback
 * tabs from one switch, MilkshakeHelper.isEnabled(). That switch is read once into a static field
 * when the class is initialized, so later changes to its result do not reach these methods, while
 * MilkshakeHelper.hasNotificationsTab(), Screen.isTablet() and SuperAppHelper are asked on every
 * call. Each class getter has a matching tag getter that uses the same condition, except for
 * discover.
 */
package com.vk.newsfeed;

import com.vk.core.fragments.FragmentImpl;
import com.vk.core.ui.SuperAppHelper;
import com.vk.core.ui.themes.MilkshakeHelper;
import com.vk.core.util.Screen;
import com.vk.discover.ThemedFeedFragment;
import com.vk.friends.catalog.FriendsCatalogFragment;
import com.vk.menu.MenuFragment;
import com.vk.menu.SearchMenuFragment;
import com.vk.navigation.Navigator;
import com.vk.notifications.NotificationsContainerFragment;
import com.vk.search.fragment.DiscoverSearchFragment;
import com.vk.superapp.SuperAppFragment;
import com.vtosters.lite.fragments.ProfileFragment;

public final class Feed2049 {
   public static final Feed2049 INSTANCE = new Feed2049();
   /**
    * Read during class initialization; calling init() is enough to trigger that read.
    */
   private static final boolean milkshakeEnabled = MilkshakeHelper.isEnabled();

   private Feed2049() {
   }

   /**
    * Empty on purpose of its call: invoking a static method forces class initialization, which
    * evaluates milkshakeEnabled.
    */
   public static final void init() {
   }

   public final Navigator createFeedNavigator() {
      Navigator navigator;
      if(milkshakeEnabled) {
         navigator = new HomeFragment.Builder();
      } else {
         navigator = new NewsfeedFragment.Builder();
      }

      return navigator;
   }

   public final Class<? extends FragmentImpl> getMenuFragmentClass() {
      Class<? extends FragmentImpl> fragmentClass;
      if(milkshakeEnabled) {
         fragmentClass = ProfileFragment.class;
      } else {
         fragmentClass = MenuFragment.class;
      }

      return fragmentClass;
   }

   public final String getMenuTag() {
      String tag;
      if(milkshakeEnabled) {
         tag = "profile";
      } else {
         tag = "menu";
      }

      return tag;
   }

   public final Class<? extends FragmentImpl> getFeedFragmentClass() {
      Class<? extends FragmentImpl> fragmentClass;
      if(milkshakeEnabled) {
         fragmentClass = HomeFragment.class;
      } else {
         fragmentClass = NewsfeedFragment.class;
      }

      return fragmentClass;
   }

   /**
    * Returns atlas whenever the switch is on, whichever of the three switch-on classes
    * getDiscoverFragmentClass() picks.
    */
   public final String getDiscoverTag() {
      String tag;
      if(milkshakeEnabled) {
         tag = "atlas";
      } else {
         tag = "discover";
      }

      return tag;
   }

   public final Class<? extends FragmentImpl> getFeedbackFragmentClass() {
      Class<? extends FragmentImpl> fragmentClass;
      // The friends catalog replaces notifications only with the switch on and no notifications
      // tab; getFeedbackTag() uses the same test.
      if(milkshakeEnabled && !MilkshakeHelper.hasNotificationsTab()) {
         fragmentClass = FriendsCatalogFragment.class;
      } else {
         fragmentClass = NotificationsContainerFragment.class;
      }

      return fragmentClass;
   }

   public final String getFeedbackTag() {
      String tag;
      if(milkshakeEnabled && !MilkshakeHelper.hasNotificationsTab()) {
         tag = "friends";
      } else {
         tag = "feedback";
      }

      return tag;
   }

   public final Class<? extends FragmentImpl> getDiscoverFragmentClass() {
      Class<? extends FragmentImpl> fragmentClass;
      // Checks run in order: with the switch on, a tablet always gets DiscoverSearchFragment
      // before SuperAppHelper is consulted; phones get SearchMenuFragment or SuperAppFragment
      // depending on it; with the switch off, ThemedFeedFragment.
      if(milkshakeEnabled && Screen.isTablet()) {
         fragmentClass = DiscoverSearchFragment.class;
      } else {
         if(milkshakeEnabled && !SuperAppHelper.INSTANCE.isEnabled()) {
            fragmentClass = SearchMenuFragment.class;
         } else {
            if(milkshakeEnabled && SuperAppHelper.INSTANCE.isEnabled()) {
               fragmentClass = SuperAppFragment.class;
            } else {
               fragmentClass = ThemedFeedFragment.class;
            }
         }
      }

      return fragmentClass;
   }
}
