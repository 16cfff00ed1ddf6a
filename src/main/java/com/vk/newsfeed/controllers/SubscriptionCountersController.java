/*
 * Owns one static list of subscription counters, shared across the process, with an initial
 * capacity of 20; clear() empties it.
 */
package com.vk.newsfeed.controllers;

import com.vk.dto.newsfeed.SubscriptionCounter;

import java.util.ArrayList;

public final class SubscriptionCountersController {
   public static final SubscriptionCountersController INSTANCE = new SubscriptionCountersController();
   private static final ArrayList<SubscriptionCounter> counters = new ArrayList<>(20);

   private SubscriptionCountersController() {
   }

   public final void clear() {
      counters.clear();
   }
}
