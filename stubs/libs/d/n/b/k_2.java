package d.n.b;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shrunk name of androidx.fragment.app.DialogFragment, with the part of l_2's shrunk Fragment API that
 * its subclass uses. P and T are called from the real callbacks and call the real super methods; p_2 is
 * the arguments (set before T).
 */
public class k_2 extends DialogFragment {
    public Bundle p_2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        P(savedInstanceState);
    }

    public void P(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        p_2 = getArguments();
        return T(inflater, container, savedInstanceState);
    }

    public View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public FragmentActivity h() {
        return getActivity();
    }

    public Context m() {
        return getContext();
    }

    public String E(int resId) {
        return getString(resId);
    }

    public void G0(Intent intent) {
        startActivity(intent);
    }

    public void y0(Bundle args) {
        setArguments(args);
    }

    /** show(transaction, tag) on a transaction of h0's manager with h0's transition. */
    public int M0(h0 transaction, String tag) {
        return show(transaction.manager.beginTransaction().setTransition(transaction.f), tag);
    }

    /** dismissInternal(allowStateLoss, fromOnDismiss). */
    public void J0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
