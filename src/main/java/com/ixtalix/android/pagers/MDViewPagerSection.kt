/*
 * Pages through an ordered list of fragments, with FragmentStatePagerAdapter building each page
 * from getItem by position. addFragment appends and refreshes the pager, and saveState returning
 * null means no adapter state is kept.
 */
package com.ixtalix.android.pagers

import android.content.Context
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ixtalix.android.fragments.MDFragmentBase

class MDViewPagerSection: FragmentStatePagerAdapter {

    private val arrayFragment :ArrayList<MDFragmentBase> = ArrayList()

    constructor(fragmentManager: FragmentManager, context: Context) : super(fragmentManager)

    override fun getCount(): Int {
        return arrayFragment.size
    }

    /**
     * A null fragment adds nothing, but the pager is still notified.
     */
    fun addFragment(fragment: MDFragmentBase?){
        fragment?.let {
            this.arrayFragment.add(fragment)
        }
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return arrayFragment[position]
    }

    /**
     * Returns the live list, so changes made through it skip notifyDataSetChanged.
     */
    fun getListFragment(): ArrayList<MDFragmentBase>{
        return this.arrayFragment
    }

    override fun saveState(): Parcelable? {
        return null
    }
}
