package com.belbevik.component_live.live.components;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills LiveReleaseFragment's injected fields from its arguments when ARouter.inject is called.
 */
public class LiveReleaseFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveReleaseFragment substitute = (LiveReleaseFragment)target;
    // Requires arguments to be set; an absent key keeps the field's current value.
    substitute.isReporter = substitute.getArguments().getBoolean("live_if_reporter", substitute.isReporter);
    substitute.mLiveID = substitute.getArguments().getString("live_id", substitute.mLiveID);
    substitute.mLiveSon = substitute.getArguments().getParcelableArrayList("live_son");
  }
}
