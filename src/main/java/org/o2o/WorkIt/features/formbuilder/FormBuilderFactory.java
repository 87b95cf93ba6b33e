package org.o2o.WorkIt.features.formbuilder;

/**
 * Has no members, so it holds no state and offers no methods.
 */
public class FormBuilderFactory {
}
