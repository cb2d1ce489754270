/*
 * Copies string extras from the launching intent into a BookInfoActivity's package-level fields
 * when the router's inject is called on it. Each of the five keys keeps the field's current value
 * when the intent has no extras bundle or does not contain that key.
 */
package com.mivilia.book.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BookInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BookInfoActivity substitute = (BookInfoActivity)target;
    // The extras bundle is fetched again for each field. Bundle.getString with a default returns
    // the field's existing value when the key is absent or maps to null.
    substitute.inventoryId = substitute.getIntent().getExtras() == null ? substitute.inventoryId : substitute.getIntent().getExtras().getString("inventoryId", substitute.inventoryId);
    substitute.goodsId = substitute.getIntent().getExtras() == null ? substitute.goodsId : substitute.getIntent().getExtras().getString("goodsId", substitute.goodsId);
    substitute.data = substitute.getIntent().getExtras() == null ? substitute.data : substitute.getIntent().getExtras().getString("data", substitute.data);
    substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("courseId", substitute.courseId);
    substitute.gradeId = substitute.getIntent().getExtras() == null ? substitute.gradeId : substitute.getIntent().getExtras().getString("gradeId", substitute.gradeId);
  }
}
