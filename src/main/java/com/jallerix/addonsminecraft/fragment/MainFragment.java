package com.jallerix.addonsminecraft.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment01;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment02;
import com.jallerix.addonsminecraft.fragment.pagesFragments.PageFragment03;
import com.jallerix.addonsminecraft.utils.jallerix.MoreAppJalleRix;
import com.jallerix.addonsminecraft.utils.jallerix.SettingsFragment;

/**
 * Main screen: the search field over three tabs, 0 favourites, 1 maps and 2 add-ons, with the
 * settings and more-apps buttons.
 */
public class MainFragment extends Fragment {

    /**
     * Static, so each page reaches the search field, its close button and the tabs of the main
     * screen created last.
     */
    public static EditText etSerach;
    public static ImageButton iBtnSearchClose;
    public static TabLayout tabLayout;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept, as the pages keep theirs: coming back from a detail
        // screen, the pager still holds the pages' views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);

            // The pages join the activity's fragment manager, not a child one, so a page can put its
            // detail screen into android.R.id.content in place of this screen.
            ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(new FragmentStatePagerAdapter(getFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    if (position == 0) {
                        return PageFragment01.newInstance(null, null);
                    } else if (position == 1) {
                        return PageFragment02.newInstance(null, null);
                    }
                    return PageFragment03.newInstance(null, null);
                }

                @Override
                public int getCount() {
                    return 3;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return getResources().getStringArray(R.array.tabs_main)[position];
                }
            });
            ((TabLayout) rootView.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);

            rootView.findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    transaction.replace(android.R.id.content, new SettingsFragment());
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

            rootView.findViewById(R.id.btn_more_apps).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), MoreAppJalleRix.class));
                }
            });
        }
        // Set on every view creation, so they point at this screen's views when it comes back.
        etSerach = (EditText) rootView.findViewById(R.id.et_search);
        iBtnSearchClose = (ImageButton) rootView.findViewById(R.id.ibtn_search_close);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        return rootView;
    }
}
