// Stand-in for androidx.fragment's FragmentManager, Fragment and FragmentTransaction (an AAR): fragments
// kept by tag, a back stack of committed transactions, back stack listeners, fragment results. No views or lifecycle.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentManager {
    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    private final Map<String, Fragment> byTag = new HashMap<>();
    private final List<String> backStack = new ArrayList<>();
    private final List<OnBackStackChangedListener> listeners = new ArrayList<>();
    /** Results set for a request key, kept until read. */
    public final Map<String, android.os.Bundle> results = new HashMap<>();

    public final void setFragmentResult(String requestKey, android.os.Bundle result) {
        results.put(requestKey, result);
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) {
        listeners.remove(listener);
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    public Fragment findFragmentByTag(String tag) {
        return byTag.get(tag);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction();
    }

    /**
     * Pops at once here; the library's popBackStack only schedules the pop.
     */
    public void popBackStack() {
        if (!backStack.isEmpty()) {
            backStack.remove(backStack.size() - 1);
            notifyChanged();
        }
    }

    private void notifyChanged() {
        for (OnBackStackChangedListener listener : new ArrayList<>(listeners)) listener.onBackStackChanged();
    }

    public class FragmentTransaction {
        private final Map<String, Fragment> added = new HashMap<>();
        private boolean toBackStack;
        private String name;

        public FragmentTransaction add(Fragment fragment, String tag) {
            added.put(tag, fragment);
            return this;
        }

        public FragmentTransaction addToBackStack(String name) {
            toBackStack = true;
            this.name = name;
            return this;
        }

        /**
         * Applies the transaction at once, where the library's commit only schedules it. It
         * returns the size minus one even without addToBackStack, where the library returns -1.
         */
        public int commit() {
            for (Fragment fragment : added.values()) fragment.parentFragmentManager = FragmentManager.this;
            byTag.putAll(added);
            if (toBackStack) {
                backStack.add(name);
                notifyChanged();
            }
            return backStack.size() - 1;
        }
    }
}
