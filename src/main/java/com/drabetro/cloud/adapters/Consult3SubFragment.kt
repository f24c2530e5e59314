/*
 * An empty BaseFragment page that only inflates remind_bind_layout; its data, view setup and click
 * callbacks do nothing.
 */
package com.drabetro.cloud.adapters

import android.os.Bundle
import android.view.View

import com.baotounews.api.m.R
import com.drabetro.cloud.base.BaseFragment

class Consult3SubFragment : BaseFragment() {

    override fun afterViewInit() {
    }

    override fun getLayoutId(): Int {
        return R.layout.remind_bind_layout
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
