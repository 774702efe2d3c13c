package com.bralarex.motivationalquotesinenglish;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric does not create the manifest's ContentProviders (a device does, before Application.onCreate);
 * Picasso.get() needs its PicassoProvider. Call in @Before, before the code under test runs.
 */
public final class AppProviders {
    private AppProviders() { }

    @SuppressWarnings("unchecked")
    public static void install() {
        Context app = RuntimeEnvironment.getApplication();
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers == null) return;
            for (ProviderInfo p : providers) {
                // with the manifest's ProviderInfo (FileProvider insists on its grantUriPermissions)
                Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(p.name));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
