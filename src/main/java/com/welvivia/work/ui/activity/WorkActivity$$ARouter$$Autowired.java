/*
 * Fills a WorkActivity's fields from its launch intent when the router injects it. Five string
 * ids, a parcelable WorkBean and two boolean flags are read by extra key, and each read is written
 * straight back into the activity's package-visible field.
 */
package com.welvivia.work.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mivilia.common.bean.kekyedu.work.WorkBean;

public class WorkActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkActivity substitute = (WorkActivity)target;
    // When the intent has no extras bundle the field keeps its current value; otherwise getString
    // uses that value as the default, so a missing key also leaves the field unchanged.
    substitute.gradeId = substitute.getIntent().getExtras() == null ? substitute.gradeId : substitute.getIntent().getExtras().getString("gradeId", substitute.gradeId);
    substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("courseId", substitute.courseId);
    substitute.studentId = substitute.getIntent().getExtras() == null ? substitute.studentId : substitute.getIntent().getExtras().getString("studentId", substitute.studentId);
    substitute.companyId = substitute.getIntent().getExtras() == null ? substitute.companyId : substitute.getIntent().getExtras().getString("companyId", substitute.companyId);
    substitute.homeworkId = substitute.getIntent().getExtras() == null ? substitute.homeworkId : substitute.getIntent().getExtras().getString("homeworkId", substitute.homeworkId);
    // Read without a default, so a missing "work" extra sets the field to null, which init then
    // treats as a failed launch.
    substitute.work = substitute.getIntent().getParcelableExtra("work");
    // getBooleanExtra works even without an extras bundle and falls back to the field's own value,
    // which is false for isHistory and true for isReset.
    substitute.isHistory = substitute.getIntent().getBooleanExtra("isHistory", substitute.isHistory);
    substitute.isReset = substitute.getIntent().getBooleanExtra("isReset", substitute.isReset);
  }
}
