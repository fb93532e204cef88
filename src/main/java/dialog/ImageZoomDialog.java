/*
 * Shows one image from a URL in a dialog that fills the window and has a transparent background,
 * closed by its own cancel image. The constructor inflates the layout and sizes the window. It
 * then configures and initialises the shared Universal Image Loader instance and starts an
 * asynchronous load into the image view, with a placeholder drawable shown while loading, for an
 * empty URL and on failure.
 */
package dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.kathicorporation.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import imgLoader.AnimateFirstDisplayListener;

public class ImageZoomDialog extends AlertDialog {

    public ImageZoomDialog(@NonNull Context context, String strImgUrl) {
        super(context);
        // Taps outside the dialog are ignored, so the cancel image is the on-screen way to close
        // it.
        setCanceledOnTouchOutside(false);

        View view = getLayoutInflater().inflate(R.layout.dialog_image_zoom, null);
        setView(view);

        // A failure while sizing or styling the window is swallowed, so the dialog keeps its
        // default size and background instead of failing to construct.
        try {
            Window window = getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        } catch ( Exception e ){}

        ImageView iv_cancle = view.findViewById(R.id.iv_dialog_cancle);
        ImageView iv_img = view.findViewById(R.id.iv_dialog_img);

        ImageLoader imageLoader = ImageLoader.getInstance();
        AnimateFirstDisplayListener objListener = new AnimateFirstDisplayListener();

        StorageUtils.getCacheDirectory(context);

        // All three placeholder slots use the same loading drawable, so an empty URL or a failed
        // download keeps showing it. Results are cached in memory and on disk, EXIF orientation is
        // applied, and EXACTLY scales the decoded bitmap to the view's target size.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context).build();
        // The loader must be initialised before displayImage runs; this configuration uses the
        // library defaults built from the dialog's context.
        imageLoader.init(imageLoaderConfiguration);

        // The load runs off the main thread, and the listener receives the display callbacks when
        // the bitmap arrives.
        imageLoader.displayImage(strImgUrl, iv_img, options, objListener);

        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
