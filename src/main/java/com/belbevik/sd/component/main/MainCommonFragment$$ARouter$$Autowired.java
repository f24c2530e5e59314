package com.belbevik.sd.component.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills MainCommonFragment's param from its arguments when ARouter.inject is called.
 */
public class MainCommonFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainCommonFragment substitute = (MainCommonFragment)target;
    // Requires arguments to be set; an absent key keeps the field's current value (the one a
    // constructor or setParam gave).
    substitute.param = substitute.getArguments().getString("param", substitute.param);
  }
}
