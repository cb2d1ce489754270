/*
 * Wraps Glide so a caller can load an image into an ImageView in one call, with each method
 * choosing a shape or filter. Several methods share the avatar mipmap as placeholder and error
 * image and cache both source and transformed data on disk. loadOneTimeGif plays a GIF once. It
 * reads each frame's delay through reflection to learn how long one pass lasts, then fires a
 * callback after that time. dip2px converts dp into pixels for the corner radii.
 */
package com.mivilia.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mivilia.common.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {
  /**
   * 加载图片的路径
   *
   * @param context   上下文
   * @param photoPath 图片地址
   * @param imageView 填充的图片view
   */
  public static void loadImage(Context context, String photoPath, ImageView imageView) {
    // The avatar mipmap shows while the image loads and again if the load fails.
    RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.touxiang)
            .error(R.mipmap.touxiang)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    Glide.with(context).load(photoPath).apply(options).into(imageView);
  }

  /**
   * 加载gif资源
   *
   * @param context   上下文
   * @param resId resId
   * @param imageView 填充的图片view
   */
  public static void loadGIFImage(Context context, int resId, ImageView imageView) {
    RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.touxiang)
            .error(R.mipmap.touxiang)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    // asGif makes Glide decode the resource as an animated GifDrawable. A resource that cannot be
    // decoded as a GIF shows the error image.
    Glide.with(context).asGif().load(resId)
            .apply(options)
            .into(imageView);
  }

  /**
   * 加载播放一次的gif
   *
   * @param context      上下文
   * @param model        路径 or 资源id
   * @param imageView    填充的图片view
   * @param gifListener  播放结束回调
   */
  public static void loadOneTimeGif(Context context, Object model, ImageView imageView, final GifListener gifListener) {
    // The listener runs after decoding and before display. Returning false in both callbacks lets
    // Glide go on to set the drawable or error image as usual.
    Glide.with(context).asGif().load(model).listener(new RequestListener<GifDrawable>() {
      @Override
      public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        try {
          // 通过反射取出解码器，累加每一帧的时长得到一次播放的总时长
          Field stateField = GifDrawable.class.getDeclaredField("state");
          stateField.setAccessible(true);
          // The field chain runs GifDrawable.state, then GifState.frameLoader, then
          // GifFrameLoader.gifDecoder. If any of these names is absent, one of the catches below
          // prints the error and no completion callback is scheduled.
          Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
          frameLoaderField.setAccessible(true);
          Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
          gifDecoderField.setAccessible(true);
          Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
          Object gifDecoder = gifDecoderField.get(frameLoaderField.get(stateField.get(resource)));
          Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
          getDelayMethod.setAccessible(true);
          // One loop means the drawable stops after a single pass, so the summed delays match when
          // it ends.
          resource.setLoopCount(1);
          int duration = 0;
          // getDelay(i) gives frame i's delay in milliseconds. For example, 20 frames of 50 ms
          // each give 1000 ms before the callback.
          for (int i = 0, len = resource.getFrameCount(); i < len; i++) {
            duration += (int) getDelayMethod.invoke(gifDecoder, i);
          }
          // The callback is posted on the ImageView's handler and so runs on the UI thread. A null
          // listener makes the timer fire with nothing to call.
          imageView.postDelayed(new Runnable() {

            @Override
            public void run() {
              if (gifListener != null)
                gifListener.gifPlayComplete();
            }
          }, duration);
        } catch (NoSuchFieldException e) {
          e.printStackTrace();
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        } catch (NoSuchMethodException e) {
          e.printStackTrace();
        } catch (InvocationTargetException e) {
          e.printStackTrace();
        }
        return false;
      }

      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
      }
    }).into(imageView);
  }

  /**
   * @param context
   * @param photoPath 图片的地址
   * @param imageView
   */
  public static void loadCircleImage(Context context, String photoPath, ImageView imageView) {
    // circleCrop shows the image cut to a circle.
    RequestOptions options = new RequestOptions()
            .centerCrop()
            .circleCrop()
            .placeholder(R.mipmap.touxiang)
            .error(R.mipmap.touxiang)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    Glide.with(context).load(photoPath).apply(options).into(imageView);
  }

  /**
   * 圆角显示
   *
   * @param context
   * @param photoPath 图片的地址
   * @param imageView
   */
  public static void loadRoundCircleImage(Context context, String photoPath, ImageView imageView) {
    RequestOptions cropOptions = new RequestOptions()
            .centerCrop()
            .circleCrop()
            .placeholder(R.mipmap.touxiang)
            .error(R.mipmap.touxiang);

    // Rounds all four corners with a 10 dp radius and no margin. At density 3.0, dip2px gives 30
    // px. Only these options are applied, so no placeholder or error image is set.
    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(dip2px(context, 10), 0, RoundedCornersTransformation.CornerType.ALL))
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    Glide.with(context).load(photoPath).apply(options).into(imageView);
  }

  /**
   * 自定义圆角显示
   *
   * @param context
   * @param photoPath 图片的地址
   * @param imageView
   */
  public static void loadCustRoundCircleImage(Context context, String photoPath, ImageView imageView, RoundedCornersTransformation.CornerType cornerType) {

    RequestOptions cropOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.touxiang)
            .error(R.mipmap.touxiang);

    // Works like loadRoundCircleImage but with a 20 dp radius, and only the corners named by
    // cornerType are rounded.
    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(dip2px(context, 20), 0, cornerType))
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    Glide.with(context).load(photoPath).apply(options).into(imageView);
  }

  /**
   * 高斯模糊
   *
   * @param context
   * @param photoPath 图片的地址
   * @param imageView
   * @param radius    模糊的程度
   */

  public static void loadBlurImage(Context context, String photoPath, ImageView imageView, int radius) {
    RequestOptions cropOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.touxiang)
            .error(R.mipmap.touxiang);
    // A larger radius blurs more. These options are applied after cropOptions, so the placeholder
    // and error image from cropOptions also take effect.
    RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(radius))
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    Glide.with(context).load(photoPath).apply(cropOptions).apply(options).into(imageView);
  }

  /**
   * 黑白滤镜
   *
   * @param context
   * @param photoPath 图片的地址
   * @param imageView
   */
  public static void loadBlackImage(Context context, String photoPath, ImageView imageView) {
    RequestOptions cropOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.touxiang)
            .error(R.mipmap.touxiang);
    // Converts the image to grayscale. Only these options are applied, so no placeholder or error
    // image is set.
    RequestOptions options = RequestOptions.bitmapTransform(new GrayscaleTransformation())
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    Glide.with(context).load(photoPath).apply(options).into(imageView);

  }

  /**
   * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at density 2.75
   * is 27.5, plus 0.5 gives 28 px.
   */
  public static int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  /**
   * Called after one full pass of a GIF loaded by loadOneTimeGif.
   */
  public interface GifListener {
    void gifPlayComplete();
  }

}
