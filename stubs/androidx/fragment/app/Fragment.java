// Stand-in for androidx.fragment's Fragment (an AAR): its child and parent fragment managers and its arguments.
package androidx.fragment.app;

public class Fragment {
    private final FragmentManager childFragmentManager = new FragmentManager();
    FragmentManager parentFragmentManager;
    private android.os.Bundle arguments;

    public void setArguments(android.os.Bundle args) {
        arguments = args;
    }

    public final android.os.Bundle requireArguments() {
        if (arguments == null) throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        return arguments;
    }

    public final FragmentManager getParentFragmentManager() {
        if (parentFragmentManager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return parentFragmentManager;
    }

    /**
     * Returns its own manager even before the fragment is attached, where the library's Fragment
     * throws.
     */
    public final FragmentManager getChildFragmentManager() {
        return childFragmentManager;
    }
}
