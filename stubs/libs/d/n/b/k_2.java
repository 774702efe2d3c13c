package d.n.b;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Shrunk name of androidx.fragment.app.DialogFragment, with the shrunk Fragment API of l_2. Each overridable shrunk callback is called from the real
 * one and calls the real super method. B is the parent FragmentManager (set on attach), p_2 the
 * arguments (set before T), N the no-op flag of W().
 */
public class k_2 extends DialogFragment {
    public FragmentManager B;
    public Bundle p_2;
    public boolean N;

    @Override
    public void onAttach(Context context) {
        B = getParentFragmentManager();
        M(context);
    }

    public void M(Context context) {
        super.onAttach(context);
    }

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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        l0(view, savedInstanceState);
    }

    public void l0(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        S(menu, inflater);
    }

    public void S(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return c0(item);
    }

    public boolean c0(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        h0(requestCode, permissions, grantResults);
    }

    public void h0(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        W();
    }

    public void W() {
    }

    public FragmentActivity h() {
        return getActivity();
    }

    public Context m() {
        return getContext();
    }

    public FragmentManager k() {
        return getChildFragmentManager();
    }

    public String E(int resId) {
        return getString(resId);
    }

    public void G0(Intent intent) {
        startActivity(intent);
    }

    public void A0(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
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
