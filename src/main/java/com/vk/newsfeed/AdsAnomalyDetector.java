/*
 * Checks whether a newly fetched newsfeed page places ads next to each other in the feed. detect()
 * keeps the response entries not already loaded, puts the last five loaded entries in front of
 * them and measures the longest ad run with getMaxAdsInRow(), which classifies entries through
 * isAd() and isRegularEntry(). A run of two or more is logged through PostsAnalytics with a
 * reason, and only a run of four or more makes detect() return true. No state is kept between
 * calls.
 */
package com.vk.newsfeed;

import com.vk.dto.newsfeed.PageHistory;
import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vtosters.lite.api.newsfeed.NewsfeedGet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import kotlin.collections.CollectionsKt;

public final class AdsAnomalyDetector {
   public static final AdsAnomalyDetector INSTANCE = new AdsAnomalyDetector();

   private AdsAnomalyDetector() {
   }

   // Entry types 11 and 12 are ads.
   private final boolean isAd(NewsEntry entry) {
      // Null is not an ad, so detect() can pass lastOrNull/firstOrNull of an empty list straight
      // in and get false.
      if(entry == null) {
         return false;
      }
      int type = entry.getType();
      return type == 12 || type == 11;
   }

   // Longest run of ads; a regular entry resets the run, other entries are skipped.
   private final int getMaxAdsInRow(List<? extends NewsEntry> entries) {
      if(entries instanceof RandomAccess) {
         int size = entries.size();
         int count = 0;
         int maxCount = 0;

         for(int i = 0; i < size; ++i) {
            NewsEntry entry = entries.get(i);
            if(isAd(entry)) {
               ++count;
            } else if(this.isRegularEntry(entry)) {
               count = 0;
            }

            // The maximum is taken after every entry, so a run that reaches the end of the list
            // still counts. An entry that is neither an ad nor regular, including null, leaves the
            // count unchanged: ad, other, ad gives 2.
            maxCount = Math.max(count, maxCount);
         }

         return maxCount;
      } else {
         int count = 0;
         int maxCount = 0;

         // Same count for lists without fast index access; the loop's update step takes the
         // maximum after each entry.
         for(Iterator<? extends NewsEntry> iterator = entries.iterator(); iterator.hasNext(); maxCount = Math.max(count, maxCount)) {
            NewsEntry entry = iterator.next();
            if(isAd(entry)) {
               ++count;
            } else if(this.isRegularEntry(entry)) {
               count = 0;
            }
         }

         return maxCount;
      }
   }

   private final boolean isRegularEntry(NewsEntry entry) {
      if(entry == null) {
         return false;
      }
      int type = entry.getType();
      return type == 0 || type == 1 || type == 2 || type == 7;
   }

   public final boolean detect(List<? extends NewsEntry> entries, NewsfeedGet.Response response, List<PageHistory> pageHistory) {
      // Response entries are matched against the loaded list with contains(), so NewsEntry
      // equality decides which entries count as new.
      ArrayList<NewsEntry> newEntries = new ArrayList<>(response.size());
      int size = response.size();

      for(int i = 0; i < size; ++i) {
         if(!entries.contains(response.get(i))) {
            newEntries.add(response.get(i));
         }
      }

      boolean notEmpty = !entries.isEmpty();
      List<NewsEntry> checked;
      if(notEmpty) {
         // Last five known entries followed by the new ones.
         int from = Math.max(0, entries.size() - 5);
         int to = entries.size();
         ArrayList<NewsEntry> merged = new ArrayList<>(to - from + newEntries.size());
         merged.addAll(entries.subList(from, to));
         merged.addAll(newEntries);
         checked = merged;
      } else {
         // With nothing loaded yet, only the new entries are checked.
         checked = newEntries;
      }

      int adsInRow = this.getMaxAdsInRow(checked);
      if(adsInRow >= 2) {
         String reason;
         // Loaded [post, ad] and response [ad, post] form a run of 2 across the join, giving
         // merge. Otherwise the reason is server if the raw response alone holds two ads in a row,
         // else filter.
         if(isAd(CollectionsKt.lastOrNull(entries)) && isAd(CollectionsKt.firstOrNull(response))) {
            reason = "merge";
         } else if(this.getMaxAdsInRow(response) >= 2) {
            reason = "server";
         } else {
            reason = "filter";
         }

         PostsAnalytics.INSTANCE.logAdsAnomaly(entries, response, newEntries, response.startFrom, response.getNextFrom(), response.requestedAt, response.createdAt, reason, adsInRow, pageHistory);
      }

      // Runs of 2 or 3 are logged but return false; a run of 4 or more returns true.
      return adsInRow >= 4;
   }
}
