/*
 * Runs radio playback in the background for a list of broadcast items, driven by LiveData in an
 * app-wide RadioViewModel. Commands arrive as RadioState values posted to radioLiveData; the
 * observer set up in onCreate turns them into calls on start, pause, stop, playNext and playPre.
 * Those methods post START or FINISH back to the same LiveData, so each state change loops through
 * that one observer. The service also keeps a foreground notification in step and shows a floating
 * window with a spinning cover and play and close buttons. A Timer polls playback progress through
 * a main-thread Handler.
 */
package com.belbevik.core.service;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.belbevik.core.PermissionAty;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NotificationUtil;
import com.belbevik.core.util.ResourceProvider;
import com.belbevik.core.vm.PermissionViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.tencent.mmkv.MMKV;
import com.umeng.umcrash.UMCrash;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own LifecycleOwner so LiveData observers registered with this are active from
 * onCreate and are removed when onDestroy moves the registry to DESTROYED.
 */
public class RadioService extends Service implements LifecycleOwner {

    private static final String TAG = "RadioService";

    /**
     * Message codes for the handler: one asks for the current position, the other for the track
     * length.
     */
    private static final int UPDATE_PROGRESS = 0x0;
    private static final int GET_DURATION = 0x01;

    private RadioViewModel radioViewModel;
    private PermissionViewModel permissionViewModel;
    /**
     * Moved straight to ON_START in onCreate; the registry passes through CREATED on the way, so
     * observers start receiving values at once.
     */
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private MediaPlayer player;

    /**
     * Set from the current item at each start call and used as the MediaPlayer data source.
     */
    private String url;
    // 当前播放状态
    private boolean isPlaying;
    /**
     * Local copy of the last value seen on radioLiveData; the float window code reads it to pick
     * the play or pause icon and to run or stop the rotation.
     */
    private RadioState radioState = RadioState.IDLE;
    /**
     * Item playing or about to play. start, playNext and playPre read it without a null check, so
     * it has to be set before they run.
     */
    private BroadcastListEntity currentBroadcast;
    // 播单列表
    private List<BroadcastListEntity> broadcastList;

    /**
     * Posts progress ticks while a seekbar is shown; it is replaced on every successful prepare.
     */
    private ProgressTask progressTask;
    private Timer timer;

    // 手机屏幕宽度
    private int width;

    /**
     * Built during construction on the service's main thread, so handleMessage runs there even
     * though ProgressTask fires on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    // Position is sent only while audio is actually playing, so ticks during pause
                    // or after the player is released post nothing.
                    if (player != null && player.isPlaying()) {
                        //将当前位置发送出去
                        radioViewModel.updateProgressData.postValue(player.getCurrentPosition());
                    }
                    break;

                case GET_DURATION:
                    // Sent once after prepare; getDuration is in milliseconds.
                    if (player != null) {
                        //将duration发送出去
                        radioViewModel.durationLiveData.postValue(player.getDuration());
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // A Timer is created here, but start cancels it and makes a new one whenever the progress
        // task is scheduled.
        timer = new Timer();
        width = ScreenUtils.getScreenWidth();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        permissionViewModel = BaseVMProvider.getAppVM(PermissionViewModel.class);
        radioViewModel = BaseVMProvider.getAppVM(RadioViewModel.class);
        // Main command loop: each int from radioLiveData is mapped to a RadioState and handled
        // below. START refreshes the UI. All other states act on the player.
        radioViewModel.radioLiveData.observe(this, value -> {
            radioState = RadioState.fromValue(value);
            Log.i(TAG, "onCreate: " + radioState + ",isPlaying=" + isPlaying);
            // START is posted by the prepared listener and by resume. It refreshes the
            // notification, then updates the float window if it is shown, or creates it if overlay
            // permission is already granted.
            if (radioState == RadioState.START) {
                NotificationUtil.updatePlayerStateNotification(isPlaying);
                if (EasyFloat.isShow("radio")) {
                    updateFloatWindow();
                } else {
                    if (PermissionUtils.checkPermission(RadioService.this)) {
                        showFloatWindow();
                    }
                }
            } else {
                if (EasyFloat.isShow("radio")) {
                    updateFloatWindow();
                }
                switch (radioState) {
                    // REPLAY rebuilds the player for the current item from the beginning.
                    case REPLAY:
                        start();
                        break;
                    // PAUSE_CONTINUE toggles: pause() pauses when playing, resumes when paused,
                    // and calls start when no player exists yet.
                    case PAUSE_CONTINUE:
                        pause();
                        NotificationUtil.updatePlayerStateNotification(isPlaying);
                        break;
                    // PAUSE is one-way: it does nothing to the player unless it is playing, but
                    // always shows the paused notification.
                    case PAUSE:
                        if (isPlaying && player != null) {
                            player.pause();
                            isPlaying = false;
                        }
                        NotificationUtil.updatePlayerStateNotification(false);
                        break;
                    // CLOSE removes the notice, releases the player and leaves the foreground
                    // state, but does not stop the service.
                    case CLOSE:
                        NotificationUtil.deleteNotice();
                        stop();
                        stopForeground(true);
                        break;
                    case PLAY_PRE:
                        playPre();
                        NotificationUtil.playNextOrPreNotification();
                        break;
                    case PLAY_NEXT:
                        playNext();
                        NotificationUtil.playNextOrPreNotification();
                        break;
                    // FINISH comes from completion, errors and empty URLs; after stop, isPlaying
                    // is false, so the notification shows paused.
                    case FINISH:
                        stop();
                        NotificationUtil.updatePlayerStateNotification(isPlaying);
                        break;
                }
            }
        });
        // A seek request in milliseconds; it is ignored when no player exists.
        radioViewModel.setProgressData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (player != null) {
                    player.seekTo(integer);
                }
            }
        });
        // A new playlist makes its first entry current but does not start playback; null or empty
        // lists leave the current item unchanged.
        radioViewModel.broadcastListLiveData.observe(this, new Observer<List<BroadcastListEntity>>() {
            @Override
            public void onChanged(List<BroadcastListEntity> broadcastListEntities) {
                broadcastList = broadcastListEntities;
                Log.i(TAG, "播单列表==========: " + broadcastList);
                if (!ListUtil.isNullOrEmpty(broadcastList)) {
                    currentBroadcast = broadcastList.get(0);
                }
            }
        });
        radioViewModel.clickBroadcastListLiveData.observe(this, new Observer<BroadcastListEntity>() {
            @Override
            public void onChanged(BroadcastListEntity broadcastListEntity) {
                Log.i(TAG, "当前播放的广播currentBroadcast: " + currentBroadcast);
                Log.i(TAG, "点击的单个广播: " + broadcastListEntity);
                if (broadcastListEntity != null) {
                    //  判断当前点击的条目和播放的条目是同一个，不需要播放
                    if (currentBroadcast == null || broadcastListEntity.getId().equals(currentBroadcast.getId())) {
                        currentBroadcast = broadcastListEntity;
                        //  同一个且还在播放,不需要重新播放
                        if (isPlaying) {
                            updateFloatWindow();
                        } else {
                            start();
                        }
                    } else {
                        currentBroadcast = broadcastListEntity;
                        start();
                    }
                }
            }
        });
        // start posts here, so the float window cover and description follow the item that is
        // being prepared.
        radioViewModel.playingItemLiveData.observe(this, broadcastListEntity -> {
            Log.i(TAG, "准备播放: " + broadcastListEntity);
            currentBroadcast = broadcastListEntity;
            updateFlowIcon();
        });
        radioViewModel.showSeekbarData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                isShowSeekbar = aBoolean;
            }
        });
        // Any permission result, whatever its value, starts playback and builds the float window.
        permissionViewModel.permissionLiveData.observe(this, result -> {
            start();
            showFloatWindow();
        });
    }

    /**
     * Controls whether the 200 ms progress task is scheduled after prepare; it is set by the start
     * intent extra or by showSeekbarData.
     */
    private boolean isShowSeekbar;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service; the earlier flag is then
        // kept.
        if (intent != null) {
            isShowSeekbar = intent.getBooleanExtra("isShowSeekbar", false);
        }
        // Called on every start command with id 100, so the same notification is replaced;
        // currentBroadcast may still be null on the first call.
        startForeground(100, NotificationUtil.createPlayerNotification(currentBroadcast));
        Log.i(TAG, "isShowSeekbar: " + isShowSeekbar);
        return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Moving to DESTROYED detaches every observer added in onCreate before the player and
        // window are torn down.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        if (radioViewModel != null) {
            radioViewModel.radioLiveData.clear();
        }
        // Releases the player, removes the foreground notice and float window, and stops the
        // progress timer thread.
        stop();
        stopForeground(true);
        EasyFloat.dismiss("radio");
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    private boolean isOpen = true;

    /**
     * Runs on the Timer's thread, so it only sends a message and leaves reading the player to the
     * handler on the main thread.
     */
    private class ProgressTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    /**
     * Plays currentBroadcast from scratch: it checks the URL, announces the item, sorts out the
     * float window, releases any old player, then prepares a new one asynchronously. Playback and
     * the START post happen later in the prepared listener.
     */
    private void start() {
        url = currentBroadcast.getFileurl();
        Log.i(TAG, "播放地址: " + url);
        // An empty URL ends here with FINISH; any existing player is left as it was until the
        // FINISH handler stops it.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("播放地址为空");
            radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
            return;
        }
        // Lets the playingItemLiveData observer refresh the float window cover before audio is
        // ready.
        radioViewModel.playingItemLiveData.postValue(currentBroadcast);
        // 更新当前播放的标题
        NotificationUtil.updateTitle(currentBroadcast);
        if (EasyFloat.isShow("radio")) {
            updateFloatWindow();
        } else {
            // With no window shown, either show one if permission exists or ask for it.
            requestWindowPermission();
        }

        try {
            // The previous player and progress task are dropped first so only one MediaPlayer and
            // one ticker exist at a time.
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            if (progressTask != null) {
                progressTask.cancel();
                progressTask = null;
            }
            // Stays false until prepared, so a toggle during buffering goes through the resume
            // branch of pause().
            isPlaying = false;
            player = new MediaPlayer();
            player.setDataSource(url);
            player.prepareAsync();
            // Runs once buffering ends: it starts audio, marks playing, posts START and asks for
            // the duration.
            player.setOnPreparedListener(mp -> {
                player.start();
                isPlaying = true;
                radioViewModel.radioLiveData.postValue(RadioState.START.getState());
                handler.sendEmptyMessage(GET_DURATION);
                //开始发送消息给SeekBar  显示进度条 显示进度条时，才需要开启任务
                if (isShowSeekbar) {
                    progressTask = new ProgressTask();
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(progressTask, 0, 200);
                }

            });
            // At end of track the player is released, ticking stops and FINISH is posted so the UI
            // resets.
            player.setOnCompletionListener(mp -> {
                Log.i(TAG, "setOnCompletionListener: " + mp);
                stop();
                if (progressTask != null && !progressTask.cancel()) {
                    progressTask.cancel();
                }
                radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
                NotificationUtil.updatePlayerStateNotification(false);
            });
            // Returning false makes MediaPlayer call the completion listener afterwards, so an
            // error also leads to stop and FINISH.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.i(TAG, "onError: " + what + "," + extra);
                    UMCrash.generateCustomLog("音频播放", "onError: " + what + "," + extra);
                    return false;
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            if (player != null) {
                player.release();
                player = null;
            }
            radioViewModel.radioLiveData.postValue(RadioState.FINISH.getState());
        }
    }


    /**
     * Toggle used by PAUSE_CONTINUE. Resuming posts START so the notification and float window
     * show playing again.
     */
    private void pause() {
        if (player != null) {
            if (isPlaying) {
                player.pause();
                isPlaying = false;
            } else {
                player.start();
                isPlaying = true;
                radioViewModel.radioLiveData.postValue(RadioState.START.getState());
            }
        } else {
            start();
        }
    }

    /**
     * Leaves the progress task running; its ticks do nothing because the handler checks the player
     * for null.
     */
    private void stop() {
        isPlaying = false;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Finds the current item by id and moves one step forward with wraparound; for example, with 3
     * items and current index 2, the next index is 0. If the id is not found the index stays 0, so
     * item 1 plays, or item 0 when the list has one entry.
     */
    private void playNext() {
        if (!ListUtil.isNullOrEmpty(broadcastList)) {
            int index = 0;
            for (int i = 0; i < broadcastList.size(); i++) {
                if (currentBroadcast.getId().equals(broadcastList.get(i).getId())) {
                    index = i;
                    break;
                }
            }
            int nextIndex;
            if (index == broadcastList.size() - 1) {
                nextIndex = 0;
            } else {
                nextIndex = index + 1;
            }
            if (progressTask != null) {
                progressTask.cancel();
            }
            currentBroadcast = broadcastList.get(nextIndex);
            // Posts the new item as a click, then starts it directly.
            radioViewModel.clickBroadcastListLiveData.postValue(currentBroadcast);
            start();
        }
    }

    /**
     * Same search as playNext but moves back; with 3 items, index 0 wraps to 2. An id not found
     * also counts as index 0, so the last item plays.
     */
    private void playPre() {
        if (!ListUtil.isNullOrEmpty(broadcastList)) {
            int index = 0;
            for (int i = 0; i < broadcastList.size(); i++) {
                if (currentBroadcast.getId().equals(broadcastList.get(i).getId())) {
                    index = i;
                    break;
                }
            }
            int nextIndex;
            if (index == 0) {
                nextIndex = broadcastList.size() - 1;
            } else {
                nextIndex = index - 1;
            }
            if (progressTask != null) {
                progressTask.cancel();
            }
            currentBroadcast = broadcastList.get(nextIndex);
            radioViewModel.clickBroadcastListLiveData.postValue(currentBroadcast);
            start();
        }
    }

    /**
     * The float window needs overlay permission. Without it, PermissionAty is opened unless the
     * MMKV flag float_window has been set to false; it is read with a default of true.
     */
    private void requestWindowPermission() {
        //检查权限
        if (PermissionUtils.checkPermission(RadioService.this)) {
            showFloatWindow();
        } else {
            MMKV mmkv = MMKV.defaultMMKV();
            Log.i(TAG, "requestWindowPermission: " + mmkv.decodeBool("float_window"));
            if (mmkv.decodeBool("float_window", true)) {
                Intent intent = new Intent(this, PermissionAty.class);
                // A service has no activity task, so FLAG_ACTIVITY_NEW_TASK is required to start
                // an activity from here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Infinite cover rotation shared by initFloatWindowView, which builds it, and
     * updateFloatWindow, which pauses or resumes it.
     */
    private ObjectAnimator animator;

    /**
     * Builds the float window under tag radio, the key that isShow, getFloatView and dismiss use
     * across this service. It is placed at the bottom, 400 px up, kept on screen all the time, and
     * snaps to the left edge after a drag.
     */
    private void showFloatWindow() {
        EasyFloat.dismiss();
        EasyFloat.with(this)
                .setTag("radio")
                .setLayout(R.layout.layout_radio_float_new)
                .setGravity(Gravity.BOTTOM, 0, -400)
                .setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.RESULT_LEFT)
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean b, @Nullable String s, @Nullable View view) {
                        Log.i(TAG, "createdResult: " + view);
                        if (view != null) {
                            ImageView background = view.findViewById(R.id.img_icon);
                            if (currentBroadcast != null) {
                                background.setContentDescription(currentBroadcast.getTitle());
                            }
                            // Waits 200 ms so the layout has been measured before widths are read
                            // and the title area is collapsed.
                            background.postDelayed(() -> {
                                int measuredWidth = background.getMeasuredWidth();
                                initFloatWindowView(view, measuredWidth);
                            }, 200);
                        }
                    }

                    @Override
                    public void show(@NotNull View view) {
                        Log.i(TAG, "show: " + view);
                    }

                    @Override
                    public void hide(@NotNull View view) {
                    }

                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void touchEvent(@NotNull View view, @NotNull MotionEvent motionEvent) {
                    }

                    @Override
                    public void drag(@NotNull View view, @NotNull MotionEvent motionEvent) {
                    }

                    @Override
                    public void dragEnd(@NotNull View view) {
                    }
                })
                .show();
    }

    /**
     * Full measured width of the title area before it is collapsed to 60 dp; it is the target
     * width when the window expands.
     */
    private int layoutTitleWidth;

    /**
     * Wires the float window once it has been measured: it loads the circular cover, sets up the
     * rotation and collapses the title area. It then adds the expand, close and play handlers.
     * Nothing happens when no item is current.
     */
    private void initFloatWindowView(View view, int width) {
        Log.i(TAG, "initFloatWindowView: " + currentBroadcast);
        if (currentBroadcast == null) {
            return;
        }
        // The placeholder and error image id comes from a ResourceProvider looked up through the
        // ARouter path.
        ResourceProvider resourceProvider = (ResourceProvider) ARouter.getInstance().build("/sd/component/main/resource").navigation();
        ConstraintLayout layoutTitle = view.findViewById(R.id.layout_title);
        ImageView imgBackground = view.findViewById(R.id.img_icon);
        ImageView imgClose = view.findViewById(R.id.img_close);
        ImageView imgPlay = view.findViewById(R.id.img_play);
        View line = view.findViewById(R.id.line);
        ImageView vBgRadio = view.findViewById(R.id.iv_bg_radio);
        // The cover is cropped to a circle. The fallback image shown on load error goes through
        // its own request so it is cropped too.
        Glide.with(this).load(currentBroadcast.getThumbnail()).placeholder(resourceProvider.getDrawableId()).error(Glide.with(this).load(resourceProvider.getDrawableId()).transform(new CircleCrop())).transform(new CircleCrop()).into(imgBackground);
        // One full turn every 3000 ms, repeated forever, with a linear interpolator so the speed
        // is constant.
        animator = ObjectAnimator.ofFloat(imgBackground, "rotation", 0f, 360f);
        animator.setRepeatCount(Animation.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
        if (radioState == RadioState.START) {
            imgPlay.setImageResource(R.drawable.ic_float_play);
            animator.start();
        } else {
            // pause() on an animator that was never started does nothing, so updateFloatWindow
            // later falls through to start() when playback begins.
            animator.pause();
        }
        Log.i(TAG, "initFloatWindowView: " + width);

        layoutTitleWidth = layoutTitle.getMeasuredWidth();
        // The title collapses to 60 dp wide with wrap-content height (-2); the earlier width is
        // kept in layoutTitleWidth.
        int dp2px = SizeUtils.dp2px(60);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp2px, -2);
        layoutTitle.setLayoutParams(params);
        // Each cover tap flips isOpen. When isOpen is true, the buttons appear and the title grows
        // from 60 dp to layoutTitleWidth over 200 ms. Otherwise it shrinks back over 100 ms and
        // the buttons are hidden.
        imgBackground.setOnClickListener(v -> {
            ValueAnimator animator;
            if (isOpen) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imgPlay.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        imgClose.setVisibility(View.VISIBLE);
                    }
                });
                animator = ObjectAnimator.ofInt(dp2px, layoutTitleWidth);
                animator.setDuration(200);
                animator.setInterpolator(new AccelerateInterpolator());
            } else {
                animator = ObjectAnimator.ofInt(layoutTitleWidth, dp2px);
                animator.setDuration(100);
                animator.setInterpolator(new AccelerateInterpolator());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imgPlay.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        imgClose.setVisibility(View.GONE);
                    }
                });
            }
            // Each frame applies the animated width to the title area and to the background,
            // keeping the background at 65 dp high.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams layoutParams = layoutTitle.getLayoutParams();
                    layoutParams.width = (int) animation.getAnimatedValue();
                    layoutTitle.setLayoutParams(layoutParams);
                    ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams((int) animation.getAnimatedValue(), SizeUtils.dp2px(65));
                    vBgRadio.setLayoutParams(layoutParams1);
                }
            });
            animator.setTarget(layoutTitle);
            animator.start();
            isOpen = !isOpen;
        });
        // Closing forces isPlaying true so the PAUSE handler, which pauses only when isPlaying is
        // set, really pauses an existing player. isOpen is reset so a rebuilt window expands on
        // its first tap.
        imgClose.setOnClickListener(v -> {
            animator.cancel();
            EasyFloat.dismiss("radio");
            isPlaying = true;
            isOpen = true;
            NotificationUtil.updatePlayerStateNotification(true);
            radioViewModel.radioLiveData.postValue(RadioState.PAUSE.getState());
        });
        // From START the button posts PAUSE. From any other state it posts PAUSE_CONTINUE, which
        // resumes a paused player or starts one.
        imgPlay.setOnClickListener(v -> {
            if (radioState == RadioState.START) {
                radioViewModel.radioLiveData.postValue(RadioState.PAUSE.getState());
            } else {
                radioViewModel.radioLiveData.postValue(RadioState.PAUSE_CONTINUE.getState());
            }
        });
    }

    /**
     * 播放状态icon 改变，更新悬浮窗icon
     */
    private void updateFloatWindow() {
        // Does nothing when the float window is not shown. Otherwise START sets the play icon and
        // runs the rotation. Any other state sets the pause icon and pauses the rotation.
        Log.i(TAG, "updateFloatWindow: " + currentBroadcast);
        View floatView = EasyFloat.getFloatView("radio");
        if (floatView != null) {
            ImageView imgPlay = floatView.findViewById(R.id.img_play);
            if (radioState == RadioState.START) {
                imgPlay.setImageResource(R.drawable.ic_float_play);
                imgPlay.setContentDescription("播放");
            } else {
                imgPlay.setImageResource(R.drawable.ic_float_pause);
                imgPlay.setContentDescription("暂停");
            }
            if (radioState == RadioState.START) {
                if (animator != null) {
                    // A paused rotation resumes from its current angle; a rotation that was never
                    // started is started from 0.
                    if (animator.isPaused()) {
                        animator.resume();
                    } else if (!animator.isStarted()) {
                        animator.start();//开始
                    }
                }
                // START reached here marks the service as playing.
                isPlaying = true;
            } else {
                if (animator != null) {
                    animator.pause();//暂停
                }
            }
        }
    }

    /**
     * 更新播放广播中的icon
     * 准备播放广播Item更新悬浮窗图标
     */
    private void updateFlowIcon() {
        // Runs when a new item is about to play: it updates the cover and its description in an
        // open float window, with a circle-cropped fallback image on load error.
        View floatView = EasyFloat.getFloatView("radio");
        if (floatView != null && currentBroadcast != null) {
            ImageView img = floatView.findViewById(R.id.img_icon);
            img.setContentDescription(currentBroadcast.getTitle());
            ResourceProvider resourceProvider = (ResourceProvider) ARouter.getInstance().build("/sd/component/main/resource").navigation();
            Glide.with(this).load(currentBroadcast.getThumbnail()).error(Glide.with(this).load(resourceProvider.getDrawableId()).transform(new CircleCrop())).transform(new CircleCrop()).into(img);
        }
    }

}
