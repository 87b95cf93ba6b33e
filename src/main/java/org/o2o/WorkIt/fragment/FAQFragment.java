/*
 * Shows a hosted FAQ page in a bound WebView, with the logged-in user's id passed as a query
 * parameter in the address.
 */
package org.o2o.WorkIt.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

import butterknife.BindView;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;

public class FAQFragment extends _Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.web_view)
    WebView webView;

    public FAQFragment() {
        // Required empty public constructor
    }

    public static FAQFragment newInstance() {
        FAQFragment fragment = new FAQFragment();
        return fragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id is appended to the query string as-is. For a user id of 42, the address ends in
        // user_id=42.
        String url = "https://api.faqhost.example/webview/faq/?app=local21&user_id="+Session.getInstance(this.getContext()).getUser().getId();
        webView.loadUrl(url);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_faq;
    }
}
