/*
 * Handles a tap on a category row, placing interstitial ads between category openings by using the
 * adapter's shared clickCount and interstitialAd before calling MoreCategoryAdapter.openCategory.
 */
package app.quotes.list;

import android.view.View;

import app.quotes.model.Category2;

import com.google.android.gms.ads.AdRequest;

public class MoreCategoryClickListener implements View.OnClickListener
{
    public final MoreCategoryAdapter adapter;
    public final Category2 item;

    public MoreCategoryClickListener(MoreCategoryAdapter adapter, Category2 item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        // Every third click shows the interstitial ad if it is loaded
        if (adapter.clickCount == 2)
        {
            if (adapter.interstitialAd.isLoaded())
            {
                adapter.interstitialAd.show();
                adapter.clickCount = 0;
                return;
            }
            else
            {
                // If the ad is not ready, a reload starts, the count stays at 2 and the category
                // still opens, so the next tap tries the ad again.
                AdRequest adRequest = new AdRequest.Builder().build();
                adapter.interstitialAd.loadAd(adRequest);
            }

        }
        else
        {
            adapter.clickCount += 1;
        }

        MoreCategoryAdapter.openCategory(adapter, item);
    }
}
