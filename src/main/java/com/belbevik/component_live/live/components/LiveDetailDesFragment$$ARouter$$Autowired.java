package com.belbevik.component_live.live.components;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills LiveDetailDesFragment's injected fields from its arguments when ARouter.inject is called.
 */
public class LiveDetailDesFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveDetailDesFragment substitute = (LiveDetailDesFragment)target;
    // An absent argument keeps the field's current value.
    substitute.mLiveContent = substitute.getArguments() == null ? substitute.mLiveContent : substitute.getArguments().getString("mLiveContent", substitute.mLiveContent);
  }
}
