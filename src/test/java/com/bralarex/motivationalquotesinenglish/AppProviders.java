package com.bralarex.motivationalquotesinenglish;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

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
            // FileProvider keeps its roots in a static cache, which would still hold an earlier test's folders
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers == null) return;
            for (ProviderInfo p : providers) {
                // with the manifest's ProviderInfo (FileProvider insists on its grantUriPermissions)
                Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(p.name));
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
