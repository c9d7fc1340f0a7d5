/*
 * Wraps Universal Image Loader. Each display helper funnels into displayImageWithOptions, which
 * initializes the shared loader on first use, builds options from placeholder resources and a
 * shape, and hands the URI and ImageView to the loader. Every call enables memory and disk
 * caching.
 */
package library.download;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * universalimageloader封装
 */
public class ImageLoaderUtils {

    /**
     * Only CORNER and CIRCLE change how the bitmap is drawn in displayImageWithOptions; the other
     * values keep the loader's default displayer.
     */
    public static enum DisplayShape {
        NONE, CIRCLE, CORNER, TOPROUND, ROUND_CIRCLE;
    }


    public static void displayImage(ImageView imageView, String imgUrl) {
         // Zero resource ids mean no placeholder, and NONE means no shape.
         displayImageWithOptions(imgUrl, imageView,0,0, DisplayShape.NONE, 0,0,0,true);
    }

    public static void displayImageWithPlaceholder(ImageView imageView, String imgUrl,int defaultRes) {
        displayImageWithOptions(imgUrl, imageView,defaultRes,0, DisplayShape.NONE,0,0,0,true);
    }

    /**
     * 以圆形形状显示图片
     * 
     * @param imageView
     * @param imgUrl
     */
    public static void displayCircleImage(ImageView imageView, String imgUrl) {
        displayCircleImageWithPlaceholder(imageView, imgUrl, 0,true);
    }

    /**
     * 以圆形形状显示图片
     * 
     * @param imageView
     * @param imgUrl
     * @param borderWidth
     *            圆形边框宽度
     */
    public static void displayCircleImageWithBorder(ImageView imageView, String imgUrl, int defaultRes, int borderColor, int borderWidth) {
        // borderColor and borderWidth go straight to CircleBitmapDisplayer.
        displayImageWithOptions(imgUrl, imageView,defaultRes,0, DisplayShape.CIRCLE, 0,borderColor,borderWidth,true);
    }

    /**
     * 以圆形形状显示图片，特殊情况设置默认图
     * 
     * @param imageView
     * @param imgUrl
     * @param defaultRes
     *            加载时的默认图片资源id
     * @param cache
     *            这个参数没啥作用了
     */
    public static void displayCircleImageWithPlaceholder(ImageView imageView, String imgUrl, int defaultRes,boolean cache) {
        Logger.log("ImageLoader", "loadCircle URL >> " + imgUrl);
        displayImageWithOptions(imgUrl, imageView,defaultRes,0, DisplayShape.CIRCLE, 0,0,0,cache);

    }
    

    /**
     * Any exception while building options or starting the load is printed and swallowed, so
     * callers never see a failure.
     */
    public static void displayImageWithOptions(String imageUri,ImageView targetView,int defaultImgRes,int imgForloadingRes,DisplayShape displayShape, int borderRadiusPx,int borderColor, int borderWidth,boolean cache) {
        try {
            Logger.log("ImageLoader", "load imageUri-------" + imageUri);
            // A null URI returns before any placeholder is applied.
            if (imageUri == null) {
                return;
            }
            if (imageUri.startsWith("/")) {
                imageUri = "file://" + imageUri;
            }
            // Lazy initialization through the AppUtils context means no separate setup call is
            // required.
            initImageLoader(AppUtils.getContext());
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true);
            // Resource ids of 0 or less mean no placeholder.
            if (defaultImgRes > 0) {
                builder.showImageOnLoading(defaultImgRes).showImageForEmptyUri(defaultImgRes);
            }
            if (imgForloadingRes > 0){
                // This runs after defaultImgRes, so when both are given it wins during loading,
                // while defaultImgRes still covers an empty URI.
                builder.showImageOnLoading(imgForloadingRes);
            }
            switch (displayShape) {
                case NONE:
                    break;
                case CORNER:
                    //圆角
                    builder.displayer(new RoundedBitmapDisplayer(borderRadiusPx));
                    break;
                case CIRCLE:
                    builder.displayer(new CircleBitmapDisplayer(borderColor, borderWidth));
                    break;
            }

            ImageLoader.getInstance().displayImage(imageUri, targetView, builder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initImageLoader(Context context) {
        // The loader singleton is initialized once; later calls return here.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(Thread.NORM_PRIORITY - 2);

        builder.denyCacheImageMultipleSizesInMemory();
        builder.threadPoolSize(3);
        // One eighth of the heap limit, e.g. 32 MB of a 256 MB heap; each image is kept in memory
        // at only one size.
        builder.memoryCacheSize((int) Runtime.getRuntime().maxMemory() / 8);

        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCacheSize(200 * 1024 * 1024); // 200Mb
        // LIFO starts the most recently requested images first.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.imageDownloader(new BaseImageDownloader(context, 10000, 30000)); // (context,
                                                                                 // connectTimeout,
                                                                                 // readTimeout)

        ImageLoader.getInstance().init(builder.build());
    }
}
