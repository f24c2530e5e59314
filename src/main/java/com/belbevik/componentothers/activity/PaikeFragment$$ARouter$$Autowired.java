package com.belbevik.componentothers.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills PaikeFragment's injected fields from its arguments when ARouter.inject is called.
 */
public class PaikeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaikeFragment substitute = (PaikeFragment)target;
    // Requires arguments to be set; an absent "param" keeps the field's current value.
    substitute.param = substitute.getArguments().getString("param", substitute.param);
  }
}
