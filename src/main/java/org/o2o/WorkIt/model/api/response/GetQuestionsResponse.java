/*
 * Holds one page of Question objects from the "questions" key alongside the "pagination" block.
 * Both are read-only and null when their keys are absent.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.Pagination;
import org.o2o.WorkIt.model.api.Question;

public class GetQuestionsResponse
        extends _Response {

    @SerializedName("questions")
    private List<Question> mQuestions;

    @SerializedName("pagination")
    private Pagination pagination;

    public List<Question> getQuestions() {
        return mQuestions;
    }

    public Pagination getPagination() {
        return pagination;
    }

}
