/*
 * Inflates activity_test and binds its container LinearLayout with ButterKnife, which must come
 * after setContentView so the lookup finds the views the layout created.
 */
package org.o2o.WorkIt.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.o2o.WorkIt.R;

public class TestActivity extends AppCompatActivity {

    @BindView(R.id.container)
    LinearLayout containerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
    }
}
