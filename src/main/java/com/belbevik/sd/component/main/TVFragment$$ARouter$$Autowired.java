/*
 * Copies the boolean argument "showBack" into TVFragment.showBack when ARouter injects the
 * fragment. The fragment must already have an arguments bundle, because getArguments() returning
 * null makes the getBoolean call throw.
 */
package com.belbevik.sd.component.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TVFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TVFragment substitute = (TVFragment)target;
    substitute.showBack = substitute.getArguments().getBoolean("showBack");
  }
}
