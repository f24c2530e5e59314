package com.belbevik.core.util;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerView;

import java.lang.ref.WeakReference;

/**
 * Keeps the video players of a feed list in step with the screen. Rows start their own players
 * (R.id.sd_player); a row that plays by itself marks its player with the tag R.id.tag_auto = true.
 * A player whose row scrolls out of the list is paused, and an autoplaying one goes on when its
 * row comes back. The last player seen playing is remembered. When the fragment pauses, the
 * list's playing rows pause; when it resumes, the remembered player goes on if it plays by itself;
 * when the fragment's view goes away, the rows' players and the remembered one are released, as
 * on {@link #releaseLastPlayer()}.
 */
public class PlayerUT {

    private static WeakReference<SuperPlayerView> sLastPlayer;

    private PlayerUT() {
    }

    /**
     * Watches the list's rows and the fragment's view lifecycle. Call once per created view, from
     * onCreateView or later.
     */
    public static void smoothScrollForRecycle(RecyclerView recyclerView, Fragment fragment) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                SuperPlayerView player = findPlayer(view);
                if (player == null) {
                    return;
                }
                if (isAutoPlay(player) && player.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
                    player.onResume();
                }
                if (isStarted(player)) {
                    sLastPlayer = new WeakReference<>(player);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                SuperPlayerView player = findPlayer(view);
                if (player != null && isStarted(player)) {
                    player.onPause();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // A row may have been started by a tap since it came into view.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                for (int i = 0; i < rv.getChildCount(); i++) {
                    SuperPlayerView player = findPlayer(rv.getChildAt(i));
                    if (player != null && isStarted(player)) {
                        sLastPlayer = new WeakReference<>(player);
                    }
                }
            }
        });
        fragment.getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                SuperPlayerView player = lastPlayerIn(recyclerView);
                if (event == Lifecycle.Event.ON_PAUSE) {
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        SuperPlayerView rowPlayer = findPlayer(recyclerView.getChildAt(i));
                        if (rowPlayer != null && isStarted(rowPlayer)) {
                            rowPlayer.onPause();
                        }
                    }
                } else if (event == Lifecycle.Event.ON_RESUME) {
                    if (player != null && isAutoPlay(player) && player.isAttachedToWindow()
                            && player.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
                        player.onResume();
                    }
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        SuperPlayerView rowPlayer = findPlayer(recyclerView.getChildAt(i));
                        if (rowPlayer != null && rowPlayer.getPlayerState() != SuperPlayerDef.PlayerState.END) {
                            rowPlayer.resetPlayer();
                            rowPlayer.release();
                        }
                    }
                    if (player != null) {
                        releaseLastPlayer();
                    }
                }
            }
        });
    }

    /**
     * Stops and releases the last player seen playing, if any, and forgets it.
     */
    public static void releaseLastPlayer() {
        SuperPlayerView player = sLastPlayer == null ? null : sLastPlayer.get();
        sLastPlayer = null;
        if (player != null) {
            player.resetPlayer();
            player.release();
        }
    }

    private static SuperPlayerView findPlayer(View row) {
        View player = row.findViewById(R.id.sd_player);
        return player instanceof SuperPlayerView ? (SuperPlayerView) player : null;
    }

    private static boolean isAutoPlay(SuperPlayerView player) {
        return Boolean.TRUE.equals(player.getTag(R.id.tag_auto));
    }

    private static boolean isStarted(SuperPlayerView player) {
        SuperPlayerDef.PlayerState state = player.getPlayerState();
        return state == SuperPlayerDef.PlayerState.PLAYING || state == SuperPlayerDef.PlayerState.LOADING;
    }

    /**
     * The remembered player, if it sits in this list.
     */
    private static SuperPlayerView lastPlayerIn(RecyclerView recyclerView) {
        SuperPlayerView player = sLastPlayer == null ? null : sLastPlayer.get();
        for (ViewParent parent = player == null ? null : player.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == recyclerView) {
                return player;
            }
        }
        return null;
    }
}
