package com.belbevik.core.common.adapter.widgets.indicator;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills ArticleTabFragment's injected fields from its arguments when ARouter.inject is called.
 */
public class ArticleTabFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleTabFragment substitute = (ArticleTabFragment)target;
    // Requires arguments to be set; an absent key keeps the field's current value.
    substitute.source = substitute.getArguments().getString("source", substitute.source);
    substitute.type = substitute.getArguments().getString("type", substitute.type);
    substitute.param = substitute.getArguments().getString("param", substitute.param);
  }
}
