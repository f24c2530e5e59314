/*
 * Binds SetPasswdAty's password field, agreement checkbox, protocol text and skip text to its
 * fields. It also attaches handlers for the skip text, the show-password checkbox, the back icon
 * and the confirm button. Only the views that have handlers are kept here, so unbind() can remove
 * those listeners after clearing the activity's fields; unbind() may be called only once.
 */
package com.belbevik.component.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetPasswdAty_ViewBinding implements Unbinder {
    private SetPasswdAty target;

    private View txtJumpView;

    private View chkPasswdShowView;

    private View imgBackView;

    private View btEnsureView;

    public SetPasswdAty_ViewBinding(SetPasswdAty target) {
        // Resolves ids in the window's decor view; a missing id throws from Utils with the quoted
        // description.
        this(target, target.getWindow().getDecorView());
    }

    public SetPasswdAty_ViewBinding(final SetPasswdAty target, View source) {
        this.target = target;

        View view;
        target.txtPasswd = Utils.findRequiredViewAsType(source, R.id.txt_passwd, "field 'txtPasswd'", EditText.class);
        target.checkAgree = Utils.findRequiredViewAsType(source, R.id.check_agree, "field 'checkAgree'", CheckBox.class);
        target.txtProtocol = Utils.findRequiredViewAsType(source, R.id.txt_protocol, "field 'txtProtocol'", TextView.class);
        // txtJump is both a field and a click source, so it goes through findRequiredView and
        // castView instead of the typed lookup.
        view = Utils.findRequiredView(source, R.id.txt_jump, "field 'txtJump' and method 'txtJump'");
        target.txtJump = Utils.castView(view, R.id.txt_jump, "field 'txtJump'", TextView.class);
        txtJumpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txtJump();
            }
        });
        // chk_passwd_show is bound only for its listener and has no field on the activity.
        view = Utils.findRequiredView(source, R.id.chk_passwd_show, "method 'chkPasswdShow'");
        chkPasswdShowView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Only the new checked state p1 is forwarded; the CompoundButton itself is not passed
            // on.
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.chkPasswdShow(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_ensure, "method 'btEnsure'");
        btEnsureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btEnsure();
            }
        });
    }

    @Override
    public void unbind() {
        SetPasswdAty target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPasswd = null;
        target.checkAgree = null;
        target.txtProtocol = null;
        target.txtJump = null;

        // Listeners are detached before the references are dropped, so released views no longer
        // call into the activity.
        txtJumpView.setOnClickListener(null);
        txtJumpView = null;
        ((CompoundButton) chkPasswdShowView).setOnCheckedChangeListener(null);
        chkPasswdShowView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btEnsureView.setOnClickListener(null);
        btEnsureView = null;
    }
}
