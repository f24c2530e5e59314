/*
 * Window-mode player controls extended with a mute toggle, bullet-comment (danmu) buttons, share,
 * cast-screen controls, a pause-time image ad, pre-roll ad handling and a live-shopping overlay.
 * Most behaviour branches on three inherited flags: mCurrentADMode (0 is normal playback, anything
 * else hands the view to the ad container), IS_CAST_SCREEN_MODE and mCurrentPlayState. User
 * actions are forwarded to mControllerCallback. The host feeds ad and shop data through
 * setAdPauseUrl, setADMode and setIsShop. The shop overlay is inflated lazily and fed by a
 * LiveShopViewModel observer. release tears the shop views and timer down after the base release.
 */
package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belbevik.core.R;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.castscreen.PlayerCastScreenDialogFragment;
import com.belbevik.core.player.castscreen.dlnasevice.entity.AVTransportInfo;
import com.belbevik.core.player.castscreen.dlnasevice.manager.ClingManager;
import com.belbevik.core.player.castscreen.dlnasevice.manager.ControlManager;
import com.belbevik.core.player.liveshop.BezierFireworkAnim;
import com.belbevik.core.player.liveshop.LiveShopViewModel;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.player.ui.player.Player;
import com.belbevik.core.player.ui.player.WindowPlayer;
import com.belbevik.core.player.ui.view.ADPlayerView;
import com.belbevik.core.player.ui.view.ShopViewFlipper;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;

import java.util.Timer;
import java.util.TimerTask;

public class SDWindowPlayer extends WindowPlayer {
    private RelativeLayout mRVADPause;
    public ImageView mIvMute;
    private ImageView mIvCastScreen,mIvDanMarkControl,mIvDanMarkSend,mIVShare;
    /**
     * Starts true, so the first toggleBarrage call turns bullet comments off.
     */
    private boolean mBarrageOn=true;
    private ADPlayerView  mADContainer;
    private ConstraintLayout mCTCastScreenContainer;
    private ImageView mCTCastScreenStop;
    //暂停广告相关属性
    private String mVideoAdPauseImgSource =null;private String mVideoAdPauseImgID =null;private String mVideoAdPauseImgJump =null;
    private String mVideoAdPauseImgJumpType =null;
    //点播直播购物相关属性
    public boolean userClosePauseAd=false;
    private boolean mIsLiveShop=false;
    /**
     * Defaults to 1, so a recommendation fetch runs even if setIsShop passes no positive ID; zero
     * or a negative ID skips the fetch.
     */
    private int mLiveShopID=1;
    private Context mContext;
    private ShopViewFlipper mShopViewFlipper;
    /**
     * Stays null until the shop ViewStub is inflated, so it also marks whether the shop views
     * exist.
     */
    private ImageButton mBTShopping;
    private View.OnClickListener mBTShoppingClickListener;
    private BezierFireworkAnim bezierFireworkAnim;
    private LiveShopViewModel liveShopViewModel;
    /**
     * mDismissShopTimer holds the pending 5-second auto-hide of the recommendation card; it is
     * replaced each time the card is shown.
     */
    private Timer mBTShopSubscribe,mDismissShopTimer;
    private CardView mShopRecommendContainer;
    /**
     * Starts true, matching the initial muted state; toggleMuteState flips it before using it.
     */
    public boolean mIsMute=true;

    public SDWindowPlayer(Context context) {
        super(context);
    }

    public SDWindowPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDWindowPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Supplies the window layout that the base class inflates; initView can find the views below
     * only because this layout contains them.
     */
    @Override
    protected int initFullLayout() {
        return com.belbevik.core.R.layout.sdplayer_vod_player_window;
    }

    /**
     * Runs the base view setup first, then caches this subclass's views and wires their clicks;
     * most handlers check mControllerCallback for null because it may be set after inflation.
     */
    @Override
    protected void initView(Context context) {
        super.initView(context);
        mContext=context;
        mRVADPause=findViewById(com.belbevik.core.R.id.rv_ad_pause);
        mIVShare=findViewById(com.belbevik.core.R.id.superplayer_iv_share);
        mIvCastScreen=findViewById(com.belbevik.core.R.id.superplayer_iv_castscreen);
        mIvDanMarkControl=findViewById(com.belbevik.core.R.id.superplayer_iv_danmuku);
        mIvDanMarkSend=findViewById(com.belbevik.core.R.id.superplayer_iv_danmuku_send);
        mADContainer=findViewById(com.belbevik.core.R.id.superplayer_ad_video_container);
        mCTCastScreenContainer=findViewById(com.belbevik.core.R.id.superplayer_cast_screen_container);
        mCTCastScreenStop=findViewById(com.belbevik.core.R.id.superplayer_after_cast_stop);
        mIvMute=findViewById(com.belbevik.core.R.id.superplayer_iv_mute);
        mIvMute.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toggleMuteState();
            }
        });
        // The ad container has its own fullscreen button; it asks for FULLSCREEN mode the same way
        // the normal controls do.
        mADContainer.findViewById(com.belbevik.core.R.id.superplayer_iv_fullscreen).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mControllerCallback != null) {
                    mControllerCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
                }
            }
        });
        // Stopping a cast is reported as onCastScreen(false, "") with an empty device name.
        mCTCastScreenStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    mControllerCallback.onCastScreen(false, "");
                }
            }
        });
        mIvCastScreen.setOnClickListener(v->{
            showCastScreenSelect();
        });
        mIvDanMarkControl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toggleBarrage();
            }
        });
        mIvDanMarkSend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(mControllerCallback!=null){
                    mControllerCallback.onDanmuSend();
                }
            }
        });
        mIVShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mControllerCallback.onShare();
            }
        });
    }
    /**
     * Shows or hides only the icon; the mute state itself is unchanged.
     */
    public void setMuteImageShow(boolean show){
        if(show){
            mIvMute.setVisibility(VISIBLE);
        }else{
            mIvMute.setVisibility(GONE);
        }
    }

    /**
     * Stores the argument and then toggles it, so the stored value ends up inverted:
     * setNoMute(true) leaves mIsMute false and reports unmuted through onMute.
     */
    public void setNoMute(boolean mute){
        mIsMute=mute;
        toggleMuteState();
    }

    /**
     * Flips mIsMute, swaps the icon to match (min volume when muted, max when not) and passes the
     * new state to the callback.
     */
    @Override
    public void toggleMuteState(){
        mIsMute=!mIsMute;
        if(mIsMute){
            mIvMute.setImageResource(R.drawable.superplayer_ic_volume_min);
        }else {
            mIvMute.setImageResource(R.drawable.superplayer_ic_volume_max);
        }
        if(mControllerCallback!=null)mControllerCallback.onMute(mIsMute);
    }

    /**
     * Hides the whole bottom bar, not just the progress bar inside it.
     */
    public void hideBottomProgress() {
        mLayoutBottom.setVisibility(GONE);
    }

    /**
     * Builds a device-picker dialog: picking a device starts cast mode. If the dialog closes with
     * nothing picked and no cast already running, both DLNA manager singletons are destroyed so
     * nothing is left running in the background.
     */
    private void showCastScreenSelect(){
        PlayerCastScreenDialogFragment fragment = PlayerCastScreenDialogFragment.newInstance(getContext());
        fragment.setOnDeviceSelectedListener(deviceItem -> {
            startCastScreenMode(deviceItem);
        });
        fragment.setOnDialogDismissListener(alreadySelectedDevice -> {
            if(!alreadySelectedDevice&&!IS_CAST_SCREEN_MODE){
                ClingManager.getInstance().destroy();
                ControlManager.getInstance().destroy();
            }
        });
    }

    /**
     * Flips the bullet-comment flag, updates the icon and accessibility text, and notifies the
     * callback; unlike setBarrageOn it leaves the send button's visibility alone.
     */
    private void toggleBarrage(){
        mBarrageOn=!mBarrageOn;
        if(mBarrageOn) {
            mIvDanMarkControl.setImageResource(R.drawable.superplayer_ic_danmuku_on);
            mIvDanMarkControl.setContentDescription("开弹幕");
        }
        else {
            mIvDanMarkControl.setImageResource(R.drawable.superplayer_ic_danmuku_off);
            mIvDanMarkControl.setContentDescription("禁止弹幕");
        }
        if(mControllerCallback!=null)mControllerCallback.onDanmuToggle(mBarrageOn);
    }

    /**
     * Sets the state from outside without notifying the callback, and also shows the send button
     * only while bullet comments are on.
     */
    public void setBarrageOn(boolean barrageOn){
        mBarrageOn=barrageOn;
        if(mBarrageOn) {
            mIvDanMarkControl.setImageResource(R.drawable.superplayer_ic_danmuku_on);
            mIvDanMarkSend.setVisibility(VISIBLE);
            mIvDanMarkControl.setContentDescription("开弹幕");

        } else {
            mIvDanMarkControl.setImageResource(R.drawable.superplayer_ic_danmuku_off);
            mIvDanMarkSend.setVisibility(GONE);
            mIvDanMarkControl.setContentDescription("禁止弹幕");
        }
    }

    /**
     * Acts only when the ad is visible; removing the child views means the next showPauseAd builds
     * a fresh ad view.
     */
    private void dismissPauseAd(){
        if(mRVADPause!=null&&mRVADPause.getVisibility()==VISIBLE){
            mRVADPause.removeAllViews();
            mRVADPause.setVisibility(GONE);
        }
    }

    /**
     * Shows the pause ad only when its container exists, an image source was set and the player is
     * in normal (non-ad) mode. The ad view is rebuilt each time so the listeners bind to the
     * current view.
     */
    private void showPauseAd(){
        if(mRVADPause!=null&&mVideoAdPauseImgSource!=null&&mCurrentADMode==0){
            mRVADPause.removeAllViews();
            View adPause=createADPauseView();
            mRVADPause.addView(adPause);
            ImageView adImg=mRVADPause.findViewById(R.id.ad_img);
            ImageView adClose=mRVADPause.findViewById(R.id.ad_close);
            // Closing hides the container without removing its views and records userClosePauseAd.
            adClose.setOnClickListener(v->{
                mRVADPause.setVisibility(GONE);
                userClosePauseAd=true;
            });
            mRVADPause.setVisibility(VISIBLE);
            // Glide is skipped when the activity is gone, since loading into a dead activity's
            // context would fail.
            if(ActivityUtils.isActivityAlive(mContext)){
                Glide.with(mContext).load(mVideoAdPauseImgSource)
                        .transform(new CenterCrop(),new RoundedCorners(10))
                        .into(adImg);
            }
            // The jump runs only when source, target and jump type are all non-empty.
            adImg.setOnClickListener(v->{
                if(!TextUtils.isEmpty(mVideoAdPauseImgSource)&&!TextUtils.isEmpty(mVideoAdPauseImgJump)&&!TextUtils.isEmpty(mVideoAdPauseImgJumpType)) {
                    AtyIntent.to(mVideoAdPauseImgJumpType, mVideoAdPauseImgJump);
                }
            });
        }
    }

    private View createADPauseView(){
        // Half the screen width with a 16:9 height, evaluated left to right with integer division:
        // a 1080-px screen gives 540 wide and 540*9/16 = 303 high.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth()/2,ScreenUtils.getScreenWidth()/2*9/16);
        View adView= LayoutInflater.from(mContext).inflate(com.belbevik.core.R.layout.player_dialog_ad_on_video_pasuse,mRVADPause,false);
        adView.setLayoutParams(layoutParams);
        return adView;
    }

    /**
     * Pause ads belong only to the paused state; any other state removes them.
     */
    public void showAdLayout(){
        if(mCurrentPlayState== SuperPlayerDef.PlayerState.PAUSE){
            showPauseAd();
        } else hideAdLayout();
    }

    public  void hideAdLayout(){
        dismissPauseAd();
    }
    /**
     * 显示view
     */
    @Override
    public void show() {
        // In ad mode, showing the controls means showing the ad container instead of the normal
        // overlay.
        if(mCurrentADMode==0) super.show();
        else {
            mADContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * While casting, the controls stay on screen because they are the only way to steer the remote
     * device.
     */
    @Override
    public void hide() {
        if(!IS_CAST_SCREEN_MODE){
            super.hide();
        }
    }
    /**
     * Any play/pause toggle clears userClosePauseAd so the pause ad can show again on the next
     * pause.
     */
    @Override
    protected void togglePlayState(){
        userClosePauseAd=false;
        // While casting, the local player is not touched: a PLAY or PAUSE command goes to the
        // remote device based on ControlManager's state, and the icon is set to the opposite
        // action. Any other remote state does nothing.
        if (IS_CAST_SCREEN_MODE){
            if (ControlManager.getInstance().getState()==ControlManager.CastState.PAUSED){
                AVTransportInfo avTransportInfo=new AVTransportInfo();
                avTransportInfo.setState("PLAY");
                mControllerCallback.onCastScreenControl(avTransportInfo);
                mIvPause.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);
            }else if (ControlManager.getInstance().getState()==ControlManager.CastState.PLAYING){
                AVTransportInfo avTransportInfo=new AVTransportInfo();
                avTransportInfo.setState("PAUSE");
                mControllerCallback.onCastScreenControl(avTransportInfo);
                mIvPause.setImageResource(R.drawable.superplayer_ic_vod_play_normal);
            }
        }else {
            // The base toggle updates mCurrentPlayState first, so the PAUSE check below sees the
            // state after the toggle.
            super.togglePlayState();
            if(mCurrentPlayState== SuperPlayerDef.PlayerState.PAUSE){
                showPauseAd();
            }
        }
    }
    /**
     * Local state updates are ignored while casting, so the play button keeps reflecting the
     * remote device.
     */
    @Override
    public void updatePlayState(SuperPlayerDef.PlayerState playState) {
        userClosePauseAd=false;
        // Entering PLAYING removes a visible pause ad.
        if(!IS_CAST_SCREEN_MODE){
            super.updatePlayState(playState);
            if(playState== SuperPlayerDef.PlayerState.PLAYING){
                dismissPauseAd();
            }
        }
    }
    @Override
    public void updateVideoProgress(long current, long duration) {
        if(mCurrentADMode==0) {
            // While casting, the bottom bar is forced visible so remote progress can be shown even
            // after hideBottomProgress hid it.
            if(IS_CAST_SCREEN_MODE) mLayoutBottom.setVisibility(VISIBLE);
            super.updateVideoProgress(current,duration);
        }
        else { //广告数据的更新展示
            // In ad mode, progress feeds the ad container's countdown instead of the normal seek
            // bar.
            mADContainer.setVideoDuration(current,duration);
        }
    }

    /**
     * Only stores the values; nothing shows until showPauseAd runs on the next pause.
     */
    public void setAdPauseUrl(String imgSource,String imgID,String imgJump,String imgJumpType){
        mVideoAdPauseImgSource=imgSource;
        mVideoAdPauseImgID=imgID;
        mVideoAdPauseImgJump=imgJump;
        mVideoAdPauseImgJumpType=imgJumpType;
    }

    /**
     * Sets the ad mode and prepares the ad container. Mode 0 hides it; any other mode shows it,
     * and mode 2 additionally loads player.url as the container's background image.
     */
    public void setADMode(int mode,SuperPlayerModel.PlayerADModel player,Player.Callback callback){
        mCurrentADMode=mode;
        if(player!=null){
            if(player.isShowBack){
                mADContainer.setBackButtonShow(true);
            }else {
                mADContainer.setBackButtonShow(false);
            }
        }
        // Called even when player is null, so the container always receives the current mode and
        // callback.
        mADContainer.initAdContent(mCurrentADMode,player,callback);
        if(mCurrentADMode==0){
            mADContainer.setVisibility(GONE);
        }else {
            mADContainer.setVisibility(VISIBLE);
            // A CustomTarget is used because the image becomes a background drawable, not
            // ImageView content.
            if(mCurrentADMode==2){
                Glide.with(mContext).asDrawable().centerCrop().load(player.url).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mADContainer.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            }
        }
    }
    /**
     * Decides whether touches reach the base controller, which depends on VR and ad mode.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For VR video, a press shows the controls and restarts the 2000 ms auto-hide. Returning
        // false leaves the gesture to the views that handle VR panning.
        if(mIsVrVideo){
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                show();
                if(mHideViewRunnable!= null){
                    removeCallbacks(mHideViewRunnable);
                    postDelayed(mHideViewRunnable,2000);
                }
            }
            return false;
        }else{
            if(mCurrentADMode!=0 && event.getAction()== MotionEvent.ACTION_DOWN){
                if(mOnADPlayerClickListener!=null){
                    mOnADPlayerClickListener.click();
                }
            }
            // In ad mode the short-circuit skips super.onTouchEvent entirely and returns false;
            // the press is reported only through mOnADPlayerClickListener.
            return mCurrentADMode == 0 && super.onTouchEvent(event);
        }
    }
    /**
     * Also hides the cast overlay that setCastScreenMode showed.
     */
    @Override
    public void stopCastScreen(){
        super.stopCastScreen();
        if(mCTCastScreenContainer!=null)mCTCastScreenContainer.setVisibility(GONE);
    }
    /**
     * Shows the cast overlay with the device name, wires the change-device button back to the
     * picker, and sets the pause icon because the remote device is assumed to be playing.
     */
    @Override
    public void setCastScreenMode(String deviceName){
        super.setCastScreenMode(deviceName);
        if(mCTCastScreenContainer!=null){
            mCTCastScreenContainer.setVisibility(VISIBLE);
            TextView tv=mCTCastScreenContainer.findViewById(com.belbevik.core.R.id.superplayer_cast_screen_name);
            SDTypeFaces.setTitleTypeface(tv);
            tv.setText(deviceName+"正在投放");
            mCTCastScreenContainer.findViewById(com.belbevik.core.R.id.superplayer_change_cast_service).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    showCastScreenSelect();
                }
            });
            mIvPause.setImageResource(R.drawable.superplayer_ic_vod_pause_normal);
        }
    }

    /**
     * Only sets the flag read by onTouchEvent; it has no other effect here.
     */
    public void setIsVideoVR(boolean isVide){
        mIsVrVideo=isVide;
    }

    /**
     * Stores the shop settings and immediately tries to build the shop overlay.
     */
    public void setIsShop(boolean isLiveShop,int shopID){
        mIsLiveShop=isLiveShop;
        mLiveShopID=shopID;
        initLiveShop();
    }

    /**
     * Builds the shop overlay only in normal, non-cast playback. It inflates the ViewStub once,
     * attaches the click listener, binds the ViewModel observer once, then requests a
     * recommendation.
     */
    private void initLiveShop(){
        if(mIsLiveShop&&!IS_CAST_SCREEN_MODE&&mCurrentADMode==0){
            // A ViewStub can be inflated only once, so the null check on mBTShopping keeps
            // repeated setIsShop calls from inflating it again.
            if(mBTShopping==null){ ((ViewStub) findViewById(com.belbevik.core.R.id.vs_shop_live_parent)).inflate();
                mBTShopping=findViewById(com.belbevik.core.R.id.sd_shopping);
                mShopViewFlipper=findViewById(com.belbevik.core.R.id.vf_sd_shopping_persons);
                mShopRecommendContainer=findViewById(com.belbevik.core.R.id.sd_shopping_recommend_container);
                mBTShopping.setContentDescription("正在去购物");
            }
            if(mBTShopping!=null){
                mBTShopping.setVisibility(VISIBLE);
                mBTShopping.setContentDescription("正在去购物");
                if(mBTShoppingClickListener!=null){
                    mBTShopping.setOnClickListener(mBTShoppingClickListener);
                }
                // The ViewModel is scoped to the hosting activity, and the context is cast to
                // LifecycleOwner for observing. The null check keeps later calls from adding
                // duplicate observers. A context that is not a store owner stops setup before any
                // fetch.
                if(getContext() instanceof ViewModelStoreOwner){
                    if(liveShopViewModel==null){
                        liveShopViewModel=new ViewModelProvider((ViewModelStoreOwner)getContext()).get(LiveShopViewModel.class);
                        liveShopViewModel.mLiveShopRecommendData.observe(((LifecycleOwner) getContext()), shoppingBean -> {
                            if(shoppingBean!=null)  refreshCurrentShoppingRecommend(shoppingBean);
                        });
                    }
                }else {
                    return;
                }
                // Only a positive shop ID triggers a fetch.
                if(mLiveShopID>0){
                    refreshShoppingRecommend();
                }
            }
        }
    }
    /**
     * Only stored; it is attached to the button on the next initLiveShop call.
     */
    public void setOnShopListener(View.OnClickListener clickListener){
        mBTShoppingClickListener=clickListener;
    }

    /**
     * Requests a recommendation for the shop ID as a string; the result arrives through the
     * LiveData observer set in initLiveShop.
     */
    private void refreshShoppingRecommend(){
        if(!isShopDisplay()) return;
        liveShopViewModel.refreshShopRecommend(""+mLiveShopID);
    }

    /**
     * Binds one recommended product to the card (name, price, image, jump and close actions) and
     * then shows it with the 5-second auto-hide.
     */
    public void refreshCurrentShoppingRecommend(ShoppingBean shoppingBean){
        if(!isShopDisplay()) return;
        mShopRecommendContainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ShopJump.jumpTo(shoppingBean,mContext);
            }
        });
        TextView tvName=mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_name);
        tvName.setText(shoppingBean.getName());
        TextView tvPrice=mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_price);
        // The price gets the U+00A5 currency sign as a prefix.
        tvPrice.setText("\u00A5"+shoppingBean.getPrice());
        ImageView img=mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_img);
        ImageView close=mShopRecommendContainer.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_close);
        close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismissCustomShopRecommendContainer();
            }
        });
        // The product image skips the disk cache and is loaded only while the activity is alive.
        if(ActivityUtils.isActivityAlive(getContext())){
            Glide.with(mContext)
                    .load(shoppingBean.getPic())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(img);
        }
        showShopRecommendContainer(true);
    }

    /**
     * Adds a name to the flipper of shoppers, only while the shop overlay may be displayed.
     */
    public void refreshShoppingPersons(String person){
        if(mShopViewFlipper!=null&&isShopDisplay())  mShopViewFlipper.addShopView(person);
    }

    /**
     * Runs the given animation on the shop button; without an inflated button this does nothing.
     */
    public void showNormalBTShopAnim(BezierFireworkAnim anim){
        if(mBTShopping!=null)   anim.startAnim(mBTShopping);
    }

    /**
     * Shows or hides the card. Showing cancels any pending auto-hide and schedules a new one 5000
     * ms later, so each refresh restarts the full 5 seconds.
     */
    public void showShopRecommendContainer(boolean show){
        if(!isShopDisplay()) return;
        // The same method runs on the Timer thread when the auto-hide fires.
        if(mDismissShopTimer!=null)mDismissShopTimer.cancel();
        if(mShopRecommendContainer!=null){
            if(show){
                mShopRecommendContainer.setVisibility(VISIBLE);
                mDismissShopTimer=new Timer();
                mDismissShopTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        showShopRecommendContainer(false);
                    }
                },5000);
            }else {
                // Hiding is posted to the UI thread because this branch runs on the Timer's
                // background thread.
                post(()->dismissCustomShopRecommendContainer());
            }
        }
    }

    /**
     * The null check covers calls made before the shop stub is inflated.
     */
    private void dismissCustomShopRecommendContainer(){
        if(mShopRecommendContainer==null) return;
        mShopRecommendContainer.setVisibility(GONE);
    }

    /**
     * True only with the shop views inflated, live shop on, normal mode, no cast, and any play
     * state except PAUSE.
     */
    public boolean isShopDisplay(){
        return mBTShopping!=null&&mIsLiveShop&&mCurrentADMode==0&&!IS_CAST_SCREEN_MODE&&(mCurrentPlayState== SuperPlayerDef.PlayerState.PLAYING||mCurrentPlayState!= SuperPlayerDef.PlayerState.PAUSE);
    }

    /**
     * Cancels the pending auto-hide so it can't fire after release, then hides every shop view;
     * the views stay inflated.
     */
    private void  disposeSubs(){
        if(mDismissShopTimer!=null){
            mDismissShopTimer.cancel();
            mDismissShopTimer=null;
        }
        if(mBTShopping!=null){
            mBTShopping.setVisibility(GONE);
        }
        if(mShopRecommendContainer!=null){
            mShopRecommendContainer.setVisibility(GONE);
        }
        if(mShopViewFlipper!=null){
            mShopViewFlipper.setVisibility(GONE);
        }
    }

    /**
     * The base release runs first; disposing shop views and the timer comes after.
     */
    @Override
    public void release() {
        super.release();
        disposeSubs();
    }

    /**
     * Shows or hides both bullet-comment buttons together, whatever the current barrage state.
     */
    public void setNeedDanmark(boolean need){
        if(need) {
            mIvDanMarkControl.setVisibility(VISIBLE);
            mIvDanMarkSend.setVisibility(VISIBLE);
        } else {
            mIvDanMarkControl.setVisibility(GONE);
            mIvDanMarkSend.setVisibility(GONE);
        }
    }
    /**
     * Show or hide the share button.
     */
    public void initShareBT(boolean share){
        if(mIVShare!=null) mIVShare.setVisibility(share?VISIBLE:GONE);
    }
    /**
     * One listener serves both the normal back button and the ad container's back button, so back
     * behaves the same in ad mode.
     */
    public void setOnBackListener(NoDoubleClickListener listener){
        mIVBack.setOnClickListener(listener);
        if(mADContainer!=null) mADContainer.setOnBackClick(listener);
    }
}
