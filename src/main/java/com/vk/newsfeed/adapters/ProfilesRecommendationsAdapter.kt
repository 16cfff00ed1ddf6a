/*
 * Shows a list handed in whole by setProfiles, one inflated row per profile, and reports removal
 * clicks to one optional listener. The adapter never drops a profile itself. A click tells the
 * listener, redraws every row, then checks its own list. So the listener must call setProfiles
 * with the shorter list during onProfileRemoved for the last click to end in onDismiss. With no
 * listener set, a click only redraws.
 */
package com.vk.newsfeed.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.dto.common.RecommendedProfile
import com.vtosters.lite.R

/**
 * Recommended profiles, each with a button that removes it; the last removal dismisses the
 * recommendations.
 */
class ProfilesRecommendationsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface ProfilesActionListener {
        fun onDismiss()

        fun onProfileRemoved(profile: RecommendedProfile)
    }

    private var profiles: List<RecommendedProfile> = emptyList()
    private var listener: ProfilesActionListener? = null

    fun setListener(listener: ProfilesActionListener) {
        this.listener = listener
    }

    fun setProfiles(profiles: List<RecommendedProfile>) {
        this.profiles = profiles
        notifyDataSetChanged()
    }

    override fun getItemCount() = profiles.size

    /**
     * The holder is an anonymous subclass with no fields, so onBindViewHolder looks up its two
     * views on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.recommended_profile_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val profile = profiles[position]
        holder.itemView.findViewById<TextView>(R.id.title).text = profile.name
        holder.itemView.findViewById<TextView>(R.id.button).setOnClickListener {
            listener?.onProfileRemoved(profile)
            notifyDataSetChanged()
            if (profiles.isEmpty()) listener?.onDismiss()
        }
    }
}
