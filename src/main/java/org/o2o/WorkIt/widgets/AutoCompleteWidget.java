/*
 * Shows a text box with an icon over a list of suggestions, fetched from the server's "districts"
 * source as the user types, and keeps the id and label of the tapped suggestion as the widget's
 * value. The constructor finds the child views, seeds the text from the properties, routes typed
 * text through a 300 ms debounce into fetchSuggestions, and makes one first fetch. Each reply
 * swaps in a new adapter. Its row holders are inner objects, so a tap writes the chosen text, id
 * and label straight into this widget's fields. Focus shows or hides the list.
 */
package org.o2o.WorkIt.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.api.SuggestResponse;
import org.o2o.WorkIt.model.api.Suggestion;
import org.o2o.WorkIt.util.ApiUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget.behavior._InputWidget;

public class AutoCompleteWidget<T extends _AppPropertiesModel>
        extends _InputWidget<T, AutoCompleteProperties, View, Integer> {


    private final String TAG = AutoCompleteWidget.class.getSimpleName();
    private RecyclerView suggestionsRV;
    private AutoCompleteAdapter suggestionsAdapter;
    private EditText textInput;
    /**
     * Id of the chosen suggestion, returned by getValue; it stays 0 until the properties or a row
     * tap set it.
     */
    private int selectionId;
    private String selectionLabelString;
    private ImageView widgetIcon;
    /**
     * Kept for the adapters that the fetch callback builds later, which inflate their rows with
     * it.
     */
    private Context context;

    public AutoCompleteWidget(T widgetModel, AutoCompleteProperties widgetProperties, View view) {
        super(widgetModel, widgetProperties, view);

        context = view.getContext();

        // The root view is cast to ConstraintLayout, so a widget layout with another root type
        // fails here with ClassCastException.
        suggestionsRV = ((ConstraintLayout) getView()).findViewById(R.id.suggestions_rv);
        widgetIcon = ((ConstraintLayout) getView()).findViewById(R.id.auto_complete_icon);
        textInput = ((ConstraintLayout) getView()).findViewById(R.id.suggestions_edit_text);

        suggestionsRV.setHasFixedSize(true);

        // A failure reading the initial value is only logged; with no value object, selectionId
        // stays 0 and the box stays empty. The text is set before the TextWatcher is added, so it
        // starts no fetch.
        try{
            selectionId = widgetProperties.getValue().getId();
            selectionLabelString = widgetProperties.getValue().getName();

            textInput.setText(selectionLabelString);

        }catch (Exception ex){
            Log.d(TAG,"error setting values for auto complete widget");
        }

        suggestionsRV.setLayoutManager(new LinearLayoutManager(view.getContext()));
        Glide.with(view.getContext())
                .load(widgetProperties.getIcon())
                .into(widgetIcon);

        // Debounce typed text before requesting suggestions
        PublishSubject<String> searchPublishSubject = PublishSubject.create();
        // Only text followed by 300 ms without another change gets through, so typing "abc"
        // quickly sends one request for "abc" rather than three. Results are delivered on the main
        // thread, where fetchSuggestions runs.
        searchPublishSubject.debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d(TAG,"next ->" +s);
                        fetchSuggestions(s ,AutoCompleteWidget.this);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(suggestionsRV.getVisibility() == View.GONE)
                        suggestionsRV.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG,"text has changed");
               // Every text change feeds the debounce, including the setText done by a row tap, so
               // picking a suggestion also queues a fetch for its label.
               searchPublishSubject.onNext(s.toString());
            }
        });

        textInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                    Log.d("test-01",String.valueOf(hasFocus));
                    if(hasFocus)
                        suggestionsRV.setVisibility(View.VISIBLE);
                    else
                        suggestionsRV.setVisibility(View.GONE);
            }
        });
        // This fetch with "a" fills the list before the user types; it is the same query
        // fetchSuggestions sends for empty text.
        fetchSuggestions("a", this);
    }

    @Override
    public Integer getValue() {
        return selectionId;
    }

    @Override
    public String getValueAsString() {
        return String.valueOf(selectionId);
    }

    @Override
    public void setValue(Integer value) {

    }

    @Override
    public void setValueFromString(String value) {

    }

    /**
     * Asks the API for "districts" suggestions matching query and, when the reply carries a list,
     * replaces the list's adapter with a new one over it; widget is passed on to the adapter.
     * Empty text is sent as "a", so clearing the box shows the same list as the first fetch. The
     * call is enqueued, so this method returns before the reply arrives.
     */
    public void fetchSuggestions(String query, AutoCompleteWidget widget) {

        if(query.isEmpty()) {
            query = "a";
        }

        Call<SuggestResponse> call = ApiUtil.getApiInterface().getSuggestions("districts", query);
        call.enqueue(new Callback<SuggestResponse>() {
            @Override
            public void onResponse(Call<SuggestResponse> call, Response<SuggestResponse> response) {
                // An error status has no body and a status-0 reply no suggestions: the list stays
                // as it was, as on a failure.
                if (response.body() == null || response.body().getSuggestions() == null) return;
                suggestionsAdapter = new AutoCompleteAdapter(context, response.body().getSuggestions(),widget );
                suggestionsRV.setAdapter(suggestionsAdapter);
            }

            @Override
            public void onFailure(Call<SuggestResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void setEnabled(boolean enable) {

    }

    /**
     * Row holder for one suggestion. Because it is an inner class, its tap handler can set the
     * enclosing widget's text, cursor, selectionId and label, then hide the list.
     */
    public class AutoCompleteViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.auto_complete_item_label)
        TextView suggestionLabel;
        private AutoCompleteWidget vhWidget;

        public AutoCompleteViewHolder(@NonNull View itemView, AutoCompleteWidget wid) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            this.suggestionLabel.setOnClickListener(view -> {

                // This setText fires the TextWatcher and queues a fetch for the label. The list is
                // hidden afterwards, so that fetch only replaces the adapter, and the list stays
                // hidden until focus or typing shows it.
                textInput.setText(((AppCompatTextView) view).getText());
                textInput.setSelection(((AppCompatTextView) view).getText().length());
                // The suggestion id travels as the label view's Android id, set in
                // setSuggestionLabel; a suggestion with id 42 makes selectionId 42.
                selectionId = view.getId();
                selectionLabelString = ((AppCompatTextView) view).getText().toString();
                suggestionsRV.setVisibility(View.GONE);

                Log.d(TAG,"pause");
            });
        }

        /**
         * Shows label and stores value as the label view's id, which the tap handler reads back as
         * the selection.
         */
        public void setSuggestionLabel(String label, int value) {
            suggestionLabel.setText(label);
            suggestionLabel.setId(value);
        }

        public void setSuggestionId(int suggestionId) {
            suggestionLabel.setId(suggestionId);
        }
        public int getSuggestionId() {
            return suggestionLabel.getId();
        }
    }

    /**
     * Adapter over the suggestions of one reply; each reply gets a new adapter instead of an
     * update to the old list.
     */
    private class AutoCompleteAdapter extends RecyclerView.Adapter<AutoCompleteViewHolder> {

        List<Suggestion> suggestions;
        private Context context;
        private AutoCompleteWidget widget;

        public AutoCompleteAdapter(Context context, List<Suggestion> suggestions, AutoCompleteWidget widget) {
            this.suggestions = suggestions;
            this.context = context;
            this.widget = widget;
        }

        @NonNull
        @Override
        public AutoCompleteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(this.context).inflate(R.layout.widget_auto_complete_item, parent, false);
            return new AutoCompleteViewHolder(v,widget);
        }

        @Override
        public void onBindViewHolder(@NonNull AutoCompleteViewHolder holder, int position) {
            holder.setSuggestionLabel(suggestions.get(position).getName(),suggestions.get(position).getId());
        }

        @Override
        public int getItemCount() {
            // The list is not null here, because the fetch callback returns early when a reply has
            // no list.
            return suggestions.size();
        }
    }
}
