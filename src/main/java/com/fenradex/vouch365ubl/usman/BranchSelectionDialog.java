/*
 * Shows a provider's branches in a dialog and reports the one the user taps. newInstance packs the
 * provider name and branch list into the fragment arguments so they survive recreation, and
 * onCreate reads them back. onCreateDialog builds an AlertDialog around a custom view holding a
 * BranchListAdapter list, a count and a cancel button. A row tap passes the chosen SPBranch to
 * mBranchSelectionListener and dismisses the dialog.
 */
package com.fenradex.vouch365ubl.usman;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenradex.vouch365ubl.R;

import java.util.ArrayList;
import java.util.List;

public class BranchSelectionDialog extends DialogFragment {
    private List<SPBranch> mSPBranchList;
    private String spName;

    private ListView lstSPBranches;
    private TextView txtSPBranchCount, txtSPName, btnCancel;

    public static BranchSelectionDialog newInstance(String spName, List<SPBranch> spBranchList) {
        BranchSelectionDialog mBranchSelectionDialog = new BranchSelectionDialog();
        Bundle mArgs = new Bundle();
        mArgs.putString("spName", spName);
        // The list must really be an ArrayList of parcelable SPBranch items, or this cast fails.
        mArgs.putParcelableArrayList("spBranchList", (ArrayList) spBranchList);
        mBranchSelectionDialog.setArguments(mArgs);

        return mBranchSelectionDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog must be built through newInstance; without arguments, the list stays null for
        // onCreateDialog.
        if (getArguments() != null) {
            mSPBranchList = getArguments().getParcelableArrayList("spBranchList");
            spName = getArguments().getString("spName");
        }
        // A dialog restored after rotation has lost its listener; the host activity takes the pick.
        if (mBranchSelectionListener == null && getActivity() instanceof BranchSelectionListener)
            mBranchSelectionListener = (BranchSelectionListener) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BranchSelectionDialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The root is null because the AlertDialog supplies the parent when the view is set.
        View mDialogCustomView = inflater.inflate(R.layout.dialog_sp_branches, null);

        lstSPBranches = mDialogCustomView.findViewById(R.id.lstSPBranches);
        btnCancel = mDialogCustomView.findViewById(R.id.btnCancel);
        txtSPBranchCount = mDialogCustomView.findViewById(R.id.txtSPLocCount);
        txtSPName = mDialogCustomView.findViewById(R.id.txtSPName);

        final BranchListAdapter branchListAdapter = new BranchListAdapter(getActivity(), mSPBranchList);
        lstSPBranches.setAdapter(branchListAdapter);

        // Three branches display as "3 Outlets".
        txtSPBranchCount.setText(mSPBranchList.size() + " Outlets");
        txtSPName.setText(spName);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });

        builder.setView(mDialogCustomView);

        lstSPBranches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set by the caller, or taken from the host activity when the fragment is
                // recreated.
                mBranchSelectionListener.onBranchSelected((SPBranch) branchListAdapter.getItem(position));
                dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Receives the single branch picked from the list.
     */
    public interface BranchSelectionListener {
        void onBranchSelected(SPBranch selectedBranch);
    }

    /**
     * Callers assign this after newInstance and before the dialog is shown.
     */
    public BranchSelectionListener mBranchSelectionListener;
}
