/*
 * Copies the url, bookUrl and title extras from the launching intent into WebViewVerActivity's
 * fields. The activity runs this through ARouter.inject before loading the page, and the fields
 * must be package-visible for these direct assignments.
 */
package com.welvivia.work.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewVerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewVerActivity substitute = (WebViewVerActivity)target;
    // When the intent has no extras bundle, or the key is missing, the field keeps its current
    // value, which is null unless something set it earlier.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.bookUrl = substitute.getIntent().getExtras() == null ? substitute.bookUrl : substitute.getIntent().getExtras().getString("bookUrl", substitute.bookUrl);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
