/*
 * Holds the views of the profile_activity layout, each found once by id when the binding is built,
 * so callers read and fill the profile fields through these final fields instead of looking the
 * views up themselves. inflate and bind hand the layout id to DataBindingUtil and return its
 * result as this type. The layout declares no variables, so every binding hook reports no
 * variables, no changes and no pending work.
 */
package com.belneren.rk.creditorsappudhaarbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belneren.rk.creditorsappudhaarbook.R;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Binding of layout profile_activity, written in the form the data-binding compiler generates
 * (no binding compiler runs in this build). The layout has no variables, only views with ids.
 */
public class ProfileActivityBinding extends ViewDataBinding {
    @NonNull
    public final Button btChangePhone;
    @NonNull
    public final Button btnDone;
    @NonNull
    public final EditText ePhoneCode;
    @NonNull
    public final EditText etAddress;
    @NonNull
    public final EditText etBusinessName;
    @NonNull
    public final EditText etCity;
    @NonNull
    public final EditText etCountryCode;
    @NonNull
    public final EditText etCountryName;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etMobileNumber;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPincode;
    @NonNull
    public final EditText etState;
    @NonNull
    public final CircularImageView ivUserImage;
    @NonNull
    public final TextView tvDOB;

    /**
     * The 0 passed to the superclass is the number of observed local fields, since nothing is
     * tracked.
     */
    public ProfileActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        btChangePhone = root.findViewById(R.id.bt_change_phone);
        btnDone = root.findViewById(R.id.btnDone);
        ePhoneCode = root.findViewById(R.id.ePhoneCode);
        etAddress = root.findViewById(R.id.etAddress);
        etBusinessName = root.findViewById(R.id.etBusinessName);
        etCity = root.findViewById(R.id.etCity);
        etCountryCode = root.findViewById(R.id.etCountryCode);
        etCountryName = root.findViewById(R.id.etCountryName);
        etEmail = root.findViewById(R.id.etEmail);
        etMobileNumber = root.findViewById(R.id.etMobileNumber);
        etName = root.findViewById(R.id.etName);
        etPincode = root.findViewById(R.id.etPincode);
        etState = root.findViewById(R.id.etState);
        ivUserImage = root.findViewById(R.id.ivUserImage);
        tvDOB = root.findViewById(R.id.tvDOB);
        // Tags the root with this binding, so a later lookup of the binding for the same view
        // finds this instance instead of creating another.
        setRootTag(root);
    }

    @NonNull
    public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the inflated view is returned unattached, and root only supplies
        // layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.profile_activity, root, attachToRoot);
    }

    @NonNull
    public static ProfileActivityBinding bind(@NonNull View view) {
        // Uses the app-wide default binding component; the cast relies on DataBindingUtil mapping
        // profile_activity to this class.
        return (ProfileActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.profile_activity);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever calls for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller that this layout has no variable with that id.
        return false;
    }

    /**
     * The layout has no binding expressions, so there is nothing to write to the views.
     */
    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Reports no pending work, so executePendingBindings has nothing to run.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
