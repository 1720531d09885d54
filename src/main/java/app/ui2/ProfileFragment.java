/*
 * Shows the signed-in member in a small panel. It inflates the layout, wraps it in a
 * MemberViewHolder, and opens ProfileActivity for a result when the avatar is tapped. On each
 * resume it observes the MemberViewModel's member and rebinds the holder whenever that member
 * changes.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.miraro.cellwine.R;
import com.miraro.cellwine.room.local_storage_data.Member;
import com.miraro.cellwine.setting.ProfileActivity;

import app.cellar.MemberViewHolder;
import app.ui.ActivityAwareFragment;
import app.viewmodel.MemberViewModel;

public class ProfileFragment extends ActivityAwareFragment {

    private MemberViewHolder profileHolder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cellar_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set here, before the first onResume, so the observer below always has a holder to bind.
        this.profileHolder = new MemberViewHolder(view);

        view.findViewById(R.id.avatar).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = ProfileFragment.this.getActivity();
                        // A tap can arrive after the fragment has left its activity; a null
                        // activity means nothing opens.
                        if (activity == null) {
                            return;
                        }
                        Intent intent = new Intent(activity, ProfileActivity.class);
                        // The activity, not the fragment, starts ProfileActivity with request code
                        // 1, so the result goes to the host activity's onActivityResult.
                        activity.startActivityForResult(intent, 1);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scoped to this fragment, so every resume gets the same MemberViewModel back.
        MemberViewModel memberViewModel = new ViewModelProvider(this).get(MemberViewModel.class);
        // Old observers are removed first, so repeated resumes never stack observers, and each
        // member change binds the holder once.
        memberViewModel.getMember().removeObservers(this);
        memberViewModel.getMember().observe(this, new Observer<Member>() {
                    @Override
                    public void onChanged(@Nullable Member member) {
                        if (member == null) {
                            return;
                        }
                        profileHolder.bind(member, getActivity());
                    }
                });
    }
}
