package com.kathicorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import Config.ConstValue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dialog.ImageZoomDialog;
import imgLoader.AnimateFirstDisplayListener;

@RunWith(RobolectricTestRunner.class)
public class ImageZoomDialogTest {
    private static final int SITE_IMAGE = 0xFF1565C0, LOADING = 0xFF9E9E9E;

    @Before
    public void startSite() throws Exception {
        Site.start();
    }

    private static int colour(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void showsTheSitesImageAndClosesOnTheIcon() throws Exception {
        Site.launch(MainActivity.MENU_IMAGE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.iv_dialog_img);
        Site.await(() -> colour(image) == SITE_IMAGE);
        assertEquals(SITE_IMAGE, colour(image));

        dialog.findViewById(R.id.iv_dialog_cancle).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anImageTheSiteLacksLeavesTheLoadingPlaceholder() throws Exception {
        ImageZoomDialog dialog = new ImageZoomDialog(Site.launch(0), ConstValue.SITE_URL + "images/missing.png");
        dialog.show();
        ImageView image = (ImageView) dialog.findViewById(R.id.iv_dialog_img);
        Drawable loading = image.getDrawable();
        Site.await(() -> image.getDrawable() != loading);
        assertEquals(LOADING, colour(image));
    }

    @Test
    public void imageFadesInOnlyTheFirstTimeItsUriIsShown() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        new AnimateFirstDisplayListener().onLoadingComplete("test://fade", first, bitmap);
        new AnimateFirstDisplayListener().onLoadingComplete("test://fade", second, bitmap);
        assertNotNull(first.getAnimation());
        assertNull(second.getAnimation());
    }
}
