// Stand-in for the Navigation component (androidx.navigation), written for this app's calls; not the library's code.
package androidx.navigation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

/**
 * Hosts a navigation graph: shows its start destination with the given arguments and lets the
 * destinations find its controller through its view. Back presses go back through the moves.
 */
public class NavHostFragment extends Fragment {
    private static final String KEY_GRAPH = "android-support-nav:fragment:graphId";
    private static final String KEY_START_ARGS = "android-support-nav:fragment:startDestinationArgs";

    public static NavHostFragment create(int graphResId, @Nullable Bundle startDestinationArgs) {
        Bundle args = new Bundle();
        args.putInt(KEY_GRAPH, graphResId);
        args.putBundle(KEY_START_ARGS, startDestinationArgs);
        NavHostFragment fragment = new NavHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                    getChildFragmentManager().popBackStack();
                } else {
                    setEnabled(false);
                    requireActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        // the host's own id, so the destinations find their container again after a restore
        layout.setId(getId());
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NavController navController = new NavController(requireContext(), getChildFragmentManager(), view.getId());
        view.setTag(navController);
        navController.setGraph(requireArguments().getInt(KEY_GRAPH), requireArguments().getBundle(KEY_START_ARGS), savedInstanceState == null);
    }
}
