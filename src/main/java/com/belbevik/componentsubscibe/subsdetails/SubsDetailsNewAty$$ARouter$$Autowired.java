package com.belbevik.componentsubscibe.subsdetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills SubsDetailsNewAty's injected fields from its intent extras when ARouter.inject is called.
 */
public class SubsDetailsNewAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubsDetailsNewAty substitute = (SubsDetailsNewAty)target;
    // An absent extra keeps the field's current value.
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("param", substitute.id);
  }
}
