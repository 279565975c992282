/*
 * Screen for entering a ticket of ten amounts against one game and posting it to the server.
 * onCreate wires the views, then getAllDataOfCat fetches the games for category id "5", keeps only
 * entries whose name matches the game stored in preferences, and fills the spinner. Picking a
 * spinner entry checks the current clock time against that game's window and sets st_spinnerGameId
 * and st_spinnerGameName. Each of the ten input fields updates its own amount and the shown total,
 * and the submit button sends those amounts through submitTicket, which saves the returned balance
 * and opens ViewTicketActivity. Pull-to-refresh calls refreshData, which re-posts the stored login
 * to fetch the current balance.
 */
package lorsania.playmatka.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.security.ProviderInstaller;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lorsania.playmatka.R;
import lorsania.playmatka.lazy.ImageLoader;
import lorsania.playmatka.utils.Cofig;
import lorsania.playmatka.utils.CustomEditTextView;
import lorsania.playmatka.utils.CustomTextView;
import lorsania.playmatka.utils.ExceptionHandler;
import lorsania.playmatka.utils.Matka;
import lorsania.playmatka.utils.SharedPrefData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in fields shared between the view listeners and the three Volley
 * callbacks. Volley delivers response and error callbacks on the main thread, so those callbacks
 * update views directly, while each getParams override runs when Volley builds the request body.
 */
public class TPPatteActivity extends AppCompatActivity {
    SwipeRefreshLayout pullToRefresh;
    /**
     * Used only as the action added to the IntentFilter built in onCreate.
     */
    public static final String RECEIVE_JSON = "com.onlinexm.onlinexm.activities.HomeActivity";
    /**
     * One non-cancelable progress dialog shared by all three requests; because showDialog and
     * hideDialog check its state, overlapping requests share a single dialog and whichever
     * finishes first dismisses it.
     */
    public ProgressDialog pDialog;
    LocalBroadcastManager bManager;
    ImageLoader loader;
    /**
     * totalUSER shows the running sum of the ten amounts; btSubmit is a text view used as the
     * submit button; userName shows the stored balance rather than a name.
     */
    CustomTextView viewNAme,currentDate, userName,totalUSER,btSubmit;
    /**
     * The ten amount inputs, each paired with the tote field of the same letter by its own
     * TextWatcher.
     */
    CustomEditTextView inputeA,inputeB,inputeC,inputeD,inputeE,inputeF,inputeG,inputeH,inputeI,inputeJ;
    /**
     * Category id sent by the category-list request and as cat_id in the ticket; onCreate sets it
     * to "5" before either request is made.
     */
    String idData = "";
    /**
     * Id and label of the game picked in the spinner. Both empty means nothing is chosen; an empty
     * id with the label "Game not available now" marks a game picked outside its time window or
     * with an unparsable time. The submit button checks these two states before it calls
     * submitTicket.
     */
    String st_spinnerGameId = "",st_spinnerGameName = "";
    /**
     * Sum of the ten amounts, recomputed by every input watcher and shown in totalUSER;
     * submitTicket sends the individual amounts, never this sum.
     */
    int totaltp =0;
    /**
     * Current integer amount typed into inputeA to inputeJ respectively; an empty field counts as
     * 0, and submitTicket sends a 0 as an empty string.
     */
    int toteA =0,toteB=0,toteC=0,toteD=0,toteE=0,toteF=0,toteG=0,toteH=0,toteI=0,toteJ=0;
    /**
     * Four lists indexed by spinner position: display label, "name:name_id" pair, opening time and
     * closing time. Index 0 holds placeholder entries for "Select Game", so each server game sits
     * at the same index in all four lists.
     */
    ArrayList<String> gameLabels = new ArrayList<String>();
    ArrayList<String> gameNameIds = new ArrayList<String>();
    ArrayList<String> opentime = new ArrayList<String>();
    ArrayList<String> closetime = new ArrayList<String>();
    private Spinner spinner;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls below, which find nothing until
        // the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp);

        // Fixed category id for this screen; it has to be set before getAllDataOfCat(idData) near
        // the end of onCreate and before any submitTicket, since both send it.
        idData = "5";

        Toolbar toolbar = findViewById(R.id.toolbar);
        LinearLayout lllHome = findViewById(R.id.lllHome);
        LinearLayout lllProfile = findViewById(R.id.lllProfile);
        LinearLayout lllBalance = findViewById(R.id.lllBalance);
        LinearLayout lllChange = findViewById(R.id.lllChange);
        CustomTextView tvTitle = findViewById(R.id.tvTitle);
        CustomTextView tvPhone = findViewById(R.id.tvPhone);
        // Header title and phone come from values already saved in preferences; nothing on this
        // screen fetches them.
        tvTitle.setText(Matka.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        tvPhone.setText(Matka.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));

        // Each of the four bottom links starts another activity on top of this one without
        // finishing it, so Back from there returns here.
        lllChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the application context; starting an activity from it works here because
                // the call is made while this activity is in the foreground.
                Intent intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                startActivity(intent);
            }
        });

        lllBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WalletActivity.class);
                startActivity(intent);
            }
        });

        lllProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                startActivity(intent);
            }
        });

        lllHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DeshBoardActivity.class);
                startActivity(intent);
            }
        });

        // The up arrow is shown, but the navigation listener below finishes this activity instead
        // of navigating to a parent, so up behaves the same as Back.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Replaces the process-wide default uncaught-exception handler, which applies to every
        // thread without a handler of its own, handing it this activity as context.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(TPPatteActivity.this));

        // Clearing the translucent-status flag and adding the draw-system-bar-backgrounds flag
        // lets the window paint its own status bar color.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Runs before any network request in onCreate, so the first Volley call can use an updated
        // security provider when Google Play services supplies one.
        updateAndroidSecurityProvider();

        // Created once and reused by every request; setCancelable(false) stops Back or an outside
        // tap from dismissing it while a request is running.
        pDialog = new ProgressDialog(TPPatteActivity.this);
        pDialog.setCancelable(false);

        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(TPPatteActivity.this));

        bManager = LocalBroadcastManager.getInstance(TPPatteActivity.this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVE_JSON);
        loader = new ImageLoader(TPPatteActivity.this);
        viewNAme = findViewById(R.id.viewNAme);
        currentDate = findViewById(R.id.currentDate);
        spinner = findViewById(R.id.spinner1);
        userName = findViewById(R.id.userName);

        ImageView whatsApp = findViewById(R.id.whatsapp);
        whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from preferences at click time and appended as the phone
                // query parameter unchanged; ACTION_VIEW lets the system pick WhatsApp or a
                // browser to open the link.
                String smsNumber =Matka.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE);
                String url = "https://api.whatsapp.com/send?phone=" + smsNumber ;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // Calling Application
        ImageView call = findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // confirms the call and no call permission is required.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + Matka.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE)));
                startActivity(callIntent);
            }
        });

        totalUSER = findViewById(R.id.total);
        btSubmit = findViewById(R.id.btSubmit);
        inputeA = findViewById(R.id.inputeA);
        inputeB = findViewById(R.id.inputeB);
        inputeC = findViewById(R.id.inputeC);
        inputeD = findViewById(R.id.inputeD);
        inputeE = findViewById(R.id.inputeE);
        inputeF = findViewById(R.id.inputeF);
        inputeG = findViewById(R.id.inputeG);
        inputeH = findViewById(R.id.inputeH);
        inputeI = findViewById(R.id.inputeI);
        inputeJ = findViewById(R.id.inputeJ);

        // Html.fromHtml turns the <br> into a line break, giving the label on one line and the
        // balance last saved by refreshData or submitTicket on the next.
        userName.setText(Html.fromHtml("Your Balance" + "<br>" + Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));

        // The shown date uses the device locale in day-month-year order; submitTicket formats its
        // own date as year-month-day in Locale.ENGLISH, so changing this line does not change what
        // is sent.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String formattedDate = df.format(new Date());

        currentDate.setText("Date : " + formattedDate);

        // Submission is gated only on the spinner state: an empty name means the placeholder is
        // selected or the list never loaded, and the sentinel text means the chosen game failed
        // the time check. The sentinel compared here must match the string written by the spinner
        // listener in getAllDataOfCat exactly, or unavailable games would reach submitTicket.
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("st_spinnerCenter", st_spinnerGameName);
                if (st_spinnerGameName.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Select Any Game", Toast.LENGTH_LONG).show();
                } else if (st_spinnerGameName.equals("Game not available now")) {
                    Toast.makeText(getApplicationContext(), "Please Select Any other Game,This game is not available now", Toast.LENGTH_LONG).show();
                } else if (!st_spinnerGameName.equals("Game not available now") || !st_spinnerGameName.equals("")) {
                    // The amounts are not checked here; fields left empty or at 0 go out as empty
                    // strings, so a ticket can be sent with every amount blank.
                    submitTicket();
                }
            }
        });

        // Second WhatsApp icon with the same behaviour as whatsApp above, also reading the number
        // at click time.
        ImageView whatsAppNew = findViewById(R.id.whatsappNew);
        whatsAppNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsNumber =Matka.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE);
                String url = "https://api.whatsapp.com/send?phone=" + smsNumber ;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // Each of the ten watchers follows one pattern: onTextChanged stores the field's new value
        // in its own tote field, then rebuilds totaltp from all ten. Example: A holds 50 and B
        // changes from empty to 20, so toteB becomes 20 and the total shows 70.
        inputeA.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Clearing the field gives empty text, which resets the amount to 0 instead of
                // being parsed; any other text is parsed as a base-10 int.
                if(String.valueOf(charSequence).equalsIgnoreCase(""))
                {
                    toteA=0;
                }else {
                    toteA=Integer.parseInt(String.valueOf(charSequence));
                }

                // Recomputing from all ten stored values, rather than adjusting by the change,
                // keeps the total right whichever field was edited last.
                totaltp  = toteA +toteB+toteC+toteD+toteE+toteF+toteG+toteH+toteI+toteJ;



                totalUSER.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Same pattern as inputeA, storing into toteB, which submitTicket sends as text[4][222].
        inputeB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).equalsIgnoreCase(""))
                {
                    toteB=0;
                }else {
                    toteB=Integer.parseInt(String.valueOf(charSequence));
                }
                totaltp  = toteA +toteB+toteC+toteD+toteE+toteF+toteG+toteH+toteI+toteJ;
                totalUSER.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        // Same pattern, storing into toteC for text[4][223].
        inputeC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).equalsIgnoreCase(""))
                {
                    toteC=0;
                }else {
                    toteC=Integer.parseInt(String.valueOf(charSequence));
                }
                totaltp  = toteA +toteB+toteC+toteD+toteE+toteF+toteG+toteH+toteI+toteJ;
                totalUSER.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        // Same pattern, storing into toteD for text[4][224].
        inputeD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).equalsIgnoreCase(""))
                {
                    toteD=0;
                }else {
                    toteD=Integer.parseInt(String.valueOf(charSequence));
                }
                totaltp  = toteA +toteB+toteC+toteD+toteE+toteF+toteG+toteH+toteI+toteJ;
                totalUSER.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        // Same pattern, storing into toteE for text[4][225].
        inputeE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).equalsIgnoreCase(""))
                {
                    toteE=0;
                }else {
                    toteE=Integer.parseInt(String.valueOf(charSequence));
                }
                totaltp  = toteA +toteB+toteC+toteD+toteE+toteF+toteG+toteH+toteI+toteJ;
                totalUSER.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        // Same pattern, storing into toteF for text[4][226].
        inputeF.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).equalsIgnoreCase(""))
                {
                    toteF=0;
                }else {
                    toteF=Integer.parseInt(String.valueOf(charSequence));
                }
                totaltp  = toteA +toteB+toteC+toteD+toteE+toteF+toteG+toteH+toteI+toteJ;
                totalUSER.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        // Same pattern, storing into toteG for text[4][227].
        inputeG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).equalsIgnoreCase(""))
                {
                    toteG=0;
                }else {
                    toteG=Integer.parseInt(String.valueOf(charSequence));
                }
                totaltp  = toteA +toteB+toteC+toteD+toteE+toteF+toteG+toteH+toteI+toteJ;
                totalUSER.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        // Same pattern, storing into toteH for text[4][228].
        inputeH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).equalsIgnoreCase(""))
                {
                    toteH=0;
                }else {
                    toteH=Integer.parseInt(String.valueOf(charSequence));
                }
                totaltp  = toteA +toteB+toteC+toteD+toteE+toteF+toteG+toteH+toteI+toteJ;
                totalUSER.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        // Same pattern, storing into toteI for text[4][229].
        inputeI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).equalsIgnoreCase(""))
                {
                    toteI=0;
                }else {
                    toteI=Integer.parseInt(String.valueOf(charSequence));
                }
                totaltp  = toteA +toteB+toteC+toteD+toteE+toteF+toteG+toteH+toteI+toteJ;
                totalUSER.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        // Last of the ten watchers; inputeJ feeds toteJ, which submitTicket sends as text[4][230].
        inputeJ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).equalsIgnoreCase(""))
                {
                    toteJ=0;
                }else {
                    toteJ=Integer.parseInt(String.valueOf(charSequence));
                }
                totaltp  = toteA +toteB+toteC+toteD+toteE+toteF+toteG+toteH+toteI+toteJ;
                totalUSER.setText(String.valueOf(totaltp));
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        // Starts the category request that fills the spinner; until it answers, the spinner has no
        // adapter and the progress dialog stays up.
        getAllDataOfCat(idData);
        // This title is also sent as cat_name, because submitTicket reads it from the view when
        // the request body is built.
        viewNAme.setText("TP PATTE");

        //swipe refresh
        pullToRefresh = findViewById(R.id.pullToRefresh);

        // A pull refreshes only the balance through refreshData; the game list is not reloaded.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshData();
            }
        });

    }


    /**
     * Re-posts the stored username and password to Cofig.USER_LOGIN1 and hands the parsed JSON to
     * parseJsonFeed2, which saves and shows the new balance. Both callbacks hide the dialog and
     * stop the swipe indicator, so the refresh spinner clears on success and failure alike. No
     * retry policy is set here, so Volley's default timeout and retry count apply.
     */
    private void refreshData() {
        pDialog.setMessage("Refreshing, Please Wait...");
        showDialog();
        StringRequest postReq = new StringRequest(Request.Method.POST, Cofig.USER_LOGIN1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                pullToRefresh.setRefreshing(false);
                // A body that is not valid JSON is only logged, and the shown balance stays as it
                // was.
                if (response != null) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        parseJsonFeed2(jobj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                pullToRefresh.setRefreshing(false);
                // networkResponse exists only when the server answered with a status; errors such
                // as a timeout or no connection carry none, hence the null check before logging
                // the code.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
                // Errors are only logged by type and the user sees no message. In Volley
                // NoConnectionError extends NetworkError, so it has to be tested before
                // NetworkError to be logged under its own name.
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                } else if (error instanceof NoConnectionError) {
                    Log.e("Volley", "NoConnectionError");
                } else if (error instanceof AuthFailureError) {
                    Log.e("Volley", "AuthFailureError");
                } else if (error instanceof ServerError) {
                    Log.e("Volley", "ServerError");
                } else if (error instanceof NetworkError) {
                    Log.e("Volley", "NetworkError");
                } else if (error instanceof ParseError) {
                    Log.e("Volley", "ParseError");
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // Credentials are read from preferences when Volley builds the request body, not
                // when refreshData is called.
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINEMAIL));
                params.put("password", Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINPASSWORD));
                return params;
            }

        };
        Matka.getInstance().addToRequestQueue(postReq, "loginUser");
    }

    /**
     * Expects a message field; "success", compared ignoring case, means user_balance is present,
     * and it is saved to PREF_LOGINBAL before being shown so other screens reading that preference
     * get it too. Any other message is rendered from HTML and shown in a prompt dialog. A missing
     * field throws JSONException, which is only logged, leaving the balance unchanged.
     */
    private void parseJsonFeed2(JSONObject response) {
        try {

            String status = response.getString("message");
            pullToRefresh.setRefreshing(false);
            if (status.equalsIgnoreCase("success")) {
                String user_balance = response.getString("user_balance");
                Matka.writeStringPreference(SharedPrefData.PREF_LOGINBAL, user_balance);

                userName.setText(Html.fromHtml("Your Balance" + "<br>" + Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));
            } else {
                Matka.showPromptDialog(TPPatteActivity.this, "Error", "" + Html.fromHtml(status), "Ok", 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("jsonError", "" + e);
        }

    }

    /**
     * Posts one ticket for the selected game with the ten amounts. The date is fixed now, while
     * the game id, amounts and title are read when Volley builds the body, so they reflect the
     * screen at send time. On success the returned balance is saved and ViewTicketActivity opens
     * with the server's msg; a reply that is not the expected JSON is shown in an error dialog.
     */
    private void submitTicket() {
        pDialog.setMessage("Please Wait ...");
        showDialog();

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is; the value is final
        // so the anonymous getParams can capture it.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        final String formattedDate = df.format(new Date());

        StringRequest postReq = new StringRequest(Request.Method.POST, Cofig.SUBMIT_TICKET, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", "POST Load Response: " + response.toString());
                hideDialog();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    Log.e("response", jsonObj.toString());
                    // balance is saved before msg is read, so a reply with balance but without msg
                    // still updates the stored balance and then goes to the error dialog through
                    // the JSONException path.
                    String balance = jsonObj.getString("balance");
                    Matka.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
                    // This activity stays in the back stack, and its balance view is not refreshed
                    // on return; it shows the new value only after refreshData runs or the screen
                    // is created again.
                    Intent intent = new Intent(TPPatteActivity.this, ViewTicketActivity.class);
                    intent.putExtra("message", jsonObj.getString("msg"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);
                    // The raw body goes through Html.fromHtml so an HTML error page appears as
                    // text rather than markup.
                    Matka.showPromptDialog(TPPatteActivity.this, "Error", "" + Html.fromHtml(response), "Ok", 2);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logged; the user gets no message on a failed submission, and with zero
                // retries the ticket is not resent automatically.
                Log.e("Error", "Login Error: " + error.getMessage());
                hideDialog();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                } else if (error instanceof NoConnectionError) {
                    Log.e("Volley", "NoConnectionError");
                } else if (error instanceof AuthFailureError) {
                    Log.e("Volley", "AuthFailureError");
                } else if (error instanceof ServerError) {
                    Log.e("Volley", "ServerError");
                } else if (error instanceof NetworkError) {
                    Log.e("Volley", "NetworkError");
                } else if (error instanceof ParseError) {
                    Log.e("Volley", "ParseError");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // Body keys use a text[group][slot] form; every group other than 4 is sent with
                // empty values, and only text[4][221] to text[4][230] carry this screen's amounts.
                // Because this is a HashMap, key order in the encoded body does not follow the
                // order of these put calls.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                params.put("user_type", Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINTYPE));
                // The array-style key carries one game id, the part after the colon of the chosen
                // gameNameIds entry, or an empty string if nothing valid is selected.
                params.put("name_id[]", st_spinnerGameId);
                params.put("date", formattedDate);
                params.put("cat_id", idData);
                params.put("cat_name", viewNAme.getText().toString());
                // Group 1 uses slots 1 to 10, all sent empty.
                params.put("text[1][1]", "");
                params.put("text[1][2]", "");
                params.put("text[1][3]", "");
                params.put("text[1][4]", "");
                params.put("text[1][5]", "");
                params.put("text[1][6]", "");
                params.put("text[1][7]", "");
                params.put("text[1][8]", "");
                params.put("text[1][9]", "");
                params.put("text[1][10]","");

                // Group 2 continues the slot numbering from 11 to 130, all sent empty.
                params.put("text[2][11]", "");
                params.put("text[2][12]", "");
                params.put("text[2][13]", "");
                params.put("text[2][14]", "");
                params.put("text[2][15]", "");
                params.put("text[2][16]", "");
                params.put("text[2][17]", "");
                params.put("text[2][18]", "");
                params.put("text[2][19]", "");
                params.put("text[2][20]", "");
                params.put("text[2][21]", "");
                params.put("text[2][22]", "");
                params.put("text[2][23]", "");
                params.put("text[2][24]", "");
                params.put("text[2][25]", "");
                params.put("text[2][26]", "");
                params.put("text[2][27]", "");
                params.put("text[2][28]", "");
                params.put("text[2][29]", "");
                params.put("text[2][30]","");

                params.put("text[2][31]", "");
                params.put("text[2][32]", "");
                params.put("text[2][33]", "");
                params.put("text[2][34]", "");
                params.put("text[2][35]", "");
                params.put("text[2][36]", "");
                params.put("text[2][37]", "");
                params.put("text[2][38]", "");
                params.put("text[2][39]", "");
                params.put("text[2][40]", "");
                params.put("text[2][41]","");
                params.put("text[2][42]", "");
                params.put("text[2][43]", "");
                params.put("text[2][44]", "");
                params.put("text[2][45]", "");
                params.put("text[2][46]", "");
                params.put("text[2][47]", "");
                params.put("text[2][48]", "");
                params.put("text[2][49]", "");
                params.put("text[2][50]","");

                params.put("text[2][51]", "");
                params.put("text[2][52]", "");
                params.put("text[2][53]", "");
                params.put("text[2][54]", "");
                params.put("text[2][55]", "");
                params.put("text[2][56]", "");
                params.put("text[2][57]", "");
                params.put("text[2][58]", "");
                params.put("text[2][59]", "");
                params.put("text[2][60]","");

                params.put("text[2][61]", "");
                params.put("text[2][62]", "");
                params.put("text[2][63]", "");
                params.put("text[2][64]", "");
                params.put("text[2][65]", "");
                params.put("text[2][66]", "");
                params.put("text[2][67]", "");
                params.put("text[2][68]", "");
                params.put("text[2][69]", "");
                params.put("text[2][70]","");

                params.put("text[2][71]", "");
                params.put("text[2][72]", "");
                params.put("text[2][73]", "");
                params.put("text[2][74]", "");
                params.put("text[2][75]", "");
                params.put("text[2][76]", "");
                params.put("text[2][77]", "");
                params.put("text[2][78]", "");
                params.put("text[2][79]", "");
                params.put("text[2][80]","");

                params.put("text[2][81]", "");
                params.put("text[2][82]", "");
                params.put("text[2][83]", "");
                params.put("text[2][84]", "");
                params.put("text[2][85]", "");
                params.put("text[2][86]", "");
                params.put("text[2][87]", "");
                params.put("text[2][88]", "");
                params.put("text[2][89]", "");
                params.put("text[2][90]","");

                params.put("text[2][91]", "");
                params.put("text[2][92]", "");
                params.put("text[2][93]", "");
                params.put("text[2][94]", "");
                params.put("text[2][95]", "");
                params.put("text[2][96]", "");
                params.put("text[2][97]", "");
                params.put("text[2][98]", "");
                params.put("text[2][99]", "");
                params.put("text[2][100]","");

                params.put("text[2][101]", "");
                params.put("text[2][102]", "");
                params.put("text[2][103]", "");
                params.put("text[2][104]", "");
                params.put("text[2][105]", "");
                params.put("text[2][106]", "");
                params.put("text[2][107]", "");
                params.put("text[2][108]", "");
                params.put("text[2][109]", "");
                params.put("text[2][110]","");

                params.put("text[2][111]", "");
                params.put("text[2][112]", "");
                params.put("text[2][113]", "");
                params.put("text[2][114]", "");
                params.put("text[2][115]", "");
                params.put("text[2][116]", "");
                params.put("text[2][117]", "");
                params.put("text[2][118]", "");
                params.put("text[2][119]", "");
                params.put("text[2][120]","");

                params.put("text[2][121]", "");
                params.put("text[2][122]", "");
                params.put("text[2][123]", "");
                params.put("text[2][124]", "");
                params.put("text[2][125]", "");
                params.put("text[2][126]", "");
                params.put("text[2][127]", "");
                params.put("text[2][128]", "");
                params.put("text[2][129]", "");
                params.put("text[2][130]","");


                // Group 3 continues from slot 131 to 220, all sent empty.
                params.put("text[3][131]", "");
                params.put("text[3][132]", "");
                params.put("text[3][133]", "");
                params.put("text[3][134]", "");
                params.put("text[3][135]", "");
                params.put("text[3][136]", "");
                params.put("text[3][137]", "");
                params.put("text[3][138]", "");
                params.put("text[3][139]", "");
                params.put("text[3][140]","");

                params.put("text[3][141]", "");
                params.put("text[3][142]", "");
                params.put("text[3][143]", "");
                params.put("text[3][144]", "");
                params.put("text[3][145]", "");
                params.put("text[3][146]", "");
                params.put("text[3][147]", "");
                params.put("text[3][148]", "");
                params.put("text[3][149]", "");
                params.put("text[3][150]","");

                params.put("text[3][151]", "");
                params.put("text[3][152]", "");
                params.put("text[3][153]", "");
                params.put("text[3][154]", "");
                params.put("text[3][155]", "");
                params.put("text[3][156]", "");
                params.put("text[3][157]", "");
                params.put("text[3][158]", "");
                params.put("text[3][159]", "");
                params.put("text[3][160]","");

                params.put("text[3][161]", "");
                params.put("text[3][162]", "");
                params.put("text[3][163]", "");
                params.put("text[3][164]", "");
                params.put("text[3][165]", "");
                params.put("text[3][166]", "");
                params.put("text[3][167]", "");
                params.put("text[3][168]", "");
                params.put("text[3][169]", "");
                params.put("text[3][170]","");

                params.put("text[3][171]", "");
                params.put("text[3][172]", "");
                params.put("text[3][173]", "");
                params.put("text[3][174]", "");
                params.put("text[3][175]", "");
                params.put("text[3][176]", "");
                params.put("text[3][177]", "");
                params.put("text[3][178]", "");
                params.put("text[3][179]", "");
                params.put("text[3][180]","");


                params.put("text[3][181]", "");
                params.put("text[3][182]", "");
                params.put("text[3][183]", "");
                params.put("text[3][184]", "");
                params.put("text[3][185]", "");
                params.put("text[3][186]", "");
                params.put("text[3][187]", "");
                params.put("text[3][188]", "");
                params.put("text[3][189]", "");
                params.put("text[3][190]","");

                params.put("text[3][191]", "");
                params.put("text[3][192]", "");
                params.put("text[3][193]", "");
                params.put("text[3][194]", "");
                params.put("text[3][195]", "");
                params.put("text[3][196]", "");
                params.put("text[3][197]", "");
                params.put("text[3][198]", "");
                params.put("text[3][199]", "");
                params.put("text[3][200]","");

                params.put("text[3][201]", "");
                params.put("text[3][202]", "");
                params.put("text[3][203]", "");
                params.put("text[3][204]", "");
                params.put("text[3][205]", "");
                params.put("text[3][206]", "");
                params.put("text[3][207]", "");
                params.put("text[3][208]", "");
                params.put("text[3][209]", "");
                params.put("text[3][210]","");

                params.put("text[3][211]", "");
                params.put("text[3][212]", "");
                params.put("text[3][213]", "");
                params.put("text[3][214]", "");
                params.put("text[3][215]", "");
                params.put("text[3][216]", "");
                params.put("text[3][217]", "");
                params.put("text[3][218]", "");
                params.put("text[3][219]", "");
                params.put("text[3][220]","");

                // Group 5 uses two-digit slot keys of its own, every value sent empty.
                params.put("text[5][11]", "");
                params.put("text[5][12]", "");
                params.put("text[5][13]", "");
                params.put("text[5][14]", "");
                params.put("text[5][15]", "");
                params.put("text[5][16]", "");
                params.put("text[5][17]", "");
                params.put("text[5][18]", "");
                params.put("text[5][19]", "");
                params.put("text[5][10]", "");


                params.put("text[5][21]", "");
                params.put("text[5][22]", "");
                params.put("text[5][23]", "");
                params.put("text[5][24]", "");
                params.put("text[5][25]", "");
                params.put("text[5][26]", "");
                params.put("text[5][27]", "");
                params.put("text[5][28]", "");
                params.put("text[5][29]", "");
                params.put("text[5][20]", "");


                params.put("text[5][31]", "");
                params.put("text[5][32]", "");
                params.put("text[5][33]", "");
                params.put("text[5][34]", "");
                params.put("text[5][35]", "");
                params.put("text[5][36]", "");
                params.put("text[5][37]", "");
                params.put("text[5][38]", "");
                params.put("text[5][39]", "");
                params.put("text[5][30]", "");


                params.put("text[5][41]", "");
                params.put("text[5][42]", "");
                params.put("text[5][43]", "");
                params.put("text[5][44]", "");
                params.put("text[5][45]", "");
                params.put("text[5][46]", "");
                params.put("text[5][47]", "");
                params.put("text[5][48]", "");
                params.put("text[5][49]", "");
                params.put("text[5][40]", "");

                params.put("text[5][51]", "");
                params.put("text[5][52]", "");
                params.put("text[5][53]", "");
                params.put("text[5][54]", "");
                params.put("text[5][55]", "");
                params.put("text[5][56]", "");
                params.put("text[5][57]", "");
                params.put("text[5][59]", "");
                params.put("text[5][50]", "");

                params.put("text[5][61]", "");
                params.put("text[5][62]", "");
                params.put("text[5][63]", "");
                params.put("text[5][64]", "");
                params.put("text[5][65]", "");
                params.put("text[5][66]", "");
                params.put("text[5][67]", "");
                params.put("text[5][68]", "");
                params.put("text[5][69]", "");
                params.put("text[5][60]", "");

                params.put("text[5][71]", "");
                params.put("text[5][72]", "");
                params.put("text[5][73]", "");
                params.put("text[5][74]", "");
                params.put("text[5][75]", "");
                params.put("text[5][76]", "");
                params.put("text[5][77]", "");
                params.put("text[5][78]", "");
                params.put("text[5][79]", "");
                params.put("text[5][70]", "");

                params.put("text[5][81]", "");
                params.put("text[5][82]", "");
                params.put("text[5][83]", "");
                params.put("text[5][84]", "");
                params.put("text[5][85]", "");
                params.put("text[5][86]", "");
                params.put("text[5][87]", "");
                params.put("text[5][88]", "");
                params.put("text[5][89]", "");
                params.put("text[5][80]", "");

                params.put("text[5][91]", "");
                params.put("text[5][92]", "");
                params.put("text[5][93]", "");
                params.put("text[5][94]", "");
                params.put("text[5][95]", "");
                params.put("text[5][96]", "");
                params.put("text[5][97]", "");
                params.put("text[5][98]", "");
                params.put("text[5][99]", "");
                params.put("text[5][90]", "");

                params.put("text[5][01]", "");
                params.put("text[5][02]", "");
                params.put("text[5][03]", "");
                params.put("text[5][04]", "");
                params.put("text[5][05]", "");
                params.put("text[5][06]", "");
                params.put("text[5][07]", "");
                params.put("text[5][08]", "");
                params.put("text[5][09]", "");
                params.put("text[5][00]", "");



                // Each amount goes to a fixed slot, toteA to 221 through toteJ to 230, and a zero
                // amount is sent as an empty string rather than "0". Example: with toteA 50 and
                // toteC 10, text[4][221] is "50", text[4][223] is "10" and the other eight are
                // empty.
                if (toteA != 0) {
                    params.put("text[4][221]", String.valueOf(toteA));
                } else {
                    params.put("text[4][221]", "");
                }
                if (toteB != 0) {
                    params.put("text[4][222]", String.valueOf(toteB));
                } else {
                    params.put("text[4][222]", "");
                }
                if (toteC != 0) {
                    params.put("text[4][223]", String.valueOf(toteC));
                } else {
                    params.put("text[4][223]", "");
                }
                if (toteD != 0) {
                    params.put("text[4][224]", String.valueOf(toteD));
                } else {
                    params.put("text[4][224]", "");
                }
                if (toteE != 0) {
                    params.put("text[4][225]", String.valueOf(toteE));
                } else {
                    params.put("text[4][225]", "");
                }

                if (toteF != 0) {
                    params.put("text[4][226]", String.valueOf(toteF));
                } else {
                    params.put("text[4][226]", "");
                }
                if (toteG != 0) {
                    params.put("text[4][227]", String.valueOf(toteG));
                } else {
                    params.put("text[4][227]", "");
                }
                if (toteH != 0) {
                    params.put("text[4][228]", String.valueOf(toteH));
                } else {
                    params.put("text[4][228]", "");
                }
                if (toteI != 0) {
                    params.put("text[4][229]", String.valueOf(toteI));
                } else {
                    params.put("text[4][229]", "");
                }
                if (toteJ != 0) {
                    params.put("text[4][230]", String.valueOf(toteJ));
                } else {
                    params.put("text[4][230]", "");
                }

                Log.e("params", "" + params);
                return params;
            }

        };
        // 30-second timeout with zero retries: a slow reply reaches the error listener instead of
        // being sent again, so Volley does not post the same ticket twice.
        postReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Matka.getInstance().addToRequestQueue(postReq, "submitTicket");
    }


    /**
     * Requests the game list for the given category and rebuilds the four parallel lists and the
     * spinner. Only games whose name equals PREF_GAME, ignoring case, are kept. The spinner
     * adapter and selection listener are set after the try block, so they are rebuilt even when
     * the status check or parsing fails, using whatever the lists then hold.
     */
    private void getAllDataOfCat(final String id) {
        pDialog.setMessage("Please Wait ...");
        showDialog();

        StringRequest postReq = new StringRequest(Request.Method.POST, Cofig.GET_TEST_CAT1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", "POST Load Response: " + response.toString());
                hideDialog();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    Log.e("response", jsonObj.toString());
                    String message = jsonObj.getString("message");

                    // The lists are cleared only when the status matches, so a failed reply leaves
                    // the previous entries in place.
                    if (message.equalsIgnoreCase("sucess")) {
                        gameLabels.clear();
                        gameNameIds.clear();
                        opentime.clear();
                        closetime.clear();
                        // value is read as a string and parsed again; this works whether the
                        // server sends array text or a nested array, because getString returns a
                        // nested array's JSON text.
                        String value = jsonObj.getString("value");
                        JSONArray myData = new JSONArray(value);
                        Log.e("myDataLn", "" + myData.length());

                        // Position 0 placeholders keep all four lists aligned with spinner
                        // positions; their contents are never parsed because the listener handles
                        // the "Select Game" label separately.
                        gameLabels.add("Select Game");
                        gameNameIds.add("Select Game:0");
                        opentime.add("opentime");
                        closetime.add("closetime");
                        for (int i = 0; i < myData.length(); i++) {
                            JSONObject jsonObject = myData.getJSONObject(i);
                            // With idData set to "5" in onCreate, the else branch is the one
                            // taken; the "2" branch additionally requires the type field to
                            // contain "Open".
                            if (idData.equals("2")) {
                                if (jsonObject.getString("type").contains("Open") && Matka.ReadStringPreferences(SharedPrefData.PREF_GAME).equalsIgnoreCase(jsonObject.getString("name"))) {
                                    gameLabels.add(jsonObject.getString("name") + " [" + jsonObject.getString("type") + "]");
                                    gameNameIds.add(jsonObject.getString("name") + ":" + jsonObject.getString("name_id"));
                                    opentime.add(jsonObject.getString("time"));
                                    closetime.add(jsonObject.getString("open"));
                                }
                            } else {

                                if (Matka.ReadStringPreferences(SharedPrefData.PREF_GAME).equalsIgnoreCase(jsonObject.getString("name"))) {
                                    // Example: name "ABC", type "Open" and name_id "12" give the
                                    // label "ABC [Open]" and the pair "ABC:12"; all four lists get
                                    // one append each, keeping their indexes equal.
                                    gameLabels.add(jsonObject.getString("name") + " [" + jsonObject.getString("type") + "]");
                                    gameNameIds.add(jsonObject.getString("name") + ":" + jsonObject.getString("name_id"));
                                    // The time field is stored as the opening time and the open
                                    // field as the closing time; the spinner listener parses both
                                    // as "hh:mm a", for example "09:30 AM".
                                    opentime.add(jsonObject.getString("time"));
                                    closetime.add(jsonObject.getString("open"));
                                }
                            }


                        }

                        if (adapter != null)
                            adapter.notifyDataSetChanged();

                    } else {
                        // Any other status is shown as a toast, and the lists keep their previous
                        // entries.
                        Toast.makeText(getApplicationContext(), message, 5000).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);
                }


                // Built on every response after the try block, so the spinner shows whatever the
                // lists hold even when parsing stopped partway through.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(TPPatteActivity.this, android.R.layout.simple_spinner_item, gameLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                        // The placeholder clears both selection fields, which makes the submit
                        // button ask the user to pick a game.
                        if (spinner.getSelectedItem().toString().equalsIgnoreCase("Select Game")) {
                            st_spinnerGameId = "";
                            st_spinnerGameName = "";
                        } else {

                            // position indexes the parallel lists, which line up with gameLabels
                            // because every game appended one entry to each.
                            String ilopentime = opentime.get(position);
                            String lclosedtime = closetime.get(position);

                            SimpleDateFormat oldDateFormat =
                                    new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                            Date stringdate = null;
                            try {
                                // An opening time that does not parse as "hh:mm a" marks the game
                                // unavailable with the same sentinel as a closed window and stops
                                // here.
                                stringdate = oldDateFormat.parse(ilopentime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "This Game is not available now,Please select another game.", Toast.LENGTH_LONG).show();
                                st_spinnerGameId = "";
                                st_spinnerGameName = "Game not available now";
                                return;
                            }
                            // Converted to 24-hour "HH:mm" for the comparison below, e.g. "02:15
                            // PM" becomes "14:15".
                            String lopentime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(stringdate);

                            SimpleDateFormat oldDateFormat1 =
                                    new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                            Date stringdate1 = null;
                            try {
                                stringdate1 = oldDateFormat1.parse(lclosedtime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "This Game is not available now,Please select another game.", Toast.LENGTH_LONG).show();
                                st_spinnerGameId = "";
                                st_spinnerGameName = "Game not available now";
                                return;
                            }

                            // The closing time gets the same 24-hour conversion as the opening
                            // time.
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                            String lclosedtime1 = sdf.format(stringdate1);


                            System.out.println(lopentime);

                            // Current device time in the same 24-hour form, using the device's
                            // default time zone.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                            String lcurrenttime = dateFormat.format(new Date());


                            // Each "HH:mm" becomes a float by turning the colon into a decimal
                            // point; since minutes always have two digits, float order matches
                            // clock order within one day. Example: open "09:30" gives 9.3, close
                            // "17:05" gives 17.05, now "10:15" gives 10.15, and 9.3 <= 10.15 <=
                            // 17.05, so the game is selectable.
                            float openfloat = Float.parseFloat(lopentime.replace(":", "."));
                            float closedfloat = Float.parseFloat(lclosedtime1.replace(":", "."));
                            float currentfloat = Float.parseFloat(lcurrenttime.replace(":", "."));

                            Log.e("lopentime", "" + openfloat);
                            Log.e("lclosedtime", "" + closedfloat);
                            Log.e("lcurrenttime", "" + currentfloat);

                            // Both ends are inclusive. A window whose closing time is earlier than
                            // its opening time, such as one crossing midnight, fails this check at
                            // every hour.
                            if (currentfloat >= openfloat && currentfloat <= closedfloat) {
                                String lname = gameNameIds.get(position);

                                // Splitting "name:name_id" on colons leaves the id at index 1 as
                                // long as the name itself contains no colon.
                                String[] strings = lname.split(":");


                                st_spinnerGameId = strings[1];
                                // The stored name is the full label, e.g. "ABC [Open]"; the submit
                                // button only compares it against the empty and sentinel values.
                                st_spinnerGameName = spinner.getSelectedItem().toString();
                            } else {
                                // Outside the window the same sentinel as a parse failure is set,
                                // so the submit button shows the unavailable message.
                                Toast.makeText(getApplicationContext(), "This Game is not available now,Please select another game.", Toast.LENGTH_LONG).show();
                                st_spinnerGameId = "";
                                st_spinnerGameName = "Game not available now";
                            }


                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "Login Error: " + error.getMessage());
                // On failure this only logs; since getAllDataOfCat runs only from onCreate, the
                // spinner is left without an adapter and the user cannot pick a game until the
                // screen is opened again.
                hideDialog();
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
                if (error instanceof TimeoutError) {
                    Log.e("Volley", "TimeoutError");
                } else if (error instanceof NoConnectionError) {
                    Log.e("Volley", "NoConnectionError");
                } else if (error instanceof AuthFailureError) {
                    Log.e("Volley", "AuthFailureError");
                } else if (error instanceof ServerError) {
                    Log.e("Volley", "ServerError");
                } else if (error instanceof NetworkError) {
                    Log.e("Volley", "NetworkError");
                } else if (error instanceof ParseError) {
                    Log.e("Volley", "ParseError");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // Only the category id is sent; narrowing to the stored game happens on the client
                // in the response listener.
                params.put("id", id);
                Log.e("paramscat", "" + params);
                return params;
            }

        };
        // 30-second timeout, but unlike submitTicket this request keeps Volley's default retry
        // count.
        postReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Matka.getInstance().addToRequestQueue(postReq, "getAllDataOfCat");
    }

    /**
     * Checked first so a second request starting while one is running does not call show again.
     */
    public void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Checked first so dismiss runs only while the dialog is showing; a callback arriving after
     * another request already hid it does nothing.
     */
    public void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Finishes directly, the same as the toolbar up arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a dialog that is still showing from outliving
        // the activity's window when the screen closes during a request.
        hideDialog();
        super.onDestroy();
    }

    /**
     * Asks Google Play services to install or update the security provider used for TLS.
     * installIfNeeded runs synchronously on the calling thread, here the main thread during
     * onCreate; any failure, such as Play services being missing, is caught and discarded, so the
     * screen carries on with the provider already on the device.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
