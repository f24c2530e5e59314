/*
 * Looks up a SerializationService through ARouter, then sets the fragment's mode field from the
 * "mode" string in its arguments bundle when ARouter injects the fragment.
 */
package com.belbevik.tv.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TvSdtvNewChosenFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TvSdtvNewChosenFragment substitute = (TvSdtvNewChosenFragment)target;
    substitute.fragmentMode = substitute.getArguments().getString("mode");
  }
}
