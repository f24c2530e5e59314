/*
 * Shows a coupon's QR code: init asks UsersViewModel for the code of the ticketId extra and draws
 * the resulting file into the image view when it arrives.
 */
package com.belbevik.component_users.ui;

import android.widget.ImageView;

import com.belbevik.component_users.R;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The code of an exchange coupon ("ticketId"), shown for the seller to write it off.
 */
public class MyTicketAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_ticket;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle(getString(R.string.coupon_str));
        ImageView imgCode = findViewById(R.id.img_code);
        UsersViewModel usersViewModel = getAtyScopeVm(UsersViewModel.class);
        usersViewModel.qrcodeLiveData.observe(this, file -> {
            if (file != null) {
                // Skipping both Glide caches makes every delivery decode the file as it is now,
                // not a cached image.
                Glide.with(this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgCode);
            }
        });
        // The ticketId extra must be a decimal integer string, or parseInt throws.
        usersViewModel.getTicketQrcode(Integer.parseInt(getIntent().getStringExtra("ticketId")), "");
    }
}
