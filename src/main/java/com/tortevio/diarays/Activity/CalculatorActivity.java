/*
 * A diamond price calculator screen. Carat is typed on an in-app keyboard, and shape, color,
 * clarity and discount are picked on wheels. getDataToCalculate looks up a per-carat price in a
 * local SQLite table, applies the discount and fills price, amount and exchange amount, then
 * callStoneCount asks the server how many stones match. Editing the price or amount runs the other
 * way, back to a discount. At start callCalcDataAPI fills the pickers and, when online, requests
 * the price list, which getXmlFileToData downloads and parses off the main thread before storeData
 * inserts it in batches.
 */
package com.tortevio.diarays.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.diarays.app.R;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Model.SearchDiaModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Custom.DecimalfilterSize;
import com.tortevio.diarays.Utility.Custom.ViewCorner;
import com.tortevio.diarays.Utility.DataBase.DatabaseHelper;
import com.tortevio.diarays.Utility.DataBase.DbBind;
import com.tortevio.diarays.Utility.Utils;
import com.tortevio.diarays.Utility.WheelPicker.WheelPicker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Acts as its own keyboard listener for the on-screen keys, and as the API listener for the
 * price-list request started in callCalcDataAPI; the other requests use their own anonymous
 * listeners.
 */
public class CalculatorActivity extends AppCompatActivity implements KeyboardView.OnKeyboardActionListener, AppInterface.OnApiResponseObjectData {
    /*
     * Bind XML
     * */
    private Typeface typeFace;
    /**
     * Carat is the only free input that starts a table lookup. Rap price is filled from the table,
     * and your price, amount and exchange rate each recompute the others through their own
     * watchers.
     */
    private AppCompatEditText edtCarat, edtRapPriceCts, edtYourPriceCts, edtYourAmount, edtExchangeRate, edtExchangeAmt;
    private ProgressBar progressCalBar;
    /**
     * wpDisc steps the discount in whole percents and wpDiscDe in half percents. btnDisc shows one
     * and hides the other, and the watchers check which one is visible to know which list to
     * rebuild.
     */
    private WheelPicker wpShape, wpColor, wpClarity, wpDisc, wpDiscDe;
    /**
     * btnFoundStone's label doubles as state: its click does nothing while the label equals the
     * stoneNotFound string.
     */
    private AppCompatTextView btnFoundStone, btnReset, btnDisc;

    /*
     * Global Use
     * */
    private Utils utils;
    private AppApplication appApplication;
    private Activity activity = this;
    private AppCompatTextView txtActionBarTitle;
    private ArrayList<SearchDiaModel> arrShapeList = new ArrayList<>(),
            arrColorList = new ArrayList<>(), arrClarityList = new ArrayList<>();
    /**
     * arrayDiscTemp is cleared and refilled by both setDiscount and setDiscountPoint, then handed
     * to whichever wheel the caller fills.
     */
    private ArrayList<String> arrayShape, arrayColor, arrayClarity, arrayDisc, arrayDiscTemp;
    private ImageView ivBack;
    private KeyboardView keyboardView;
    private Keyboard keyboard;
    /**
     * getDisc is the current discount percent as text. It starts at -25.00 and returns there on
     * reset, is overwritten by both discount wheels and by the price and amount watchers, and is
     * parsed in getDataToCalculate. extPath stays empty in this class, so dataBasePath becomes
     * SD.db.
     */
    private String getDisc = "-25.00", dbVersion = "", dataBasePath = "",
            extPath = "", stockDate = "", pearDate = "";
    /**
     * getCtsValue is the parsed carat and getCtsValueTemp the size used for the table lookup. The
     * other values hold the last lookup's results and are zeroed when no row matches, when the
     * carat does not parse, and on reset.
     */
    private double getCtsValue = 0.00, getCtsValueTemp = 0.0,
            rapPrisePerCarat = 0.0, lessPricePerCarat = 0.0, disc = 0.0,
            pricePerCarat = 0.0, priceAmount = 0.0, rapAmount = 0.0;
    private SharedPreferences sharedPreferences;
    private RequestModel requestModel;
    /**
     * Carat size IDs returned with the last stone count, passed on to the stone search; emptied on
     * reset and on a failed count.
     */
    private String caratSizeIds = "";
    private SQLiteDatabase database;
    private DatabaseHelper databaseHelper;
    /**
     * Rows parsed from the downloaded price list; filled on the download's background thread and
     * read afterwards by storeData.
     */
    private List<DbBind> arrDiamondCalData;
    /**
     * Read from the launching intent; decides whether the found-stone button opens search results
     * or the login screen.
     */
    private AppEnum.CalcOpenType calcOpenType;
    /**
     * Set once the price, amount or exchange rate has been edited. While set, the discount lists
     * gain an entry holding the exact computed value; reset clears it.
     */
    private boolean flagPriceNAmtDisc = false;
    /**
     * Tally of changes after the decimal point in the carat field: -1 until a point is typed, 0
     * when a point is the last character, then incremented on each following change. The carat
     * watcher names its last parameter added, so count in its body means this field.
     */
    private int count = -1;

    /**
     * Called when the activity is first created.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        // initView must run first: everything below uses the views, utils and appApplication it
        // sets up.
        initView();

        // Null when the caller passed no extra; the found-stone button then takes the login path,
        // since only DASHBOARD leads to search results.
        calcOpenType = (AppEnum.CalcOpenType) getIntent().getSerializableExtra("calcOpenType");

        // Create the Keyboard
        keyboard = new Keyboard(activity, R.xml.symbols);
        keyboardView.setKeyboard(keyboard);
        // Do not show the preview balloons
        keyboardView.setEnabled(false);
        // Key presses from this view are handled by onKey in this class, which types into
        // whichever field has focus.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setVisibility(View.VISIBLE);
        // Install the key handler
        keyboardView.setOnKeyboardActionListener(this);

        // getResources().getFont exists from API 26; older versions load the same font through
        // ResourcesCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            typeFace = getResources().getFont(R.font.rubik_medium);
        } else {
            typeFace = ResourcesCompat.getFont(activity, R.font.rubik_medium);
        }

        // One vertical gradient shared by all five wheels, with the same color at both ends and a
        // second color on the two middle stops.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ContextCompat.getColor(activity, R.color.c_626262),
                        ContextCompat.getColor(activity, R.color.c_323232),
                        ContextCompat.getColor(activity, R.color.c_323232),
                        ContextCompat.getColor(activity, R.color.c_626262)});

        // setBackground needs API 16; below that the wheels keep their default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wpShape.setBackground(gradientDrawable);
            wpColor.setBackground(gradientDrawable);
            wpClarity.setBackground(gradientDrawable);
            wpDisc.setBackground(gradientDrawable);
            wpDiscDe.setBackground(gradientDrawable);
        }

        wpShape.setTypeface(typeFace);
        wpColor.setTypeface(typeFace);
        wpClarity.setTypeface(typeFace);
        wpDisc.setTypeface(typeFace);
        wpDiscDe.setTypeface(typeFace);

        wpShape.setSelectedItemTextColor(0xFF3999D7);
        wpColor.setSelectedItemTextColor(0xFF3999D7);
        wpClarity.setSelectedItemTextColor(0xFF3999D7);
        wpDisc.setSelectedItemTextColor(0xFF3999D7);
        wpDiscDe.setSelectedItemTextColor(0xFF3999D7);

        wpShape.setItemTextColor(0xFFFFFFFF);
        wpColor.setItemTextColor(0xFFFFFFFF);
        wpClarity.setItemTextColor(0xFFFFFFFF);
        wpDisc.setItemTextColor(0xFFFFFFFF);
        wpDiscDe.setItemTextColor(0xFFFFFFFF);

        // The request is asynchronous. Its callback runs later, reads sharedPreferences (assigned
        // on the next line) and creates databaseHelper, which every lookup in getDataToCalculate
        // uses.
        callCalcDataAPI();
        // Holds the price-list dates and database version, read in callCalcDataAPI and written in
        // onApiResponseObjectData.
        sharedPreferences = getSharedPreferences("saveDataInfo", Context.MODE_PRIVATE);

        /**
         * List Event Call
         * */
        wpShape.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position, String data) {
                // Every wheel listener clears focus first because the price and amount watchers
                // only react while their field has focus. This way the values getDataToCalculate
                // writes into those fields are not turned back into a discount.
                edtCarat.clearFocus();
                edtYourAmount.clearFocus();
                edtYourPriceCts.clearFocus();
                // No lookup runs until a carat is entered; the wheel's value is read when the
                // carat is next typed.
                if (!edtCarat.getText().toString().equals("")) {
                    getDataToCalculate(true, "Shape");
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });

        wpColor.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position, String data) {
                edtCarat.clearFocus();
                edtYourAmount.clearFocus();
                edtYourPriceCts.clearFocus();
                if (!edtCarat.getText().toString().equals("")) {
                    // Same flow as the shape wheel, with the new color read by getDataToCalculate.
                    getDataToCalculate(true, "Color");
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        wpClarity.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position, String data) {
                // Unlike the other wheels, this one also clears focus from the rap price field.
                edtCarat.clearFocus();
                edtRapPriceCts.clearFocus();
                edtYourAmount.clearFocus();
                edtYourPriceCts.clearFocus();
                if (!edtCarat.getText().toString().equals("")) {
                    getDataToCalculate(true, "Clarity");
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        wpDisc.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position, String data) {
                edtCarat.clearFocus();
                edtYourAmount.clearFocus();
                edtYourPriceCts.clearFocus();
                if (!edtCarat.getText().toString().equals("")) {
                    // The wheel's text becomes the discount used for the price. getDisc only
                    // changes while a carat is present, so a pick made with an empty carat is not
                    // kept.
                    getDisc = data;
                    getDataToCalculate(true, "Disc");
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        wpDiscDe.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position, String data) {
                edtCarat.clearFocus();
                edtYourAmount.clearFocus();
                edtYourPriceCts.clearFocus();
                if (!edtCarat.getText().toString().equals("")) {
                    // The half-step wheel feeds the same getDisc, so the last pick on either wheel
                    // is the one used.
                    getDisc = data;
                    getDataToCalculate(true, "Disc");
                }
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });


        /**
         * Text Change Listener Event
         * */

        /***
         * Carat input: cursor placement on touch, length limits and stone count
         */
        edtCarat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is set by hand because the listener returns true. That consumes the touch,
                // so the field's own handling, including the system keyboard, never runs; the soft
                // input is also kept hidden.
                edtCarat.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Places the cursor where the finger landed. A touch past the text's width puts it
                // at the end (offset 4 for 1.25), a touch inside the text puts it one before the
                // nearest offset, and offset 0 leaves the cursor where it was.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Layout layout = ((EditText) v).getLayout();
                    float x = event.getX() + edtCarat.getScrollX();
                    int offset = layout.getOffsetForHorizontal(0, x);
                    if (offset > 0)
                        if (x > layout.getLineMax(0))
                            edtCarat.setSelection(offset);     // touch was at end of text
                        else
                            edtCarat.setSelection(offset - 1);
                }
                return true;
            }
        });

        btnDisc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // The label tells which wheel is showing. Each switch rebuilds the target wheel's
                // list around the current getDisc, so the selected discount carries over; for
                // example -25.00 stays selected on the half-step wheel.
                if (btnDisc.getText().toString().equalsIgnoreCase(getResources().getString(R.string.x1))) {
                    btnDisc.setText(getResources().getString(R.string.x05));
                    setDiscountPoint(-99, 99, utils.setTwoPointFormatter(getDisc));
                    wpDisc.setVisibility(View.GONE);
                    wpDiscDe.setVisibility(View.VISIBLE);
                } else {
                    btnDisc.setText(getResources().getString(R.string.x1));
                    setDiscount(-99, 99, utils.setTwoPointFormatter(getDisc));
                    wpDisc.setVisibility(View.VISIBLE);
                    wpDiscDe.setVisibility(View.GONE);
                }
            }
        });

        // The carat watcher has two jobs: onTextChanged caps the text's length, and
        // afterTextChanged parses the carat and runs the lookup.
        edtCarat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int added) {
                // The length cap is recomputed on every change. Each setFilters call replaces the
                // previous filter, so the last one set in a pass is the one that applies.
                try {
                    if (s.length() > 0) {
                        final String getStr = edtCarat.getText().toString();

                        // A new key listener is installed on every change. On a delete key event
                        // it decrements count and lifts the cap to 100 characters until the next
                        // change sets it again.
                        edtCarat.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_DEL) {
                                    count--;
                                    InputFilter[] FilterArray = new InputFilter[1];
                                    FilterArray[0] = new InputFilter.LengthFilter(100);
                                    edtCarat.setFilters(FilterArray);
                                }
                                return false;
                            }
                        });

                        // A point as the last character restarts the decimal tally at 0.
                        if (getStr.charAt(s.length() - 1) == '.') {
                            count = 0;
                        }

                        // When the tally reaches 2 the cap is set to the current length; the
                        // branches below then set the filter again in the same pass.
                        if (count >= 0) {
                            if (count == 2) {
                                InputFilter[] FilterArray = new InputFilter[1];
                                FilterArray[0] = new InputFilter.LengthFilter((s.length()));
                                edtCarat.setFilters(FilterArray);
                            }
                            count++;
                        }

                        String value;
                        // Negative input starting with a bare point is capped at four characters,
                        // as in -.25.
                        if (edtCarat.getText().toString().trim().startsWith("-.")) {
                            InputFilter[] FilterArray = new InputFilter[1];
                            FilterArray[0] = new InputFilter.LengthFilter(4);
                            edtCarat.setFilters(FilterArray);
                        } else if (edtCarat.getText().toString().trim().startsWith("-")) {
                            // Negative input with a whole part: with a point the cap is six, as in
                            // -12.50, or five when the first four characters do not end in a
                            // point, as in -1.25. Without a point, a fourth character is deleted,
                            // so the whole part keeps at most two digits, e.g. -123 becomes -12.
                            InputFilter[] FilterArray = new InputFilter[1];
                            FilterArray[0] = new InputFilter.LengthFilter(4);
                            edtCarat.setFilters(FilterArray);
                            if (edtCarat.getText().toString().trim().contains(".")) {
                                InputFilter[] FilterArray1 = new InputFilter[1];
                                FilterArray1[0] = new InputFilter.LengthFilter(6);
                                edtCarat.setFilters(FilterArray1);

                                value = edtCarat.getText().toString().trim();
                                if (edtCarat.getText().toString().trim().length() > 4) {
                                    value = value.substring(0, 4);
                                    if (!value.endsWith(".")) {
                                        InputFilter[] FilterArray2 = new InputFilter[1];
                                        FilterArray2[0] = new InputFilter.LengthFilter(5);
                                        edtCarat.setFilters(FilterArray2);
                                    }
                                }
                            } else {
                                if (edtCarat.getText().toString().length() <= 3) {
                                    InputFilter[] FilterArray2 = new InputFilter[1];
                                    FilterArray2[0] = new InputFilter.LengthFilter(4);
                                    edtCarat.setFilters(FilterArray2);
                                } else {
                                    int len = edtCarat.getText().length();
                                    InputFilter[] FilterArray1 = new InputFilter[1];
                                    FilterArray1[0] = new InputFilter.LengthFilter(3);
                                    edtCarat.setFilters(FilterArray1);
                                    // Deleting changes the text again, so this watcher runs once
                                    // more on the shortened value and sets the cap back.
                                    edtCarat.getText().delete(len - 1, len);
                                }
                            }
                        } else {
                            // Positive input follows the same pattern, one character shorter: .25
                            // is capped at three, 12.50 at five and 1.25 at four. A third whole
                            // digit is removed, so 123 becomes 12.
                            InputFilter[] FilterArray = new InputFilter[1];
                            FilterArray[0] = new InputFilter.LengthFilter(3);
                            edtCarat.setFilters(FilterArray);
                            if (edtCarat.getText().toString().trim().contains(".")) {

                                if (edtCarat.getText().toString().trim().startsWith(".")) {
                                    InputFilter[] FilterArray2 = new InputFilter[1];
                                    FilterArray2[0] = new InputFilter.LengthFilter(3);
                                    edtCarat.setFilters(FilterArray2);
                                } else {
                                    InputFilter[] FilterArray1 = new InputFilter[1];
                                    FilterArray1[0] = new InputFilter.LengthFilter(5);
                                    edtCarat.setFilters(FilterArray1);

                                    value = edtCarat.getText().toString().trim();
                                    if (edtCarat.getText().toString().trim().length() > 3) {
                                        value = value.substring(0, 3);
                                        if (!value.endsWith(".")) {
                                            InputFilter[] FilterArray2 = new InputFilter[1];
                                            FilterArray2[0] = new InputFilter.LengthFilter(4);
                                            edtCarat.setFilters(FilterArray2);
                                        }
                                    }
                                }
                            } else {

                                if (edtCarat.getText().toString().length() <= 2) {
                                    InputFilter[] FilterArray2 = new InputFilter[1];
                                    FilterArray2[0] = new InputFilter.LengthFilter(3);
                                    edtCarat.setFilters(FilterArray2);
                                } else {
                                    int len = edtCarat.getText().length();
                                    InputFilter[] FilterArray1 = new InputFilter[1];
                                    FilterArray1[0] = new InputFilter.LengthFilter(2);
                                    edtCarat.setFilters(FilterArray1);
                                    edtCarat.getText().delete(len - 1, len);
                                }
                            }
                        }
                    }
                } catch (Exception pE) {
                    pE.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only typing in the carat field starts a lookup; setText calls made while another
                // field has focus do nothing here.
                if (getCurrentFocus() == edtCarat) {
                    try {
                        if (s.length() > 0) {
                            // Text that is not a number, such as a lone - or ., throws here and
                            // lands in the catch below; getDataToCalculate catches its own errors,
                            // so they never reach it.
                            getCtsValue = Double.parseDouble("" + s);
                            getDataToCalculate(true, "Carat");
                        } else {
                            // An emptied field zeroes the shown values and resets the rate. The
                            // stored result fields and the enabled state of the inputs are left as
                            // they were.
                            edtRapPriceCts.setText("0.00");
                            edtYourAmount.setText("0.00");
                            edtYourPriceCts.setText("0.00");
                            edtExchangeRate.setText("1");
                            edtExchangeAmt.setText("0.00");
                            btnFoundStone.setText(getResources().getString(R.string.stoneNotFound));
                        }
                    } catch (Exception pE) {
                        // Puts the dependent inputs back into their disabled start state and
                        // zeroes every result; getDataToCalculate enables them again once a carat
                        // parses.
                        wpDisc.setEnabled(false);
                        wpDiscDe.setEnabled(false);
                        edtYourPriceCts.setEnabled(false);
                        edtYourAmount.setEnabled(false);
                        edtExchangeRate.setEnabled(false);
                        rapPrisePerCarat = 0.0;
                        lessPricePerCarat = 0.0;
                        disc = 0.0;
                        pricePerCarat = 0.0;
                        priceAmount = 0.0;
                        rapAmount = 0.0;
                        edtRapPriceCts.setText("0.00");
                        edtYourAmount.setText("0.00");
                        edtYourPriceCts.setText("0.00");
                        edtExchangeRate.setText("1");
                        edtExchangeAmt.setText("0.00");
                        btnFoundStone.setText(getResources().getString(R.string.stoneNotFound));
                    }
                }
            }
        });

        // Price Cts text change
        edtYourPriceCts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same touch handling as the carat field: focus set by hand, system keyboard kept
                // hidden, cursor placed at the touch.
                edtYourPriceCts.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Layout layout = ((EditText) v).getLayout();
                    float x = event.getX() + edtYourPriceCts.getScrollX();
                    int offset = layout.getOffsetForHorizontal(0, x);
                    if (offset > 0)
                        if (x > layout.getLineMax(0))
                            edtYourPriceCts.setSelection(offset);     // touch was at end of text
                        else
                            edtYourPriceCts.setSelection(offset - 1);
                }
                return true;
            }
        });

        edtYourAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same touch handling as the carat field, for the amount.
                edtYourAmount.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Layout layout = ((EditText) v).getLayout();
                    float x = event.getX() + edtYourAmount.getScrollX();
                    int offset = layout.getOffsetForHorizontal(0, x);
                    if (offset > 0)
                        if (x > layout.getLineMax(0))
                            edtYourAmount.setSelection(offset);     // touch was at end of text
                        else
                            edtYourAmount.setSelection(offset - 1);
                }
                return true;
            }
        });

        edtExchangeRate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same touch handling as the carat field, for the exchange rate.
                edtExchangeRate.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Layout layout = ((EditText) v).getLayout();
                    float x = event.getX() + edtExchangeRate.getScrollX();
                    int offset = layout.getOffsetForHorizontal(0, x);
                    if (offset > 0)
                        if (x > layout.getLineMax(0))
                            edtExchangeRate.setSelection(offset);     // touch was at end of text
                        else
                            edtExchangeRate.setSelection(offset - 1);
                }
                return true;
            }
        });

        // Reverse path: a typed price per carat gives the amount, the exchange amount and a
        // discount, and the visible discount wheel is rebuilt to show that discount.
        edtYourPriceCts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only user edits in this field run the reverse calculation, so values written by
                // getDataToCalculate are not fed back.
                if (getCurrentFocus() == edtYourPriceCts) {
                    try {
                        // Nothing happens until both the typed price and a rap price are present.
                        if (utils.isEmpty(utils.getEdtVal(edtYourPriceCts)) || utils.isEmpty(utils.getEdtVal(edtRapPriceCts))) {
                            return;
                        }
                        double cts = Double.parseDouble(edtYourPriceCts.getText().toString().replace(",", ""));
                        double rap = Double.parseDouble(edtRapPriceCts.getText().toString().replace(",", ""));
                        // The amount uses the typed carat, and the discount is the percent
                        // difference from the rap price. With rap 5000, price 4000 and 1.5 carats,
                        // the amount is 6000 and the discount -20.00.
                        double amount = cts * getCtsValue;
                        double discount = ((cts - rap) / rap) * 100;
                        // The discount is held between -100 and 1000. A positive price over a rap
                        // price of 0.00 gives an infinite ratio, which becomes 1000.
                        if (discount < -100) {
                            discount = -100.0;
                        } else if (discount > 1000) {
                            discount = 1000.0;
                        }
                        edtYourAmount.setText(utils.setDecimalFormatterCalc(String.valueOf(amount)));
                        double exchangeAmount = amount * Double.parseDouble(edtExchangeRate.getText().toString());
                        edtExchangeAmt.setText(utils.setDecimalFormatterCalc(String.valueOf(exchangeAmount)));
                        // From here on, the discount lists include the exact computed value.
                        flagPriceNAmtDisc = true;
                        // The visible wheel gets the new value: the whole-percent list as
                        // computed, the half-step list after rounding.
                        if (wpDisc.getVisibility() == View.VISIBLE) {
                            setDiscount(-99, 99, String.format(Locale.US, "%.2f", discount));
                        } else {
                            // (round(d) × 0.5) × 2 equals round(d), so the value is rounded to a
                            // whole percent: -20.4 gives -20.00 and -20.6 gives -21.00.
                            discount = ((double) Math.round(discount) * 0.50) * 2;
                            setDiscountPoint(-99, 99, String.format(Locale.US, "%.2f", discount));
                        }
                        // Formatted with Locale.US so the decimal separator is a point, which
                        // Double.parseDouble in getDataToCalculate reads back whatever the device
                        // locale.
                        getDisc = String.format(Locale.US, "%.2f", discount);
                    } catch (Exception pE) {
                        pE.printStackTrace();
                    }
                }
            }
        });

        // Your Amt text change
        edtYourAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the price watcher: here the price per carat is derived from the typed
                // amount.
                if (getCurrentFocus() == edtYourAmount) {
                    try {
                        if (utils.isEmpty(utils.getEdtVal(edtRapPriceCts)) || utils.isEmpty(utils.getEdtVal(edtYourAmount))) {
                            return;
                        }
                        double price = Double.parseDouble(edtRapPriceCts.getText().toString().replace(",", ""));
                        double amount = Double.parseDouble(edtYourAmount.getText().toString().replace(",", ""));
                        // With rap 5000, amount 6000 and 1.5 carats, the price is 4000.00 and the
                        // discount -20.00. A carat of 0 with a positive amount makes the price
                        // infinite, which clamps the discount to 1000.
                        double getPriceCts = amount / getCtsValue;
                        double getDiscount = ((getPriceCts - price) / price) * 100;
                        double exchangeAmount = amount * Double.parseDouble(edtExchangeRate.getText().toString());
                        if (getDiscount < -100) {
                            getDiscount = -100.0;
                        } else if (getDiscount > 1000) {
                            getDiscount = 1000.0;
                        }
                        edtYourPriceCts.setText(utils.setDecimalFormatterCalc(String.valueOf(getPriceCts)));
                        edtExchangeAmt.setText(utils.setDecimalFormatterCalc(String.valueOf(exchangeAmount)));
                        flagPriceNAmtDisc = true;
                        if (wpDisc.getVisibility() == View.VISIBLE) {
                            setDiscount(-99, 99, String.format(Locale.US, "%.2f", getDiscount));
                        } else {
                            // Same whole-percent rounding as in the price watcher.
                            getDiscount = ((double) Math.round(getDiscount) * 0.50) * 2;
                            setDiscountPoint(-99, 99, String.format(Locale.US, "%.2f", getDiscount));
                        }
                        getDisc = String.format(Locale.US, "%.2f", getDiscount);
                    } catch (Exception pE) {
                        pE.printStackTrace();
                    }
                }
            }
        });

        //Exchange Rate change
        edtExchangeRate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View pView, boolean pHasFocus) {
                // An emptied or zero rate is put back to 1 once the field loses focus, so later
                // multiplications have a rate to use.
                if (!pHasFocus) {
                    if (utils.isEmptyZero(utils.getEdtVal(edtExchangeRate))) {
                        edtExchangeRate.setText("1");
                    }
                }
            }
        });

        edtExchangeRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!utils.isEmpty(utils.getEdtVal(edtExchangeRate))) {
                    // This watcher runs on every change and is not gated on focus, so it also runs
                    // when reset sets the rate to "1". An empty amount or a lone "." as the rate
                    // leaves the exchange amount as it was.
                    try {
                        double amount = Double.parseDouble(edtYourAmount.getText().toString().replace(",", ""));
                        double rate = Double.parseDouble(edtExchangeRate.getText().toString());
                        // Example: an amount of 5625 with a rate of 0 still shows 5625, because a
                        // zero rate counts as 1.
                        double exchangeAmount = amount * (rate == 0.0 ? 1.0 : rate);
                        edtExchangeAmt.setText(utils.setDecimalFormatterCalc(String.valueOf(exchangeAmount)));
                        flagPriceNAmtDisc = true;
                    } catch (Exception pE) {
                        pE.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset rebuilds the discount state from scratch: fresh lists, the parsed rows
                // dropped, and the application's isFromCalc flag cleared.
                arrayDisc = new ArrayList<>();
                arrayDiscTemp = new ArrayList<>();
                arrDiamondCalData = new ArrayList<>();
                appApplication.isFromCalc = false;
                edtCarat.setText("");
                edtRapPriceCts.setText("0.00");
                edtYourPriceCts.setText("0.00");
                edtYourAmount.setText("0.00");
                // This setText fires the rate watcher, which recomputes the exchange amount from
                // the amount just set to 0.00.
                edtExchangeRate.setText("1");
                edtExchangeAmt.setText("0.00");
                edtCarat.requestFocus();
                edtYourAmount.clearFocus();
                edtYourPriceCts.clearFocus();
                edtExchangeRate.clearFocus();
                wpDiscDe.setVisibility(View.GONE);
                wpDisc.setVisibility(View.VISIBLE);
                wpDisc.setSelectedItemPosition(0);
                if (progressCalBar.getVisibility() == View.VISIBLE) {
                    progressCalBar.setVisibility(View.GONE);
                }
                // 199 entries, from -99 to 99; getDisc goes back to -25.00 and is selected in the
                // rebuilt list.
                for (int i = -99; i <= 99; i++) {
                    arrayDisc.add(utils.setTwoPointFormatter(String.valueOf(i)) + "");
                }

                wpDisc.getData().clear();
                getDisc = "-25.00";
                wpDisc.setData(arrayDisc);
                Collections.reverse(arrayDisc);
                wpDisc.setSelectedItem(getDisc);
                wpDisc.setCyclic(true);
                wpShape.setSelectedItemPosition(0);
                wpColor.setSelectedItemPosition(0);
                arrayColor = new ArrayList<>();
                wpClarity.setSelectedItemPosition(0);
                // Stored results are zeroed, and the not-found label also makes the found-stone
                // button inert until a new count arrives.
                caratSizeIds = "";
                rapPrisePerCarat = 0.0;
                lessPricePerCarat = 0.0;
                disc = 0.0;
                pricePerCarat = 0.0;
                priceAmount = 0.0;
                rapAmount = 0.0;
                flagPriceNAmtDisc = false;
                btnFoundStone.setText(getResources().getString(R.string.stoneNotFound));
            }
        });

        btnFoundStone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only after a count above zero has replaced the label.
                if (!btnFoundStone.getText().toString().equalsIgnoreCase(getResources().getString(R.string.stoneNotFound))) {
                    // Opened from the dashboard: a full search request built from the picks goes
                    // into the application object, and navigation moves to search results.
                    // Otherwise the picks and carat size IDs are stored there, isFromCalc is set,
                    // and the login screen opens.
                    if (calcOpenType == AppEnum.CalcOpenType.DASHBOARD) {
                        appApplication.requestModel = dataModel();
                        utils.navBack(activity, AppEnum.NavigationType.SEARCH_RESULT, false);
                    } else {
                        appApplication.isFromCalc = true;
                        appApplication.shapeList = wpShape.getSelectedItem();
                        appApplication.caratSizeIds = caratSizeIds + "";
                        appApplication.colorList = wpColor.getSelectedItem();
                        appApplication.clarityList = wpClarity.getSelectedItem();
                        startActivity(new Intent(activity, LoginActivity.class));
                    }
                }
            }
        });
    }

    /*
     * Get Diamond Record Data From DB-
     * */
    private void getDataToCalculate(boolean isStone, String pCalFor) {
        // Reads the pickers and carat, looks up the per-carat price, and writes rap price, your
        // price, amount and exchange amount. Any failure, including a helper not yet created, is
        // printed and the screen is left as it was.
        try {
            String shape = "ROUND";
            // Inputs that depend on a carat stay disabled from callCalcDataAPI until a carat is
            // present.
            if (!edtCarat.getText().toString().equals("")) {
                wpDisc.setEnabled(true);
                wpDiscDe.setEnabled(true);
                edtYourPriceCts.setEnabled(true);
                edtYourAmount.setEnabled(true);
                edtExchangeRate.setEnabled(true);
            }
            // Picked values are mapped to table keys: any shape but ROUND uses PEAR, clarity FL
            // uses IF, and color N uses M.
            if (wpShape.getSelectedItem().equalsIgnoreCase("ROUND")) {
                shape = "ROUND";
            } else {
                shape = "PEAR";
            }
            String clarity;
            if (wpClarity.getSelectedItem().equalsIgnoreCase("FL")) {
                clarity = "IF";
            } else {
                clarity = wpClarity.getSelectedItem();
            }
            String color;
            if (wpColor.getSelectedItem().equalsIgnoreCase("N")) {
                color = "M";
            } else {
                color = wpColor.getSelectedItem();
            }
            // Lookup size: above 10 uses 10, between 5 and 10 exclusive uses 5, anything else as
            // typed. So 12 gives 10, 7.5 gives 5, 10 gives 10 and 3 gives 3. Only the lookup uses
            // this; the amounts use the typed carat.
            if (getCtsValue > 10) {
                getCtsValueTemp = 10;
            } else if (getCtsValue > 5 && getCtsValue < 10) {
                getCtsValueTemp = 5;
            } else {
                getCtsValueTemp = getCtsValue;
            }
            // A writable handle is fetched on every lookup.
            database = databaseHelper.getWritableDatabase();
            // Shape, color and clarity are bound as arguments. The size is concatenated as a
            // number and must fall inside the row's FromSize to ToSize range, both ends included.
            String selectRapDate = "SELECT * FROM " + databaseHelper.TABLE_NAME + " WHERE " + databaseHelper.SHAPE + " = ? AND " + databaseHelper.COLOR + " = ?  AND " + databaseHelper.FROMSIZE + " <= " + getCtsValueTemp + " AND " + databaseHelper.TOSIZE + " >= " + getCtsValueTemp + " AND " + databaseHelper.CLARITY + " = ?";
            Cursor cursor = database.rawQuery(selectRapDate, new String[]{shape, color, clarity});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // If several rows match, the loop leaves the last row's Value in
                    // rapPrisePerCarat.
                    if (cursor.moveToFirst()) {
                        do {
                            rapPrisePerCarat = cursor.getDouble(cursor.getColumnIndex("Value"));
                            cursor.getString(cursor.getColumnIndex("FromSize"));
                            cursor.getString(cursor.getColumnIndex("ToSize"));
                        } while (cursor.moveToNext());
                    }
                    // Worked example: rap 5000 per carat, discount -25 and 1.5 carats give less
                    // -1250, price 3750 per carat, amount 5625 and rap amount 7500.
                    disc = Double.parseDouble(getDisc);
                    lessPricePerCarat = (disc / 100) * rapPrisePerCarat;
                    pricePerCarat = rapPrisePerCarat + lessPricePerCarat;
                    rapAmount = rapPrisePerCarat * getCtsValue;
                    priceAmount = pricePerCarat * getCtsValue;
                    edtRapPriceCts.setText(utils.setDecimalFormatterCalc(String.valueOf(rapPrisePerCarat)) + "");
                    edtYourPriceCts.setText(utils.setDecimalFormatterCalc(String.valueOf(pricePerCarat)) + "");
                    edtYourAmount.setText(utils.setDecimalFormatterCalc(String.valueOf(priceAmount)) + "");
                    // The exchange amount is computed from the amount text just written, so it
                    // follows the formatted value rather than priceAmount.
                    double exc = Double.parseDouble(edtYourAmount.getText().toString().replace(",", "")) * Double.parseDouble(edtExchangeRate.getText().toString());
                    edtExchangeAmt.setText(utils.setDecimalFormatterCalc(String.valueOf(exc)));
                } else {
                    // With no matching row the results are zeroed, while the exchange amount keeps
                    // its last value.
                    edtRapPriceCts.setText("0.00");
                    edtYourPriceCts.setText("0.00");
                    edtYourAmount.setText("0.00");
                    rapPrisePerCarat = 0.0;
                    lessPricePerCarat = 0.0;
                    disc = 0.0;
                    pricePerCarat = 0.0;
                    priceAmount = 0.0;
                    rapAmount = 0.0;
                }
            }
            // Every caller here passes true, so each lookup is followed by a server count, with
            // the spinner shown until it answers.
            if (isStone) {
                progressCalBar.setVisibility(View.VISIBLE);
                callStoneCount(pCalFor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * Calculator Stone Count Call API
     */
    public void callStoneCount(String ifFrom) {
        // A separate request object, so the shared requestModel used by callCalcDataAPI and
        // dataModel is left alone.
        RequestModel requestModel2 = new RequestModel();
        // The count uses the picker values as shown, not the table keys mapped in
        // getDataToCalculate, and the typed carat rather than the lookup size.
        requestModel2.setShape(wpShape.getSelectedItem());
        requestModel2.setColor(wpColor.getSelectedItem());
        requestModel2.setClarity(wpClarity.getSelectedItem());
        requestModel2.setWeight(String.valueOf(getCtsValue));
        new AppServiceObjectAsync(activity, requestModel2, AppEnum.ServiceCallType.STOCK_SEARCH_RAP_COUNT, false, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                // A count of 0 keeps the not-found label, which leaves the found-stone button
                // inert; the returned IDs are stored either way.
                String stoneCount = String.valueOf(responseObjectModel.getResult().getCount());
                caratSizeIds = responseObjectModel.getResult().getCaratsizeIds();
                if (!stoneCount.equals("0")) {
                    btnFoundStone.setText(stoneCount + " " + getResources().getString(R.string.stoneFound));
                } else {
                    btnFoundStone.setText(getResources().getString(R.string.stoneNotFound));
                }
                progressCalBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String pResponseMessage) {
                // A failed count leaves no earlier count or carat size IDs to search with.
                caratSizeIds = "";
                btnFoundStone.setText(getResources().getString(R.string.stoneNotFound));
                progressCalBar.setVisibility(View.GONE);
            }
        });
    }

    /***
     * API call to fill the shape, color and clarity pickers
     */
    private void callCalcDataAPI() {
        // The answer fills the three pickers, opens the local price list, and, when online,
        // requests the price list using the stored dates.
        requestModel = new RequestModel();
        new AppServiceObjectAsync(this, requestModel, AppEnum.ServiceCallType.CALC_DETAIL, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel pResponseObjectModel) {
                // Every list is replaced rather than cleared, so a repeated response starts fresh.
                arrShapeList = new ArrayList<>();
                arrColorList = new ArrayList<>();
                arrClarityList = new ArrayList<>();
                arrayShape = new ArrayList<>();
                arrayColor = new ArrayList<>();
                arrayClarity = new ArrayList<>();
                arrayDisc = new ArrayList<>();
                arrayDiscTemp = new ArrayList<>();
                arrDiamondCalData = new ArrayList<>();

                // Each picker shows the display names in the order the server sent them.
                arrShapeList.addAll(pResponseObjectModel.getResult().get_shapeList());
                arrColorList.addAll(pResponseObjectModel.getResult().get_colorList());
                arrClarityList.addAll(pResponseObjectModel.getResult().get_clarityList());

                for (int i = 0; i < arrShapeList.size(); i++) {
                    arrayShape.add(arrShapeList.get(i).getDisplayName());
                }
                wpShape.setData(arrayShape);

                for (int i = 0; i < arrColorList.size(); i++) {
                    arrayColor.add(arrColorList.get(i).getDisplayName());
                }
                wpColor.setData(arrayColor);

                for (int i = 0; i < arrClarityList.size(); i++) {
                    arrayClarity.add(arrClarityList.get(i).getDisplayName());
                }
                wpClarity.setData(arrayClarity);
                wpDisc.setCyclic(true);
                // Discount, price, amount and rate stay disabled until getDataToCalculate sees a
                // carat. The discount list starts as the plain -99 to 99 steps with -25.00
                // selected, since flagPriceNAmtDisc is still false.
                wpDisc.setEnabled(false);
                edtYourPriceCts.setEnabled(false);
                edtYourAmount.setEnabled(false);
                edtExchangeRate.setEnabled(false);
                setDiscount(-99, 99, "-25.00");
                try {
                    /*
                     * Read the saved database version and rap dates, and build the database path
                     * */
                    dbVersion = sharedPreferences.getString("dataBaseVer", null);
                    // Each key may be missing, which gives null.
                    stockDate = sharedPreferences.getString("stockDate", null);
                    pearDate = sharedPreferences.getString("pearDate", null);
                    dataBasePath = extPath.equals("") ? "SD.db" : extPath + "/SD.db";
                } catch (Exception pE) {

                }

                // The stored price list is opened whether or not the device is online, so the
                // lookups use it while offline.
                databaseHelper = new DatabaseHelper(activity, dataBasePath, null, 1);
                if (utils.checkInternetConnection(activity)) {
                    // With no stored dates, a fixed timestamp is sent for both; otherwise the
                    // stored dates are sent. Either way the answer arrives in
                    // onApiResponseObjectData in this class.
                    if (utils.isEmpty(stockDate) && utils.isEmpty(pearDate)) {
                        stockDate = "1901-01-01T05:55:41.702Z";
                        pearDate = "1901-01-01T05:55:41.702Z";
                        requestModel = new RequestModel();
                        requestModel.setRoundDate(stockDate);
                        requestModel.setPearDate(pearDate);
                        requestModel.setXml(true);
                        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.RAP_PRICE_LIST, true, CalculatorActivity.this);
                    } else {
                        database = databaseHelper.getWritableDatabase();
                        String selectQuery = "select * from RapDetails";
                        database.rawQuery(selectQuery, null);
                        requestModel = new RequestModel();
                        requestModel.setRoundDate(stockDate);
                        requestModel.setPearDate(pearDate);
                        requestModel.setXml(true);
                        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.RAP_PRICE_LIST, true, CalculatorActivity.this);
                    }
                }
            }

            @Override
            public void onError(String pResponseMessage) {
            }
        });
    }

    /**
     * Discount %
     */
    private void setDiscount(int st, int end, String value) {
        // Builds a whole-step list from st to end. While flagPriceNAmtDisc is set, value is placed
        // just before the first step not below it: for -20.37 the list runs …, -21.00, -20.37,
        // -20.00, …. A value above end goes last, and one below st goes first.
        arrayDiscTemp.clear();
        if (flagPriceNAmtDisc) {
            boolean flagValue = true;
            for (int i = st; i <= end; i++) {
                if (Double.parseDouble(value) <= Double.parseDouble(utils.setTwoPointFormatter(String.valueOf(i)))) {
                    if (flagValue) {
                        arrayDiscTemp.add(value);
                        flagValue = false;
                    }
                    arrayDiscTemp.add(utils.setTwoPointFormatter(String.valueOf(i)));
                } else {
                    arrayDiscTemp.add(utils.setTwoPointFormatter(String.valueOf(i)));
                }
            }
            if (flagValue) {
                arrayDiscTemp.add(value);
            }
        } else {
            // Without the flag it is 199 plain steps, -99.00 to 99.00, each formatted with
            // Locale.US.
            for (int i = st; i <= end; i++) {
                arrayDiscTemp.add(String.format(Locale.US, "%.2f", Double.parseDouble(String.valueOf(i))));
            }
        }
        wpDisc.setData(arrayDiscTemp);
        Collections.reverse(arrayDiscTemp);
        wpDisc.setCyclic(true);
        wpDisc.setSelectedItem(value);
    }

    /**
     * Discount With .5 Points
     */
    private void setDiscountPoint(double st, double end, String value) {
        // Same layout with half steps: 397 entries from -99.00 to 99.00. A step of 0.5 is exact in
        // binary, so the loop variable reaches 99 without drift.
        arrayDiscTemp.clear();
        Double step = 0.5;
        if (!flagPriceNAmtDisc) {
            for (double i = st; i <= end; i += step) {
                arrayDiscTemp.add(String.format(Locale.US, "%.2f", (Double.parseDouble(String.valueOf(i)))) + "");
            }
        } else {
            boolean flagValue = true;
            for (double i = st; i <= end; i += step) {
                // With the flag set, value is inserted before the first half step not below it,
                // exactly as in setDiscount.
                if (Double.parseDouble(value) <= Double.parseDouble(utils.setTwoPointFormatter(String.valueOf(i)))) {
                    if (flagValue) {
                        arrayDiscTemp.add(value);
                        flagValue = false;
                    }
                    arrayDiscTemp.add(utils.setTwoPointFormatter(String.valueOf(i)));
                } else {
                    arrayDiscTemp.add(utils.setTwoPointFormatter(String.valueOf(i)));
                }
            }
            if (flagValue) {
                arrayDiscTemp.add(value);
            }
        }
        wpDiscDe.setData(arrayDiscTemp);
        Collections.reverse(arrayDiscTemp);
        wpDiscDe.setCyclic(true);
        wpDiscDe.setSelectedItem(value);
    }


    /**
     * The toolbar title comes from a string resource, and the back icon runs the same path as the
     * system back key.
     */
    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtActionBarTitle = findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.diamondCalculator));

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Creates utils and appApplication before anything else uses them; onResume re-creates either
     * one if it is null.
     */
    private void initView() {
        utils = new Utils();
        appApplication = (AppApplication) getApplication();
        setActionBar();
        edtCarat = findViewById(R.id.edtCarat);
        edtRapPriceCts = findViewById(R.id.edtRapPriceCts);
        edtYourPriceCts = findViewById(R.id.edtYourPriceCts);
        edtYourAmount = findViewById(R.id.edtYourAmount);
        edtExchangeRate = findViewById(R.id.edtExchangeRate);
        edtExchangeAmt = findViewById(R.id.edtExchangeAmt);

        wpShape = findViewById(R.id.wpShape);
        wpColor = findViewById(R.id.wpColor);
        wpClarity = findViewById(R.id.wpClarity);
        wpDisc = findViewById(R.id.wpDisc);
        wpDiscDe = findViewById(R.id.wpDiscDe);
        keyboardView = findViewById(R.id.keyboardView);
        btnFoundStone = findViewById(R.id.btnFoundStone);
        progressCalBar = findViewById(R.id.progressCalBar);
        btnReset = findViewById(R.id.btnReset);
        btnDisc = findViewById(R.id.btnDisc);

        /*Set Filter for Price C and Amount
         * */
        edtYourPriceCts.addTextChangedListener(new DecimalfilterSize(edtYourPriceCts, activity));
        edtYourAmount.addTextChangedListener(new DecimalfilterSize(edtYourAmount, activity));

        // Starts false on each open; only the found-stone button's login path sets it to true.
        appApplication.isFromCalc = false;
        // Each button gets rounded corners with a 5dp radius from resources and its own fill
        // color.
        new ViewCorner().setCorner(btnFoundStone, getResources().getColor(R.color.colorPrimary), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
        new ViewCorner().setCorner(btnReset, getResources().getColor(R.color.c_DA701A), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
        new ViewCorner().setCorner(btnDisc, getResources().getColor(R.color.c_4F4F4F), getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        try {

            // Types into whichever view has focus. If that view is not an EditText, or nothing has
            // focus, the cast or the call throws and the catch drops the key.
            EditText edittext = (EditText) (getWindow().getCurrentFocus());
            Editable editable = edittext.getText();
            int start = edittext.getSelectionStart();
            // Delete removes the character before the cursor; at the start of the text it moves
            // focus to the field on the left instead.
            if (primaryCode == Keyboard.KEYCODE_DELETE) {// Delete
                View focusView = edittext.focusSearch(View.FOCUS_LEFT);
                if (editable != null && start > 0)
                    editable.delete(start - 1, start); // Delete the character
                else if (focusView != null)
                    focusView.requestFocus();
            } else {
                // Any other key inserts its code as one character at the cursor, so each key's
                // code is the character it types.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only onKey is used from the keyboard listener; presses, text and swipes do nothing.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are dropped on destroy; they stay set while paused, for the callbacks of
        // requests still running.
        utils = null;
        appApplication = null;
    }

    /**
     * Restores utils and appApplication if they are null before the screen is used again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            appApplication = (AppApplication) getApplication();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Listener for the price-list request started in callCalcDataAPI.
     */
    @Override
    public void onApiResponseObjectData(ResponseObjectModel pResponseObjectModel) {
        try {
            // A null result is ignored. Otherwise the returned round and pear dates are saved for
            // the next request, even when no file path is given.
            if (pResponseObjectModel.getResult() != null) {

                String roundDate = pResponseObjectModel.getResult().getRoundDate();
                String pearDate = pResponseObjectModel.getResult().getPearDate();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("stockDate", roundDate);
                editor.putString("pearDate", pearDate);
                String filePath = pResponseObjectModel.getResult().get_filePath();
                // Only a file path starts the download. The rows parsed earlier are cleared first
                // so the new list is not appended to them.
                if (!utils.isEmpty(filePath)) {
                    editor.putString("dataBaseVer", "1");
                    /**
                     * Download and parse the rap price list
                     */
                    arrDiamondCalData.clear();
                    new getXmlFileToData().execute(filePath);
                }
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures of the price-list request only show the server's message.
     */
    @Override
    public void onError(String pResponseMessage) {
        utils.toastView(activity, pResponseMessage);
    }


    /**
     * Quotes one field for SQL: sqlEscapeString wraps it in single quotes and doubles any inner
     * ones, and the leading comma joins it to the previous field. String.valueOf turns a null
     * field into the text null.
     */
    private String getStringAppendQuote(String pStr) {
        return "," + DatabaseUtils.sqlEscapeString(String.valueOf(pStr));
    }

    /**
     * Builds the search used on the dashboard path: the three picks plus the carat size IDs from
     * the last count, every other filter blank or zero, and a page size of 1000.
     */
    private RequestModel dataModel() {
        try {
            requestModel = new RequestModel();
            requestModel.setCustomerId(utils.getUserID(activity));
            requestModel.setDomainName("");
            requestModel.setShape(wpShape.getSelectedItem());
            requestModel.setCaratsizeIds(caratSizeIds + "");
            requestModel.setColor(wpColor.getSelectedItem());
            requestModel.setClarity(wpClarity.getSelectedItem());
            requestModel.setSearchName("");
            requestModel.setFCColor("");
            requestModel.setFCItens("");
            requestModel.setFCOverton("");
            requestModel.setCut("");
            requestModel.setPolish("");
            requestModel.setSymm("");
            requestModel.setFluroIntent("");
            requestModel.setTinge("");
            requestModel.setLab("");
            requestModel.setFluroColor("");
            requestModel.setLocation("");
            requestModel.setStoneNos("");
            requestModel.setCertiNos("");
            requestModel.setTableFrom("");
            requestModel.setTableTo("");
            requestModel.setTableDepthF("");
            requestModel.setTableDepthT("");
            requestModel.setCrAngelF("");
            requestModel.setCrAngelT("");
            requestModel.setPavAngelF("");
            requestModel.setPavAngelT("");
            requestModel.setGirdlePerFrom("");
            requestModel.setGirdlePerTo("");
            requestModel.setBlackInclusion("");
            requestModel.setCentralInclusion("");
            requestModel.setMilkey("");
            requestModel.setEyeClean("");
            requestModel.setHNA("");
            requestModel.setSortingFilter("");
            requestModel.setBIS("");
            requestModel.setBIC("");
            requestModel.setWIS("");
            requestModel.setWIC("");
            requestModel.setLengthFrom("");
            requestModel.setLengthTo("");
            requestModel.setWidthFrom("");
            requestModel.setWidthTo("");
            requestModel.setDepthFrom("");
            requestModel.setDepthTo("");
            requestModel.setKeytosymbol("");
            requestModel.setTreatment("");
            requestModel.setCuletsize("");
            requestModel.setCuletcondition("");
            requestModel.setGirdlecondition("");
            requestModel.setShade("");
            requestModel.setGirdleFrom("");
            requestModel.setGirdleTo("");
            requestModel.setSaveSearchID(0);
            requestModel.setCaretFilterType(2);
            requestModel.setColorType(0);
            requestModel.setPriceFrom("");
            requestModel.setPriceTo("");
            requestModel.setDiscFrom("");
            requestModel.setDiscTo("");
            requestModel.setInStartIndex(0);
            requestModel.setInEndIndex(0);
            requestModel.setTabID(0);
            requestModel.setPageSize(1000);
            requestModel.setPageNum(0);
            requestModel.setQuickSearch(false);
            requestModel.setNewArrival(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestModel;
    }

    /**
     * Downloads the price list XML from the given URL and parses each RapeList_Result_Model
     * element into a DbBind row in arrDiamondCalData off the main thread, then stores the rows
     * once back on the main thread.
     */
    public class getXmlFileToData extends AsyncTask<String, String, String> {
        /**
         * Its own Utils, as the Async classes have one: the screen drops its own at destroy, and
         * the download may end, and store the list, after the user has left.
         */
        private Utils utils = new Utils();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog spans both the download and the parse; onPostExecute dismisses
            // it.
            utils.showProgressDialog(activity);
        }

        /**
         * Reads the body line by line and joins the lines with no separators. A non-200 status
         * gives an empty string, and a failure part-way returns what was read so far.
         */
        private String getXmlFromUrl(String url) {
            StringBuffer response = new StringBuffer();

            try {
                URL obj = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response.toString();
        }

        public Document getDomElement(String xml) {
            Document doc = null;
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Reject DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            // Any parse failure returns null. An empty body fails this way too, which sends
            // doInBackground into its error path.
            try {
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(xml));
                doc = db.parse(is);

            } catch (ParserConfigurationException | SAXException | IOException pE) {
                return null;
            }
            return doc;
        }

        /**
         * Text of the first descendant with that tag; a missing tag gives an empty string.
         */
        public String getValue(Element item, String str) {
            NodeList n = item.getElementsByTagName(str);
            return getElementValue(n.item(0));
        }

        /**
         * Returns the value of the first text child. An element with no text child, or no element
         * at all, gives an empty string.
         */
        public final String getElementValue(Node elem) {
            Node child;
            if (elem != null) {
                if (elem.hasChildNodes()) {
                    for (child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
                        if (child.getNodeType() == Node.TEXT_NODE) {
                            return child.getNodeValue();
                        }
                    }
                }
            }
            return "";
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL passed to execute is used.
            String xml = getXmlFromUrl(strings[0]);
            try {
                Document doc = getDomElement(xml);
                // A null document throws here. The catch then clears every saved preference,
                // including the dates and database version, shows an error, and restarts at the
                // dashboard in a new task.
                NodeList nl = doc.getElementsByTagName("RapeList_Result_Model");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    DbBind data = new DbBind();
                    data.setShape(getValue(e, "Shape"));
                    data.setClarity(getValue(e, "Clarity"));
                    data.setColor(getValue(e, "Color"));
                    data.setFromSize(getValue(e, "FromSize"));
                    data.setToSize(getValue(e, "ToSize"));
                    data.setValue(getValue(e, "NValue"));
                    arrDiamondCalData.add(data);
                }
            } catch (Exception pE) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.commit();
                editor.apply();
                // The in-memory dates are cleared as well as the saved copies.
                stockDate = null;
                pearDate = null;
                pE.printStackTrace();
                utils.toastView(activity, getString(R.string.msgErrorDownload));
                Intent intent = new Intent(activity, NavigationActivity.class);
                intent.putExtra("NAVIGATIONTYPE", AppEnum.NavigationType.DASHBOARD);
                intent.putExtra("NAVIGATIONBTNTYPE", AppEnum.NavigationBtnType.NAV_SLIDER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String pS) {
            super.onPostExecute(pS);
            utils.dismissProgressDialog(activity);
            /*
             * Store Caliculation data in database-
             * */
            if (utils.checkInternetConnection(activity)) {
                // Rows are stored only while online, and storeData runs here on the main thread;
                // offline, the parsed list stays in memory unstored.
                storeData();
            }
        }
    }

    /**
     * Appends each row as a quoted tuple and hands batches to insertRAPDATA. A batch is flushed at
     * index 0, at every multiple of 400 and at the last row, so 1000 rows go in as 1, 400, 400 and
     * 199. Each batch's leading comma is dropped before the call.
     */
    private void storeData() {
        try {
            dbVersion = sharedPreferences.getString("dataBaseVer", null);
            databaseHelper = new DatabaseHelper(activity, dataBasePath, null, 1);
            database = databaseHelper.getWritableDatabase();

            StringBuilder finalValue = new StringBuilder();
            DbBind data;
            // An empty list inserts nothing, and the database is still closed in finally.
            for (int i = 0; i < arrDiamondCalData.size(); i++) {
                data = arrDiamondCalData.get(i);
                finalValue = finalValue.append("," + "(" + getStringAppendQuote(data.getShape()).substring(1) + getStringAppendQuote(data.getClarity()) + getStringAppendQuote(data.getColor()) + getStringAppendQuote(data.getFromSize()) + getStringAppendQuote(data.getToSize()) + getStringAppendQuote(data.getValue()) + ")");
                if (i == arrDiamondCalData.size() - 1 || i % 400 == 0) {
                    databaseHelper.insertRAPDATA(database, finalValue.toString().substring(1));
                    finalValue = new StringBuilder();
                }
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        } finally {
            database.close();
        }
    }

    /**
     * Same batched insert as storeData, run off the main thread with a horizontal progress dialog
     * that cannot be cancelled.
     */
    @SuppressLint("StaticFieldLeak")
    private class storeDataIntoDataBase extends AsyncTask<String, String, String> {
        ProgressDialog progressBar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar = new ProgressDialog(activity);
            progressBar.setCancelable(false);
            progressBar.setMessage(getString(R.string.msgTxtDataStore));
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressBar.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Values arrive as text from publishProgress and are parsed back to int.
            progressBar.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                dbVersion = sharedPreferences.getString("dataBaseVer", null);
                databaseHelper = new DatabaseHelper(activity, dataBasePath, null, 1);
                database = databaseHelper.getWritableDatabase();

                long total = 0;
                StringBuilder finalValue = new StringBuilder();
                DbBind data;
                for (int i = 0; i < arrDiamondCalData.size(); i++) {
                    data = arrDiamondCalData.get(i);
                    finalValue = finalValue.append("," + "(" + getStringAppendQuote(data.getShape()).substring(1) + getStringAppendQuote(data.getClarity()) + getStringAppendQuote(data.getColor()) + getStringAppendQuote(data.getFromSize()) + getStringAppendQuote(data.getToSize()) + getStringAppendQuote(data.getValue()) + ")");
                    if (i == arrDiamondCalData.size() - 1 || i % 400 == 0) {
                        databaseHelper.insertRAPDATA(database, finalValue.toString().substring(1));
                        finalValue = new StringBuilder();
                    }
                    if (i == arrDiamondCalData.size() - 1 || i % 400 == 0) {
                        // Progress is reported at each flush, from the rows done before the
                        // current one: for 1000 rows that is 0, 40, 80 and 99 percent.
                        publishProgress("" + (int) ((total * 100) / arrDiamondCalData.size()));
                    }
                    total++;
                }
            } catch (Exception pE) {
                pE.printStackTrace();
            } finally {
                database.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String pS) {
            super.onPostExecute(pS);
            progressBar.dismiss();
        }
    }

}
