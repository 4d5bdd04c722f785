/*
 * Asks the user to enter the stored password again and tells the host activity when it matches.
 * The host must implement OnPasswordCheckListener, and onAttach checks this. Tapping the confirm
 * area first checks that the field is not empty, then compares the text with the WK_PASSWORD
 * preference, and either shows an error toast or calls onPasswordChecked.
 */
package com.lordefen.wk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.lordefen.fmcook_wk_test.R;
import com.lordefen.wk.PreferenceHelper;
import com.lordefen.wk.base.ActivityCallbackFragment;
import com.lordefen.wk.base.DeliveryApplication;

public class PasswordCheckFragment extends ActivityCallbackFragment implements View.OnClickListener {

    private EditText passwordInput;
    private ViewGroup confirmView;
    private OnPasswordCheckListener listener;

    public static PasswordCheckFragment newInstance() {
        PasswordCheckFragment fragment = new PasswordCheckFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_password_check, container, false);

        passwordInput = (EditText) rootView.findViewById(R.id.et_password);
        // Clicks on the input itself reach onClick but match no case, so they do nothing.
        passwordInput.setOnClickListener(this);

        confirmView = (ViewGroup) rootView.findViewById(R.id.vg_confirm);
        confirmView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (passwordInput != null) {
            passwordInput.requestFocus();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails at attach time, with a message
            // naming the context.
            listener = (OnPasswordCheckListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnPasswordCheckListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the host is not called after detach; notifyListener checks for null.
        listener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vg_confirm:
                if (validateInput()) {
                    String password = passwordInput.getText().toString();
                    checkPassword(password);
                }
                break;
        }
    }

    private boolean validateInput() {

        // An empty field shows a toast and stops before the stored password is read; any non-empty
        // text, even spaces, passes.
        if (passwordInput.getText().toString().length() < 1) {
            Toast toast = Toast.makeText(getActivity(), R.string.validation_pw, Toast.LENGTH_SHORT);
            toast.show();
            return false;
        }
        return true;
    }

    private void notifyListener() {
        if (listener != null)
            listener.onPasswordChecked();
    }

    private void checkPassword(String password) {

        PreferenceHelper preferences = new PreferenceHelper(DeliveryApplication.getAppContext());
        String currPw = preferences.getString("WK_PASSWORD", "");

        // The comparison is exact and case-sensitive; a mismatch refocuses the field and leaves
        // the entered text in place.
        if (!password.equals(currPw)) {
            Toast toast = Toast.makeText(getActivity(), R.string.err_password_msg, Toast.LENGTH_SHORT);
            toast.show();

            passwordInput.requestFocus();
            return;
        }

        // 최종 체크
        notifyListener();
    }

    /**
     * Activity에서 Listener를 구현해야한다.
     */
    public interface OnPasswordCheckListener {

        /**
         * Called once per successful check, on the thread that handled the confirm click.
         */
        void onPasswordChecked();
    }
}
