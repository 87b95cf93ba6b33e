package us.ixbebex.utils.butterknife;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import us.ixbebex.util.activity.SnackBarActivity;

public abstract class ButterKnifeActivity extends SnackBarActivity {

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Bound here, so the subclasses' views are set when their onCreate goes on.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
    }
}
