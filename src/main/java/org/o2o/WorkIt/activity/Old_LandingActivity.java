/*
 * Inflates activity_old_landing and uses ButterKnife to bind its root view, the email login and
 * register buttons and the skip label; no code here adds listeners or reads the bound views.
 */
package org.o2o.WorkIt.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.o2o.WorkIt.R;

public class Old_LandingActivity extends AppCompatActivity {

  @BindView(R.id.root_view) ViewGroup vRootView;
  @BindView(R.id.landing_login_email) Button vLoginEmail;
  @BindView(R.id.landing_register_email) Button vRegisterEmail;
  @BindView(R.id.landing_skip) TextView vSkip;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_old_landing);
    ButterKnife.bind(this);
  }
}
