/*
 * Fragment base that inflates the subclass layout without attaching it to the container and binds
 * ButterKnife fields to the result.
 */
package us.ixbebex.utils.butterknife;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import us.ixbebex.util.activity.SnackBarActivity;

public abstract class ButterKnifeFragment extends Fragment {

    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    protected View getSnackBarParent()
    {
        // Returns null while the fragment has no activity; otherwise the host must be a
        // SnackBarActivity or the cast throws.
        return (getActivity() == null) ? null : ((SnackBarActivity)getActivity()).getSnackBarParent();
    }
}
