// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A player that follows the lifecycle of the page it is added to
 * (getLifecycle().addObserver(player)): the page's create, resume, pause and destroy reach the
 * methods of the same name.
 */
public interface IPlayerObserver extends LifecycleEventObserver {

    void onCreate(@NonNull LifecycleOwner owner);

    void onResume(@NonNull LifecycleOwner owner);

    void onPause(@NonNull LifecycleOwner owner);

    void onDestroy(@NonNull LifecycleOwner owner);

    @Override
    default void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreate(source);
                break;
            case ON_RESUME:
                onResume(source);
                break;
            case ON_PAUSE:
                onPause(source);
                break;
            case ON_DESTROY:
                onDestroy(source);
                break;
            default:
                break;
        }
    }
}
