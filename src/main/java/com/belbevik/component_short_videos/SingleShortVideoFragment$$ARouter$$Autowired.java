package com.belbevik.component_short_videos;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills SingleShortVideoFragment's injected fields from its arguments when ARouter.inject is called.
 */
public class SingleShortVideoFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SingleShortVideoFragment substitute = (SingleShortVideoFragment)target;
    // An absent argument keeps the field's current value.
    substitute.param = substitute.getArguments() == null ? substitute.param : substitute.getArguments().getString("param", substitute.param);
  }
}
