package org.o2o.WorkIt.model.api.response;

/**
 * No caller reads more than the envelope: the FAQ screen shows a web page instead.
 */
public class GetFaqListResponse
        extends _Response {

}
