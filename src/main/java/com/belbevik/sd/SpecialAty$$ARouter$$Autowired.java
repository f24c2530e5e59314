/*
 * Runs when ARouter.inject is called on a SpecialAty. It casts the target and reads three string
 * extras, each under its field's own name, from the intent's Bundle.
 */
package com.belbevik.sd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills SpecialAty's injected fields from its intent extras when ARouter.inject is called.
 */
public class SpecialAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // getExtras is checked before each read because an intent started without extras returns null
    // there, and getString would then throw.
    SpecialAty substitute = (SpecialAty)target;
    // An absent extra keeps the field's current value.
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
    substitute.cateId = substitute.getIntent().getExtras() == null ? substitute.cateId : substitute.getIntent().getExtras().getString("cateId", substitute.cateId);
    substitute.data = substitute.getIntent().getExtras() == null ? substitute.data : substitute.getIntent().getExtras().getString("data", substitute.data);
  }
}
