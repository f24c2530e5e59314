package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills LiveAty's injected fields from its intent extras when ARouter.inject is called.
 */
public class LiveAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveAty substitute = (LiveAty)target;
    // An absent extra keeps the field's current value.
    substitute.mLiveID = substitute.getIntent().getExtras() == null ? substitute.mLiveID : substitute.getIntent().getExtras().getString("param", substitute.mLiveID);
  }
}
