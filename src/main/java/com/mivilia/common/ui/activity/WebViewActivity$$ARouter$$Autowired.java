/*
 * Copies the url, bookUrl and studentStr string extras of the launching intent into a
 * WebViewActivity, and runs when init calls ARouter's inject on that activity. Each field keeps
 * its current value when the intent has no extras bundle.
 */
package com.mivilia.common.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewActivity substitute = (WebViewActivity)target;
    // getString with a default returns the field's existing value when the key is missing, so an
    // absent extra leaves the field unchanged.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.bookUrl = substitute.getIntent().getExtras() == null ? substitute.bookUrl : substitute.getIntent().getExtras().getString("bookUrl", substitute.bookUrl);
    substitute.studentStr = substitute.getIntent().getExtras() == null ? substitute.studentStr : substitute.getIntent().getExtras().getString("studentStr", substitute.studentStr);
  }
}
