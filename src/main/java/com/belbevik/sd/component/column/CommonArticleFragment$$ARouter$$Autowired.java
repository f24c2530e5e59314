package com.belbevik.sd.component.column;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills CommonArticleFragment's injected fields from its arguments when ARouter.inject is called.
 */
public class CommonArticleFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonArticleFragment substitute = (CommonArticleFragment)target;
    // Requires arguments to be set; an absent key keeps the field's current value.
    substitute.params = substitute.getArguments().getString("param", substitute.params);
    substitute.showBack = substitute.getArguments().getBoolean("isShowBack", substitute.showBack);
  }
}
