/*
 * Sets FamilyLockActivity's isDialog from the launching intent's "isDialog" boolean extra, keeping
 * the field's current value when the extra is absent; it runs when the activity calls ARouter's
 * inject.
 */
package com.mivilia.family.ui.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilyLockActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FamilyLockActivity substitute = (FamilyLockActivity)target;
    substitute.isDialog = substitute.getIntent().getBooleanExtra("isDialog", substitute.isDialog);
  }
}
