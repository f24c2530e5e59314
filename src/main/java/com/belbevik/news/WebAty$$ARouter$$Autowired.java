/*
 * When inject is given a WebAty, sets its param from the launching intent's "param" string extra;
 * with no extras or no such key, param keeps the value it already had.
 */
package com.belbevik.news;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebAty substitute = (WebAty)target;
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
  }
}
