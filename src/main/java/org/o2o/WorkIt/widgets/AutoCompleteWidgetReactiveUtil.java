/*
 * Holds a single static string PublishSubject, created once when the class loads.
 */
package org.o2o.WorkIt.widgets;

import io.reactivex.subjects.PublishSubject;

public class AutoCompleteWidgetReactiveUtil{

     public static PublishSubject<String> searchPublishSubject;
     static {
         searchPublishSubject = PublishSubject.create();
     }

     public static void configureSearchPublishSubject(){

     }
}
