/*
 * Gives LazyFragmentPagerAdapter a fixed list of Consult3SubFragment pages, with titles taken from
 * a parallel list by position.
 */
package com.drabetro.cloud.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

import java.util.ArrayList

class Consult3PagerAdapter(fragmentManager: FragmentManager, fragment: ArrayList<Consult3SubFragment>, tabName: ArrayList<String>) : LazyFragmentPagerAdapter(fragmentManager) {
    val fragment=fragment
    private val tabName=tabName

    override fun getCount(): Int {
        return fragment.size
    }

    override fun getItem(position: Int): Fragment {
        return fragment[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        // tabName must have at least as many entries as fragment.
        return tabName[position]
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager drop and recreate every page whenever the data set
        // changes.
        return PagerAdapter.POSITION_NONE
    }
}
