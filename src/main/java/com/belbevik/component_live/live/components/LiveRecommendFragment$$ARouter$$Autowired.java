package com.belbevik.component_live.live.components;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills LiveRecommendFragment's injected fields from its arguments when ARouter.inject is called.
 */
public class LiveRecommendFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveRecommendFragment substitute = (LiveRecommendFragment)target;
    // Requires arguments to be set; an absent key keeps the field's current value.
    substitute.mAboutObject = substitute.getArguments().getString("about_ids", substitute.mAboutObject);
  }
}
