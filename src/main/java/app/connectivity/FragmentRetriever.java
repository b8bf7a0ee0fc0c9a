/*
 * Looks up the RequestManagerFragment stored under FRAGMENT_TAG in the given FragmentManager. When
 * none is found, it creates one and adds it under that tag, and it returns the fragment either
 * way, so callers share one fragment per manager.
 */
package app.connectivity;

import android.app.FragmentManager;

/**
 * Finds the activity's RequestManagerFragment by its tag, adding one when there is none yet.
 */
public final class FragmentRetriever {
    public static final FragmentRetriever instance = new FragmentRetriever();
    static final String FRAGMENT_TAG = "app.connectivity.RequestManagerFragment";

    @SuppressWarnings("deprecation")
    public final RequestManagerFragment findFragment(FragmentManager fragmentManager) {
        RequestManagerFragment fragment = (RequestManagerFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestManagerFragment();
            // commitAllowingStateLoss only schedules the add and does not throw once the
            // activity's state is saved, so the new fragment is returned before the transaction
            // runs and may not yet be findable by tag.
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return fragment;
    }
}
