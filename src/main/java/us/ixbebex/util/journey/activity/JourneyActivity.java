/*
 * Each intent's extras are the parent fragment's arguments, and onCreate adds that fragment once.
 * On recreation the fragment manager restores it instead. Handlers register through the two list
 * getters, and each callback reaches them after super has run.
 */
package us.ixbebex.util.journey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import us.ixbebex.util.journey.fragment.JourneyParentFragment;
import us.ixbebex.utils.R;

/**
 * Shows the journey set up in JourneyConfig in a JourneyParentFragment. The action handlers set
 * its result and finish it. Permission and activity results are passed to every registered
 * handler.
 */
public class JourneyActivity extends AppCompatActivity {

  /**
   * Owned by the activity; callers add and remove handlers through the getters below.
   */
  private final List<RequestPermissionsResultHandler> mRequestPermissionsResultHandlers = new ArrayList<>();
  private final List<ActivityResultHandler> mActivityResultHandlers = new ArrayList<>();

  /**
   * See JourneyParentFragment.setupArguments for the two values.
   */
  public static Intent newIntent(int startNodeIndex, boolean forceRefresh, Context context) {
    // For example newIntent(0, true, context) gives extras with startNodeIndex 0 and forceRefresh
    // true, and onCreate passes the whole bundle on to newInstance.
    Intent intent = new Intent(context, JourneyActivity.class);
    intent.putExtras(JourneyParentFragment.setupArguments(startNodeIndex, forceRefresh));
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.journey_activity);

    // Only on first creation: after a configuration change the restored fragment is already in the
    // container, and adding another would stack a second journey there.
    if (savedInstanceState == null) {
      JourneyParentFragment fragment = JourneyParentFragment.newInstance(getIntent().getExtras());
      // As primary navigation fragment, Back first goes back through the journey's pages.
      getSupportFragmentManager().beginTransaction()
          .add(R.id.journey_activity_container, fragment)
          .setPrimaryNavigationFragment(fragment)
          .commit();
    }
  }

  public List<RequestPermissionsResultHandler> getRequestPermissionResultHandlers() {
    return mRequestPermissionsResultHandlers;
  }

  public List<ActivityResultHandler> getActivityResultHandlers() {
    return mActivityResultHandlers;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Loops over a copy, so a handler may add or remove handlers, itself included, during the loop
    // without a ConcurrentModificationException.
    for (RequestPermissionsResultHandler handler : new ArrayList<>(mRequestPermissionsResultHandlers)) {
      handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every handler sees every result, so each must check requestCode itself.
    for (ActivityResultHandler handler : new ArrayList<>(mActivityResultHandlers)) {
      handler.onActivityResult(requestCode, resultCode, data);
    }
  }

  public interface RequestPermissionsResultHandler {
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
  }

  public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
  }
}
