/*
 * Copies the string extra "param" into SetPasswdAty.param when inject runs. With no extras bundle,
 * or without that key, the field keeps its current value, because the field itself is passed to
 * getString as the default.
 */
package com.belbevik.component.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills SetPasswdAty's param from its intent extras when ARouter.inject is called.
 */
public class SetPasswdAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SetPasswdAty, or this cast throws ClassCastException.
    SetPasswdAty substitute = (SetPasswdAty)target;
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
  }
}
