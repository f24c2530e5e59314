/*
 * When ARouter.inject is called with a VolunteerUrlFragment, this copies the fragment's "param"
 * argument into its params field.
 */
package com.belbevik.component_volunteer.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills VolunteerUrlFragment's params from its "param" argument when ARouter.inject is called.
 */
public class VolunteerUrlFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VolunteerUrlFragment substitute = (VolunteerUrlFragment)target;
    // The current params is passed as the default, so a missing key keeps it. The fragment's
    // arguments are read without a null check.
    substitute.params = substitute.getArguments().getString("param", substitute.params);
  }
}
