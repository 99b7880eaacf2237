/*
 * Builds the About settings page from fragment_about. It shows the app version name from
 * DeviceInfo2, sets one text view to the White50 color, calls PrivacyActivity's companion
 * startActivity when the policy row is tapped, and hands the contact text view to
 * ClipboardHelper.copyText on tap. Each view is looked up by id on the freshly inflated root, so
 * every id used here must exist in that layout.
 */
package com.syteza.legion.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.hardware.ClipboardHelper;
import app.hardware.DeviceInfo2;

import com.syteza.legion.R;
import com.syteza.legion.ui.PrivacyActivity;

public class AboutFragment extends Fragment {

    public AboutFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching to the fragment framework, which adds
        // the returned root to the container itself.
        View  root =inflater.inflate(R.layout.fragment_about,container,false);
        TextView version_name= root.findViewById(R.id.version_name);
        version_name.setText(DeviceInfo2.getVersionName(getContext()));
        LinearLayout policy = (LinearLayout)  root.findViewById(R.id.zui_policy);
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is read when the row is tapped, not when the listener is created.
                PrivacyActivity.Companion.startActivity(getContext());
            }
        });
        TextView ugp = (TextView)  root.findViewById(R.id.ust_plan);
        ugp.setTextColor(ContextCompat.getColor(getContext(), R.color.White50));
        Switch help = (Switch)root.findViewById(R.id.toggle_yb);
        help.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });

        TextView qq = (TextView)root.findViewById(R.id.qq);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new ClipboardHelper is created on each tap, bound to the same text view
                // captured when the view was built.
                ClipboardHelper clipboardHelper = new ClipboardHelper(getContext(), qq);
                clipboardHelper.copyText();
            }
        });
        return root;
    }

}
