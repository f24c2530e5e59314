/*
 * Shows one of three live-authentication states, chosen from the int "status" argument, by setting
 * the text, the image and which buttons appear. The state is read once in onCreate and applied in
 * initView; a missing bundle or key leaves LIVE_AUTH_ADD. The add-auth and authed states navigate
 * to the authentication form, and the authed state can also finish the activity.
 */
package com.belbevik.component_live.add_live;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.util.NoDoubleClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LiveAddStatusFragment extends BaseFragment {

    @BindView(R2.id.live_status_des)
    TextView mLiveStatusDes;
    @BindView(R2.id.live_status_img)
    ImageView mLiveStatusImg;
    @BindView(R2.id.live_status_back)
    Button mLiveStatusBack;
    @BindView(R2.id.live_status_change)
    Button mLiveStatusChange;
    @BindView(R2.id.live_status_auth)
    Button mLiveStatusAuth;

    /**
     * Defaults to LIVE_AUTH_ADD, so the screen asks for authentication when no argument is
     * supplied.
     */
    private int mLiveAddStatus = LiveAddStatus.LIVE_AUTH_ADD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) mLiveAddStatus = getArguments().getInt("status", LiveAddStatus.LIVE_AUTH_ADD);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_add_status;
    }

    @Override
    protected void initView() {
        initStatus(mLiveAddStatus);
    }

    private void initStatus(int mLiveAddStatus) {
        // Buttons are made visible only in their matching state; a value outside 1 to 3 matches no
        // case and changes nothing.
        switch (mLiveAddStatus) {
            case LiveAddStatus.LIVE_AUTH_ADD:
                mLiveStatusDes.setText("抱歉，认证后才能参与直播");
                mLiveStatusImg.setImageResource(R.drawable.live_add_auth);
                mLiveStatusAuth.setVisibility(View.VISIBLE);
                mLiveStatusAuth.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Navigation.findNavController(v).navigate(R.id.action_live_add_status_fragment_to_live_add_auth_fragment);
                    }
                });
                break;
            // The in-review state shows only text and an image and sets no click listeners.
            case LiveAddStatus.LIVE_AUTHING:
                mLiveStatusDes.setText("您的认证正在审核中...");
                mLiveStatusImg.setImageResource(R.drawable.live_add_auth_verty);
                break;
            // Reached from the auth form after a successful submission. The change button returns
            // to that form and the back button closes the activity.
            case LiveAddStatus.LIVE_AUTHED:
                mLiveStatusDes.setText("成功提交认证信息，请耐心等待");
                mLiveStatusImg.setImageResource(R.drawable.live_add_authing);
                mLiveStatusBack.setVisibility(View.VISIBLE);
                mLiveStatusChange.setVisibility(View.VISIBLE);
                mLiveStatusBack.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        getActivity().finish();
                    }
                });
                mLiveStatusChange.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Navigation.findNavController(v).navigate(R.id.action_live_add_status_fragment_to_live_add_auth_fragment);
                    }
                });
                break;
        }
    }

    @Override
    protected void initViewModel() {

    }

    /**
     * Plain int constants with SOURCE retention, so the annotation is dropped at compile time and
     * the values travel through the Bundle as ordinary ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveAddStatus {
        int LIVE_AUTH_ADD = 1;
        int LIVE_AUTHING = 2;
        int LIVE_AUTHED = 3;
    }
}
