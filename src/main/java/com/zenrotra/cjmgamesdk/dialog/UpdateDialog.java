/*
 * A dialog fragment shows the update text from an ActivateEntity, with a cancel button and a
 * confirm button that opens the entity's link. show stores the entity in the fragment arguments
 * and adds the fragment on the UI thread. onCreateView later reads the entity back, inflates
 * cjm_update, and binds views and then listeners. When the entity marks the update as required,
 * the cancel button is hidden, and because the dialog is not cancelable, confirming is then the
 * only way to close it.
 */
package com.zenrotra.cjmgamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenrotra.cjmgamesdk.R;
import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.util.AdUtils;

public class UpdateDialog extends DialogFragment {

    private Activity  activity;
    private View rootView;
    private ActivateEntity entity;
    private TextView contentText;

    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Runs from onCreateView, after entity is read from the arguments that show() sets.
     */
    private void bindViews() {
        contentText = rootView.findViewById(R.id.cjm_update_tvContent);
        cancelButton = rootView.findViewById(R.id.cjm_update_tvCancel);
        confirmButton = rootView.findViewById(R.id.cjm_update_tvConfirm);

        contentText.setText(entity.getExplain());
        if(entity.isMust()) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is opened before dismissing, through the activity captured in
                // onCreateView.
                AdUtils.openUrl(activity, entity.getLink());
                dismissDialog();
            }
        });
    }


    public void dismissDialog() {
        dismiss();
    }

    /**
     * Meant for a fresh instance each time; GifAdManager creates a new dialog per activation.
     */
    public void show(final Activity activity, final ActivateEntity entity) {
        // Kept in the arguments, so a dialog that the system recreates still has it.
        Bundle arguments = new Bundle();
        arguments.putSerializable("entity", entity);
        setArguments(arguments);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                transaction.add(UpdateDialog.this, "UpdateDialog");
                transaction.show(UpdateDialog.this);
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, at the cost that the dialog may be missing after a restore.
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps do not close it; only the buttons call dismiss.
        this.setCancelable(false);
        this.activity = getActivity();
        this.entity = (ActivateEntity) getArguments().getSerializable("entity");
        this.rootView = inflater.inflate(R.layout.cjm_update, container ,false);
        bindViews();
        bindListeners();
        return rootView;
    }
}
