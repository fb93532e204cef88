package com.kathicorporation;

import Config.ConstValue;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import dialog.ImageZoomDialog;
import fragments.AddOrderFragment;
import fragments.ContactFragment;

/** The start: shows the order form; the action bar menu switches forms and opens the image preview. */
public class MainActivity extends AppCompatActivity {
    static final int MENU_ORDER = 1, MENU_CONTACT = 2, MENU_IMAGE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            show(new AddOrderFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_ORDER, 0, "Add Order");
        menu.add(0, MENU_CONTACT, 0, "Contact");
        menu.add(0, MENU_IMAGE, 0, "Image");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ORDER: show(new AddOrderFragment()); return true;
            case MENU_CONTACT: show(new ContactFragment()); return true;
            case MENU_IMAGE: new ImageZoomDialog(this, ConstValue.IMAGE_URL).show(); return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void show(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
