/*
 * Declares no fields of its own, so everything it parses comes from _Response.
 */
package org.o2o.WorkIt.model.api.response;

public class GetUserQuestionsResponse extends _Response {

}
