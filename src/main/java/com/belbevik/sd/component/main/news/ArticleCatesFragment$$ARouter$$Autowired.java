package com.belbevik.sd.component.main.news;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.entity.MainNavigationEntity;

/**
 * Fills ArticleCatesFragment's nav entry from its arguments when ARouter.inject is called.
 */
public class ArticleCatesFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleCatesFragment substitute = (ArticleCatesFragment)target;
    // Requires arguments to be set; an absent key gives null.
    substitute.item = (MainNavigationEntity) substitute.getArguments().getSerializable("item");
  }
}
