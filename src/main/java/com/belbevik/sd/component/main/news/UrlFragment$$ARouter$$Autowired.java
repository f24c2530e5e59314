/*
 * Copies the route arguments into UrlFragment when its initView calls ARouter.inject, before the
 * page loads.
 */
package com.belbevik.sd.component.main.news;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills UrlFragment's param and showBottom from its arguments when ARouter.inject is called.
 */
public class UrlFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UrlFragment substitute = (UrlFragment)target;
    // The field's current value is the fallback, so a missing key leaves it as it was; the
    // fragment must have arguments, or getArguments() is null here.
    substitute.param = substitute.getArguments().getString("param", substitute.param);
    substitute.showBottom = substitute.getArguments().getBoolean("showBottom", substitute.showBottom);
  }
}
