package com.belbevik.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchAty substitute = (SearchAty)target;
    // The callers pass the search type as "param" and the search box's word as "hotword".
    substitute.type = substitute.getIntent().getStringExtra("param");
    substitute.hotword = substitute.getIntent().getStringExtra("hotword");
  }
}
