/*
 * Profile and settings screen: onCreateView inflates a set of cards and wires each one to an
 * action. These actions open the profile, item list or backup screens, play a help video, offer
 * website or email contact, or delete the account after confirmation. Deletion goes through
 * DeleteAppUserPresenter with this fragment as its DeleteAppUserView, and the outcome comes back
 * through the view methods at the end of the class. On a success reply, the same logout routine as
 * the options-menu action runs. logout resets and then clears SharedPref, empties the client, item
 * and transaction tables, starts LoginActivity and finishes the host activity.
 */
package com.belneren.rk.creditorsappudhaarbook.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.activities.BackupActivity;
import com.belneren.rk.creditorsappudhaarbook.activities.ItemListActivity;
import com.belneren.rk.creditorsappudhaarbook.activities.ProfileActivity;
import com.belneren.rk.creditorsappudhaarbook.activities.startup.LoginActivity;
import com.belneren.rk.creditorsappudhaarbook.db.DbClient;
import com.belneren.rk.creditorsappudhaarbook.svr.model.CreditorResponse;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.deleteappuser.DeleteAppUserActivityHandler;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.deleteappuser.DeleteAppUserPresenter;
import com.belneren.rk.creditorsappudhaarbook.svr.presenter.deleteappuser.DeleteAppUserView;
import com.belneren.rk.creditorsappudhaarbook.utils.SharedPref;

import retrofit2.Response;

public class ProfileFragment extends Fragment implements DeleteAppUserView{
    /**
     * Taken from the container in onCreateView. It is used for the dialogs and toast shown from
     * the presenter callbacks.
     */
    Context mContext;
    CardView mListCard, mProfileCard, mBackupCard, mAboutCard, mDeleteAccCard, mHowToUseCard;
    TextView versionMadeIn, tvAboutUs;
    /**
     * Progress dialog shared by showProgressBar, which creates it, and hideProgressBar, which
     * closes it.
     */
    SweetAlertDialog pDialog;
    /**
     * Built anew on each confirmed delete, with this fragment as its view.
     */
    DeleteAppUserActivityHandler mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be invoked for this
        // fragment.
        setHasOptionsMenu(true);

        // Reads the context from the container, so the container must be non-null when the view is
        // created.
        mContext = container.getContext();
        View view = inflater.inflate(R.layout.layout_fragment_profile, container, false);
        mListCard = view.findViewById(R.id.card_items_profile);
        mProfileCard = view.findViewById(R.id.card_profile);
        mBackupCard = view.findViewById(R.id.card_backup);
        mAboutCard = view.findViewById(R.id.card_about);
        mHowToUseCard = view.findViewById(R.id.card_how_to_use);
        mDeleteAccCard = view.findViewById(R.id.card_delete_user);
        versionMadeIn = view.findViewById(R.id.tv_made_india_version);
        tvAboutUs = view.findViewById(R.id.tv_about_us);
        // Appends " | v" and the version name to the about text. If the package lookup fails, it
        // shows " | vN/A".
        tvAboutUs.setText(getContext().getResources().getString(R.string.about_us) + " | v" + getAppVersion());

        mProfileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ProfileActivity.class);
                startActivity(intent);
            }
        });

        mListCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ItemListActivity.class);
                startActivity(intent);
            }
        });


        mBackupCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BackupActivity.class);
                startActivity(intent);
            }
        });

        mHowToUseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a fixed video id to watchYoutubeVideo, which prefers the app and falls
                // back to the browser.
                watchYoutubeVideo(getContext(), "te4z1YeW5pM");
            }
        });
        mDeleteAccCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent to the server unless the user presses the confirm button in this
                // warning dialog.
                new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Delete Account!")
                        .setContentText("Are you sure you want to delete this account? You can't restore this data after delete.")
                        .setCustomImage(R.drawable.ic_belneren)
                        .setConfirmText("Yes, Delete!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The presenter receives this fragment as its view, so the reply
                                // returns through showFeedBackMessage or
                                // onSuccessfullyDeleteAppUserData.
                                mPresenter = new DeleteAppUserPresenter(ProfileFragment.this);
                                // The first and third arguments are fixed strings. The second and
                                // fourth are the mobile number and customer key saved in
                                // SharedPref, and either may be empty after a logout.
                                mPresenter.deleteAppUserData("ABCDEFGHIJKLMNOPQRSTUVWXYZ",
                                        SharedPref.getInstance().getString("_mobile"),
                                        "XXXX-XXXX-XXXX",
                                        SharedPref.getInstance().getString("_customer_key"));
                                // Closes the confirmation at once; the result is reported later
                                // through the view callbacks.
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .showCancelButton(true)
                        .setCancelText("Cancel")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.cancel();
                            }
                        })
                        .show();
            }
        });
        mAboutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two choices in one dialog: confirm opens the website, and the cancel button,
                // relabelled Email, opens a mail draft.
                new SweetAlertDialog(getContext(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setTitleText("Contact Us")
                        .setContentText("Please select one of them.")
                        .setCustomImage(R.drawable.ic_belneren)
                        .setConfirmText("Website")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appmaker.example"));
                                startActivity(intent);
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .showCancelButton(true)
                        .setCancelText("Email")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // The email body ends with the app version from getAppVersion,
                                // placed below a line of asterisks and separated by HTML line
                                // breaks.
                                String payload = "<br/>" +
                                        "<br/>" +
                                        "***********************" +
                                        "<br/>" +
                                        "Please don't remove this data" +
                                        "<br/>" +
                                        "" +
                                        "<br/>" +
                                        "Creditor's App Version: " +
                                        getAppVersion();
                                // The subject and body are URI-encoded so that spaces, apostrophes
                                // and the <br/> tags survive inside the mailto URI.
                                final String uriString = "mailto:" + "contact@appmaker.example" +
                                        "?&subject=" + Uri.encode("Creditor's App - Contact from app") +
                                        "&body=" + Uri.encode(payload)
                                        ;
                                // An ACTION_VIEW intent carrying mailto data lets a mail handler
                                // open the prepared draft.
                                final Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                                emailIntent.setData(Uri.parse(uriString));
                                startActivity(emailIntent);
                                sDialog.cancel();
                            }
                        })
                        .show();
            }
        });
        return view;
    }

    /**
     * Reads versionName for this app's package from the PackageManager. It returns "N/A" if the
     * lookup throws NameNotFoundException. The fragment must be attached, since the method uses
     * both getContext and getActivity.
     */
    private String getAppVersion() {
        String versionName = "N/A";
        try {
            versionName = getContext().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Tries the vnd.youtube scheme first, so an installed app can handle the id. If no activity
     * accepts it, startActivity throws ActivityNotFoundException and the web watch URL is opened
     * instead. An exception from that second start is not caught here.
     */
    public static void watchYoutubeVideo(Context context, String id){
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the logout action, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_profle, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Logout runs only after the warning dialog is confirmed. Returning true marks the
            // item as handled whether or not the user confirms.
            case R.id.action_logout:
                new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.text_dialog_logout_title))
                        .setContentText(getString(R.string.text_dialog_logout_content))
                        .setConfirmText(getString(R.string.text_logout))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                logout();
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .setCancelText(getString(R.string.text_dialog_cancel_btn))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();

                            }
                        })
                        .show();


                return true;
            default:
                // Any other item is passed on to the default handling.
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Sets the login, onboarding and profile flags and blanks each stored profile string. It then
     * deletes all rows from the three local tables, clears every preference, and starts
     * LoginActivity before finishing the host activity. Both the menu logout and a successful
     * account deletion end up here.
     */
    private void logout() {

        SharedPref.getInstance().setBoolean("_logged_in", false);
        SharedPref.getInstance().setBoolean("_first_time_launch", true);
        SharedPref.getInstance().setBoolean("_is_disclaimer_show", false);
        SharedPref.getInstance().setBoolean("_profile_done", false);
        SharedPref.getInstance().setBoolean("_is_online_profile_created", false);
        SharedPref.getInstance().setBoolean("_is_device_info_synced", false);
        SharedPref.getInstance().setString("_country_code", "");
        SharedPref.getInstance().setString("_mobile", "");
        SharedPref.getInstance().setString("_phone_country", "");
        SharedPref.getInstance().setString("_profile", "");
        SharedPref.getInstance().setString("_name", "");
        SharedPref.getInstance().setString("_business_name", "");
        SharedPref.getInstance().setString("_dob", "");
        SharedPref.getInstance().setString("_email", "");
        SharedPref.getInstance().setString("_address", "");
        SharedPref.getInstance().setString("_city", "");
        SharedPref.getInstance().setString("_pincode", "");

        /*DELETE ALL TABLES DATA FROM SQLITE DATABASE*/
        DbClient.getInstance(getActivity()).getAppDatabase().clientDao().deleteAllClients();
        // Runs the table deletions on the calling thread, in the order clients, items, then
        // transactions.
        DbClient.getInstance(getActivity()).getAppDatabase().itemDao().deleteAllItems();
        DbClient.getInstance(getActivity()).getAppDatabase().transDao().deleteAllTransactions();
        /*DELETE ALL SHARED PREFERENCES DATA*/
        SharedPref.getInstance().clear();

        // Starts the login screen before finishing the host activity, so the user lands on login.
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showFeedBackMessage(String message) {
        hideProgressBar();
        new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.text_error_msg_dialog))
                .setContentText(message)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        getActivity().finish();
                    }
                })
                .show();
    }

    @Override
    public void onSuccessfullyDeleteAppUserData(Response<CreditorResponse> response) {
        hideProgressBar();

        // The text shown is the body's message if a body exists; otherwise it is the code and
        // reason, for example "500 : Internal Server Error".
        String resp;
        if (response.body() != null) {
            resp = response.body().getMessage();
        } else {
            resp = response.code() + " : " + response.message();
        }

        // Only a body whose type is exactly "success" counts as a deletion. In that case the same
        // logout as the menu action wipes local data and opens login.
        if(response.body() != null && response.body().getType().equals("success")){
            Toast.makeText(mContext, "Successfully a/c deleted", Toast.LENGTH_LONG).show();
            logout();
        }else{
            // Any other reply shows resp and finishes the host activity when confirmed.
            new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.text_error_msg))
                    .setContentText(resp)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void hideProgressBar() {
        pDialog.hide();
        pDialog.dismiss();
    }

    @Override
    public void showProgressBar() {
        // Creates a new non-cancelable progress dialog on each call, so it cannot be dismissed by
        // back or by tapping outside it while the request runs.
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Left empty, because all view wiring happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
