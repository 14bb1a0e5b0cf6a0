/*
 * Loads an image from a URL into a GifImageView, reusing a cached file when one exists. The cache
 * file is named by the MD5 of the URL plus a ".gif" or ".jpg" suffix. On a cache miss, display
 * records a DisplayTask under the URL in pendingTasks, and only the first request for that URL
 * starts a download. When the download finishes, every queued view is filled and its progress view
 * hidden through the handler, and the URL entry is removed. The listener field is overwritten by
 * each display call, so every result goes to the most recent caller.
 */
package com.zenrotra.cjmgamesdk.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrotra.cjmgamesdk.R;
import com.zenrotra.cjmgamesdk.download.FileDownloader;
import com.zenrotra.cjmgamesdk.callback.OnDisplayImgListener;
import com.zenrotra.cjmgamesdk.callback.OnDownLoadTaskListener;
import com.zenrotra.cjmgamesdk.util.AdUtils;
import com.zenrotra.cjmgamesdk.util.CacheUtil;
import com.zenrotra.cjmgamesdk.util.Logger;
import com.zenrotra.cjmgamesdk.view.ProgressView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 功能：图片加载类，可根据图片的url路径加载图片，
 *      并自动使用本地缓存机制，
 *      同时可以根据图片的宽度等比例适配图片宽高，使其显示完整
 * 使用：直接调用display方法，传入url地址，图片控件，进度框，图片宽度，以及加载监听对象
 */
public class ImageLoader extends FileDownloader {

    /**
     * Shared by displayFromFile and the download callbacks, so callbacks for earlier requests also
     * report to whichever listener was set last.
     */
    private OnDisplayImgListener listener;
    /**
     * Maps a URL to the views still waiting for its download; an entry exists only while that URL
     * is being downloaded, so a second request joins the list instead of downloading again.
     */
    public ConcurrentHashMap<String, ArrayList<DisplayTask>> pendingTasks;
    private static ImageLoader instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so
     * pendingTasks and the handler are shared by all callers.
     */
    public static ImageLoader getInstance(){
        if(instance == null){
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 参数：gif显示视图，进度框的视图，图片宽度，以及加载监听对象
     */
    public void display(String url, GifImageView imageView,
                        ProgressView progressView,
                        int displayWidth, OnDisplayImgListener listener){
        // Set before the cache check because displayFromFile reports through this field even when
        // the image comes straight from the cache.
        this.listener = listener;
        // Weak references let a view that is closed during a long download be garbage collected;
        // later steps skip any reference that has been cleared.
        WeakReference<GifImageView> imageReference = new WeakReference<>(imageView);
        WeakReference<ProgressView> progressReference = (progressView != null) ?
                new WeakReference<>(progressView) : null;
        //判断该广告是否已经存在本地缓存，有就直接取本地缓存
        File file = getCachedFile(url, imageReference, progressReference, displayWidth);
        // A null file means the cached image was already shown, so nothing is queued.
        if(file == null){
            return;
        }
        if(imageView.getId() == R.id.adGifView_ivGifAd){
            //广告图即将加载数据
        }
        //如果本地不存在缓存文件，则开始走网络下载缓存
        if(pendingTasks != null && pendingTasks.get(url) != null){
            pendingTasks.get(url).add(new DisplayTask(imageReference,
                    progressReference, displayWidth));
            return;
        }
        if(pendingTasks == null){
            pendingTasks = new ConcurrentHashMap<>();
        }
        if(pendingTasks.get(url) == null){
            pendingTasks.put(url, new ArrayList<DisplayTask>());
        }
        pendingTasks.get(url).add(new DisplayTask(imageReference,
                progressReference, displayWidth));
        // Runs only for the first request on a URL, after its task is queued, so the download
        // callbacks find at least this task in the list.
        downloadImage(url, file);
    }

    /**
     * 如果本地有缓存文件，则直接调用该方法，设置视图图片
     * @param imageFile 缓存文件
     * @param imageReference 显示视图
     * @param displayWidth 显示宽度
     * @return 是否显示
     */
    public boolean displayFromFile(File imageFile, WeakReference<GifImageView> imageReference, int displayWidth) {
        // Returns false with no listener call when the view has already been collected or nothing
        // was passed.
        if(imageFile == null || imageReference == null || imageReference.get() == null){
            return false;
        }
        GifImageView imageView = imageReference.get();
        // ".tmp" paths also take the GIF route, because isGifUrl treats that suffix as GIF too.
        if(isGifUrl(imageFile.getAbsolutePath())){
            try {
                //如果该图片是.gif动图，转换回gif图片样式，显示到ImageView
                GifDrawable gifDrawable = new GifDrawable(imageFile);
                // Uses the animation's intrinsic size to scale the view before the drawable is
                // attached.
                int height = gifDrawable.getIntrinsicHeight();
                int width = gifDrawable.getIntrinsicWidth();
                adjustViewSize(imageView, width, height, displayWidth);
                imageView.setImageDrawable(gifDrawable);
                listener.onDisplaySuccess();
            } catch (IOException e) {
                listener.onDisplayFail(e.getMessage());
                return false;
            }
            return true;
        }
        // Non-GIF files are decoded to a Bitmap; a null result means the file could not be decoded
        // and is reported as a failure.
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if(bitmap == null){
            listener.onDisplayFail("由文件转为bitmap失败，bitmap为null");
            return false;
        }
        adjustViewSize(imageView, bitmap.getWidth(), bitmap.getHeight(), displayWidth);
        imageView.setImageBitmap(bitmap);
        listener.onDisplaySuccess();
        return true;
    }

    /**
     * 检查本地是否已经存在缓存文件，如果存在则直接显示并等比例适配图片，
     * 显示成功返回null，否则返回缓存文件
     */
    private File getCachedFile(String url, WeakReference<GifImageView> imageReference,
                               WeakReference<ProgressView> progressReference, int displayWidth) {
        // Derives the cache path from the URL alone, so the same URL always maps to the same file,
        // and the download below writes to that path.
        String urlMd5 = AdUtils.md5(url);
        boolean isGif = isGifUrl(url);
        String suffix = isGif ? ".gif" : ".jpg";
        // Reads the context from the view, so the view must still be reachable here.
        String saveImgPath = CacheUtil.getCachePath(imageReference.get().getContext(), urlMd5 + suffix);
        File file = new File(saveImgPath);
        if(file.exists()){
            Logger.getInstance().log("ImgDisplayUtils：开始从缓存中取；文件地址： " + saveImgPath);
            // A cached file that fails to display falls through and is returned, so display
            // downloads it again into the same path.
            boolean done = displayFromFile(file, imageReference, displayWidth);
            if(done){
                if(progressReference != null && progressReference.get() != null){
                    progressReference.get().setVisibility(View.GONE);
                }
                return null;
            }
        }
        return file;
    }

    /**
     * 本地不存在该图片对应的缓存文件，开始走网络下载缓存文件
     */
    private void downloadImage(final String url, File file) {
        // Takes the waiting list once; tasks added later by display go into this same list object,
        // so they are still served when the download finishes.
        final ArrayList<DisplayTask> tasks = pendingTasks.get(url);
        downloadInBackground(url, new File(file.getAbsolutePath()), new OnDownLoadTaskListener() {
            @Override
            public void onStart() {
                Logger.getInstance().log("开始下载文件：url = " + url);
                if(tasks == null || tasks.size() == 0){
                    return;
                }
                for (DisplayTask displayTask : tasks) {
                    sendViewMessage(displayTask.progressView, 1, View.VISIBLE);
                }
            }

            @Override
            public void onLoading(long fileSize, long downSize) {
                // Converts to float before dividing, so 512 of 2048 bytes gives 0.25 * 100 = 25
                // instead of 0 from integer division.
                int percent = (int) (downSize * 1.0f / fileSize * 100);
                Logger.getInstance().log("下载中..." + percent + "%");
            }

            @Override
            public void onSuccess(File file) {
                //下载成功，开始显示
                if(tasks == null || tasks.size() == 0 || file == null || pendingTasks == null){
                    return;
                }
                String saveImgPath = file.getAbsolutePath();
                // Skips display when the saved path is shorter than five characters.
                if(saveImgPath == null || saveImgPath.length() < 5){
                    return;
                }
                Logger.getInstance().log("下载文件成功, url = " + url + ", 文件路径: " + saveImgPath);
                for (DisplayTask displayTask : tasks) {
                    displayFromFile(file, displayTask.imageView, displayTask.width);
                    //关闭进度框
                    sendViewMessage(displayTask.progressView, 1, View.GONE);
                }
                // Removing the entry lets a later display call for this URL start fresh, and it
                // will find the cached file.
                pendingTasks.remove(url);
            }

            @Override
            public void onFailure(String error) {
                Logger.getInstance().log("下载文件失败：" + error);
                // Reported once per failed download, to the current listener, not once per waiting
                // view.
                listener.onDisplayFail(error);
                if(tasks != null){
                    for (DisplayTask displayTask : tasks) {
                        //关闭进度框
                        sendViewMessage(displayTask.progressView, 1, View.GONE);
                    }
                }
                // Clearing the entry lets the next display call retry the download.
                if(pendingTasks != null){
                    pendingTasks.remove(url);
                }
            }
        });
    }

    /**
     * Posts the change to the handler rather than touching the view directly, because download
     * callbacks may run off the handler's thread; a cleared reference sends nothing.
     */
    private void sendViewMessage(final WeakReference<ProgressView> progressViewReference,
                                 final int eventCode, final int viewVisibility){
        if(progressViewReference != null && progressViewReference.get() != null){
            ProgressView progressView = progressViewReference.get();
            Message message = handler.obtainMessage();
            message.obj = progressView;
            message.what = eventCode;
            message.arg1 = viewVisibility;
            handler.sendMessage(message);
        }
    }

    /**
     * 依据显示宽度以及显示视图的缩放格式调整图片视图的长和宽，
     * 使其图片自适应显示
     * @param targetImg 显示视图
     * @param imgWidth 当前传入的图片的宽度
     * @param imgHeight 当前传入的图片的高度
     * @param targetWidth 传入的希望显示的宽度
     */
    private void adjustViewSize(GifImageView targetImg, int imgWidth, int imgHeight, int targetWidth) {
        // CENTER_CROP and FIT_XY already fill the view, and a zero image size would divide by zero
        // below.
        if(targetImg.getScaleType() == ImageView.ScaleType.CENTER_CROP ||
                targetImg.getScaleType() == ImageView.ScaleType.FIT_XY ||
                imgWidth < 1 || imgHeight < 1) {
            //如果适配方式是如下两种方式，则不做适配
            return;
        }
        // A width below 1 means the image is shown at its natural width.
        if(targetWidth < 1){
            targetWidth = imgWidth;
        }
        // Keeps the aspect ratio with integer division, so a 400x300 image at target width 200
        // gives height 300*200/400 = 150.
        int targetHeight = imgHeight * targetWidth / imgWidth;
        ViewGroup.LayoutParams layoutParams = targetImg.getLayoutParams();
        // Changes the existing params object in place; a view without layout params keeps its
        // size.
        if(layoutParams != null){
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
        }
    }

    /**
     * 依据图片url的后缀判断当前地址指向的是否为.gif类型图片
     * @return 是否为.gif图片
     */
    private boolean isGifUrl(String url) {
        // Compares the suffix case-insensitively, so "A.GIF" counts as GIF.
        return (!url.isEmpty() && url.toLowerCase().endsWith(".gif"))
                || (url.toLowerCase().endsWith(".tmp"));
    }

    /**
     * 子线程响应更改UI线程消息，进行图片视图的进度框开启以及关闭，
     * 以及更新进度
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        // Built with the no-argument Handler constructor, so it runs on the Looper of the thread
        // that created the ImageLoader. Code 1 sets visibility from arg1 and code 2 sets progress
        // from arg1; other codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressView progressView = (ProgressView) msg.obj;
            if(progressView == null){
                return;
            }
            switch (msg.what){
                case 1:
                    progressView.setVisibility(msg.arg1);
                    break;
                case 2:
                    progressView.setProgress(msg.arg1);
                    break;
            }
        }
    };

    /**
     * 对应的图片下载任务实体类
     */
    public class DisplayTask{

        /**
         * Held weakly for the same reason as in display, so a queued task does not keep a closed
         * view alive; width is the target display width passed to adjustViewSize.
         */
        private WeakReference<GifImageView> imageView;
        private WeakReference<ProgressView> progressView;
        public int width;

        public DisplayTask(WeakReference<GifImageView> imageView, WeakReference<ProgressView> progressView, int width){
            this.imageView = imageView;
            this.width = width;
            this.progressView = progressView;
        }

    }

}
