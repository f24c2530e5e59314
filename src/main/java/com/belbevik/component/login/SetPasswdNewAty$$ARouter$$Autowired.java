/*
 * Copies the string extras fromPage, code and codeKey into the same-named fields of
 * SetPasswdNewAty when inject runs. Each field keeps its current value when the intent has no
 * extras bundle or lacks that key, because the field itself is the default given to getString.
 */
package com.belbevik.component.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills SetPasswdNewAty's fromPage, code and codeKey from its intent extras when ARouter.inject is
 * called.
 */
public class SetPasswdNewAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SetPasswdNewAty, or this cast throws ClassCastException.
    SetPasswdNewAty substitute = (SetPasswdNewAty)target;
    // Each of the three assignments reads the extras afresh and checks for a null bundle before
    // calling getString.
    substitute.fromPage = substitute.getIntent().getExtras() == null ? substitute.fromPage : substitute.getIntent().getExtras().getString("fromPage", substitute.fromPage);
    substitute.code = substitute.getIntent().getExtras() == null ? substitute.code : substitute.getIntent().getExtras().getString("code", substitute.code);
    substitute.codeKey = substitute.getIntent().getExtras() == null ? substitute.codeKey : substitute.getIntent().getExtras().getString("codeKey", substitute.codeKey);
  }
}
