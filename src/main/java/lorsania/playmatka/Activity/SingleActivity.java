/*
 * Lets the user enter stake amounts in ten single-digit fields for one chosen game and POST them
 * as a ticket, keeping the shown balance in step with the server. onCreate wires the navigation
 * and contact buttons, shows the stored balance and today's date, and requests the game list for
 * category "1". The game-list reply fills four parallel lists that feed the spinner. Selecting a
 * row checks the current time against that row's open and close times and sets st_spinnerGameId
 * and st_spinnerGameName, which the submit button and submitTicket read. Each field's TextWatcher
 * keeps a per-field amount and a running sum, and the three requests share one progress dialog
 * through showDialog and hideDialog.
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

public class SingleActivity extends AppCompatActivity {

    public static final String RECEIVE_JSON = "com.onlinexm.onlinexm.activities.HomeActivity";
    /**
     * Each SingleActivity has its own dialog. onDestroy closes it, so a reply that arrives after the
     * screen is gone finds it already closed.
     */
    public ProgressDialog pDialog;

    LocalBroadcastManager bManager;
    /**
     * Category id. onCreate sets it to "1" before the game list is requested. It is sent as "id"
     * when the game list is fetched and as "cat_id" with a ticket. getAllDataOfCat keeps only
     * "Open" rows when it equals "2".
     */
    String idData = "";
    /**
     * The ten stake fields. Each one has its own watcher that writes to the matching amount field:
     * inputA to totA, and so on through inputJ to totJ. submitTicket sends those amounts as
     * text[1][1] through text[1][10], in the same A to J order.
     */
    CustomEditTextView inputA, inputB, inputC, inputD, inputE, inputF, inputG, inputH, inputI, inputJ;
    CustomTextView userName, currentDate;

    /**
     * viewNAme's text is sent as cat_name, so changing this label changes the ticket request, not
     * just the screen.
     */
    CustomTextView btSubmit, viewNAme;
    ArrayAdapter<String> adapter;
    private Spinner spinner;
    /**
     * Empty until the spinner listener accepts a game inside its time window. It is cleared
     * whenever the placeholder or an unavailable game is selected.
     */
    String st_spinnerGameId = "";
    String st_spinnerGameName = "";
    CustomTextView totalUSER;
    /**
     * Each tot field holds the parsed integer of its input, or 0 while the input is empty. total
     * is their sum and is recomputed on every edit. For example, A = 10 and C = 5 with the rest
     * empty gives total 15, and the ticket carries text[1][1]=10 and text[1][3]=5 with every other
     * text[1][n] empty.
     */
    int total = 0, totA = 0, totB = 0, totC = 0, totD = 0, totE = 0, totF = 0, totG = 0, totH = 0, totI = 0, totJ = 0;

    ImageLoader loader;

    SwipeRefreshLayout pullToRefresh;

    /**
     * Four lists filled side by side by getAllDataOfCat. Every add touches all four together, so
     * index i in each list describes spinner row i. Index 0 is always the "Select Game"
     * placeholder after a successful load.
     */
    ArrayList<String> gameLabels = new ArrayList<String>();
    ArrayList<String> gameNameIds = new ArrayList<String>();
    ArrayList<String> opentime = new ArrayList<String>();
    ArrayList<String> closetime = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single);

        // idData must be set before getAllDataOfCat runs further down, because both the request's
        // "id" parameter and the "Open"-only filter read it.
        idData = "1";
        Toolbar toolbar = findViewById(R.id.toolbar);
        CustomTextView titletext = findViewById(R.id.tvTitle);
        CustomTextView tvPhno = findViewById(R.id.tvPhone);
        // Title and phone come from stored preferences. The same stored mobile number is also read
        // by the call button and both chat buttons.
        titletext.setText(Matka.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        tvPhno.setText(Matka.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));

        // Bottom-bar links. Each one starts another activity without finishing this one, so this
        // screen stays on the back stack beneath it.
        LinearLayout lllHome = findViewById(R.id.lllHome);
        LinearLayout lllProfile = findViewById(R.id.lllProfile);
        LinearLayout lllBalance = findViewById(R.id.lllBalance);
        LinearLayout lllChange = findViewById(R.id.lllChange);
        lllChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // The toolbar's up arrow finishes the activity, the same as the back button override
        // further down.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Thread.setDefaultUncaughtExceptionHandler is process-wide. Any thread's uncaught
        // exception goes to the handler installed last.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        Window window = this.getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the status bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // This runs synchronously in onCreate, before getAllDataOfCat queues the first network
        // request further down.
        updateAndroidSecurityProvider(); //Security Provider Update

        // The dialog must exist before getAllDataOfCat is called, since that method calls
        // showDialog straight away. Non-cancelable means the back key can't dismiss it while a
        // request is running.
        pDialog = new ProgressDialog(SingleActivity.this);
        pDialog.setCancelable(false);

        //Crash Report
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(SingleActivity.this));
        bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVE_JSON);
        loader = new ImageLoader(this);
        viewNAme = findViewById(R.id.viewNAme);
        currentDate = findViewById(R.id.currentDate);
        spinner = findViewById(R.id.spinner1);
        userName = findViewById(R.id.userName);
        ImageView whatsapp = findViewById(R.id.whatsapp);
        // Builds a chat link by appending the stored mobile number to the phone query and opens it
        // with ACTION_VIEW. The number is used exactly as stored.
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contact = Matka.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE);
                String url = "https://api.whatsapp.com/send?phone=" + contact;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        ImageView call = findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in. It does not place
                // the call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + Matka.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE)));
                startActivity(callIntent);
            }
        });

        totalUSER = findViewById(R.id.total);
        btSubmit = findViewById(R.id.btSubmit);
        // Html.fromHtml turns the <br> into a line break, so the label and the amount show on two
        // lines. The stored balance is inserted into HTML, so any markup inside it is also
        // interpreted.
        userName.setText(Html.fromHtml("Your Balance<br>" +
                "" + Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));
        // The header date uses dd-MM-yyyy in the device locale. submitTicket formats its own
        // yyyy-MM-dd date in English for the request, so the shown date and the sent date use
        // different formats.
        String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        currentDate.setText("Date : " + currentDateTimeString);

        // The submit button only gates on st_spinnerGameName. The stake fields are not checked
        // here, so a ticket with every field empty can still be sent.
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("st_spinnerCenter", st_spinnerGameName);
                // st_spinnerGameName has three states: empty (nothing chosen), the "Game not
                // available now" sentinel (outside its window), or the chosen row's text. Only the
                // last leads to submitTicket. The sentinel text must stay identical to the one set
                // in the spinner listener.
                if (st_spinnerGameName.equals("")) {

                    Toast.makeText(getApplicationContext(), "Please Select Any Game", Toast.LENGTH_LONG).show();

                } else if (st_spinnerGameName.equals("Game not available now")) {
                    Toast.makeText(getApplicationContext(), "Please Select Any other Game,This game is not available now", Toast.LENGTH_LONG).show();
                } else if (!st_spinnerGameName.equals("Game not available now") || !st_spinnerGameName.equals("")) {
                    submitTicket();
                }
            }
        });

        // Second chat button, with the same link building and launch as the first.
        ImageView whatsappNew = findViewById(R.id.whatsappNew);
        whatsappNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contact = Matka.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE);
                String url = "https://api.whatsapp.com/send?phone=" + contact;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // All ten fields must be looked up before the watchers below are attached to them.
        inputA = findViewById(R.id.inputA);
        inputB = findViewById(R.id.inputB);
        inputC = findViewById(R.id.inputC);
        inputD = findViewById(R.id.inputD);
        inputE = findViewById(R.id.inputE);
        inputF = findViewById(R.id.inputF);
        inputG = findViewById(R.id.inputG);
        inputH = findViewById(R.id.inputH);
        inputI = findViewById(R.id.inputI);
        inputJ = findViewById(R.id.inputJ);

        // The game list is loaded once, here. Pull-to-refresh does not reload it; it only
        // refreshes the balance.
        getAllDataOfCat(idData);

        viewNAme.setText("SINGLE ANK");

        // A swipe calls refreshData. refreshData clears the spinning indicator itself on both
        // reply and error.
        pullToRefresh=findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // onTextChanged parses the whole field text, not just the change, so pasting or deleting
        // several digits at once still leaves totA equal to the field's value. Text that is not a
        // plain int, such as a value above 2147483647, makes Integer.parseInt throw
        // NumberFormatException, and nothing in this watcher catches it.
        inputA.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // equalsIgnoreCase("") is true only for empty text, which resets this field's
                // share of the total to 0.
                if (String.valueOf(s).equalsIgnoreCase("")) {
                    totA = 0;
                } else {
                    totA = Integer.parseInt(String.valueOf(s));
                }
                // All ten amounts are summed rather than adding the change, so editing one field
                // never disturbs the others' shares. For example, going from A=10 to A=1 with C=5
                // gives 6.
                total = totA + totB + totC + totD + totE + totF + totG + totH + totI + totJ;
                totalUSER.setText(String.valueOf(total));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Same behaviour as inputA's watcher, for totB, which is sent as text[1][2].
        inputB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (String.valueOf(s).equalsIgnoreCase("")) {

                    totB = 0;
                } else {
                    totB = Integer.parseInt(String.valueOf(s));
                }
                total = totA + totB + totC + totD + totE + totF + totG + totH + totI + totJ;
                totalUSER.setText(String.valueOf(total));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same as inputA's watcher, for totC, which is sent as text[1][3].
        inputC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (String.valueOf(s).equalsIgnoreCase("")) {

                    totC = 0;
                } else {
                    totC = Integer.parseInt(String.valueOf(s));
                }
                total = totA + totB + totC + totD + totE + totF + totG + totH + totI + totJ;
                totalUSER.setText(String.valueOf(total));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same as inputA's watcher, for totD, which is sent as text[1][4].
        inputD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (String.valueOf(s).equalsIgnoreCase("")) {

                    totD = 0;
                } else {
                    totD = Integer.parseInt(String.valueOf(s));
                }
                total = totA + totB + totC + totD + totE + totF + totG + totH + totI + totJ;
                totalUSER.setText(String.valueOf(total));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same as inputA's watcher, for totE, which is sent as text[1][5].
        inputE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (String.valueOf(s).equalsIgnoreCase("")) {

                    totE = 0;
                } else {
                    totE = Integer.parseInt(String.valueOf(s));
                }
                total = totA + totB + totC + totD + totE + totF + totG + totH + totI + totJ;
                totalUSER.setText(String.valueOf(total));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same as inputA's watcher, for totF, which is sent as text[1][6].
        inputF.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (String.valueOf(s).equalsIgnoreCase("")) {

                    totF = 0;
                } else {
                    totF = Integer.parseInt(String.valueOf(s));
                }
                total = totA + totB + totC + totD + totE + totF + totG + totH + totI + totJ;
                totalUSER.setText(String.valueOf(total));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same as inputA's watcher, for totG, which is sent as text[1][7].
        inputG.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (String.valueOf(s).equalsIgnoreCase("")) {

                    totG = 0;
                } else {
                    totG = Integer.parseInt(String.valueOf(s));
                }
                total = totA + totB + totC + totD + totE + totF + totG + totH + totI + totJ;
                totalUSER.setText(String.valueOf(total));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same as inputA's watcher, for totH, which is sent as text[1][8].
        inputH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (String.valueOf(s).equalsIgnoreCase("")) {
                    totH = 0;
                } else {
                    totH = Integer.parseInt(String.valueOf(s));
                }
                total = totA + totB + totC + totD + totE + totF + totG + totH + totI + totJ;
                totalUSER.setText(String.valueOf(total));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same as inputA's watcher, for totI, which is sent as text[1][9].
        inputI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (String.valueOf(s).equalsIgnoreCase("")) {
                    totI = 0;
                } else {
                    totI = Integer.parseInt(String.valueOf(s));
                }
                total = totA + totB + totC + totD + totE + totF + totG + totH + totI + totJ;
                totalUSER.setText(String.valueOf(total));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Same as inputA's watcher, for totJ, which is sent as text[1][10].
        inputJ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (String.valueOf(s).equalsIgnoreCase("")) {
                    totJ = 0;
                } else {
                    totJ = Integer.parseInt(String.valueOf(s));
                }
                total = totA + totB + totC + totD + totE + totF + totG + totH + totI + totJ;
                totalUSER.setText(String.valueOf(total));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * POSTs the stored username and password to Cofig.USER_LOGIN1 and hands the JSON reply to
     * parseJsonFeed2, which updates the stored and shown balance. No retry policy is set, so
     * Volley's defaults apply to this request.
     */
    private void refreshData() {
        pDialog.setMessage("Refreshing, Please Wait...");
        showDialog();
        // Shows the same progress dialog as the other requests. The pull-to-refresh indicator is
        // stopped with it, whatever the reply or error.
        StringRequest request=new StringRequest(Request.Method.POST, Cofig.USER_LOGIN1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                pullToRefresh.setRefreshing(false);

                // A body that is not JSON throws JSONException, which is only printed. The dialog
                // and the indicator have already been cleared, so the screen just keeps its old
                // balance.
                if (response != null) {

                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        parseJsonFeed2(jsonObject);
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
                // networkResponse is null when no HTTP reply arrived, for example on a timeout or
                // with no connection, so the status code is logged only when present.
                NetworkResponse response = error.networkResponse;

                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }

                // Every failure is only logged, and the user sees just the dialog closing. The
                // order matters because Volley's NoConnectionError is a subclass of NetworkError:
                // testing NetworkError first would log "NetworkError" for a missing connection.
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
        })
        {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the form body, so the credentials are read
                // from preferences at send time.
                Map<String, String> params = new HashMap<>();
                params.put("username", Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINEMAIL));

                params.put("password", Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINPASSWORD));

                return params;
            }
        };
        Matka.getInstance().addToRequestQueue(request, "loginUser");
    }

    /**
     * Reads "message" and, only when it equals "success" ignoring case, reads "user_balance".
     * getAllDataOfCat tests its own reply against "sucess", so each method must keep the spelling
     * its endpoint returns.
     */
    private void parseJsonFeed2(JSONObject response) {

        try {

            String message = response.getString("message");
            // refreshData has already stopped the refresh indicator. A response without
            // "message" goes straight to the catch block.
            pullToRefresh.setRefreshing(false);

            if (message.equalsIgnoreCase("success")) {
                // The balance is written to preferences first, and the label is then rebuilt from
                // the preference, so the screen and later screens show the same value.
                String balance = response.getString("user_balance");
                Matka.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
                userName.setText(Html.fromHtml("Your Balance<br>" +
                        "" + Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL)));

            } else {

                // Any other message is shown in a prompt. Html.fromHtml strips its markup, and
                // concatenating with "" turns the Spanned into plain text.
                Matka.showPromptDialog(SingleActivity.this, "Error", "" + Html.fromHtml(message), "Ok", 2);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("jsonError", "" + e);
        }

    }

    /**
     * Sends the ten stake amounts for the selected game to Cofig.SUBMIT_TICKET. The submit button
     * calls it only after the spinner listener has set st_spinnerGameId. On success it stores the
     * returned balance and opens ViewTicketActivity with the server's "msg".
     */
    private void submitTicket() {
        pDialog.setMessage("Please Wait ...");
        showDialog();

        // Locale.ENGLISH keeps the digits ASCII whatever the device language. The date is captured
        // once, when submitTicket runs, unlike the map values, which are read when the body is
        // built.
        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Cofig.SUBMIT_TICKET, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs the raw body before parsing, so a reply that fails to parse can still be
                // seen in the log.
                Log.e("Response", "POST Load Response: " + response.toString());
                hideDialog();

                try {
                    // The response must hold "balance" and "msg". The balance is stored before the
                    // ticket screen opens. A missing key throws JSONException: neither the
                    // navigation nor the later lines run, and the reply is shown as an error.
                    JSONObject jObj = new JSONObject(response);
                    Log.e("response", jObj.toString());

                    String balance = jObj.getString("balance");

                    Matka.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);

                    // ViewTicketActivity is started on top of this screen. This activity is not
                    // finished, so back returns here with the fields unchanged.
                    Intent intent = new Intent(SingleActivity.this, ViewTicketActivity.class);
                    intent.putExtra("message", jObj.getString("msg"));
                    startActivity(intent);


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);
                    // On any parse failure the raw reply, stripped of HTML markup, is shown as the
                    // error text.
                    Matka.showPromptDialog(SingleActivity.this, "Error", "" + Html.fromHtml(response), "Ok", 2);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As in refreshData, errors are only logged. No dialog or toast tells the user
                // that the ticket was not sent.
                Log.e("Error", "Login Error: " + error.getMessage());
                hideDialog();

                NetworkResponse response = error.networkResponse;

                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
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
                // Volley calls getParams when it writes the request body, so totA to totJ and
                // viewNAme are read at send time rather than at the moment submitTicket ran.
                Map<String, String> params = new HashMap<String, String>();
                // Both ids come from the stored login. If nothing is stored, whatever
                // Matka.ReadStringPreferences returns is sent as is.
                params.put("user_id", Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                params.put("user_type", Matka.ReadStringPreferences(SharedPrefData.PREF_LOGINTYPE));

                // st_spinnerGameId holds the name_id split out of gameNameIds for the selected
                // row.
                params.put("name_id[]", st_spinnerGameId);
                params.put("date", currentDateTimeString);
                // idData is "1" for this screen. The same value was sent as "id" when the game
                // list was fetched.
                params.put("cat_id", idData);
                params.put("cat_name", viewNAme.getText().toString());

                // The text[2] keys 11 to 130 are always sent empty. Only text[1][1] to text[1][10]
                // ever carry amounts from this screen.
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
                params.put("text[2][30]", "");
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
                params.put("text[2][41]", "");
                params.put("text[2][42]", "");
                params.put("text[2][43]", "");
                params.put("text[2][44]", "");
                params.put("text[2][45]", "");
                params.put("text[2][46]", "");
                params.put("text[2][47]", "");
                params.put("text[2][48]", "");
                params.put("text[2][49]", "");
                params.put("text[2][50]", "");
                params.put("text[2][51]", "");
                params.put("text[2][52]", "");
                params.put("text[2][53]", "");
                params.put("text[2][54]", "");
                params.put("text[2][55]", "");
                params.put("text[2][56]", "");
                params.put("text[2][57]", "");
                params.put("text[2][58]", "");
                params.put("text[2][59]", "");
                params.put("text[2][60]", "");
                params.put("text[2][61]", "");
                params.put("text[2][62]", "");
                params.put("text[2][63]", "");
                params.put("text[2][64]", "");
                params.put("text[2][65]", "");
                params.put("text[2][66]", "");
                params.put("text[2][67]", "");
                params.put("text[2][68]", "");
                params.put("text[2][69]", "");
                params.put("text[2][70]", "");
                params.put("text[2][71]", "");
                params.put("text[2][72]", "");
                params.put("text[2][73]", "");
                params.put("text[2][74]", "");
                params.put("text[2][75]", "");
                params.put("text[2][76]", "");
                params.put("text[2][77]", "");
                params.put("text[2][78]", "");
                params.put("text[2][79]", "");
                params.put("text[2][80]", "");
                params.put("text[2][81]", "");
                params.put("text[2][82]", "");
                params.put("text[2][83]", "");
                params.put("text[2][84]", "");
                params.put("text[2][85]", "");
                params.put("text[2][86]", "");
                params.put("text[2][87]", "");
                params.put("text[2][88]", "");
                params.put("text[2][89]", "");
                params.put("text[2][90]", "");
                params.put("text[2][91]", "");
                params.put("text[2][92]", "");
                params.put("text[2][93]", "");
                params.put("text[2][94]", "");
                params.put("text[2][95]", "");
                params.put("text[2][96]", "");
                params.put("text[2][97]", "");
                params.put("text[2][98]", "");
                params.put("text[2][99]", "");
                params.put("text[2][100]", "");
                params.put("text[2][101]", "");
                params.put("text[2][102]", "");
                params.put("text[2][103]", "");
                params.put("text[2][104]", "");
                params.put("text[2][105]", "");
                params.put("text[2][106]", "");
                params.put("text[2][107]", "");
                params.put("text[2][108]", "");
                params.put("text[2][109]", "");
                params.put("text[2][110]", "");
                params.put("text[2][111]", "");
                params.put("text[2][112]", "");
                params.put("text[2][113]", "");
                params.put("text[2][114]", "");
                params.put("text[2][115]", "");
                params.put("text[2][116]", "");
                params.put("text[2][117]", "");
                params.put("text[2][118]", "");
                params.put("text[2][119]", "");
                params.put("text[2][120]", "");
                params.put("text[2][121]", "");
                params.put("text[2][122]", "");
                params.put("text[2][123]", "");
                params.put("text[2][124]", "");
                params.put("text[2][125]", "");
                params.put("text[2][126]", "");
                params.put("text[2][127]", "");
                params.put("text[2][128]", "");
                params.put("text[2][129]", "");
                params.put("text[2][130]", "");
                // The text[3] keys continue the numbering from 131 to 220, all empty.
                params.put("text[3][131]", "");
                params.put("text[3][132]", "");
                params.put("text[3][133]", "");
                params.put("text[3][134]", "");
                params.put("text[3][135]", "");
                params.put("text[3][136]", "");
                params.put("text[3][137]", "");
                params.put("text[3][138]", "");
                params.put("text[3][139]", "");
                params.put("text[3][140]", "");
                params.put("text[3][141]", "");
                params.put("text[3][142]", "");
                params.put("text[3][143]", "");
                params.put("text[3][144]", "");
                params.put("text[3][145]", "");
                params.put("text[3][146]", "");
                params.put("text[3][147]", "");
                params.put("text[3][148]", "");
                params.put("text[3][149]", "");
                params.put("text[3][150]", "");
                params.put("text[3][151]", "");
                params.put("text[3][152]", "");
                params.put("text[3][153]", "");
                params.put("text[3][154]", "");
                params.put("text[3][155]", "");
                params.put("text[3][156]", "");
                params.put("text[3][157]", "");
                params.put("text[3][158]", "");
                params.put("text[3][159]", "");
                params.put("text[3][160]", "");
                params.put("text[3][161]", "");
                params.put("text[3][162]", "");
                params.put("text[3][163]", "");
                params.put("text[3][164]", "");
                params.put("text[3][165]", "");
                params.put("text[3][166]", "");
                params.put("text[3][167]", "");
                params.put("text[3][168]", "");
                params.put("text[3][169]", "");
                params.put("text[3][170]", "");
                params.put("text[3][171]", "");
                params.put("text[3][172]", "");
                params.put("text[3][173]", "");
                params.put("text[3][174]", "");
                params.put("text[3][175]", "");
                params.put("text[3][176]", "");
                params.put("text[3][177]", "");
                params.put("text[3][178]", "");
                params.put("text[3][179]", "");
                params.put("text[3][180]", "");
                params.put("text[3][181]", "");
                params.put("text[3][182]", "");
                params.put("text[3][183]", "");
                params.put("text[3][184]", "");
                params.put("text[3][185]", "");
                params.put("text[3][186]", "");
                params.put("text[3][187]", "");
                params.put("text[3][188]", "");
                params.put("text[3][189]", "");
                params.put("text[3][190]", "");
                params.put("text[3][191]", "");
                params.put("text[3][192]", "");
                params.put("text[3][193]", "");
                params.put("text[3][194]", "");
                params.put("text[3][195]", "");
                params.put("text[3][196]", "");
                params.put("text[3][197]", "");
                params.put("text[3][198]", "");
                params.put("text[3][199]", "");
                params.put("text[3][200]", "");
                params.put("text[3][201]", "");
                params.put("text[3][202]", "");
                params.put("text[3][203]", "");
                params.put("text[3][204]", "");
                params.put("text[3][205]", "");
                params.put("text[3][206]", "");
                params.put("text[3][207]", "");
                params.put("text[3][208]", "");
                params.put("text[3][209]", "");
                params.put("text[3][210]", "");
                params.put("text[3][211]", "");
                params.put("text[3][212]", "");
                params.put("text[3][213]", "");
                params.put("text[3][214]", "");
                params.put("text[3][215]", "");
                params.put("text[3][216]", "");
                params.put("text[3][217]", "");
                params.put("text[3][218]", "");
                params.put("text[3][219]", "");
                params.put("text[3][220]", "");
                // The text[4] keys run from 221 to 230, all empty.
                params.put("text[4][221]", "");
                params.put("text[4][222]", "");
                params.put("text[4][223]", "");
                params.put("text[4][224]", "");
                params.put("text[4][225]", "");
                params.put("text[4][226]", "");
                params.put("text[4][227]", "");
                params.put("text[4][228]", "");
                params.put("text[4][229]", "");
                params.put("text[4][230]", "");
                // The text[5] keys use two-digit indexes. Map keys are compared as whole strings,
                // so a leading-zero key such as "text[5][01]" is its own entry. A HashMap sends
                // its keys in its own iteration order, not in the order they are put here.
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


                // A zero amount is sent as an empty string, so a field holding "0" and an empty
                // field produce the same parameter.
                if (totA != 0) {

                    params.put("text[1][1]", String.valueOf(totA));
                } else {
                    params.put("text[1][1]", "");
                }

                if (totB != 0) {
                    params.put("text[1][2]", String.valueOf(totB));
                } else {
                    params.put("text[1][2]", "");
                }

                if (totC != 0) {
                    params.put("text[1][3]", String.valueOf(totC));
                } else {
                    params.put("text[1][3]", "");
                }

                if (totD != 0) {
                    params.put("text[1][4]", String.valueOf(totD));
                } else {
                    params.put("text[1][4]", "");
                }

                if (totE != 0) {
                    params.put("text[1][5]", String.valueOf(totE));
                } else {
                    params.put("text[1][5]", "");
                }

                if (totF != 0) {
                    params.put("text[1][6]", String.valueOf(totF));
                } else {
                    params.put("text[1][6]", "");
                }

                if (totG != 0) {
                    params.put("text[1][7]", String.valueOf(totG));
                } else {
                    params.put("text[1][7]", "");
                }

                if (totH != 0) {
                    params.put("text[1][8]", String.valueOf(totH));
                } else {
                    params.put("text[1][8]", "");
                }

                if (totI != 0) {
                    params.put("text[1][9]", String.valueOf(totI));
                } else {
                    params.put("text[1][9]", "");
                }

                if (totJ != 0) {
                    params.put("text[1][10]", String.valueOf(totJ));
                } else {
                    params.put("text[1][10]", "");
                }


                // The full map, including user_id and user_type, goes to the log on every send.
                Log.e("params", "" + params);

                return params;
            }
        };


        // A stalled server times out after 30 s. There is no retry, so a ticket the server may
        // already have placed is never sent twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The shared Matka queue, as refreshData uses, so no call starts worker threads of its own.
        Matka.getInstance().addToRequestQueue(stringRequest, "submitTicket");
    }

    /**
     * POSTs id=searchData to Cofig.GET_TEST_CAT1. On a "sucess" reply it rebuilds the four
     * parallel lists, then always installs a fresh spinner adapter and selection listener. Ticket
     * submission depends on this having run, because the selection listener it installs is what
     * sets the game id and name.
     */
    private void getAllDataOfCat(String searchData) {
        pDialog.setMessage("Please Wait ...");
        showDialog();

        // A 30 s timeout, with Volley's default retry, is applied below, and this request also goes
        // to the shared Matka queue.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Cofig.GET_TEST_CAT1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", "POST Load Response: " + response.toString());
                hideDialog();

                try {
                    JSONObject jObj = new JSONObject(response);
                    Log.e("response", jObj.toString());


                    // getString throws when "message" is absent, so such a reply skips straight to
                    // the catch block with the lists untouched.
                    String message = jObj.getString("message");

                    if (message.equalsIgnoreCase("sucess")) {
                        // Clearing all four lists together keeps their indexes aligned and stops a
                        // repeat call from appending a second copy of each game.
                        gameLabels.clear();
                        gameNameIds.clear();
                        opentime.clear();
                        closetime.clear();

                        // getString returns the text of whatever "value" holds, so this works
                        // whether the server sends the array itself or the array as a JSON string.
                        String jsonResponse = jObj.getString("value");

                        JSONArray jsonarray = new JSONArray(jsonResponse);

                        Log.e("myDataLn", "" + jsonarray.length());

                        // The placeholder goes in at index 0 of every list. Its id entry "Select
                        // Game:0" is never split, because the listener handles that row
                        // separately.
                        gameLabels.add("Select Game");
                        gameNameIds.add("Select Game:0");
                        opentime.add("opentime");
                        closetime.add("closetime");

                        // Each row needs "name", "type", "name_id", "time" and "open". A missing
                        // key throws, which ends the loop and keeps only the rows added before it.
                        for (int i = 0; i < jsonarray.length(); i++) {

                            JSONObject jObject2 = jsonarray.getJSONObject(i);

                            // With idData "2", only rows whose type contains "Open"
                            // (case-sensitive) are kept. Here idData is "1", so the else branch
                            // runs.
                            if (idData.equals("2")) {
                                if (jObject2.getString("type").contains("Open")) {
                                    if (Matka.ReadStringPreferences(SharedPrefData.PREF_GAME).equalsIgnoreCase(jObject2.getString("name"))) {
                                        gameLabels.add(jObject2.getString("name") + " [" + jObject2.getString("type") + "]");
                                        gameNameIds.add(jObject2.getString("name") + ":" + jObject2.getString("name_id"));
                                        opentime.add(jObject2.getString("time"));
                                        closetime.add(jObject2.getString("open"));
                                    }
                                }
                            } else {
                                // Only rows whose name equals the stored PREF_GAME, ignoring case,
                                // are listed, so the spinner offers that one game in each type the
                                // server returns.
                                if (Matka.ReadStringPreferences(SharedPrefData.PREF_GAME).equalsIgnoreCase(jObject2.getString("name"))) {
                                    gameLabels.add(jObject2.getString("name") + " [" + jObject2.getString("type") + "]");
                                    gameNameIds.add(jObject2.getString("name") + ":" + jObject2.getString("name_id"));
                                    // "time" feeds the open side of the check and "open" feeds the
                                    // close side. The listener reads them back in that order as
                                    // stB and stE.
                                    opentime.add(jObject2.getString("time"));
                                    closetime.add(jObject2.getString("open"));
                                }
                            }
                        }

                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else {
                        // On any other message the server's text is shown and the lists keep their
                        // previous contents, which the new adapter below then displays.
                        Toast.makeText(getApplicationContext(), message, 5000).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonError", "" + e);
                }

                // The adapter is built after the try/catch, so the spinner is refilled from
                // gameLabels on every response that reaches this listener. That includes responses
                // whose parsing stopped part way.
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        SingleActivity.this,
                        android.R.layout.simple_spinner_item, gameLabels);

                // Both layouts are stock platform layouts, so each row shows the plain label text
                // from gameLabels.
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinner.setAdapter(adapter);
                // The listener is reattached each time the adapter is replaced. Selecting a row is
                // what sets st_spinnerGameId and st_spinnerGameName; nothing else in this class
                // sets them to a game.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {


                        // Labels built from the reply always end in " [type]", so only the
                        // placeholder row can equal "Select Game" here.
                        if (spinner.getSelectedItem().toString().equalsIgnoreCase("Select Game")) {
                            st_spinnerGameId = "";
                            st_spinnerGameName = "";
                        } else {


                            // opentime, closetime, gameLabels and gameNameIds are parallel
                            // lists indexed by spinner position. Index 0 is the "Select Game"
                            // placeholder, which the branch above handles, so a real game always
                            // reads its own entries here.
                            String stB = opentime.get(position);
                            String stE = closetime.get(position);

                            Date d1 = null;
                            // Open and close times must arrive as 12-hour "hh:mm a" text, such as
                            // "02:30 PM", read with English AM/PM markers and written with ASCII
                            // digits whatever the device's locale. The result is reformatted to
                            // 24-hour "HH:mm", so "02:30 PM" becomes "14:30". A time that can't
                            // be read makes the game unavailable.
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                            try {
                                // Only the time of day matters. The parsed Date falls on the epoch
                                // day, but only its hours and minutes are formatted back.
                                d1 = sdf.parse(stB);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "This Game is not available now,Please select another game.", Toast.LENGTH_LONG).show();
                                st_spinnerGameId = "";
                                st_spinnerGameName = "Game not available now";
                                return;
                            }
                            SimpleDateFormat dtf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                            // The parsed and reformatted times use the device's default time zone,
                            // the same zone the current time uses below, so all three values are
                            // wall-clock times in one zone.
                            String startTime = dtf.format(d1);

                            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                            Date d3 = null;
                            try {
                                d3 = sdf2.parse(stE);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "This Game is not available now,Please select another game.", Toast.LENGTH_LONG).show();
                                st_spinnerGameId = "";
                                st_spinnerGameName = "Game not available now";
                                return;
                            }
                            SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                            String endTime = sdf3.format(d3);
                            // Prints the 24-hour start time to standard output.
                            System.out.println(startTime);


                            Date date = new Date();
                            SimpleDateFormat sdf4 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                            // The current time is taken at the moment of selection, not at submit.
                            // A game accepted just before its close time can still be submitted
                            // after the window ends.
                            String currenttime = sdf4.format(date);

                            // Times are compared as HH.mm floats
                            float lstartTime = Float.parseFloat(startTime.replace(":", "."));
                            // With two-digit minutes, HH.mm floats keep clock order. For example,
                            // open "10:00 AM" gives 10.0, close "02:30 PM" gives 14.3, and a
                            // current time of 13:45 gives 13.45, which lies between them.
                            float lendTime = Float.parseFloat(endTime.replace(":", "."));
                            float lcurrentTime = Float.parseFloat(currenttime.replace(":", "."));


                            Log.e("lopentime", "" + lstartTime);
                            Log.e("lclosedtime", "" + lendTime);
                            Log.e("lcurrenttime", "" + lcurrentTime);

                            // Both ends are inclusive, so a selection made at exactly the open or
                            // close minute passes. A window whose close time is earlier than its
                            // open time never passes.
                            if (lcurrentTime >= lstartTime && lcurrentTime <= lendTime) {
                                // gameNameIds entries are "name:name_id", so index 1 of the
                                // split is the id sent as name_id[]. For example, "Alpha:7" gives
                                // "7". A name that itself contains ':' would move the id to a
                                // later index.
                                String[] arrSplit_2 = gameNameIds.get(position).split(":");
                                // The id is taken from index 1 of the split, as the earlier
                                // comment on this split explains.
                                st_spinnerGameId = arrSplit_2[1];
                                // The stored name is the full label, including " [type]", so it
                                // can never match the empty or sentinel values the button tests
                                // for.
                                st_spinnerGameName = spinner.getSelectedItem().toString();
                            } else {
                                // The sentinel name makes the submit button refuse, and the
                                // cleared id keeps submitTicket from sending a stale game.
                                Toast.makeText(getApplicationContext(), "This Game is not available now,Please select another game.", Toast.LENGTH_LONG).show();
                                st_spinnerGameId = "";
                                st_spinnerGameName = "Game not available now";
                            }


                        }


                    }

                    // Nothing is reset here, so the last accepted game id and name stay in place.
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As with the other requests, failures are only logged. The spinner then keeps
                // whatever adapter it had before, which on first load means none.
                Log.e("Error", "Login Error: " + error.getMessage());
                hideDialog();

                NetworkResponse response = error.networkResponse;

                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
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
                // searchData is the category id passed by the caller, which onCreate sets from
                // idData.
                params.put("id", searchData);
                Log.e("paramscat", "" + params);
                return params;
            }
        };


        // A 30 s timeout with Volley's default retry count, unlike submitTicket, which sets no
        // retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Matka.getInstance().addToRequestQueue(stringRequest, "getAllDataOfCat");
    }


    /**
     * The isShowing check makes repeated calls harmless, so overlapping requests don't try to show
     * the one shared dialog twice.
     */
    public void showDialog() {

        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The one dialog is shared by all three requests, so the first reply or error to arrive hides
     * it, even if another request is still running.
     */
    public void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Ends the activity directly, so the back key behaves like the toolbar up arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy lets the dialog close while the activity's window is
        // still attached.
        hideDialog();
        super.onDestroy();
    }


    /**
     * ProviderInstaller.installIfNeeded blocks until the security provider is checked or updated.
     * Any exception it throws is caught, so the screen carries on with the provider already
     * installed.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
