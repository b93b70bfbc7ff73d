/*
 * Lets a reader register and then submit a news item with an image or video. onViewCreated wires
 * three buttons and shows either the registration panel or the news panel, chosen by the
 * IS_REGISTERED preference. Registration validates the form and sends a GET request;
 * signUpCallBackListener handles the reply, stores the user and switches panels. The news panel
 * needs a file picked through selectFiles and onActivityResult, which set selectedFile and type.
 * submitNewsListener then sends a multipart request with the stored USER_ID and a city id, and
 * publicEyeDataCallBackListener clears the form on success.
 */
package com.talroro.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talroro.Model_class.WebServiceHandler;
import com.talroro.R;
import com.talroro.Utils.FileUtils;
import com.talroro.Utils.Preferences;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicEye_Fragment extends Fragment {
    Activity context;
    public static final String TAG = "publicEyeFragment";
    /**
     * Request codes for the image and video pickers; onActivityResult handles both alike, so the
     * choice only sets the picker's MIME filter.
     */
    public static final int SELECT_VIDEO = 2;
    public static final int SELECT_PICTURE = 1;

    private View rootView;
    private EditText firstName;
    private EditText lastName;
    private EditText email;
    private EditText phone;
    private EditText title;
    private EditText description;

    /**
     * Set together by onActivityResult, required by submitNewsListener and cleared after a
     * successful upload, so each news item needs its own pick. type is the content resolver's MIME
     * type, null when the provider reports none.
     */
    File selectedFile;
    String type;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
    }

    public static PublicEye_Fragment newInstance() {
        PublicEye_Fragment fragment = new PublicEye_Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.public_eye, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners are fields initialized at construction, so they exist before these calls;
        // the EditText fields they read are set just below, before any click can arrive.
        rootView.findViewById(R.id.submit).setOnClickListener(submitListener);
        rootView.findViewById(R.id.submit_news).setOnClickListener(submitNewsListener);
        rootView.findViewById(R.id.browse).setOnClickListener(browseListener);
        firstName = (EditText) rootView.findViewById(R.id.first_name);
        lastName = (EditText) rootView.findViewById(R.id.last_name);
        email = (EditText) rootView.findViewById(R.id.email);
        phone = (EditText) rootView.findViewById(R.id.phone);
        title = (EditText) rootView.findViewById(R.id.news_title);
        filepath = (TextView) rootView.findViewById(R.id.filepath);
        description = (EditText) rootView.findViewById(R.id.description);
        // Flag saved by signUpCallBackListener; without it the news panel stays hidden and only
        // the registration form shows.
        if(Preferences.getInstance(getActivity()).getBoolean("IS_REGISTERED")) {
            rootView.findViewById(R.id.public_eye).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.registerLayout).setVisibility(View.GONE);
        }
        else
        {
            rootView.findViewById(R.id.public_eye).setVisibility(View.GONE);
            rootView.findViewById(R.id.registerLayout).setVisibility(View.VISIBLE);
        }
    }

    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // && stops at the first failure, so only the first bad field gets its error shown; for
            // example, an empty first name leaves the last name unchecked. If both email and phone
            // are empty, nothing happens and no error is set. Either may be empty on its own,
            // since isValidEmail and isValidPhone pass an empty field.
            if (validate(firstName) && validate(lastName) && (!TextUtils.isEmpty(email.getText().toString()) || !TextUtils.isEmpty(phone.getText().toString())) && isValidEmail(email) && isValidPhone(phone)) {
                // The device's ANDROID_ID goes with the registration as DEVICE_ID.
                String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                JSONObject user_data = new JSONObject();
                try {

                    user_data.put("DEVICE_ID", deviceId);
                    user_data.put("FIRST_NAME", firstName.getText().toString().trim());
                    user_data.put("LAST_NAME", lastName.getText().toString().trim());
                    user_data.put("M_NUMBER", phone.getText().toString());
                    // USER_NAME is the email when one is given, else the phone number; the URL
                    // below reads it back from user_data.
                    user_data.put("USER_NAME", ((!TextUtils.isEmpty(email.getText().toString())) ? email.getText() : phone.getText()).toString());
                    // Registration goes out as a GET with the fields, each encoded, in the query
                    // string. The reply is handled by signUpCallBackListener.
                    WebServiceHandler.getInstanceWithProgress(getActivity()).init("public_eye?DEVICE_ID=" + Uri.encode(deviceId) + "&FIRST_NAME=" + Uri.encode(firstName.getText().toString().trim()) + "&LAST_NAME=" + Uri.encode(lastName.getText().toString().trim()) + "&M_NUMBER=" + Uri.encode(phone.getText().toString().trim()) + "&USER_NAME=" + Uri.encode(user_data.getString("USER_NAME").trim()), signUpCallBackListener, WebServiceHandler.RequestType.GET, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Expects a JSON object with a "data" array. Each entry stores the names and USER_ID, marks
     * the user registered and switches to the news panel. An empty array changes nothing, and a
     * parse error shows that the registration failed.
     */
    WebServiceHandler.WebServiceCallBackListener signUpCallBackListener = new WebServiceHandler.WebServiceCallBackListener() {
        @Override
        public void onWebRequestDone(String result) {
            // A reply without a data array, or an entry lacking a name or USER_ID, throws and
            // shows the failure toast; entries before a bad one are already saved.
            try {
                JSONObject response = new JSONObject(result);
                JSONArray jsonArray = response.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject response1 = jsonArray.getJSONObject(i);
                    // Each entry writes the same keys, so with several entries the last one wins;
                    // the panel switch and toast repeat per entry.
                    Preferences pref = Preferences.getInstance(getActivity());
                    pref.setString("FIRST_NAME", response1.getString("FIRST_NAME"));
                    pref.setString("LAST_NAME", response1.getString("LAST_NAME"));
                    pref.setString("USER_ID", response1.getString("USER_ID"));
                    pref.setBoolean("IS_REGISTERED", true);
                    rootView.findViewById(R.id.public_eye).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.registerLayout).setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "User added Successfully", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("PublicEyeFragment", "Exception in signUpCallBackListener");
                Toast.makeText(getActivity(), "User added Failed", Toast.LENGTH_LONG).show();
            }
        }
    };


    /**
     * Returns false for a null field without any message, and sets a Required field error on an
     * empty one; any non-empty text passes, including spaces only.
     */
    public static boolean validate(EditText editText) {
        boolean result = true;
        if (editText == null) {
            result = false;
        } else if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.setError("Required field");
            result = false;

        }
        return result;
    }

    public static boolean isValidPhone(EditText editText) {
        if (editText != null) {
            String phoneNumber = editText.getText().toString();
            // Empty input passes. Otherwise separators are stripped and exactly ten characters
            // must remain: "98765-43210" becomes "9876543210" and passes, while "+91 9876543210"
            // keeps the plus and fails with thirteen.
            if (phoneNumber.length() > 0 && PhoneNumberUtils.stripSeparators(phoneNumber).length() != 10) {
                editText.setError("Must be 10 digits");
                return false;
            } else {
                editText.setError(null);
                return true;
            }
        }
        return false;
    }

    public static boolean isValidEmail(EditText editText) {
        if (editText != null) {
            String email = editText.getText().toString();
            // Empty input passes; otherwise the text must match the platform's EMAIL_ADDRESS
            // pattern. A passing check clears any earlier error.
            if (email.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                editText.setError("Enter correct email");
                return false;
            } else {
                editText.setError(null);
                return true;
            }
        }
        return false;
    }

    // news submission result
    WebServiceHandler.WebServiceCallBackListener publicEyeDataCallBackListener = new WebServiceHandler.WebServiceCallBackListener() {
        @Override
        public void onWebRequestDone(String result) {
            try {
                JSONObject response = new JSONObject(result);

                // Success means a "result" field equal to "success" in any case. Any other reply,
                // including one without "result", shows the failure toast, while unparsable JSON
                // is only logged.
                if (response.has("result") && response.getString("result").equalsIgnoreCase("success")) {
                    title.setText("");
                    description.setText("");
                    filepath.setText("");
                    selectedFile = null;
                    type = null;
                    Toast.makeText(getActivity(), "News added Successfully", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "News added Failed", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("PublicEyeFragment", "Exception in publicEyeDataCallBackListener");
            }
        }
    };

    // pick file to upload
    View.OnClickListener browseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectFiles();

        }
    };

    View.OnClickListener submitNewsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A missing file stops the submission silently; only title and description show
            // errors.
            if (validate(title) && validate(description) && selectedFile != null) {
                // The city name comes from the default shared preferences, JAIPUR when unset, and
                // getCityId maps it to the id sent as CITY_ID.
                String city_name = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("defaultCity", "JAIPUR");
                String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject news_data = new JSONObject();
                HashMap<String, File> filemap = new HashMap<String, File>();
                // The picked file goes as the multipart part named file; the text fields go in
                // map.
                filemap.put("file", selectedFile);
                map.put("NEWS_TITLE", title.getText().toString());
                map.put("NEWS_LONG_DESCRIPTION", description.getText().toString());
                // USER_ID was stored by signUpCallBackListener; the same value fills CREATED_BY
                // and UPDATED_BY.
                String userId = Preferences.getInstance(getActivity()).getString("USER_ID");
                map.put("CREATED_BY", userId);
                map.put("UPDATED_BY", userId);
                map.put("CITY_ID", getCityId(city_name));
                map.put("FILE_TYPE", type);

                Log.e("news_dataqqqqqwwwww", "" + news_data);
                WebServiceHandler.getInstanceWithProgress(getActivity()).init("add_news", publicEyeDataCallBackListener, WebServiceHandler.RequestType.MULTIPART, map,filemap);
            }
        }
    };

    private TextView filepath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and other request codes are ignored, leaving any earlier selection in
        // place.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == SELECT_PICTURE || requestCode == SELECT_VIDEO) {

                // Get the url from data
                Uri selectedFileUri = data.getData();

                if (null != selectedFileUri) {
                    // Get the path from the Uri
                    String path = FileUtils.getPath(getActivity(), selectedFileUri);
                    if (path == null) {
                        path = selectedFileUri.getPath();
                    }
                    type = getActivity().getContentResolver().getType(selectedFileUri);
                    Log.v("File Path", path);

                    // The chosen path is also shown in filepath so the user sees what will be
                    // sent.
                    selectedFile = new File(path);
                    filepath.setText(path);
                    Log.v("File Type", "" + type);
                }
            }

        }
    }

    private void selectFiles() {

        final String imgOption = "Select Images";
        final String videoOption = "Select Videos";
        final String cancelOption = "Cancel";
        final CharSequence[] options = {imgOption, videoOption, cancelOption};
        AlertDialog.Builder addImages = new AlertDialog.Builder(getActivity());
        addImages.setTitle("Add Files!");

        addImages.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog item index follows the options array: 0 opens the image picker, 1 the
                // video picker, and 2 (Cancel) falls to default and just dismisses.
                switch (which) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, imgOption),
                                SELECT_PICTURE);

                        break;
                    case 1:
                        Intent videoIntent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        videoIntent.setType("video/*");
                        startActivityForResult(Intent
                                        .createChooser(videoIntent, videoOption),
                                SELECT_VIDEO);

                        break;

                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });

        addImages.show();
    }

    private String getCityId(String city_name) {
        // Fallback id, returned when citiesList is missing or unparsable or has no matching name.
        String cityId = "4";
        try {
            String cittiesjsonlist = Preferences.getInstance(getActivity()).getString("citiesList");
            JSONArray jsonArray = new JSONArray(cittiesjsonlist);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String name = object.getString("state_name");
                // Matches by state_name, ignoring case: with city_name JAIPUR and an entry
                // {"state_name":"Jaipur","state_id":"7"}, the result is "7". The first match wins.
                if (city_name.equalsIgnoreCase(name)) {
                    cityId = object.getString("state_id");
                    return cityId;

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityId;
    }

}
