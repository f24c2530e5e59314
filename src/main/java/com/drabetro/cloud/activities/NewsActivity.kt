/*
 * Hosts a NewsFragment under a title. The launching intent supplies a serialized MenuEntity and an
 * optional name, and afterViewInit passes the entity to the fragment as its "entity" argument.
 */
package com.drabetro.cloud.activities

import android.os.Bundle
import android.view.View
import com.baotounews.api.m.R
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.fragments.NewsFragment
import kotlinx.android.synthetic.main.aty_news.*

class NewsActivity : BaseActivity() {

    private var menuEntity: MenuEntity? = null
    private var name = ""

    override fun getLayoutId(): Int {
        return R.layout.aty_news
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The non-null cast throws if the extra is missing, so callers must pass a MenuEntity.
        menuEntity = intent.getSerializableExtra("MenuEntity") as MenuEntity
        intent?.run {
            getStringExtra("name")?.apply {
                name = this
            }
        }
    }

    override fun initView() {
        title_view?.setTitle(name)
    }

    override fun afterViewInit() {
        val fragment = NewsFragment()
        val bundle = Bundle()
        bundle.putSerializable("entity", menuEntity)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().replace(R.id.news_layout, fragment).commit()
    }


    override fun onClick(v: View?) {

    }
}
