/*
 * Links ArticleCatesFragment to frag_article_cates: the constructor stores each view found under
 * source, and unbind drops them; the target field marks whether the binding is still live.
 */
package com.belbevik.sd.component.main.news;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Copies the container, title bar, tab strip and pager of frag_article_cates into
 * ArticleCatesFragment's fields. unbind clears them and may run only once per binding.
 */
public class ArticleCatesFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so null means the fields were already cleared.
     */
    private ArticleCatesFragment target;

    /**
     * Runs on the UI thread, since it reads views.
     */
    @UiThread
    public ArticleCatesFragment_ViewBinding(ArticleCatesFragment target, View source) {
        this.target = target;

        // Each required lookup throws when its id is missing under source or the view has another
        // type, so the fragment never gets a null field from here.
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", ConstraintLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        ArticleCatesFragment target = this.target;
        // A repeated unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields so the binding counts as cleared even if the later steps fail.
        this.target = null;

        target.layoutContainer = null;
        target.titleBar = null;
        target.indicator = null;
        target.viewPager = null;
    }
}
