/*
 * When inject is given a ZxingAty, sets its fromWeb from the launching intent's "fromWeb" string
 * extra; with no extras or no such key, the field keeps the value it already had.
 */
package com.belbevik.core.zxing;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ZxingAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZxingAty substitute = (ZxingAty)target;
    substitute.fromWeb = substitute.getIntent().getExtras() == null ? substitute.fromWeb : substitute.getIntent().getExtras().getString("fromWeb", substitute.fromWeb);
  }
}
