package com.meituan.passport;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Signup by mobile in three steps (mobile, verification code, password). Each step is a child
 * fragment in R.id.container and tells this fragment which step is on through setStep.
 */
public class SignupFragment extends Fragment {
    private static final int[] STEP_IDS = {R.id.step1, R.id.step2, R.id.step3};

    /**
     * Focuses the field and shows the soft keyboard for it.
     */
    public static void popupSoftKeyBooard(TextView textView) {
        textView.requestFocus();
        InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(textView, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.signup);
        // After recreation the restored step is kept.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.container, new SignupFragment$Step1()).commit();
        }
    }

    /**
     * Marks step 1, 2 or 3 as the one on.
     */
    public void setStep(int step) {
        ((RadioGroup) getView().findViewById(R.id.steps)).check(STEP_IDS[step - 1]);
    }
}
