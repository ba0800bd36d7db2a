/*
 * Collects a group name, invite link and category, validates them, and publishes the group to the
 * Firebase Realtime Database. A click runs local checks and derives a key from the invite code. It
 * then reads that key once under the all-groups node to refuse duplicates. After that it writes
 * the same group map to the all-groups node and, unless the category is the all category, to its
 * category node in one multi-path update. A progress dialog spans the read and write and is
 * dismissed on each outcome; success closes the activity and may show an interstitial.
 */
package com.meldazo.whatsappgrouplinks;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.meldazo.whatsappgrouplinks.models.GroupModel;
import com.meldazo.whatsappgrouplinks.utils.DialogUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment for {@link AddNewLinkActivity}.
 */
public class AddNewLinkActivityFragment extends Fragment implements View.OnClickListener {

    private EditText groupNameEditText;
    private EditText groupLinkEditText;
    /**
     * Holds the names from R.array.categories_list; the selected string becomes the group's
     * category.
     */
    private AppCompatSpinner categorySpinner; 

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_new_link, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupNameEditText = view.findViewById(R.id.group_name_et);
        groupLinkEditText = view.findViewById(R.id.group_link_et);
        categorySpinner = view.findViewById(R.id.categories_sp);
        // The fragment itself handles the submit button through onClick.
        view.findViewById(R.id.add_whatsapp_group_bt).setOnClickListener(this);

        // Setting adapter
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.categories_list));

        categorySpinner.setAdapter(adapter);
        // Starts on the first category, so a category is selected before any click.
        categorySpinner.setSelection(0);
    }

    /**
     * Checks the name, then the link, then the link prefix, then the invite code, and stops at the
     * first failure. Only a fully valid form goes on to the duplicate check and the write.
     */
    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(groupNameEditText.getText())) {
            groupNameEditText.setError(getString(R.string.group_name_is_required));
            groupNameEditText.requestFocus();
        } else if (TextUtils.isEmpty(groupLinkEditText.getText())) {
            groupLinkEditText.setError(getString(R.string.group_link_is_required));
            groupLinkEditText.requestFocus();
        } else if (!groupLinkEditText
                .getText()
                .toString()
                .startsWith("https://chat.whatsapp.com/")) {

            // A link outside the chat.whatsapp.com prefix is rejected with a dialog; the fields
            // keep their text and focus does not move.
            DialogUtils.showOkDialog(getActivity()
                    , getString(R.string.invalid_invite_url)
                    , getString(R.string.verify_the_url_providing));

        } else {

            // Built before the network read and captured by the listeners, so later edits to the
            // fields don't change what is written.
            final GroupModel groupModel = new GroupModel();

            groupModel.setCategory((String) categorySpinner.getSelectedItem());
            groupModel.setGroupName(groupNameEditText.getText().toString());
            groupModel.setGroupLink(groupLinkEditText.getText().toString());
            groupModel.setAddTime(Calendar.getInstance().getTimeInMillis());
            // The clock is read twice, so the two times can differ by a few milliseconds; negating
            // gives a field whose ascending order lists the newest group first.
            groupModel.setAddTimeNegative(-Calendar.getInstance().getTimeInMillis());

            // The invite code after the link prefix is used as the group key
            final String groupKey;

            if (groupLinkEditText
                    .getText()
                    .toString()
                    .startsWith("https://chat.whatsapp.com/invite/")) {
                groupKey = groupLinkEditText
                        .getText()
                        .toString()
                        .substring(33
                                , groupLinkEditText
                                        .getText()
                                        .toString()
                                        .length());
            } else {
                groupKey = groupLinkEditText
                        .getText()
                        .toString()
                        .substring(26
                                , groupLinkEditText
                                        .getText()
                                        .toString()
                                        .length());
            }

            // An empty code, or one holding a character that a database key can't hold, is no
            // invite code.
            if (groupKey.isEmpty() || groupKey.matches("(?s).*[.#$\\[\\]/\\x00-\\x1F\\x7F].*")) {
                DialogUtils.showOkDialog(getActivity()
                        , getString(R.string.invalid_invite_url)
                        , getString(R.string.verify_the_url_providing));
                // Returning before the progress dialog keeps a rejected link from starting any
                // database work.
                return;
            }

            final ProgressDialog progressDialog = ProgressDialog
                    .show(getActivity()
                            , getString(R.string.verifying_group)
                            , getString(R.string.please_wait_a_second));

            // The duplicate check looks only at the all-groups node, which every successful add
            // writes, so a group from any category is found there.
            final DatabaseReference groupsRef = FirebaseDatabase
                    .getInstance()
                    .getReference(Consts.FIREBASE_LOCATION_GROUPS)
                    .child(getString(R.string.firebase_location_all))
                    .child(groupKey);

            // Reads the key once and detaches, so no listener stays attached after the callback.
            groupsRef.addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Any stored value at the key means this invite code is already listed.
                    if (dataSnapshot.getValue() != null) {

                        progressDialog.dismiss();
                        DialogUtils.showOkDialog(getActivity()
                                , getString(R.string.group_already_exists)
                                , getString(R.string.seems_like_this_group_is_already_added)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Confirming the dialog clears only the link field and
                                        // leaves the name and category for another try.
                                        groupLinkEditText.setText(null);
                                    }
                                });
                    } else {
                        // The same dialog stays up through the write, with a new title.
                        progressDialog.setTitle(getString(R.string.adding_link));
                        Map<String, Object> groupValuesToUpdate;
                        // Jackson turns the model's bean properties into a map, so the stored
                        // field names follow GroupModel's getters.
                        groupValuesToUpdate = new ObjectMapper()
                                .convertValue(groupModel, Map.class);

                        Map<String, Object> childUpdates = new HashMap<>();
                        
                        // Paths are relative to the database root, e.g. whatsapp_groups/<all
                        // node>/AbC12; both entries share one map, so both copies hold the same
                        // fields.
                        childUpdates.put(Consts.FIREBASE_LOCATION_GROUPS
                                + "/"
                                + getString(R.string.firebase_location_all)
                                + "/"
                                + groupKey, groupValuesToUpdate);

                        // Picking the all category writes only the all-groups copy; any other
                        // category also gets a copy under the node that GlobalApplication maps its
                        // name to.
                        if(!groupModel
                                .getCategory()
                                .equals(getString(R.string.all))) {
                            childUpdates.put(Consts.FIREBASE_LOCATION_GROUPS
                                    + "/"
                                    + ((GlobalApplication)getActivity()
                                    .getApplication())
                                    .getFirebaseLocationFromCategoryName(groupModel
                                                    .getCategory())
                                    + "/"
                                    + groupKey, groupValuesToUpdate);
                        }

                        // updateChildren applies all paths in one atomic write, so the group never
                        // lands in one node without the other.
                        FirebaseDatabase.getInstance()
                                .getReference()
                                .updateChildren(childUpdates)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        progressDialog.dismiss();
                                        if (task.isSuccessful()) {
                                            Toast.makeText(getActivity()
                                                    , R.string.group_added
                                                    , Toast.LENGTH_SHORT).show();
                                            // On success it shows a toast, closes the form and
                                            // then, if ads are enabled, asks the application to
                                            // show an interstitial.
                                            getActivity().finish();

                                            // Showing interstitial ad
                                            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

                                            if (remoteConfig.getBoolean(Consts.REMOTE_CONFIG_ARE_ADS_ENABLED)) {
                                                ((GlobalApplication)getActivity().getApplication()).showInterstitial();
                                            }
                                        } else {
                                            // The exception message, when there is one, is
                                            // appended right after the resource text.
                                            DialogUtils.showOkDialog(getActivity()
                                                    , getString(R.string.problem_verifying_group)
                                                    , getString(R.string.some_problem_occurred_while_verifying_the_group)
                                                    + (task.getException() != null
                                                    ? task.getException().getMessage()
                                                    : ""));
                                        }
                                    }
                                });

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read, such as one denied by database rules, dismisses the dialog
                    // and shows the error message; nothing is written.
                    progressDialog.dismiss();
                    DialogUtils.showOkDialog(getActivity()
                            , getString(R.string.problem_verifying_group)
                            , getString(R.string.some_problem_occurred_while_verifying_the_group)
                            + databaseError.getMessage());
                }
            });
        }
    }
}
