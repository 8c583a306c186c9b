// Stand-in: the support library's Fragment under the shrunk name the dashboard extends. It hands each
// member the app calls on to android.support.v4.app.Fragment, and calls the app's overrides from the
// matching lifecycle callbacks.
package android.support.v4.b;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class m extends Fragment {

    public final FragmentActivity b() {
        return getActivity();
    }

    public final Resources c() {
        return getResources();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public final void b(Bundle args) {
        setArguments(args);
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityResult */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** onStart */
    public void i() {
    }

    /** onResume */
    public void j() {
    }

    /** onPause */
    public void k() {
    }

    /** onStop */
    public void l() {
    }

    /** onDestroy */
    public void n() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        i();
    }

    @Override
    public void onResume() {
        super.onResume();
        j();
    }

    @Override
    public void onPause() {
        super.onPause();
        k();
    }

    @Override
    public void onStop() {
        super.onStop();
        l();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        n();
    }
}
