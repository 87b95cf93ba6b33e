/*
 * Shows news either as a list fetched from the API in a RecyclerView or as a web page in a
 * WebView. BuildConfig.HAS_RECYCLEVIEW_IN_NEWS chooses which. The same flag picks the layout in
 * getLayoutResId and the loading path in onActivityCreated, so the two must agree. Each path
 * touches only the view bound for it.
 */
package org.o2o.WorkIt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import butterknife.BindView;

import org.o2o.WorkIt.BuildConfig;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.adapter.NewsAdapter;
import org.o2o.WorkIt.model.api.response.GetNewsResponse;
import org.o2o.WorkIt.util.ApiUtil;

import retrofit2.Call;
import retrofit2.Response;

public class NewsFragment extends _Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @Nullable
    @BindView(R.id.news_news)
    RecyclerView vNews;
    @Nullable
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutResId() {
        if (BuildConfig.HAS_RECYCLEVIEW_IN_NEWS) {
            return R.layout.fragment_news_rv;
        } else {
            return R.layout.fragment_news;
        }
    }

    public static NewsFragment newInstance() {
        NewsFragment newsFragment = new NewsFragment();
        return newsFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        if (BuildConfig.HAS_RECYCLEVIEW_IN_NEWS) {
            ApiUtil.getApiInterface().getNews().enqueue(new ApiCallback<GetNewsResponse>() {
                @Override
                protected void onSuccess(Call<GetNewsResponse> call, Response<GetNewsResponse> response) {
                    // Every successful response builds a fresh adapter from the body's news list
                    // and installs it together with a new vertical layout manager.
                    NewsAdapter newsAdapter = new NewsAdapter(response.body().getNews());
                    vNews.setLayoutManager(new LinearLayoutManager(getContext()));
                    vNews.setAdapter(newsAdapter);
                }
            });
        } else {
            // Needs a logged-in session user. The id is appended as a query parameter, so a user
            // id of 42 produces …&user_id=42.
            long user_id = Session.getInstance(getContext()).getUser().getId();
            String webServerUrl = "https://api.newsportal.example/webview/news/?app=local21&user_id=" + user_id;
            webView.loadUrl(webServerUrl);
        }
    }

    @Override
    public void onRefresh() {

    }
}
