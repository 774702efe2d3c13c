/*
 * Hosts a three-tab pager of image, quotes and post lists with a TabLayout strip, and asks for the
 * two external-storage permissions when the view is created. onViewCreated fills the adapter's
 * fragment and title lists in matching order before giving the adapter to the pager, so tab i
 * shows fragments[i] under titles[i]. On API 23 and later the permissions are requested only if
 * one is not yet granted. The answer comes back in onRequestPermissionsResult under request code
 * 112.
 */
package app.quotes.ui2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bralarex.motivationalquotesinenglish.R;

import java.util.ArrayList;
import java.util.List;

public class MainTabsFragment extends Fragment
{
    public ViewPager viewPager;
    public TabLayout tabLayout;


    public MainTabsFragment()
    {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_popular,null);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {

        viewPager=view.findViewById(R.id.view_pager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        TabPagerAdapter adapter=new TabPagerAdapter(getChildFragmentManager());
        //tabs are here

        PopularImageFragment imageFragment=new PopularImageFragment();
        // Each add to fragments must be paired with one add to titles, in the same order, because
        // getItem and getPageTitle index both lists by position.
        adapter.fragments.add(imageFragment);
        adapter.titles.add("IMAGE");

        PopularQuotesFragment quotesFragment=new PopularQuotesFragment();
        adapter.fragments.add(quotesFragment);
        adapter.titles.add("QUOTES");

        PopularPostFragment postFragment=new PopularPostFragment();
        adapter.fragments.add(postFragment);
        adapter.titles.add("POST");

        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both other pages alive from any tab, so all three stay alive once
        // they are created.
        viewPager.setOffscreenPageLimit(2);
        tabLayout=view.findViewById(R.id.tab_layout);
        // setupWithViewPager builds one tab per adapter page and labels it from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);


        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Runtime permission checks apply from API 23 (M) on; older versions only log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Log.d("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");

            // checks whether all storage permissions are granted
            boolean hasPermissions = true;
            Context context = getActivity();
            // If the activity is null, the loop is skipped and hasPermissions stays true, so
            // nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null)
            {
                for (String permission : PERMISSIONS)
                {
                    // One permission that is not granted is enough to request both.
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    {
                        hasPermissions = false;
                        break;
                    }
                }
            }

            if(!hasPermissions)
            {
                Log.d("TAG","@@@ IN IF hasPermissions");
                // Request code 112 must match the case handled in onRequestPermissionsResult.
                requestPermissions(PERMISSIONS, 112 );
            }
            else
            {
                Log.d("TAG","@@@ IN ELSE hasPermissions");
            }
        }
        else
        {
            Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            case 112:
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE by its place in
                // PERMISSIONS. An empty array counts as denied and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d("TAG","@@@ PERMISSIONS grant");
                }
                else
                {
                    Log.d("TAG","@@@ PERMISSIONS Denied");
                    Toast.makeText(getActivity(), "PERMISSIONS Denied", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Non-static inner adapter whose two public lists are filled by onViewCreated before
     * setAdapter. getCount follows fragments, so titles must hold at least as many entries or
     * getPageTitle throws.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter
    {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();
        public TabPagerAdapter(FragmentManager fm)
        {
            super(fm);


        }

        @Override
        public int getCount() {
            return fragments.size();

        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in onViewCreated. FragmentPagerAdapter asks for it only
            // when the manager holds no fragment for that position yet.
            return fragments.get(position);
        }
    }

}
