package ui.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caldeto.tc2.core.view.NestedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter holding fragments and their titles.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * fragments and titles are parallel lists, so index i in one belongs with index i in the
     * other. Add through addFragment to keep their sizes equal.
     */
    public List<Fragment> fragments = new ArrayList<>(); // List to store all the fragments
    public List<String> titles = new ArrayList<>(); // List to save all the titles

    /**
     * Constructor
     *
     * @param fm FragmentManager for management
     */
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns the total number of fragments.
     *
     * @return total number of fragments
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * The title is returned here in order to place within the view underneath the corresponding page,
     * using a ViewPager.
     *
     * @param position The position of the title to be returned. [0, n]
     * @return Title of page at position
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Valid positions run from 0 to getCount() - 1. If the title list is shorter than the
        // fragment list, this call throws.
        return titles.get(position);
    }

    /**
     * The fragment is returned here for the view pager.
     *
     * @param position The fragment index to be returned. [0, n]
     * @return Fragment at the position index
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Fragments and titles are added here and appended to their respective lists.
     *
     * @param fragment NestedFragment to display
     * @param title    Title of associated fragment
     */
    public void addFragment(NestedFragment fragment, String title) {
        // Both lists grow together, which keeps getCount, getItem and getPageTitle aligned.
        fragments.add(fragment);
        titles.add(title);
    }
}
