package d.n.b;

import androidx.fragment.app.FragmentManager;

/** Shrunk name of androidx.fragment.app.BackStackRecord (what FragmentManager.beginTransaction makes). */
public class a extends h0 {
    public a(FragmentManager manager) {
        super(manager);
    }
}
