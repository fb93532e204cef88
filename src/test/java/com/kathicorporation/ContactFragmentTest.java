package com.kathicorporation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
    @Test
    public void firstEmptyFieldAloneGetsAnErrorAndNothingIsStarted() {
        MainActivity activity = Site.launch(MainActivity.MENU_CONTACT);
        Site.field(activity, R.id.editfullName).setText("Asha");
        Site.field(activity, R.id.editPhone).setText("98765");
        activity.findViewById(R.id.btnsend).performClick();
        assertEquals("Enter Email", Site.field(activity, R.id.editEmail).getError().toString());
        assertNull(Site.field(activity, R.id.editCity).getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void filledEnquiryOpensTheEmailChooser() {
        MainActivity activity = Site.launch(MainActivity.MENU_CONTACT);
        Site.field(activity, R.id.editfullName).setText("Asha");
        Site.field(activity, R.id.editPhone).setText("98765");
        Site.field(activity, R.id.editEmail).setText("asha@mail.test");
        Site.field(activity, R.id.editCity).setText("Pune");
        Site.field(activity, R.id.editEnquiry).setText("Two trucks");
        activity.findViewById(R.id.btnsend).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertArrayEquals(new String[]{"orders@acme.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Name : Asha\nCity : Pune\nMobile :98765\nEmail :asha@mail.test\nMessage :Two trucks",
                send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }
}
