/*
 * Copies the string argument "param" into NewsFragment.action during ARouter injection. This
 * requires the fragment to have an arguments bundle; a missing key leaves action null.
 */
package com.belbevik.sd.component.main.news;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsFragment substitute = (NewsFragment)target;
    substitute.action = substitute.getArguments().getString("param");
  }
}
