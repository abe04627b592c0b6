/*
 * ViewPager2 adapter that serves pages from a fragment list supplied through setFragments. It
 * starts empty, so until a list is set it reports zero pages.
 */
package vip.qdpower.greenenergy.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class Pager2Adapter extends FragmentStateAdapter {

    private List<? extends Fragment> mFragments = new ArrayList<>();

    public Pager2Adapter(Fragment fragment) {
        super(fragment);
    }

    public Pager2Adapter(FragmentActivity activity) {
        super(activity);
    }

    public void setFragments(List<? extends Fragment> mFragments) {
        // A null list is ignored and the previous list stays in place; an empty list gives zero
        // pages.
        if (mFragments == null) {
            return;
        }

        // The list is kept by reference, so later changes made by the caller only show after
        // another notify.
        this.mFragments = mFragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance itself rather than a new fragment each time the pager asks
        // for this position.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
