package com.kathicorporation;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dialog.ImageZoomDialog;
import fragments.AddOrderFragment;
import fragments.ContactFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTheOrderFormAndEachMenuEntryShowsItsScreen() throws Exception {
        Site.start();
        MainActivity activity = Site.launch(0);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof AddOrderFragment);
        assertTrue(activity.findViewById(R.id.btnaddorder).isShown());

        Site.menu(activity, MainActivity.MENU_CONTACT);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ContactFragment);
        assertTrue(activity.findViewById(R.id.btnsend).isShown());

        Site.menu(activity, MainActivity.MENU_ORDER);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof AddOrderFragment);

        Site.menu(activity, MainActivity.MENU_IMAGE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageZoomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
