package com.belbevik.componentothers.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills TopicThemeDetailAty's injected fields from its intent when ARouter.inject is called.
 */
public class TopicThemeDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicThemeDetailAty substitute = (TopicThemeDetailAty)target;
    // AtyIntent passes the theme id as "param".
    substitute.themeId = substitute.getIntent().getStringExtra("param");
  }
}
