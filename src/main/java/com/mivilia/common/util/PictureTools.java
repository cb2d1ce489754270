/*
 * Checks storage and camera permissions and, once both are granted, opens PictureSelector's
 * gallery. Each check requests any missing permissions with request code 0 and returns false at
 * once. In that case the gallery method just returns, and the caller must call it again after the
 * user answers. Picked files come back to the activity's onActivityResult under request code 188.
 */
package com.mivilia.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureTools {
  /**
   * 检查外部存储读写权限
   */
  public static boolean checkREADExternalStoragePermission(Activity mContext) {
    // Below API 23 permissions are granted at install time, so this returns true without checking.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // If either storage permission is denied, both are requested together. The request is
      // asynchronous, so false here means "not granted yet", not "refused".
      if (mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
              mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
        String[] permissionWrite = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        mContext.requestPermissions(permissionWrite, 0);
        return false;
      } else {
        return true;
      }
    }
    return true;
  }

  /**
   * 检测照相权限
   */
  public static boolean checkCamearPermission(Activity mContext) {
    // Same scheme as the storage check, with the literal 23 standing for M. Both gallery methods
    // require this permission, and their pickers show a camera button through isCamera(true).
    if (Build.VERSION.SDK_INT >= 23) {
      if (mContext.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
        String[] permissionWrite = {Manifest.permission.CAMERA};
        mContext.requestPermissions(permissionWrite, 0);
        return false;
      } else {
        return true;
      }
    }
    return true;
  }

  /**
   * 打开相册默认一张不能裁剪
   */
  public static void gallery(Activity mContext) {
    // Storage is checked first. If storage is missing, the camera permission is not requested in
    // the same pass, so the user may be asked twice across two calls.
    if (!checkREADExternalStoragePermission(mContext)) {
      return;
    }
    if (!checkCamearPermission(mContext)) {
      return;
    }
    // Allows exactly one item of any media type. The crop settings below apply only when crop is
    // enabled, and here it is disabled. Images under 100 KB are not compressed.
    PictureSelector.create(mContext)
            .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .maxSelectNum(1)// 最大图片选择数量
            .minSelectNum(1)// 最小选择数量
            .isCamera(true)// 是否显示拍照按钮
            .imageSpanCount(5)// 每行显示个数
            .isPreviewImage(true)// 是否可预览图片
            .isEnableCrop(false)// 是否裁剪
            .cropImageWideHigh(400, 400)
            .withAspectRatio(1, 1)
            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
            .setRequestedOrientation(0)
            .showCropFrame(true)
            .scaleEnabled(true)
            .isDragFrame(true)
            .isCompress(true)// 是否压缩
            .synOrAsy(true)
            .minimumCompressSize(100)// 小于多少kb的图片不压缩
            .forResult(188);
  }

  /**
   * 从相册选取图片
   *
   * @param mContext
   * @param maxSelectCount 最多可选张数
   */
  public static void gallery(Activity mContext, int maxSelectCount) {
    if (!checkREADExternalStoragePermission(mContext)) {
      return;
    }
    if (!checkCamearPermission(mContext)) {
      return;
    }

    // Images only, from one up to maxSelectCount, with no crop settings. The result uses the same
    // code 188 as the single-pick overload, so the handler cannot tell the two apart by code.
    PictureSelector.create(mContext)
            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .maxSelectNum(maxSelectCount)// 最大图片选择数量
            .minSelectNum(1)// 最小选择数量
            .isCamera(true)// 是否显示拍照按钮
            .imageSpanCount(5)// 每行显示个数
            .isPreviewImage(true)// 是否可预览图片
            .isCompress(true)
            .synOrAsy(true)
            .minimumCompressSize(100)// 小于多少kb的图片不压缩
            .forResult(188);
  }

}
