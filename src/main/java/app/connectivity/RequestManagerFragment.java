/*
 * Forwards start, stop and destroy to its FragmentLifecycle, and relays memory pressure to the
 * image loader of requestManager when that is set. On attach, it looks up a parent fragment
 * through FragmentRetriever and joins that parent's childFragments unless it is the parent itself.
 * On detach, it leaves that set and forgets the parent.
 */
package app.connectivity;

import android.app.Activity;
import android.app.Fragment;

import java.util.HashSet;

import cache.ArrayPool;
import imaging.ImageLoader;
import imaging.NetworkManager;
import support.ListenerHolder;
import util.CacheConstants;

/**
 * A fragment that forwards its lifecycle events to a {@link FragmentLifecycle}, keeps track of
 * child fragments and passes memory callbacks to its {@link NetworkManager}.
 */
public final class RequestManagerFragment extends Fragment {
  public final FragmentLifecycle lifecycle;
  public final HashSet<RequestManagerFragment> childFragments;
  public NetworkManager requestManager;
  public RequestManagerFragment parentFragment;

  public RequestManagerFragment() {
    FragmentLifecycle lifecycle = new FragmentLifecycle();
    // The holder is created but not stored.
    new ListenerHolder(this);
    childFragments = new HashSet<RequestManagerFragment>();
    this.lifecycle = lifecycle;
  }

  @Override
  @SuppressWarnings("deprecation")
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    parentFragment =
        FragmentRetriever.instance.findFragment(getActivity().getFragmentManager());
    if (parentFragment != this) {
      parentFragment.childFragments.add(this);
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    if (parentFragment != null) {
      parentFragment.childFragments.remove(this);
      parentFragment = null;
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    lifecycle.onStart();
  }

  @Override
  public final void onStop() {
    super.onStop();
    lifecycle.onStop();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    lifecycle.onDestroy();
  }

  @Override
  public final void onLowMemory() {
    if (requestManager != null) {
      requestManager.imageLoader.clearMemory();
    }
  }

  @Override
  public final void onTrimMemory(int level) {
    if (requestManager != null) {
      ImageLoader imageLoader = requestManager.imageLoader;
      CacheConstants.assertMainThread();
      ArrayPool pool = imageLoader.arrayPool;
      // Levels of 60 and above (TRIM_MEMORY_MODERATE and higher) empty the array pool. Levels from
      // 40 to 59 (TRIM_MEMORY_BACKGROUND) halve it, so maxSize 100 trims to 50, and lower levels
      // leave it alone. The memory cache gets the level in every case.
      if (level >= 60) {
        pool.trimToSize(0);
      } else if (level >= 40) {
        pool.trimToSize(pool.maxSize / 2);
      }
      imageLoader.memoryCache.trimMemory(level);
    }
  }
}
