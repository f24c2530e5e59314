/*
 * Extends the player view with ad handling, mute tracking, shop overlays and lifecycle-driven
 * pause and resume. playWithModel sets up pre-roll and pause ads on both the window and
 * full-screen controls before normal playback starts. The lifecycle callbacks pause, resume or
 * stop the underlying player as the host goes into and out of the background. Helpers such as the
 * shop overlays pick the window or full-screen control by the current player mode.
 */
package com.belbevik.core.player.ui.sdplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.belbevik.core.R;
import com.belbevik.core.player.IPlayerObserver;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.castscreen.dlnasevice.manager.ClingManager;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.util.NoDoubleClickListener;

public class SDBasePlayer extends SuperPlayerView implements IPlayerObserver {
    /**
     * isFullScreen looks the player up under this id in the activity's decor view, so it only
     * finds a player that was given this id.
     */
    public static final int FULL_SCREEN_ID = 123456;
    private Context mContext;
    /**
     * Lets onResume skip the first call, which arrives when the view first attaches, so only later
     * returns from the background change playback.
     */
    boolean isOnFirstResume=true;

    public SDBasePlayer(Context context) {
        super(context);
    }

    public SDBasePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDBasePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initialize(Context context) {
        super.initialize(context);
        mContext = context;
        setPlayerViewCallback(new OnSuperPlayerViewCallback() {
            @Override
            public void onStartFloatWindowPlay() {

            }

            @Override
            public void onClickSmallReturnBtn() {

            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onStartFullScreenPlay() {
                // If the user closed the pause ad in either mode, it stays hidden after the
                // switch. Otherwise the full-screen ad layout is shown 200 ms later, posted on
                // that view.
                if(mWindowPlayer.userClosePauseAd || mFullScreenPlayer.userClosePauseAd){
                    mFullScreenPlayer.hideAdLayout();
                }else{
                    mFullScreenPlayer.postDelayed(()->{mFullScreenPlayer.showAdLayout();},200);
                }
            }

            @Override
            public void onStopFullScreenPlay() {
                // Mirror of the full-screen case: when neither control had its pause ad closed,
                // the window ad layout is shown again after 200 ms.
                if(mFullScreenPlayer.userClosePauseAd || mWindowPlayer.userClosePauseAd){
                    mWindowPlayer.hideAdLayout();
                }else{
                    mWindowPlayer.postDelayed(()->{mWindowPlayer.showAdLayout();},200);
                }
            }
        });
    }

    /**
     * Holds the last value passed to setMute, so getMute reports only what was set through this
     * view.
     */
    private boolean mCurrentMute;
    @Override
    public void setMute(boolean isMute) {
        mCurrentMute=isMute;
        mSuperPlayer.setMute(isMute);
    }

    public boolean getMute() {
        return mCurrentMute;
    }

    public void setOnGiftClickListener(NoDoubleClickListener listener) {
        mFullScreenPlayer.findViewById(R.id.superplayer_iv_gift).setOnClickListener(listener);
    }

    @Override
    public void playWithModel(SuperPlayerModel model) {
        // Clears any ad mode from an earlier model before the new one is set up.
        destroyADMode();
        SuperPlayerModel.PlayerADModel adModel = model.adModel;
        if (adModel != null) {
            if (adModel.url != null && !adModel.isPlayed) {
                // Mode 2 is kept only when the ad type is "img". For example, type "video" or a
                // null type gives mode 1.
                int adMode=2;
                if(!"img".equals(adModel.type)){
                    adMode=1;
                }
                setADMode(adMode,model);
            }
            // The pause ad is set on both the window and full-screen controls, so either one can
            // show it after a mode switch.
            if(!TextUtils.isEmpty(adModel.adPauseUrl)){
                mWindowPlayer.setAdPauseUrl(adModel.adPauseUrl, adModel.adPauseID,adModel.adPauseJump,adModel.adPauseJumpType);
                mFullScreenPlayer.setAdPauseUrl(adModel.adPauseUrl,adModel.adPauseID,adModel.adPauseJump,adModel.adPauseJumpType);
            }
        }
        super.playWithModel(model);
    }

    public boolean backFromFullToNormal(){
        // Returns true only when it sent a back press to leave full screen; callers can then skip
        // their own back handling.
        if (mControllerCallback != null && getPlayerMode()== SuperPlayerDef.PlayerMode.FULLSCREEN) {
            mControllerCallback.onBackPressed(SuperPlayerDef.PlayerMode.FULLSCREEN);
            return true;
        }else
            return false;
    }

    /**
     * Besides checking, this sends a back press to a full-screen player, so a true result means
     * full screen is already being exited. The context must be a FragmentActivity or the cast
     * fails.
     */
    public static boolean isFullScreen(Context context) {
        ViewGroup viewGroup = (ViewGroup) ((FragmentActivity) context).getWindow().getDecorView();
        SuperPlayerView player = viewGroup.findViewById(FULL_SCREEN_ID);
        if (player != null && player.getPlayerMode()== SuperPlayerDef.PlayerMode.FULLSCREEN) {
            player.mControllerCallback.onBackPressed(SuperPlayerDef.PlayerMode.FULLSCREEN);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // On later resumes, a paused player resumes, an ended one is stopped, and any other state
        // is left alone.
        if(!isOnFirstResume){
            if (getPlayerState()==SuperPlayerDef.PlayerState.PAUSE){
                onResume();
            }else if (getPlayerState()== SuperPlayerDef.PlayerState.END) {
                stopPlayerOnLoading();
            }
            // Clears the ad-pause flag that onPause set.
            mADPause=false;
        }
        isOnFirstResume=false;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Playback still loading is stopped outright instead of paused. In every other state the
        // player is paused.
        if (getPlayerState()==SuperPlayerDef.PlayerState.LOADING)
            stopPlayerOnLoading();
        else{
            onPause();
        }
        // Marks playback as paused by the host going to the background; onResume clears it.
        mADPause=true;
    }

    private void stopPlayerOnLoading(){
        if (mSuperPlayer!=null){

            // Stops only the underlying player, leaving this view and its controls in place.
            mSuperPlayer.onlyStopPlay();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Tears down the shared casting manager and then the player when the host is destroyed.
        ClingManager.getInstance().destroy();
        resetPlayer();
    }

    public void refreshShoppingPersons(String persons) {
        // Only WINDOW mode goes to the window control; every other mode, FULLSCREEN included,
        // updates the full-screen one.
        if(getPlayerMode()== SuperPlayerDef.PlayerMode.WINDOW){
            mWindowPlayer.refreshShoppingPersons(persons);
        }else{
            mFullScreenPlayer.refreshShoppingPersons(persons);
        }
    }

    public void setWindowBackBTVisible(boolean visible, NoDoubleClickListener callback){
        mWindowPlayer.mIVBack.setVisibility(visible?VISIBLE:GONE);
        mWindowPlayer.setOnBackListener(callback);
    }

    public void setIsNeedSpeed(boolean isNeedSpeed) {
        mFullScreenPlayer.setIsNeedSpeed(isNeedSpeed);
    }

    public void refreshShoppingRecommendShopGoods(ShoppingBean goods) {
        // The reverse split from refreshShoppingPersons: only FULLSCREEN updates the full-screen
        // control, and every other mode updates the window control.
        if(getPlayerMode()== SuperPlayerDef.PlayerMode.FULLSCREEN){
            mFullScreenPlayer.refreshCurrentShoppingRecommend(goods);
        }else{
            mWindowPlayer.refreshCurrentShoppingRecommend(goods);
        }

    }
}
