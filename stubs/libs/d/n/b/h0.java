package d.n.b;

import androidx.fragment.app.FragmentManager;

/** Shrunk name of androidx.fragment.app.FragmentTransaction: holds a manager and the transition f for k_2.M0. */
public class h0 {
    final FragmentManager manager;
    public int f;

    h0(FragmentManager manager) {
        this.manager = manager;
    }
}
