/*
 * Runs when VolunteerListFragment.initView calls ARouter.inject, copying "param" from the
 * fragment's arguments into its field.
 */
package com.belbevik.component_volunteer.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills VolunteerListFragment's param from its "param" argument when ARouter.inject is called.
 */
public class VolunteerListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VolunteerListFragment substitute = (VolunteerListFragment)target;
    // The field's current value is the default, so it stays when the arguments lack "param". The
    // fragment must have arguments, since getArguments is dereferenced.
    substitute.param = substitute.getArguments().getString("param", substitute.param);
  }
}
