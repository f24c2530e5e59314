/*
 * Fills NewsDetailsAty's id from the intent that opened it when ARouter injection runs on the
 * activity.
 */
package com.belbevik.news.compent.newsdetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsDetailsAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast fails for any other target. getStringExtra gives null for a missing extra, so an
    // absent "param" overwrites any preset id with null.
    NewsDetailsAty substitute = (NewsDetailsAty)target;
    // Reads "param" (the article id AtyIntent passes) into id.
    substitute.id = substitute.getIntent().getStringExtra("param");
  }
}
