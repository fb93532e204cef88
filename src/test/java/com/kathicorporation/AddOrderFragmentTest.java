package com.kathicorporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Config.ConstValue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.Common;

@RunWith(RobolectricTestRunner.class)
public class AddOrderFragmentTest {
    @Before
    public void storeProfile() throws Exception {
        Site.start();
        RuntimeEnvironment.getApplication().getSharedPreferences(ConstValue.MAIN_PREF, Context.MODE_PRIVATE).edit()
                .putString("user_companyname", "Acme Ltd").putString("user_personname", "Ravi")
                .putString("user_email", "ravi@acme.test").putString("user_phone", "98765")
                .putString("user_address", "1 Dock Road").putString("user_city", "Pune")
                .putString("whatsapp_call", "+911234").apply();
    }

    private static String text(MainActivity activity, int id) {
        return Site.field(activity, id).getText().toString();
    }

    @Test
    public void prefillsTheProfileAndLeavesDriverAndVehicleEmpty() {
        MainActivity activity = Site.launch(0);
        assertEquals("Acme Ltd", text(activity, R.id.editcompanyname));
        assertEquals("Ravi", text(activity, R.id.editpersonname));
        assertEquals("ravi@acme.test", text(activity, R.id.editEmail));
        assertEquals("98765", text(activity, R.id.editPhone));
        assertEquals("1 Dock Road", text(activity, R.id.editAddress));
        assertEquals("Pune", text(activity, R.id.editCity));
        assertEquals("", text(activity, R.id.editdrivername));
        assertEquals("", text(activity, R.id.editvihical));
    }

    @Test
    public void firstEmptyRequiredFieldAloneGetsAnErrorAndNothingIsPosted() {
        MainActivity activity = Site.launch(0);
        Site.field(activity, R.id.editAddress).setText("");
        Site.field(activity, R.id.editEmail).setText("");
        activity.findViewById(R.id.btnaddorder).performClick();
        assertEquals("Enter Address", Site.field(activity, R.id.editAddress).getError().toString());
        assertNull(Site.field(activity, R.id.editEmail).getError());
        assertNull(Site.field(activity, R.id.editcompanyname).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void placedOrderIsRecordedByTheSiteAndReopensMainActivity() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(ConstValue.MAIN_PREF, Context.MODE_PRIVATE).edit().putString("userid", "42").apply();
        MainActivity activity = Site.launch(0);
        Site.field(activity, R.id.editdrivername).setText("Sunil");
        Site.field(activity, R.id.editvihical).setText("MH12 AB 1234");
        activity.findViewById(R.id.btnaddorder).performClick();
        Site.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Your Order Place Succesfull", ShadowToast.getTextOfLatestToast());
        assertTrue(Site.nextLine().matches("Order \\d+: \\{companyname=Acme Ltd, city=Pune, personname=Ravi, "
                + "phone=98765, address=1 Dock Road, email=ravi@acme.test, drivername=Sunil, "
                + "vihicalno=MH12 AB 1234, userid=42\\}"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedOrderShowsTheSitesErrorAndStaysOnTheForm() throws Exception {
        MainActivity activity = Site.launch(0);
        activity.findViewById(R.id.btnaddorder).performClick();
        Site.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("No user id: sign in before ordering", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void grantedCallDialsTheStoredNumber() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity activity = Site.launch(0);
        activity.findViewById(R.id.btncall).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+911234", call.getDataString());
    }

    @Test
    public void failedPostComesBackAsARefusalWithItsReason() throws Exception {
        JSONObject reply = new Common().sendJsonData(ConstValue.SITE_URL + "no/such/page", new ArrayList<>());
        assertFalse(reply.getBoolean("responce"));
        assertTrue(reply.getString("error").startsWith("Connection failed"));
    }
}
