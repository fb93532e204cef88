/*
 * Contact screen that checks five required fields and then passes their contents to an email app
 * as an HTML-formatted message. A call button dials the number saved in preferences once
 * CALL_PHONE is granted. All work happens in listeners set up in onCreateView. The call listener
 * reads settings at click time, so it uses whatever number is stored when the button is pressed.
 */
package fragments;

import Config.ConstValue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.kathicorporation.R;

import util.ConnectionDetector;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("NewApi")
public class ContactFragment extends Fragment {

    Activity act;
    public SharedPreferences settings;
    public ConnectionDetector cd;

    Button btnsend,btncall;
    EditText txtname,txtphone,txtemail,txtcity,txtmessage;
    public ContactFragment() {
        // Required empty public constructor
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate( R.layout.fragment_contact, container, false );
        act=getActivity();
        // Read only by the call button, for the number to dial.
        settings=act.getSharedPreferences( ConstValue.MAIN_PREF, Context.MODE_PRIVATE);
        cd=new ConnectionDetector(act);

        txtemail=v.findViewById(R.id.editEmail);
        txtphone=v.findViewById(R.id.editPhone);
        txtmessage=v.findViewById(R.id.editEnquiry);
        txtname=v.findViewById(R.id.editfullName);
        txtcity=v.findViewById(R.id.editCity);

        btncall=v.findViewById( R.id.btncall );
        btncall.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials without confirmation and needs CALL_PHONE, so the call starts
                // only after Dexter reports the permission granted. A denial is silently ignored.
                Dexter.withActivity(act)
                        .withPermission( Manifest.permission.CALL_PHONE)
                        .withListener(new PermissionListener() {
                            @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                                Intent callIntent=new Intent(Intent.ACTION_CALL);
                                callIntent.setData( Uri.parse("tel:"+settings.getString("whatsapp_call", "")));
                                startActivity(callIntent);
                            }

                            @Override public void onPermissionDenied(PermissionDeniedResponse response) {}

                            @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                                                     PermissionToken token) {
                                // Lets the system prompt appear rather than stopping at the
                                // rationale step.
                                token.continuePermissionRequest();
                            }
                        } ).check();
            }
        } );

        btnsend=v.findViewById(R.id.btnsend);
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first empty field in the order name, phone, email, city, message is
                // flagged, and no email is prepared until all five have text; whitespace alone
                // counts as text.
                if(txtname.getText().toString().length()==0)
                {
                    txtname.setError("Enter Name");
                }
                else if(txtphone.getText().toString().length()==0)
                {
                    txtphone.setError("Enter Phone");
                }
                else if(txtemail.getText().toString().length()==0)
                {
                    txtemail.setError("Enter Email");
                }
                else if(txtcity.getText().toString().length()==0)
                {
                    txtcity.setError("Enter City");
                }
                else if(txtmessage.getText().toString().length()==0)
                {
                    txtmessage.setError("Enter Message");
                }

                else {


                    // The fields are joined with <br>, so Html.fromHtml turns each one into its
                    // own line. For example, name "Sam" and city "Rome" give "Name : Sam" followed
                    // by "City : Rome" on the next line. Any markup the user types is also
                    // interpreted.
                    String strdata="Name : "+txtname.getText().toString()+"<br>City : "+txtcity.getText().toString()+"<br>Mobile :"+txtphone.getText().toString()+"<br>Email :"+txtemail.getText().toString()+"<br>Message :"+txtmessage.getText().toString();
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // Fixed recipient list of one address; the user can still edit it in the mail
                    // app.
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"orders@acme.example"});
                    emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(strdata));
                    // The message/rfc822 type limits the choices to apps that handle email
                    // messages.
                    emailIntent.setType("message/rfc822");
                    // createChooser shows the app picker on every send, even if a default mail app
                    // is set.
                    startActivityForResult(Intent.createChooser(emailIntent, "Acme"), 1);

                }
            }
        });
        return v;
    }

}
