package com.belbevik.sd.component.column;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills ColumnAty's type and param from its intent extras when ARouter.inject is called.
 */
public class ColumnAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ColumnAty substitute = (ColumnAty)target;
    // An absent extra gives null.
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    substitute.obj = substitute.getIntent().getExtras() == null ? substitute.obj : substitute.getIntent().getExtras().getString("param", substitute.obj);
  }
}
