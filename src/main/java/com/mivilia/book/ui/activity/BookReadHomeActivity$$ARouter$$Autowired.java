/*
 * Copies the intent extras tag, unit, studentStr, coursewareId and gradeId into the matching
 * fields of BookReadHomeActivity when ARouter injects it. Each field keeps its current value when
 * the intent has no extras or lacks that key, so a field stays null unless a caller supplied it.
 */
package com.mivilia.book.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BookReadHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BookReadHomeActivity substitute = (BookReadHomeActivity)target;
    // The field itself is the fallback given to getString, so an absent key leaves it unchanged.
    substitute.tag = substitute.getIntent().getExtras() == null ? substitute.tag : substitute.getIntent().getExtras().getString("tag", substitute.tag);
    substitute.unit = substitute.getIntent().getExtras() == null ? substitute.unit : substitute.getIntent().getExtras().getString("unit", substitute.unit);
    substitute.studentStr = substitute.getIntent().getExtras() == null ? substitute.studentStr : substitute.getIntent().getExtras().getString("studentStr", substitute.studentStr);
    substitute.coursewareId = substitute.getIntent().getExtras() == null ? substitute.coursewareId : substitute.getIntent().getExtras().getString("coursewareId", substitute.coursewareId);
    substitute.gradeId = substitute.getIntent().getExtras() == null ? substitute.gradeId : substitute.getIntent().getExtras().getString("gradeId", substitute.gradeId);
  }
}
