/*
 * When ARouter.inject is called, this copies the "param" extra of the launching intent into
 * WebFrgAty.param.
 */
package com.belbevik.component_volunteer.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills WebFrgAty's param from its "param" extra when ARouter.inject is called.
 */
public class WebFrgAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebFrgAty substitute = (WebFrgAty)target;
    // If the intent has no extras, or has no "param" key, the field keeps its current value
    // instead of being set to null.
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
  }
}
