/*
 * A RecyclerView holder that inflates the given layout, fills its horizontal list through its own
 * ProfilesRecommendationsAdapter, and routes clicks on the whole item to itself. Being abstract,
 * it leaves onClick to subclasses, which may call handleClick. Owners reach the adapter through
 * getAdapter to set its listener.
 */
package com.vk.newsfeed.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vk.dto.newsfeed.entries.AbstractProfilesRecommendations;
import com.vk.dto.newsfeed.entries.NewsEntry;
import com.vk.friends.catalog.FriendsCatalogFragment;
import com.vk.navigation.Navigator;
import com.vk.newsfeed.adapters.ProfilesRecommendationsAdapter;
import com.vtosters.lite.R;

/**
 * A feed item recommending profiles: the profiles in a list; a click on the item opens the
 * people catalog.
 */
public abstract class BaseProfilesRecommendationsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected NewsEntry item;
    private final ProfilesRecommendationsAdapter adapter = new ProfilesRecommendationsAdapter();

    protected BaseProfilesRecommendationsHolder(int layoutId, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        // The layout must contain recommendations_list, or setLayoutManager is called on null.
        RecyclerView list = itemView.findViewById(R.id.recommendations_list);
        list.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        itemView.setOnClickListener(this);
    }

    public ProfilesRecommendationsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Any AbstractProfilesRecommendations is kept as item, and its profiles replace the adapter's
     * list, which redraws all rows.
     */
    public void bind(AbstractProfilesRecommendations recommendations) {
        item = recommendations;
        adapter.setProfiles(recommendations.getProfiles());
    }

    protected void handleClick() {
        new Navigator(FriendsCatalogFragment.class).open(itemView.getContext());
    }
}
