/*
 * Collects an order form and posts it to the order endpoint on a background task, with contact
 * fields prefilled from saved preferences. A call button dials a stored number once the runtime
 * permission is granted. onCreateView binds the views and both click listeners. The add button
 * checks four required fields in order and then starts AddorderTask. The task's onPreExecute opens
 * a progress dialog kept in the dialog field, doInBackground reads the form and sends it, and
 * onPostExecute shows a toast, closes that dialog and, on success, returns to MainActivity.
 */
package fragments;

import Config.ConstValue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.kathicorporation.MainActivity;
import com.kathicorporation.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import util.Common;
import util.ConnectionDetector;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("NewApi")
public class AddOrderFragment extends Fragment {
    /**
     * Held so the click listeners and the task can reach the hosting activity after onCreateView
     * returns.
     */
    Activity act;
    public SharedPreferences settings;
    public ConnectionDetector cd;
    /**
     * Set by the task's onPreExecute and dismissed in its onPostExecute, so it holds the dialog
     * opened by the most recent submission.
     */
    ProgressDialog dialog;
    Button btncall;
    Common common;
    EditText editcompany,editperson,editemail,editphone,editaddress,editcity,editdriver,editvihical;
    Button btnaddorder;
    public  AddOrderFragment() {
        // Required empty public constructor
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate( R.layout.fragment_addorder, container, false );
        act=getActivity();
        common=new Common();
        // The preference file supplies the saved profile used to prefill the form, plus the userid
        // and call number that are read later, at click time.
        settings=act.getSharedPreferences(ConstValue.MAIN_PREF, Context.MODE_PRIVATE);
        cd=new ConnectionDetector(act);

        editcompany=v.findViewById(R.id.editcompanyname);
        editperson=v.findViewById(R.id.editpersonname);
        editemail=v.findViewById(R.id.editEmail);
        editphone=v.findViewById(R.id.editPhone);
        editaddress=v.findViewById(R.id.editAddress);
        editcity=v.findViewById(R.id.editCity);
        editdriver=v.findViewById(R.id.editdrivername);
        editvihical=v.findViewById(R.id.editvihical);

        // Only six of the eight fields are prefilled; driver name and vehicle start empty. A
        // missing key gives "", which leaves the field blank.
        editcompany.setText(settings.getString("user_companyname", ""));
        editperson.setText(settings.getString("user_personname", ""));
        editemail.setText(settings.getString("user_email", ""));
        editphone.setText(settings.getString("user_phone", ""));
        editaddress.setText(settings.getString("user_address", ""));
        editcity.setText(settings.getString("user_city", ""));


        btncall=v.findViewById(R.id.btncall);
        btncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call without a dialer confirmation and needs CALL_PHONE,
                // so the intent is fired only from onPermissionGranted.
                Dexter.withActivity(act)
                        .withPermission(Manifest.permission.CALL_PHONE)
                        .withListener(new PermissionListener() {
                            @Override public void onPermissionGranted(PermissionGrantedResponse response) {

                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                // If "whatsapp_call" is not stored, the URI is just "tel:" with no
                                // number.
                                callIntent.setData(Uri.parse("tel:"+settings.getString("whatsapp_call", "")));
                                startActivity(callIntent);
                            }

                            // A denial does nothing, and the user sees no message.
                            @Override public void onPermissionDenied(PermissionDeniedResponse response) {}

                            @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                                                     PermissionToken token) {
                                // Continuing lets the system permission prompt appear instead of
                                // halting at the rationale step.
                                token.continuePermissionRequest();
                            }
                        }).check();


            }
        });

        btnaddorder=v.findViewById(R.id.btnaddorder);
        btnaddorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first empty field in the order company, address, phone, email gets an
                // error and nothing is sent. For example, with company filled and address empty,
                // only address is flagged. Length is not trimmed, so spaces alone count as filled.
                // Person, city, driver and vehicle are optional.
                if(editcompany.getText().toString().length()==0)
                {
                    editcompany.setError("Enter Company Name");
                }
                else if(editaddress.getText().toString().length()==0)
                {
                    editaddress.setError("Enter Address");
                }
                else if(editphone.getText().toString().length()==0)
                {
                    editphone.setError("Enter Phone");
                }
                else if(editemail.getText().toString().length()==0)
                {
                    editemail.setError("Enter Email");
                }

                else {
                    // Each click that passes the checks starts a new task instance, because an
                    // AsyncTask can run only once.
                    new AddorderTask().execute(true);
                }
                }
        });
        return v;
    }
    /**
     * Produces null when the order is accepted, or otherwise the text to show to the user.
     */
    class  AddorderTask extends AsyncTask<Boolean,Void,String>
    {


        @Override
        protected void onPreExecute() {

            // This overload makes the dialog indeterminate and not cancelable, so the form stays
            // covered while the request runs.
            dialog=ProgressDialog.show(act,"","Loading. Please Wait..",true);

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Boolean... booleen) {
            // The capacity of 2 is only an initial size; the list grows to hold all nine pairs.
            List<NameValuePair> parms=new ArrayList<NameValuePair>(2);
            parms.add(new BasicNameValuePair("companyname", editcompany.getText().toString()));
            parms.add(new BasicNameValuePair("city", editcity.getText().toString()));
            parms.add(new BasicNameValuePair("personname", editperson.getText().toString()));
            parms.add(new BasicNameValuePair("phone", editphone.getText().toString()));
            parms.add(new BasicNameValuePair("address", editaddress.getText().toString()));
            parms.add(new BasicNameValuePair("email", editemail.getText().toString()));
            parms.add(new BasicNameValuePair("drivername", editdriver.getText().toString()));
            parms.add(new BasicNameValuePair("vihicalno", editvihical.getText().toString()));
            // The server receives "" as userid if none is saved.
            parms.add(new BasicNameValuePair("userid", settings.getString("userid", "")));
            JSONObject jobj = common.sendJsonData(ConstValue.JSON_ADD_ORDER, parms);
            try {
                // A true "responce" flag with a data object makes the task return null, meaning
                // success. A false flag returns the server's "error" string. A missing key or a
                // wrong type throws JSONException, and its message becomes the result, so it
                // appears in the toast like a server error.
                if(jobj.getBoolean("responce"))
                {
                    JSONObject jobj2=jobj.getJSONObject("data");
                    String id=jobj2.getString("id");
                    if(id.equalsIgnoreCase(""))
                    {
                        return null;
                    }
                    else
                    {
                        return null;
                    }
                }
                else
                {
                    return jobj.getString("error");
                }
            } catch (JSONException e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
        }

        @Override
        protected void onPostExecute(String content) {
        // A null result means the order was placed: the success toast shows and MainActivity
        // opens. CLEAR_TOP with SINGLE_TOP reuses an existing instance and removes the activities
        // above it. Any other result is the error text, shown in a toast instead.
        if(content!=null)
        {
            Toast.makeText(act, content,Toast.LENGTH_LONG).show();
        }
        else
        {
            Toast.makeText(act, "Your Order Place Succesfull",Toast.LENGTH_LONG).show();
            Intent i=new Intent(act, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
            // Runs after both branches, so the progress dialog closes whether the order succeeded
            // or failed.
            dialog.dismiss();


        }
    }

}
