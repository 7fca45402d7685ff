// Stand-in for androidx.fragment's Fragment (an AAR): only its own child fragment manager.
package androidx.fragment.app;

public class Fragment {
    private final FragmentManager childFragmentManager = new FragmentManager();

    public final FragmentManager getChildFragmentManager() {
        return childFragmentManager;
    }
}
