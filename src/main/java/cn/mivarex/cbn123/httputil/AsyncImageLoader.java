/*
 * Loads a bitmap away from the calling thread and hands it back through a Handler. loadDrawable
 * starts a worker thread that calls HttpDownloader.DownImg with the shared soft-reference map,
 * then posts the bitmap to a Handler created on the calling thread, whose handleMessage calls the
 * ImageCallback. asyncHeadIcon builds on this to put the result into an ImageView. The callback
 * runs only when a non-null bitmap arrives.
 */
package cn.mivarex.cbn123.httputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.Map;

public class AsyncImageLoader {
    public interface ImageCallback {
        public void imageLoaded(Bitmap imageDrawable, String imageUrl);
    }

    /**
     * Must be called on a thread with a Looper, because new Handler() binds to the caller's looper
     * and throws if there is none; the return value is always null, so the result arrives only
     * through the callback.
     */
    public String loadDrawable(final Map<String, SoftReference<Bitmap>> map,
            final Context context, final String imageUrl,
            final ImageCallback callback) {

        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                callback.imageLoaded((Bitmap) message.obj, imageUrl);
            }
        };
        new Thread() {
            public void run() {
                Bitmap drawable = loadImageFromUrl(map, context, imageUrl);
                if (drawable != null) {
                    Message message = handler.obtainMessage(0, drawable);
                    handler.sendMessage(message);
                }
            }
        }.start();
        return null;
    }

    protected Bitmap loadImageFromUrl(Map<String, SoftReference<Bitmap>> map,
            Context context, String imageUrl) {
        try {
            return HttpDownloader.DownImg(map, context, imageUrl);
        } catch (Exception e) {
            // A failed download is printed and yields no bitmap, so no callback follows.
            e.printStackTrace();
            return null;
        }
       
    }

    /**
     * Loads through the asyncImageLoader argument, not this instance, and sets the view on the
     * thread that called this method, because that is where the Handler was created.
     */
    public void asyncHeadIcon(Map<String, SoftReference<Bitmap>> map,
            Context context, AsyncImageLoader asyncImageLoader,
            String imageUrl, final ImageView imageview) {

        asyncImageLoader.loadDrawable(map, context, imageUrl,
                new ImageCallback() {
                    @Override
                    public void imageLoaded(Bitmap imageDrawable,
                            String imageUrl) {
                        if (imageDrawable != null) {
                            try {
                                imageview.setImageBitmap(imageDrawable);

                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
