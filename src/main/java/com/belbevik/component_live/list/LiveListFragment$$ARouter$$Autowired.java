package com.belbevik.component_live.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills LiveListFragment's injected fields from its arguments when ARouter.inject is called.
 */
public class LiveListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveListFragment substitute = (LiveListFragment)target;
    // Requires arguments to be set; an absent key keeps the field's current value.
    substitute.mColumnId = substitute.getArguments().getString("live_id", substitute.mColumnId);
  }
}
