/*
 * The _Response envelope plus the suggestions array; getSuggestions returns null when that key is
 * absent.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.response._Response;

public class SuggestResponse
        extends _Response {

    @SerializedName("suggestions")
    private List<Suggestion> mSuggestions;

    public List<Suggestion> getSuggestions() {
        return mSuggestions;
    }
}
