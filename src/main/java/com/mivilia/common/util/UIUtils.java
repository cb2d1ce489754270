/*
 * Static helpers shared across screens. The getters read session and configuration values from the
 * default SPUtils preferences; getHttpType alone uses the "cache_config" file. Two click gates
 * throttle taps through static timestamps. The rest build a homework answer as JSON, pick a right
 * or wrong marker image for an option, check screen size and activity state, and format a
 * duration. Nothing here writes preferences, so every getter depends on other code saving values
 * under the same keys.
 */
package com.mivilia.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.R;
import com.mivilia.common.bean.kekyedu.work.AnswerBean;
import com.mivilia.common.bean.kekyedu.work.QuestionItemBean;
import com.mivilia.common.bean.kekyedu.work.Result;
import com.google.gson.Gson;

public class UIUtils {

    public static String getUrlPrefix() {
        return SPUtils.getInstance().getString("url_prefix");

    }

    /**
     * Turns a stored object id into a full address. An empty id returns "" and a value starting
     * with "http" is returned unchanged, because it is already absolute. Anything else is joined
     * to the stored prefix with a slash, so prefix P and id "img/1.png" give "P/img/1.png".
     */
    public static String getUrlPrefix(String ossUUID) {
        if (StringUtils.isEmpty(ossUUID)) {
            return "";
        }
        if (ossUUID.startsWith("http")) {
            return ossUUID;
        }
        return SPUtils.getInstance().getString("url_prefix") + "/" + ossUUID;
    }

    public static String getStudentId() {
        return SPUtils.getInstance().getString("student_position");
    }


    public static String getQiniuToken() {
        return SPUtils.getInstance().getString("qiniu_token", "");
    }

    public static String getStudentLevel() {
        return SPUtils.getInstance().getString("student_level", "");
    }

    /**
     * When no company id has been saved, "12" is returned instead of an empty string.
     */
    public static String getCompanyId() {
        return SPUtils.getInstance().getString("companyId", "12");
    }

    public static String getHttpType() {
        // Reads the separate "cache_config" preference file, so a value saved under "http_type" in
        // the default file is not seen here.
        return SPUtils.getInstance("cache_config").getString("http_type", "");
    }

    public static String getToken() {
        return SPUtils.getInstance().getString("token");
    }

    public static String getPlatformUserId() {
        return SPUtils.getInstance().getString("platformUserId", "");
    }

    public static String getUserId() {
        return SPUtils.getInstance().getString("userId", "");
    }

    public static void showSystemError() {
        ToastUtils.showShort("系统异常");
    }

    public static void showDataError() {
        ToastUtils.showShort("数据异常");
    }

    /**
     * Static and shared by every caller of isFastClick in the process. Starting at 0 makes the
     * very first call pass.
     */
    private static long lastClickTime = 0;//记录上次点击的时间
    private final static int MIN_CLICK_DELAY_TIME = 500;//最小点击间隔时间

    /**
     * Despite the name, it returns true when the tap may proceed, meaning at least 500 ms have
     * passed since the previous call. The timestamp is updated on every call, even a rejected one,
     * so taps every 400 ms keep returning false until the user pauses.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = (currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME ? true : false;
        lastClickTime = currentTime;
        Log.d("caaaaa", "flag = " + flag);
        return flag;
    }

    /**
     * Kept apart from lastClickTime so the 500 ms and 1000 ms gates never reset each other.
     */
    private static long lastClickTime2 = 0;//记录上次点击的时间
    private final static int MIN_CLICK_DELAY_TIME1 = 1000;//最小点击间隔时间

    /**
     * Same rule as isFastClick with a 1000 ms gap and its own timestamp.
     */
    public static boolean isFastClick2() {
        long currentTime = System.currentTimeMillis();
        boolean flag = (currentTime - lastClickTime2) >= MIN_CLICK_DELAY_TIME1 ? true : false;
        lastClickTime2 = currentTime;
        Log.d("caaaaa", "flag = " + flag);
        return flag;
    }

    /**
     * 判断是否是Pad
     */
    public static boolean isPad(Context context) {
        // Masks the size bits out of screenLayout. LARGE and XLARGE both compare at least
        // SCREENLAYOUT_SIZE_LARGE, so both count as a pad.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Builds the nested answer object and serialises it with Gson. An empty courseId becomes "-1",
     * and an empty gradeId becomes "" inside the homework part. The top-level gradeId is set
     * exactly as passed, so a null there stays null, and Gson drops null fields by default.
     */
    public static String getAnswerBean(String gradeId, String courseId, String userWorkId, String studentId, int type, String questionId, String result) {
        AnswerBean bean = new AnswerBean();
        bean.setGradeId(gradeId);
        AnswerBean.UserHomeworkBean homeworkBean = new AnswerBean.UserHomeworkBean();
        homeworkBean.setCourseId(StringUtils.isEmpty(courseId) ? "-1" : courseId);
        homeworkBean.setGradeId(StringUtils.isEmpty(gradeId) ? "" : gradeId);
        homeworkBean.setHomeworkId(userWorkId);
        homeworkBean.setType(type);
        homeworkBean.setStudentId(studentId);
        AnswerBean.UserQuestionBean questionBean = new AnswerBean.UserQuestionBean();
        questionBean.setQuestionId(questionId);
        questionBean.setResult(result);
        bean.setUserHomework(homeworkBean);
        bean.setUserQuestion(questionBean);
        return new Gson().toJson(bean);
    }

    /**
     * 判断对错 设置图片背景
     */
    public static void setBackgroundResource(QuestionItemBean questionItemBean, Result result, ImageView imageView) {
        if (ObjectUtils.isNotEmpty(result.getA()) && "A".equals(questionItemBean.getSort()) && result.getA().equals("true")) {
            imageView.setBackgroundResource(R.mipmap.select_true);
        } else if (ObjectUtils.isNotEmpty(result.getB()) && "B".equals(questionItemBean.getSort()) && result.getB().equals("true")) {
            imageView.setBackgroundResource(R.mipmap.select_true);
        } else if (ObjectUtils.isNotEmpty(result.getC()) && "C".equals(questionItemBean.getSort()) && result.getC().equals("true")) {
            imageView.setBackgroundResource(R.mipmap.select_true);
        } else if (ObjectUtils.isNotEmpty(result.getD()) && "D".equals(questionItemBean.getSort()) && result.getD().equals("true")) {
            imageView.setBackgroundResource(R.mipmap.select_true);
        } else if (ObjectUtils.isNotEmpty(result.getA()) && "A".equals(questionItemBean.getSort()) && result.getA().equals("false")) {
            imageView.setBackgroundResource(R.mipmap.select_false);
        } else if (ObjectUtils.isNotEmpty(result.getB()) && "B".equals(questionItemBean.getSort()) && result.getB().equals("false")) {
            imageView.setBackgroundResource(R.mipmap.select_false);
        } else if (ObjectUtils.isNotEmpty(result.getC()) && "C".equals(questionItemBean.getSort()) && result.getC().equals("false")) {
            imageView.setBackgroundResource(R.mipmap.select_false);
        } else if (ObjectUtils.isNotEmpty(result.getD()) && "D".equals(questionItemBean.getSort()) && result.getD().equals("false")) {
            imageView.setBackgroundResource(R.mipmap.select_false);
        }
    }

    /**
     * 判断对错 设置图片背景
     */
    public static void setBackgroundResourc2e(QuestionItemBean questionItemBean, Result result, ImageView imageView) {
        if (ObjectUtils.isNotEmpty(result.getA()) && "A".equals(questionItemBean.getSort()) && result.getA().equals("true")) {
            imageView.setBackgroundResource(R.mipmap.select_true);
        } else if (ObjectUtils.isNotEmpty(result.getB()) && "B".equals(questionItemBean.getSort()) && result.getB().equals("true")) {
            imageView.setBackgroundResource(R.mipmap.select_true);
        } else if (ObjectUtils.isNotEmpty(result.getC()) && "C".equals(questionItemBean.getSort()) && result.getC().equals("true")) {
            imageView.setBackgroundResource(R.mipmap.select_true);
        } else if (ObjectUtils.isNotEmpty(result.getD()) && "D".equals(questionItemBean.getSort()) && result.getD().equals("true")) {
            imageView.setBackgroundResource(R.mipmap.select_true);
        } else if (ObjectUtils.isNotEmpty(result.getA()) && "A".equals(questionItemBean.getSort()) && result.getA().equals("false")) {
            imageView.setBackgroundResource(R.mipmap.select_false);
        } else if (ObjectUtils.isNotEmpty(result.getB()) && "B".equals(questionItemBean.getSort()) && result.getB().equals("false")) {
            imageView.setBackgroundResource(R.mipmap.select_false);
        } else if (ObjectUtils.isNotEmpty(result.getC()) && "C".equals(questionItemBean.getSort()) && result.getC().equals("false")) {
            imageView.setBackgroundResource(R.mipmap.select_false);
        } else if (ObjectUtils.isNotEmpty(result.getD()) && "D".equals(questionItemBean.getSort()) && result.getD().equals("false")) {
            imageView.setBackgroundResource(R.mipmap.select_false);
        }
    }

    /**
     * 判断Activity是否Destroy
     *
     * @param activity
     * @return true:已销毁
     */
    public static boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed. isDestroyed is only called from API 17 on, because
        // the method does not exist below that level, so older devices rely on isFinishing alone.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    /**
     * Formats minutes and seconds, and hours are discarded by the modulo. For example, 3,725,000
     * ms is 3725 s, which is 62 min 5 s, shown as "02:05". Only an input of exactly 0 gives the
     * unpadded "0:00", while 999 ms gives "00:00".
     */
    public static String showTime(int milliseconds) {
        if (milliseconds == 0) {
            return "0:00";
        }
        int seconds = milliseconds / 1000;
        int min = seconds / 60;
        int second = seconds % 60;
        min %= 60;
        return String.format("%02d:%02d", min, second);
    }


}
