/*
 * Shows the full detail of one stone and lets the user act on it. onCreate reads the stone number
 * and navigation type from the launching intent, asks the server for STOCK_DETAIL, and fills the
 * text views and the static media links when the answer arrives. listener then wires the buttons,
 * the more-menu dialog and a three-page pager; each action builds a RequestModel and sends it
 * through AppServiceObjectAsync or AppServiceAsync. The static links and svDetails are shared with
 * the nested DiamondDetailFragment, which reads stoneID and sends its own STOCK_DETAIL request.
 * The tab position chosen in the pager decides what the zoom and share buttons act on.
 */
package com.tortevio.diarays.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.diarays.app.R;
import com.google.android.material.tabs.TabLayout;
import com.tortevio.diarays.Async.AppServiceAsync;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Dialog.FooterMoreMenuDialog;
import com.tortevio.diarays.Dialog.YesNoDialog;
import com.tortevio.diarays.Dialog.ZoomDialog;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.AppProgressDialog;
import com.tortevio.diarays.Utility.Custom.ImageWithText;
import com.tortevio.diarays.Utility.Custom.InkPageIndicator;
import com.tortevio.diarays.Utility.Custom.LoopingViewPager;
import com.tortevio.diarays.Utility.Custom.TouchyWebView;
import com.tortevio.diarays.Utility.Custom.ViewCorner;
import com.tortevio.diarays.Utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity for one stone's detail page. Many of its fields are public static, so their values
 * outlive an instance and are visible to the nested fragment class.
 */
public class DiamondDetailActivity extends AppCompatActivity {

    /*Page main fields*/
    private Activity activity = DiamondDetailActivity.this;

    /**
     * Image link from the last detail response. It is read by the image button and by zoom and
     * share on tab 0. onBackPressed does not reset it, so it keeps the previous stone's value
     * until the next response replaces it.
     */
    public static String strImgUrl = "";
    public static boolean loadImageView = true;
    public static boolean LoadVideoView = true;
    /**
     * Video link from the last detail response. Zoom and share use it on tab 1, and the video
     * button opens it only when it is non-empty.
     */
    public static String strVideoUrl = "";
    /**
     * Certificate link from the last detail response. It is read by the certificate-number click,
     * and by zoom and share on tab 2. onBackPressed sets it back to "".
     */
    public static String strCertificateUrl = "";
    /**
     * Static so the static nested fragment can reach the page's scroll view and coordinate touch
     * handling with its image pager.
     */
    public static ScrollView svDetails;
    /**
     * Diagram link from the last detail response. onBackPressed resets it to "" together with the
     * certificate link.
     */
    public static String strDiagramUrl = "";
    /**
     * Stone number taken from the intent. Both the activity and every fragment page send it as the
     * stone number of their STOCK_DETAIL request.
     */
    public static String stoneID = "";
    /**
     * Stock id of the stone, copied from the detail response. It stays "" until that response
     * arrives. The hold action refuses an empty id, while the cart, watchlist, export and buy
     * calls send it as it is.
     */
    private String stockId = "";
    /**
     * Caption drawn onto the shared image: the stone's main properties joined with two spaces,
     * built in callListAPI.
     */
    private String strCaption = "";
    /*Variable Declaration*/
    private List<String> arrFragmentTitleList = new ArrayList<>();
    /**
     * Comes from the intent extra "NAVIGATIONTYPE". listener switches on it twice and also passes
     * it to the menu dialog, so the extra must be present: a switch on a null enum throws
     * NullPointerException.
     */
    private AppEnum.NavigationType navigationType;

    /*View Components*/

    private Utils utils;
    private AppApplication appApplication;
    private RequestModel requestModel;
    /**
     * Index of the tab chosen last. It starts at 0, which matches the first page shown, and is
     * changed only by the tab listener. The zoom and share buttons switch on it.
     */
    private int position;
    private ImageView ivBack, ivShareDetail, ivZoomDetail, ivCart, ivImages, ivVideo, ivBuyNow, ivStoneStatus, ivLocation;
    private AppCompatTextView txtActionBarTitle, txtStoneNo, txtCart, txtBuyNow, txtDisc, txtShape, txtColor, txtCostDisc, txtFancyColor, txtCostPrice,
            txtClarity, txtCut, txtPolish, txtSymmetry, txtFluorescence, txtLab, txtCarat, txtCts, txtAmt, txtDepth, txtTable, txtMeasurement;
    private AppCompatTextView txtDtCertificateNo, txtDtMeasurement, txtDtDepthPer, txtDtTable, txtDtGirdle, txtDtLocation, txtStatus, txtDtHA,
            txtDtGirdlePer, txtDtCrown, txtDtPavilion, txtDtStarLength, txtDtLowerHalf, txtDtCulet, txtDtAvailability, txtDtKeyToSymbol, txtDtRadio,
            txtDtComment, txtDtTinge, txtDtMilky, txtDtEyeclean, txtDtBIS, txtDtBIC, txtDtWIS, txtDtWIC, txtDtInscription, txtDtPairStock;

    private RelativeLayout detailView, loutVpDetail;
    private LinearLayout loutBuyBow, loutCart;
    private TabLayout tabLayout;
    private ViewPager vpDetails;
    private ImageView fabMore;
    /**
     * Request code shared by requestPermission and onRequestPermissionsResult, so the result can
     * be matched to the request.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    /*--------------------------------------------Initialise Data----------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there looks it up.
        setContentView(R.layout.activity_diamond_detail);
        /*Initialise Views*/
        initView();
        /*Get bundle value*/
        try {
            // Any exception while reading the extras is only printed. onCreate then goes on with
            // whatever navigationType and stoneID hold at that point.
            navigationType = (AppEnum.NavigationType) getIntent().getSerializableExtra("NAVIGATIONTYPE");
            stoneID = getIntent().getStringExtra("stoneID");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Needs utils from initView and stoneID from the intent. It runs before listener, but its
        // answer arrives later, so the buttons are wired while stockId and the links are still
        // empty.
        callListAPI();
        // Wires the pager, tabs and buttons. It must run after navigationType is read, because it
        // switches on that value.
        listener();

    }

    /*-------------------------------------------Set Action Bar Properties------------------------------------------------------------------------*/
    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installs the layout's toolbar as the action bar. The title text and back icon are views
        // inside it.
        setSupportActionBar(toolbar);
        txtActionBarTitle = findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.diamondDetails));

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through this activity's onBackPressed, so the certificate and diagram links
                // are reset just as for the system back key.
                onBackPressed();
            }
        });
    }

    /*--------------------------------------------For Set on Click Listener on Views---------------------------------------------------------------*/

    @SuppressLint("ClickableViewAccessibility")
    public void listener() {

        // The adapter also fills arrFragmentTitleList, which gives the page count and the tab
        // titles read by setupWithViewPager on the next line.
        vpDetails.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(vpDetails);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Remembers the page for zoom and share. The unselected and reselected callbacks
                // are left empty, so position always follows the last selected tab.
                position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        fabMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog builds its items from the menu type and navigationType and calls back
                // with the chosen item. The switch handles the items listed below; any other item
                // does nothing.
                new FooterMoreMenuDialog(activity, AppEnum.MoreMenuType.MENU_DETAIL, navigationType, new AppInterface.OnMoreMenuClickRawInterface() {
                    @Override
                    public void onMenuItemClick(AppEnum.MenuItemType menuItem) {
                        switch (menuItem) {
                            case HOLD_STONES:
                                // stockId stays "" until the detail response has arrived. Holding
                                // an empty id is refused with the selection message instead.
                                if (!stockId.isEmpty()) {
                                    //not empty
                                    String strHold = "";
                                    // For a seller, the confirmation also names the current
                                    // customer on a second line, so the user can see who the hold
                                    // is for. The same pattern is used for watchlist, cart and
                                    // buy.
                                    if (appApplication.isSeller) {
                                        strHold = getResources().getString(R.string.msgHold) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(DiamondDetailActivity.this);
                                    } else {
                                        strHold = getResources().getString(R.string.msgHold);
                                    }
                                    /*For Make Hold Stones*/
                                    new YesNoDialog(DiamondDetailActivity.this, strHold, new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            // Same request fields as callAddRemoveDataAPI, but
                                            // sent as ADD_HOLD. Errors are ignored; a success only
                                            // shows the server's message.
                                            requestModel = new RequestModel();
                                            requestModel.setCustomerId(utils.getUserID(DiamondDetailActivity.this));
                                            requestModel.setStockIDs(stockId);
                                            requestModel.setSellerId(utils.getSellerID(DiamondDetailActivity.this));
                                            requestModel.setDeviceType(utils.deviceType);
                                            new AppServiceObjectAsync(DiamondDetailActivity.this, requestModel, AppEnum.ServiceCallType.ADD_HOLD, true, new AppInterface.OnApiResponseObjectData() {
                                                @Override
                                                public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                                                    // Adding "" turns a null message into the text
                                                    // "null" instead of throwing.
                                                    Toast.makeText(DiamondDetailActivity.this, "" + responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onError(String error) {
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    utils.toastView(DiamondDetailActivity.this, getResources().getString(R.string.msgSelection));
                                }
                                break;

                            case ADD_TO_WATCHLIST:
                                String strWatchList = "";
                                if (appApplication.isSeller) {
                                    strWatchList = getResources().getString(R.string.msgWatchList) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(activity);
                                } else {
                                    strWatchList = getResources().getString(R.string.msgWatchList);
                                }
                                // Confirm first; the request runs only when the user answers yes.
                                new YesNoDialog(activity, strWatchList, new AppInterface.OnYesNoClickInterface() {
                                    @Override
                                    public void onYesNoClickInterface() {
                                        callAddRemoveDataAPI(AppEnum.ServiceCallType.ADD_WATCHLIST);
                                    }
                                });
                                break;

                            case ADD_TO_CART:
                                String strCart = "";
                                if (appApplication.isSeller) {
                                    strCart = getResources().getString(R.string.msgCart) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(activity);
                                } else {
                                    strCart = getResources().getString(R.string.msgCart);
                                }
                                new YesNoDialog(activity, strCart, new AppInterface.OnYesNoClickInterface() {
                                    @Override
                                    public void onYesNoClickInterface() {
                                        callAddRemoveDataAPI(AppEnum.ServiceCallType.ADD_CART);
                                    }
                                });
                                break;

                            case EMAIL_STONES:
                                // Two steps: the user confirms, then a full-screen form opens for
                                // the address, subject and message.
                                new YesNoDialog(DiamondDetailActivity.this, getResources().getString(R.string.msgEmailList), new AppInterface.OnYesNoClickInterface() {
                                    @SuppressLint("WrongConstant")
                                    @Override
                                    public void onYesNoClickInterface() {
                                        final Dialog dialog = new Dialog(DiamondDetailActivity.this);
                                        // requestWindowFeature must come before setContentView, or
                                        // Android throws.
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.dialog_send_email);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        // The form cannot be closed by back or an outside tap.
                                        // Only Cancel or a successful send closes it.
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);

                                        // The window's attributes are WindowManager.LayoutParams,
                                        // so the cast back is valid. FILL_PARENT has the same
                                        // value as MATCH_PARENT.
                                        ViewGroup.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                        layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
                                        layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
                                        dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) layoutParams);
                                        dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
                                        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
                                        LinearLayout loutMain = dialog.findViewById(R.id.loutMain);
                                        EditText edtEmail = dialog.findViewById(R.id.edtEmail);
                                        EditText edtSubject = dialog.findViewById(R.id.edtSubject);
                                        EditText edtMessage = dialog.findViewById(R.id.edtMessage);
                                        TextView btnCancel = dialog.findViewById(R.id.btnCancel);
                                        TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
                                        // Together with setRawInputType below, the message wraps
                                        // onto up to three lines but keeps a Done key, because the
                                        // raw input type has no multi-line flag.
                                        edtMessage.setHorizontallyScrolling(false);
                                        edtMessage.setMaxLines(3);
                                        edtMessage.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                        edtMessage.setRawInputType(InputType.TYPE_CLASS_TEXT);
                                        // Fills in the user's stored address; the user can still
                                        // change it.
                                        edtEmail.setText(utils.getEmailID(DiamondDetailActivity.this));

                                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // This progress dialog spans both calls. It is
                                                // dismissed when the second (email) call answers
                                                // or either call fails.
                                                utils.showProgressDialog(DiamondDetailActivity.this);
                                                // The first call is EXPORT_EXCEL with isPdf false.
                                                // Its result is not read; only its success starts
                                                // the EMAIL_STONE call.
                                                requestModel = new RequestModel();
                                                requestModel.setUserID(utils.getUserID(DiamondDetailActivity.this));
                                                requestModel.setSelectedStone(stockId);
                                                requestModel.setLang("");
                                                requestModel.setHistoryID(0);
                                                requestModel.setIsPdf(false);
                                                requestModel.setBackEndClientId(Utils.backEndClientID);
                                                new AppServiceObjectAsync(DiamondDetailActivity.this, requestModel, AppEnum.ServiceCallType.EXPORT_EXCEL, true, new AppInterface.OnApiResponseObjectData() {
                                                    @Override
                                                    public void onApiResponseObjectData(ResponseObjectModel model) {

                                                        // The field texts are read when the export answers,
                                                        // not when Submit was tapped, so late edits are
                                                        // sent.
                                                        requestModel = new RequestModel();
                                                        requestModel.setUserID(utils.getUserID(DiamondDetailActivity.this));
                                                        requestModel.setEmailID(edtEmail.getText().toString());
                                                        requestModel.setFull_Name(utils.getFullName(DiamondDetailActivity.this));
                                                        requestModel.setSubJect(edtSubject.getText().toString());
                                                        requestModel.setMessage(edtMessage.getText().toString());
                                                        requestModel.setBackEndClientId(Utils.backEndClientID);
                                                        new AppServiceObjectAsync(DiamondDetailActivity.this, requestModel, AppEnum.ServiceCallType.EMAIL_STONE, false, new AppInterface.OnApiResponseObjectData() {
                                                            @Override
                                                            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                                                                utils.dismissProgressDialog(DiamondDetailActivity.this);
                                                                Toast.makeText(DiamondDetailActivity.this, "" + responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                                                                // The form closes only on success. After an error it
                                                                // stays open with its text, so the user can submit
                                                                // again.
                                                                dialog.dismiss();
                                                            }

                                                            @Override
                                                            public void onError(String error) {
                                                                utils.dismissProgressDialog(DiamondDetailActivity.this);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onError(String error) {
                                                        utils.dismissProgressDialog(DiamondDetailActivity.this);
                                                    }
                                                });
                                            }
                                        });

                                        btnCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });

                                        dialog.show();
                                    }
                                });
                                break;

                            case EXPORT_EXCEL:
                                // Exporting needs both storage permissions. Without them, only the
                                // request is shown; the chosen action is dropped, and the user
                                // must pick it again after granting.
                                if (checkPermission()) {
                                    new YesNoDialog(activity, getResources().getString(R.string.msgExcelList), new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            // isPDF false makes the export a spreadsheet; the menu
                                            // item itself picks the file extension in the
                                            // callback.
                                            callExportExcelAPI(menuItem, false);
                                        }
                                    });
                                } else {
                                    requestPermission();
                                }
                                break;

                            case REMOVE_FROM_CART:
                                new YesNoDialog(activity, getResources().getString(R.string.msgRemoveCart), new AppInterface.OnYesNoClickInterface() {
                                    @Override
                                    public void onYesNoClickInterface() {
                                        // Cart removal goes by the application's Cart_ID, not by
                                        // this page's stockId.
                                        callRemoveCartByIdAPI();
                                    }
                                });

                                break;

                            case REMOVE_FROM_WATCHLIST:
                                new YesNoDialog(activity, getResources().getString(R.string.msgRemoveWatchList), new AppInterface.OnYesNoClickInterface() {
                                    @Override
                                    public void onYesNoClickInterface() {
                                        callAddRemoveDataAPI(AppEnum.ServiceCallType.REMOVE_WATCH_LIST);
                                    }
                                });

                                break;

                            case EXPORT_PDF:
                                if (checkPermission()) {
                                    new YesNoDialog(activity, getResources().getString(R.string.msgPdfList), new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callExportExcelAPI(menuItem, true);
                                        }
                                    });
                                } else {
                                    requestPermission();
                                }
                                break;
                        }
                    }
                });
            }
        });

        txtDtCertificateNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // strCertificateUrl is filled only by the detail response. onBackPressed also
                // resets it to "". A stone without a certificate link shows a toast instead, as
                // the zoom and share buttons do.
                if (!utils.isEmpty(strCertificateUrl)) {
                    // ACTION_VIEW hands the link to any app that can open it, usually a browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strCertificateUrl));
                    startActivity(intent);
                } else
                    utils.toastView(activity, getResources().getString(R.string.msgNoCert));

            }
        });

        // The cart button's icon and label depend on where the user came from. A navigation type
        // not listed keeps the look from the layout.
        switch (navigationType) {
            case READY_FOR_PICKUP:
            case SEARCH_RESULT:
            case EXCLUSIVE_SEARCH:
            case NEW_ARRIVAL_STOCK:
                ivCart.setImageResource(R.drawable.ic_add_to_cart);
                txtCart.setText(getResources().getString(R.string.addToCart));
                break;

            case MY_CART:
                ivCart.setImageResource(R.drawable.ic_remove_from_cart);
                txtCart.setText(getResources().getString(R.string.removeFromCart));
                break;

            case WATCH_LIST:
                ivCart.setImageResource(R.drawable.ic_star);
                txtCart.setText(getResources().getString(R.string.removeFromWatchList));
                break;

            case HOLD_REQUEST:
                ivCart.setImageResource(R.drawable.ic_nav_remove_from_hold_request);
                txtCart.setText(getResources().getString(R.string.unholdRequest));
                break;
        }

        loutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same cases decide what a tap does: add to cart, remove from cart, remove
                // from watchlist, or remove the hold. For any other navigation type, the tap does
                // nothing.
                switch (navigationType) {
                    case READY_FOR_PICKUP:
                    case SEARCH_RESULT:
                    case EXCLUSIVE_SEARCH:
                    case NEW_ARRIVAL_STOCK:
                        String strCart = "";
                        if (appApplication.isSeller) {
                            strCart = getResources().getString(R.string.msgaddtocart) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(activity);
                        } else {
                            strCart = getResources().getString(R.string.msgaddtocart);
                        }
                        new YesNoDialog(activity, strCart, new AppInterface.OnYesNoClickInterface() {
                            @Override
                            public void onYesNoClickInterface() {
                                callAddRemoveDataAPI(AppEnum.ServiceCallType.ADD_CART);
                            }
                        });
                        break;

                    case MY_CART:
                        new YesNoDialog(activity, getResources().getString(R.string.msgRemoveCart), new AppInterface.OnYesNoClickInterface() {
                            @Override
                            public void onYesNoClickInterface() {
                                callRemoveCartByIdAPI();
                            }
                        });
                        break;

                    case WATCH_LIST:
                        new YesNoDialog(activity, getResources().getString(R.string.msgRemoveWatchList), new AppInterface.OnYesNoClickInterface() {
                            @Override
                            public void onYesNoClickInterface() {
                                callAddRemoveDataAPI(AppEnum.ServiceCallType.REMOVE_WATCH_LIST);
                            }
                        });
                        break;

                    case HOLD_REQUEST:
                        //rmv hold;
                        String strHold = "";
                        if (appApplication.isSeller) {
                            strHold = getResources().getString(R.string.msgRemoveHold) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(activity);
                        } else {
                            strHold = getResources().getString(R.string.msgRemoveHold);
                        }
                        new YesNoDialog(activity, strHold, new AppInterface.OnYesNoClickInterface() {
                            @Override
                            public void onYesNoClickInterface() {
                                // Hold removal is sent through the shared add/remove helper with
                                // REMOVE_HOLD_STONES. The hold itself is added inline in the menu
                                // handler.
                                callAddRemoveDataAPI(AppEnum.ServiceCallType.REMOVE_HOLD_STONES);
                            }
                        });
                        break;
                }
            }
        });
        loutBuyBow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strBuy = "";
                if (appApplication.isSeller) {
                    strBuy = getResources().getString(R.string.msgBuy) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(activity);
                } else {
                    strBuy = getResources().getString(R.string.msgBuy);
                }
                new YesNoDialog(activity, strBuy, new AppInterface.OnYesNoClickInterface() {
                    @Override
                    public void onYesNoClickInterface() {

                        // Runs only after the yes answer. It sends stockId as it is, so it is ""
                        // if the detail response has not yet arrived.
                        callConfirmOrderAPI();

                    }
                });
            }
        });
        ivImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike zoom, the image and video buttons do nothing when there is no link.
                // callListAPI raises their opacity only when a link exists.
                if (!utils.isEmpty(strImgUrl)) {
                    new ZoomDialog(activity, AppEnum.DetailsType.IMAGES, strImgUrl);
                }
            }
        });
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmpty(strVideoUrl)) {
                    new ZoomDialog(activity, AppEnum.DetailsType.VIDEO, strVideoUrl);
                }
            }
        });
        ivZoomDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab order is 0 image, 1 video, 2 certificate, matching the pages made by
                // PagerAdapter.getItem. Each case shows a "none" message when its link is empty.
                switch (position) {
                    case 0:
                        if (!utils.isEmpty(strImgUrl)) {
                            new ZoomDialog(activity, AppEnum.DetailsType.IMAGES, strImgUrl);
                        } else
                            utils.toastView(activity, getResources().getString(R.string.msgNoImage));
                        break;
                    case 1:
                        if (!utils.isEmpty(strVideoUrl)) {
                            new ZoomDialog(activity, AppEnum.DetailsType.VIDEO, strVideoUrl);
                        } else
                            utils.toastView(activity, getResources().getString(R.string.msgNoVideo));
                        break;
                    case 2:
                        if (!utils.isEmpty(strCertificateUrl)) {
                            new ZoomDialog(activity, AppEnum.DetailsType.CERTIFICATE, strCertificateUrl);
                        } else
                            utils.toastView(activity, getResources().getString(R.string.msgNoCert));
                        break;
                    case 3:
                        if (!utils.isEmpty(strDiagramUrl)) {
                            new ZoomDialog(DiamondDetailActivity.this, AppEnum.DetailsType.DIAGRAM, strDiagramUrl);
                        } else
                            utils.toastView(activity, getResources().getString(R.string.msgNoDiagram));
                        break;
                }
            }
        });
        ivShareDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is shared as a picture. The video, certificate and diagram are shared
                // as plain-text links.
                switch (position) {
                    case 0:
                        if (!utils.isEmpty(strImgUrl)) {
                            // Sharing the image writes a bitmap to storage, so it asks for both
                            // storage permissions first. Without them, only the request is made
                            // and the share does not happen.
                            if (checkPermission()) {

                                // The dialog is dismissed inside the bitmap callback, whether the
                                // share starts or fails.
                                final AppProgressDialog progressDialog = new AppProgressDialog(activity);
                                progressDialog.show();
                                try {

                                    // ImageWithText builds the bitmap from the image URL and the
                                    // strCaption text, then passes it to OnBitmapConvert.
                                    ImageWithText.ProcessingBitmap(activity, strImgUrl, strCaption, new ImageWithText.OnSuccessInterface() {
                                        @Override
                                        public void OnBitmapConvert(Bitmap bitmap) {
                                            try {

                                                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                                                // The composed bitmap is saved by utils.getImageUri
                                                // and shared as a stream. The read-URI flag lets the
                                                // chosen app open that content.
                                                i.putExtra(Intent.EXTRA_STREAM, utils.getImageUri(activity, bitmap));
                                                i.setType("image/*");
                                                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                activity.startActivity(Intent.createChooser(i, "send"));
                                                if (progressDialog != null)
                                                    progressDialog.dismiss();


                                            } catch (Exception e) {
                                                if (progressDialog != null)
                                                    progressDialog.dismiss();
                                                utils.toastView(activity, activity.getResources().getString(R.string.msgNoImage));
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else
                                requestPermission();
                        } else
                            utils.toastView(activity, getResources().getString(R.string.msgNoImage));
                        break;
                    case 1:
                        if (!utils.isEmpty(strVideoUrl)) {

                            // Plain-text shares start the intent directly, without the chooser the
                            // image share uses.
                            Intent i = new Intent(android.content.Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_TEXT, strVideoUrl);
                            i.setType("text/plain");
                            activity.startActivity(i);

                        } else
                            utils.toastView(activity, getResources().getString(R.string.msgNoVideo));
                        break;
                    case 2:
                        if (!utils.isEmpty(strCertificateUrl)) {
                            Intent i = new Intent(android.content.Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_TEXT, strCertificateUrl);
                            i.setType("text/plain");
                            activity.startActivity(i);
                        } else
                            utils.toastView(activity, getResources().getString(R.string.msgNoCert));
                        break;
                    case 3:
                        if (!utils.isEmpty(strDiagramUrl)) {
                            Intent i = new Intent(android.content.Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_TEXT, strDiagramUrl);
                            i.setType("text/plain");
                            activity.startActivity(i);
                        } else
                            utils.toastView(activity, getResources().getString(R.string.msgNoDiagram));
                        break;
                }
            }
        });
    }

    private void initView() {
        // utils and appApplication are created first, because setActionBar and the listeners rely
        // on them.
        utils = new Utils();
        appApplication = (AppApplication) getApplication();
        setActionBar();

        tabLayout = findViewById(R.id.tabLayout);

        detailView = findViewById(R.id.detailView);
        // Hidden until callListAPI has filled the fields, so no blank values show while the
        // request runs.
        detailView.setVisibility(View.GONE);
        loutVpDetail = findViewById(R.id.loutVpDetail);
        svDetails = findViewById(R.id.svDetails);
        vpDetails = findViewById(R.id.vpDetails);
        ivShareDetail = findViewById(R.id.ivShareDetail);
        ivZoomDetail = findViewById(R.id.ivZoomDetail);
        txtStoneNo = findViewById(R.id.txtStoneNo);
        txtShape = findViewById(R.id.txtShape);
        txtColor = findViewById(R.id.txtColor);
        txtClarity = findViewById(R.id.txtClarity);
        txtCut = findViewById(R.id.txtCut);
        txtPolish = findViewById(R.id.txtPolish);
        txtSymmetry = findViewById(R.id.txtSymmetry);
        txtFluorescence = findViewById(R.id.txtFluorescence);
        txtLab = findViewById(R.id.txtLab);
        txtCarat = findViewById(R.id.txtCarat);
        ivLocation = findViewById(R.id.ivLocation);
        ivStoneStatus = findViewById(R.id.ivStoneStatus);
        txtDisc = findViewById(R.id.txtDisc);
        txtCts = findViewById(R.id.txtCts);
        txtAmt = findViewById(R.id.txtAmt);
        txtDepth = findViewById(R.id.txtDepth);
        txtTable = findViewById(R.id.txtTable);
        txtMeasurement = findViewById(R.id.txtMeasurement);
        ivImages = findViewById(R.id.ivImages);
        ivVideo = findViewById(R.id.ivVideo);
        txtDtCertificateNo = findViewById(R.id.txtDtCertificateNo);
        txtDtMeasurement = findViewById(R.id.txtDtMeasurement);
        txtDtDepthPer = findViewById(R.id.txtDtDepthPer);
        txtDtTable = findViewById(R.id.txtDtTable);
        txtDtGirdlePer = findViewById(R.id.txtDtGirdlePer);
        txtDtCrown = findViewById(R.id.txtDtCrown);
        txtDtPavilion = findViewById(R.id.txtDtPavilion);
        txtDtStarLength = findViewById(R.id.txtDtStarLength);
        txtDtLowerHalf = findViewById(R.id.txtDtLowerHalf);
        txtDtCulet = findViewById(R.id.txtDtCulet);
        txtDtAvailability = findViewById(R.id.txtDtAvailability);
        txtDtKeyToSymbol = findViewById(R.id.txtDtKeyToSymbol);
        txtDtComment = findViewById(R.id.txtDtComment);
        txtDtTinge = findViewById(R.id.txtDtTinge);
        txtDtMilky = findViewById(R.id.txtDtMilky);
        txtDtEyeclean = findViewById(R.id.txtDtEyeclean);
        txtDtBIS = findViewById(R.id.txtDtBIS);
        txtDtBIC = findViewById(R.id.txtDtBIC);
        txtDtWIS = findViewById(R.id.txtDtWIS);
        txtDtWIC = findViewById(R.id.txtDtWIC);
        txtDtHA = findViewById(R.id.txtDtHA);
        txtDtInscription = findViewById(R.id.txtDtInscription);
        txtDtPairStock = findViewById(R.id.txtDtPairStock);
        fabMore = findViewById(R.id.fabMore);
        loutBuyBow = findViewById(R.id.loutBuyBow);
        ivBuyNow = findViewById(R.id.ivBuyNow);
        txtBuyNow = findViewById(R.id.txtBuyNow);
        loutCart = findViewById(R.id.loutCart);
        ivCart = findViewById(R.id.ivCart);
        txtCart = findViewById(R.id.txtCart);
        txtFancyColor = findViewById(R.id.txtFancyColor);
        txtCostDisc = findViewById(R.id.txtCostDisc);
        txtCostPrice = findViewById(R.id.txtCostPrice);
        txtDtRadio = findViewById(R.id.txtDtRadio);
        txtStatus = findViewById(R.id.status);
        txtDtGirdle = findViewById(R.id.txtDtGirdle);
        txtDtLocation = findViewById(R.id.txtDtLocation);

        // Gives the pager area a background of the given color, rounded by the given radius on all
        // corners.
        new ViewCorner().setCorner(loutVpDetail, getResources().getColor(R.color.c_EFF8FF), getResources().getDimension(R.dimen.DP_6dp), ViewCorner.CornerTypeEnum.C_ALL);
        // Underlines the certificate number to mark it as tappable. The underline flag is added to
        // the existing paint flags, not replacing them.
        txtDtCertificateNo.setPaintFlags(txtDtCertificateNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


    }

    @Override
    public void onDestroy() {
        // onResume creates both again if the activity comes back before it is finished.
        super.onDestroy();
        /*Clear Data*/
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These fields are rebuilt if they are missing when the screen comes back to the
        // foreground.
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            appApplication = (AppApplication) getApplication();
        }
    }

    /**
     * utils and appApplication stay set while paused, for the callbacks of requests still running;
     * onDestroy releases them.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already ends the activity; finish afterwards has no extra effect.
        // Only the certificate and diagram links are cleared; the image and video links remain.
        super.onBackPressed();
        strCertificateUrl = "";
        strDiagramUrl = "";
        finish();

    }


    /*--------------------------------------------For Pager Adapter-------------------------------------------------------------------------*/
    public class PagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The titles go into the outer list, and getCount returns that list's size. With one
         * adapter that is three pages, in the order image, video, certificate.
         */
        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

            arrFragmentTitleList.add(getResources().getString(R.string.image));
            arrFragmentTitleList.add(getResources().getString(R.string.video));
            arrFragmentTitleList.add(getResources().getString(R.string.certificate));

        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 give a fragment of the type matching each title; any other position
            // returns null.
            switch (position) {
                case 0:
                    return DiamondDetailFragment.init(AppEnum.DetailsType.IMAGES);
                case 1:
                    return DiamondDetailFragment.init(AppEnum.DetailsType.VIDEO);
                case 2:
                    return DiamondDetailFragment.init(AppEnum.DetailsType.CERTIFICATE);
            }
            return null;
        }

        @Override
        public int getCount() {
            return arrFragmentTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrFragmentTitleList.get(position);
        }
    }

    /**
     * Shared by watchlist add and remove, cart add and hold removal; only the service type
     * differs. The answer is shown as a toast, and errors are ignored.
     */
    private void callAddRemoveDataAPI(AppEnum.ServiceCallType type) {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(activity));
        requestModel.setStockIDs(stockId);
        requestModel.setSellerId(utils.getSellerID(activity));
        requestModel.setDeviceType(utils.deviceType);
        new AppServiceObjectAsync(activity, requestModel, type, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                utils.toastView(activity, responseModel.getMessage());
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Spreadsheet and PDF use the same EXPORT_EXCEL service; isPDF decides the format. The menu
     * item only picks the saved extension: EXPORT_PDF gives downloadFile(path, ".pdf"). Any other
     * item skips the download and emails instead.
     */
    private void callExportExcelAPI(AppEnum.MenuItemType type, boolean isPDF) {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(activity));
        requestModel.setSelectedStone(stockId);
        requestModel.setLang("");
        requestModel.setHistoryID(0);
        requestModel.setIsPdf(isPDF);
        requestModel.setBackEndClientId(Utils.backEndClientID);
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.EXPORT_EXCEL, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel model) {

                if (type.equals(AppEnum.MenuItemType.EXPORT_EXCEL)) {
                    downloadFile(model.getResult().getFilePath(), ".xlsx");
                } else if (type.equals(AppEnum.MenuItemType.EXPORT_PDF)) {
                    downloadFile(model.getResult().getFilePath(), ".pdf");
                } else {
                    callEmailStoneAPI();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Sends to the stored address and name only, with no subject or message, unlike the form in
     * the menu handler.
     */
    private void callEmailStoneAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(activity));
        requestModel.setEmailID(utils.getEmailID(activity));
        requestModel.setFull_Name(utils.getFullName(activity));
        requestModel.setBackEndClientId(Utils.backEndClientID);
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.EMAIL_STONE, false, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel model) {
                utils.toastView(activity, model.getMessage());
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void callRemoveCartByIdAPI() {
        try {
            requestModel = new RequestModel();
            requestModel.setUserID(utils.getUserID(activity));
            // Cart_ID is read from the application and sent as text, e.g. 42 becomes "42".
            // AppServiceAsync takes a callback with no error method, and exceptions thrown while
            // building the call are only printed.
            requestModel.setCartIDs(String.valueOf(appApplication.Cart_ID));
            new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.REMOVE_CART_BY_ID, true, new AppInterface.OnApiResponseData() {
                @Override
                public void onApiResponseData(ResponseModel responseModel) {
                    utils.toastView(activity, responseModel.getMessage());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders the shown stone through BUY_NOW with the same fields as the cart and watchlist calls,
     * and shows the server's message.
     */
    private void callConfirmOrderAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(activity));
        requestModel.setStockIDs(stockId);
        requestModel.setSellerId(utils.getSellerID(activity));
        requestModel.setDeviceType(utils.deviceType);
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.BUY_NOW, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                utils.toastView(activity, responseModel.getMessage());
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /*---------------------------------------------------------- Download File ---------------------------------------------------------*/
    public void downloadFile(String filePath, String ext) {

        // Makes sure the app's folder exists under the public Downloads directory before the
        // download is queued. mkdirs returns false when it fails, and that result is not checked.
        File direct = new File(Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator + "/Diarays");

        if (!direct.exists()) {
            direct.mkdirs();
        }

        String nameFormat = "Diarays";
        // The name is the prefix plus the current time in milliseconds plus ext. At a time of 1234
        // with ".xlsx", the file is the prefix followed by "1234.xlsx", so repeated exports do not
        // overwrite each other.
        final String fileName = nameFormat + new Date().getTime() + ext;
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(filePath);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // DownloadManager downloads in the background and shows a notification while it runs and
        // after it completes. enqueue returns at once.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Diarays/" + fileName);
        downloadManager.enqueue(request);

    }

    /*---------------------------------------------------------- Share Image ---------------------------------------------------------*/
    public void shareImage(String strImgUrl) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // Passes the link itself as the stream, unlike the image share in listener, which first
        // composes and saves a bitmap.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(strImgUrl));
        activity.startActivity(Intent.createChooser(shareIntent, "Share Diamond"));
    }



    /*---------------------------------------------------------- Call List API ---------------------------------------------------------*/
    public void callListAPI() {
        // Builds the STOCK_DETAIL request from the user id and the static stoneID. Every page of
        // the fragment sends the same request on its own.
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(this));
        requestModel.setStoneNumber(stoneID);
        requestModel.setBackEndClientId(Utils.backEndClientID);

          new AppServiceObjectAsync(DiamondDetailActivity.this, requestModel,
                AppEnum.ServiceCallType.STOCK_DETAIL, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(final ResponseObjectModel responseModel) {
                // A null result leaves everything as it is: the detail view stays hidden, and
                // stockId and the links keep their previous values.
                if (responseModel.getResult()!=null){

                    txtStoneNo.setText(responseModel.getResult().getStone_No());
                    // From this point the menu and button actions send the real stock id.
                    stockId = responseModel.getResult().getStock_ID();
                    txtShape.setText(responseModel.getResult().getShape());
                    txtClarity.setText(responseModel.getResult().getClarity());
                    txtCut.setText(responseModel.getResult().getCut());
                    txtPolish.setText(responseModel.getResult().getPolish());
                    txtSymmetry.setText(responseModel.getResult().getSymm());
                    txtFluorescence.setText(responseModel.getResult().getFlrIntens());
                    txtLab.setText(responseModel.getResult().getLab());
                    txtLab.setPaintFlags(txtLab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    Log.e("DevTestera", "onClick: "+responseModel.getResult().getCertificate_file_url() );
                    // The lab name opens the certificate link in WebViewActivity under the extra
                    // "certificateurl". The certificate number instead opens it through
                    // ACTION_VIEW.
                    txtLab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!responseModel.getResult().getCertificate_file_url().isEmpty())
                                activity.startActivity(new Intent(activity,WebViewActivity.class).putExtra("certificateurl",responseModel.getResult().getCertificate_file_url()));
                            else
                                Toast.makeText(activity, "Certificate Not Found", Toast.LENGTH_SHORT).show();

                        }
                    });
                    txtCarat.setText(responseModel.getResult().getWeight());
                    // A rate of "5000" shows as "$5000/" followed by the carat string. The amount
                    // gets only a "$" prefix.
                    txtCts.setText("$" + responseModel.getResult().getCost_Rate() + "/" + getResources().getString(R.string.cts));
                    txtAmt.setText("$" + responseModel.getResult().getCost_Amt());
                    // Depth and table show their label and then the percentage on a second line.
                    txtDepth.setText(getResources().getString(R.string.depthDe) + "\n" + responseModel.getResult().getTotal_Depth_Per() + "%");
                    txtTable.setText(getResources().getString(R.string.tableDe) + "\n" + responseModel.getResult().getTable_Diameter_Per() + "%");
                    txtMeasurement.setText(responseModel.getResult().getMeasurement());
                    txtDisc.setText(responseModel.getResult().getCost_Discount() + "%");
                    Log.e("DevTester", "onApiResponseObjectData: oncall "+strImgUrl );
                    // Overwrites the shared static links used by the buttons. The previous stone's
                    // values last until this line.
                    strImgUrl = responseModel.getResult().getStone_Img_url();
                    strVideoUrl = responseModel.getResult().getVideo_url();
                    strCertificateUrl = responseModel.getResult().getCertificate_file_url();
                    strDiagramUrl = responseModel.getResult().getDiagram_Link();

                    // Values are joined with two spaces, e.g. "S1  1.01  ROUND  D  EX  EX  EX
                    // NONE" for number, weight, shape, color, cut, polish, symmetry and
                    // fluorescence.
                    strCaption = responseModel.getResult().getStone_No() + "  " +responseModel.getResult().getWeight() + "  " +
                            responseModel.getResult().getShape() + "  " +responseModel.getResult().getColor() + "  " + responseModel.getResult().getCut() + "  " +
                            responseModel.getResult().getPolish() + "  " +responseModel.getResult().getSymm() + "  " + responseModel.getResult().getFlrIntens();

                    // The location icon URL joins the app's data link, its location path, this
                    // stone's location and ".png". The logo is shown while loading and if the load
                    // fails.
                    Glide.with(activity).load(Uri.parse(appApplication.commonDataLink + appApplication.location + responseModel.getResult().getLocation() + ".png")).placeholder(R.drawable.ic_logo).error(R.drawable.ic_logo).into(ivLocation);
                    // Status is compared ignoring case. A status other than the three known ones
                    // clears the icon, since resource 0 sets no image.
                    if (responseModel.getResult().getStockStatus().equalsIgnoreCase("AVAILABLE")) {
                        ivStoneStatus.setImageResource(R.drawable.ic_a);
                    } else if (responseModel.getResult().getStockStatus().equalsIgnoreCase("ONMEMO")) {
                        ivStoneStatus.setImageResource(R.drawable.ic_m);
                    } else if (responseModel.getResult().getStockStatus().equalsIgnoreCase("ONHOLD")) {
                        ivStoneStatus.setImageResource(R.drawable.ic_h);
                    } else {
                        ivStoneStatus.setImageResource(0);
                    }
                    // The status badge gets a letter and color for the same three statuses. An
                    // unknown status leaves the badge as the layout set it.
                    if (responseModel.getResult().getStockStatus().equalsIgnoreCase("AVAILABLE")) {
                        txtStatus.setText("A");
                        txtStatus.setBackgroundColor(activity.getResources().getColor(R.color.c_008000));
                    } else if (responseModel.getResult().getStockStatus().equalsIgnoreCase("ONHOLD")) {
                        txtStatus.setText("H");
                        txtStatus.setBackgroundColor(activity.getResources().getColor(R.color.c_FFA947));
                    } else if (responseModel.getResult().getStockStatus().equalsIgnoreCase("ONMEMO")) {
                        txtStatus.setText("M");
                        txtStatus.setBackgroundColor(activity.getResources().getColor(R.color.c_FF0000));
                    }

                    // Each media button is set to full opacity only when its link is non-empty;
                    // otherwise it keeps the opacity from the layout.
                    if (!strImgUrl.isEmpty()) {
                        ivImages.setAlpha(1.0f);
                    }
                    if (!strVideoUrl.isEmpty()) {
                        ivVideo.setAlpha(1.0f);
                    }
                    // A fancy color replaces the normal color view with one prefixed "FC: ".
                    if (responseModel.getResult().getIs_FancyColor()) {
                        txtColor.setVisibility(View.GONE);
                        txtFancyColor.setVisibility(View.VISIBLE);
                        txtFancyColor.setText("FC: " + responseModel.getResult().getColor());
                    } else {
                        txtColor.setVisibility(View.VISIBLE);
                        txtFancyColor.setVisibility(View.GONE);
                        txtColor.setText(responseModel.getResult().getColor());
                    }
                    // Cost values are shown only to a seller who is also an admin. A fancy-color
                    // stone shows the original cost rate; any other stone shows the original cost
                    // discount. Empty values show "0.00" or "0.00%".
                    if (appApplication.isSeller) {
                        if (utils.getIsAdmin(activity)) {
                            if (responseModel.getResult().getIs_FancyColor()) {
                                txtCostDisc.setVisibility(View.GONE);
                                txtCostPrice.setVisibility(View.VISIBLE);
                                txtCostPrice.setText(!utils.isEmpty(responseModel.getResult().getOri_Cost_Rate()) ? activity.getResources().getString(R.string.costDollar) + " " + utils.setTwoPointFormatter(responseModel.getResult().getOri_Cost_Rate()) : "0.00");
                            } else {
                                txtCostPrice.setVisibility(View.GONE);
                                txtCostDisc.setVisibility(View.VISIBLE);
                                txtCostDisc.setText(!utils.isEmpty(responseModel.getResult().getOri_Cost_Discount()) ? utils.setTwoPointFormatter(responseModel.getResult().getOri_Cost_Discount()) + "%" : "0.00%");
                            }
                        } else {
                            txtCostPrice.setVisibility(View.GONE);
                            txtCostDisc.setVisibility(View.GONE);
                        }
                    } else {
                        txtCostPrice.setVisibility(View.GONE);
                        txtCostDisc.setVisibility(View.GONE);
                    }

                    txtDtCertificateNo.setText(responseModel.getResult().getLab_Report_No());
                    txtDtMeasurement.setText(responseModel.getResult().getMeasurement());
                    txtDtDepthPer.setText(responseModel.getResult().getTotal_Depth_Per());
                    txtDtTable.setText(responseModel.getResult().getTable_Diameter_Per());
                    txtDtGirdlePer.setText(responseModel.getResult().getGirdle_Per());
                    // Height and angle are joined as "15.0%, 34.5°". The pavilion line below uses
                    // the same format.
                    txtDtCrown.setText(responseModel.getResult().getCrownHeight() + "%, " + responseModel.getResult().getCrownAngle() + "°");
                    txtDtPavilion.setText(responseModel.getResult().getPavillionHeight() + "%, " + responseModel.getResult().getPavillionAngle() + "°");
                    txtDtStarLength.setText(responseModel.getResult().getStarLength());
                    txtDtLowerHalf.setText(responseModel.getResult().getLowerHalve());
                    txtDtCulet.setText(responseModel.getResult().getCuletSize());
                    txtDtGirdle.setText(responseModel.getResult().getGirdleName());
                    txtDtInscription.setText(responseModel.getResult().getLaser_Inscription());
                    txtDtKeyToSymbol.setText(responseModel.getResult().getKeyToSymbols());
                    txtDtRadio.setText(responseModel.getResult().getRatio());
                    txtDtAvailability.setText(responseModel.getResult().getStockStatus());
                    txtDtLocation.setText(responseModel.getResult().getLocation());
                    txtDtComment.setText(responseModel.getResult().getStone_Comment());
                    txtDtTinge.setText(responseModel.getResult().getTinge());
                    txtDtMilky.setText(responseModel.getResult().getMilkey());
                    txtDtEyeclean.setText(responseModel.getResult().getEyeclean());
                    txtDtBIS.setText(responseModel.getResult().getBIS());
                    txtDtBIC.setText(responseModel.getResult().getBIC());
                    txtDtWIS.setText(responseModel.getResult().getWIS());
                    txtDtWIC.setText(responseModel.getResult().getWIC());
                    txtDtHA.setText(responseModel.getResult().getHnA());
                    txtDtPairStock.setText(responseModel.getResult().getPairStock_No());
                    // Shown only once every field above has been filled.
                    detailView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /*------------------------------------------------- Diamond Detail Fragment ----------------------------------------------------*/

    public static class DiamondDetailFragment extends Fragment {
        /**
         * Set from the arguments in onCreateView. It decides which of the four layouts showPage
         * makes visible.
         */
        private AppEnum.DetailsType detailsType;
        private Utils utils = new Utils();
        /**
         * Static, so the links are shared by every page instance. Each onCreateView clears them,
         * and each page's response sets them again.
         */
        public static String strImg = "", strVideo = "", strCertificate = "", strDiagram = "";
        private LoopingViewPager vpImages;
        private TouchyWebView wvVideo, wvCert, wvDiagram, wvImage;
        private InkPageIndicator indicator;
        private ImageView ivNoImg, ivNoVideo, ivNoCert, ivNoDiagram, ivNoVideoPlaceholder;
        private RelativeLayout loutImage, loutVideo, loutCert, loutDiagram;
        private ProgressBar pbVideo, pbCert, pbDiagram, pbImage;
        private View rootView;
        private RequestModel requestModel;

        /**
         * The type is stored in the arguments bundle rather than a field, so it is still there
         * when the FragmentManager recreates the fragment.
         */
        public static DiamondDetailFragment init(AppEnum.DetailsType detailsType) {
            DiamondDetailFragment fragment = new DiamondDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable("fragType", detailsType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // initView must run before showPage, because showPage uses the views and web view
            // settings it sets up.
            rootView = inflater.inflate(R.layout.fragment_diamond_detail, container, false);
            initView(rootView);
            detailsType = getArguments() != null ? (AppEnum.DetailsType) getArguments().getSerializable("fragType") : null;

            // Clears the shared links, so the first showPage call below sees "" rather than a
            // previous stone's links.
            strImg = "";
            strVideo = "";
            strCertificate = "";
            strDiagram = "";


            requestModel = new RequestModel();
            requestModel.setUserID(utils.getUserID(requireActivity()));
            requestModel.setStoneNumber(stoneID);
            requestModel.setBackEndClientId(Utils.backEndClientID);
            // Each page sends its own STOCK_DETAIL request for the static stoneID, apart from the
            // activity's request.
            new AppServiceObjectAsync(requireActivity(), requestModel,
                    AppEnum.ServiceCallType.STOCK_DETAIL, true, new AppInterface.OnApiResponseObjectData() {
                @Override
                public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                    // When the response arrives, the page shows its own media from the links
                    // it has just set.
                    if (responseModel.getResult() != null) {
                        strImg = responseModel.getResult().getStone_Img_url();
                        strVideo = responseModel.getResult().getVideo_url();
                        strCertificate = responseModel.getResult().getCertificate_file_url();
                        strDiagram = responseModel.getResult().getDiagram_Link();

                    showPage();
                    Log.e("DevTeqster", "onApiResponseObjectData: "+responseModel.getResult().getVideo_url() );

                        Log.e("DevTester", "onApiResponseObjectData: oncall fragmemnt " + strImg);
                        Log.e("DevTester", "onApiResponseObjectData: oncall fragmemnt " + strVideo);
                        Log.e("DevTester", "onApiResponseObjectData: oncall fragmemnt " + strCertificate);
                    }

                }

                @Override
                public void onError(String error) {

                }
            });

            // Runs at once with the cleared links. The image and video pages load "" into their
            // web views; the certificate and diagram pages keep their placeholders until the
            // response calls showPage again.
            showPage();

            // A touch on the image pager tells the scroll view not to take the gesture, so
            // horizontal swipes reach the pager. Returning false lets normal touch handling go on.
            vpImages.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    svDetails.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            // The reverse case: a touch on the scroll view keeps the image pager from taking that
            // gesture.
            svDetails.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    vpImages.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            return rootView;

        }


        /**
         * Shows this page's media from the static links. It runs once when the view is created,
         * when they are still "" after the reset above, and again when the response fills them.
         */
        private void showPage() {
            switch (detailsType) {
                case IMAGES:
                    Log.e("DevTester", "onApiResponseObjectData: oncall Image " + strImg);
                    // Only URLs ending in ".jpg" (matched with exact case) go to Glide. Anything
                    // else, including an empty string, is loaded into the web view. Glide goes by
                    // the view, as getActivity() is null once the pager has dropped this page.
                    if (strImg.endsWith(".jpg")) {
                        ivNoImg.setVisibility(View.VISIBLE);
                        wvImage.setVisibility(View.GONE);
                        Glide.with(ivNoImg).load(strImg)
                                .placeholder(R.drawable.ic_logo).error(R.drawable.ic_logo)
                                .into(ivNoImg);
                    } else {
                        wvImage.loadUrl(strImg);
                        wvImage.setVisibility(View.VISIBLE);
                        ivNoImg.setVisibility(View.GONE);
                    }
                    // The progress bar is shown for both branches and hidden only by the web
                    // view's onPageFinished.
                    pbImage.setVisibility(View.VISIBLE);
                    wvImage.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            pbImage.setVisibility(View.GONE);
                        }

                    });
                    loutImage.setVisibility(View.VISIBLE);
                    loutVideo.setVisibility(View.GONE);
                    loutCert.setVisibility(View.GONE);
                    loutDiagram.setVisibility(View.GONE);
                    break;
                case VIDEO:
                    // The video link is loaded even when it is empty, and the video placeholders
                    // are hidden either way.
                    wvVideo.loadUrl(strVideo);
                    wvVideo.setVisibility(View.VISIBLE);
                    ivNoVideo.setVisibility(View.GONE);
                    ivNoVideoPlaceholder.setVisibility(View.GONE);
                    Log.e("DevTester", "onApiResponseObjectData: oncall Vide " + strVideo);

                    loutImage.setVisibility(View.GONE);
                    loutCert.setVisibility(View.GONE);
                    loutVideo.setVisibility(View.VISIBLE);
                    loutDiagram.setVisibility(View.GONE);
                    break;
                case CERTIFICATE:
                    Log.e("DevTester", "onApiResponseObjectData: oncall Cer " + strCertificate);
                    // The certificate loads only when a link exists. Otherwise ivNoCert stays as
                    // the layout shows it, and pbCert is not shown.
                    if (!strCertificate.isEmpty()) {
                        pbCert.setVisibility(View.VISIBLE);
                        wvCert.loadUrl(strCertificate);
                        ivNoCert.setVisibility(View.GONE);
                        wvCert.setVisibility(View.VISIBLE);
                        // The client is set after loadUrl. The progress bar is hidden when the
                        // page finishes loading.
                        wvCert.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                pbCert.setVisibility(View.GONE);
                            }
                        });
                    }
                    loutImage.setVisibility(View.GONE);
                    loutVideo.setVisibility(View.GONE);
                    loutCert.setVisibility(View.VISIBLE);
                    loutDiagram.setVisibility(View.GONE);
                    break;
                case DIAGRAM:
                    // Like the certificate, the diagram loads only with a non-empty link;
                    // otherwise its placeholder stays.
                    if (!strDiagram.isEmpty()) {
                        wvDiagram.loadUrl(strDiagram);
                        ivNoDiagram.setVisibility(View.GONE);
                        wvDiagram.setVisibility(View.VISIBLE);
                    }

                    loutImage.setVisibility(View.GONE);
                    loutVideo.setVisibility(View.GONE);
                    loutCert.setVisibility(View.GONE);
                    loutDiagram.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onResume() {
            super.onResume();
        }


        /**
         * Looks up the page's views and sets up its web views. JavaScript, wide viewport and
         * overview mode are turned on for the video, diagram and image web views; the certificate
         * web view keeps its defaults.
         */
        private void initView(View rootView) {
            utils = new Utils();
            loutImage = rootView.findViewById(R.id.loutImage);
            ivNoImg = rootView.findViewById(R.id.ivNoImg);
            vpImages = rootView.findViewById(R.id.vpImages);
            indicator = rootView.findViewById(R.id.indicator);
            loutVideo = rootView.findViewById(R.id.loutVideo);
            ivNoVideo = rootView.findViewById(R.id.ivNoVideo);
            wvVideo = rootView.findViewById(R.id.wvVideo);
            wvImage = rootView.findViewById(R.id.wvImage);
            pbVideo = rootView.findViewById(R.id.pbVideo);
            loutCert = rootView.findViewById(R.id.loutCert);
            ivNoCert = rootView.findViewById(R.id.ivNoCert);
            wvCert = rootView.findViewById(R.id.wvCert);
            pbCert = rootView.findViewById(R.id.pbCert);
            pbImage = rootView.findViewById(R.id.pbImage);
            loutDiagram = rootView.findViewById(R.id.loutDiagram);
            ivNoDiagram = rootView.findViewById(R.id.ivNoDiagram);
            wvDiagram = rootView.findViewById(R.id.wvDiagram);
            pbDiagram = rootView.findViewById(R.id.pbDiagram);
            ivNoVideoPlaceholder = rootView.findViewById(R.id.ivNoVideoPlaceholder);
            wvVideo.getSettings().setJavaScriptEnabled(true);
            wvDiagram.getSettings().setJavaScriptEnabled(true);
            wvDiagram.getSettings().setUseWideViewPort(true);
            wvVideo.getSettings().setUseWideViewPort(true);
            wvVideo.getSettings().setLoadWithOverviewMode(true);
            wvDiagram.getSettings().setLoadWithOverviewMode(true);
            wvImage.getSettings().setJavaScriptEnabled(true);
            wvImage.getSettings().setUseWideViewPort(true);
            wvImage.getSettings().setLoadWithOverviewMode(true);
        }

    }

    private boolean checkPermission() {
        // Both write and read storage must be granted for the result to be true; one denied
        // permission makes it false.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Both permissions are asked for in one request under PERMISSION_REQUEST_CODE. The answer
        // arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result, for write access, is checked. For example, grantResults
                // of [DENIED, GRANTED] takes the denied path, and an empty array also counts as
                // denied.
                boolean WriteAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!WriteAccepted) {
                    Toast.makeText(activity.getApplicationContext(), getResources().getString(R.string.msgPermissionDenied), Toast.LENGTH_SHORT).show();
                    // On API 23 and up, when write access is still missing, a dialog explains why,
                    // and OK asks again. A grant does not resume the action; the user must choose
                    // it again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel(getResources().getString(R.string.msgPermissionAllowAccessPermissions),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermission();
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
            default:
                // Any other request code only shows a toast asking the user to grant permission.
                Toast.makeText(activity.getApplicationContext(), getResources().getString(R.string.msgGivePermission), Toast.LENGTH_SHORT).show();
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // OK runs okListener. Cancel has a null listener, which only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.ok), okListener)
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .create()
                .show();
    }
}
