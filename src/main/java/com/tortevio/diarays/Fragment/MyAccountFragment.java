/*
 * Shows the signed-in user's account screen. Name and email come first from stored session values,
 * then from a login-info service call whose result is also written back into the session. Each row
 * opens another screen, the cart, a change-password dialog, a confirmed logout or a confirmed
 * account deletion sent through Retrofit. The shared Utils and AppApplication fields are created
 * in initView, cleared in onDestroy and recreated in onStart and onResume, and the listeners and
 * callbacks use them. The inner dialog class checks its input against the stored password before
 * it sends the change, and on success it saves the new password in the session.
 */
package com.tortevio.diarays.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AboutUsActivity;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Activity.ContactUsActivity;
import com.tortevio.diarays.Activity.LoginInfoActivity;
import com.tortevio.diarays.Async.AppServiceIntAsync;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Dialog.OKDialog;
import com.tortevio.diarays.Dialog.YesNoDialog;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseIntModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Model.userIdResponse;
import com.tortevio.diarays.Utility.ApiClient;
import com.tortevio.diarays.Utility.ApiInterface;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.AppProgressDialog;
import com.tortevio.diarays.Utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAccountFragment extends Fragment {

    private View rootView;

    private AppCompatTextView txtActionBarTitle;
    private AppCompatImageView ivUserNav, ivEditDetail;

    /**
     * Used for session reads, toasts and navigation. It is nulled in onDestroy and rebuilt in
     * onStart and onResume, so code that uses it relies on one of those having run.
     */
    Utils utils;
    private AppApplication appApplication;
    private AppCompatTextView txtName, txtEmail, tvVersion;
    private RelativeLayout loutLoginInfo, loutMyCart, loutChangePassword, loutContactUs, loutAboutUs, loutLogout;

    /**
     * Shared by callLoginInfoAPI and the change-password dialog. Each call replaces it with a
     * fresh RequestModel, so it holds only the fields of the latest request.
     */
    private RequestModel requestModel;
    private RelativeLayout deleteaccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_my_account, container, false);
        // initView runs here, before onActivityCreated, so listener() and callLoginInfoAPI() find
        // the views, utils and appApplication already set.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listener();
        // The request is asynchronous, so the stored values that onStart shows stay on screen
        // until the response replaces them.
        callLoginInfoAPI();
    }

    private void listener() {
        // A fixed label, not read from the installed package.
        tvVersion.setText("Version: " + "1.0");
        // The edit icon and the login-info row both open the same activity.
        ivEditDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), LoginInfoActivity.class));
            }
        });
        loutLoginInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), LoginInfoActivity.class));
            }
        });
        loutMyCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // utils is checked here because onDestroy clears it.
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.MY_CART, false);
                }
            }
        });
        loutChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The constructor builds and shows the dialog itself, so the instance is not kept.
                new changePasswordDialog(getActivity());
            }
        });
        loutContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), ContactUsActivity.class));
            }
        });
        loutAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        });
        loutLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logout request is sent only if the user confirms. Declining does nothing.
                new YesNoDialog(getActivity(), getResources().getString(R.string.msgLogout), new AppInterface.OnYesNoClickInterface() {
                    @Override
                    public void onYesNoClickInterface() {
                        callLogoutAPI();
                    }
                });
            }
        });
        // After confirmation, sends the stored user ID to DeleteCustomer through a Retrofit client
        // and handles the answer in the asynchronous callbacks below.
        deleteaccount.setOnClickListener(view -> new YesNoDialog(requireActivity(), "Are you you want to delete account?", () -> {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            userIdResponse userIdRequest = new userIdResponse();
            userIdRequest.setUserID(utils.getUserID(requireActivity()));

            // Dismissed in every branch of both callbacks, except when the early return for a
            // missing activity is taken.
            AppProgressDialog appProgress = new AppProgressDialog(requireActivity());
            appProgress.isShowing();
            Call<ResponseObjectModel> call = apiInterface.DeleteCustomer(userIdRequest);
            call.enqueue(new Callback<ResponseObjectModel>() {
                @Override
                public void onResponse(Call<ResponseObjectModel> call, Response<ResponseObjectModel> response) {
                    // A screen closed before the answer came gets no callback.
                    if (getActivity() == null) return;
                    // Success needs both a body and getSuccess() true. The session ends only when
                    // the user acknowledges the OK dialog, whose action calls callLogoutApp.
                    if (response.body() != null && response.body().getSuccess()) {
                        appProgress.dismiss();
                        new OKDialog(requireActivity(), response.body().getMessage(), () -> {
                            utils.callLogoutApp(requireActivity());
                        });
                    } else {
                        call.cancel();
                        appProgress.dismiss();
                        // A refusal shows the server's message; an answer without a body the
                        // service error.
                        utils.toastView(requireActivity(), response.body() != null ? response.body().getMessage() : getString(R.string.msgServiceError));
                    }
                }

                @Override
                public void onFailure(Call<ResponseObjectModel> call, Throwable t) {
                    if (getActivity() == null) return;
                    // The failure text goes to the log, and the user sees only the generic service
                    // error.
                    Log.e("TAG", "onFailure: " + t.getMessage());
                    call.cancel();
                    appProgress.dismiss();
                    utils.toastView(requireActivity(), getString(R.string.msgServiceError));
                }
            });
        }));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The local requestModel shadows the field, so a logout never changes the request that other
     * calls left there. On success callLogoutApp ends the session. onError is empty, so on an
     * error the screen stays as it is.
     */
    private void callLogoutAPI() {
        RequestModel requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        AppServiceIntAsync appServiceAsync = new AppServiceIntAsync(getActivity(), requestModel, AppEnum.ServiceCallType.LOGOUT, true, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel model) {
                utils.callLogoutApp(getActivity());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Puts a custom view with this screen's title into the host's action bar. The cast needs the
     * host to be an AppCompatActivity with a support action bar.
     */
    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View mCustomView = inflater.inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle = mCustomView.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.myAccount));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(mCustomView);
    }

    /**
     * Helpers are released here, and onStart and onResume recreate them if the fragment comes
     * back.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        utils = null;
        appApplication = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (utils == null) {
            utils = new Utils();
        }
        // These are re-read from the session on every start, so values saved there elsewhere
        // appear when the user returns to this screen.
        txtName.setText(utils.getFullName(getActivity()));
        txtEmail.setText(utils.getEmailID(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            // Restores the application reference if onDestroy cleared it.
            appApplication = (AppApplication) getActivity().getApplication();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void callLoginInfoAPI() {
        requestModel = new RequestModel();
        // requireActivity throws IllegalStateException when the fragment is detached, where
        // getActivity would return null.
        requestModel.setUserID(utils.getUserID(requireActivity()));
        AppServiceObjectAsync appServiceObjectAsync = new AppServiceObjectAsync
                (requireActivity(), requestModel, AppEnum.ServiceCallType.LOGIN_INFO, true,
                        new AppInterface.OnApiResponseObjectData() {
                            @Override
                            public void onApiResponseObjectData(ResponseObjectModel objectModel) {
                                // Saves the returned full name and login name under the
                                // application's userName and email keys before showing them, so
                                // later starts can read them from the session.
                                appApplication.setLoginSession(requireActivity(), appApplication.userName, objectModel.getResult().getFull_Name());
                                appApplication.setLoginSession(requireActivity(), appApplication.email, objectModel.getResult().getLogin_Name());
                                Log.e("AccountInfo", "onApiResponseObjectData: "+objectModel.getResult().getLogin_Name());
                                txtName.setText(objectModel.getResult().getFull_Name());
                                txtEmail.setText(objectModel.getResult().getLogin_Name());
                            }

                            @Override
                            public void onError(String errorMsg) {

                            }
                        });
    }

    private void initView(View rootView) {
        // setActionBar only needs the host activity, so it can run before any view lookup.
        setActionBar();
        utils = new Utils();
        appApplication = (AppApplication) getActivity().getApplication();

        ivUserNav = rootView.findViewById(R.id.ivUserNav);
        ivEditDetail = rootView.findViewById(R.id.ivEditDetail);
        txtName = rootView.findViewById(R.id.txtName);
        txtEmail = rootView.findViewById(R.id.txtEmail);
        tvVersion = rootView.findViewById(R.id.tvVersion);
        loutLoginInfo = rootView.findViewById(R.id.loutLoginInfo);
        loutMyCart = rootView.findViewById(R.id.loutMyCart);
        loutChangePassword = rootView.findViewById(R.id.loutChangePassword);
        loutContactUs = rootView.findViewById(R.id.loutContactUs);
        loutAboutUs = rootView.findViewById(R.id.loutAboutUs);
        loutLogout = rootView.findViewById(R.id.loutLogout);
        deleteaccount = rootView.findViewById(R.id.deleteaccount);
    }

    /**
     * Not static: it reads the fragment's utils, appApplication, requestModel and resources, so it
     * works only while the fragment is attached.
     */
    private class changePasswordDialog {

        private changePasswordDialog(Activity activity) {
            this.activity = activity;
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_change_password);
            // A transparent window background lets the layout's own background show. The
            // MATCH_PARENT size set below makes the dialog fill the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Touching outside the content closes the dialog without sending anything.
            dialog.setCanceledOnTouchOutside(true);

            edtOldPassword = dialog.findViewById(R.id.edtOldPassword);
            edtNewPassword = dialog.findViewById(R.id.edtNewPassword);
            edtConfirmPassword = dialog.findViewById(R.id.edtConfirmPassword);
            loutMain = dialog.findViewById(R.id.loutMain);
            btnDone = dialog.findViewById(R.id.btnDone);
            ivClose = dialog.findViewById(R.id.ivClose);
            btnCancel = dialog.findViewById(R.id.btnCancel);

            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is sent only when every check passes. The dialog is passed along
                    // so that a success can dismiss it.
                    if (checkValidation()) {
                        callChangePasswordAPI(dialog);
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The size is applied after setContentView, through setAttributes, so the full-screen
            // width and height take effect.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            if (!dialog.isShowing())
                dialog.show();
        }

        private Activity activity;
        private AppCompatEditText edtOldPassword;
        private AppCompatEditText edtNewPassword;
        private AppCompatEditText edtConfirmPassword;
        private LinearLayout loutMain;
        private AppCompatButton btnDone;
        private AppCompatImageView ivClose;
        private AppCompatButton btnCancel;

        /**
         * Checks run in order and stop at the first failure, which shows one toast. The order is:
         * old password present, old password equal to the stored one, new password present,
         * confirm present, new equal to confirm. The equality checks trim both sides, so an old
         * password of " abc " matches a stored "abc".
         */
        private boolean checkValidation() {
            if (utils.isEmptyEdt(edtOldPassword, true)) {
                utils.toastView(activity, getResources().getString(R.string.msgTxtOldPassword));
                return false;
            } else if (!edtOldPassword.getText().toString().trim().equals(utils.getPassword(activity).trim())) {
                edtOldPassword.requestFocus();
                utils.toastView(activity, getResources().getString(R.string.msgTxtOldPasswordIncorrect));
                return false;
            } else if (utils.isEmpty(edtNewPassword.getText().toString())) {
                utils.toastView(activity, getResources().getString(R.string.msgTxtNewPassword));
                return false;
            } else if (utils.isEmpty(edtConfirmPassword.getText().toString())) {
                utils.toastView(activity, getResources().getString(R.string.msgTxtPasswordConfirm));
                return false;
            } else if (!edtNewPassword.getText().toString().trim().equals(edtConfirmPassword.getText().toString().trim())) {
                edtConfirmPassword.requestFocus();
                utils.toastView(activity, getResources().getString(R.string.msgTxtPasswordNotMatch));
                return false;
            }
            return true;
        }

        private void callChangePasswordAPI(Dialog dialog) {
            // Overwrites the fragment's shared requestModel field.
            requestModel = new RequestModel();
            requestModel.setCust_ID(utils.getUserID(getActivity()));
            requestModel.setWebStoreID(utils.getWebStoreId(getActivity()));
            // All three passwords are sent exactly as typed, untrimmed, although validation
            // compared trimmed text. For example, a new password of "abc " and a confirm of "abc"
            // pass the check but are sent as two different strings.
            requestModel.setLogin_Pass(edtOldPassword.getText().toString());
            requestModel.setLogin_Pass_New(edtNewPassword.getText().toString());
            requestModel.setLogin_Pass_Confirm(edtConfirmPassword.getText().toString());

            AppServiceObjectAsync appServiceObjectAsync = new AppServiceObjectAsync
                    (getActivity(), requestModel, AppEnum.ServiceCallType.CHANGE_USER_PASSWORD, true,
                            new AppInterface.OnApiResponseObjectData() {
                                @Override
                                public void onApiResponseObjectData(ResponseObjectModel objectModel) {
                                    utils.toastView(getActivity(), objectModel.getMessage());
                                    // The new password is stored as typed. The next
                                    // checkValidation compares the old password against this
                                    // value.
                                    appApplication.setLoginSession(activity, appApplication.password, edtNewPassword.getText().toString());
                                    dialog.dismiss();
                                }

                                @Override
                                public void onError(String errorMsg) {

                                }
                            });
        }
    }
}
