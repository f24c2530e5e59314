package com.belbevik.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belbevik.core.util.SDTypeFaces;

/**
 * Base of the app's fragments. The view is inflated from {@link #getContentViewId()} and bound,
 * then {@link #initView()} runs; once the view is created, {@link #initViewModel()} and then
 * {@link #loadInitData()} run. So views and adapters set up in initView are there for the
 * observers, and the observers are there for the first request.
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Visibility of this page as the page posts it: 0 when it is shown again, 1 when it is left.
     */
    protected final MutableLiveData<Integer> stateChangeData = new MutableLiveData<>();

    private Unbinder unbinder;

    protected abstract int getContentViewId();

    /**
     * Sets up the bound views; called from onCreateView.
     */
    protected abstract void initView();

    /**
     * Gets the view models and registers the observers; called once the view is created.
     */
    protected abstract void initViewModel();

    /**
     * Requests the first data; called right after {@link #initViewModel()}.
     */
    protected void loadInitData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        initView();
        // initView may have wrapped the root itself (a load-state layout does that); the wrapper is
        // then the fragment's view.
        ViewParent parent = root.getParent();
        return parent instanceof View ? (View) parent : root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        loadInitData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * A view model that lives as long as this fragment.
     */
    protected <T extends ViewModel> T getFragmentScopeVm(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    /**
     * Same as {@link #getFragmentScopeVm(Class)}.
     */
    protected <T extends ViewModel> T getFragmentScopeVM(Class<T> modelClass) {
        return getFragmentScopeVm(modelClass);
    }

    /**
     * A view model shared with the host activity and its other fragments.
     */
    protected <T extends ViewModel> T getAtyScopeVm(Class<T> modelClass) {
        return new ViewModelProvider(requireActivity()).get(modelClass);
    }

    /**
     * A view model shared by the whole application.
     */
    protected <T extends ViewModel> T getAppScopeVm(Class<T> modelClass) {
        return BaseVMProvider.getAppVM(modelClass);
    }

    protected void setTitleTypeface(TextView textView) {
        SDTypeFaces.setTitleTypeface(textView);
    }

    /**
     * Short press feedback: the view shrinks a little and springs back.
     */
    protected void buttonClickAnim(View view) {
        view.animate().cancel();
        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(100).start())
                .start();
    }
}
