/*
 * Sets up process-wide services before any screen runs. attachBaseContext wraps the base context
 * through LocaleHelper with "en" and installs MultiDex. onCreate then starts crash reporting, sets
 * up Cognito and hands its credentials to S3, enables Stetho, and saves the application context in
 * a static field. It also tells the journey library which fragment to build and registers the
 * widget builders. The static fields userDropDownResponse and mContext are state that the rest of
 * the app reads through this class.
 */
package org.o2o.WorkIt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;

import org.o2o.WorkIt.fragment.RegistrationJourneyFragment;
import org.o2o.WorkIt.model.api.response.GetUserRegisterDropDownResponse;
import org.o2o.WorkIt.util.LocaleHelper;
import org.o2o.WorkIt.util.NotificationsUtil;
import org.o2o.WorkIt.util.aws.CognitoManager;
import org.o2o.WorkIt.util.aws.S3Manager;
import org.o2o.WorkIt.widgets.AutoCompleteWidgetBuilder;
import org.o2o.WorkIt.widgets.DatePickerWidgetBuilder;
import org.o2o.WorkIt.widgets.DropDownWidgetBuilder;
import org.o2o.WorkIt.widgets.EditTextWithIconWidgetBuilder;
import org.o2o.WorkIt.widgets.PassParameterWidgetBuilder;
import org.o2o.WorkIt.widgets.ProfileWidgetBuilder;
import org.o2o.WorkIt.widgets.RadioGroupWidgetBuilder;
import org.o2o.WorkIt.widgets.TextWidgetBuilder;

import us.ixbebex.util.journey.JourneyConfig;
import us.ixbebex.util.journey.fragment._NodeFragment;
import us.ixbebex.util.journey.util.WidgetUtil;
import us.ixbebex.util.widget.widget._ViewWidgetBuilder;

public class WorkItApplication extends Application {

    /**
     * Static, so one value is shared by every caller; it starts as null.
     */
    public static GetUserRegisterDropDownResponse userDropDownResponse;
    /**
     * Holds the application context rather than an activity, so the static reference lasts as long
     * as the process and keeps no screen alive.
     */
    public static Context mContext;

    public enum FormTypes {
        registration_2,
        registration,
        edit_profile, // User Edit profile
        topic_filter,
        member_lookup, // Member Search
        project_selection,
        email_lookup, // Registration by email
        ;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before super receives it, so the application resolves resources
        // against the context LocaleHelper returns for "en".
        super.attachBaseContext(LocaleHelper.onAttach(newBase, "en"));
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load when onCreate first uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting
        Fabric.with(this, new Crashlytics());
        // Runs early in onCreate so AWS clients are ready before the journey and widget setup
        // below.
        initializeAws();
        // Initialise stetho to allow inspecting the app in the chrome dev tools.
        Stetho.initializeWithDefaults(this);
        // getContext returns null until this line has run.
        mContext = getApplicationContext();
        // The journey library calls this factory for each node, and each call returns a fresh
        // RegistrationJourneyFragment.
        JourneyConfig.getInstance().setNodeFragmentInstantiator(new JourneyConfig.NodeFragmentInstantiator() {
            @Override
            public _NodeFragment newNodeFragment() {
                return new RegistrationJourneyFragment();
            }
        });
        WorkitJourneyConfig.initialize(this);
        // Registers eight builders in one call on the shared WidgetUtil; the diamond operator lets
        // Java infer each builder's type argument.
        WidgetUtil.getInstance().addBuilders(Arrays.asList(new _ViewWidgetBuilder[]{
                new DropDownWidgetBuilder<>(),
                new ProfileWidgetBuilder<>(),
                new EditTextWithIconWidgetBuilder<>(),
                new PassParameterWidgetBuilder<>(), new TextWidgetBuilder<>(),
                new DatePickerWidgetBuilder<>(),
                new RadioGroupWidgetBuilder<>(),
                new AutoCompleteWidgetBuilder<>()}));
        Log.d("test-00", "setting journey json util");
        // Passes the context stored above, so the channel is created with the application context,
        // not an activity.
        NotificationsUtil.createNotificationChannel(getContext());
    }

    @SuppressLint("NewApi")
    private void clearApplicationData() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean firstTime = pref.getBoolean("first_time", true);

        if (firstTime) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ActivityManager am = getSystemService(ActivityManager.class);
                am.clearApplicationUserData();
            } else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.clearApplicationUserData();
            }


            pref.edit().putBoolean("first_time", false).commit();
        }
    }

    /**
     * The cast succeeds only when this class is the app's registered Application; callers then get
     * the single instance for the process.
     */
    public static WorkItApplication getInstance(Activity activity) {
        return (WorkItApplication) activity.getApplication();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initializeAws() {
        // Cognito has to be initialized with the identity pool and region first, because the next
        // line reads its credentials for S3.
        CognitoManager.getInstance().initialize(Config.AWS.IDENTITY_POOL_ID, Config.AWS.REGION, this);

        S3Manager.initialize(CognitoManager.getInstance().getCredentials());
    }

    /**
     * Returns the context saved in onCreate, or null if called before onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("Plain Notifications", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
