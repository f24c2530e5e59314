/*
 * Shows one coupon ticket with its title, validity dates and a QR code image. init reads the
 * CardTicketEntity passed as the "item" extra and subscribes to UsersViewModel.qrcodeLiveData.
 * Then, if the ticket has a coupon, it asks the view model for the QR code. A file that arrives is
 * drawn into imgCode, and a null file switches the image area to the error layout.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.view.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.io.File;

public class TicketDetailAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.img_code)
    ImageView imgCode;
    @BindView(R2.id.txt_title)
    TextView txtTitle;
    @BindView(R2.id.txt_time)
    TextView txtTime;

    private CardTicketEntity cardTicket;

    private UsersViewModel usersViewModel;
    private LoadService loadService;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_ticket_detail;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        // LoadSir wraps imgCode, so only the image area swaps between the error layout and the
        // content. The reload listener is empty, so tapping the error layout does nothing.
        loadService = LoadSir.getDefault().register(imgCode, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        cardTicket = (CardTicketEntity) getIntent().getSerializableExtra("item");
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        titleBar.setMiddleTitle(R.string.coupon_str);
        usersViewModel.qrcodeLiveData.observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                if (file == null) {
                    //返回为空时自定义界面
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                    // Both Glide caches are skipped, so the file is decoded afresh each time
                    // instead of being served from an earlier load.
                    Glide.with(TicketDetailAty.this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgCode);
                }
            }
        });

        // Without a coupon, the title and date keep their layout text and no QR code is requested.
        if (cardTicket.getCoupon() != null) {
            txtTitle.setText(cardTicket.getCoupon().getTitle());
            txtTime.setText(getString(R.string.coupon_effective_date, cardTicket.getCoupon().getStartdate(), cardTicket.getCoupon().getEnddate()));
            usersViewModel.getTicketQrcode(cardTicket.getId(), cardTicket.getCoupon().getCateid());
        }
    }

}
