/*
 * Serves a fixed, caller-supplied fragment list to a ViewPager by position.
 */
package com.renrevio.sharkshorts

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HomePagerAdapter(val fragments: List<Fragment>, val fm: FragmentManager) : FragmentStatePagerAdapter(fm){
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Returning null means this adapter saves no fragment states for restoration.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
