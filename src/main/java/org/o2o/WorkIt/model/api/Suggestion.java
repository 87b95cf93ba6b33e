/*
 * Suggestion type that adds no members to _Item.
 */
package org.o2o.WorkIt.model.api;

import org.o2o.WorkIt.model.api.response._Item;

public class Suggestion extends _Item
{
}
