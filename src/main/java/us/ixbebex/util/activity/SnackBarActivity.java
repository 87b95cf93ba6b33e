package us.ixbebex.util.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * An activity that names the view its snackbars are shown on.
 */
public abstract class SnackBarActivity extends AppCompatActivity {

  public abstract View getSnackBarParent();
}
